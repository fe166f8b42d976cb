/*
 * Holds one theme video source with its timing, crop and mirror settings, filled in through
 * setters. createMedia turns these settings into an ImageObject for the editor.
 */
package com.alvaza.models.theme;

import android.graphics.Rect;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.Media;
import com.alvaza.utils.Log;

/**
 * 配置文件相对应属性类
 */
public class ThemeVideoInfo {

    public String src;
    public int beginTime;
    /**
     * 1 selects the left half of the frame, 2 the right half, and any other value leaves the frame
     * whole.
     */
    public int cropMode;
    public int duration;
    public String music;
    public boolean mirrored;
    public boolean trimmed;

    /**
     * 设置媒体起始播放位置
     *
     * @param beginTime
     */
    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    /**
     * Loads src and casts the result to ImageObject. The timeline range is set only when trimmed
     * is true, but the clip range always runs from beginTime to beginTime plus duration. When
     * loading fails it logs a warning and returns null.
     */
    public Media createMedia() {
        ImageObject bo = (ImageObject) EnhanceVideoEditor.loadMedia(src);
        if (bo != null) {
            bo.setEnabled(true);
            bo.setScaleType(2);
            if (trimmed)
                bo.setTimelineRange(beginTime, beginTime + duration);
            bo.setClipRange(beginTime, beginTime + duration);
            if (cropMode == 1) {
                // The half width uses integer division, so a 1921-pixel frame is cut at 960; the
                // same rectangle is passed as both clip rects.
                final Rect rc = new Rect(0, 0, bo.getWidth() / 2, bo.getHeight());
                bo.setClipRects(rc, rc);
            } else if (cropMode == 2) {
                final Rect rc = new Rect(bo.getWidth() / 2, 0, bo.getWidth(), bo.getHeight());
                bo.setClipRects(rc, rc);
            }
        } else {
            Log.w("AlvaZa", "Media path" + src + " create object failed.");
        }
        return bo;
    }

    public void setCropMode(int cropMode) {
        this.cropMode = cropMode;
    }

    public boolean isTrimmed() {
        return trimmed;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public void setTrimmed(boolean trimmed) {
        this.trimmed = trimmed;
    }

    @Override
    public String toString() {
        return "ThemeVideoInfo [" + "src=" + src
                + ", begintime=" + beginTime + ", duration=" + duration
                + ", music=" + music + "]";
    }
}
