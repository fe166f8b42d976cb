/*
 * Adapts VisualCallback onto an MGroup, so visuals attached or detached become children added to
 * or removed from the group, each change followed by a group refresh with the passed flag; with a
 * null group every call does nothing.
 */
package com.alvaza.utils.internal.caption;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;

public class MGroupVisualCallback implements VisualCallback {
    public MGroup group;

    public MGroupVisualCallback(MGroup group) {
        this.group = group;
    }

    @Override
    public boolean attachVisual(VisualM visualM, VisualM mediaObject, boolean needAllEffectApply, boolean needAddToPlayer) {
        if (visualM != null && group != null) {
            group.addChild(visualM);
            group.refresh(needAddToPlayer);
        }
        // Returns false in every case, while detachVisual always returns true.
        return false;
    }

    @Override
    public boolean detachVisual(VisualM visualM, boolean needAddToDraft) {
        if (visualM != null && group != null) {
            group.removeChild(visualM);
            group.refresh(needAddToDraft);
        }
        return true;
    }

    @Override
    public void refresh() {
        if (group != null) {
            group.refresh(true);
        }
    }
}
