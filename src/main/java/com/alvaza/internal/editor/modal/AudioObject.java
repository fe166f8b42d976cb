/*
 * Models an audio clip whose native settings are packed into long slots: slot 20 holds channel
 * mode, stretch and quality bytes, slot 19 holds the speed factor times 100 plus a pitch bit, and
 * slot 22 holds the equalizer id and mode. Speed comes either from a constant factor or from a
 * curve. setSpeedFactor drops any curve, while setSpeedCurve validates the points and
 * updateSpeedCurve encodes them against the original length. When the effective speed changes,
 * events 1 and 3 are queued. getLength(false) then reports the curve's encoded length or the base
 * length divided by the factor. EqualizerConfig writes equalizer settings in a fixed order for
 * applyEqualizer.
 */
package com.alvaza.internal.editor.modal;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.speed.curve.SpeedCurveCodec;
import com.alvaza.internal.editor.utils.ParcelWrapper;
import com.alvaza.models.SpeedCurvePoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 音频对象类
 */

public class AudioObject extends Media {
    /**
     * Uses the private no-argument constructor, so every field comes from the base class parcel
     * data.
     */
    public static final Parcelable.Creator<AudioObject> CREATOR = new Parcelable.Creator<AudioObject>() {
        @Override
        public AudioObject createFromParcel(Parcel source) {
            AudioObject obj = new AudioObject();
            obj.readFromParcel(source);
            return obj;
        }

        @Override
        public AudioObject[] newArray(int size) {
            return new AudioObject[size];
        }
    };
    /**
     * Holds the value SpeedCurveCodec.encode writes into its one-element array. It is 0 when there
     * is no curve, and getLength(false) returns it as the length while a curve is set.
     */
    public long speedCurveId;

    /**
     * Null or a copied, validated list. Its time factors lie in [0, 1].
     */
    public List<SpeedCurvePoint> speedCurve;

    private AudioObject() {
    }

    /**
     * 拷贝构造器
     *
     * @param src 被拷贝对象
     */
    public AudioObject(AudioObject src) {
        // The curve list is copied, so the two objects can add or remove points on their own, but
        // the SpeedCurvePoint objects themselves are shared.
        super(src);
        speedCurveId = src.speedCurveId;
        speedCurve = src.speedCurve == null ? null : new ArrayList<>(src.speedCurve);
    }

    /**
     * 通过文件路径创建AudioObject对象
     *
     * @param src      素材源
     * @param duration 时长
     */
    public AudioObject(String src, int duration) {
        // setChannelMode reads stretch and quality back from slot 20 to keep them, so these
        // defaults are packed in one after another.
        setDuration(duration);
        setSource(src);
        setFactor(100);
        setChannelMode(2);
        setPitchPreserved(true);
    }

    /**
     * channel goes in bits 0 to 7, stretch in bits 8 to 15 and q in bits 16 to 23. For example,
     * channel 2, stretch 1 and q 0 give 0x102.
     */
    private void setPacked(int channel, int stretch, int q) {
        long temp = channel | (stretch << 8) | (q << 16);
        native_setData(20, temp);
    }

    /**
     * 应用均衡器
     *
     * @param media   Media
     * @param eConfig EqualizerConfig
     */
    public static void applyEqualizer(Media media, EqualizerConfig eConfig) {
        // A null config sends null to slot 65538. Otherwise the serialized config bytes are sent.
        // The wrapper is recycled after either case.
        ParcelWrapper data = ParcelWrapper.obtain();
        if (eConfig != null) {
            eConfig.writeTo(data);
            media.native_setData(65538,
                    data.toBytes());
        } else
            media.native_setData(65538, null);
        data.recycle();
    }

