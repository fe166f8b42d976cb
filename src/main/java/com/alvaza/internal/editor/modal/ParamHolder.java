/*
 * Lets an editor push its output size to render objects that hold their own resources; release is
 * how such an object frees them.
 */
package com.alvaza.internal.editor.modal;

import com.alvaza.internal.editor.EnhanceVideoEditor;

/**
 * A media object that carries render parameters and holds resources of its own.
 */
public interface ParamHolder {

    /**
     * Told when the editor's output size is set, before the object is handed to the renderer;
     * objects whose parameters don't depend on it ignore it.
     */
    default void onOutputSizeChanged(int width, int height, EnhanceVideoEditor editor) {
    }

    void release();
}
