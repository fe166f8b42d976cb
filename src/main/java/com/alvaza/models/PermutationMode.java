/*
 * Scene layout modes, sequential or combined on one frame; ordinals are stored.
 */
package com.alvaza.models;

/**
 * How a scene lays out several media: one after another, or combined on one frame. Stored by
 * ordinal.
 */
public enum PermutationMode {
    LINEAR_MODE,
    COMBINATION_MODE
}
