/*
 * Gender choices whose request value is their declaration index.
 */
package com.module.imageeffect.service;

public enum GenderType {
    MALE,
    FEMALE,
    AUTO;

    // 请求中的性别值
    public int getValue() {
        // MALE gives 0, FEMALE 1 and AUTO 2, so reordering or inserting constants changes the
        // values sent.
        return ordinal();
    }
}
