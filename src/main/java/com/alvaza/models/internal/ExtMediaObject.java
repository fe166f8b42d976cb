/*
 * Wraps one MediaObject with the editor state needed to place it on a timeline: its span, display
 * rectangles, group and visual links, animations, and a map from the media's EffectInfo entries to
 * EffectResource objects positioned on the timeline. setLines sets the span and rebuilds that map
 * from the media's own effect list, while applyEffects rebuilds it from a list the caller
 * supplies; getEffectList hands the resources out. As a BroadcastReceiver it uses
 * updateFrameRegistration to register one action per drawn visual, forwards matching
 * ExtraDrawIntent frames to the ExtraDrawFrameListener and stores the listener's answer back on
 * the intent. reset detaches the groups and unregisters the receiver.
 */
package com.alvaza.models.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.SparseArray;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectType;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.internal.BroadcastManager;
import com.alvaza.utils.internal.MediaUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ExtMediaObject extends BroadcastReceiver {

    /**
     * 对应VECORE項目的矩形
     */
    public RectF mShowRectF;

    /**
     * Set once; most methods dereference it without a null check, though setLines and applyEffects
     * test it first.
     */
    public final MediaObject mMediaObject;
    /**
     * Span start and end on the timeline. createEffectResource offsets effect times by the start
     * and clamps them to the end, and getDurationMs passes their difference to MiscUtils.s2ms.
     */
    public float nLineFromForVirtual;
    public float nLineToForVirtaul;
    /**
     * Defaults to the whole unit rectangle; setCoreShowRect stores a copy, whereas setShowRect
     * keeps the caller's RectF itself.
     */
    public RectF mCoreShowRectF = new RectF(0, 0, 1.0f, 1.0f);
    public boolean mEnabled = false;

    public boolean mDirty = false;

    public Rect mSceneRect = new Rect();

    public boolean mLocked = false;

    /**
     * Keys are EffectInfo objects, so lookups and removals depend on EffectInfo's equals and
     * hashCode; values are the EffectResource built for this item's span.
     */
    public Map<EffectInfo, EffectResource> effectInfoMap = new HashMap<>();

    public MGroup mMGroup;
    public int mediaType = 0;
    public boolean isMediaGroup;
    public VisualM visualM = null;
    public MGroup childGroup;
    public Rect viewRect = new Rect();
    public List<AnimationEffects> animations;
    public List<AnimationEffects> extraAnimations;
    public boolean isReady = false;
    public ExtraDrawFrameListener drawFrameListener;
    /**
     * Maps the hashCode of each registered broadcast action to the visual it belongs to;
     * updateFrameRegistration fills it and onReceive reads it.
     */
    public SparseArray<VisualM> visualsByAction = new SparseArray<>();

    public ExtMediaObject(MediaObject mediaObject) {
        this.mMediaObject = mediaObject;
    }

    /**
     * 更新起止時間
     */
    public void setLines(float from, float to) {
        nLineFromForVirtual = from;
        nLineToForVirtaul = to;
        // Without a media object there is no effect list to rebuild, so only the span changes.
        if (mMediaObject != null) {
            rebuildEffects();
        }
    }

    /**
     * Re-times every effect in the media's own list against the current span and replaces its map
     * entry. An effect whose type is null loses its map entry and is not added back.
     */
    private void rebuildEffects() {

        ArrayList<EffectInfo> cacheInfo = mMediaObject.getEffectInfos();
        if (cacheInfo != null) {
            for (int i = 0; i < cacheInfo.size(); i++) {
                EffectInfo o = cacheInfo.get(i);
                effectInfoMap.remove(o);
                EffectType t = o.getEffectType();
                if (t == null) {
                    continue;
                }
                EffectResource res;
                // Relies on the declaration order of EffectType: types from SLOW through REVERSE
                // inclusive keep their unshifted start and end and always get a resource, so only
                // types outside that range can be dropped.
                if (t.ordinal() < EffectType.SLOW.ordinal() || t.ordinal() > EffectType.REVERSE.ordinal()) {
                    res = createEffectResource(o, new Object[0]);
                } else {
                    res = new EffectResource(null, -1, 0, t, o.getStartTime(), o.getEndTime(), null, 1);
                }
                if (res != null) {
                    effectInfoMap.put(o, res);
                } else {
                    // Effects that no longer fit the span are dropped from the media object
                    // itself, not just from the map. The size check re-reads the list each pass,
                    // and the index steps back so the element moved into the removed index is
                    // processed next.
                    mMediaObject.getEffectInfos().remove(o);
                    i--;
                }
            }
        }
    }

    /**
     * Clears the map in place, or recreates it if it was set to null, so applyEffects always
     * starts from an empty map.
     */
    private void clearEffects() {
        if (effectInfoMap == null) {
            effectInfoMap = new HashMap<>();
        } else {
            effectInfoMap.clear();
        }
    }

    /**
     * Shifts the effect's times by the span start and, when the span end is positive, clamps the
     * end to it; an end of 0 or less means no upper bound. An empty or inverted result yields
     * null. For example, with a span of 2 to 4, an effect at 1 to 5 becomes 3 to 4, while one at 3
     * to 5 gives t1 = 5 and t2 = 4, so the result is null.
     */
    private EffectResource createEffectResource(EffectInfo effectInfo, Object... objects) {
        float t1 = nLineFromForVirtual + effectInfo.getStartTime();
        float t2 = nLineFromForVirtual + effectInfo.getEndTime();
        if (nLineToForVirtaul > 0) {
            t2 = Math.min(nLineToForVirtaul, t2);
        }
        EffectResource res;
        if (t1 < t2) {
            res = new EffectResource(effectInfo.getFilterConfig(),
                    effectInfo.getFilterId(),
                    MiscUtils.s2ms(effectInfo.getDuration()),
                    effectInfo.getEffectType(), t1, t2, effectInfo.getPIPMediaobject(), effectInfo.getApplyRange(), objects);
        } else {
            res = null;
        }
        return res;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public MGroup getMGroup() {
        return mMGroup;
    }

    public RectF getCoreShowRect() {
        return mCoreShowRectF;
    }

    public void setMGroup(MGroup mGroup) {
        mMGroup = mGroup;
    }

    public void setVisualM(VisualM visualM) {
        this.visualM = visualM;
    }

    public void setMediaGroup(boolean isMediaGroup) {
        this.isMediaGroup = isMediaGroup;
    }

    public int getMediaType() {
        return mediaType;
    }

    /**
     * For a span from 2 to 5 this returns MiscUtils.s2ms(3).
     */
    public int getDurationMs() {
        return MiscUtils.s2ms((nLineToForVirtaul - nLineFromForVirtual));
    }

    public Rect getSceneRect() {
        return mSceneRect;
    }

    public void setSceneRect(Rect rect) {
        // Stores a copy, so later changes to the caller's Rect do not move the scene; setViewRect,
        // by contrast, keeps the caller's instance.
        mSceneRect = new Rect(rect);
    }

    public void setViewRect(Rect rect) {
        viewRect = rect;
    }

    public void setCoreShowRect(RectF rect) {
        mCoreShowRectF = new RectF(rect);
    }

    public void setShowRect(RectF rect) {
        mShowRectF = rect;
    }

    public void setChildGroup(MGroup group) {
        childGroup = group;
    }

    public void setDirty(boolean dirty) {
        mDirty = dirty;
    }

    /**
     * Registration is refreshed right away from the current group or bound image, so a group set
     * afterwards needs another call to updateFrameRegistration.
     */
    public void setDrawFrameListener(ExtraDrawFrameListener drawFrameListener) {
        this.drawFrameListener = drawFrameListener;
        updateFrameRegistration();
    }

    public void clearDirty() {
        mDirty = false;
    }

    /**
     * Rebuilds the effect map from effectInfoList, collects every kept effect into ue, then
     * applies image effects to the media with basic as the only target. Unlike rebuildEffects,
     * effects that do not fit the span are only left out and stay in their source list. When the
     * list is null or empty, or there is no media object, no effects are applied and basic, if
     * given, is only moved to z-order 0.
     */
    public void applyEffects(ArrayList<EffectInfo> effectInfoList, ArrayList<EffectInfo> ue, ImageObject basic) {
        clearEffects();
        if (effectInfoList != null && mMediaObject != null) {
            int totalSize = effectInfoList.size();
            if (totalSize > 0) {
                for (int index = 0; index < totalSize; ++index) {
                    EffectInfo e = effectInfoList.get(index);
                    if (e == null) {
                        continue;
                    }
                    // Effects with a filter id other than -1 go straight into ue, with no map
                    // entry and no span check. ue is dereferenced here and below, so it must not
                    // be null once any effect is kept.
                    if (-1 != e.getFilterId()) {
                        ue.add(e);
                        continue;
                    }
                    if (e.getEffectType() == null) {
                        continue;
                    }

                    EffectType t = e.getEffectType();
                    boolean inList;
                    EffectResource res;
                    if (t.ordinal() < EffectType.SLOW.ordinal() || t.ordinal() > EffectType.REVERSE.ordinal()) {
                        res = createEffectResource(e, new Object[0]);
                        inList = res != null;
                    } else {
                        // Types from SLOW through REVERSE are always kept with their own,
                        // unshifted times.
                        inList = true;
                        res = new EffectResource(null, -1, 0, t, e.getStartTime(), e.getEndTime(), null, 1);
                    }
                    if (inList) {
                        ue.add(e);
                        effectInfoMap.put(e, res);
                    }
                }
                // Runs once after the loop, and only when the list had at least one entry, even if
                // every entry was skipped.
                MediaUtils.applyImageEffects(mMediaObject,
                        mMediaObject.getOutputAspectRatio(),
                        Collections.singletonList(basic));
                return;
            }
        }
        if (basic != null)
            basic.setZOrder(0);

    }

    /**
     * The list is created on first use; after clearExtraAnimations it is null again, so
     * getExtraAnimations can return null.
     */
    public void addAnimation(AnimationEffects animation) {
        if (null == extraAnimations) {
            extraAnimations = new ArrayList<>();
        }
        extraAnimations.add(animation);
    }

    public void setAnimations(List<AnimationEffects> animations) {
        this.animations = animations;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void clearExtraAnimations() {
        if (extraAnimations != null) {
            extraAnimations.clear();
            extraAnimations = null;
        }
    }

    public MGroup getChildGroup() {
        return childGroup;
    }

    public Rect getViewRect() {
        return viewRect;
    }

    public VisualM getVisualM() {
        return visualM;
    }

    public boolean isMediaGroup() {
        return isMediaGroup;
    }

    public List<AnimationEffects> getAnimations() {
        return animations;
    }

    public void setReady(boolean ready) {
        isReady = ready;
    }

    public boolean isReady() {
        return isReady;
    }

    public boolean hasDrawFrameListener() {
        return drawFrameListener != null;
    }

    /**
     * True only for a video with mix factor 100, not muted, with no effect infos, no flip, no
     * non-empty clip rect, speed 1, full intrinsic duration, angle 0, fit mode null or
     * KEEP_ASPECTRATIO, no animation groups, and either no filters or a single filter that is not
     * valid. Any other media type returns false, and so does a video with two or more filters; a
     * video at speed 1.5, for example, fails at the speed check.
     */
    public boolean isPlainVideo() {
        if (mMediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            if (mMediaObject.getMixFactor() != 100 || mMediaObject.isAudioMute()) {
                return false;
            }
            ArrayList<EffectInfo> eis = mMediaObject.getEffectInfos();
            if (eis != null && eis.size() > 0) {
                return false;
            }
            FlipType ft = mMediaObject.getFlipType();
            if (ft != null && ft != FlipType.FLIP_TYPE_NONE) {
                return false;
            }
            RectF rect = mMediaObject.getClipRectF();
            if (rect != null && !rect.isEmpty()) {
                return false;
            }
            if (mMediaObject.getSpeed() != 1.0f) {
                return false;
            }
            if (mMediaObject.getDuration() != mMediaObject.getIntrinsicDuration()) {
                return false;
            }
            if (mMediaObject.getAngle() != 0) {
                return false;
            }
            AspectRatioFitMode mode = mMediaObject.getAspectRatioFitMode();
            if (mode != null && mode != AspectRatioFitMode.KEEP_ASPECTRATIO) {
                return false;
            }
            if (mMediaObject.getAnimGroupList() != null && mMediaObject.getAnimGroupList().size() > 0) {
                return false;
            }
            List<VisualFilterConfig> configs = mMediaObject.getFilterList();
            if (configs == null || configs.size() == 0) {
                return true;
            } else if (configs.size() == 1) {
                VisualFilterConfig cfg = configs.get(0);
                if (!cfg.isValid()) {
                    return true;
                }
            }
            configs.size();
        }
        return false;
    }

    public void updateFrameRegistration() {
        // Unregisters first so that repeated calls do not leave this receiver registered twice for
        // the same visuals.
        BroadcastManager.getInstance().unregister(this);
        if (drawFrameListener != null) {
            if (mMGroup != null) {
                IntentFilter filter;
                // Each non-null child gets its own action and filter, so the same receiver is
                // registered once per child, and the action's hashCode records which visual the
                // action belongs to.
                for (int i = 0; i < mMGroup.getChildCount(); i++) {
                    VisualM surface = mMGroup.getChild(i);
                    if (surface != null) {
                        surface.setDrawFrameEnabled(true);
                        String action = ExtraDrawIntent.actionFor(surface);
                        visualsByAction.put(action.hashCode(), surface);
                        filter = new IntentFilter(action);
                        BroadcastManager.getInstance().register(this, filter);
                    }
                }
            } else {
                if (mMediaObject.getBindedImageObject() != null) {
                    mMediaObject.getBindedImageObject().setDrawFrameEnabled(true);
                    String action = ExtraDrawIntent.actionFor(mMediaObject.getBindedImageObject());
                    visualsByAction.put(action.hashCode(), mMediaObject.getBindedImageObject());
                    IntentFilter filter = new IntentFilter(action);
                    BroadcastManager.getInstance().register(this, filter);
                }
            }
        } else {
            // With no listener, frame callbacks are turned off on the same visuals and the action
            // map is emptied; the receiver stays unregistered from the first step.
            if (mMGroup != null) {
                for (int i = 0; i < mMGroup.getChildCount(); i++) {
                    VisualM surface = mMGroup.getChild(i);
                    surface.setDrawFrameEnabled(false);
                }
            } else {
                if (mMediaObject.getBindedImageObject() != null) {
                    mMediaObject.getBindedImageObject().setDrawFrameEnabled(false);
                }
            }
            visualsByAction.clear();
        }
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void setLocked(boolean lock) {
        mLocked = lock;
    }

    public boolean isDirty() {
        return mDirty;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The analytics hook runs on every broadcast, before the intent type or the listener is
        // checked.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Only ExtraDrawIntent broadcasts are handled, and only while a listener is set.
        if (drawFrameListener != null && intent instanceof ExtraDrawIntent) {
            ExtraDrawIntent ei = (ExtraDrawIntent) intent;
            // The frame time defaults to the intent's timestamp and is replaced by the getFlags
            // value of the video object when the target is a VideoObject.
            long frameTime = ei.timestamp;
            String action = intent.getAction();
            VisualM surface = null;
            if (action != null) {
                surface = visualsByAction.get(action.hashCode());
                if (surface instanceof VideoObject) {
                    frameTime = ((VideoObject) surface).getFlags();
                }
            } else {
                if (mMediaObject.getBindedImageObject() instanceof VideoObject) {
                    surface = mMediaObject.getBindedImageObject();
                    frameTime = ((VideoObject) surface).getFlags();
                }
            }
            // The listener's return value is written onto the intent, which is how the sender
            // receives it.
            ei.result = drawFrameListener.onDrawFrame(ei.getFrame(), frameTime, null);
        }
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Builds a new object on each call: a VideoObject for video, otherwise an ImageObject made
     * from the path, or from the media's bytes when the path is empty. The duration comes from the
     * intrinsic duration through MiscUtils.s2ms, and objects that are not video are set not to
     * loop.
     */
    public ImageObject getImageObject() {
        ImageObject object;
        String path = mMediaObject.getMediaPath();
        int duration = MiscUtils.s2ms(mMediaObject.getIntrinsicDuration());
        if (mMediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            object = new VideoObject(path, duration,
                    mMediaObject.getWidthInternal(), mMediaObject.getHeightInternal(), false);
        } else {
            if (!TextUtils.isEmpty(path)) {
                object = new ImageObject(path,
                        duration,
                        +mMediaObject.getWidthInternal(), mMediaObject.getHeightInternal());
            } else {
                object = new ImageObject(1004,
                        mMediaObject.getBytes(),
                        mMediaObject.getWidthInternal(), mMediaObject.getHeightInternal());
                object.setDuration(duration);
            }
            object.setLoop(false);
        }
        return object;
    }

    /**
     * Detaches the group and visual links and unregisters the receiver, but leaves the media,
     * span, rectangles, effect map, action map and draw listener as they are.
     */
    public void reset() {
        visualM = null;
        mMGroup = null;
        childGroup = null;
        isMediaGroup = false;
        isReady = false;
        clearExtraAnimations();
        BroadcastManager.getInstance().unregister(this);
    }


    @Override
    public String toString() {
        return "ExtMediaObject{" +
                "mCoreShowRectF=" + mCoreShowRectF +
                ", mShowRectF=" + mShowRectF +
                ", mSceneRect=" + mSceneRect +
                ", mMediaObject=" + mMediaObject +
                ", nLineFromForVirtual=" + nLineFromForVirtual +
                ", nLineToForVirtaul=" + nLineToForVirtaul +
                ", mMGroup=" + mMGroup +
                ", childGroup=" + childGroup +
                ", nMediaType=" + mediaType +
                ", isMediaGroup=" + isMediaGroup +
                '}';
    }

    /**
     * Returns null rather than an empty list when there are no effects; the order follows HashMap
     * iteration, not the order of the media's effect list.
     */
    public List<EffectResource> getEffectList() {
        List<EffectResource> list = null;
        if (effectInfoMap != null && effectInfoMap.size() > 0) {
            list = new ArrayList<EffectResource>();
            for (Map.Entry<EffectInfo, EffectResource> e : effectInfoMap.entrySet()) {
                if (e == null)
                    continue;
                EffectResource res = e.getValue();
                if (res != null) {
                    list.add(res);
                }
            }
        }
        return list;
    }

    public List<AnimationEffects> getExtraAnimations() {
        return extraAnimations;
    }

    private boolean animated;

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    private Rect bounds;

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    private boolean builtValue;

    public void setBuilt(boolean builtValue) {
        this.builtValue = builtValue;
    }

    private boolean handled;

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    private int indexValue;

    public void setIndex(int indexValue) {
        this.indexValue = indexValue;
    }

    private int layerIndex;

    public void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    private boolean prepared;

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    private int previewType;

    public void setPreviewType(int previewType) {
        this.previewType = previewType;
    }

    private Rect rectValue;

    public void setRect(Rect rectValue) {
        this.rectValue = rectValue;
    }

    private boolean repeat;

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    private boolean resetValue;

    public void setReset(boolean resetValue) {
        this.resetValue = resetValue;
    }

    // Flip state of the media: the mode in use and the one applied before it (0: group, 1: new
    // child group, 2: the image itself), and whether the current one was applied yet.
    private int flipMode;
    private int lastFlipMode;
    private boolean flipApplied;
    // The clip rect of the media as first laid out, and the one before the last change.
    private Rect originClipRect = new Rect();
    private Rect oldClipRect = new Rect();

    public int getFlipMode() {
        return flipMode;
    }

    public int getLastFlipMode() {
        return lastFlipMode;
    }

    public boolean isApplied() {
        return flipApplied;
    }

    /**
     * Returns the stored instance, so callers change the clip rect in place; there is no setter
     * for it.
     */
    public Rect getOriginClipRect() {
        return originClipRect;
    }

    public Rect getOldClipRect() {
        return oldClipRect;
    }

    public boolean isResetParam() {
        return resetValue;
    }
}