    /**
     * 计算分段时间点
     *
     * @param media     Media
     * @param threshold 阈值
     * @return int[] 时间点(单位:毫秒)，没有时为null
     */
    public static int[] computeSegments(Media media, float threshold) {
        // The threshold is sent through slot 4096, and the reply is read into the same parcel. The
        // reply holds an int count followed by that many floats, each scaled by 1000 and
        // truncated. For example, 1.2345 becomes 1234. null is returned when there is no reply or
        // the count is not positive.
        int[] times = null;
        Parcel src = Parcel.obtain();
        try {
            src.writeFloat(threshold);
            media.native_setData(4096, src.marshall());
            byte[] data = media.native_getByteArray(4096);
            if (data != null) {
                src.unmarshall(data, 0, data.length);
                src.setDataPosition(0);
                int size = src.readInt();
                if (size > 0) {
                    times = new int[size];
                    for (int i = 0; i < size; i++) {
                        times[i] = (int) (src.readFloat() * 1000f);
                    }
                }
            }
        } finally {
            src.recycle();
        }
        return times;
    }

    public int[] computeSegments(float threshold) {
        return computeSegments(this, threshold);
    }

    /**
     * 获取音频变速声道.
     *
     * @return int
     */
    public int getChannelMode() {
        // The channel mode is the low byte of slot 20.
        return (int) (native_getLong(20) & 0XFF);
    }

    /**
     * 设置音频变速声道，超出0~2时使用2
     *
     * @param channel int
     * @return boolean
     */
    public boolean setChannelMode(int channel) {
        boolean bRet = true;

        if (channel < 0 || channel > 2) {
            bRet = false;
            channel = 2;
        }

        setPacked(channel, getStretch(), getQuality());
        return bRet;
    }

    /**
     * 得到音频变速时间的算法
     *
     * @return int
     */
    public int getStretch() {
        return (int) ((native_getLong(20) >> 8) & 0xFF);
    }

    /**
     * 设置音频变速时间的算法，超出0~2时使用0
     *
     * @param stretch int
     * @return AudioObject
     */
    public AudioObject setStretch(int stretch) {
        // Out-of-range values fall back to 0. Channel and quality are re-read so that the other
        // bytes of slot 20 stay as they are.
        if (stretch < 0 || stretch > 2) {
            stretch = 0;
        }
        setPacked(getChannelMode(), stretch, getQuality());
        return this;
    }

    /**
     * 获取质量配置
     *
     * @return int
     */
    public int getQuality() {
        return (int) ((native_getLong(20) >> 16) & 0xFF);
    }

    /**
     * 质量配置，超出0~2时使用0
     *
     * @param quality int
     * @return AudioObject
     */
    public AudioObject setQuality(int quality) {
        // Out-of-range values fall back to 0. Channel and stretch are kept by reading them back
        // before packing.
        if (quality < 0 || quality > 2) {
            quality = 0;
        }
        setPacked(getChannelMode(), getStretch(), quality);
        return this;
    }

    /**
     * 获取音频因子值
     *
     * @return int
     */
    public int getFactor() {
        return native_getInteger(18);
    }

    /**
     * 设置音频因子值
     *
     * @param factor int 音频因子值
     */
    public void setFactor(int factor) {
        native_setData(18, factor);
    }

    @Override
    public int getType() {
        return 1;
    }

    private void updateSpeedCurve() {
        // A non-empty curve is encoded against the unscaled length getLength(true) and sent to
        // slot 65544. Without a curve, only the id is cleared and nothing is sent. Events 1 and 3
        // are queued only when the id actually changes.
        long oldSpeedCurve = speedCurveId;
        if (speedCurve != null && speedCurve.size() > 0) {
            long[] tempId = new long[]{0};
            byte[] speedCurveData = SpeedCurveCodec.encode(speedCurve,
                    getLength(true), tempId, false);
            speedCurveId = tempId[0];
            native_setData(65544,
                    speedCurveData);
        } else {
            speedCurveId = 0L;
        }
        if (oldSpeedCurve != speedCurveId) {
            eventQueue.add(1L);
            eventQueue.add(3L);
        }

    }

    public void setEqualizer(int eqMode, EqualizerConfig eConfig) {
        // The config is applied first. Then the current equalizer id is read from slot 22 and
        // repacked with the new mode in the bits above the low byte.
        applyEqualizer(this, eConfig);
        int equalizerID = (int) getEqualizerId();
        long temp = ((long) eqMode << 8) | equalizerID;
        native_setData(22, temp);
    }

