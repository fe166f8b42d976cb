/*
 * Mirror modes of a media, the last flipping both axes; ordinals are stored.
 */
package com.alvaza.models;

/**
 * Mirroring of a media. Stored by ordinal.
 */
public enum FlipType {
    FLIP_TYPE_NONE,
    FLIP_TYPE_HORIZONTAL,
    FLIP_TYPE_VERTICAL,
    FLIP_TYPE_VERTICAL_HORIZONTAL
}
