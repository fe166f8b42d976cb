/*
 * Draws AE fragments on top of the camera preview. getOrAddFragment creates at most one AeFragment
 * per AEFragmentInfo instance, compared by identity, then prepares its timeline and adds it to the
 * list. draw converts a millisecond time to seconds, and drawFragments paints each visible
 * fragment whose time window contains that position, each in its own saved layer. When the playing
 * flag is set, draw ignores the passed time and reuses currentTime. setPaused with seek re-reads
 * the recorder timestamp and clears every offset.
 */
package com.alvaza.recorder.modal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.internal.AEFragmentInfoImpl;
import com.alvaza.models.internal.AEFragmentTimeline;
import com.alvaza.models.internal.CustomTimeline;
import com.alvaza.recorder.RecorderPreviewUtil;
import com.alvaza.recorder.RecorderManager;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;
import com.alvaza.utils.internal.AeTimelineBuilder;
import com.alvaza.utils.internal.CanvasDrawUtils;

import java.util.ArrayList;
import java.util.List;

public class EffectOverlayFrame extends FilterController implements PlaybackControl {
    public Rect clipBounds = new Rect();
    public Paint paint = new Paint();
    public List<AeFragment> fragments;
    public long currentTime;
    public boolean playing;
    public final String logTag = "RecorderCore(CDF)";

    public EffectOverlayFrame(ImageObject imageObject, RecorderPreviewUtil previewUtil) {
        super(imageObject, previewUtil);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        fragments = new ArrayList<>();
        visualM.setReverse(true);
        visualM.setOverlayMode(true);
    }

    private void drawFragments(Canvas canvas, double position) {

        // The canvas clip is captured once per pass, and drawFragment reuses it as the bounds of
        // each saved layer.
        canvas.getClipBounds(clipBounds);
        for (AeFragment fragment : fragments) {
            if (!fragment.isVisibility()) {
                continue;
            }
            // On the first visible draw after creation or reset, a fragment outside timeline mode
            // starts its own clock at the current position. Its start time then counts from the
            // moment it first appears.
            if (!fragment.mInitialized) {
                fragment.mInitialized = true;
                if (!RecorderManager.getInstance().isTimelineMode()) {
                    fragment.mTimeOffset = position;
                }
            }
            // Worked example: position 12.5 with offset 10, start 1 and end 3 gives a local
            // position of 2.5. That is inside the window, so the timeline is drawn at 1.5.
            double localPosition = position - fragment.mTimeOffset;
            if (localPosition < fragment.getStartTime()) {
                continue;
            }
            // Past its end a fragment is skipped, unless hasUnboundedEnd holds. In that case it
            // keeps drawing with an ever-growing position.
            if (localPosition >= fragment.getEndTime()) {
                if (!fragment.hasUnboundedEnd()) {
                    continue;
                }
            }

            drawFragment(canvas, fragment, localPosition - fragment.getStartTime());

        }
    }

    private void drawFragment(Canvas canvas, CustomTimeline timeline, double position) {
        int l = clipBounds.left;
        int t = clipBounds.top;
        int r = clipBounds.right;
        int b = clipBounds.bottom;
        // Each fragment draws into its own layer, and restoreToCount undoes both the layer and the
        // centering transform. This keeps one fragment's transform from carrying into the next.
        int count = canvas.saveLayer(l, t, r, b, paint);
        CanvasDrawUtils.centerCanvas(canvas, timeline);
        timeline.draw(canvas, (float) position);
        canvas.restoreToCount(count);
    }

    private synchronized RecorderAEFragmentCtrl findFragment(AEFragmentInfo fragmentInfo) {
        if (fragmentInfo == null) {
            return null;
        }
        for (int i = 0; i < fragments.size(); i++) {
            AeFragment item = fragments.get(i);
            // Matching is by reference, so an equal but distinct info object is not found.
            if (item.aeInfo == fragmentInfo) {
                return item;
            }
        }

        return null;
    }

    public synchronized RecorderAEFragmentCtrl getOrAddFragment(Context context, AEFragmentInfo fragmentInfo, RecorderAEFragmentCtrl.Parameters parameters) {
        RecorderAEFragmentCtrl aeFragment = findFragment(fragmentInfo);
        // A null info returns null. An existing fragment is returned as it is, and the new
        // parameters are ignored.
        if (fragmentInfo != null && aeFragment == null) {
            RecorderAEFragmentCtrl.Parameters tmpParam = parameters == null ? new RecorderAEFragmentCtrl.Parameters() : parameters;
            AeTimelineBuilder builder = new AeTimelineBuilder();
            AeFragment timeline = new AeFragment((AEFragmentInfoImpl) fragmentInfo);
            timeline.setParameters(tmpParam);
            timeline.mInitialized = false;
            builder.prepareTimeline(context, timeline, false, null);
            // The prepared timeline is rewound to 0 before it is first drawn.
            timeline.seekTo(0);
            fragments.add(timeline);
            return timeline;

        }
        return aeFragment;
    }

    @Override
    public void setSpeed(double speed) {

    }

    public synchronized void draw(Canvas canvas, long timeMs) {
        if (!playing) {
            this.currentTime = timeMs;
        }

        // The time is converted from milliseconds to seconds, so 2500 ms draws at position 2.5.
        drawFragments(canvas, this.currentTime / 1000.f);
    }


    @Override
    public synchronized void setPaused(boolean playing, boolean seek) {
        this.playing = playing;
        if (seek) {
            // Seeking re-syncs to the recorder timestamp and zeroes every offset, so fragment
            // positions become absolute recorder time.
            this.currentTime = RecorderManager.getInstance().getRecordTimestamp();
            for (AeFragment fragment : fragments) {
                fragment.mTimeOffset = 0;
            }
        }
    }

    public synchronized boolean releaseAll() {
        for (AeFragment fragment : fragments) {
            // Each fragment is released before the list is cleared. renderFrame then redraws the
            // preview without them.
            fragment.release();
        }
        fragments.clear();
        previewUtil.renderFrame();
        return true;
    }

    public synchronized boolean removeFragment(AEFragmentInfo fragmentInfo) {
        boolean removed = false;
        for (int i = 0; i < fragments.size(); i++) {
            AEFragmentTimeline item = fragments.get(i);
            if (item.aeInfo == fragmentInfo) {
                // Only the first match is removed, and getOrAddFragment keeps just one fragment
                // per info.
                fragments.remove(item);
                removed = true;
                break;
            }
        }

        return removed;
    }

    public synchronized void reset() {
        // Offsets are kept, but clearing mInitialized makes each fragment take a new offset on its
        // next draw outside timeline mode.
        currentTime = 0;
        playing = false;
        for (AeFragment fragment : fragments) {
            fragment.mInitialized = false;
        }
    }

    public synchronized boolean hasFragments() {
        return fragments.size() > 0;
    }
}
