/*
 * Lets a caller get the SurfaceTexture without knowing what holds it.
 */
package com.alvaza.internal.editor;

import android.graphics.SurfaceTexture;

/**
 * Something that holds the surface texture a decoder or camera renders into.
 */
public interface TextureProvider {

    SurfaceTexture getSurfaceTexture();
}
