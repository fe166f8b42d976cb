/*
 * Swaps visuals in the player: the longer form can remove a visual first, and both forms report
 * whether the player took the change.
 */
package com.alvaza.models.internal;

import com.alvaza.internal.editor.modal.VisualM;

/**
 * Replaces a visual in the player.
 */
public interface VisualUpdater {

    /**
     * @param visual     the visual to add or update
     * @param needRemove a visual to take out first, or null
     * @return whether the player took the change
     */
    boolean updateVisual(VisualM visual, VisualM needRemove, boolean ignored, boolean isRelease);

    /**
     * Shorter form with no visual to remove.
     */
    boolean updateVisual(VisualM visual, boolean ignored);
}
