/*
 * Draws timelines and custom-draw objects onto a canvas. Each draw happens inside a layer bounded
 * by clipRect, which is restored afterwards. The object gets a progress value computed from the
 * current time and its own start and duration.
 */
package com.alvaza.utils.internal;

import android.graphics.Rect;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.models.CanvasObject;
import com.alvaza.models.CustomDrawObject;
import com.alvaza.models.internal.AEFragmentTimeline;
import com.alvaza.models.internal.CustomTimeline;
import com.alvaza.utils.internal.preview.VideoPreview;

public class CanvasDrawUtils {
    /**
     * 将CANVAS 对齐中心
     * @param canvas
     * @param timeline
     */
    public static void centerCanvas(Canvas canvas, CustomTimeline timeline) {
        // Only AE timelines are shifted; other timelines draw from the canvas origin. For a
        // 720x1280 AE on a 1080x1080 canvas, scale = min(1.5, 0.84375) = 0.84375, giving 607x1080
        // at left 236, top 0.
        if(timeline instanceof AEFragmentTimeline) {
            AEFragmentTimeline aeTimeline = (AEFragmentTimeline)timeline;
            int aeWidth = aeTimeline.getAeInfo().getWidth();
            int aeHeight = aeTimeline.getAeInfo().getHeight();
            float canvasWidth = canvas.getWidth() + 0.0f;
            float canvasHeight = canvas.getHeight() + 0.0f;
            float scale = Math.min(canvasWidth / aeWidth, canvasHeight / aeHeight);
            int aeRealWidth = (int) (aeWidth * scale);
            int aeRealHeight = (int) (aeHeight * scale);
            //居中绘制到画布上
            int aeLeft = (int) ((canvasWidth - aeRealWidth)/2.0f);
            int aeTop = (int) ((canvasHeight - aeRealHeight)/2.0f);
            canvas.translate(aeLeft, aeTop);
        }
    }
    /**
     * 绘制自定义时间线对象
     * @param canvas
     * @param timeline
     * @param time
     */
    public static void drawTimeline(Canvas canvas, CustomTimeline timeline, final float time, Rect clipRect, Paint clipPaint) {
        // The layer is saved before centerCanvas translates, so restoreToCount also undoes that
        // translation and later draws are not shifted.
        int saveIndex = canvas.saveLayer(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom, clipPaint);
        CanvasDrawUtils.centerCanvas(canvas, timeline);
        // Progress is not clamped. Time at the start gives 0, and time at start plus duration
        // gives 1. Times outside the span fall below 0 or above 1.
        float childRelativeTimeProgress = (time - timeline.getStartTime()) / timeline.getDuration();
        LogUtil.i("CustomDrawTimelineHandl", "drawCustomTimeline: " + canvas + " " +time + " childProgress:" + childRelativeTimeProgress + " timeline:" + timeline);
        timeline.draw(canvas, childRelativeTimeProgress);
        canvas.restoreToCount(saveIndex);
    }
    /**
     * 绘制CustomDrawObject对象
     * @param realCanvas
     * @param object
     * @param time
     */
    public static void drawCustomDrawObject(Canvas realCanvas, VideoPreview videoPreview, CustomDrawObject object, float time, Rect clipRect, Paint clipPaint) {
        // A stored canvas object is reused and repointed at realCanvas by casting it to
        // ProxyCanvas. Any canvas object already bound to the object must therefore be a
        // ProxyCanvas.
        CanvasObject canvas = object.getCanvasObject();
        if(canvas == null) {
            canvas = new ProxyCanvas(realCanvas);
        } else {
            ((ProxyCanvas)canvas).setCanvas(realCanvas);
        }
        object.bindCanvasObjectInternal(canvas, videoPreview);

        int saveIndex2 = realCanvas.saveLayer(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom, clipPaint);
        float childRelativeTimeProgress =(time - object.getTimelineFrom()) / object.getDuration();

        object.draw(canvas, childRelativeTimeProgress);
        realCanvas.restoreToCount(saveIndex2);

    }
}
