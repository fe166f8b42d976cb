/*
 * Keeps the filter effects added at runtime, each wrapped in a FilterEffectInfoEx handler that is
 * stored twice: in a SparseArray keyed by the EffectInfo's hashCode for lookup, and in a list that
 * seek, setPaused, clearAll and releaseEffects walk in insertion order. Every method that touches
 * the collections is synchronized on the manager, so both structures change together.
 */
package com.alvaza.recorder;

import android.util.SparseArray;

import com.alvaza.models.EffectInfo;
import com.alvaza.recorder.api.RecorderFilterEffectCtrl;
import com.alvaza.recorder.modal.PlaybackControl;

import java.util.ArrayList;

/**
 * 管理滤镜配置
 *
 */
public class FilterEffectManager implements PlaybackControl {
    public FilterEffectManager(RecorderPreviewUtil previewUtil) {
        this.previewUtil =previewUtil;
        effectList = new ArrayList<>();
        effectMap = new SparseArray<>();
    }

    public RecorderPreviewUtil previewUtil;

    public ArrayList<FilterEffectInfoEx> effectList;
    public SparseArray<FilterEffectInfoEx> effectMap;

    /**
     * add filter effect to runtime
     *
     * @param effectInfo effect to add
     * @return filter effect control handler
     */
    public synchronized RecorderFilterEffectCtrl addEffect(EffectInfo effectInfo, int percent) {
        if (effectInfo == null) {
            return null;
        }
        // Lookup is by hashCode alone, so adding an EffectInfo whose hash is already stored
        // returns that handler instead of creating a second one.
        FilterEffectInfoEx effectHandler = effectMap.get(effectInfo.hashCode());
        if (effectHandler != null) {
            return effectHandler;
        }
        effectHandler = new FilterEffectInfoEx(previewUtil, effectInfo);
        /*add and record*/
        effectMap.put(effectInfo.hashCode(), effectHandler);
        effectList.add(effectHandler);
        return effectHandler;
    }

    @Override
    public void setSpeed(double speed) {

    }

    public synchronized void seek(long pts) {
        for (FilterEffectInfoEx effect : effectList) {
            effect.update(pts);
        }
    }

    @Override
    public synchronized void setPaused(boolean isPause, boolean isStop) {
        for (FilterEffectInfoEx effect : effectList) {
            effect.setTimeLocked(isPause, isStop);
        }
    }

    /**
     * True while any filter effect is added.
     */
    public synchronized boolean isActive() {
        return effectList.size() > 0;
    }

    public synchronized boolean clearAll() {
        boolean removed = effectList.size() > 0;
        // Each controller is told to remove itself before both collections are emptied; the return
        // value says whether anything was there.
        for (FilterEffectInfoEx effect : effectList) {
            effect.getController().remove();
        }
        effectList.clear();
        effectMap.clear();
        return removed;
    }

    public synchronized boolean removeEffect(EffectInfo effectInfo) {
        if (effectInfo == null) {
            return false;
        }
        FilterEffectInfoEx effectHandler = effectMap.get(effectInfo.hashCode());
        // The handler is dropped from both collections so the map and the list stay in step; a
        // null or unknown effect returns false.
        if (effectHandler != null) {
            effectMap.remove(effectInfo.hashCode());
            effectList.remove(effectHandler);
            return true;
        } else {
            return false;
        }
    }

    public synchronized void releaseEffects() {
        // Resets every handler but, unlike clearAll, keeps it registered.
        for (FilterEffectInfoEx effect : effectList) {
            effect.reset();
        }
    }
}
