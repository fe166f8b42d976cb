/*
 * Holds one transition resource id, 0x7f130000, the first in its range.
 */
package com.bravotra.aicapture;

public final class R$transition {
    public static final int expland_button_toggle = 0x7f130000;
}
