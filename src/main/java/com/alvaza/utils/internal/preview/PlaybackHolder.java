package com.alvaza.utils.internal.preview;

import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.modal.DualVisualClip;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.Scene;
import com.alvaza.models.internal.VisualUpdater;
import com.alvaza.utils.internal.caption.VisualCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one playback view. It forwards visual updates to that view and keeps a list of media to
 * add later.
 */
public abstract class PlaybackHolder implements VisualUpdater,VisualCallback {

    public final EnhancePlaybackView playbackView;
    // media waiting to be added to the playback view
    public List<M> pendingMedia = new ArrayList<M>();

    public PlaybackHolder(EnhancePlaybackView view) {
        this.playbackView = view;
    }

    public abstract MGroup createGroup(Scene scene, int type, boolean dirty);

    /**
     * Pending media are added to the view under the view's lock, but the list is not cleared here.
     * Calling release twice adds each pending media again unless clearPendingMedia is called in
     * between.
     */
    public void release() {
        synchronized (playbackView) {
            for (M media : pendingMedia) {
                playbackView.addDataSource(media);
            }
        }
    }


    public void addPendingMedia(M media) {
        pendingMedia.add(media);
    }

    public abstract void bindGroup(Scene scene, MGroup group, boolean dirty);

    public boolean applyDualClip(T visual, boolean forceUpdate) {
        return playbackView.addDualClip(visual, forceUpdate);
    }

    /**
     * The clip is recycled even when updateDualClip throws, so callers must not use the clip after
     * this call.
     */
    public boolean applyAndRecycle(T doc, boolean ignored) {
        try {
            return playbackView.updateDualClip(doc, ignored);
        } finally {
            doc.release();
        }
    }

    @Override
    public boolean updateVisual(VisualM visualM, VisualM needRemove, boolean ignored, boolean isRelease) {
        return playbackView.addTransition(visualM, needRemove, ignored, isRelease);
    }

    @Override
    public boolean updateVisual(VisualM visualM, boolean ignored) {
        return playbackView.addVisual(visualM, ignored);
    }

    @Override
    public void refresh() {
        // Calls only isEditorActive and ignores the result.
        playbackView.isEditorActive();
    }


    public void clearPendingMedia() {
        pendingMedia.clear();
    }

    /**
     * Passes null as the visual to remove and false for the ignored flag.
     */
    public boolean updateVisualOnly(VisualM imageObject, boolean isRelease) {
        return updateVisual(imageObject, null, false, isRelease);
    }

    /**
     * The playback view takes a visual to add as its transition argument and a visual to drop as
     * its first argument (see EnhancePlaybackView.applyClip).
     */
    public boolean addEffect(VisualM effect, boolean isEffect) {
        return playbackView.addTransition(effect, null, false, isEffect);
    }

    public boolean removeEffect(VisualM effect, boolean isEffect) {
        return playbackView.addVisual(effect, isEffect);
    }

    public boolean addObject(VisualM object, boolean isEffect) {
        return addEffect(object, isEffect);
    }

    public boolean removeObject(VisualM object, boolean isEffect) {
        return removeEffect(object, isEffect);
    }

    public boolean removeVisual(VisualM visual, boolean isEffect) {
        return playbackView.addVisual(visual, isEffect);
    }

    /** Only a T (a two-sided clip) can be applied as a transition. */
    public boolean addTransition(DualVisualClip dual, boolean isEffect) {
        return dual instanceof T && playbackView.addDualClip((T) dual, isEffect);
    }

    public boolean removeTransition(DualVisualClip dual, boolean isEffect) {
        return dual instanceof T && playbackView.updateDualClip((T) dual, isEffect);
    }

    /**
     * A caption visual goes straight to the playback view when it is to be shown at once,
     * otherwise it waits in the pending list until release().
     */
    @Override
    public boolean attachVisual(VisualM visual, VisualM parent, boolean needAllEffectApply, boolean needAddToPlayer) {
        if (visual == null) {
            return false;
        }
        if (needAddToPlayer) {
            return addEffect(visual, needAllEffectApply);
        }
        addPendingMedia(visual);
        return true;
    }

    @Override
    public boolean detachVisual(VisualM visual, boolean needAddToDraft) {
        pendingMedia.remove(visual);
        return visual != null && removeEffect(visual, false);
    }
}
