/*
 * Read-only description of a registered MV theme: its id, name, icon, target aspect ratio, and the
 * lengths of its opening and ending in seconds.
 */
package com.alvaza.models;

/**
 * A registered MV theme.
 */
public interface MVInfo {

    int getId();

    String getName();

    String getIcon();

    /** The output aspect ratio the theme is made for, or a value of 0 or below for any. */
    float getAspectRatio();

    /** The length of the theme's opening, in seconds. */
    float getHeadDuration();

    /** The length of the theme's ending, in seconds. */
    float getLastDuration();
}
