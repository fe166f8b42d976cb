package com.alvaza.models;

/**
 * Something filters can be applied to.
 */
public interface VisualFilterInterface {
}
