/*
 * Image item whose pixel bytes live in native data slot 0, with other settings split between
 * native storage and plain Java fields. prepare uses the output size, the image's aspect ratio and
 * fitMode to compute bounds and clip to them. For the two zoom animations it also sets start and
 * end rects 5% apart, then hands on to the superclass. Scale is stored natively in hundredths and
 * divides the reported length. The copy constructor copies the Java-side fields by hand, and
 * parcelling writes the inherited state followed by the slot 0 bytes.
 */
package com.alvaza.internal.editor.modal;

import java.util.List;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;

import java.util.Arrays;

public class ImageObject extends VisualM {

    public static final Parcelable.Creator<ImageObject> CREATOR = new Parcelable.Creator<ImageObject>() {
        @Override
        public ImageObject createFromParcel(Parcel in) {
            final ImageObject image = new ImageObject();
            image.readFromParcel(in);
            return image;
        }

        @Override
        public ImageObject[] newArray(int size) {
            return new ImageObject[size];
        }
    };

    /**
     * Output-space rectangle recomputed by each prepare call; CustomDrawM resets it to the full
     * output.
     */
    public final Rect bounds = new Rect();

    public ImageObject() {
    }

    public ImageObject(int duration) {
        // A duration of 0 or less falls back to 4000.
        setDuration(duration > 0 ? duration : 4000);
    }

    public ImageObject(int duration, int grid, int times) {
        // Delegates with null bytes, so grid and times become width and height, and setRawData
        // receives null.
        this(duration, null, grid, times);
    }

    public ImageObject(int duration, byte[] bytes, int width, int height) {
        this();
        setWidth(width);
        setHeight(height);
        setRawData(duration, bytes);
    }

    public ImageObject(ImageObject image) {
        super(image);
        // The settings below are kept on the Java side, so the native copy leaves them out.
        animated = image.animated;
        backgroundVisible = image.backgroundVisible;
        blendEnabled = image.blendEnabled;
        bound = image.bound;
        cacheable = image.cacheable;
        changed = image.changed;
        drawFrameEnabled = image.drawFrameEnabled;
        fitMode = image.fitMode;
        flip = image.flip;
        flipType = image.flipType;
        loop = image.loop;
        method = image.method;
        needsUpdate = image.needsUpdate;
        offsetX = image.offsetX;
        offsetY = image.offsetY;
        rect = image.rect;
        refreshMediaPath = image.refreshMediaPath;
        renderMode = image.renderMode;
        repeat = image.repeat;
        startRotate = image.startRotate;
        endRotate = image.endRotate;
        scaleType = image.scaleType;
        sharedSource = image.sharedSource;
        smooth = image.smooth;
        sourceDuration = image.sourceDuration;
        speed = image.speed;
        volume = image.volume;
        zOrder = image.zOrder;
        aspectMode = image.aspectMode;
        useAlpha = image.useAlpha;
        autoFit = image.autoFit;
    }

    public ImageObject(String source, int duration, int groupId, int height) {
        this(duration);
        // The groupId argument is used as the width.
        setWidth(groupId);
        setHeight(height);
        setSource(source);
        setAnimation(AnimationType2.STATIC);
    }

