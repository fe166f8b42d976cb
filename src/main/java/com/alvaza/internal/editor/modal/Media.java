package com.alvaza.internal.editor.modal;

/**
 * A media on the timeline (audio or visual): the common base of AudioObject and VisualM.
 */
public abstract class Media extends M {
}
