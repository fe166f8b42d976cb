/*
 * Holds one plurals resource id, 0x7f0f0000, the first in its range.
 */
package com.bravotra.aicapture;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 0x7f0f0000;
}
