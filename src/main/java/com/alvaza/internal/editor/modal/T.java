/*
 * Bases a transition on a dual clip between two groups. It counts as valid only when both sides
 * yield a visual and the clip has positive length, and the left visual is the one drawn in front.
 */
package com.alvaza.internal.editor.modal;

import com.alvaza.internal.editor.EnhanceVideoEditor;

/**
 * A transition between two groups: the base of the built-in and custom transitions. It plays
 * over the end of the left group and the start of the right one.
 */
public abstract class T extends DualVisualClip {

    public T() {
    }

    public T(MGroup left, MGroup right) {
        super(left, right);
    }

    /**
     * A transition is valid once both of its sides resolve to a visual with some length.
     */
    @Override
    public boolean checkValid(EnhanceVideoEditor editor) {
        VisualM left = getLeftVisual(true);
        VisualM right = getRightVisual(true);
        // A zero-length clip fails even when both sides are present.
        return left != null && right != null && getClipLength() > 0;
    }

    /** The clip shown in front while the transition plays: its left side. */
    public VisualM getFrontClip() {
        return getLeftVisual(true);
    }
}
