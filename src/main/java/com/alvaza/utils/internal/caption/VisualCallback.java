/*
 * Declares the hooks caption code uses to attach its visuals under a parent, detach them again,
 * and refresh afterwards; the two flags on each call choose whether the player or draft is also
 * updated.
 */
package com.alvaza.utils.internal.caption;

import com.alvaza.internal.editor.modal.VisualM;

/**
 * Attaches caption visuals to the visual they belong to, and detaches them, in a player or a
 * group.
 */
public interface VisualCallback {

    /**
     * @return whether the visual was attached
     */
    boolean attachVisual(VisualM visual, VisualM parent, boolean needAllEffectApply, boolean needAddToPlayer);

    /**
     * @return whether the visual was detached
     */
    boolean detachVisual(VisualM visual, boolean needAddToDraft);

    void refresh();
}
