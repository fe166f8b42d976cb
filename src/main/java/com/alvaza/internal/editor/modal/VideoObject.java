/*
 * Represents a video clip whose settings mostly live in native option slots read and written
 * through native_getLong and native_setData, some of them packed into halves or bytes of a long.
 * Speed is either a constant in option 19 or a curve of points in speedCurve. The curve is encoded
 * against the source length into option 65544, its returned handle serves as the length when power
 * is false, and it is encoded again whenever the clip range or duration changes. Timing changes
 * push events 1 and 3 onto eventQueue. Clip points live in native arrays 0 and 1 and are parcelled
 * along with the curve.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.speed.curve.SpeedCurveCodec;
import com.alvaza.models.SpeedCurvePoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoObject extends ImageObject {
    private static final int KEY_FACTOR = 18;
    private static final int KEY_AUX_VALUE = 22;
    private static final int KEY_EXTRA_DATA = 65545;

    public static final Creator<VideoObject> CREATOR = new Creator<VideoObject>() {
        @Override
        public VideoObject createFromParcel(Parcel source) {
            VideoObject m = new VideoObject();
            m.readFromParcel(source);
            return m;
        }

        @Override
        public VideoObject[] newArray(int size) {
            return new VideoObject[size];
        }
    };

    /**
     * Holds a copy of the points last accepted by setSpeedCurve, or null when a constant speed
     * applies.
     */
    public List<SpeedCurvePoint> speedCurve;
    /**
     * Set by the encoder through a one-element array; getLength(false) returns it while a curve is
     * set, and it is 0 without a curve.
     */
    public long speedCurveHandle;

    private void updateSpeedCurve() {
        // The old handle is kept so that events fire only when the encoded result changes.
        long oldValue = speedCurveHandle;
        if (speedCurve != null && speedCurve.size() > 0) {
            long[] value = new long[]{0};
            // Encoded against the source length from getLength(true), so a new clip range or
            // duration needs a new encode.
            byte[] data = SpeedCurveCodec.encode(speedCurve, getLength(true), value, false);
            native_setData(65544, data);
            speedCurveHandle = value[0];
        } else {
            speedCurveHandle = 0;
        }
        if (oldValue != speedCurveHandle) {
            eventQueue.add(1L);
            eventQueue.add(3L);
        }
    }

    @Override
    public int getLength(boolean power) {
        // Passing power as true, or having no curve, gives the base length; otherwise the curve
        // handle is returned, truncated to int.
        if (power || null == speedCurve || 0 >= speedCurve.size()) {
            return super.getLength(power);
        }
        return (int) speedCurveHandle;
    }

    @Override
    public boolean setClipRange(int pointS, int pointE) {
        // The curve is encoded again even when the base call fails or throws.
        try {
            return super.setClipRange(pointS, pointE);
        } finally {
            updateSpeedCurve();
        }
    }

    public boolean setSpeedCurve(List<SpeedCurvePoint> curve) {
        List<SpeedCurvePoint> temp = null;
        if (curve != null && curve.size() > 0) {
            for (SpeedCurvePoint p : curve) {
                // One point with timeFactor outside 0..1 rejects the whole curve: the current
                // curve is cleared rather than kept, and false is returned.
                if (p.timeFactor < 0 || p.timeFactor > 1) {
                    temp = null;
                    this.speedCurve = temp;
                    updateSpeedCurve();
                    return false;
                }
            }
            // The list is copied, while the points themselves are shared with the caller.
            temp = new ArrayList<>(curve);
        }
        // Null or empty input clears the curve and returns true.
        this.speedCurve = temp;
        updateSpeedCurve();
        return true;
    }

    public VideoObject setPixelSize(int vw, int vh) {
        if (vw >= 0 && vw < 65535) {
            // Keeps the low 32 bits of option 9 and puts the width in the high 32 bits; a value
            // outside 0..65534 skips that half.
            long v = native_getLong(9) & 0xFFFFFFFFL;
            v = v | ((long) vw << 32);
            native_setData(9, v);
        }
        if (vh >= 0 && vh < 65535) {
            long v = native_getLong(10) & 0xFFFFFFFFL;
            v = v | ((long) vh << 32);
            native_setData(10, v);
        }
        // Event 1 is queued even when both sizes were rejected.
        eventQueue.add(1L);
        return this;
    }

    /**
     * 将取值（0~2）存入 key 20 的高 32 位
     *
     * @return false, 取值超出范围
     */
    public boolean intToBytes(int value) {
        if (value < 0 || value > 2) {
            return false;
        }
        // Same packing as setPixelSize: the low half of option 20 is kept and the value goes into
        // the high half.
        long v = native_getLong(20) & 0xFFFFFFFFL;
        v = v | ((long) value << 32);
        native_setData(20, v);
        return true;
    }

    public int getFactor() {
        return native_getInteger(KEY_FACTOR);
    }

    public void setFactor(int factor) {
        native_setData(KEY_FACTOR, factor);
    }

    @Override
    public boolean setSpeed(final float val) {
        return setSpeed(val, false);
    }

    /**
     * 设置播放速率
     *
     * @param val 取值：[0.1, 100]
     * @return true 成功，false 失败
     */
    public boolean setSpeed(final float val, boolean filtered) {
        // Example: 2.5 with filtered true stores 250 | 1 << 16, the speed in hundredths in the low
        // 16 bits and the filter flag in bit 16.
        if (val >= 0.1f && val <= 100f) {
            float oldValue = getSpeedFactor();
            boolean oldFilter = (native_getLong(19) >> 16 & 0x01L) == 1;
            int speed = (int) (val * 100f) & 0xFFFF;
            long temp = filtered ? 1 : 0;
            temp = speed | (temp << 16);
            native_setData(19, temp);
            // A constant speed replaces any curve; the curve is dropped here without another
            // encode.
            speedCurve = null;
            speedCurveHandle = 0;
            // Events fire only when the speed or the filter flag changed.
            if (oldValue != val || oldFilter != filtered) {
                eventQueue.add(1L);
                eventQueue.add(3L);
            }
            return true;
        }
        return false;
    }

    private VideoObject() {
        super();
    }

    public VideoObject(int clipLength, int width, int height) {
        this.setDuration(clipLength);
        this.setWidth(width);
        this.setHeight(height);
        // New clips start at factor 100 with 0 in the high half of option 20.
        setFactor(100);
        intToBytes(0);
    }

    @Override
    public void setDuration(int clipLength) {
        super.setDuration(clipLength);
        updateSpeedCurve();
    }

    public ClipPoint getClipPoint(int index) {
        long data = native_getArrayData(0, index);
        // Array 0 holds packed rectangles decoded by decodeRect, and array 1 holds the matching
        // value at the same index.
        Rect r = decodeRect(data);
        long alpha = native_getArrayData(1, index);
        return new ClipPoint(new RectF(r), (int) alpha);
    }

    public int getClipPointCount() {
        return native_getArrayDataSize(0);
    }

    @Override
    public ImageObject setImageBytes(byte[] data, int width, int height) {
        return setMediaSourceBytes(data, width, height);
    }

    public final VideoObject setMediaSourceBytes(byte[] data, int width, int height) {
        // Raw byte sources are refused for video, so setImageBytes always ends in
        // IllegalAccessError.
        throw new IllegalAccessError("Unsupport method `setMediaSourceBytes`");
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public M copy() {
        return new VideoObject(this);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public Rect getClipRect() {
        Rect rect = super.getClipRect();
        // 未设置区域时，取第一个裁剪点的区域
        if (rect.isEmpty() && getClipPointCount() > 0) {
            // Rounds the first point's float rectangle into the returned Rect in place.
            getClipPoint(0).rect.round(rect);
        }
        return rect;
    }

    public VideoObject(final VideoObject videoObject) {
        super(videoObject);
        // The copy gets its own list and the same handle, without a new encode.
        this.speedCurve = videoObject.speedCurve == null ? null : new ArrayList<>(videoObject.speedCurve);
        this.speedCurveHandle = videoObject.speedCurveHandle;
    }

    public VideoObject(String path, int clipLength, int width, int height, boolean lazy) {
        this(clipLength, width, height);
        setSource(path);
        if (fixedAspect) {
            setFlagBit15(false);
        } else {
            setFlagBit15(lazy);
        }
    }

    public void setFlag4(boolean value) {
        if (value) {
            setFlags(4L);
        } else {
            clearFlags(4L);
        }
    }

    public VideoObject setFlagBit15(boolean set) {
        if (set) {
            setFlags(32768L);
        } else {
            clearFlags(32768L);
        }
        return this;
    }

    public boolean isFlagBit15() {
        return hasFlags(32768L);
    }

    public void setFlag32(boolean value) {
        if (value) {
            setFlags(32L);
        } else {
            clearFlags(32L);
        }
    }

    public void setFlag16(boolean value) {
        if (value) {
            setFlags(16L);
        } else {
            clearFlags(16L);
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "%s,speed(%.3f),factor(%d)", super.toString(), getSpeedFactor(), getFactor());
    }

    public int getFlags() {
        // A negative value in flag slot 0 reads as 0.
        return (int) Math.max(0, getFlagAt(0));
    }

    public int getAuxValue() {
        // Option 22 packs a level above the low byte and a mode in the low byte; the arithmetic
        // shift keeps the level's sign.
        return (int) (native_getLong(KEY_AUX_VALUE) >> 8);
    }

    public byte getMode() {
        byte mode = (byte) (native_getLong(KEY_AUX_VALUE) & 0xFF);
        return mode;
    }

    public boolean setMode(byte mode) {
        // Only modes 0 to 4 are stored, and the level above bit 8 is kept.
        if (mode < 0 || mode > 4) return false;
        native_setData(KEY_AUX_VALUE, (long) getAuxValue() << 8 | mode);
        return true;
    }

    public void setLevel(final int level, AudioObject.EqualizerConfig config) {
        // The equalizer is applied first; then the level is written while the current mode byte is
        // kept, e.g. level 3 with mode 2 gives 770.
        AudioObject.applyEqualizer(this, config);
        native_setData(KEY_AUX_VALUE, (long) level << 8 | getMode());
    }

    /**
     * 设置对象变速附加的额外数据
     */
    public void setExtraData(final byte[] data) {
        // Queues event 1 only, not event 3 as the speed setters do.
        native_setData(KEY_EXTRA_DATA, data);
        eventQueue.add(1L);
    }

    @Override
    public void writeToParcel(Parcel dst, final int flags) {
        super.writeToParcel(dst, flags);
        final int count = getClipPointCount();
        // Each clip point is written as a rectangle long followed by a value long, then the speed
        // curve; readFromParcel appends them in the same order and sets the curve again.
        dst.writeInt(count);
        for (int i = 0; i < count; i++) {
            dst.writeLong(native_getArrayData(0, i));
            dst.writeLong(native_getArrayData(1, i));
        }
        dst.writeTypedList(speedCurve);
    }

    @Override
    public void readFromParcel(Parcel src) {
        super.readFromParcel(src);
        final int count = src.readInt();
        for (int i = 0; i < count; i++) {
            native_setArrayData(0, -1, src.readLong());
            native_setArrayData(1, -1, src.readLong());
        }
        // setSpeedCurve checks the points again and encodes them against the length just read; a
        // curve written as null comes back as null and leaves no curve.
        setSpeedCurve(src.createTypedArrayList(SpeedCurvePoint.CREATOR));
    }

    public static class ClipPoint implements Parcelable {
        public final RectF rect;
        public final int value;

        public ClipPoint(RectF rect, int value) {
            this.rect = rect;
            this.value = value;
        }

        public ClipPoint(Parcel example) {
            rect = example.readParcelable(Rect.class.getClassLoader());
            value = example.readInt();
        }

        public static final Creator<ClipPoint> CREATOR = new Creator<ClipPoint>() {
            @Override
            public ClipPoint createFromParcel(Parcel in) {
                return new ClipPoint(in);
            }

            @Override
            public ClipPoint[] newArray(int size) {
                return new ClipPoint[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The rectangle is written first and then the value, the order that the Parcel
            // constructor reads.
            dest.writeParcelable(rect, flags);
            dest.writeInt(value);
        }
    }

    private boolean audioEnabled;

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    private int audioMixFactor;

    public void setAudioMixFactor(int audioMixFactor) {
        this.audioMixFactor = audioMixFactor;
    }

    private int audioType;

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    private boolean backgroundVisible;

    public void setBackgroundVisible(boolean backgroundVisible) {
        this.backgroundVisible = backgroundVisible;
    }

    private int fitMode;

    public void setFitMode(int fitMode) {
        this.fitMode = fitMode;
    }

    private int independentMode;

    public void setIndependentMode(int independentMode) {
        this.independentMode = independentMode;
    }

    private byte[] mixCurve;

    public void setMixCurve(byte[] mixCurve) {
        this.mixCurve = mixCurve;
    }

    private int filterType;
    private AudioObject.EqualizerConfig equalizer;

    public void setMusicFilter(int filterType, AudioObject.EqualizerConfig equalizer) {
        this.filterType = filterType; this.equalizer = equalizer;
    }

    private boolean softwareDecoder;

    public void setSoftwareDecoder(boolean softwareDecoder) {
        this.softwareDecoder = softwareDecoder;
    }

    private int audioFadeIn;
    private int audioFadeOut;

    public void setAudioFade(int audioFadeIn, int audioFadeOut) {
        this.audioFadeIn = audioFadeIn; this.audioFadeOut = audioFadeOut;
    }

    private boolean forceSWDecoder;

    public void setForceSWDecoder(boolean forceSWDecoder) {
        this.forceSWDecoder = forceSWDecoder;
    }

    private byte[] mixFactorPoints;

    public void setMixFactorPoints(byte[] mixFactorPoints) {
        this.mixFactorPoints = mixFactorPoints;
    }

    private byte musicNsLevel;

    public void setMusicNsLevel(byte musicNsLevel) {
        this.musicNsLevel = musicNsLevel;
    }

    private boolean realTime;

    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    private boolean audioMute;

    public void setAudioMute(boolean audioMute) {
        this.audioMute = audioMute;
    }

    // When set, clips are never created with the lazy flag (bit 15).
    public static boolean fixedAspect;
    private int mixMode;

    /** The speed stored in hundredths in the low 16 bits of option 19 (see setSpeed). */
    public float getSpeedFactor() {
        int speed = (int) (native_getLong(19) & 0xFFFF);
        // A stored 0 reads as 1; e.g. 250 reads as 2.5.
        return speed > 0 ? speed / 100f : 1f;
    }

    public String getSourcePath() {
        return getPath();
    }

    public void setMixMode(int mixMode) {
        this.mixMode = mixMode;
    }

    // Export copies this clip's source instead of re-encoding it; a clone shares its source.
    private boolean requiresCopy;
    private boolean cloneFlag;

    public void setRequiresCopy(boolean requiresCopy) {
        this.requiresCopy = requiresCopy;
    }

    public void setCloneFlag(boolean cloneFlag) {
        this.cloneFlag = cloneFlag;
    }
}
