package com.alvaza.internal.editor.modal;

/**
 * A transition between two groups: the base of the built-in and custom transitions.
 */
public abstract class T extends DualVisualClip {
}
