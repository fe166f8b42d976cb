/*
 * Holds the settings of one effect: type, filter config and id, duration in milliseconds, start
 * and end times, apply range and a picture-in-picture media object. It can also pass its
 * EffectResourceStore data slot on to a separate store. Instances are built either from an
 * EffectInfo or from explicit values. With explicit values, the first vararg becomes that separate
 * store when it is an EffectResourceStore. getData and setData forward to that store, and copy
 * makes a shallow copy that shares every referenced object.
 */
package com.alvaza.models.internal;

import com.alvaza.annotation.EffectApplyRange;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectResourceStore;
import com.alvaza.models.EffectType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;

import java.util.Arrays;

public final class EffectResource implements EffectResourceStore {

    public EffectType effectType;
    public VisualFilterConfig filterConfig;
    /**
     * The -1 default survives only through the no-argument constructor; the other constructors
     * overwrite it.
     */
    public int filterId = -1;//滤镜的id

    public int duration = 0;//持续时间 ms
    public float startTime;//开始时间
    public float endTime;//结束时间

    @EffectApplyRange
    public int applyRange = 1;

    public MediaObject pipMediaObject;
    public Object[] extraArgs;
    /**
     * Set only by the varargs constructor, from extraArgs[0]; the EffectInfo constructor leaves it
     * null, so data calls on such an instance go nowhere.
     */
    public EffectResourceStore resourceStore;

    public EffectResource() {
    }

    public EffectResource(EffectInfo effectInfo) {
        this.filterId = effectInfo.getFilterId();
        // EffectInfo's duration passes through MiscUtils.s2ms so the field holds the millisecond
        // value noted above.
        this.duration = MiscUtils.s2ms(effectInfo.getDuration());
        this.filterConfig = effectInfo.getFilterConfig();
        this.effectType = effectInfo.getEffectType();
        this.startTime = effectInfo.getStartTime();
        this.endTime = effectInfo.getEndTime();
        this.applyRange = effectInfo.getApplyRange();
        this.pipMediaObject = effectInfo.getPIPMediaobject();
    }

    public EffectResource(VisualFilterConfig filterConfig,
                          int filterId,
                          int duration,
                          EffectType type,
                          float startT, float endT,
                          MediaObject pipMediaObject,
                          int applyRange,
                          Object... args) {
        this.filterConfig = filterConfig;
        this.filterId = filterId;
        this.duration = duration;
        this.effectType = type;
        this.startTime = startT;
        this.endTime = endT;
        this.extraArgs = args;
        this.applyRange = applyRange;
        this.pipMediaObject = pipMediaObject;
        // Only element 0 is inspected: args {store, 5} sets resourceStore to store, while args
        // {"x"} or {null, store} leave it null; every element stays in extraArgs either way.
        if (extraArgs != null && extraArgs.length > 0 && extraArgs[0] != null) {
            if (extraArgs[0] instanceof EffectResourceStore) {
                this.resourceStore = (EffectResourceStore) extraArgs[0];
            }
        }
    }

    @EffectApplyRange
    public int getApplyRange() {
        return applyRange;
    }

    public int getDuration() {
        return duration;
    }

    public float getEndTime() {
        return endTime;
    }

    public float getStartTime() {
        return startTime;
    }

    public int getFilterId() {
        return filterId;
    }

    public EffectType getEffectType() {
        return effectType;
    }


    /**
     * Shallow copy: the copy shares filterConfig, pipMediaObject, resourceStore and the very same
     * extraArgs array, so setData on either instance reaches the same store.
     */
    public EffectResource copy() {
        EffectResource effectResource = new EffectResource();
        effectResource.effectType = this.effectType;
        effectResource.filterConfig = this.filterConfig;
        effectResource.filterId = this.filterId;
        effectResource.duration = this.duration;
        effectResource.startTime = this.startTime;
        effectResource.endTime = this.endTime;
        effectResource.resourceStore = this.resourceStore;
        effectResource.extraArgs = this.extraArgs;
        effectResource.applyRange = this.applyRange;
        effectResource.pipMediaObject = this.pipMediaObject;
        return effectResource;
    }

    @Override
    public Object getData() {
        // Without a store there is nothing to read, so null is returned.
        return null != resourceStore ? resourceStore.getData() : null;
    }

    public MediaObject getPipMediaObject() {
        return pipMediaObject;
    }

    public Object[] getExtraArgs() {
        return extraArgs;
    }


    @Override
    public void setData(Object data) {
        // With no store the call is silently dropped.
        if (null != resourceStore)
            resourceStore.setData(data);
    }

    public VisualFilterConfig getFilterConfig() {
        return filterConfig;
    }

    @Override
    public String toString() {
        // Lists type, id, times, store and extra args only; duration, applyRange, filterConfig and
        // the media object are left out.
        final StringBuilder sb = new StringBuilder("EffectResource{");
        sb.append("mEffectType=").append(effectType);
        sb.append(", nFilterId=").append(filterId);
        sb.append(", mTimeStart=").append(startTime);
        sb.append(", mTimeEnd=").append(endTime);
        sb.append(", mResourceStore=").append(resourceStore);
        sb.append(", extraArgs=").append(Arrays.toString(extraArgs));
        sb.append('}');
        return sb.toString();
    }
}
