/*
 * Holds one integer resource id constant, referenced as R$id.content.
 */
package com.bravotra.networklib;

public final class R$id {
    public static final int content = 2131296532;
}
