package com.alvaza.internal.editor.modal;

/**
 * A built-in effect registered with the editor.
 */
public class EffectObject {
}