    /**
     * Little-endian: 0x11223344 becomes {0x44, 0x33, 0x22, 0x11}, matching the ByteBuffer order in
     * CustomDrawM.
     */
    private byte[] intToBytes(final int integer) {
        final byte[] bytes = new byte[4];
        bytes[0] = (byte) (integer & 0xFF);
        bytes[1] = (byte) ((integer >> 8) & 0xFF);
        bytes[2] = (byte) ((integer >> 16) & 0xFF);
        bytes[3] = (byte) ((integer >> 24) & 0xFF);
        return bytes;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void setDuration(int time) {
        super.setDuration(time);
    }

    @Override
    public void prepare(int width, int height, EnhanceVideoEditor editor) {
        bounds.set(0, 0, width, height);
        final float ratio = getAspectRatio();
        final int mode = fitMode;
        // fitMode 0 leaves bounds at the full output and skips clipping. Any other mode clips to
        // bounds, even when the ratios match and bounds stay full.
        boolean clip = false;
        if (mode != 0) {
            // Ratios are compared after M.roundOneDecimal, and refitting happens only if they
            // still differ.
            if (M.roundOneDecimal(ratio) != M.roundOneDecimal(width / (float) height)) {
                if (mode == 2) {
                    M.fitWithin(ratio, width, height, bounds);
                } else {
                    // Modes other than 0 and 2 fit to height first: for 1920x1080 output and ratio
                    // 1.0, _width is 1080, giving left 420 and right 1500. If that width
                    // overflows, the image is fitted to width instead: for 1080x1920 and ratio
                    // 16/9, _width 3413 is too wide, so _height is 607, top 656 and bottom 1263.
                    final int _width = Math.round(height * ratio);
                    if (width >= _width) {
                        bounds.left = (width - _width) / 2;
                        bounds.right = bounds.left + _width;
                        bounds.top = 0;
                        bounds.bottom = height;
                    } else {
                        final int _height = (int) (width / ratio);
                        bounds.left = 0;
                        bounds.right = width;
                        bounds.top = (height - _height) / 2;
                        bounds.bottom = bounds.top + _height;
                    }
                }
            }
            clip = true;
        }

        if (clip) {
            setClipRects(bounds, null);
        }

        if (getAnimationType() == AnimationType2.ZOOM_OUT) {
            final RectF src = new RectF(bounds);
            {
                final RectF dst = new RectF();
                M.tempMatrix.reset();
                // The rectangle is scaled by 5% about the layout centre. The two zoom types pass
                // the same rectangles to setAnimationRect in opposite order, and that order reverses the
                // direction of the zoom.
                M.tempMatrix.setScale(1.050f, 1.050f, width / 2f, height / 2f);
                M.tempMatrix.mapRect(dst, src);
                setAnimationRect(dst, src);
            }
        } else if (getAnimationType() == AnimationType2.ZOOM_IN) {
            final RectF src = new RectF(bounds);
            {
                // For full 1920x1080 bounds the enlarged rect is (-48, -27, 1968, 1107). ZOOM_OUT
                // runs from it to bounds, and ZOOM_IN runs from bounds to it.
                final RectF dst = new RectF();
                M.tempMatrix.reset();
                M.tempMatrix.setScale(1.050f, 1.050f, width / 2f, height / 2f);
                M.tempMatrix.mapRect(dst, src);
                setAnimationRect(src, dst);
            }
        }

        // The superclass prepare runs last, after bounds, clip rects and animation rects have been
        // set.
        super.prepare(width, height, editor);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        native_setData(0, source.createByteArray());
    }

    /**
     * Sets or clears flag value 2; CustomDrawM turns it on in its constructor.
     */
    public void setFlagTwo(boolean check) {
        if (check) {
            setFlags(2L);
        } else {
            clearFlags(2L);
        }
    }

    public boolean setScale(final float zoom) {
        // Accepts 0.1 to 100 and stores truncated hundredths: 1.5 is stored as 150 and 0.123 as
        // 12. An out-of-range value returns false and leaves the stored scale unchanged.
        if (zoom >= 0.1 && zoom <= 100f) {
            native_setData(19, (long) (zoom * 100f));
            return true;
        }
        return false;
    }

    @Override
    public M copy() {
        return new ImageObject(this);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public float getScale() {
        // Reads back the low 16 bits as hundredths, so 150 gives 1.5. The largest accepted scale,
        // 100, is stored as 10000 and fits within those bits.
        return (0xFFFF & native_getLong(19)) / 100f;
    }

    public void setFlagEight(boolean check) {
        if (check) {
            setFlags(8L);
        } else {
            clearFlags(8L);
        }
    }

    @Override
    public int getLength(boolean origin) {
        // Only the non-origin length is divided by scale, so 4000 at scale 2.0 gives 2000. A
        // stored scale of 0 falls back to the superclass length instead of dividing by zero.
        if (!origin && getScale() != 0) {
            return (int) (super.getLength(false) / getScale());
        }
        return super.getLength(origin);
    }

    public ImageObject setColor(int color) {
        // The colour becomes a 1x1 image made of its four little-endian bytes.
        return setImageBytes(intToBytes(color), 1, 1);
    }

    public ImageObject setImageBytes(byte[] mediaSource, int grid, int times) {
        // Nothing happens when the bytes equal the current slot 0 bytes, so passing the same bytes
        // with a new width or height leaves the size unchanged. On a change, the source path is
        // cleared, the size and bytes are stored, and 2L is added to eventQueue.
        if (!Arrays.equals(native_getByteArray(0), mediaSource)) {
            setSource((String) null);
            setWidth(grid);
            setHeight(times);
            native_setData(0, mediaSource);
            eventQueue.add(2L);
        }
        return this;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        // Written in the order readFromParcel reads it: inherited state, then the slot 0 bytes.
        super.writeToParcel(dst, flags);
        dst.writeByteArray(native_getByteArray(0));
    }

    private boolean animated;

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /**
     * The show rect (output pixels) of a MOVE animation: from the first rect to the second over
     * the media's time; kept as its region (options 14 and 15).
     */
    public void setAnimationRect(RectF from, RectF to) {
        setRegionF(from, to);
    }

    private boolean backgroundVisible;

    public void setBackgroundVisible(boolean backgroundVisible) {
        this.backgroundVisible = backgroundVisible;
    }

    private boolean blendEnabled;

    public void setBlendEnabled(boolean blendEnabled) {
        this.blendEnabled = blendEnabled;
    }

    private boolean bound;

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    private boolean cacheable;

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    private boolean changed;

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    private boolean drawFrameEnabled;

    public void setDrawFrameEnabled(boolean drawFrameEnabled) {
        this.drawFrameEnabled = drawFrameEnabled;
    }

    public void setEffects(List<EffectParams> effects) {
        setParamList(effects);
    }

    private int fitMode;

    public void setFitMode(int fitMode) {
        this.fitMode = fitMode;
    }

    private int flip;

    public void setFlip(int flip) {
        this.flip = flip;
    }

    private int flipType;

    public void setFlipType(int flipType) {
        this.flipType = flipType;
    }

    private boolean loop;

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    private int method;

    public void setMethod(int method) {
        this.method = method;
    }

    private boolean needsUpdate;

    public void setNeedsUpdate(boolean needsUpdate) {
        this.needsUpdate = needsUpdate;
    }

    private int offsetX;

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    private int offsetY;

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    private Rect rect;

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    private boolean refreshMediaPath;

    public void setRefreshMediaPath(boolean refreshMediaPath) {
        this.refreshMediaPath = refreshMediaPath;
    }

    private int renderMode;

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    private boolean repeat;

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    private int startRotate;
    private int endRotate;

    public void setRotationPivot(int startRotate, int endRotate) {
        this.startRotate = startRotate; this.endRotate = endRotate;
    }

    private int scaleType;

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    private boolean sharedSource;

    public void setSharedSource(boolean sharedSource) {
        this.sharedSource = sharedSource;
    }

    private boolean smooth;

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    private int sourceDuration;

    public void setSourceDuration(int sourceDuration) {
        this.sourceDuration = sourceDuration;
    }

    private float speed = 1f;

    public boolean setSpeed(float speed) {
        // Stores any value without checking and always reports true.
        this.speed = speed;
        return true;
    }

    private int volume;

    public void setVolume(int volume) {
        this.volume = volume;
    }

    private int zOrder;

    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
    }

    private int aspectMode;
    private boolean useAlpha = true;

    public void setAspectMode(int aspectMode) {
        this.aspectMode = aspectMode;
    }

    public void setUseAlpha(boolean useAlpha) {
        this.useAlpha = useAlpha;
    }

    public int getFlipMode() {
        // Returns flipType, not the separate flip field.
        return flipType;
    }

    // Whether the image is fitted to its show rect automatically.
    private boolean autoFit = true;

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }
}
