/*
 * Configures a natively rendered doodle layer by turning each setting into bytes for
 * native_setData. Most setters go through setPayload, which wraps a type number and a byte array
 * into one record sent under NEW_SDK_PAYLOAD. setStrokes instead sends its stroke list under
 * STROKES. The nested Brush, BrushConfig, GrainTexture and DynamicOption types flatten themselves
 * into string-keyed maps, which travel inside the brush-config payload or inside each stroke
 * record, while Stroke and StrokePoint write fixed-order binary fields. Parcelling stores the
 * inherited state followed by the bytes in native slot 0.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.internal.editor.utils.ParcelWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DoodleObject extends VisualM {

    public static final Parcelable.Creator<DoodleObject> CREATOR = new Parcelable.Creator<DoodleObject>() {
        @Override
        public DoodleObject createFromParcel(Parcel in) {
            return new DoodleObject(in);
        }

        @Override
        public DoodleObject[] newArray(int size) {
            return new DoodleObject[size];
        }
    };

    /**
     * Data keys for native_setData: STROKES takes a raw stroke list, and NEW_SDK_PAYLOAD takes the
     * typed records built by setPayload.
     */
    private static final int STROKES = 65547;
    private static final int NEW_SDK_PAYLOAD = 131073;

    public DoodleObject() {
        // A new doodle starts with flag bit 1 cleared, the same state that setEnabled(false)
        // produces.
        clearFlags(1L);
    }

    /**
     * Within this class only CREATOR calls this; it reads the layout that writeToParcel writes.
     */
    private DoodleObject(Parcel in) {
        readFromParcel(in);
    }

    public DoodleObject(DoodleObject other) {
        // Only the state copied by the superclass constructor carries over, since DoodleObject
        // declares no instance fields of its own.
        super(other);
    }

    /**
     * Multiplies by pi/180 in float, so 90 degrees becomes about 1.5708 radians; a NaN input stays
     * NaN.
     */
    public static float toRadians(float angle) {
        return angle * 0.017453292F;
    }

    /**
     * Each vector record is sent as payload type 2 with its own id first. This lets one payload
     * type serve setVector (id 1), setVectorAndFlags (id 2) and reset (id 3). The finally block
     * recycles the wrapper even if marshalling throws.
     */
    private void setVectorPayload(int id, float x, float y, float z) {
        final ParcelWrapper payload = ParcelWrapper.obtain();
        try {
            payload.writeInt(id);
            payload.writeFloat(x);
            payload.writeFloat(y);
            payload.writeFloat(z);
            setPayload(2, payload.marshall());
        } finally {
            payload.recycle();
        }
    }

    /**
     * Public alias that the nested brush, stroke and grain writers use to turn their degree angles
     * into radians.
     */
    public static float angleToRadians(float angle) {
        return toRadians(angle);
    }

    /**
     * Builds a typed record (the type int, then the data array), marshals it and sends it under
     * NEW_SDK_PAYLOAD. Types used in this class: 1 brush config, 2 vector, 3 scalar, 4 mode, 5
     * rotation, 8 alpha, 9 stroke list, 10 clear. clearPayload and setBrushConfig pass null data.
     */
    private void setPayload(int type, byte[] data) {
        final ParcelWrapper payload = ParcelWrapper.obtain();
        try {
            payload.writeInt(type);
            payload.writeByteArray(data);
            native_setData(NEW_SDK_PAYLOAD, payload.marshall());
        } finally {
            payload.recycle();
        }
    }

    @Override
    public int getType() {
        return 10;
    }

    public DoodleObject setScalar(float scalar) {
        // The float is marshalled twice: first alone, then as the data array of a type-3 record.
        final ParcelWrapper payload = ParcelWrapper.obtain();
        payload.writeFloat(scalar);
        setPayload(3, payload.marshall());
        payload.recycle();
        return this;
    }

    public DoodleObject setVector(float x, float y, float z) {
        setVectorPayload(1, x, y, z);
        return this;
    }

    public DoodleObject setBrushConfig(BrushConfig brushConfig) {
        // A null config sends nothing, so the previous config stays in place. A config whose map
        // comes out empty sends a type-1 record with null data.
        if (brushConfig != null) {
            final HashMap<String, Object> map = new HashMap<>();
            brushConfig.writeTo(map);
            if (map.size() > 0) {
                final ParcelWrapper payload = ParcelWrapper.obtain();
                payload.writeMap(map);
                setPayload(1, payload.marshall());
                payload.recycle();
            } else {
                setPayload(1, null);
            }
        }

        return this;
    }

    public DoodleObject setEnabled(boolean enabled) {
        // Toggles flag bit 1, the bit that the no-argument constructor clears.
        if (enabled) {
            setFlags(1L);
        } else {
            clearFlags(1L);
        }
        return this;
    }

    /**
     * Effect params, quad animation, clip ranges and key frames are unsupported for doodles. These
     * overrides only log a warning, and setClipRange reports false.
     */
    @Override
    public VisualM setParams(int index, EffectParams params, boolean obtain) {
        EditorLog.warn("AlvaZa(MediaObject)", "Not support!");
        return this;
    }

    @Override
    public void prepare(int width, int height, EnhanceVideoEditor editor) {
    }

    @Override
    public void readFromParcel(Parcel source) {
        // Must mirror writeToParcel: inherited state first, then the byte array that goes into
        // native slot 0.
        super.readFromParcel(source);
        native_setData(0, source.createByteArray());
    }

    @Override
    public void setQuadData(Quad2 quad, int animationDuration, int animationType) {
        EditorLog.warn("AlvaZa(MediaObject)", "Particle quad2 not support!");
    }

    @Override
    public boolean setClipRange(int start, int end) {
        EditorLog.warn("AlvaZa(MediaObject)", "Not support!");
        return false;
    }

    @Override
    public M copy() {
        return new DoodleObject(this);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns a copy from the copy constructor instead of calling Object.clone, so
        // CloneNotSupportedException is never thrown on this path.
        return copy();
    }

    public DoodleObject reset() {
        // Sends a vector record with id 3 and all three components zero.
        setVectorPayload(3, 0, 0, 0);
        return this;
    }

    public DoodleObject clearPayload() {
        // Sends a type-10 record that carries no data.
        setPayload(10, null);
        return this;
    }

    public DoodleObject setAlpha(float alpha) {
        // Alpha is sent as a type-8 record holding one float, with no range check.
        final ParcelWrapper payload = ParcelWrapper.obtain();
        payload.writeFloat(alpha);
        setPayload(8, payload.marshall());
        payload.recycle();
        return this;
    }

    /**
     * Encodes a count followed by each stroke's record; a null or empty list writes only count 0.
     * The bytes go straight to native_setData under STROKES. setStrokeBytes uses the same encoding
     * but wraps it as payload type 9. A null element in the list throws NullPointerException
     * inside Stroke.write.
     */
    public DoodleObject setStrokes(List<Stroke> strokes) {
        final ParcelWrapper wrapper = ParcelWrapper.obtain();
        try {
            wrapper.writeInt(strokes != null ? strokes.size() : 0);
            if (strokes != null && strokes.size() > 0) {
                for (Stroke stroke : strokes) {
                    Stroke.write(stroke, wrapper);
                }
            }
            native_setData(STROKES, wrapper.marshall());
        } finally {
            wrapper.recycle();
        }
        return this;
    }

    @Override
    public VisualM commitKeyFrame(boolean local) {
        EditorLog.warn("AlvaZa(MediaObject)", "Not support!");
        return this;
    }

    public DoodleObject setRotation(float degrees) {
        final ParcelWrapper payload = ParcelWrapper.obtain();
        // Degrees are converted before sending, so 180 travels as about 3.1416 radians in a type-5
        // record.
        payload.writeFloat(toRadians(degrees));
        setPayload(5, payload.marshall());
        payload.recycle();
        return this;
    }

    public DoodleObject setVectorAndFlags(float x, float y, float z) {
        // Unlike setVector, this sends id 2 and then calls setFlags(7L).
        setVectorPayload(2, x, y, z);
        setFlags(7L);
        return this;
    }

    public DoodleObject setMode(int mode) {
        final ParcelWrapper payload = ParcelWrapper.obtain();
        payload.writeInt(mode);
        // The mode int is sent as a type-4 record without validation.
        setPayload(4, payload.marshall());
        payload.recycle();
        return this;
    }

    public DoodleObject setStrokeBytes(List<Stroke> strokes) {
        final ParcelWrapper wrapper = ParcelWrapper.obtain();
        try {
            wrapper.writeInt(strokes != null ? strokes.size() : 0);
            if (strokes != null && strokes.size() > 0) {
                for (Stroke stroke : strokes) {
                    Stroke.write(stroke, wrapper);
                }
            }
            setPayload(9, wrapper.marshall());
        } finally {
            wrapper.recycle();
        }

        return this;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        super.writeToParcel(dst, flags);
        // The slot 0 bytes written here are what readFromParcel later hands back to
        // native_setData(0, ...).
        dst.writeByteArray(native_getByteArray(0));
    }

    /**
     * Image-file brush. Its writeTo adds the file name, mask switches and tone adjustments to the
     * keys the base Brush writes.
     */
    public static class ImageBrush extends Brush {
        public String filename;
        public boolean autoAdjustMidPoint;
        public int midPoint;
        public boolean colorAsMask;
        public boolean revertMask;
        public float brightness;
        public float contrast;

        public ImageBrush(String type) {
            super(type);
        }

        public ImageBrush(String type, String filename) {
            super(type);
            this.filename = filename;
        }

        /**
         * 设置使用mask的颜色
         */
        public ImageBrush setColorAsMask(boolean b) {
            colorAsMask = b;
            return this;
        }

        /**
         * 设置亮度和对比度
         *
         * @param autoAdjustMidPoint 是否自适应中间点
         * @param midPoint           中间值，灰阶
         * @param brightness         亮度，[-1, 1]范围
         * @param contrast           对比度，[-1, 1]范围
         */
        public ImageBrush setAdjustments(boolean autoAdjustMidPoint, int midPoint,
                                         float brightness, float contrast) {
            this.autoAdjustMidPoint = autoAdjustMidPoint;
            // Clamping example: midPoint 300 becomes 255 and -5 becomes 0; brightness 1.5 becomes
            // 1; contrast -2 becomes -1.
            this.midPoint = Math.min(255, Math.max(0, midPoint));
            this.brightness = Math.min(1f, Math.max(-1f, brightness));
            this.contrast = Math.min(1f, Math.max(-1f, contrast));
            return this;
        }

        @Override
        public void writeTo(Map<String, Object> map) {
            // Base keys are written first. None of the keys added here share a name with them, so
            // nothing is overwritten. A null filename is stored as a null value.
            super.writeTo(map);
            map.put("filename", filename);
            map.put("revertMask", revertMask);
            map.put("AutoAdjustMidPoint", autoAdjustMidPoint);
            map.put("AdjustmentMidPoint", midPoint);
            map.put("BrightnessAdjustment", brightness);
            map.put("ContrastAdjustment", contrast);
            map.put("ColorAsMask", colorAsMask);
        }

        /**
         * 反转mask
         */
        public ImageBrush setRevertMask(boolean b) {
            revertMask = b;
            return this;
        }
    }

    /**
     * A named dynamic setting that BrushConfig stores by name. It is written under the key name +
     * "Option" and holds a checked flag, a value and sensor maps keyed by sensor index.
     */
    public static class DynamicOption {

        public boolean checked = true;
        public final SparseArray<Map<String, Object>> sensorList = new SparseArray<>();
        public float value = 1;
        public String name;

        public DynamicOption() {
        }

        public DynamicOption(String name) {
            this();
            this.name = name;
        }

        /**
         * Static accessors that BrushConfig uses to key options by name and to build their map
         * key.
         */
        public static String getName(DynamicOption option) {
            return option.name;
        }

        private String buildKey() {
            // For the name "Rotation" this gives "RotationOption". A null name gives "nullOption",
            // because StringBuilder appends null as the text null.
            final StringBuilder builder = new StringBuilder();
            builder.append(name).append("Option");
            return builder.toString();
        }

        public static DynamicOption rotation() {
            return new DynamicOption("Rotation");
        }

        public static String keyOf(DynamicOption option) {
            return option.buildKey();
        }

        /**
         * Puts a new empty map at sensor index 6 and replaces any map already there, so repeated
         * calls still leave one entry.
         */
        public DynamicOption addSensor() {
            final Map<String, Object> map = new HashMap<>();
            sensorList.put(6, map);
            return this;
        }

        public void writeTo(Map<String, Object> map) {
            map.put("Checked", checked);
            map.put("Value", value);
            // The SparseArray object is stored as is; it is not converted to a Map or list here.
            map.put("SensorList", sensorList);
        }
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public static abstract class Brush {

        public final String type;
        public String brushVersion = "2";
        public boolean useAutoSpacing = true;
        public float autoSpacingCoeff = 1;
        public float spacing = 1;
        public float angle;
        public float scale = 1;
        public int brushApplication = 0;

        public Brush(String type) {
            this.type = type;
        }

        public Brush setSpacing(float spacing) {
            // Spacing is floored at 0.01, so 0 or any negative value becomes 0.01.
            this.spacing = Math.max(0.01f, spacing);
            return this;
        }

        /**
         * 设置笔刷应用方式
         *
         * @return 自身
         */
        public Brush setBrushApplication(int brushApplication) {
            this.brushApplication = brushApplication;
            return this;
        }

        /**
         * 设置是否自动计算间距
         *
         * @param enabled 自动计算
         * @param coeff   自动计算系数, >0
         */
        public Brush setAutoSpacing(boolean enabled, float coeff) {
            this.useAutoSpacing = enabled;
            // A coefficient below 0.01, including 0, is raised to 0.01 rather than rejected.
            this.autoSpacingCoeff = Math.max(0.01f, coeff);
            return this;
        }

        public void writeTo(Map<String, Object> map) {
            map.put("BrushVersion", brushVersion);
            map.put("type", type);
            map.put("useAutoSpacing", useAutoSpacing);
            map.put("autoSpacingCoeff", autoSpacingCoeff);
            map.put("spacing", spacing);
            // The angle is kept in degrees and converted only here, so 45 is written as about
            // 0.7854.
            map.put("angle", angleToRadians(angle));
            map.put("scale", scale);
            map.put("brushApplication", brushApplication);
        }

        /**
         * 设置笔刷缩放
         *
         * @param scale 笔刷缩放倍数, 默认1
         * @return 自身
         */
        public Brush setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public Brush setAngle(float angle) {
            this.angle = angle;
            return this;
        }
    }

    /**
     * One drawn stroke: its points, brush and per-stroke settings, written as a binary record. The
     * float settings start as NaN, and any left unset are written as NaN.
     */
    public static final class Stroke {

        public int id = -1;
        public List<StrokePoint> points;
        public BrushConfig brush;
        public float size = Float.NaN;
        public float angle = Float.NaN;
        public float jitter = Float.NaN;
        public float spacing = Float.NaN;
        public boolean smooth = false;
        public float hardness = Float.NaN;

        public Stroke() {
        }

        public static void write(Stroke stroke, ParcelWrapper wrapper) {
            stroke.writeTo(wrapper);
        }

        /**
         * The record has no field tags, so this order is the format itself: point count and
         * points, id, size, jitter, spacing, smooth, hardness, angle in radians, then the brush
         * map. Reordering changes what each position means.
         */
        private void writeTo(ParcelWrapper wrapper) {
            if (points != null) {
                wrapper.writeInt(points.size());
                for (StrokePoint point : points) {
                    StrokePoint.write(point, wrapper);
                }
            } else {
                // Null points are written as a count of 0, the same as an empty list.
                wrapper.writeInt(0);
            }

            wrapper.writeInt(id);
            wrapper.writeFloat(size);
            wrapper.writeFloat(jitter);
            wrapper.writeFloat(spacing);
            wrapper.writeBoolean(smooth);
            wrapper.writeFloat(hardness);
            wrapper.writeFloat(angleToRadians(angle));

            // Without a brush, an empty map is still written, so the record keeps the same
            // sequence of fields.
            final HashMap<String, Object> map = new HashMap<>();
            if (brush != null) {
                brush.writeTo(map);
            }
            wrapper.writeMap(map);
        }

        /**
         * 设置笔刷显示大小
         *
         * @param size 笔刷大小
         * @return 自身
         */
        public Stroke setSize(float size) {
            this.size = size;
            return this;
        }

        public Stroke setId(int id) {
            this.id = id;
            return this;
        }

        public Stroke setBrush(BrushConfig brush) {
            this.brush = brush;
            return this;
        }

        /**
         * 设置笔刷点
         *
         * @param points 笔刷点
         */
        public Stroke setPoints(List<StrokePoint> points) {
            // The list is copied, so later changes to the caller's list do not reach the stroke;
            // the StrokePoint objects themselves are shared. A null argument keeps the previous
            // points.
            if (points != null) {
                this.points = new ArrayList<>(points);
            }
            return this;
        }

        /**
         * 设置笔刷旋转角度
         *
         * @param angle 角度
         */
        public Stroke setAngle(float angle) {
            this.angle = angle;
            return this;
        }

        /**
         * 设置笔刷抖动
         *
         * @param jitter 抖动幅度
         * @return 自身
         */
        public Stroke setJitter(float jitter) {
            this.jitter = jitter;
            return this;
        }
    }

    /**
     * A sampled point with pressure and time. writeTo emits x, y and pressure as floats, then the
     * timestamp as a long.
     */
    public static class StrokePoint {

        public final PointF point = new PointF();
        public final float pressure;
        public final long timestamp;

        public StrokePoint(float x, float y, float pressure, long timestamp) {
            this.point.x = x;
            this.point.y = y;
            this.pressure = pressure;
            this.timestamp = timestamp;
        }

        public static void write(StrokePoint point, ParcelWrapper wrapper) {
            point.writeTo(wrapper);
        }

        private void writeTo(ParcelWrapper wrapper) {
            wrapper.writeFloat(point.x);
            wrapper.writeFloat(point.y);
            wrapper.writeFloat(pressure);
            wrapper.writeLong(timestamp);
        }

    }

    /**
     * Fixes the brush type to "gih_brush". GbrBrush and PngBrush below do the same with their own
     * type strings.
     */
    public static class GihBrush extends ImageBrush {

        public GihBrush() {
            super("gih_brush");
        }

        public GihBrush(String filename) {
            super("gih_brush", filename);
        }
    }

    public static class GbrBrush extends ImageBrush {

        public GbrBrush() {
            super("gbr_brush");
        }

        public GbrBrush(String filename) {
            super("gbr_brush", filename);
        }
    }

    /**
     * Adds a parasite string, either given directly or built by setCellInfo. A null parasite is
     * still written, as a null value.
     */
    public static class PngBrush extends ImageBrush {

        public String parasite;

        public PngBrush() {
            super("png_brush");
        }

        public PngBrush(String filename) {
            super("png_brush", filename);
        }

        /**
         * 设置笔刷图片信息
         *
         * @param rank   图片个数
         * @param width  单个图片宽
         * @param height 单个图片高
         * @param mode   循环方式, 1, 随机; 2, 增量; 3, 角度
         */
        public PngBrush setCellInfo(int rank, int width, int height, int mode) {
            String modeName;
            modeName = mode == 2 ? "incremental" :
                    mode == 3 ? "angular" :
                            mode == 1 ? "random" :
                                    mode == 4 ? "pressure" :
                                            mode == 5 ? "xtilt" :
                                                    mode == 6 ? "ytilt" :
                                                            mode == 7 ? "velocity" : "default";
            // For example, rank 4, width 64, height 64 and mode 2 give "ncells:4 cellwidth:64
            // cellheight:64 step:0 dim:1 rank0:4 sel0:incremental". Unknown modes give "default".
            // The format uses a fixed locale, so %d output does not depend on the device locale.
            parasite = String.format(Locale.US,
                    "ncells:%d cellwidth:%d cellheight:%d step:0 dim:1 rank0:%d sel0:%s",
                    rank, width, height, rank, modeName);
            return this;
        }

        public PngBrush setParasite(String parasite) {
            this.parasite = parasite;
            return this;
        }

        @Override
        public void writeTo(Map<String, Object> map) {
            super.writeTo(map);
            map.put("parasite", parasite);
        }
    }

    /**
     * This class's own type field hides Brush.type. The inherited "auto_brush" is written under
     * "type" at the top level, while the type passed to setParams goes only into the MaskGenerator
     * map.
     */
    public static class AutoBrush extends Brush {

        public String type;
        public float diameter;
        public float fade;
        public float ratio;
        public float randomness;
        public float density;

        public AutoBrush() {
            super("auto_brush");
        }

        /**
         * All values are stored as given, with no range checks.
         */
        public AutoBrush setParams(String type, float diameter,
                                   float fade, float ratio,
                                   float randomness, float density) {
            this.type = type;
            this.diameter = diameter;
            this.fade = fade;
            this.ratio = ratio;
            this.randomness = randomness;
            this.density = density;
            return this;
        }

        @Override
        public void writeTo(Map<String, Object> map) {
            super.writeTo(map);
            final Map<String, Object> maskGenerator = new HashMap<>();
            maskGenerator.put("diameter", diameter);
            maskGenerator.put("type", type);
            maskGenerator.put("fade", fade);
            maskGenerator.put("ratio", ratio);
            maskGenerator.put("randomness", randomness);
            maskGenerator.put("density", density);

            map.put("MaskGenerator", maskGenerator);
        }
    }

    /**
     * Top-level brush settings, sent by DoodleObject.setBrushConfig or embedded in each stroke.
     * writeTo nests the brush definition and the grain texture as their own maps and adds one map
     * per dynamic option.
     */
    public static class BrushConfig {

        public GrainTexture grainTexture;
        public Brush brushDefinition;
        public float opacity = 1;
        public int blendFunc = 0;
        public String paintOp;
        public Map<String, DynamicOption> options = new HashMap<>();

        /**
         * 设置笔刷透明度
         *
         * @param opacity 透明度, 默认1
         * @return 自身
         */
        public BrushConfig setOpacity(float opacity) {
            this.opacity = opacity;
            return this;
        }

        /**
         * 设置混合方式
         *
         * @param mode 混合模式
         */
        public BrushConfig setBlendFunc(int mode) {
            this.blendFunc = mode;
            return this;
        }

        /**
         * 设置颗粒
         *
         * @param grainTexture 颗粒
         * @return 自身
         */
        public BrushConfig setGrainTexture(GrainTexture grainTexture) {
            this.grainTexture = grainTexture;
            return this;
        }

        /**
         * Options are keyed by name, so a second option with the same name replaces the first. A
         * null option is ignored.
         */
        public BrushConfig addOption(DynamicOption option) {
            if (option != null) {
                options.put(DynamicOption.getName(option), option);
            }
            return this;
        }

        public BrushConfig setBrushDefinition(Brush brush) {
            this.brushDefinition = brush;
            return this;
        }

        public void writeTo(Map<String, Object> map) {
            // paintOp is written only when non-null and non-empty. blendFunc and OpacityValue are
            // written every time, so the resulting map is never empty.
            if (!TextUtils.isEmpty(paintOp)) {
                map.put("paintOp", paintOp);
            }

            if (brushDefinition != null) {
                final HashMap<String, Object> brushDef = new HashMap<>();
                brushDefinition.writeTo(brushDef);
                map.put("brushDefinition", brushDef);
            }

            if (grainTexture != null) {
                final HashMap<String, Object> grainTextureMap = new HashMap<>();
                grainTexture.writeTo(grainTextureMap);
                map.put("grainTexture", grainTextureMap);
            }
            map.put("blendFunc", blendFunc);
            map.put("OpacityValue", opacity);

            // Each option becomes a map under its keyOf key; for example, a Rotation option goes
            // under "RotationOption".
            for (Map.Entry<String, DynamicOption> optionEntry : options.entrySet()) {
                final HashMap<String, Object> optionMap = new HashMap<>();
                optionEntry.getValue().writeTo(optionMap);
                map.put(DynamicOption.keyOf(optionEntry.getValue()), optionMap);
            }
        }
    }

    /**
     * Texture overlay for the brush, referenced by file name and written as a nested map. angle is
     * in degrees and converted in writeTo; enabled defaults to true and has no setter.
     */
    public static class GrainTexture {

        public String fileName;
        public int mode;
        public boolean enabled = true;
        public float offsetX;
        public float offsetY;
        public boolean flipped = false;
        public float angle = 0;
        public float scale = 1;
        public float ratio = 1;

        public GrainTexture(String fileName) {
            this.fileName = fileName;
        }

        /**
         * 设置颗粒旋转角度
         */
        public GrainTexture setAngle(float angle) {
            this.angle = angle;
            return this;
        }

        /**
         * 设置颗粒偏移
         */
        public GrainTexture setOffset(float x, float y) {
            offsetX = x;
            offsetY = y;
            return this;
        }

        /**
         * 设置颗粒混合模式
         */
        public GrainTexture setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * 翻转颗粒
         */
        public GrainTexture setFlipped(boolean flipped) {
            this.flipped = flipped;
            return this;
        }

        public void writeTo(Map<String, Object> map) {
            map.put("fileName", fileName);
            map.put("mode", mode);
            map.put("enabled", enabled);
            map.put("offsetX", offsetX);
            map.put("offsetY", offsetY);
            map.put("flipped", flipped);
            map.put("scale", scale);
            map.put("angle", angleToRadians(angle));
            map.put("ratio", ratio);
        }

        /**
         * 设置颗粒比例
         */
        public GrainTexture setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        /**
         * 设置颗粒缩放
         */
        public GrainTexture setScale(float scale) {
            this.scale = scale;
            return this;
        }
    }
}
