/*
 * Places one template fragment from an AEFragmentInfoImpl on a timeline and draws its frames
 * through a CompositionRenderer. The constructor turns trim bounds in seconds into fractions of
 * the template length, then setTiming fixes the start time and play duration. draw maps a playback
 * position to composition progress: linearly within the trim, by looping, or through
 * computeTimeProgress when a FlexibleTimeParam is set. The renderer exists only between
 * createRenderer and release, and applyThumbs needs it.
 */
package com.alvaza.models.internal;

import lib.lottie.core.Composition;
import lib.lottie.core.CompositionRenderer;
import lib.lottie.core.ImageLoader;
import lib.lottie.core.ThumbLoader;
import lib.lottie.core.animator.FrameAnimator;

import android.content.Context;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.Canvas;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.utils.internal.LottieThumb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AEFragmentTimeline implements CustomTimeline {
    public String tag = "AEFragTimeLineInfo";
    /**
     * Transient, like groups, so Java serialization skips it; null until createRenderer and again
     * after release, and draw, seekTo and the playback methods do nothing while it is null.
     */
    public transient CompositionRenderer renderer;
    public final boolean cacheable;
    public float mStartTime;
    public boolean selected, unbounded;
    /**
     * Trim start, trim end and their difference as fractions of the template length; draw maps
     * bounded playback onto this span.
     */
    public float mTrimStartProgress = 0, mTrimEndProgress = 1, mActualDurationProgress = 1;
    public float duration, startOffset, endOffset;
    public final AEFragmentInfoImpl aeInfo;
    public AEFragmentInfo.FlexibleTimeParam timeParam;
    public transient List<MGroup> groups;
    public List<LottieThumb> thumbs, bgThumbs;
    public List<AudioObject> audios;
    /**
     * The bitmap drawn for the last frame when render type is 1, kept so it can be recycled when
     * the next frame replaces it or on release.
     */
    public BitmapEx bitmapCache = null;


    /**
     * Needs createRenderer to have run, since it reads renderer.frameLoader directly. Passes
     * thumbs to the frame loader. When the loader has a forward animator, it hands that animator
     * this fragment's info and the media paths of bgThumbs, preloading each path in list order; an
     * empty bgThumbs sets the names to null.
     */
    public void applyThumbs() {
        ImageLoader loader = renderer.frameLoader;
        loader.thumbs = thumbs;
        ThumbLoader.ForwardAnimator forwardAnimator = loader.forwardAnimator;
        if (forwardAnimator != null) {
            forwardAnimator.aeInfo = aeInfo;
            int size = bgThumbs.size();
            if (size > 0) {
                ArrayList<String> names = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    names.add(bgThumbs.get(i).mediaPath);
                }
                loader.forwardAnimator.thumbNames = names;
                for (int i = 0; i < size; i++) {
                    loader.forwardAnimator.preload(names.get(i));
                }
            } else {
                loader.forwardAnimator.thumbNames = null;
            }
        }
        LogUtil.i("AlvaZa(AEFragmentTimeline)", "setLottieThumbs: " + thumbs + " \nbg:" + bgThumbs + " \nAE:" + aeInfo);
    }

    public AEFragmentTimeline(AEFragmentInfoImpl aeObject, float startTime, float start, float end, boolean cache) {
        this(aeObject, startTime, start, end, null, cache);
    }

    /**
     * aeInfo is assigned first because getDuration reads it. When end is positive, both bounds are
     * clamped to the template length and turned into fractions, so a 10 s template with start 2
     * and end 7 gives progress 0.2 to 0.7 and a duration of 5. Otherwise the whole template is
     * used.
     */
    public AEFragmentTimeline(AEFragmentInfoImpl lottieObjects, float time, float start, float end, AEFragmentInfo.FlexibleTimeParam timeParam, boolean cache) {
        this.cacheable = cache;
        aeInfo = lottieObjects;
        mStartTime = time;
        groups = new ArrayList<>();
        thumbs = new ArrayList<>();
        bgThumbs = new ArrayList<>();
        audios = new ArrayList<>();
        if (end > 0) {
            start = Math.max(0, Math.min(start, getDuration()));
            end = Math.max(0, Math.min(end, getDuration()));
            startOffset = start;
            endOffset = end;
            setTrimProgress(start / getDuration(), end / getDuration());
        } else {
            startOffset = 0;
            duration = getDuration();
            endOffset = duration;
            setTrimProgress(0, 1);
        }

        // With a finite positive end this keeps the computed duration and mainly records
        // timeParam.
        setTiming(mStartTime, mStartTime + duration, timeParam);
    }

    public List<LottieThumb> getThumbs() {
        return thumbs;
    }

    public List<AudioObject> getAudios() {
        return audios;
    }

    @Override
    public float getPlayDuration() {
        return duration;
    }

    public List<LottieThumb> getBgThumbs() {
        return bgThumbs;
    }

    public float getStartOffset() {
        return startOffset;
    }

    /**
     * Stores the fractions and sets duration to the template length times their span, so 0.25 to
     * 0.75 of an 8 s template gives 4 s.
     */
    public AEFragmentTimeline setTrimProgress(float start, float end) {
        mTrimStartProgress = start;
        mTrimEndProgress = end;
        mActualDurationProgress = end - start;
        duration = aeInfo.getDuration() * (mActualDurationProgress);
        return this;
    }

    /**
     * A NaN or negative start keeps the current start time. A finite end sets duration to end
     * minus start, for example start 3 and end 8 gives 5, or to the full template length when end
     * is 0 or less. A NaN or infinite end marks the fragment unbounded with a placeholder duration
     * of 1.
     */
    public void setTiming(float startTime, float endTime, AEFragmentInfo.FlexibleTimeParam timeParam) {
        this.timeParam = timeParam;
        if (!Float.isNaN(startTime) && startTime >= 0)
            mStartTime = startTime;
        if (!Float.isNaN(endTime) && !Float.isInfinite(endTime)) {
            unbounded = false;
            if (endTime > 0) duration = endTime - mStartTime;
            else duration = getDuration();
        } else {
            duration = 1;
            unbounded = true;
        }
    }

    @Override
    public void draw(Canvas canvas, float sec) {
        if (renderer != null) {
            final float progress;
            // Unbounded fragments treat sec as seconds and loop the template. Without timeParam,
            // progress is sec modulo the length over the length, so 9 s into a 4 s template gives
            // 0.25. Passing an infinite play length keeps computeTimeProgress out of its fixed-end
            // branch.
            if (unbounded) {
                if (timeParam != null)
                    progress = computeTimeProgress(timeParam, getDuration(),
                            Float.POSITIVE_INFINITY, sec);
                else {
                    float duration = getDuration();
                    progress = sec % duration / duration;
                }
            } else {
                // Bounded fragments treat sec as a fraction of the play window. With timeParam it
                // is scaled to seconds first. Otherwise it is mapped linearly onto the trim span
                // and capped at the trim end, so sec 0.5 with trim 0.2 to 0.7 gives 0.45.
                if (timeParam != null) {
                    progress = computeTimeProgress(timeParam, getDuration(), getPlayDuration(), getPlayDuration() * sec);
                } else {
                    progress = Math.min(sec * mActualDurationProgress + mTrimStartProgress, mTrimEndProgress);
                }
            }
            renderer.setProgress(progress);
            //先绘制到临时位图，再绘制到画布
            if (aeInfo.getRenderType() == 1) {
                // A new canvas-sized ARGB_8888 bitmap is made every frame; the previous one is
                // recycled only after the new one has been drawn, and the new one becomes
                // bitmapCache.
                BitmapEx bitmap = BitmapEx.createBitmap(canvas.getWidth(), canvas.getHeight(), BitmapEx.Config.ARGB_8888);
                Canvas canvas1 = new Canvas(bitmap.getBitmap());

                renderer.draw(canvas1);

                canvas.drawBitmap(bitmap, 0, 0, null);
                if (bitmapCache != null && !bitmapCache.isRecycled()) {
                    bitmapCache.recycle();
                }
                bitmapCache = bitmap;

            } else {
                renderer.draw(canvas);
            }
        }
    }

    @Override
    public float getStartTime() {
        return mStartTime;
    }

    @Override
    public float getEndTime() {
        return mStartTime + getPlayDuration();
    }

    /**
     * Multiplies seconds by 1000 for the frame loader, so 1.5 becomes 1500.
     */
    public void seekTo(float sec) {
        if (renderer != null) {
            renderer.frameLoader.setCurrentDuration(sec * 1000);
        }
    }

    public void pausePlayback() {
        if (renderer != null && renderer.frameLoader != null && renderer.frameLoader.forwardAnimator != null) {
            renderer.frameLoader.forwardAnimator.cancel();
        }
    }

    /**
     * Cancels any forward animation and zeroes currDuration; with toZero it also seeks the loader
     * to 0 through setCurrentDuration.
     */
    public void resetPlayback(boolean toZero) {
        if (renderer != null) {
            if (renderer.frameLoader != null && renderer.frameLoader.forwardAnimator != null) {
                renderer.frameLoader.forwardAnimator.cancel();
            }
            if (renderer.frameLoader != null) {
                renderer.frameLoader.currDuration = 0;
                if (toZero)
                    renderer.frameLoader.setCurrentDuration(0);

            }
        }
    }

    /**
     * Does nothing once a renderer exists, so release must come first to rebuild it. Looping sets
     * the frame loader duration to 2000, otherwise 3000, and the renderer takes this fragment's
     * info and images folder.
     */
    public void createRenderer(Context context, boolean loop) {
        if (renderer == null) {
            renderer = new CompositionRenderer(context);
            renderer.looping = loop;
            renderer.frameLoader.duration = loop ? 2000 : 3000;
            renderer.imagesFolder = (renderer.aeInfo = aeInfo).getImagesFolder();
            Composition composition = aeInfo.getLottieComposition();
            //切换composition并重置帧范围
            if (renderer.composition != composition) {
                renderer.release();
                renderer.composition = composition;
                renderer.buildLayers();
                FrameAnimator animator = renderer.animator;
                // When the animator had no composition yet, the frame range is the intersection of
                // its current range with the composition's; otherwise the composition's own start
                // and end frames are used. Both bounds are truncated to int.
                boolean keepFrames = animator.composition == null;
                animator.composition = composition;
                float minFrame;
                float maxFrame;
                if (keepFrames) {
                    minFrame = (int) Math.max(animator.minFrame, composition.startFrame);
                    maxFrame = Math.min(animator.maxFrame, composition.endFrame);
                } else {
                    minFrame = (int) composition.startFrame;
                    maxFrame = composition.endFrame;
                }
                animator.setMinAndMaxFrames(minFrame, (int) maxFrame);
                // The previous frame is saved, the field zeroed, then passed back through
                // setFrame, so setFrame sees a change from 0 rather than the same value.
                float frame = animator.frame;
                animator.frame = 0;
                animator.setFrame(frame);
                renderer.setProgress(renderer.animator.getAnimatedFraction());
                renderer.scale = renderer.scale;
                // Pending tasks run against the new composition from a snapshot copy, then the
                // renderer's own list is cleared.
                Iterator<?> iterator = new ArrayList<>(renderer.pendingTasks).iterator();
                while (iterator.hasNext()) {
                    ((CompositionRenderer.PendingTask) iterator.next()).run(composition);
                    iterator.remove();
                }
                renderer.pendingTasks.clear();
                composition.tracker.enabled = false;
            }
        }
    }

    public float getDuration() {
        return aeInfo.getDuration();
    }


    public void addAudio(AudioObject audio) {
        audios.add(audio);
    }

    public void addGroup(MGroup group) {
        groups.add(group);
    }

    /**
     * Empties groups and audio and clears selection; thumbnails and the renderer stay.
     */
    public void clearAll() {
        groups.clear();
        audios.clear();
        selected = false;
    }

    public List<MGroup> getGroups() {
        return groups;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean b) {
        selected = b;
    }

    public AEFragmentInfoImpl getAeInfo() {
        return aeInfo;
    }

    public CompositionRenderer getRenderer() {
        return renderer;
    }

    public float getEndOffset() {
        return endOffset;
    }

    @Override
    public String toString() {
        return "AEFragTimeLineInfo{" +
                "hash=" + hashCode() +
                ", mStartTime=" + mStartTime +
                ", mTrimStartProgress=" + mTrimStartProgress +
                ", mTrimEndProgress=" + mTrimEndProgress +
                ", mActualDurationProgress=" + mActualDurationProgress +
                ", mDuration=" + duration +
                '}';
    }

    public AEFragmentInfo getAEFragmentInfo() {
        return aeInfo;
    }

    /**
     * Recycles the cached bitmap, empties groups and thumbnail lists, restores the full trim, and
     * releases and drops the renderer so createRenderer can build a fresh one.
     */
    public void release() {
        //释放上次的资源
        if (bitmapCache != null && !bitmapCache.isRecycled()) {
            bitmapCache.recycle();
        }
        bitmapCache = null;
        groups.clear();
        thumbs.clear();
        bgThumbs.clear();
        setTrimProgress(0, 1);
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
    }

    //首尾固定，中间部分循环
    public static float computeTimeProgress(AEFragmentInfo.FlexibleTimeParam timeParam, float totalDuration, float aeDuration, float streamPtsSec) {
        // The middle length is the template length less both fixed parts. Positions before the
        // last fixedEnd seconds of the play length loop the middle; positions inside it map onto
        // the template's own last fixedEnd seconds. Take a 10 s template, fixed start 2, fixed end
        // 3, play length 20 and start visibility on: 1 s gives 0.1, 9 s gives (7 mod 5 + 2) / 10 =
        // 0.4, and 18 s gives (10 - 3 + 1) / 10 = 0.8.
        final float middleDuration = totalDuration - timeParam.getFixedStart() - timeParam.getFixedEnd();
        final float progress;
        if (Float.isInfinite(streamPtsSec) || !(streamPtsSec >= aeDuration - timeParam.getFixedEnd())) {
            // With start visibility, times before fixedStart pass through unchanged and later
            // times loop the middle after it; without it, the time loops from 0 over the middle
            // length.
            float middle = timeParam.isFixedStartVisibility() ? streamPtsSec - timeParam.getFixedStart() : streamPtsSec;
            float inSec = middle >= 0 ? middle % middleDuration : middle;
            inSec = timeParam.isFixedStartVisibility() ? inSec + timeParam.getFixedStart() : inSec;
            progress = inSec / totalDuration;
        } else {
            float inSec = totalDuration - timeParam.getFixedEnd() + (streamPtsSec - (aeDuration - timeParam.getFixedEnd()));
            progress = inSec / totalDuration;
        }
        return progress;
    }

    // Only the first timeline of a multi-scene template is cut.
    public boolean firstTimeline;

    public void setFirst(boolean firstValue) {
        this.firstTimeline = firstValue;
    }

    /** Whether the template brings no audio of its own. */
    public boolean isNoAudio() {
        return audios.isEmpty();
    }

    private boolean hasOverlap;

    public void setHasOverlap(boolean hasOverlap) {
        this.hasOverlap = hasOverlap;
    }

    /** Where the whole template (untrimmed) ends on the timeline, in seconds. */
    public float getTotalEndTime() {
        return mStartTime + getDuration();
    }

    /** The end of the trim, as a fraction of the template's length. */
    public float getTrimEnd() {
        return mTrimEndProgress;
    }
}
