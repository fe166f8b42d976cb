/*
 * Three plain constants: default, all on, or all off.
 */
package com.module.imageeffect.service;

/**开启高清预览*/
public enum ResoluteValue {
    DEFAULT,
    ALLOPEN,
    ALLCLOSE,
}
