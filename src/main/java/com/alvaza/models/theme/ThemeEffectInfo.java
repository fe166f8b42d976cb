/*
 * Holds one theme effect entry and turns it into a timeline media object for the editor. The
 * effect is described by its filter, type, path, timing and trim settings, and these are normally
 * filled in through the setters. createMedia and createMaskMedia then branch on filter and type. A
 * numbered PNG frame sequence becomes a MediaObject2, while a video, still image or "acv" source
 * becomes a BlendVisualM. Each method returns null when no branch matches or the source cannot be
 * read. The two methods follow the same pattern, but their frame file names differ and
 * createMaskMedia adds a "mask" filter.
 */
package com.alvaza.models.theme;

import android.graphics.BitmapFactory;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.Media;
import com.alvaza.internal.editor.modal.MediaObject2;
import com.alvaza.internal.editor.modal.VideoFormat;

import java.io.File;
import java.util.Locale;

/**
 * 配置文件相对应属性类
 */
public class ThemeEffectInfo {

    /**
     * 类名称
     */
    public final String TAG = "ThemeEffectInfo";

    /**
     * 动画文件路径
     */
    public String path;
    /**
     * 蒙版路径(针对原生蒙版滤镜)
     */
    public String maskPath;
    /**
     * 动画的filter类型
     */
    public String type;
    public String filter;
    /**
     * 动画的遮罩色
     */
    public int chromaColor = 0xff00ff00;
    /**
     * 动画裁剪开始时间
     */
    public int trimStart;
    /**
     * 动画裁剪结束时间
     */
    public int trimEnd;
    public boolean reverse;
    /**
     * 连续播放帧数(png序列帧情况
     */
    public int frameCount;
    /**
     * 动画开始时间
     */
    public int beginTime;
    /**
     * 是否保持动画本身的宽高比
     */
    public boolean keepRatio;
    /**
     * 播放时长(png序列帧如果无此项,则默认是帧数*100)
     */
    public int duration;

    /**
     * Stays negative unless set; a value of 0 or more makes a non-reversed frame sequence use it
     * as its play count and extend to the theme end.
     */
    public int holdIndex = -1;
    /**
     * Passed to setFrameDelay only when holdIndex is also 0 or more and reverse is false.
     */
    public int endOffset = -1;

    /**
     * Prepended to the frame index to build PNG file names inside path, such as prefix0.png in
     * createMedia and prefix00000.png in createMaskMedia.
     */
    public String fileNamePrefix;


