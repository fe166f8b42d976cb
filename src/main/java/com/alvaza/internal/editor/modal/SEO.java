/*
 * Configures an image-backed media segment on the native side. The constructors set fit,
 * play-count, frame-delay and flag defaults. Later setters send clip rectangles and key frames
 * under fixed keys, each followed by a 1L eventQueue entry. A border effect built from
 * setBorderInfo is placed first by setEffects. loadPath falls back to the editor's resource file
 * when the requested source is missing, and many of the remaining setters only store private
 * fields of this class.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.internal.editor.utils.ParcelWrapper;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class SEO extends ImageObject {

    public RectF borderArea;
    public int contentWidth;
    public int contentHeight;
    public List<KeyFrame> keyFrames;

    public SEO() {
    }

    /**
     * Play count and frame delay both start at -1, through native keys 3 and 4. setAutoFit,
     * setStillImage and setCacheEnabled, as declared in this class, only store private fields.
     */
    public SEO(int width, int height) {
        setWidth(width);
        setHeight(height);
        setFitMode(0);
        setPlayCount(-1);
        setFrameDelay(-1);
        setAutoFit(true, false);
        setStillImage(true, false);
        setCacheEnabled(true);
        native_removeArrayData(3);
        setFlagBit(true);
    }

    /**
     * The path is checked only after this(width, height) has run, since Java requires the
     * delegating call first. A null or empty path throws InvalidParameterException. A path ending
     * in gif turns stillImage off, but the match is case-sensitive, so a path ending in GIF stays
     * still.
     */
    public SEO(String p, int width, int height) {
        this(width, height);
        if (TextUtils.isEmpty(p))
            throw new InvalidParameterException("Invalid path");
        setPath(p);
        if (p.endsWith("gif")) {
            setStillImage(false, false);
        }
    }

    /**
     * Delegates with the fixed type 1004.
     */
    public SEO(byte[] data, int width, int height) {
        this(1004, data, width, height);
    }

    /**
     * Unlike the width-and-height constructor, it sets no play count, frame delay or cache flag,
     * and it removes no array data.
     */
    public SEO(int type, byte[] data, int width, int height) {
        super(type, data, width, height);
        setFitMode(0);
        setAutoFit(true, false);
        setStillImage(true, false);
        setFlagBit(true);
    }

    public SEO(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Despite its name, the argument only chooses between setting and clearing flag bit 262144.
     */
    public void setFlagBit(boolean loop) {
        if (loop)
            setFlags(262144L);
        else
            clearFlags(262144L);
    }

    /**
     * Clears the path and removes the same array data that the width-and-height constructor
     * removes.
     */
    public void reset() {
        setPath((String) null);
        native_removeArrayData(3);
    }

    /**
     * Has a side effect: each call sets the object id to this object's hashCode before returning
     * 5.
     */
    @Override
    public int getType() {
        setObjectId(hashCode());
        return 5;
    }

    /**
     * Key 16 gets the encoded source rectangle and key 17 the encoded clip, with 0 for either when
     * it is null. For an animation type past STATIC, a non-empty source with a null or empty clip
     * uses a copy of the source as the clip. For example, source (0,0,100,100) with no clip sends
     * the same rectangle under both keys. A static segment with no clip sends 0 under key 17.
     */
    @Override
    public void setClipRects(Rect source, Rect clipRect) {
        long test = 0;
        if (source != null) {
            test = encodeRect(source);
        }
        native_setData(16, test);
        test = 0;
        if (getAnimationType().ordinal() > AnimationType2.STATIC.ordinal()
                && source != null && !source.isEmpty() && (clipRect == null || clipRect.isEmpty())) {
            clipRect = new Rect(source);
        }
        if (clipRect != null) {
            test = encodeRect(clipRect);
        }
        native_setData(17, test);
        eventQueue.add(1L);
    }

    /**
     * The area is copied, so later edits to the caller's RectF do not change borderArea. The
     * content size is stored even when the area is dropped, and the border only takes effect
     * through setEffects.
     */
    public void setBorderInfo(RectF area, int width, int height) {
        if (area != null && area.isEmpty()) {
            area = null;
        }
        // A null or empty area leaves borderArea null, so no border effect is added.
        borderArea = area == null ? null : new RectF(area);
        contentWidth = width;
        contentHeight = height;
        if (native_getByteArray(65537) == null) {
            removeEffect(0);
        }
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        keyFrames = source.createTypedArrayList(KeyFrame.CREATOR);
    }

    /**
     * Returns early when params is null or empty. In that case only the border entry is set at
     * index 3, or effect 0 is removed, and no key frame is committed. Otherwise, with a border
     * present, the caller's list is copied before any removal, so the caller's list is never
     * edited.
     */
    @Override
    public void setEffects(List<EffectParams> params) {
        EffectParams borderParams = null;
        if (borderArea != null) {
            borderParams = new EffectParams().put("contentSize", new PointF(contentWidth, contentHeight))
                    .put("inputSize", new PointF(getBaseWidth(), getBaseHeight()))
                    .put("borderArea", borderArea);
            borderParams.index = 3;
        }
        if (params == null || params.size() == 0) {
            if (borderParams != null) {
                setEffectAt(borderParams.index, borderParams);
            } else {
                removeEffect(0);
            }
            return;
        }

        if (borderParams != null) {
            params = new ArrayList<>(params);
            // After a removal, i-- rechecks the element that moved into the freed slot. Because i
            // then returns to 0, every leading entry with index 0 is dropped, not just the first:
            // indices [0, 0, 5] become [border, 5]. Entries with index 3 are dropped wherever they
            // sit, since the border takes that index.
            for (int i = 0; i < params.size(); i++) {
                if (params.get(i).index == 0 && i == 0) {
                    params.remove(i--);
                } else if (params.get(i).index == 3) {
                    params.remove(i--);
                }
            }
            params.add(0, borderParams);
        }

        // Only the first entry is applied with the third argument set to true.
        // commitKeyFrame(true) then runs once, after all entries.
        for (int i = 0; i < params.size(); i++) {
            EffectParams ep = params.get(i);
            this.setParams(ep.index, ep, i == 0);
        }
        commitKeyFrame(true);
    }


    public void enableMainMedia(boolean b) {
        EditorLog.w("AlvaZa(MediaObject)", "enableMainMedia not support. ");
    }


    /**
     * 加载外部资源文件
     */
    public boolean loadPath(long start, String p) {
        // Once the placeholder has been loaded, every later call returns true without adding a
        // path.
        if (placeholderLoaded) {
            return true;
        }
        // The fallback needs both a missing p and an existing resource file. The segment then
        // takes the resource's width and height from queryMediaInfo. If the resource is missing
        // too, p is added as given.
        if (!EnhanceVideoEditor.sourceExists(p) && EnhanceVideoEditor.sourceExists(EnhanceVideoEditor.getResourcePath())) {
            placeholderLoaded = true;
            VideoFormat f = new VideoFormat();
            EnhanceVideoEditor.queryMediaInfo(EnhanceVideoEditor.getResourcePath(), f, null);
            setWidth(f.getWidth());
            setHeight(f.getHeight());
            EditorLog.w("AlvaZa(MediaObject)", "Media path " + p + " not exists.");
            return addPath(-1, start, EnhanceVideoEditor.getResourcePath());
        }
        return addPath(-1, start, p);
    }

    @Override
    public boolean setClipRange(int startTime, int endTime) {
        EditorLog.w("AlvaZa(MediaObject)", "SEO not support setTimeRange");
        return false;
    }

    @Override
    public boolean setTimelineRange(int startTime, int endTime) {
        return super.setTimelineRange(startTime, endTime);
    }

    /**
     * Replaces the contents of its own list rather than keeping the caller's list, and treats null
     * as empty. A non-empty list is sent under key 65542 as its count followed by each frame's
     * writeTo output, and an empty one is sent as null. 1L is queued in both cases.
     */
    public SEO setKeyFrames(List<KeyFrame> keyFrames) {
        if (null == this.keyFrames) {
            this.keyFrames = new ArrayList<>();
        } else {
            this.keyFrames.clear();
        }
        if (null != keyFrames) {
            this.keyFrames.addAll(keyFrames);
        }
        if (this.keyFrames.size() > 0) {
            ParcelWrapper pw = ParcelWrapper.obtain();
            pw.write(this.keyFrames.size());
            for (int i = 0; i < this.keyFrames.size(); i++) {
                this.keyFrames.get(i).writeTo(pw);
            }
            native_setData(65542, pw.toByteArray());
            pw.recycle();
        } else {
            native_setData(65542, null);
        }
        eventQueue.add(1L);
        return this;
    }

    /**
     * Sends the count as an int under native key 3, with no other change.
     */
    public SEO setPlayCount(int count) {
        native_setData(3, count);
        return this;
    }

    public SEO setFrameDelay(int delay) {
        native_setData(4, delay);
        return this;
    }

    /**
     * Key frames follow the parent data, matching readFromParcel. A null list round-trips as null
     * through writeTypedList and createTypedArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(keyFrames);
    }

    public static final Parcelable.Creator<SEO> CREATOR = new Parcelable.Creator<>() {
        @Override
        public SEO createFromParcel(Parcel source) {
            return new SEO(source);
        }

        @Override
        public SEO[] newArray(int size) {
            return new SEO[size];
        }
    };

    private int angle;
    private int endAngle;

    public void setAngle(int angle, int endAngle) {
        this.angle = angle; this.endAngle = endAngle;
    }

    private int aspectMode;

    public void setAspectMode(int aspectMode) {
        this.aspectMode = aspectMode;
    }

    private int fadeIn;
    private int fadeOut;

    public void setFadeInOut(int fadeIn, int fadeOut) {
        this.fadeIn = fadeIn; this.fadeOut = fadeOut;
    }

    private boolean rotationEnabled;

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    private boolean subtitle;

    public void setSubtitle(boolean subtitle) {
        this.subtitle = subtitle;
    }

    private String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }

    private boolean themeTitle;

    public void setThemeTitle(boolean themeTitle) {
        this.themeTitle = themeTitle;
    }

    private boolean useAlpha;

    public void setUseAlpha(boolean useAlpha) {
        this.useAlpha = useAlpha;
    }

    private boolean autoFit;
    private boolean autoFit2;

    public void setAutoFit(boolean autoFit, boolean autoFit2) {
        this.autoFit = autoFit; this.autoFit2 = autoFit2;
    }

    private boolean cacheEnabled;

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    private boolean stillImage;
    private boolean stillImage2;

    public void setStillImage(boolean stillImage, boolean stillImage2) {
        this.stillImage = stillImage; this.stillImage2 = stillImage2;
    }

    private boolean placeholderLoaded;

    public String getTag() {
        return tag;
    }

    public int getEndAngle() {
        return endAngle;
    }

    /**
     * Converts both rectangles to RectF before passing them on.
     */
    public void setAnimationRects(Rect start, Rect end) {
        setAnimationRect(new RectF(start), new RectF(end));
    }

    /** Clears the effect blob and writes an empty record under the key. */
    public void removeEffect(int key) {
        setParams(key, null, true);
    }

    /** Marks the segment changed so its new state is drawn. */
    public void update(boolean always) {
        invalidate(false, true);
    }
}
