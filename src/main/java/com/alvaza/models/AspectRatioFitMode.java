/*
 * Fit modes for a media in its show rect; ordinals are stored, so the order must stay as it is.
 */
package com.alvaza.models;

/**
 * How a media fills its show rect: stretched, fitted inside (letterboxed), or covering it.
 * Stored by ordinal.
 */
public enum AspectRatioFitMode {
    IGNORE_ASPECTRATIO,
    KEEP_ASPECTRATIO,
    KEEP_ASPECTRATIO_EXPANDING
}