    /**
     * 设置文件名前缀
     *
     * @param fileNamePrefix
     */
    public void setFileNamePrefix(String fileNamePrefix) {
        this.fileNamePrefix = fileNamePrefix;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    /**
     * Returns 1 only for a "buildin" type with a "gray" filter, otherwise 0, with both compared
     * case-insensitively; ThemeTrack passes this value on as the background type of its
     * animations.
     */
    public int isBuildinGray() {
        if ("buildin".equalsIgnoreCase(type) && "gray".equalsIgnoreCase(filter)) {
            return 1;
        }
        return 0;

    }

    /**
     * Type "image" is caught by the first branch whatever the filter is. Video sources are handled
     * only under "screen" or "chroma". Missing files, a frameCount of 0, unreadable bounds and a
     * non-positive media duration all fall through to the null at the end.
     */
    public Media createMedia(ThemeInfo ti) {

        if ("png".equalsIgnoreCase(getFilter())
                || "image".equalsIgnoreCase(type)) {
            // Frame file names here have no zero padding, so frame 0 is prefix0.png and frame 12
            // is prefix12.png.
            File file = new File(path, String.format(Locale.getDefault(), "%s%d.png", fileNamePrefix,0));
            if (file.exists() && frameCount > 0) {
                final BitmapFactory.Options bo = new BitmapFactory.Options();
                // Decodes only the image header, so that the first frame's width and height can
                // size the sequence without loading its pixels.
                bo.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), bo);
                if (bo.outWidth > 0 && bo.outHeight > 0) {
                    // Writes the default back into the field, so later calls see the computed
                    // value: 10 frames with no duration become 1000.
                    if (duration == 0)
                        duration = frameCount * 100;
                    // Uses integer division, so frame times can fall short of the full duration:
                    // 1000 over 3 frames gives 333, and frames start at 0, 333 and 666.
                    final long frameDuration = duration / frameCount;
                    // The start is the later of the theme layer value and beginTime.
                    final int begin = Math.max(ti.getLayer(), beginTime);
                    final MediaObject2 mo = new MediaObject2(bo.outWidth, bo.outHeight);
                    // Sets the default span first; the reverse and hold cases below replace its
                    // end with the negated theme duration.
                    mo.setTimelineRange(begin, begin + duration);
                    for (int j = 0; j < frameCount; j++) {
                        mo.addFrame(j * frameDuration, new File(path, String.format(Locale.getDefault(), "%s%d.png", fileNamePrefix,j)).getAbsolutePath());
                    }
                    mo.setDuration(duration);
                    if (reverse) {
                        mo.setTimelineRange(begin, -ti.getDuration());
                        mo.setPlayCount(0);
                    } else if (holdIndex >= 0) {
                        mo.setPlayCount(holdIndex);
                        mo.setTimelineRange(begin, -ti.getDuration());
                        if (endOffset >= 0)
                            mo.setFrameDelay(endOffset);
                    }
                    return mo;
                }
            }
        } else if ("screen".equalsIgnoreCase(getFilter())
                || "chroma".equalsIgnoreCase(getFilter())) {
            if ("video".equalsIgnoreCase(type)) {
                VideoFormat vf = new VideoFormat();
                // The local duration shadows the field and holds the probed media length, while vf
                // receives the frame size; a length of 0 or less skips this source.
                int duration = EnhanceVideoEditor.queryMediaInfo(path, vf, null);
                if (duration > 0) {
                    final BlendVisualM bo;

                    if ("chroma".equalsIgnoreCase(getFilter())) {
                        // The chroma variant uses the extra constructor argument and keys out
                        // chromaColor; the screen variant uses the four-argument constructor.
                        bo = new BlendVisualM(path, duration, vf.getWidth(), vf.getHeight(), 8);
                        bo.setColorKey(chromaColor);
                    } else
                        bo = new BlendVisualM(path, duration, vf.getWidth(), vf.getHeight());

                    bo.setKeepRatio(keepRatio);
                    // Takes the longer of the configured and probed lengths: a configured 3000 and
                    // a probed 5000 give 5000.
                    bo.setDuration(Math.max(this.duration, duration));
                    // Clipping applies only to a non-empty trim window, so leaving both values at
                    // 0 keeps the whole source.
                    if (trimEnd > trimStart)
                        bo.setClipRange(trimStart, trimEnd);

                    // The end uses the negated theme duration only when reverse is set and no
                    // positive duration is configured; for example, beginTime 500 with duration
                    // 2000 ends at 2500.
                    final int end = this.duration > 0 || !reverse ? beginTime + this.duration : -ti.getDuration();

                    bo.setTimelineRange(beginTime, end);
                    return bo;
                }
            } else if ("image".equalsIgnoreCase(type)) {
                File file = new File(path, String.format(Locale.getDefault(), "%s%d.png", fileNamePrefix,0));
                if (file.exists() && frameCount == 1) {
                    final BitmapFactory.Options bo = new BitmapFactory.Options();
                    bo.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), bo);
                    if (bo.outWidth > 0 && bo.outHeight > 0) {
                        String path = new File(this.path, String.format(Locale.getDefault(), "%s%d.png", fileNamePrefix,0)).getAbsolutePath();
                        final BlendVisualM m;
                        if ("chroma".equalsIgnoreCase(getFilter())) {
                            m = new BlendVisualM(path, Math.max(this.duration, 1), bo.outWidth, bo.outHeight, 8);
                            m.setColorKey(chromaColor);
                        } else
                            m = new BlendVisualM(path, Math.max(this.duration, 1), bo.outWidth, bo.outHeight);

                        final int end = this.duration > 0 || !reverse ? beginTime + this.duration : -ti.getDuration();

                        m.setTimelineRange(beginTime, end);
                        return m;
                    }
                }
            }
        } else if ("acv".equalsIgnoreCase(getFilter())) {
            // An "acv" effect needs a positive configured duration, because no media length is
            // probed here.
            if (getDuration() > 0) {
                // The width and height passed are 0, and no mask path is given.
                final BlendVisualM bvm = new BlendVisualM(path, getDuration(), 0, 0, 65536, null);
                bvm.setTimelineRange(beginTime, beginTime + getDuration());
                return bvm;
            }
        }

        return null;
    }

    public void setChromaColor(int chromaColor) {
        this.chromaColor = chromaColor;
    }

    public void setTrim(int trimStart, int trimEnd) {
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public int getDuration() {
        return duration;
    }

    public void setHoldIndex(int holdIndex) {
        this.holdIndex = holdIndex;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 设置蒙版路径
     *
     * @param maskPath 蒙版路径
     */
    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    /**
     * Mirrors createMedia but expects five-digit zero-padded frame names. It sets clipping before
     * the ratio and duration on video, and it also accepts a "mask" filter that blends the video
     * at path with maskPath.
     */
    public Media createMaskMedia(ThemeInfo ti) {
        if ("png".equalsIgnoreCase(getFilter())
                || "image".equalsIgnoreCase(type)) {
            // Frame 0 is looked up as prefix00000.png and frame 7 as prefix00007.png.
            File file = new File(path, String.format(Locale.getDefault(), "%s%05d.png", fileNamePrefix,0));
            if (file.exists() && frameCount > 0) {
                final BitmapFactory.Options bo = new BitmapFactory.Options();
                bo.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), bo);
                if (bo.outWidth > 0 && bo.outHeight > 0) {
                    // Same defaulting as createMedia; it also writes the field back when duration
                    // is 0.
                    if (duration == 0)
                        duration = frameCount * 100;
                    final long frameDuration = duration / frameCount;
                    final int begin = Math.max(ti.getLayer(), beginTime);
                    final MediaObject2 mo = new MediaObject2(bo.outWidth, bo.outHeight);
                    mo.setTimelineRange(begin, begin + duration);
                    for (int j = 0; j < frameCount; j++) {
                        mo.addFrame(j * frameDuration, new File(path, String.format(Locale.getDefault(), "%s%05d.png", fileNamePrefix,j)).getAbsolutePath());
                    }
                    mo.setDuration(duration);
                    if (reverse) {
                        mo.setTimelineRange(begin, -ti.getDuration());
                        mo.setPlayCount(0);
                    } else if (holdIndex >= 0) {
                        mo.setPlayCount(holdIndex);
                        mo.setTimelineRange(begin, -ti.getDuration());
                        if (endOffset >= 0)
                            mo.setFrameDelay(endOffset);
                    }
                    return mo;
                }
            }
        } else if ("screen".equalsIgnoreCase(getFilter())
                || "chroma".equalsIgnoreCase(getFilter())) {
            if ("video".equalsIgnoreCase(type)) {
                VideoFormat vf = new VideoFormat();
                int duration = EnhanceVideoEditor.queryMediaInfo(path, vf, null);
                if (duration > 0) {
                    final BlendVisualM bo;
                    if ("chroma".equalsIgnoreCase(getFilter())) {
                        bo = new BlendVisualM(path, duration, vf.getWidth(), vf.getHeight(), 8);
                        bo.setColorKey(chromaColor);
                    } else
                        bo = new BlendVisualM(path, duration, vf.getWidth(), vf.getHeight());

                    if (trimEnd > trimStart)
                        bo.setClipRange(trimStart, trimEnd);
                    bo.setKeepRatio(keepRatio);
                    bo.setDuration(Math.max(this.duration, duration));
                    // This holds only when the configured duration is negative, and in that case
                    // it resets the beginTime field itself to 0.
                    if (beginTime > beginTime + this.duration)
                        beginTime = 0;

                    // Unlike createMedia, reverse alone selects the negated theme duration here,
                    // even when a positive duration is set.
                    final int end = reverse ? -ti.getDuration() : beginTime + this.duration;
                    bo.setTimelineRange(beginTime, end);
                    return bo;
                }
            } else if ("image".equalsIgnoreCase(type)) {
                File file = new File(path, String.format(Locale.getDefault(), "%s%05d.png", fileNamePrefix,0));
                if (file.exists() && frameCount == 1) {
                    final BitmapFactory.Options bo = new BitmapFactory.Options();
                    bo.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), bo);
                    if (bo.outWidth > 0 && bo.outHeight > 0) {
                        String path = new File(this.path, String.format(Locale.getDefault(), "%s%05d.png", fileNamePrefix,0)).getAbsolutePath();
                        BlendVisualM m;
                        if ("chroma".equalsIgnoreCase(getFilter())) {
                            m = new BlendVisualM(path, Math.max(this.duration, 1), bo.outWidth, bo.outHeight, 8);
                            m.setColorKey(chromaColor);
                        } else
                            m = new BlendVisualM(path, Math.max(this.duration, 1), bo.outWidth, bo.outHeight);

                        m.setTimelineRange(beginTime, reverse ? -ti.getDuration() : beginTime + this.duration);
                        return m;
                    }
                }
            }
        } else if ("acv".equalsIgnoreCase(getFilter())) {
            if (getDuration() > 0) {
                final BlendVisualM bvm = new BlendVisualM(path, getDuration(), 0, 0, 65536, null);
                bvm.setTimelineRange(beginTime, beginTime + getDuration());
                return bvm;
            }
        } else if ("mask".equalsIgnoreCase(getFilter())) {
            VideoFormat vf = new VideoFormat();
            // The probed media length drives the constructor, and the configured duration only
            // widens the length below.
            final int duration = EnhanceVideoEditor.queryMediaInfo(path, vf, null);
            if (duration > 0) {
                final BlendVisualM m = new BlendVisualM(path, duration, vf.getWidth(), vf.getHeight(), 4, maskPath);
                m.setKeepRatio(keepRatio);
                m.setDuration(Math.max(this.duration, duration));
                if (trimEnd > trimStart)
                    m.setClipRange(trimStart, trimEnd);

                // When not reversed, the end is beginTime plus the configured duration, which can
                // be negative.
                final int end = reverse ? -ti.getDuration() : beginTime + this.duration;

                // Rejects a window that ends before it starts: beginTime 2000 with duration -500
                // gives an end of 1500, so the method returns null.
                if (!reverse && beginTime > end)
                    return null;

                m.setTimelineRange(beginTime, end);
                return m;
            }
        }

        return null;
    }

    /**
     * 获取处理方式
     *
     * @return 效果所使用滤镜的方式
     */
    public String getFilter() {
        return filter;
    }

    /**
     * 设置效果开始时间
     *
     * @param beginTime 开始时间
     */
    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * 设置效果路径
     *
     * @param path
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void setKeepRatio(boolean keepRatio) {
        this.keepRatio = keepRatio;
    }


    @Override
    public String toString() {
        return "ThemeEffectInfo{" +
                (", Hash=" + hashCode()) +
                ", mChromaColor=" + chromaColor +
                ", mTrimStart=" + trimStart +
                ", mTrimEnd=" + trimEnd +
                ", filter='" + filter + '\'' +
                ", path='" + path + '\'' +
                ", maskPath='" + maskPath + '\'' +
                ", begintime=" + beginTime +
                ", duration=" + duration +
                ", filterType='" + type + '\'' +
                '}';
    }
}
