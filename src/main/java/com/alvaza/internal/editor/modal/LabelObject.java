/*
 * A text label media object whose setters record text, font, colour, layout, background and shadow
 * settings in a LabelState and raise pending bits in media. update turns that state into a byte
 * array through ParcelWrapper and hands it to native slot 65543, then sets dirty. getFontSize
 * later reads the size back from the same slot. Position and scale go separately to native slot 14
 * as an encoded rect. Parcel round trips write the superclass data first and then the serialized
 * LabelState. The region, clip, path, time-range and repeat entry points only log an error.
 */
package com.alvaza.internal.editor.modal;

import com.alvaza.models.caption.EffectConfig;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.internal.editor.utils.ParcelWrapper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class LabelObject extends SEO {

    public float scale;
    public VisualM visual;
    public boolean dirty;
    public MutableFloat sizeHolder;
    public LabelState state = new LabelState();
    public PointF position = new PointF();
    /**
     * Pending-update flags of the label: the setters raise them and update checks them.
     */
    public final PendingFlags media = new PendingFlags();

    /**
     * Bit set kept apart from the flags of the base object: setFlags ORs bits in, checkFlags tests
     * whether any bit of the mask is set, and reset clears every bit.
     */
    public static final class PendingFlags {
        public long flags;

        public void setFlags(long mask) {
            flags |= mask;
        }

        public boolean checkFlags(long mask) {
            return (flags & mask) != 0;
        }

        public void reset() {
            flags = 0;
        }
    }

    /**
     * The setPosition call runs because scale is still 0 and differs from 1.0, so it encodes (0,0)
     * at scale 1 into slot 14 and raises bit 1. media.reset() then clears that bit, so a new label
     * starts with no pending update.
     */
    public LabelObject() {
        super();
        setType(0);
        setDefaults(true, false);
        setEnabledFlags(true, false);
        native_removeArrayData(3);
        setLocked(true);
        setPosition(position, 1.0f);
        media.reset();
    }


    /**
     * The field initializers run before readFromParcel, so state is replaced by the parcel's copy.
     * scale, position and the other plain fields keep their initial values, and sizeHolder stays
     * null until the first getFontSize.
     */
    public LabelObject(Parcel in) {
        super();
        readFromParcel(in);
    }

    public LabelObject setInMode(int mode) {
        state.modeSet = true;
        state.mode = mode;
        media.setFlags(7L);
        return this;
    }

    /**
     * Values outside 0..2 leave that axis as it is. change ends up true if either axis differs.
     * For example, H 1→1 and V 0→2 gives change=false after H, and then !(false && true) = true at
     * the V step.
     */
    public LabelObject setAlignment(int alignmentH, int alignmentV) {
        // 只要有一处不相等 就为true
        boolean change = false;
        if (alignmentH >= 0 && alignmentH <= 2) {
            change = state.alignH != alignmentH;
            state.alignH = alignmentH;
        }
        if (alignmentV >= 0 && alignmentV <= 2) {
            change = !(state.alignV == alignmentV && change == false);
            state.alignV = alignmentV;
        }
        if (change) {
            media.setFlags(7L);
        }
        return this;
    }

    public LabelObject setBorderEnabled(boolean enabled) {
        if (enabled) {
            setFlags(8L);
        } else {
            clearFlags(8L);
        }
        media.setFlags(7L);
        return this;
    }


    public void setScale2(float scale2) {
        setPosition(position, scale2);
    }

    public LabelObject setSpacing(int spacingType, float spacing) {
        state.spacingSet = true;
        state.spacingType = spacingType;
        state.spacing = spacing;
        media.setFlags(7L);
        return this;
    }

    /**
     * x and y are clamped to [0, 1], so -0.2 becomes 0 and 1.3 becomes 1. height is stored
     * unclamped.
     */
    public LabelObject setRect(int mode, float x, float y, float height) {
        state.rectSet = true;
        state.rectX = Math.min(1.0f, Math.max(0.0f, x));
        state.rectY = Math.min(1.0f, Math.max(0.0f, y));
        state.rectHeight = height;
        state.rectMode = mode;
        media.setFlags(7L);
        return this;
    }

    public LabelObject setShadow(ShadowTextStyle shadow) {
        state.shadow = shadow;
        media.setFlags(7L);
        return this;
    }

    /**
     * Lazily creates the holder from state.fontSize. While dirty, it prefers the first float of
     * the native byte array in slot 65543 and falls back to state.fontSize when that array is null
     * or empty. Clearing dirty means later calls return the cached value until update or onUpdate
     * sets it again.
     */
    private void syncFontSize() {

        // during init
        if (null == sizeHolder) {
            sizeHolder = new MutableFloat();
            sizeHolder.value = state.fontSize;
        }

        if (dirty) {
            sizeHolder.value = state.fontSize;

            byte[] data = native_getByteArray(65543);
            if (data != null && data.length > 0) {
                ParcelWrapper p = ParcelWrapper.obtain();
                p.setData(data, 0, data.length);
                sizeHolder.value = p.readFloat();
                p.recycle();
            }
            dirty = false;
        }

    }

    public float getFontSize() {
        syncFontSize();
        return sizeHolder.value;
    }

    public LabelObject setColors(ColorSet colors) {
        state.colors = colors;
        media.setFlags(7L);
        return this;
    }

    /**
     * A null or empty sequence is stored as "" so that writeTo always has a string to write.
     */
    public LabelObject setText(CharSequence text) {
        state.text = TextUtils.isEmpty(text) ? "" : text.toString();
        media.setFlags(7L);
        return this;
    }


    public LabelObject setFont(String name, boolean bold, boolean italic, boolean underline) {
        state.fontName = name;
        state.bold = bold;
        state.italic = italic;
        state.underline = underline;
        media.setFlags(7L);
        return this;
    }

    @Override
    public void prepare(int w, int h, EnhanceVideoEditor editor) {
        super.prepare(w, h, editor);
        update(true);
    }

    /**
     * Keeps the current scale, so only a change of point triggers the encode in the two-argument
     * overload.
     */
    public void setPosition(PointF p) {
        setPosition(p, scale);
    }


    @Override
    public void setRegion(Rect pos, Rect show) {
        EditorLog.error("AlvaZa(MediaObject)", "LabelObject not support setShowRectangle");
    }

    @Override
    public void setRegionF(RectF pos, RectF show) {
        EditorLog.error("AlvaZa(MediaObject)", "LabelObject not support setShowRectangle");
    }

    @Override
    public void setClipRects(Rect pos, Rect show) {
        EditorLog.error("AlvaZa(MediaObject)", "LabelObject not support setClipRectangle");
    }

    public void setIntrinsicSize(int w, int h) {
        EditorLog.error("AlvaZa(MediaObject)", "setIntrinsicSize not support. ");
    }

    /**
     * Only acts when the point or scale actually differs. A null point keeps the previous position
     * but still applies the scale. Scale is capped at 32, and both width and height of the encoded
     * rect carry scale times 1000, e.g. scale 1.5 sends 1500 for each; this call sets only media
     * flag 1, not 7, so update alone does not pick it up.
     */
    public void setPosition(PointF point, float scale) {
        if (!position.equals(point) || this.scale != scale) {
            if (point != null) {
                position = new PointF(point.x, point.y);
            }
            // The cap applies after the comparison, so asking for 40 stores 32. A later call with
            // 40 then differs from the stored 32 and encodes again.
            this.scale = Math.min(32f, scale);
            long value = encodeRectF(new RectF(position.x, position.y, this.scale * 1000,
                    this.scale * 1000));
            native_setData(14, value);
            media.setFlags(1L);
        }
    }

    public LabelObject setColor(int color) {
        state.color = color;
        media.setFlags(7L);
        return this;
    }

    /**
     * The flags are raised only when the value changes, so repeating the same alpha queues
     * nothing.
     */
    public LabelObject setOutlineAlpha(float alpha) {
        if (alpha != state.outlineAlpha) {
            state.outlineAlpha = alpha;
            media.setFlags(7L);
        }
        return this;
    }

    public LabelObject setFontSize(float size) {
        state.fontSize = size;
        media.setFlags(7L);
        return this;
    }

    /**
     * Bit 4 lives in the base object's flag word, which update copies into state.flags through
     * getFlagAt(0). The media bits are raised only when the bit actually flips.
     */
    public LabelObject setFlagEnabled(boolean enabled) {
        if (enabled != hasFlags(4L)) {
            if (enabled) {
                setFlags(4L);
            } else {
                clearFlags(4L);
            }
            media.setFlags(7L);
        }
        return this;
    }

    /**
     * The second argument is stored in backgroundAlpha. Example cases: (2, 0) gives style 3; (2,
     * 5) gives style 1; (0, 5) or (2, -1) reset style, mode and alpha to 0. The early comparison
     * runs against the values stored before that reset.
     */
    public LabelObject setBackgroundMode(int mode, int tiling) {
        if (state.backgroundMode != mode || state.backgroundAlpha != tiling) {
            state.backgroundMode = mode;
            state.backgroundAlpha = tiling;
            if (mode <= 0 || tiling != 0) {
                if (mode > 0 && tiling > 0) {
                    state.backgroundStyle = 1;
                } else {
                    state.backgroundStyle = 0;
                    state.backgroundMode = 0;
                    state.backgroundAlpha = 0;
                }
            } else {
                state.backgroundStyle = 3;
            }
            media.setFlags(7L);
        }
        return this;
    }

    /*
     * 文字动画是否循环
	 */
    @Override
    public void setRepeat(boolean enabled) {
        EditorLog.error("AlvaZa(MediaObject)", "LabelObject not support enableRepeat");
    }

    public LabelObject setStrokeWidth(float strokeWidth) {
        if (strokeWidth != state.strokeWidth) {
            state.strokeWidth = strokeWidth;
            media.setFlags(7L);
        }
        return this;
    }

    /**
     * Only 0 and 1 are accepted. Any other value is ignored without a log, and the flags are
     * raised only when the mode changes.
     */
    public LabelObject intToBytes(int gradientMode) {
        if (gradientMode >= 0 && gradientMode <= 1) {
            if (gradientMode != state.gradientMode) {
                state.gradientMode = gradientMode;
                media.setFlags(7L);
            }
        }
        return this;
    }


    @Override
    public boolean setClipRange(int start, int length) {
        EditorLog.error("AlvaZa(MediaObject)", "LabelObject not support setTimeRange");
        return false;
    }


    @Override
    public boolean loadPath(long s, String src) {
        EditorLog.error("AlvaZa(MediaObject)", "LabelObject not support addMediaFilePath");
        return false;
    }

    @Override
    public SEO setKeyFrames(List keyframes) {
        return validateKeyFrames(keyframes);
    }

    /**
     * A single NaN scale anywhere rejects the whole list and returns before super.setKeyFrames, so
     * the previous keyframes stay in place. A null list is passed on to super unchanged.
     */
    public LabelObject validateKeyFrames(List<VisualM.KeyFrame> keyframes) {
        // check value but with no crash
        if (null != keyframes) {
            for (VisualM.KeyFrame frame : keyframes) {
                if (Float.isNaN(frame.scale)) {
                    EditorLog.warn("AlvaZa(MediaObject)", "LabelObject got invalid keyframe");
                    return this;
                }
            }
        }
        super.setKeyFrames(keyframes);
        return this;
    }

    @Override
    public M detach(boolean all) {
        if (null != visual) {
            visual.detach(false);
        }
        update(false);
        return super.detach(all);
    }

    @Override
    public void update(boolean always) {
        if (always || media.checkFlags(7)) {
            ParcelWrapper parcel = ParcelWrapper.obtain();
            state.flags = getFlagAt(0);
            state.writeTo(parcel);
            native_setData(65543, parcel.getData());
            parcel.recycle();
            dirty = true;
        }
    }

    @Override
    public void onUpdate() {
        // Only marks the cached font size stale; the read happens lazily in syncFontSize.
        dirty = true;
    }

    @Override
    public void clearTransformData() {
        visual = null;
        native_setArrayData(2, 1, 0L);
        // super's clear should be called in the last
        super.clearTransformData();
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        state = (LabelState) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(state);
    }

    /**
     * Its constructor is private, so instances come only from syncFontSize.
     */
    public static class MutableFloat implements Serializable {
        public float value;

        private MutableFloat() {
        }
    }

    public static final Parcelable.Creator<LabelObject> CREATOR = new Creator<LabelObject>() {

        @Override
        public LabelObject createFromParcel(Parcel source) {
            return new LabelObject(source);
        }

        @Override
        public LabelObject[] newArray(int size) {
            return new LabelObject[size];
        }
    };

    /**
     * The field initializers are always overwritten, because the only constructor assigns all
     * three colours.
     */
    public static class ColorSet implements Serializable {

        public int textColor = 0xff0000ff;
        public int outlineColor = 0;
        public int shadowColor = 0;

        public ColorSet(int text, int outline, int shadow) {
            textColor = text;
            outlineColor = outline;
            shadowColor = shadow;
        }
    }

    public static class ColorStop implements Serializable {
        public final int color;
        public final float factor;

        public ColorStop(int color) {
            this.color = color;
            factor = 0;
        }

        public ColorStop(int color, float factor) {
            this.color = color;
            this.factor = factor;
        }

        /**
         * Used by OutlineStyle.copyFrom, so copied styles do not share ColorStop instances.
         */
        private ColorStop(ColorStop copyFrom) {
            color = copyFrom.color;
            factor = copyFrom.factor;
        }
    }

    /**
     * colorAngleFactor holds three entries: the angle factor, distF and distT. Every constructor
     * and setter here writes exactly those three. The default constructor adds no colour stop.
     */
    public static class OutlineStyle implements Serializable {
        public final List<ColorStop> colors = new ArrayList<>();
        public boolean gradient = true;
        public Vector<Float> colorAngleFactor = new Vector<Float>(3);
        public float outlineWidth = 0.2f;

        public OutlineStyle() {
            setColorAngleFactor(0f, 0.5f, 0.5f);
        }

        public OutlineStyle(int color) {
            this(color, 0.2f);
        }

        public OutlineStyle(int color, float outlineWidth) {
            this(color, outlineWidth, 0f);
        }

        public OutlineStyle(int color, float outlineWidth, float colorAngleFactor) {
            this.colors.add(new ColorStop(color, 0f));
            this.outlineWidth = outlineWidth;
            setColorAngleFactor(colorAngleFactor, 0.5f, 0.5f);
        }

        /**
         * Deep-copies the colour stops and reads entries 0..2 of the source's vector, so the
         * source must hold at least three entries.
         */
        public OutlineStyle copyFrom(OutlineStyle copyFrom) {
            colors.clear();
            for (ColorStop cs : copyFrom.colors) {
                colors.add(new ColorStop(cs));
            }
            gradient = copyFrom.gradient;
            setColorAngleFactor(
                    copyFrom.colorAngleFactor.get(0),
                    copyFrom.colorAngleFactor.get(1),
                    copyFrom.colorAngleFactor.get(2));
            return this.setOutlineWidth(copyFrom.outlineWidth);
        }

        public OutlineStyle addColor(int color, float factor) {
            colors.add(new ColorStop(color, factor));
            return this;
        }

        /**
         * Replaces all stops with one stop at factor 0.
         */
        public OutlineStyle setColor(int color) {
            colors.clear();
            addColor(color, 0);
            return this;
        }

        public OutlineStyle setColorAngleFactor(float colorAngleFactor) {
            setColorAngleFactor(colorAngleFactor, 0.5f, 0.5f);
            return this;
        }

        public OutlineStyle setColorAngleFactor(float colorAngleFactor, float distF, float distT) {
            this.colorAngleFactor.clear();
            this.colorAngleFactor.add(colorAngleFactor);
            this.colorAngleFactor.add(distF);
            this.colorAngleFactor.add(distT);
            return this;
        }

        public OutlineStyle setGradient(boolean gradient) {
            this.gradient = gradient;
            return this;
        }

        public OutlineStyle setOutlineWidth(float outlineWidth) {
            this.outlineWidth = outlineWidth;
            return this;
        }


    }

    /**
     * Serialized with LabelState; offset, a PointF, is not Serializable and goes as its two floats.
     */
    public static class DiffConfig implements Serializable {
        public final String name;
        public transient PointF offset = new PointF(1, 1);
        public float ratio = 1;
        public int color;

        /**
         * Used by the TextStyle copy constructor; it copies the offset's floats rather than
         * sharing the PointF.
         */
        private DiffConfig(DiffConfig copyFrom) {
            this(copyFrom.name, copyFrom.offset.x, copyFrom.offset.y, copyFrom.color, copyFrom.ratio);
        }

        public DiffConfig(String name, float offsetX, float offsetY, int color, float ratio) {
            this.name = name;
            this.ratio = ratio;
            this.color = color;
            offset.set(offsetX, offsetY);
        }

        /**
         * The two floats follow the default fields, and readObject must read them back in the same
         * x-then-y order.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
            out.defaultWriteObject();
            out.writeFloat(offset.x);
            out.writeFloat(offset.y);
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            offset = new PointF(in.readFloat(), in.readFloat());
        }
    }

    public static class TextStyle implements Serializable {

        public final OutlineStyle normal = new OutlineStyle();
        public final List<OutlineStyle> outlines = new ArrayList<>();
        public DiffConfig diffConfig;

        public TextStyle() {
        }

        public TextStyle(int color) {
            normal.colors.add(new ColorStop(color, 0f));
        }

        /**
         * Deep copy of the normal style, every outline and the DiffConfig, so a ShadowLayer built
         * from a style does not change when the caller later edits that style.
         */
        private TextStyle(TextStyle copyFrom) {
            normal.copyFrom(copyFrom.normal);
            outlines.clear();
            for (OutlineStyle os : copyFrom.outlines) {
                outlines.add(new OutlineStyle().copyFrom(os));
            }
            diffConfig = copyFrom.diffConfig == null ? null :
                    new DiffConfig(copyFrom.diffConfig);

        }
    }

    public static class ShadowLayer implements Serializable {

        public float radius;
        public float dx;
        public float dy;
        public TextStyle style;

        /**
         * A null ts leaves style null, which writeShadow encodes as a false presence marker.
         */
        public ShadowLayer(float radius, float dx, float dy, TextStyle ts) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            if (ts != null) {
                style = new TextStyle(ts);
            }
        }

    }


    public static class ShadowTextStyle extends TextStyle {

        public final List<ShadowLayer> layers = new ArrayList<>();

        public ShadowTextStyle() {
        }

        public ShadowTextStyle(int color) {
            super(color);
        }

        /**
         * Appends a layer and keeps existing ones, while setShadowLayer clears first so exactly
         * one layer remains.
         */
        public ShadowTextStyle addShadowLayer(float radius, float dx, float dy) {
            return addShadowLayer(radius, dx, dy, null);
        }

        public ShadowTextStyle addShadowLayer(float radius, float dx, float dy, TextStyle ts) {
            layers.add(new ShadowLayer(radius, dx, dy, ts));

            return this;
        }

        /**
         * remove all previous added shadow layers
         */
        public ShadowTextStyle disableShadow() {
            layers.clear();
            return this;
        }

        public ShadowTextStyle setShadowLayer(float radius, float dx, float dy) {
            return setShadowLayer(radius, dx, dy, null);
        }

        public ShadowTextStyle setShadowLayer(float radius, float dx, float dy, TextStyle ts) {
            layers.clear();
            layers.add(new ShadowLayer(radius, dx, dy, ts));
            return this;
        }
    }


    /**
     * Plain value holder that is written field by field in writeTo for the native side and
     * serialized whole for Parcel round trips.
     */
    public static class LabelState implements Serializable {
        public float fontSize = 60f;
        public int color = 0xffffffff;
        public int backgroundAlpha;
        public int alignH;
        public int alignV;
        public int backgroundMode;
        public String fontName;
        public int backgroundStyle;
        public boolean bold;
        public boolean italic;
        public float outlineAlpha;
        public ShadowTextStyle shadow;
        public String text;
        public float strokeWidth;
        public boolean underline;
        public long flags;
        public ColorSet colors;
        public int gradientMode;
        public boolean spacingSet;
        public int spacingType;
        public float spacing;

        public boolean rectSet;
        public float rectX;
        public float rectY;
        public float rectHeight;
        public int rectMode;
        public boolean modeSet;
        public int mode;

        public LabelState() {
        }

        /**
         * A layer is radius, dx, dy and a presence marker. If a style is present, it follows with
         * the same layout as the shadow's own style: normal outline, outline count, outlines, and
         * a DiffConfig marker with the config. Layers carry no nested layers.
         */
        private void writeShadow(ParcelWrapper parcel, ShadowLayer shadow) {
            parcel.write(shadow.radius);
            parcel.write(shadow.dx);
            parcel.write(shadow.dy);
            parcel.write(shadow.style != null);
            if (shadow.style != null) {
                writeOutline(parcel, shadow.style.normal);
                parcel.write(shadow.style.outlines.size());
                for (OutlineStyle os : shadow.style.outlines) {
                    writeOutline(parcel, os);
                }
                parcel.write(shadow.style.diffConfig != null);
                if (shadow.style.diffConfig != null) {
                    writeDiffConfig(parcel, shadow.style.diffConfig);
                }
            }
        }

        /**
         * Writes the stop count and then color/factor pairs. When the vector has fewer than three
         * entries, it writes three 0.5 values so the reader always gets the same number of floats.
         */
        private void writeOutline(ParcelWrapper parcel, OutlineStyle outline) {
            parcel.write(outline.colors.size());
            for (ColorStop cs : outline.colors) {
                parcel.write(cs.color);
                parcel.write(cs.factor);
            }
            parcel.write(outline.gradient);
            if (outline.colorAngleFactor.size() >= 3) {
                parcel.write(outline.colorAngleFactor.get(0));
                parcel.write(outline.colorAngleFactor.get(1));
                parcel.write(outline.colorAngleFactor.get(2));
            } else {
                parcel.write(0.5f);
                parcel.write(0.5f);
                parcel.write(0.5f);
            }
            parcel.write(outline.outlineWidth);
        }

        private void writeDiffConfig(ParcelWrapper parcel, DiffConfig config) {
            parcel.write(config.name);
            parcel.write(config.offset.x);
            parcel.write(config.offset.y);
            parcel.write(config.ratio);
            parcel.write(config.color);
        }

        /**
         * The write order is the layout the native side reads, so adding, removing or reordering a
         * field changes the format. Top-level booleans go out as single bytes. Each optional part
         * (shadow, its DiffConfig, colors) is preceded by a presence marker and written only when
         * non-null.
         */
        public void writeTo(ParcelWrapper parcel) {
            parcel.write(backgroundStyle);
            parcel.write(backgroundMode);
            parcel.write(backgroundAlpha);
            parcel.write(text);
            parcel.write(fontSize);
            parcel.write(color);
            parcel.write(fontName);
            parcel.write((byte) (bold ? 1 : 0));
            parcel.write((byte) (italic ? 1 : 0));
            parcel.write((byte) (underline ? 1 : 0));
            parcel.write((byte) (spacingSet ? 1 : 0));
            parcel.write(spacingType);
            parcel.write(spacing);
            parcel.write((byte) (rectSet ? 1 : 0));
            parcel.write(rectX);
            parcel.write(rectY);
            parcel.write(rectHeight);
            parcel.write(rectMode);
            parcel.write((byte) (modeSet ? 1 : 0));
            parcel.write(mode);
            parcel.write(gradientMode);
            parcel.write(alignH);
            parcel.write(alignV);
            parcel.write(strokeWidth);
            parcel.write(outlineAlpha);
            parcel.write(flags);

            parcel.write(shadow != null);
            if (shadow != null) {
                writeOutline(parcel, shadow.normal);
                parcel.write(shadow.outlines.size());
                for (OutlineStyle os : shadow.outlines) {
                    writeOutline(parcel, os);
                }
                parcel.write(shadow.diffConfig != null);
                if (shadow.diffConfig != null) {
                    writeDiffConfig(parcel, shadow.diffConfig);
                }
                // The layer count precedes the layers so the reader knows how many writeShadow
                // blocks follow.
                parcel.write(shadow.layers.size());

                for (ShadowLayer sl : shadow.layers) {
                    writeShadow(parcel, sl);
                }
            }

            parcel.write(colors != null);
            if (colors != null) {
                parcel.write(colors.textColor);
                parcel.write(colors.outlineColor);
                parcel.write(colors.shadowColor);
            }
        }

    }

    private boolean autoPosition;

    public void setAutoPosition(boolean autoPosition) {
        this.autoPosition = autoPosition;
    }

    private int canvasWidth;
    private int canvasHeight;

    public void setCanvasSize(int canvasWidth, int canvasHeight) {
        this.canvasWidth = canvasWidth; this.canvasHeight = canvasHeight;
    }

    private EffectConfig effectConfig;

    public void setEffectConfig(EffectConfig effectConfig) {
        this.effectConfig = effectConfig;
    }

    private ArrayList<EffectParams> effectParams;

    public void setEffectParams(ArrayList<EffectParams> effectParams) {
        this.effectParams = effectParams;
    }

    private List<EffectParams> filters;

    public void setFilters(List<EffectParams> filters) {
        this.filters = filters;
    }

    private float lineSpacing;

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    private int outlineColor;
    private float outlineWidth;

    public void setOutline(int outlineColor, float outlineWidth) {
        this.outlineColor = outlineColor; this.outlineWidth = outlineWidth;
    }

    private boolean defaults;
    private boolean defaults2;

    /**
     * Called from the no-argument constructor with (true, false).
     */
    public void setDefaults(boolean defaults, boolean defaults2) {
        this.defaults = defaults; this.defaults2 = defaults2;
    }

    private boolean enabledFlags;
    private boolean enabledFlags2;

    public void setEnabledFlags(boolean enabledFlags, boolean enabledFlags2) {
        this.enabledFlags = enabledFlags; this.enabledFlags2 = enabledFlags2;
    }

    private boolean locked;

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    /** The text's transparency in percent (0 opaque, 100 invisible). */
    public LabelObject setTransparency(int percent) {
        // The percentage is clamped to 0..100 before dividing, so 25 gives 0.75 and 150 gives 0.
        // setOutlineAlpha raises the flags only if the result differs from the stored value.
        return setOutlineAlpha(1f - Math.max(0, Math.min(100, percent)) / 100f);
    }

    /**
     * One shadow layer in the given colour, blurred by radius and offset by distance towards
     * angle (degrees); a zero colour and radius remove the shadow.
     */
    public LabelObject setShadow(int color, float radius, float distance, float angle) {
        // With zero colour and radius, the style stays empty but non-null, so writeTo still emits
        // a shadow block with no layers. The angle example: distance 10 at angle 0 gives dx 10, dy
        // 0, and at 90 gives dx about 0, dy 10.
        ShadowTextStyle shadow = new ShadowTextStyle();
        if (color != 0 || radius != 0) {
            double rad = Math.toRadians(angle);
            shadow.layers.add(new ShadowLayer(radius, (float) (distance * Math.cos(rad)),
                    (float) (distance * Math.sin(rad)), new TextStyle(color)));
        }
        return setShadow(shadow);
    }

    // The point the label rotates about, as a fraction of its rect.
    public final PointF rotationPivot = new PointF(0.5f, 0.5f);

    /** Rotates the label from start to end degrees about pivot (a fraction of its rect). */
    public void setRotation(int start, int end, PointF pivot) {
        // A null pivot keeps the previous pivot. The same rotationPivot instance is passed to
        // setAnchorPoint each time.
        if (pivot != null) {
            rotationPivot.set(pivot);
        }
        setAnchorPoint(start, end, rotationPivot);
    }
}
