/*
 * Abstract base for a visual media item whose state lives mostly in numbered native options:
 * setters encode values with native_setData, often packed into the high and low 32 bits of a long
 * or marshalled through ParcelWrapper, and most of them push 1L onto eventQueue. The nested enums
 * are stored by ordinal, and their int valueOf methods turn out-of-range numbers into the first
 * constant. Effect parameters flow from setParamList through setParams, updateParams, packParams,
 * appendKey and applyEffectValues into one byte blob under option 65537. Along the way keyTimes
 * records the keys written, and commitKeyFrame stores its first entry in option 4. The fields
 * kind, layerIndex, anchor, animParam, rotationMode and mediaMissing are shared state that later
 * calls read back: setAnimation and setRegion resend the anchor, and a missing path makes several
 * setters skip their work.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.internal.editor.utils.ParcelWrapper;
import com.alvaza.models.BlendParameters;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class VisualM extends Media implements FrameSource, ParamHolder {

    /**
     * Written as its ordinal by ParamValue.writeTo, KeyFrame.writeTo, KeyFrame.writeToParcel and
     * setAnimation, so the order of the constants is part of every stored value.
     */
    public enum Interpolator {
        LINER,
        ACCELERATE_DECELERATE,
        ACCELERATE,
        DECELERATE,
        CYCLE;

        Interpolator() {
        }

        /**
         * Any ordinal outside 0..4, negative ones included, falls back to LINER; for example 7
         * gives LINER. This int overload sits beside the enum's generated valueOf(String).
         */
        public static Interpolator valueOf(int ordinal) {
            ordinal = ordinal < 0 || ordinal >= Interpolator.values().length ? 0 : ordinal;
            return values()[ordinal];
        }
    }

    /**
     * Stored by ordinal in the low part of option 13 by setAnimation and in KeyFrame records.
     * setClipRects treats every constant after STATIC as animated.
     */
    public enum AnimationType2 {
        STATIC,
        MOVE,
        ZOOM_IN,
        ZOOM_OUT,
        FADE_IN,
        FADE_OUT,
        EXPAND,
        SCROLL,
        SHAKE,
        STRETCH;

        AnimationType2() {
        }

        /**
         * Out-of-range input, such as -1 or 10, falls back to STATIC. getAnimationType relies on
         * this for whatever it reads from option 13.
         */
        public static AnimationType2 valueOf(int ordinal) {
            ordinal = ordinal < 0 || ordinal >= AnimationType2.values().length ? 0 : ordinal;
            return values()[ordinal];
        }
    }

    /**
     * A source crop given by type, index and bounds. setSourceRegion compares it with equals to
     * decide whether anything changed, and sends toBytes() to option 65546.
     */
    public static class CropRegion {
        public int cropType;
        public int cropIndex;
        public Rect bounds;

        public CropRegion(int cropType, int cropIndex, Rect bounds) {
            super();
            this.cropType = cropType;
            this.cropIndex = cropIndex;
            // A copy, so later changes to the caller's Rect do not alter this region.
            this.bounds = new Rect(bounds);
        }

        public CropRegion(CropRegion other) {
            // Goes through the main constructor, which copies the bounds again, so the two regions
            // share no Rect.
            this(other.cropType, other.cropIndex, other.bounds);
        }

        /**
         * The field order (type, index, bounds) fixes the byte layout. The finally block returns
         * the pooled wrapper even if marshall throws.
         */
        public byte[] toBytes() {
            ParcelWrapper wrapper = ParcelWrapper.obtain();
            try {
                wrapper.write(cropType);
                wrapper.write(cropIndex);
                wrapper.write(bounds);
                return wrapper.marshall();
            } finally {
                wrapper.recycle();
            }
        }

        @Override
        public boolean equals(Object o) {
            // Object.equals is identity, so this only short-circuits the same instance. The class
            // check that follows rejects subclasses.
            if (super.equals(o)) {
                return true;
            }
            if (o == null || CropRegion.class != o.getClass())
                return false;
            CropRegion other = (CropRegion) o;
            // Equal only when bounds (compared through EditorUtils.equalsSafe), type and index all
            // match.
            return EditorUtils.equalsSafe(other.bounds, this.bounds)
                    && other.cropType == this.cropType
                    && other.cropIndex == this.cropIndex;
        }

    }

    /**
     * One timed transform key: a rect, or a point with scale, or a quad, plus animation type,
     * interpolator, alpha and rotation. The Parcel form carries time, tag, order, anchor, bounds,
     * rect, both enum ordinals and quad. point, scale, alpha and rotate are not in the parcel, so
     * a parcelled copy has their field defaults. writeTo uses a different layout that spells the
     * quad out as points.
     */
    public static class KeyFrame implements Parcelable {
        /**
         * 时间线
         */
        public long time;
        /**
         * 标签
         */
        public int tag;
        /**
         * Set by the rect constructors and by setHeight, and written right after tag in both
         * serial forms.
         */
        public int order;
        /**
         * Defaults to (0.5, 0.5). The four-argument rect constructor replaces it, even with null,
         * and so does the Parcel constructor.
         */
        public PointF anchor = new PointF(0.5F, 0.5F);

        public RectF bounds;
        public RectF rect;
        public PointF point = new PointF();
        /**
         * NaN means no scale. setPoint caps any real value at 32.
         */
        public float scale = Float.NaN;

        /**
         * 过渡动画类型
         */
        public AnimationType2 animType = AnimationType2.MOVE;
        /**
         * 过渡动画插补器
         */
        public Interpolator interpolator = Interpolator.LINER;

        /**
         * Null unless set through setQuad, which stores a new Quad2 built from its argument, or
         * read from a parcel.
         */
        public Quad2 quad;


        /**
         * 解析Parcel
         *
         * @param in Parcel
         */
        public KeyFrame(Parcel in) {

            // Must read in exactly the order writeToParcel writes: long, two ints, three
            // parcelables, two enum ordinals, then quad.
            time = in.readLong();
            tag = in.readInt();
            order = in.readInt();

            // A parcelable written as null comes back as null, so anchor can lose its (0.5, 0.5)
            // default here.
            anchor = in.readParcelable(PointF.class.getClassLoader());

            bounds = in.readParcelable(RectF.class.getClassLoader());
            rect = in.readParcelable(RectF.class.getClassLoader());

            // Ordinals beyond the enum range map to MOVE's neighbour constants' first entry
            // (STATIC or LINER) through the lenient int valueOf.
            animType = AnimationType2.valueOf(in.readInt());
            interpolator = Interpolator.valueOf(in.readInt());

            quad = in.readParcelable(Quad2.class.getClassLoader());
        }

        /**
         * 时间戳、矩形区域、顺序
         *
         * @param time  时间戳
         * @param rect  矩形区域
         * @param order 顺序
         */
        public KeyFrame(long time, RectF rect, int order) {
            // Passes a null anchor, so frames built this way end with anchor null rather than the
            // centre default.
            this(time, rect, order, null);
        }

        /**
         * 时间戳、原点、缩放
         *
         * @param time  时间戳
         * @param point 原点
         * @param scale 缩放 (最大32) 或者 NaN
         */
        public KeyFrame(long time, PointF point, float scale) {
            this.time = time;

            // setPoint stores the point and the capped scale, and derives rect from them.
            setPoint(point, scale);
        }

        /**
         * 4个顶点定动画
         *
         * @param time 时间戳
         * @param quad 矩形区域
         */
        public KeyFrame(long time, Quad2 quad) {
            this.time = time;
            // Only time and quad are set; rect stays null, and animType and interpolator keep
            // their defaults.
            setQuad(quad);
        }

        public KeyFrame(long time, RectF rect, int order, PointF anchor) {
            this.time = time;
            // Stores the caller's rect and anchor objects themselves, so later changes to them
            // show up in this frame.
            this.rect = rect;
            this.order = order;
            this.anchor = anchor;
        }

        public float getScale() {
            // NaN when no scale was given.
            return scale;
        }

        public KeyFrame setTag(int tag) {
            this.tag = tag;
            return this;
        }

        // Transparency of this key frame, 0-100, and its rotation in degrees.
        public int alpha = 100;
        /**
         * Degrees as given; setRotate does no wrapping or rounding.
         */
        public int rotate;

        public KeyFrame setRotate(int rotate) {
            this.rotate = rotate;
            return this;
        }

        public KeyFrame setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        /**
         * Returns early only when the point equals the current one, the scale is the same, and the
         * current scale is a real number. Otherwise a non-null point is copied, scale is capped at
         * 32, and rect gets left=x, top=y, right=bottom=scale*1000. Example: point (10, 20) with
         * scale 40 stores scale 32 and rect (10, 20, 32000, 32000). A null point keeps the
         * previous point, and a NaN scale leaves rect's coordinates unchanged.
         */
        public KeyFrame setPoint(PointF point, float scale) {
            if ((point != null && point.equals(this.point))
                    && this.scale == scale
                    && !Float.isNaN(this.scale)) {
                return this;
            }
            if (point != null) {
                this.point = new PointF(point.x, point.y);
            }
            this.scale = !Float.isNaN(scale) ? Math.min(32, scale) : Float.NaN;
            // Created even for a NaN scale, so rect is never null after setPoint.
            if (rect == null) rect = new RectF();
            // 宽高按缩放值 * 1000 写入
            if (!Float.isNaN(this.scale))
                rect.set(this.point.x, this.point.y, this.scale * 1000, this.scale * 1000);
            return this;
        }

        public KeyFrame setQuad(Quad2 quad) {
            // Builds a new Quad2 from the argument, so later changes to the argument do not affect
            // this frame.
            this.quad = new Quad2(quad);
            return this;
        }

        /**
         * Despite its name it sets order.
         */
        public KeyFrame setHeight(int order) {
            this.order = order;
            return this;
        }


        /**
         * The field order here differs from writeToParcel because the quad is written as corner
         * points. A frame with a quad writes four points (top-left, top-right, bottom-left,
         * bottom-right); a frame without one writes a single null point, so records vary in
         * length.
         */
        public void writeTo(ParcelWrapper wrapper) {
            wrapper.write(time);
            wrapper.write(tag);
            wrapper.write(order);
            wrapper.write(anchor);
            wrapper.write(bounds);
            wrapper.write(rect);
            wrapper.write(animType.ordinal());
            wrapper.write(interpolator.ordinal());
            // Holds the last corner so both branches end at the single write below; for a null
            // quad that write is the null point.
            PointF bottomRight;
            if (quad == null) {
                bottomRight = null;
            } else {
                wrapper.write(quad.getTopLeft());
                wrapper.write(quad.getTopRight());
                wrapper.write(quad.getBottomLeft());
                bottomRight = quad.getBottomRight();
            }
            wrapper.write(bottomRight);
        }

        @Override
        public int describeContents() {
            // No file descriptors are carried, so 0.
            return 0;
        }

        /**
         * 写入到parcel
         *
         * @param dest  Parcel
         * @param flags int
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in the same order as the Parcel constructor reads.
            dest.writeLong(time);
            dest.writeInt(tag);
            dest.writeInt(order);
            dest.writeParcelable(anchor, flags);
            dest.writeParcelable(bounds, flags);
            dest.writeParcelable(rect, flags);
            dest.writeInt(animType.ordinal());
            dest.writeInt(interpolator.ordinal());
            dest.writeParcelable(quad, flags);
        }

        /**
         * Required by the Parcelable contract to rebuild KeyFrame instances from a Parcel.
         */
        public static final Creator<KeyFrame> CREATOR = new Creator<KeyFrame>() {
            @Override
            public KeyFrame createFromParcel(Parcel source) {
                return new KeyFrame(source);
            }

            @Override
            public KeyFrame[] newArray(int size) {
                return new KeyFrame[size];
            }
        };

    }


    /**
     * A named effect value with an optional second value, an interpolator and a type tag.
     * EffectParams.values holds these, and writeTo emits them in a fixed order.
     */
    public static class ParamValue<T> {

        /**
         * 0 unless setType is called; in this file only IntParam sets it, to 1.
         */
        public int type;
        public T value;
        /**
         * The float put methods replace a NaN second value with the first one. The Point, PointF,
         * Rect, RectF, points and bytes variants often leave it null.
         */
        public T secondValue;
        /**
         * May be null (putIntParam without an interpolator, PointsParam, BytesParam). writeTo then
         * writes 0, the same number as LINER.
         */
        public Interpolator interpolator;

        public ParamValue(T value, T secondValue, Interpolator interpolator) {
            super();

            this.interpolator = interpolator;
            this.value = value;
            this.secondValue = secondValue;
        }

        public ParamValue<T> setType(int type) {
            this.type = type;
            return this;
        }

        public T getValue() {
            return value;
        }

        /**
         * value and secondValue have the erased static type T, so the wrapper's write overload for
         * Object is chosen at compile time and their runtime type decides the encoding. The
         * interpolator ordinal and type follow them.
         */
        public void writeTo(ParcelWrapper wrapper) {
            wrapper.write(value);
            wrapper.write(secondValue);
            wrapper.write(interpolator != null ? interpolator.ordinal() : 0);
            wrapper.write(type);
        }

    }

    /**
     * Boxes both primitives, so value and secondValue are never null.
     */
    public static class FloatParam extends ParamValue<Float> {
        public FloatParam(float f, float secondValue, Interpolator interpolator) {
            super(f, secondValue, interpolator);
        }
    }

    /**
     * Same payload as IntParam but keeps type 0. put(String, int…) builds this, while putIntParam
     * builds IntParam.
     */
    public static class IntegerParam extends ParamValue<Integer> {
        public IntegerParam(int i, int secondValue, Interpolator interpolator) {
            super(i, secondValue, interpolator);
        }
    }

    /**
     * Used by put(String, Rect…), whose short form leaves secondValue null.
     */
    public static class RectParam extends ParamValue<Rect> {
        public RectParam(Rect rect, Rect secondValue, Interpolator interpolator) {
            super(rect, secondValue, interpolator);
        }
    }

    /**
     * Used by the RectF put methods and the EffectParams(RectF) constructor, with a null second
     * value in the short forms.
     */
    public static class RectFParam extends ParamValue<RectF> {
        public RectFParam(RectF rect, RectF secondValue, Interpolator interpolator) {
            super(rect, secondValue, interpolator);
        }
    }

    /**
     * Used by the PointF put methods; the one- and two-argument forms pass LINER.
     */
    public static class PointFParam extends ParamValue<PointF> {
        public PointFParam(PointF p, PointF secondValue, Interpolator interpolator) {
            super(p, secondValue, interpolator);
        }
    }

    /**
     * type 为 1
     */
    public static class IntParam extends ParamValue<Integer> {
        public IntParam(int i, int secondValue, Interpolator interpolator) {
            // The only subclass here that changes type, set right after the shared constructor.
            super(i, secondValue, interpolator);
            setType(1);
        }
    }

    /**
     * Used by put(String, Point…); the short form passes a null second value.
     */
    public static class PointParam extends ParamValue<Point> {
        public PointParam(Point p, Point secondValue, Interpolator interpolator) {
            super(p, secondValue, interpolator);
        }
    }

    /**
     * Has no second value or interpolator, so writeTo emits null and 0 after the array.
     */
    public static class PointsParam extends ParamValue<PointF[]> {
        public PointsParam(PointF[] points) {
            super(points, null, null);
        }
    }

    /**
     * Like PointsParam: the raw bytes followed by a null second value and interpolator 0.
     */
    public static class BytesParam extends ParamValue<byte[]> {
        public BytesParam(byte[] rawData) {
            super(rawData, null, null);
        }
    }

    /**
     * A mutable bag of named ParamValue entries and strings, plus header ints. writeTo serializes
     * the header, then each entry, then one chosen path string. packParams and appendKey copy and
     * filter it before writing.
     */
    public static final class EffectParams {

        /**
         * Read by setParamList as the key handed to setParams; setParam overwrites it. writeTo
         * never writes it.
         */
        public int key;
        public int type;
        public int index;
        public int flagBits;
        public int mode;
        /**
         * Reaches the wrapper only through getPathValue, so at most one of these strings is
         * written per record.
         */
        public HashMap<String, String> strings = new HashMap<String, String>();

        public HashMap<String, ParamValue<?>> values = new HashMap<String, ParamValue<?>>();

        /**
         * A shallow copy: the maps are new, but the ParamValue objects are shared.
         * removeAdjustments and keepAdjustments replace the map, so filtering a copy leaves the
         * original's entries intact. Calling this() first leaves values empty, because the NaN
         * default is never stored.
         */
        public EffectParams(EffectParams other) {
            this();
            this.values.putAll(other.values);
            this.strings.putAll(other.strings);
            this.type = other.type;
            this.index = other.index;
            this.flagBits = other.flagBits;
            this.mode = other.mode;
            this.key = other.key;
        }

        public EffectParams() {
            // put skips NaN values, so this constructor leaves values empty.
            this(Float.NaN);
        }

        public EffectParams(RectF rectF) {
            // Stored under "default" with a null second value and LINER.
            this.put("default", rectF);
        }

        public EffectParams(int i) {
            // Both values are the same integer, stored as an IntegerParam with type 0.
            this(i, i);
        }

        public EffectParams(int i, int secondValue) {
            this.put("default", i, secondValue);
        }

        public EffectParams(float f) {
            this(f, f, Interpolator.LINER);
        }

        public EffectParams(float f, float secondValue, Interpolator interpolator) {
            // A NaN f stores nothing. A NaN second value is replaced by f.
            this.putDefault(f, secondValue, interpolator);
        }

        public EffectParams putDefault(float f) {
            this.putDefault(f, f, Interpolator.LINER);
            return this;
        }

        public EffectParams putDefault(float f, float secondValue, Interpolator interpolator) {
            return this.put("default", f, secondValue, interpolator);
        }

        public EffectParams setTypeIndex(int type, int pindex) {
            this.type = type;
            this.index = pindex;
            return this;
        }

        public EffectParams setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * 低16位为标志位，高16位为范围
         */
        public EffectParams setFlagBits(int flag, int flagRange) {
            this.flagBits |= (flag & 0xFFFF);
            this.flagBits |= (flagRange << 16);
            return this;
        }

        /**
         * Masked to the low 16 bits, so it cannot touch the range half.
         */
        public EffectParams setFlags(int flags) {
            this.flagBits |= ((flags & 0xFFFF));
            return this;
        }

        /**
         * Not masked, so it can also clear range bits in the high half.
         */
        public EffectParams clearFlags(int flags) {
            this.flagBits &= ~flags;
            return this;
        }

        /**
         * Sets or clears the single bit with value 16.
         */
        public EffectParams setFlag16(boolean f16) {
            if (f16) {
                return setFlags(16);

            }
            return clearFlags(16);

        }

        public EffectParams put(String name, float value) {
            return put(name, value, value, Interpolator.LINER);
        }

        public EffectParams put(String name, float value, float secondValue) {
            return put(name, value, secondValue, Interpolator.LINER);
        }

        /**
         * A NaN value leaves any existing entry untouched. Otherwise a NaN second value becomes
         * the value. Example: put("x", 0.5f, NaN) stores FloatParam(0.5, 0.5).
         */
        public EffectParams put(String name, float value, float secondValue, Interpolator interpolator) {
            if (!Float.isNaN(value)) {
                secondValue = !Float.isNaN(secondValue) ? secondValue : value;
                values.put(name, new FloatParam(value, secondValue, interpolator));
            }
            return this;
        }

        public EffectParams put(String name, int value) {
            return put(name, value, value, Interpolator.LINER);
        }

        public EffectParams put(String name, int value, int secondValue) {
            return put(name, value, secondValue, Interpolator.LINER);
        }

        public EffectParams put(String name, int value, int secondValue, Interpolator interpolator) {
            // Replaces any entry with the same name whatever its type; the float and int puts
            // share one map.
            values.put(name, new IntegerParam(value, secondValue, interpolator));
            return this;
        }

        public EffectParams putIntParam(String name, int param) {
            return putIntParam(name, param, param, null);
        }

        public EffectParams putIntParam(String name, int param, int secondParam) {
            return putIntParam(name, param, secondParam, null);
        }

        /**
         * A null interpolator is written as ordinal 0. IntParam carries type 1, unlike the
         * IntegerParam made by put.
         */
        public EffectParams putIntParam(String name, int param, int secondParam, Interpolator interpolator) {
            values.put(name, new IntParam(param, secondParam, interpolator));
            return this;
        }

        public EffectParams put(String name, String value) {
            // A separate map, so one name may exist both here and in values.
            strings.put(name, value);
            return this;
        }

        public EffectParams put(String name, Point point) {
            return put(name, point, null, Interpolator.LINER);
        }

        public EffectParams put(String name, Point point, Point secondValue, Interpolator interpolator) {
            values.put(name, new PointParam(point, secondValue, interpolator));
            return this;
        }

        public EffectParams put(String name, PointF[] points) {
            values.put(name, new PointsParam(points));
            return this;
        }

        public EffectParams put(String name, PointF point) {
            return put(name, point, null, Interpolator.LINER);
        }

        public EffectParams put(String name, PointF point, PointF secondValue) {
            return put(name, point, secondValue, Interpolator.LINER);
        }

        public EffectParams put(String name, PointF point, PointF secondValue, Interpolator interpolator) {
            values.put(name, new PointFParam(point, secondValue, interpolator));
            return this;
        }

        public EffectParams put(String name, Rect rect) {
            return put(name, rect, null, Interpolator.LINER);
        }

        public EffectParams put(String name, Rect rect, Rect secondValue, Interpolator interpolator) {
            values.put(name, new RectParam(rect, secondValue, interpolator));
            return this;
        }

        public EffectParams put(String name, byte[] rawData) {
            values.put(name, new BytesParam(rawData));
            return this;
        }

        public EffectParams put(String name, RectF rectF) {
            return put(name, rectF, null, Interpolator.LINER);
        }

        public EffectParams put(String name, RectF rectF, RectF secondValue, Interpolator interpolator) {
            values.put(name, new RectFParam(rectF, secondValue, interpolator));
            return this;
        }

        /**
         * The span, in ms of the timeline, in which the effect applies.
         */
        public EffectParams setTimeRange(int start, int end) {
            // Stored as IntParam "timerange" with start as value and end as secondValue.
            return putIntParam("timerange", start, end);
        }

        public EffectParams setDuration(int duration) {
            // Both values hold duration.
            return putIntParam("duration", duration);
        }

        public EffectParams putIntensity(float intensity) {
            return put("intensity", intensity);
        }

        public EffectParams setReverse(boolean reverse) {
            // Encoded as 1 or 0 in both values.
            return putIntParam("reverse", reverse ? 1 : 0);
        }

        /**
         * Static entry point so applyEffectValues can read floats from any instance.
         */
        public static float getFloat(EffectParams params, String key) {
            return params.getFloat(key);
        }

        /**
         * Returns negative infinity when the name is missing or holds another ParamValue type,
         * such as an IntegerParam from put(name, int). The thresholds in applyEffectValues (> 0,
         * >= -1) therefore skip such entries.
         */
        private float getFloat(String key) {
            if (this.values.containsKey(key) && (this.values.get(key) instanceof FloatParam)) {
                return ((FloatParam) this.values.get(key)).getValue();
            }
            return Float.NEGATIVE_INFINITY;
        }

        /**
         * 按优先顺序返回第一个存在的路径值
         */
        private String getPathValue() {
            // Picks the first of the four names present as a key, even when its stored value is
            // null; in that case null is returned and the later names are not consulted. Returns
            // null when none is present.
            String pathKey = this.strings.containsKey("acvfitlerpath") ? "acvfitlerpath" :
                    (this.strings.containsKey("lookupfilterpath") ? "lookupfilterpath" :
                            (this.strings.containsKey("path_resource") ? "path_resource" :
                                    (this.strings.containsKey("stringshader") ? "stringshader" : null)));
            return pathKey == null ? null : this.strings.get(pathKey);
        }

        /**
         * Drops the eleven adjustment names. It builds a new map rather than removing entries
         * while iterating keySet, which would throw ConcurrentModificationException.
         */
        public void removeAdjustments() {
            Map<String, ParamValue<?>> newParamHashMap = new HashMap<String, ParamValue<?>>();
            Set<String> keys = values.keySet();
            for (String key : keys) {
                if (key.equals("brightness")
                        || key.equals("contrast")
                        || key.equals("exposure")
                        || key.equals("saturation")
                        || key.equals("temperature")
                        || key.equals("tint")
                        || key.equals("feather")
                        || key.equals("sharpen")
                        || key.equals("highlights")
                        || key.equals("lightsensation")
                        || key.equals("fadeColor")) {
                    continue;
                } else {
                    Object obj = values.get(key);
                    newParamHashMap.put(key, (ParamValue<?>) obj);
                }
            }
            // The cast holds because newParamHashMap was created as a HashMap.
            values = (HashMap<String, ParamValue<?>>) newParamHashMap;
        }

        /**
         * Keeps only the same eleven adjustment names that removeAdjustments drops. It also resets
         * type and index to 0 and clears strings, so getPathValue then yields null; key, flagBits
         * and mode are kept.
         */
        public void keepAdjustments() {
            Map<String, ParamValue<?>> newParamHashMap = new HashMap<String, ParamValue<?>>();
            Set<String> keys = values.keySet();
            for (String key : keys) {
                if (!(key.equals("brightness")
                        || key.equals("contrast")
                        || key.equals("exposure")
                        || key.equals("saturation")
                        || key.equals("temperature")
                        || key.equals("tint")
                        || key.equals("sharpen")
                        || key.equals("highlights")
                        || key.equals("lightsensation")
                        || key.equals("fadeColor")
                        || key.equals("feather"))) {
                    continue;
                } else {
                    Object obj = values.get(key);
                    newParamHashMap.put(key, (ParamValue<?>) obj);
                }
            }
            setTypeIndex(0, 0);
            values = (HashMap<String, ParamValue<?>>) newParamHashMap;
            strings.clear();
        }

        /**
         * Layout: flagBits, mode, type, index, entry count, then each name with its ParamValue,
         * then the path string. A null entry still writes a null name and a zero FloatParam, so
         * the count always matches what follows. HashMap iteration fixes the entry order, which is
         * unspecified.
         */
        public void writeTo(ParcelWrapper wrapper) {
            wrapper.write(flagBits);
            wrapper.write(mode);
            wrapper.write(type);
            wrapper.write(index);
            wrapper.write(values.size());
            for (String key : values.keySet()) {
                ParamValue<?> param = values.get(key);
                if (param != null) {
                    wrapper.write(key);
                    param.writeTo(wrapper);
                } else {
                    wrapper.write((String) null);
                    new FloatParam(0, 0, Interpolator.LINER).writeTo(wrapper);
                }
            }
            wrapper.write(getPathValue());
        }

        public EffectParams copy() {
            // Shallow, as described at the copy constructor.
            return new EffectParams(this);
        }

    }

    /**
     * Kept together with layerIndex by setAnchor and written with the anchor point to option
     * 65541.
     */
    public int kind;

    /**
     * When true, setParams files every call under key 0.
     */
    public boolean ignoreIndex = false;
    public int layerIndex;
    /**
     * setBlendParameters compares by reference, so only a different object triggers a write.
     */
    public BlendParameters blendParameters;


    /**
     * Set only by the private setAnimation. When non-null, setAnchor sends the point computed by
     * computeAnchor instead of the stored anchor.
     */
    public AnimationParam animParam;
    public CropRegion cropRegion;
    /**
     * 所属组
     */
    public MGroup group;

    /**
     * A private copy of the last requested anchor; refreshAnchor resends it.
     */
    public PointF anchor;
    /**
     * When false, packParams writes adjustments and other values as one record instead of
     * splitting adjustments into key 0.
     */
    public boolean enabled = true;
    /**
     * Mirrored in the high 32 bits of option 20. setRotationMode ignores changes while
     * mediaMissing is set.
     */
    public int rotationMode = 1;
    /**
     * updateTimeline resets it to false before delegating.
     */
    public boolean timelineSet;

    /**
     * Set by setPath when it substitutes the built-in resource. After that setClipRects sends
     * empty rects, setRotationMode does nothing, and setRegion returns early unless the feature is
     * enabled.
     */
    public boolean mediaMissing;

    /**
     * The keys written into the current parameter blob, in write order. setParams with notify puts
     * the returned key first, and commitKeyFrame stores element 0 in option 4.
     */
    public List<Integer> keyTimes = new ArrayList<Integer>();

    /**
     * Field initializers have run by now, so rotationMode is 1 and mediaMissing is false.
     * setFlag256 must come before setScaledParam, which writes only while flag 256 is set. The
     * final call stores 0.45 under key 65547 in option 2, overwriting the 0 written just before.
     * setPath(null) skips the resource fallback.
     */
    public VisualM() {
        super();
        setGroup(null);
        setPath((String) null);
        updateFlag(true, false);
        setStable(false);
        setRotationMode(getRotationMode());
        setAnchor(0, 0, new PointF(0.5F, 0.5F), false);
        native_setData(2, 0L);
        setFlag256(true);
        setScaledParam(65547, 0.45F);
    }

    /**
     * Writes this object's own rotationMode field, which is 1 after initialization; nothing is
     * read from other here.
     */
    public VisualM(Media other) {
        super(other);
        setRotationMode(getRotationMode());
    }

    /**
     * Touches flag 64 only when its state differs and queues no event. setVisible routes here, so
     * flag 64 follows visibility.
     */
    public VisualM updateFlag(boolean sticker, boolean update) {
        if (isFlag64() != sticker) {
            if (sticker) {
                setFlags(64L);
            } else {
                clearFlags(64L);
            }
        }
        return this;
    }

    /**
     * Stores a copy of the anchor, or the centre when null. With animParam set, computeAnchor
     * receives a separate copy, so the stored anchor stays as requested. kind, layer and the
     * resulting point are then marshalled to option 65541, and an event is queued only when save
     * is true.
     */
    private void setAnchor(int kind, int layer, PointF anchor, boolean save) {
        if (anchor == null) {
            this.anchor = new PointF(0.5F, 0.5F);
        } else {
            this.anchor = new PointF(anchor.x, anchor.y);
        }
        PointF anchorPoint;
        if (null != animParam) {
            anchorPoint = new PointF(this.anchor.x, this.anchor.y);
            animParam.computeAnchor(anchorPoint, getSourceRect(), getDisplayRect());
        } else {
            anchorPoint = this.anchor;
        }
        this.kind = kind;
        this.layerIndex = layer;
        ParcelWrapper wrapper = ParcelWrapper.obtain();
        wrapper.write(this.kind);
        wrapper.write(this.layerIndex);
        wrapper.write(anchorPoint.x);
        wrapper.write(anchorPoint.y);
        native_setData(65541, wrapper.marshall());
        wrapper.recycle();
        if (save) {
            eventQueue.add(1L);
        }
    }

    /**
     * An explicit interpolator wins, then the param's own, then LINER. Example: ACCELERATE with
     * ZOOM_IN packs (2L << 32) | 2 = 8589934594 into option 13. animParam is replaced even by
     * null, and the anchor is resent last because it depends on animParam.
     */
    private void setAnimation(AnimationType2 type,
                              Interpolator interpolator, AnimationParam param) {
        interpolator = interpolator == null && param != null ? param.getInterpolator()
                : interpolator;
        final Interpolator inter = interpolator != null ? interpolator
                : Interpolator.LINER;
        // 高32位为插补器，低32位为动画类型
        native_setData(13,
                (((long) inter.ordinal()) << 32) | type.ordinal());

        if (null != param) {
            native_setData(
                    65539,
                    param.toBytes());
        }

        animParam = param;
        eventQueue.add(1L);
        refreshAnchor();
    }

    /**
     * Resends the current kind, layer and anchor without queuing an event. Region and animation
     * changes need this because the sent point depends on animParam and the source and display
     * rects.
     */
    private void refreshAnchor() {
        setAnchor(kind, layerIndex, anchor, false);
    }

    /**
     * With notify the stored blob is cleared and writing starts from an empty wrapper. Without it
     * the existing bytes are loaded so new records follow them. The finally block writes the
     * wrapper back even if packParams throws, then recycles it.
     */
    private int updateParams(int key, EffectParams params, boolean notify) {
        ParcelWrapper wrapper = ParcelWrapper.obtain();
        try {
            if (notify) {
                native_setData(65537, null);
            } else {
                byte[] datas = native_getByteArray(65537);
                if (datas != null && datas.length > 0) {
                    wrapper.unmarshall(datas, 0, datas.length);
                }
            }
            return packParams(key, params, wrapper, notify);
        } finally {
            native_setData(65537,
                    wrapper.marshall());
            wrapper.recycle();
        }
    }

    /**
     * Writes the key and records it in keyTimes only when notify is true; packParams passes false
     * and writes the key itself. A null params becomes an empty set. For keys above 512 a copy
     * without adjustments is written, so the caller's object is unchanged. Returns what was
     * actually written.
     */
    private EffectParams appendKey(int key, EffectParams params,
                                   ParcelWrapper wrapper, boolean notify) {
        if (notify) {
            wrapper.write(key);
            keyTimes.add(key);
        }
        if (params == null) {
            params = new EffectParams();
        }
        if (key > 512) {
            params = params.copy();
            params.removeAdjustments();
        }
        params.writeTo(wrapper);
        return params;
    }

    /**
     * 获取不透明度
     */
    public int getOpacity() {
        // Reads option 21, where setOpacity writes.
        return native_getInteger(21);
    }

    /**
     * 获取媒体路径
     *
     * @return 媒体路径
     */
    public String getPath() {
        // Path slot 1, the same slot setSource and setSourceRegion fill through addPath.
        return getPathAt(1);
    }

    /**
     * A 1920x1080 clip gives about 1.778. With an empty clip, the rotated getWidth and getHeight
     * are used instead; float division means a zero height yields Infinity or NaN rather than an
     * exception.
     */
    public float getAspectRatio() {
        final Rect rect = getClip();
        return rect.isEmpty() ? (float) getWidth() / getHeight()
                : (float) rect.width() / rect.height();
    }

    public VisualM setFixedOrder(boolean fixed) {
        if (fixed) {
            // Bit 16384 of the media flags.
            setFlags(16384L);
        } else {
            clearFlags(16384L);
        }
        return this;
    }

    public int getSubtype() {
        return native_getInteger(11);
    }

    /**
     * With notify, keyTimes is cleared first. A disabled visual or a key below 512 gets one record
     * with no key header, plus any extra records from applyEffectValues, and the key is returned.
     * Otherwise the adjustments are first written as their own key-0 pass, and then the key and
     * the remaining values follow. Example, enabled, key 1000, params {brightness, intensity}: a
     * key-0 pass writes {brightness}, then 1000 is written and added to keyTimes with {intensity}.
     * It returns 0.
     */
    public int packParams(int key, EffectParams params, ParcelWrapper wrapper, boolean notify) {
        int oldKey = key;

        if (notify) {
            keyTimes.clear();
            if (!enabled || key < 512) {
                applyEffectValues(key, appendKey(key, params, wrapper, false), wrapper); // 附加特效指标
                return key;
            }
            // 调节参数单独写到关键值0
            EffectParams newParams = null;
            if (params != null) {
                newParams = params.copy();
                newParams.keepAdjustments();
            }
            packParams(0, newParams, wrapper,
                    true);
            key = 0;
        }
        // A negative key is written as 0.
        if (oldKey < 0) {
            oldKey = 0;
        }
        wrapper.write(oldKey);
        keyTimes.add(oldKey);
        // Without notify this is the only write, appended after the blob loaded by updateParams.
        params = appendKey(oldKey, params, wrapper, false);
        applyEffectValues(oldKey, params, wrapper); // 附加特效指标
        return key;
    }

    /**
     * 设置特效参数
     *
     * @param key    关键值
     * @param params 特效参数
     * @param notify true:首次设置，清空已有关键值
     *               <P>
     *               false:覆盖设置 见{@link #setEffectAt(int, EffectParams)}
     *               </P>
     * @return this
     */
    public VisualM setParams(int key, EffectParams params, boolean notify) {
        // Without notify, keyTimes keeps its earlier entries and gains this key at the end.
        // commitKeyFrame is not called here.
        final int lastkey = updateParams(ignoreIndex ? 0 : key, params, notify);
        if (notify) {
            // Puts the key returned by packParams first, so commitKeyFrame picks it up; after an
            // adjustment split that key is 0.
            keyTimes.add(0, lastkey);
        }
        return this;
    }

    public VisualM setGroup(MGroup group) {
        this.group = group;
        // Stores the group's native handle at array option 2, index 0, or 0 for no group. The
        // group's own child list is not touched here; release and detach remove this visual from
        // it.
        native_setArrayData(2, 0, null == group ? 0L
                : group.m_lNativeHandle);
        return this;
    }

    public VisualM setBlendParameters(BlendParameters params) {
        // A reference comparison: mutating the current object and passing it again writes nothing.
        if (params != blendParameters) {
            blendParameters = params;
            native_setData(65540, blendParameters == null ? null
                    : blendParameters.marshall());
            eventQueue.add(1L);
        }
        return this;
    }

    public VisualM setSourceRegion(String path, int cropType, int cropIndex,
                                   Rect inRect) {
        CropRegion region = new CropRegion(cropType, cropIndex, inRect);
        // Writes only when the path or the crop region differs. Example: the same path and an
        // equal Rect leave everything as it was and queue no event.
        if (!EditorUtils.equalsSafe(path, getPath())
                || !EditorUtils.equalsSafe(cropRegion, region)) {
            addPath(1, 0L, path);
            // Stored as a further copy, so the local region and the field share nothing.
            cropRegion = new CropRegion(region);
            native_setData(65546, cropRegion.toBytes());
            eventQueue.add(1L);
        }
        return this;
    }

    public void setTimeRange(int start, int end, int duration) {
        // The third value is the alpha; -1 keeps the volume and rotation (see M.setBlendParams).
        setBlendParams(duration, start, end, true);
    }

    public void setAnchorPoint(int kind, int layer, PointF anchor) {
        // Unlike the private setAnchor call in refreshAnchor, this queues an event.
        setAnchor(kind, layer, anchor, true);
    }

    @Override
    public void prepare(int kind, int layer,
                        EnhanceVideoEditor nativeExecutor) {
        // Writes the first key time without an event, then resends the anchor.
        commitKeyFrame(false);
        refreshAnchor();
    }

    public void setAnchorPoint(int kind, PointF anchor) {
        // kind doubles as the layer; kind 3 gives layer 3.
        setAnchorPoint(kind, kind, anchor);
    }

    public void applyEffectValues(int key, EffectParams params,
                                  ParcelWrapper wrapper) {
        // Only keys below 512 gain the extra records. Each found value becomes its own keyed
        // record with a "default" float, appended through appendKey with notify, so its key also
        // joins keyTimes. Because missing values read as negative infinity, highlights of -0.5
        // yields a key-4 record while a missing highlights yields none.
        if (key < 512) {
            float sharpen = EffectParams.getFloat(params, "sharpen");
            if (sharpen > 0) {
                appendKey(65555,
                        new EffectParams(sharpen), wrapper, true);
            }
            sharpen = EffectParams.getFloat(params, "highlights");
            if (sharpen >= -1) {
                appendKey(4,
                        new EffectParams(sharpen), wrapper, true);
            }

            sharpen = EffectParams.getFloat(params, "lightsensation");
            if (sharpen >= -1) {
                appendKey(5,
                        new EffectParams(sharpen), wrapper, true);
            }

            sharpen = EffectParams.getFloat(params, "fadeColor");
            if (sharpen > 0) {
                appendKey(6,
                        new EffectParams(sharpen), wrapper, true);
            }
        }
    }

    /**
     * Sets flag 2048 and stores size as 4 little-endian bytes in option 0; size 256 becomes 00 01
     * 00 00. Option 1 is written only for non-empty data, so null or empty data leaves earlier
     * bytes in place.
     */
    public void setRawData(int size, byte[] datas) {
        setFlags(2048L);
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.rewind();
        bb.putInt(size);
        native_setData(0, bb.array());
        if (null != datas && datas.length > 0) {
            native_setData(1, datas);
        }
    }

    /**
     * 设置裁剪[null则取消]<BR>
     *
     * @param clipRect    裁剪区域
     * @param displayRect 显示区域
     */

    public void setClipRects(Rect clipRect, Rect displayRect) {
        // While the media is missing, both rects are sent as 0 regardless of the arguments.
        Rect clip, dis;
        if (mediaMissing) {
            clip = dis = null;
        } else {
            clip = clipRect;
            dis = displayRect;
        }
        native_setData(16,
                clip != null ? encodeRect(clip) : 0L);
        final AnimationType2 anim = getAnimationType();
        // For any animation after STATIC, a non-empty clip stands in for a missing or empty
        // display rect.
        if (anim.ordinal() > AnimationType2.STATIC.ordinal() && clip != null
                && !clip.isEmpty()) {
            if (dis == null || dis.isEmpty()) {
                dis = new Rect(clip);
            }
        }

        native_setData(17,
                dis != null ? encodeRect(dis) : 0L);
        eventQueue.add(1L);
    }

    @Override
    public void setRegionF(RectF clipRectF, RectF displayRect) {
        // The parent stores the rects; this override adds an event.
        super.setRegionF(clipRectF, displayRect);
        eventQueue.add(1L);
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Reads the two values in the order writeToParcel writes them. The anchor is assigned
        // directly, so nothing is sent until refreshAnchor runs, for example from prepare.
        super.readFromParcel(in);
        setRotationMode(in.readInt());
        anchor = (PointF) in.readValue(PointF.class.getClassLoader());
    }

    /**
     * 设置4个顶点，先清除已有的变换数据
     *
     * @param quad2 4个顶点
     */
    public void setQuad(Quad2 quad2) {
        // Clears options 5 and 6 first, then writes the corners; position -1 leaves option 6
        // unwritten.
        clearTransformData();
        setQuadData(quad2, -1, 0);
    }

    /**
     * 由4个顶点定动画
     *
     * @param quad2    4个顶点，null则写入0
     * @param position 参数位置，小于0时不写入
     * @param flags    写入高32位
     */
    @Deprecated
    public void setQuadData(Quad2 quad2, int position, int flags) {
        // The four values are packed corners in the order top-left, top-right, bottom-left,
        // bottom-right; a null quad sends four zeros. A non-negative position puts flags in the
        // high 32 bits, so position 3 with flags 1 sends 4294967299.
        long left = 0L;
        long bottomLeft = 0L;
        long leftBottom = 0L;
        long bottomRight = 0L;

        if (quad2 != null) {
            left = quad2.packTopLeft();
            bottomLeft = quad2.packTopRight();
            leftBottom = quad2.packBottomLeft();
            bottomRight = quad2.packBottomRight();
        }

        native_setArrayData(5, -1, left);
        native_setArrayData(5, -1, bottomLeft);
        native_setArrayData(5, -1, leftBottom);
        native_setArrayData(5, -1, bottomRight);

        if (position >= 0) {
            native_setArrayData(6, -1,
                    position | (((long) flags) << 32));
        }
        eventQueue.add(1L);
    }


    public void setLeftClip(DualVisualClip clip) {
        // Stores the clip's native handle in option 11; a null clip throws NullPointerException.
        native_setData(11, clip.m_lNativeHandle);
    }

    public void setAnimation(AnimationType2 type) {
        // Passes LINER explicitly, so no AnimationParam interpolator can apply and animParam
        // becomes null.
        setAnimation(type, Interpolator.LINER);
    }

    public void setAnimation(AnimationType2 type,
                             Interpolator interpolator) {
        setAnimation(type, interpolator, null);
    }

    public void setAnimation(AnimationType2 type, AnimationParam param) {
        // A null interpolator lets the param's own interpolator decide, falling back to LINER.
        setAnimation(type, null, param);
    }

    /**
     * 路径不存在时改用内置资源
     */
    @Override
    public void setPath(String path) {
        // Falls back only when the path is non-null, does not start with "main" in any case, does
        // not exist, and the built-in resource does exist. The rotation mode is reset before
        // mediaMissing is set because setRotationMode ignores calls afterwards. mediaMissing is
        // never reset to false here.
        if (path != null
                && !path.toLowerCase().startsWith("main")
                && !EnhanceVideoEditor.sourceExists(path)
                && EnhanceVideoEditor.sourceExists(EnhanceVideoEditor
                .getResourcePath())) {
            final VideoFormat frmt = new VideoFormat();
            EnhanceVideoEditor.queryMediaInfo(EnhanceVideoEditor.getResourcePath(), frmt, null);
            setWidth(frmt.getWidth());
            setHeight(frmt.getHeight());
            if (getType() != 5)
                setRotationMode(1);
            EditorLog.warn("AlvaZa(MediaObject)", "Media path " + path + " not exists.");
            setClip((Rect) null);
            mediaMissing = true;
            path = EnhanceVideoEditor.getResourcePath();
        }
        super.setPath(path);
    }

    public void setParamList(List<EffectParams> params) {
        setParamList(params, false);
    }

    public void setParamList(List<EffectParams> params, boolean check) {
        // An empty or null list still produces one record: setTimeOffset(0) goes through setParam,
        // which builds a one-element list, so this branch is not reached again.
        if (params == null || params.size() == 0) {
            setTimeOffset(0);
            return;
        }
        // The first entry clears the stored blob and keyTimes; later entries are appended after
        // it.
        for (int i = 0; i < params.size(); i++) {
            setParams(params.get(i).key, params.get(i), i == 0);
        }
        // check decides whether an event is queued.
        commitKeyFrame(check);
    }

    public void setFlag512(boolean f, boolean notify) {
        // Queues an event only when the flag actually changes and notify is true.
        if (isFlag512() != f) {
            if (f) {
                setFlags(512L);
            } else {
                clearFlags(512L);
            }
            if (notify) {
                eventQueue.add(1L);
            }
        }
    }

    public void setFlag128Only(boolean f) {
        // Always notifies, even when the flag was already in that state.
        setFlag128(f, true);
    }

    public VisualM setVisible(boolean visible) {
        return updateFlag(visible, true);
    }

    public void setGroupAndOrder(int groupId, int order) {
        // groupId goes through setWidth and order through setHeight, so getBaseWidth and
        // getRawHeight read them back.
        setWidth(groupId);
        setHeight(order);
    }

    public int getRotationMode() {
        return rotationMode;
    }

    public boolean isFlag64() {
        return hasFlags(64L);
    }

    public int getKind() {
        return kind;
    }

    public int getStartTime() {
        // Option 4, which commitKeyFrame fills; the long is truncated to int.
        return (int) native_getLong(4);
    }

    @Override
    public boolean updateTimeline(int start, int end) {
        timelineSet = false;
        return super.updateTimeline(start, end);
    }

    public void setIgnoreIndex(boolean ignore) {
        ignoreIndex = ignore;
    }

    public VisualM enableOrder() {
        return commitKeyFrame(true);
    }

    public int getRawHeight() {
        // The parent's height with no rotation swap.
        return super.getHeight();
    }

    public MGroup getGroup() {
        return group;
    }

    /**
     * 设置[多]标志位
     */
    public void setCropFlags(boolean f, boolean hw) {
        // Bit 1048576 is set only together with 524288, and clearing removes both; an event is
        // always queued.
        if (f) {
            setFlags(524288L);
            if (hw)
                setFlags(1048576L);
            else
                clearFlags(1048576L);
        } else {
            clearFlags(524288L);
            clearFlags(1048576L);
        }
        eventQueue.add(1L);
    }

    @Override
    public float getDisAspectRatio(float defaultAspectRatio) {
        Rect rect = getSourceRect();
        // The source rect's ratio is used only for rotation mode 0 and a non-empty rect; otherwise
        // getAspectRatio decides.
        if (getRotationMode() != 0 || rect.isEmpty()) {
            return getAspectRatio();
        }
        return (float) rect.width() / rect.height();
    }

    public void setReverse(boolean r) {
        // Same as setFlag512 with notify, so an event is queued only on change.
        setFlag512(r, true);
    }

    public void setTimeOffset(int offset) {
        // Replaces all parameters with one empty record at key offset. Example, offset 1000 with
        // enabled true: an empty key-0 record and a key-1000 record are written, keyTimes becomes
        // [0, 1000], and option 4 gets 0. With enabled false, keyTimes is [1000] and option 4 gets
        // 1000.
        setParam(offset, null);
    }

    /**
     * 预旋转角度为90或270时与 {@link #getHeight()} 互换
     */
    @Override
    public int getWidth() {
        // Angles of 90 or 270 swap the sides: base 1920x1080 at 90 degrees reports width 1080 and
        // height 1920. -90 % 180 is -90, so negative quarter turns also swap.
        if (getRotationAngle() % 180 == 0) {
            return getBaseWidth();
        } else {
            return getRawHeight();
        }
    }

    public void setRotation(int degrees) {
        // degrees goes in as both kind and layer with a centred anchor, and an event is queued.
        setAnchorPoint(degrees, new PointF(0.5F, 0.5F));
    }

    public void setFlippedAnimated(boolean hasFlip) {
        // hasFlip with true sets both crop bits; false clears both.
        setCropFlags(hasFlip, true);
    }

    public void setTimeRangeEnd(int end) {
        // Becomes setBlendParams(end, -1, -1, true) through setTimeRange's reordering.
        setTimeRange(-1, -1, end);
    }

    /**
     * setScaledParam writes only while this bit (256) is set.
     */
    public void setFlag256(boolean f) {
        if (f) {
            setFlags(256L);
        } else {
            clearFlags(256L);
        }
    }

    /**
     * 预旋转角度为90或270时与 {@link #getWidth()} 互换
     */
    @Override
    public int getHeight() {
        if (getRotationAngle() % 180 == 0) {
            return getRawHeight();
        } else {
            return getBaseWidth();
        }
    }

    public void setRotationMode(int rotationMode) {
        if (!mediaMissing) {
            this.rotationMode = rotationMode;
            // Option 1 is the object id (M.setObjectId); the mode goes in the high 32 bits of
            // option 20, whose low 32 bits setRotationAngle keeps for the angle.
            native_setData(20, ((long) this.rotationMode << 32) | (native_getLong(20) & 0xFFFFFFFFL));
        }
    }

    public void setKindLayer(int kind, int layer) {
        // Also queues an event, through setAnchorPoint.
        setAnchorPoint(kind, layer, new PointF(0.5F, 0.5F));
    }

    public Rect getClip() {
        return getClipRect();
    }

    public AnimationType2 getAnimationType() {
        // Keeps the low 16 bits of the read value, where setAnimation put the type ordinal;
        // unknown numbers become STATIC.
        return AnimationType2.valueOf(native_getInteger(13) & 0xFFFF);
    }

    /**
     * 覆盖设置特效参数
     *
     * @param key    关键值
     * @param params 特效参数
     * @return this
     */
    public VisualM setEffectAt(int key, EffectParams params) {
        return setParams(key, params, false);
    }

    /**
     * 写入首个关键值
     *
     * @param apply 是否立即通知更新
     * @return this
     */
    public VisualM commitKeyFrame(boolean apply) {
        // An empty keyTimes writes 0.
        native_setData(4,
                keyTimes.size() > 0 ? keyTimes.get(0) : (long) 0);
        if (apply)
            eventQueue.add(1L);
        return this;
    }

    public void setClip(Rect rect) {
        // A null display rect lets setClipRects copy the clip for animated types.
        setClipRects(rect, null);
    }

    /**
     * 放置需要显示的媒体资源<BR>
     *
     * @param path 媒体路径
     */
    public void setSource(String path) {
        // Goes straight to path slot 1, bypassing the setPath fallback and the crop comparison in
        // setSourceRegion.
        addPath(1, 0L, path);
    }

    /**
     * 镜像
     *
     * @param hFlip boolean
     * @param save  boolean
     */
    public void setFlipVertical(boolean hFlip, boolean save) {
        // Bit 131072 is set only together with 65536, and clearing removes both; an event is
        // always queued.
        if (hFlip) {
            setFlags(65536L);
            if (save)
                setFlags(131072L);
            else
                clearFlags(131072L);
        } else {
            clearFlags(65536L);
            clearFlags(131072L);
        }
        eventQueue.add(1L);
    }

    public boolean isFlag512() {
        return hasFlags(512L);
    }

    public int getRotationAngle() {
        // setRotationAngle keeps the angle in the low half of option 20 and setRotationMode the
        // mode in the high half.
        return native_getInteger(20);
    }

    public void setRotationAngle(int degrees) {
        // 按90度取整，只替换低32位
        degrees = (degrees / 90) * 90;
        native_setData(20,
                (native_getLong(20) & ~0xFFFFFFFFL) | (degrees & 0xFFFFFFFFL));
        eventQueue.add(1L);
    }

    @Deprecated
    public void clearTransformData() {
        // Queues no event; setQuad follows this with setQuadData, which does.
        native_removeArrayData(5);
        native_removeArrayData(6);
    }

    public Rect getClipRect() {
        // setClipRects writes 0 here for a null clip.
        return decodeRect(native_getLong(16));
    }

    public void setOpacity(int opacity) {
        // The value is stored as given, without any range check.
        native_setData(21, opacity);
        eventQueue.add(1L);
    }

    /**
     * 镜像
     */
    public void setFlipVertical(boolean save) {
        // save is passed as the first argument, so true sets both flip bits and false clears both.
        setFlipVertical(save, true);
    }

    @Override
    public void release() {
        // Leaves the group before the native release so the group drops this child.
        if (null != group)
            group.removeChild(this);
        super.release();
    }

    public void setParam(int key, EffectParams params) {
        if (params == null) {
            params = new EffectParams();
        }
        // Overwrites key on the caller's object, then resets everything through setParamList.
        params.key = key;
        setParamList(Collections.singletonList(params));
    }

    public void setRegion(Rect rect) {
        setRegion(rect, null);
    }

    @Override
    public void setRegion(Rect clipRect, Rect displayRect) {
        // While the media is missing and the feature is off, the call does nothing, not even queue
        // an event.
        if (mediaMissing && !EditorUtils.isFeatureEnabled("applyOutputRectangle")) {
            return;
        }
        super.setRegion(clipRect, displayRect);
        eventQueue.add(1L);
        // Resent because the computed anchor depends on the source and display rects.
        refreshAnchor();
    }

    public void setRegionF(RectF rect) {
        setRegionF(rect, null);
    }

    public void setRightClip(DualVisualClip clip) {
        // Stores the clip's native handle in option 12; a null clip throws NullPointerException.
        native_setData(12, clip.m_lNativeHandle);
    }

    public void setFlag128(boolean f, boolean notify) {
        // Always sets or clears bit 128; notify only controls the event.
        if (f) {
            setFlags(128L);
        } else {
            clearFlags(128L);
        }
        if (notify) {
            eventQueue.add(1L);
        }
    }

    public boolean setScaledParam(int key, float keepPrivate) {
        // Acts only with flag 256 set and key 65547 or 65548; the return value reports whether it
        // wrote.
        final boolean yes = hasFlags(256L)
                && (key == 65547 || key == 65548);
        if (yes) {
            // NaN falls back to 0.45.
            if (Float.isNaN(keepPrivate))
                keepPrivate = 0.45F;
            // 高32位为百分比，低32位为key
            long value = (long) (keepPrivate * 100);
            // The fraction becomes a truncated percentage in the high 32 bits: 0.5 with key 65547
            // gives (50L << 32) | 65547 = 214748430347.
            value <<= 32;
            native_setData(2, value | key);
            // Rewrites option 4 with its own value as read through getStartTime, truncated to int.
            native_setData(4, getStartTime());
        }
        return yes;
    }

    public void setStable(boolean stable) {
        if (stable) {
            // Bit 1; the constructor clears it.
            setFlags(1L);
        } else {
            clearFlags(1L);
        }
    }

    public int getBaseWidth() {
        // getWidth swaps this with getRawHeight for 90 and 270 degree angles.
        return super.getWidth();
    }

    public int getBaseHeight() {
        // The same value as getRawHeight.
        return super.getHeight();
    }

    public int getCategory() {
        return native_getInteger(12);
    }

    public Rect getSourceRect() {
        // setAnchor passes this to computeAnchor along with getDisplayRect, and getDisAspectRatio
        // reads it.
        return decodeRect(native_getLong(14));
    }

    public Rect getDisplayRect() {
        return decodeRect(native_getLong(15));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match readFromParcel: rotationMode, then anchor through writeValue, which also
        // handles null.
        super.writeToParcel(dest, flags);
        dest.writeInt(rotationMode);
        dest.writeValue(anchor);
    }

    public VisualM setEnabled(boolean enabled) {
        // Affects only later packParams calls; nothing is written natively and no event is queued.
        this.enabled = enabled;
        return this;
    }

    private boolean animatedValue;

    public void setAnimated(boolean animatedValue) {
        // Kept only in this field; no native write or event.
        this.animatedValue = animatedValue;
    }

    private boolean drawFrameEnabled;

    public void setDrawFrameEnabled(boolean drawFrameEnabled) {
        this.drawFrameEnabled = drawFrameEnabled;
    }

    private int flipCode;

    public void setFlipCode(int flipCode) {
        this.flipCode = flipCode;
    }

    /**
     * The show rect (output pixels) of a MOVE animation: from the first rect to the second over
     * the visual's time; kept as its region (options 14 and 15).
     */
    public void setShowRectAnimation(RectF from, RectF to) {
        // Delegates to setRegionF, which also queues an event.
        setRegionF(from, to);
    }

    private int sizeWidth;
    private int sizeHeight;

    public void setSize(int sizeWidth, int sizeHeight) {
        // Kept only in these fields, separate from setWidth and setHeight.
        this.sizeWidth = sizeWidth; this.sizeHeight = sizeHeight;
    }

    // Set once the visual has been placed by its group's layout.
    public boolean laidOut;
    // The transitions this visual is joined to: the one after it (as its left side) and the one
    // before it (as its right side).
    public DualVisualClip nextTransition;
    public DualVisualClip prevTransition;

    public void attachTo(DualVisualClip clip) {
        // getSourceId reads this clip's object id, or 0 when none is attached.
        nextTransition = clip;
    }

    public void refreshOwner(DualVisualClip clip) {
        // getPairId reads this clip's object id, or 0 when none is attached.
        prevTransition = clip;
    }

    public int getSourceId() {
        return nextTransition != null ? nextTransition.getObjectId() : 0;
    }

    public int getPairId() {
        return prevTransition != null ? prevTransition.getObjectId() : 0;
    }

    // The gray mask applied to this visual: its path and the gray range mapped to alpha.
    public String grayMaskPath;
    public int grayMaskMin;
    public int grayMaskMax;

    /** Masks the visual by a gray image (min..max gray mapped to alpha); a null path removes it. */
    public void applyGrayMask(String path, int min, int max, Object extra) {
        // Records the three values in public fields and queues one event; extra is not read here.
        grayMaskPath = path;
        grayMaskMin = min;
        grayMaskMax = max;
        eventQueue.add(1L);
    }

    /** Marks the visual changed so the editor picks it up on the next frame. */
    public void markDirty(boolean dirty) {
        // false does nothing.
        if (dirty) {
            eventQueue.add(1L);
        }
    }

    /** Marks the visual changed; with layout its size is computed again as well. */
    public void invalidate(boolean layout, boolean notify) {
        if (layout) {
            // Bit 8 is set only when layout is true; it is never cleared here.
            setFlags(8L);
        }
        if (notify) {
            eventQueue.add(1L);
        }
    }

    /** Leaves the group; with all the native side is released too. */
    public M detach(boolean all) {
        // Calls super.release rather than this class's release, which would ask the group to
        // remove the child a second time.
        if (null != group)
            group.removeChild(this);
        if (all)
            super.release();
        return this;
    }

    // A placeholder (e.g. the player's background holder) rather than user media.
    public boolean holder;

    public void setHolder(boolean holder) {
        // Kept only in this field; no native write or event.
        this.holder = holder;
    }

    // Drawn as an overlay over the frame (a recorder effect layer) rather than as media.
    public boolean overlayMode;

    public void setOverlayMode(boolean overlay) {
        // Kept only in this field; no native write or event.
        this.overlayMode = overlay;
    }

    /** Whether the visual has something to draw: a source path or raw pixels. */
    public boolean hasContent() {
        // Option 0 is where setRawData stores the 4-byte size, so a visual filled through
        // setRawData counts even without a path.
        return getPath() != null || native_getByteArray(0) != null;
    }
}
