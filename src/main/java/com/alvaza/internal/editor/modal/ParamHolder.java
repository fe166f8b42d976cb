package com.alvaza.internal.editor.modal;

/**
 * A media object that carries parameters for the renderer.
 */
public interface ParamHolder {
}
