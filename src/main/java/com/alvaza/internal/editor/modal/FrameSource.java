/*
 * Gives the editor one way to ask any frame supplier for its display aspect, with the caller's
 * default as fallback.
 */
package com.alvaza.internal.editor.modal;

/**
 * Something that supplies frames to the editor (a scene, a media object, a visual): the aspect
 * ratio it is shown at, or the given default when it has none of its own.
 */
public interface FrameSource {

    float getDisAspectRatio(float defaultAspectRatio);
}