    /**
     * 获取均衡器的类型ID
     *
     * @return 均衡器的类型ID
     */
    public byte getEqualizerId() {
        // The equalizer id is the low byte of slot 22.
        long temp = native_getLong(22);
        return ((byte) (temp & 0XFFL));
    }

    /**
     * 设置均衡器的类型ID
     *
     * @param type 均衡器的类型ID，取值(0~4)
     * @return a boolean result
     */
    public boolean setEqualizerId(byte type) {
        // Ids outside 0 to 4 leave slot 22 unchanged and return false. A valid id keeps the
        // current mode in the upper bits.
        if (type < 0 || type > 4) {
            return false;
        }
        int equalizerMode = getEqualizerMode();
        long temp = (((long) equalizerMode) << 8) | (long) type;
        native_setData(22, temp);
        return true;
    }

    /**
     * 获取均衡器的模式
     *
     * @return a int result
     */
    public int getEqualizerMode() {
        long temp = native_getLong(22);
        // The mode is every bit above the low byte of slot 22.
        return ((int) (temp >> 8));
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * 设置音频路径.
     *
     * @param path String
     */
    @Override
    public void setSource(String path) {
        super.setSource(path);
    }

    /**
     * 设置是否保持音调
     *
     * @param preserved boolean
     */
    public void setPitchPreserved(boolean preserved) {
        // Pitch preservation is flag bit 8L.
        if (preserved) {
            setFlags(8L);
        } else {
            clearFlags(8L);
        }
    }


    public void setCurveData(byte[] bytes) {
        // The raw bytes go to slot 65545 and only event 1 is queued. speedCurve and speedCurveId
        // are left as they are.
        native_setData(65545, bytes);
        eventQueue.add(1L);

    }


    /**
     * @param factor float 因素 0.1 ~ 100
     * @return boolean
     */
    public boolean setSpeedFactor(float factor, boolean pitchPreserved) {
        // Factors outside 0.1 to 100 return false and change nothing. Otherwise the factor times
        // 100 is truncated into the low 16 bits, with the pitch flag at bit 16. For example, 1.5
        // with pitch kept gives 0x10096. Any speed curve is dropped.
        boolean bRet = true;
        if (!(factor >= 0.1 && factor <= 100)) {
            bRet = false;
        } else {
            float beforSpeedFactor = getSpeedFactor();
            boolean pitchPreservedBefor = ((native_getLong(19) >> 16) & 0X1L) == 1L ? true : false;
            native_setData(19,
                    (pitchPreserved ? 0x1L : 0x0L) << 16
                            | ((int) (factor * 100) & 0xFFFF));
            speedCurve = null;
            speedCurveId = 0L;
            // The earlier factor was read back from slot 19 and is truncated to hundredths. So a
            // factor such as 0.333, stored as 33, compares as changed every time it is set and
            // queues both events again.
            if (beforSpeedFactor != factor || pitchPreservedBefor != pitchPreserved) {
                eventQueue.add(1L);
                eventQueue.add(3L);
            }
        }

        return bRet;
    }

    /**
     * 设置速度曲线
     *
     * @param curve 速率曲线，横坐标为时间比例，支持的范围是[0.0,1.0]
     * @return boolean
     */
    public boolean setSpeedCurve(List<SpeedCurvePoint> curve) {
        // One point with a time factor outside [0, 1] rejects the whole curve: the curve is
        // cleared and false is returned. A null or empty list also clears the curve but returns
        // true. A valid list is copied before it is stored.
        boolean result = true;
        if (curve != null && curve.size() > 0) {
            for (SpeedCurvePoint speedCurvePoint : curve) {
                float timeFactor = speedCurvePoint.timeFactor;
                if (timeFactor < 0 || timeFactor > 1) {
                    curve = null;
                    result = false;
                    break;
                }
            }
            if (result)
                curve = new ArrayList<>(curve);
        } else {
            curve = null;
        }
        speedCurve = curve;
        updateSpeedCurve();
        return result;
    }

    /**
     * 获取当前速度因子的值
     *
     * @return float
     */
    public float getSpeedFactor() {
        // Reads the low 16 bits of slot 19 and divides by 100. If no factor was ever written, this
        // is 0.
        float num = (native_getLong(19) & 0XFFFFL);
        return num / 100f;
    }

    @Override
    public int getLength(boolean origin) {
        if (!origin && speedCurve != null && speedCurve.size() > 0)
            return (int) (speedCurveId);
        if (!origin && getSpeedFactor() != 0)
            return (int) (super.getLength(false) / getSpeedFactor());
        return super.getLength(origin);
    }

    /**
     * 设置裁剪范围
     *
     * @param start 开始
     * @param end   结束
     * @return boolean 是否可以剪辑
     */
    @Override
    public boolean setClipRange(int start, int end) {
        // The curve is encoded against the clip length, so it is re-encoded in finally, even when
        // the base call throws.
        try {
            return super.setClipRange(start, end);
        } finally {
            updateSpeedCurve();
        }
    }

    /**
     * @param duration int 播放时长
     * @brief 设置显示时间
     */
    @Override
    public void setDuration(int duration) {
        // Re-encodes any curve after the duration changes, because the encoding depends on the
        // length.
        super.setDuration(duration);
        updateSpeedCurve();
    }

    /**
     * @param offsetX int
     * @param offsetY int
     * @return Media
     */
    @Override
    public Media setOffset(int offsetX, int offsetY) {
        // withOffset calls the base setOffset directly, so this override does not recurse and
        // still returns this object.
        return withOffset(offsetX, offsetY);
    }

    /**
     * @param offsetX int
     * @param offsetY int
     * @return AudioObject
     */
    public AudioObject withOffset(int offsetX, int offsetY) {
        super.setOffset(offsetX, offsetY);
        return this;

    }

    /**
     * 复制媒体项及其所有属性
     *
     * @return Media
     */
    @Override
    public Media copy() {
        return new AudioObject(this);
    }


    /**
     * <p>
     * The current implementation will use {@link #copy()} internally.
     * </p>
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * 以字符串形式获取详细数据
     *
     * @return String
     */
    @Override
    public String toString() {
        return String.format("%s,factor(%d)", super.toString(), getFactor());
    }

    /**
     * Equalizer Dsp.
     */
    public final static class EqualizerConfig {
        public EqualizerPreset preset;
        public String name;
        public float amount;
        public CurvePoint[] lowPoints;
        public CurvePoint[] highPoints;
        public double bassGain = 1.0;
        public double midGain = 1.0;
        public double trebleGain = 1.0;
        public int[] bandIndexes = new int[31];
        public float[] bandGains = new float[31];

        public EqualizerConfig() {
        }

        /**
         * Only midGain is written.
         */
        public EqualizerConfig setReverbLevel(double midGain) {
            this.midGain = midGain;
            return this;
        }

        public EqualizerConfig setGain(float amount) {
            // The negated comparisons also catch NaN, so NaN and any amount outside 0.01 to 100
            // become 0.
            if (!(amount >= 0.01) || !(amount <= 100f)) {
                amount = 0f;
            }
            this.amount = amount;
            return this;
        }

        public EqualizerConfig setName(String name) {
            this.name = name;
            return this;
        }

        public EqualizerConfig setBandGains(float[] bandGains) {
            // Null arrays or arrays shorter than 31 are ignored and the current bands are kept. A
            // longer array is copied whole.
            if (bandGains != null && bandGains.length >= 31) {
                this.bandGains = Arrays.copyOf(bandGains, bandGains.length);
            }
            return this;
        }

        public EqualizerConfig setBandIndexes(int[] bandIndexes) {
            if (bandIndexes != null && bandIndexes.length >= 31) {
                this.bandIndexes = Arrays.copyOf(bandIndexes, bandIndexes.length);
            }
            return this;
        }

        public EqualizerConfig setHighPoints(CurvePoint[] highPoints) {
            this.highPoints = highPoints;
            return this;
        }

        /**
         * The order is the three gains, the high point count and points, the low point count and
         * points, a preset marker (1 with the preset, or -1), then amount, band indexes, band
         * gains and name. A reader must follow this exact order.
         */
        public void writeTo(ParcelWrapper data) {
            data.writeDouble(bassGain);
            data.writeDouble(midGain);
            data.writeDouble(trebleGain);
            if (highPoints != null && highPoints.length > 0) {
                data.writeInt(highPoints.length);
                for (CurvePoint p : highPoints) {
                    p.writeTo(data);
                }
            } else {
                data.writeInt(0);
            }

            if (lowPoints != null && lowPoints.length > 0) {
                data.writeInt(lowPoints.length);
                for (CurvePoint p : lowPoints) {
                    p.writeTo(data);
                }
            } else {
                data.writeInt(0);
            }

            if (null != preset) {
                data.writeInt(1);
                preset.writeTo(data);
            } else {
                data.writeInt(-1);
            }
            data.writeFloat(amount);
            data.writeIntArray(bandIndexes);
            data.writeFloatArray(bandGains);
            data.writeString(name);
        }

        public EqualizerConfig setLowPoints(CurvePoint[] lowPoints) {
            this.lowPoints = lowPoints;
            return this;
        }

        public static class CurvePoint {
            public float x;
            public float y;

            public CurvePoint(float x, float y) {
                this.x = x;
                this.y = y;
            }

            /**
             * Writes x then y, as two floats.
             */
            public void writeTo(ParcelWrapper data) {
                data.writeFloat(x);
                data.writeFloat(y);
            }
        }

        public static class EqualizerPreset {

            public int presetId;
            public int band;
            public String label;
            public String tag;
            public int attack, release;
            public int ratio;
            public int knee;
            public int threshold, makeup;

            /**
             * Ten fields in a fixed order: six ints split by the two strings after band.
             */
            public void writeTo(ParcelWrapper data) {
                data.writeInt(presetId);
                data.writeInt(band);
                data.writeString(label);
                data.writeString(tag);
                data.writeInt(attack);
                data.writeInt(release);
                data.writeInt(ratio);
                data.writeInt(knee);
                data.writeInt(threshold);
                data.writeInt(makeup);
            }
        }
    }

    /**
     * From here on, each setter only stores its values in private fields of this class.
     */
    private boolean fadeEnabled;

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    private int fadeIn;
    private int fadeOut;

    public void setFadeInOut(int fadeIn, int fadeOut) {
        this.fadeIn = fadeIn; this.fadeOut = fadeOut;
    }

    private int filterType;
    private EqualizerConfig equalizer;

    public void setMusicFilter(int filterType, EqualizerConfig equalizer) {
        this.filterType = filterType; this.equalizer = equalizer;
    }

    private byte musicNsLevel;

    public void setMusicNsLevel(byte musicNsLevel) {
        this.musicNsLevel = musicNsLevel;
    }

    private byte nsLevel;

    public void setNsLevel(byte nsLevel) {
        this.nsLevel = nsLevel;
    }

    private boolean repeatEnabled;

    public void setRepeatEnabled(boolean repeatEnabled) {
        this.repeatEnabled = repeatEnabled;
    }

    private int trimStart;
    private int trimEnd;

    public void setTrim(int trimStart, int trimEnd) {
        this.trimStart = trimStart; this.trimEnd = trimEnd;
    }

    private int volume;
    private int volume2;

    public void setVolume(int volume, int volume2) {
        this.volume = volume; this.volume2 = volume2;
    }

    private int fadeInTime;
    private int fadeOutTime;

    public void setFadeTime(int fadeInTime, int fadeOutTime) {
        this.fadeInTime = fadeInTime; this.fadeOutTime = fadeOutTime;
    }

    private byte[] mixFactorPoints;

    public void setMixFactorPoints(byte[] mixFactorPoints) {
        this.mixFactorPoints = mixFactorPoints;
    }

    /**
     * Returns getPath(), the path the base class keeps for this media.
     */
    public String getSourcePath() {
        return getPath();
    }

    /**
     * Uses the same value for both volume fields.
     */
    public void setVolume(int volume) {
        setVolume(volume, volume);
    }
}
