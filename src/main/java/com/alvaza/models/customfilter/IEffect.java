/*
 * Registered effect: its id, its marking colour and the seconds one run lasts.
 */
package com.alvaza.models.customfilter;

/**
 * A registered effect (see CustomFilterHelper.registerEffect).
 */
public interface IEffect {

    int getId();

    /** The colour the effect is marked with. */
    int getColor();

    /** The length of one run of the effect, in seconds. */
    float getDuration();
}
