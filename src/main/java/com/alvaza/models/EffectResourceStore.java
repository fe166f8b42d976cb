/*
 * Holds an effect's resource data as an untyped Object, with a getter and a setter.
 */
package com.alvaza.models;

/**
 * Something that carries the resource data of an effect (a picture-in-picture media, samples).
 */
public interface EffectResourceStore {

    Object getData();

    void setData(Object data);
}
