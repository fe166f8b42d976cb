package com.alvaza.internal.editor;

/**
 * Something that holds a texture for the renderer.
 */
public interface TextureProvider {
}
