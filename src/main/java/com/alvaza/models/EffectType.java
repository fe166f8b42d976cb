/*
 * Clip time effects; ordinals are stored, so new values go only at the end.
 */
package com.alvaza.models;

/**
 * Time effects of a clip. Stored by ordinal, so the order is fixed.
 */
public enum EffectType {
    NONE,
    SLOW,
    REPEAT,
    REVERSE,
    TREMBLE,
    SPOTLIGHT,
    HEARTBEAT,
    AWAKENE
}
