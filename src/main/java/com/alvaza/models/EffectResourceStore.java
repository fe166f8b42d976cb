package com.alvaza.models;

/**
 * Something that stores the resources of an effect.
 */
public interface EffectResourceStore {
}
