/*
 * Models a particle effect as a media object whose settings live on the native side. Each setter
 * packs its values into a ParcelWrapper byte array and passes it to native_setData under a fixed
 * key, and the getters read byte arrays back the same way. Emitter settings are gathered in the
 * nested Params builder, which only changes Java fields until setParams serializes it with toBytes
 * and sends it as sub-method 0 through the private setData wrapper. Position and radius are pushed
 * as one rectangle, and both setPosition and apply add a 1L entry to eventQueue. Keyframes, clip
 * ranges, quad data and the int-keyed setParams are refused with an error log.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.graphics.Path;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.internal.editor.utils.ParcelWrapper;

import java.util.ArrayList;
import java.util.List;

public final class ParticleEffect extends VisualM {
    /**
     * Radius as last sent by setPosition, capped at 32 there. It is 1 after the public
     * constructor.
     */
    public float radius;
    /**
     * Emitter centre as last sent by setPosition, which stores a copy of the caller's point rather
     * than the point itself.
     */
    public PointF position = new PointF();
    /**
     * Params last passed to setParams, held by reference. It is null until then, and it stays null
     * in a copy of an effect that had none.
     */
    public Params params;

    /**
     * Rebuilds an effect from a parcel through the private constructor, which reads the parcel
     * with readFromParcel.
     */
    public static final Parcelable.Creator<ParticleEffect> CREATOR = new Parcelable.Creator<>() {
        @Override
        public ParticleEffect createFromParcel(Parcel source) {
            return new ParticleEffect(source);
        }

        @Override
        public ParticleEffect[] newArray(int size) {
            return new ParticleEffect[size];
        }
    };

    /**
     * Sends the first rectangle. The radius goes from 0 to 1, so setPosition's change test passes
     * even with a null point, and the position stays at the origin. resetEventQueue runs only
     * after that send.
     */
    public ParticleEffect() {
        setPosition(null, 1f);
        resetEventQueue();
    }

    /**
     * Used only by CREATOR. Unlike the public constructor, it calls neither setPosition nor
     * resetEventQueue, so no rectangle is sent on this path.
     */
    private ParticleEffect(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Copies the parent state through the super constructor, then takes a deep copy of params and
     * a new PointF for the position. Edits to the copy's params or position object therefore do
     * not touch the source. Nothing is sent to the native side here.
     */
    public ParticleEffect(ParticleEffect particle) {
        super(particle);
        params = particle.params != null ? new Params(particle.params) : null;
        position = new PointF(particle.position.x, particle.position.y);
        radius = particle.radius;
    }

    /**
     * Wraps a sub-method number and its payload into one byte array, the int first and then the
     * payload, and sends it under the single key 131073. setParams uses sub-method 0, setSize uses
     * 1 and clearData uses 2.
     */
    private void setData(int method, byte[] data) {
        ParcelWrapper w = ParcelWrapper.obtain();
        try {
            w.write(method);
            w.write(data);
            native_setData(131073, w.toByteArray());
        } finally {
            w.recycle();
        }
    }

    /**
     * Sets or clears flag bit 4. The three flag setters use bits 4, 1 and 2, which do not overlap,
     * so each one toggles independently of the others. Returns this for chaining.
     */
    public ParticleEffect setOption(boolean Uncertain) {
        if (Uncertain)
            setFlags(4L);
        else
            clearFlags(4L);
        return this;
    }

    /**
     * Reads the byte array under key 65548, the same key setBytes writes.
     */
    public byte[] getBytes() {
        return native_getByteArray(65548);
    }

    @Override
    public int getType() {
        return 9;
    }


    /**
     * Packs width and then height as two floats and sends them as sub-method 1. The temporary
     * wrapper is separate from the one setData obtains.
     */
    public ParticleEffect setSize(float w, float h) {
        ParcelWrapper pw = ParcelWrapper.obtain();
        pw.write(w);
        pw.write(h);
        setData(1, pw.toByteArray());
        pw.recycle();
        return this;
    }

    /**
     * A null s throws NullPointerException when its x is read.
     */
    public ParticleEffect setSize(PointF s) {
        return setSize(s.x, s.y);
    }

    /**
     * Dynamic set param
     *
     * @param p param
     */
    public ParticleEffect setParams(Params p) {
        // A null p is ignored: params keeps its old value and nothing is sent. Otherwise the
        // object is stored by reference and serialized once, so later edits to it reach the native
        // side only on another setParams call.
        if (p != null) {
            params = p;
            setData(0, params.toBytes());
        }
        return this;
    }

    /**
     * Same pattern as setOption, using flag bit 1.
     */
    public ParticleEffect setFlagOne(boolean open) {
        if (open)
            setFlags(1L);
        else
            clearFlags(1L);
        return this;
    }

    /**
     * Same pattern as setOption, using flag bit 2.
     */
    public ParticleEffect setFlagTwo(boolean open) {
        if (open)
            setFlags(2L);
        else
            clearFlags(2L);
        return this;
    }


    /**
     * Clip ranges are refused. It logs an error and returns false without changing any state.
     */
    @Override
    public boolean setClipRange(int startTime, int endTime) {
        EditorLog.e("AlvaZa(MediaObject)", "Not support!");
        return false;
    }

    /**
     * The int-keyed effect params are refused. It logs an error and returns this unchanged, and
     * all three arguments are ignored.
     */
    @Override
    public VisualM setParams(int method, VisualM.EffectParams params, boolean kf) {
        EditorLog.e("AlvaZa(MediaObject)", "Not support!");
        return this;
    }

    @Override
    public void prepare(int method, int size, EnhanceVideoEditor editor) {

    }

    /**
     * Sends sub-method 2 with a null payload. The cast picks the (int, byte[]) overload for the
     * null argument.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void clearData() {
        setData(0x02, (byte[]) null);
    }

    /**
     * Reads the array under key 65547. setData(byte[]) writes the same key directly, without the
     * sub-method wrapper that the private setData adds.
     */
    public byte[] getData() {
        return native_getByteArray(65547);
    }

    public void setData(byte[] data) {
        native_setData(65547, data);
    }

    /**
     * Sends the emitter rectangle only when the point or the radius differs from the stored
     * values. A null p keeps the current position but can still change the radius. The radius is
     * capped at 32 and, scaled by 1000, goes into both right and bottom of the RectF, with the
     * position in left and top. Example: p=(10,20) and r=50 store radius 32 and send RectF(10, 20,
     * 32000, 32000). After sending, 1L is added to eventQueue.
     */
    public void setPosition(PointF p, float r) {
        if (!position.equals(p) || radius != r) {
            if (p != null) {
                position = new PointF(p.x, p.y);
            }
            radius = Math.min(32f, r);
            native_setData(14, encodeRectF(new RectF(position.x, position.y, radius * 1000, radius * 1000)));
            eventQueue.add(1L);
        }
    }


    /**
     * Keyframes are refused. It logs an error and returns this without committing anything.
     */
    @Override
    public VisualM commitKeyFrame(boolean reset) {
        EditorLog.e("AlvaZa(MediaObject)", "Not support!");
        return this;
    }

    /**
     * Quad data is refused. Only an error is logged.
     */
    @Override
    public void setQuadData(Quad2 quad2, int width, int height) {
        EditorLog.e("AlvaZa(MediaObject)", "Particle quad2 not support!");
    }

    public void setBytes(byte[] data) {
        native_setData(65548, data);
    }

    /**
     * Writes the parent state first and then the byte array under key 0. readFromParcel reads in
     * the same order, so the two methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByteArray(native_getByteArray(0));
    }

    /**
     * Passes the array read from the parcel straight to native key 0 after the parent state. This
     * method does not itself restore position, radius or params.
     */
    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        native_setData(0, source.createByteArray());
    }

    @Override
    public M copy() {
        return new ParticleEffect(this);
    }

    /**
     * Delegates to copy instead of Object.clone, so the declared CloneNotSupportedException is
     * never thrown here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @SuppressWarnings("UnusedDeclaration")
    public static class Params {
        /**
         * Defaults are shape type 2, 100 particles, scale 0.5 and spread 0.05, with -1 for
         * endAngle, maxSpeed and minSpeed. toBytes writes these values as they are unless a setter
         * changes them.
         */
        public int shapeType = 2;
        public final PointF direction = new PointF();
        public boolean clockwise;
        public float edgeA;
        public float edgeB;
        public float edgeC;
        public float edgeD;
        public float edgeE;
        public float edgeF;
        public float shapeA;
        public float shapeB;
        public float shapeC;
        public float shapeD;
        public float shapeE;
        public float shapeF;
        public int colorMode;
        public int blendMode;
        public int gravityMode;
        public float startAngle;
        public float endAngle = -1f;
        public int particleCount = 100;
        public float minLife;
        public float maxLife;
        public float maxSpeed = -1f;
        public int minSpeed = -1;
        public int edgeMode;
        public float scale = 0.5f;
        public float gravity;
        public float wind;
        public float fadeIn;
        public float fadeOut;
        public float minSize;
        public float spread = 0.05f;
        public float startSpeed;
        /**
         * The copy constructor and setPoints each build a new list, but the PointF elements in it
         * are shared. setPoint stores its own copy of the point.
         */
        public List<PointF> points = new ArrayList<>();
        /**
         * Only its nativePtr is written by toBytes, or 0L when path is null.
         */
        public Path path;
        /**
         * Final, so it changes only through its own fields. toBytes writes its width and height.
         */
        public final EnhanceVideoEditor.OutputSize size = new EnhanceVideoEditor.OutputSize();
        public boolean loop;
        public int alphaMode;
        public boolean maskInverted;
        public String maskPath;
        public String texturePath;

        public Params() {
        }

        // The emitter settings of a particle config (ParticleConfig) that have no field of their
        // own above; kept with the params.
        public int startColorValue;
        /**
         * None of these ...Value fields is written by toBytes or copied by Params(Params). They
         * are only stored through the setters below.
         */
        public int startColorVarValue;
        public int endColorValue;
        public int endColorVarValue;
        public float durationValue;
        public float lifeValue;
        public float lifeVarValue;
        public int maxParticlesValue;
        public float startParticleSizeValue;
        public float startParticleSizeVarValue;
        public float endParticleSizeValue;
        public float endParticleSizeVarValue;
        public float angleValue;
        public float angleVarValue;
        public float startSpainValue;
        public float startSpainVarValue;
        public float endSpainValue;
        public float endSpainVarValue;
        public boolean yCoordFlippedValue;
        public int blendFuncValue;
        public int sourceRendingModeValue;

        /**
         * Each setter in this group stores one value without validation and returns this for
         * chaining.
         */
        public Params setStartColor(int startColor) {
            this.startColorValue = startColor;
            return this;
        }

        public Params setStartColorVar(int startColorVar) {
            this.startColorVarValue = startColorVar;
            return this;
        }

        public Params setEndColor(int endColor) {
            this.endColorValue = endColor;
            return this;
        }

        public Params setEndColorVar(int endColorVar) {
            this.endColorVarValue = endColorVar;
            return this;
        }

        public Params setDuration(float duration) {
            this.durationValue = duration;
            return this;
        }

        public Params setLife(float life) {
            this.lifeValue = life;
            return this;
        }

        public Params setLifeVar(float lifeVar) {
            this.lifeVarValue = lifeVar;
            return this;
        }

        public Params setMaxParticles(int maxParticles) {
            this.maxParticlesValue = maxParticles;
            return this;
        }

        public Params setStartParticleSize(float startParticleSize) {
            this.startParticleSizeValue = startParticleSize;
            return this;
        }

        public Params setStartParticleSizeVar(float startParticleSizeVar) {
            this.startParticleSizeVarValue = startParticleSizeVar;
            return this;
        }

        public Params setEndParticleSize(float endParticleSize) {
            this.endParticleSizeValue = endParticleSize;
            return this;
        }

        public Params setEndParticleSizeVar(float endParticleSizeVar) {
            this.endParticleSizeVarValue = endParticleSizeVar;
            return this;
        }

        public Params setAngle(float angle) {
            this.angleValue = angle;
            return this;
        }

        public Params setAngleVar(float angleVar) {
            this.angleVarValue = angleVar;
            return this;
        }

        public Params setStartSpain(float startSpain) {
            this.startSpainValue = startSpain;
            return this;
        }

        public Params setStartSpainVar(float startSpainVar) {
            this.startSpainVarValue = startSpainVar;
            return this;
        }

        public Params setEndSpain(float endSpain) {
            this.endSpainValue = endSpain;
            return this;
        }

        public Params setEndSpainVar(float endSpainVar) {
            this.endSpainVarValue = endSpainVar;
            return this;
        }

        public Params setYCoordFlipped(boolean yCoordFlipped) {
            this.yCoordFlippedValue = yCoordFlipped;
            return this;
        }

        public Params setBlendFunc(int blendFunc) {
            this.blendFuncValue = blendFunc;
            return this;
        }

        public Params setSourceRendingMode(int sourceRendingMode) {
            this.sourceRendingModeValue = sourceRendingMode;
            return this;
        }

        /**
         * Copies the serialized settings field by field and sets direction into this object's own
         * final PointF. The path strings are shared, which is fine because Java strings are
         * immutable. path, size and the ...Value fields are not assigned here, so they keep their
         * defaults in the copy.
         */
        public Params(Params params) {
            particleCount = params.particleCount;
            scale = params.scale;
            minLife = params.minLife;
            maxLife = params.maxLife;
            minSize = params.minSize;
            maxSpeed = params.maxSpeed;
            spread = params.spread;
            startAngle = params.startAngle;
            endAngle = params.endAngle;
            startSpeed = params.startSpeed;
            points = new ArrayList<>(params.points);

            minSpeed = params.minSpeed;
            colorMode = params.colorMode;
            blendMode = params.blendMode;
            gravityMode = params.gravityMode;
            gravity = params.gravity;
            wind = params.wind;
            fadeIn = params.fadeIn;
            fadeOut = params.fadeOut;
            shapeType = params.shapeType;
            direction.set(params.direction);
            shapeA = params.shapeA;
            shapeB = params.shapeB;
            shapeC = params.shapeC;
            shapeD = params.shapeD;
            shapeE = params.shapeE;
            shapeF = params.shapeF;
            clockwise = params.clockwise;
            edgeA = params.edgeA;
            edgeB = params.edgeB;
            edgeC = params.edgeC;
            edgeD = params.edgeD;
            edgeE = params.edgeE;
            edgeF = params.edgeF;
            loop = params.loop;
            texturePath = params.texturePath;
            edgeMode = params.edgeMode;
            alphaMode = params.alphaMode;
            maskInverted = params.maskInverted;
            maskPath = params.maskPath;
        }

        public int getParticleCount() {
            return particleCount;
        }

        public Params setParticleCount(int particleCount) {
            this.particleCount = particleCount;
            return this;
        }

        public float getScale() {
            return scale;
        }

        public Params setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public float getMinLife() {
            return minLife;
        }

        public Params setMinLife(float minLife) {
            this.minLife = minLife;
            return this;
        }

        public float getMaxLife() {
            return maxLife;
        }

        public int getMinSpeed() {
            return minSpeed;
        }

        public Params setMaxLife(float maxLife) {
            this.maxLife = maxLife;
            return this;
        }

        public Params setMinSize(float minSize) {
            this.minSize = minSize;
            return this;
        }

        public Params setMaxSpeed(float maxSpeed) {
            this.maxSpeed = maxSpeed;
            return this;
        }

        public Params setSpread(float spread) {
            this.spread = spread;
            return this;
        }

        public Params setStartAngle(float startAngle) {
            this.startAngle = startAngle;
            return this;
        }

        public Params setEndAngle(float end) {
            this.endAngle = end;
            return this;
        }

        public Params setStartSpeed(float startSpeed) {
            this.startSpeed = startSpeed;
            return this;
        }

        /**
         * Copies the list itself, so later adds to or removals from the caller's list do not reach
         * this object. A null list throws NullPointerException from the ArrayList constructor.
         */
        public Params setPoints(List<PointF> points) {
            this.points = new ArrayList<>(points);
            return this;
        }

        /**
         * Replaces all points with a single copy of point, dropping any list set earlier.
         */
        public Params setPoint(PointF point) {
            points.clear();
            points.add(new PointF(point.x, point.y));
            return this;
        }


        public Params setMinSpeed(int minSpeed) {
            this.minSpeed = minSpeed;
            return this;
        }

        public Params setColorMode(int colorMode) {
            this.colorMode = colorMode;
            return this;
        }

        public Params setBlendMode(int blendMode) {
            this.blendMode = blendMode;
            return this;
        }


        public Params setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public Params setTexturePath(String texturePath) {
            this.texturePath = texturePath;
            return this;
        }

        public Params setEdgeMode(int edgeMode) {
            this.edgeMode = edgeMode;
            return this;
        }

        public Params setAlphaMode(int alphaMode) {
            this.alphaMode = alphaMode;
            return this;
        }

        public Params setMask(String maskPath, boolean inverted) {
            this.maskPath = maskPath;
            this.maskInverted = inverted;
            return this;
        }

        public Params setGravityMode(int gravityMode) {
            this.gravityMode = gravityMode;
            return this;
        }

        public Params setGravity(float gravity) {
            this.gravity = gravity;
            return this;
        }

        public Params setWind(float wind) {
            this.wind = wind;
            return this;
        }

        public Params setFadeIn(float fadeIn) {
            this.fadeIn = fadeIn;
            return this;
        }

        public Params setFadeOut(float fadeOut) {
            this.fadeOut = fadeOut;
            return this;
        }

        public float getStartAngle() {
            return startAngle;
        }

        public float getEndAngle() {
            return endAngle;
        }

        public float getSpread() {
            return spread;
        }

        public float getStartSpeed() {
            return startSpeed;
        }

        /**
         * For shape type 0 the y is negated back, undoing the negation in the clockwise setShape.
         * For example, setShape((1, 2), ..., clockwise) stores (1, -2), and this returns (1, 2).
         * Other types return the stored values. Each call returns a new PointF, so editing the
         * result does not change direction.
         */
        public PointF getDirection() {
            if (shapeType == 0) {
                return new PointF(direction.x, -direction.y);
            }
            return new PointF(direction.x, direction.y);
        }

        public float getShapeA() {
            return shapeA;
        }

        public float getShapeB() {
            return shapeB;
        }

        public float getShapeC() {
            return shapeC;
        }

        public float getShapeD() {
            return shapeD;
        }

        public float getShapeE() {
            return shapeE;
        }

        public float getShapeF() {
            return shapeF;
        }

        public float getEdgeA() {
            return edgeA;
        }

        public float getEdgeB() {
            return edgeB;
        }

        public float getEdgeC() {
            return edgeC;
        }

        public float getEdgeD() {
            return edgeD;
        }

        public float getEdgeE() {
            return edgeE;
        }

        public float getEdgeF() {
            return edgeF;
        }

        public int getShapeType() {
            return shapeType;
        }

        public boolean isClockwise() {
            return clockwise;
        }

        /**
         * Serializes the settings in a fixed order, so a reader of these bytes sees a changed
         * layout whenever a write here is moved. The common fields come first, then shapeType,
         * then a tail that depends on it. Types 0 and 2 append direction, the six shape values,
         * clockwise, alphaMode, maskPath and maskInverted. Type 1 appends the six edge values, and
         * any other type ends at shapeType. As a result, alphaMode and the mask settings are sent
         * only for types 0 and 2.
         */
        public byte[] toBytes() {
            ParcelWrapper pw = ParcelWrapper.obtain();
            try {
                pw.write(particleCount);
                pw.write(scale);
                pw.write(minLife);
                pw.write(maxLife);
                pw.write(minSize);
                pw.write(maxSpeed);
                pw.write(edgeMode);
                pw.write(spread);
                pw.write(startAngle);
                pw.write(endAngle);
                pw.write(startSpeed);
                // The cast to Object makes the list go through the general write(Object) overload.
                pw.write((Object) points);
                pw.write(path != null ? path.nativePtr : 0L);
                pw.write(size.width);
                pw.write(size.height);
                pw.write(minSpeed);
                pw.write(colorMode);
                pw.write(blendMode);
                pw.write(gravityMode);
                pw.write(gravity);
                pw.write(wind);
                pw.write(fadeIn);
                pw.write(fadeOut);
                pw.write(loop);
                pw.write(texturePath);
                pw.write(shapeType);
                if (shapeType == 0 || shapeType == 2) {
                    pw.write(direction);
                    pw.write(shapeA);
                    pw.write(shapeB);
                    pw.write(shapeC);
                    pw.write(shapeD);
                    pw.write(shapeE);
                    pw.write(shapeF);
                    pw.write(clockwise);
                    pw.write(alphaMode);
                    pw.write(maskPath);
                    pw.write(maskInverted);
                } else if (shapeType == 1) {
                    pw.write(edgeA);
                    pw.write(edgeB);
                    pw.write(edgeC);
                    pw.write(edgeD);
                    pw.write(edgeE);
                    pw.write(edgeF);
                }
                return pw.toByteArray();
            } finally {
                pw.recycle();
            }
        }

        /**
         * Selects shape type 0, stores the direction with y negated (getDirection negates it back)
         * and sets clockwise. The edge values are left as they were.
         */
        public Params setShape(PointF direction, float shapeA, float shapeB, float shapeC, float shapeD, float shapeE, float shapeF, boolean clockwise) {
            this.shapeType = 0;
            this.direction.set(direction.x, -direction.y);
            this.shapeA = shapeA;
            this.shapeB = shapeB;
            this.shapeC = shapeC;
            this.shapeD = shapeD;
            this.shapeE = shapeE;
            this.shapeF = shapeF;
            this.clockwise = clockwise;
            return this;
        }

        /**
         * Selects shape type 1 and stores the six edge values. Direction and the shape values are
         * kept, but toBytes does not write them for this type.
         */
        public Params setEdgeParams(float edgeA, float edgeB, float edgeC, float edgeD, float edgeE, float edgeF) {
            this.shapeType = 1;
            this.edgeA = edgeA;
            this.edgeB = edgeB;
            this.edgeC = edgeC;
            this.edgeD = edgeD;
            this.edgeE = edgeE;
            this.edgeF = edgeF;
            return this;
        }

        /**
         * Selects shape type 2 and stores the direction unchanged. clockwise keeps its earlier
         * value, and toBytes still writes it for type 2.
         */
        public Params setShape(PointF direction, float shapeA, float shapeB, float shapeC, float shapeD, float shapeE, float shapeF) {
            this.shapeType = 2;
            this.direction.set(direction.x, direction.y);
            this.shapeA = shapeA;
            this.shapeB = shapeB;
            this.shapeC = shapeC;
            this.shapeD = shapeD;
            this.shapeE = shapeE;
            this.shapeF = shapeF;
            return this;
        }

    }

    private boolean dirty;

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    private PointF emitPosition;

    /**
     * Keeps the caller's PointF itself, not a copy.
     */
    public void setEmitPosition(PointF emitPosition) {
        this.emitPosition = emitPosition;
    }

    private boolean emitting;

    public void setEmitting(boolean emitting) {
        this.emitting = emitting;
    }

    private boolean frozen;

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    private byte[] historyData;

    /**
     * Stores the caller's array itself, and getHistoryData hands back that same array.
     */
    public void setHistoryData(byte[] historyData) {
        this.historyData = historyData;
    }

    public byte[] getHistoryData() {
        return historyData;
    }

    /** The set params and flags take effect: the editor reads them on the next frame. */
    public void apply() {
        // Sends nothing itself. It only queues the same 1L entry that setPosition adds after
        // sending its rectangle.
        eventQueue.add(1L);
    }

    private boolean historyEnabled;

    public void setHistoryEnabled(boolean historyEnabled) {
        this.historyEnabled = historyEnabled;
    }

    private byte[] pointsData;

    public void setPointsData(byte[] pointsData) {
        this.pointsData = pointsData;
    }
}
