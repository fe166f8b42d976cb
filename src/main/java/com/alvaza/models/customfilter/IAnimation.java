/*
 * Registered animation identified by id, flagged as whole-screen or not and as word-by-word
 * karaoke or not.
 */
package com.alvaza.models.customfilter;

/**
 * A registered animation (see CustomFilterHelper.registerAnimation).
 */
public interface IAnimation {

    int getId();

    /** Whether the animation applies to the whole screen rather than the media. */
    boolean isApplyScreen();

    /** Whether the animation is a karaoke (word by word) one. */
    boolean isKok();
}
