/*
 * Holds the settings of one particle effect as public fields with matching accessors, moves them
 * through Android Parcels, and turns them into a ParticleEffect.Params. writeToParcel writes a
 * marker string, a format version and the source position, then every other field in a fixed
 * order. readFromParcel reads that same order back, and when the marker is absent it rewinds and
 * reads the older layout that begins directly with framePath. copy reuses this round trip to build
 * a separate instance. getConfig copies the fields into one cached Params and picks the emitter
 * setters by emitterType, so field changes reach the Params only on the next getConfig call.
 */
package com.alvaza.models;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.ParticleEffect;

/**
 * 粒子特效配置参数。
 */
public class ParticleConfig implements Parcelable {
    /**
     * Passed to setTexturePath in getConfig; may be null, which Parcel.writeString and readString
     * carry through.
     */
    public String framePath;//单个粒子图片。
    public String maskPath;//粒子遮罩图片。
    /**
     * Sent together with maskPath through setMask, and stored in the parcel as a single byte, 1
     * for true and 0 for false.
     */
    public boolean atlas = false;//可选，默认为false
    /**
     * Takes the BLEND_FUNC_ values declared near the end of the class; the default 0 is
     * BLEND_FUNC_DEFAULT.
     */
    public int blendFunc = 0;//混合模式,可选。
    /**
     * No values are defined for this in the class; getConfig hands it unchanged to
     * setSourceRendingMode.
     */
    public int sourceRendingMode = 0;
    /**
     * 发射器类型。
     *
     * @see #setEmitterType
     */
    public int emitterType;//发射器类型。
    /**
     * Colors and their variances are plain ints, parcelled with writeInt and passed to the Params
     * without any conversion.
     */
    public int startColor;//粒子初始颜色。
    public int startColorVar;//粒子初始颜色方差。
    public int endColor;//粒子终止颜色。
    public int endColorVar;//粒子终止颜色方差。

    /**
     * Null by default; while null, getConfig skips setPoint and the parcel header carries a null
     * entry for it.
     */
    public PointF sourcePositionVar;
    public float duration = -1f;//粒子系统的寿命。 -1值表示粒子永远活着。
    public float life = 0.5f;//粒子的生命周期。
    public float lifeVar = 0f;//粒子的生命周期方差。
    /**
     * Not range checked here; the value goes to setMaxParticles exactly as stored.
     */
    public int maxParticles = 100;//粒子系统中可以容纳的粒子的最大数量。

    public float startParticleSize = 0.05f;//粒子启动时的高度，宽度被假定为具有相同的值;体现为百分比。
    public float startParticleSizeVar = 0.0f;//起始尺寸方差。
    public float endParticleSize = -1.0f;//粒子终止符。
    public float endParticleSizeVar = 0.0f;//粒子终止的方差。
    public float angle = 0.0f;//发射角度。
    public float angleVar = 0.0f;//发射角方差。
    /**
     * The Spain fields keep their names as they stand and map one to one onto the setStartSpain
     * and setEndSpain setters of Params.
     */
    public float startSpain = 0f;//开始旋转角。
    public float startSpainVar = 0;//起始旋转角方差。
    public float endSpain = 0f;//结束旋转角。
    public float endSpainVar = 0f;//结束旋转角方差。
    /**
     * 发射器类型为0或2时使用的属性
     */
    public PointF center = new PointF(0.5f, 0.5f);//发射区域中心位置,并且颗粒将在该单位以角度，距离和度变化的引出的方向。
    /**
     * The distance and both acceleration pairs, together with center, are applied only when
     * emitterType is 0 or 2, through setShape.
     */
    public float distance = 0.0f;//离中心的距离
    public float distanceVar = 0.0f;//离中心的距离方差。
    public float radialAccel = 0.0f;//加速度
    public float radialAccelVar = 0.0f;//加速度方差。
    public float tangentialAccel = 0.0f;//切向加速度。
    public float tangentialAccelVar = 0.0f;//切向加速度方差。
    /**
     * 发射器类型为1时使用的属性
     */
    public float minRadius = 0.0f;//最小半径。
    /**
     * The radius and rotation pairs are applied only when emitterType is 1, through setEdgeParams.
     */
    public float minRadiusVar = 0.0f;//最小半径方差。
    public float maxRadius = 0.0f;//最大半径
    public float maxRadiusVar = 0.0f;//最大半径方差。
    public float rotatePerSecond = 0.0f;//每秒旋转度
    public float rotatePerSecondVar = 0.0f;//每秒旋转次数方差。

    /**
     * Passed on only in the emitterType 0 branch, as the last argument of setShape.
     */
    public boolean rotationIsDir;//发射的粒子与发射的角度一致

    /**
     * Unlike the emitter fields, this is sent to the Params for every emitter type.
     */
    public boolean yCoordFlipped;//表示粒子y方向的翻转

    /**
     * Keeps all field defaults: framePath, maskPath and sourcePositionVar stay null and
     * emitterType stays 0.
     */
    public ParticleConfig() {
    }

    /**
     * Used by CREATOR; reads from the parcel's current position, so the caller must have
     * positioned it at the start of this object's data.
     */
    public ParticleConfig(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Required by Parcelable so the framework can rebuild instances and arrays of this type from a
     * Parcel.
     */
    public static final Creator<ParticleConfig> CREATOR = new Creator<ParticleConfig>() {
        @Override
        public ParticleConfig createFromParcel(Parcel in) {
            return new ParticleConfig(in);
        }

        @Override
        public ParticleConfig[] newArray(int size) {
            return new ParticleConfig[size];
        }
    };

    /**
     * Produces an independent instance by writing this object into a fresh Parcel and reading it
     * back. Both PointF fields come back as new objects, not shared references. The transient
     * config is not in the parcel, so the copy starts with a null config and builds its own Params
     * on its first getConfig call.
     */
    public ParticleConfig copy() {
        ParticleConfig pc = new ParticleConfig();
        Parcel obtain = Parcel.obtain();
        writeToParcel(obtain, 0);
        // Writing leaves the position at the end of the data; without rewinding to 0, the read
        // would find nothing.
        obtain.setDataPosition(0);
        pc.readFromParcel(obtain);
        // Returns the pooled Parcel; pc no longer depends on it because every value has already
        // been read out.
        obtain.recycle();
        return pc;
    }

    /**
     * Written first by writeToParcel so that readFromParcel can tell the versioned layout from the
     * older one without a header.
     */
    private static final String LABEL_POINT = "220426particleConfig";

    public void readFromParcel(Parcel in) {
        // Remembered so that the older layout can be reread from its first string.
        int store = in.dataPosition();
        // readString consumes the first string either way; in the older layout that string is
        // framePath, which does not match the marker.
        boolean hasPoint = LABEL_POINT.equals(in.readString());
        if (hasPoint) {
            int version = in.readInt();
            // writeToParcel always writes 1, so the source position is always present in data it
            // produced; a lower version skips it.
            if (version >= 1) {
                sourcePositionVar = in.readParcelable(PointF.class.getClassLoader());
            }
        } else {
            // Reset so that an instance reused for reading does not keep a point from earlier data
            // that has no header.
            sourcePositionVar = null;
            // Rewinding lets framePath be read from the same string that was just compared with
            // the marker.
            in.setDataPosition(store);
        }
        // From here on, the order and types must match writeToParcel field for field; one mismatch
        // shifts every later value.
        framePath = in.readString();
        maskPath = in.readString();
        // Booleans travel as bytes, and any nonzero byte reads back as true.
        atlas = in.readByte() != 0;
        blendFunc = in.readInt();
        sourceRendingMode = in.readInt();
        emitterType = in.readInt();
        startColor = in.readInt();
        startColorVar = in.readInt();
        endColor = in.readInt();
        endColorVar = in.readInt();
        duration = in.readFloat();
        life = in.readFloat();
        lifeVar = in.readFloat();
        maxParticles = in.readInt();
        startParticleSize = in.readFloat();
        startParticleSizeVar = in.readFloat();
        endParticleSize = in.readFloat();
        endParticleSizeVar = in.readFloat();
        angle = in.readFloat();
        angleVar = in.readFloat();
        startSpain = in.readFloat();
        startSpainVar = in.readFloat();
        endSpain = in.readFloat();
        endSpainVar = in.readFloat();
        // readParcelable returns null if null was written, so center can be null after reading
        // even though its initializer is not.
        center = in.readParcelable(PointF.class.getClassLoader());
        distance = in.readFloat();
        distanceVar = in.readFloat();
        radialAccel = in.readFloat();
        radialAccelVar = in.readFloat();
        tangentialAccel = in.readFloat();
        tangentialAccelVar = in.readFloat();
        minRadius = in.readFloat();
        minRadiusVar = in.readFloat();
        maxRadius = in.readFloat();
        maxRadiusVar = in.readFloat();
        rotatePerSecond = in.readFloat();
        rotatePerSecondVar = in.readFloat();
        // The two flag bytes close the layout; nothing follows yCoordFlipped.
        rotationIsDir = in.readByte() != 0;
        yCoordFlipped = in.readByte() != 0;

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fixed at 1 here, which makes the version check below always pass; a field added later
        // would need a higher version and a matching check in readFromParcel.
        int version = 1;
        // The marker must come first, because readFromParcel compares the very first string
        // against it.
        dest.writeString(LABEL_POINT);
        dest.writeInt(version);
        if (version >= 1) {
            // writeParcelable also records null, which readParcelable turns back into a null
            // sourcePositionVar.
            dest.writeParcelable(sourcePositionVar, flags);
        }
        // The remaining fields are written in exactly the order readFromParcel expects them.
        dest.writeString(framePath);
        dest.writeString(maskPath);
        dest.writeByte((byte) (atlas ? 1 : 0));
        dest.writeInt(blendFunc);
        dest.writeInt(sourceRendingMode);
        dest.writeInt(emitterType);
        dest.writeInt(startColor);
        dest.writeInt(startColorVar);
        dest.writeInt(endColor);
        dest.writeInt(endColorVar);
        dest.writeFloat(duration);
        dest.writeFloat(life);
        dest.writeFloat(lifeVar);
        dest.writeInt(maxParticles);
        dest.writeFloat(startParticleSize);
        dest.writeFloat(startParticleSizeVar);
        dest.writeFloat(endParticleSize);
        dest.writeFloat(endParticleSizeVar);
        dest.writeFloat(angle);
        dest.writeFloat(angleVar);
        dest.writeFloat(startSpain);
        dest.writeFloat(startSpainVar);
        dest.writeFloat(endSpain);
        dest.writeFloat(endSpainVar);
        // center is written the same way, so a null center round-trips as null.
        dest.writeParcelable(center, flags);
        dest.writeFloat(distance);
        dest.writeFloat(distanceVar);
        dest.writeFloat(radialAccel);
        dest.writeFloat(radialAccelVar);
        dest.writeFloat(tangentialAccel);
        dest.writeFloat(tangentialAccelVar);
        dest.writeFloat(minRadius);
        dest.writeFloat(minRadiusVar);
        dest.writeFloat(maxRadius);
        dest.writeFloat(maxRadiusVar);
        dest.writeFloat(rotatePerSecond);
        dest.writeFloat(rotatePerSecondVar);
        // The booleans are written as 1 or 0 bytes to match the readByte checks.
        dest.writeByte((byte) (rotationIsDir ? 1 : 0));
        dest.writeByte((byte) (yCoordFlipped ? 1 : 0));
    }

    public PointF getSourcePositionVar() {
        return sourcePositionVar;
    }

    /**
     * 设置发射器的起始位置。
     *
     * @param sourcePositionVar 发射器位置是归一化的浮点二维点，（0.0，0.0）表示左下角，（1.0，1.0）表示屏幕的右上角。
     */
    public void setSourcePositionVar(PointF sourcePositionVar) {
        // Stores the given reference rather than a copy, so later changes to that PointF are seen
        // by the next getConfig call.
        this.sourcePositionVar = sourcePositionVar;
    }

    public int getSourceRendingMode() {
        return sourceRendingMode;
    }

    /**
     * Passed on unchanged in getConfig; no values are checked here.
     */
    public void setSourceRendingMode(int sourceRendingMode) {
        this.sourceRendingMode = sourceRendingMode;
    }

    public String getFramePath() {
        return framePath;
    }

    /**
     * 单个粒子图片路径。
     *
     * @param framePath 帧路径
     */
    public void setFramePath(String framePath) {
        this.framePath = framePath;
    }

    public String getMaskPath() {
        return maskPath;
    }

    /**
     * 粒子渐变图片路径。
     *
     * @param maskPath 渐变路径
     */
    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    public boolean isAtlas() {
        return atlas;
    }

    public void setAtlas(boolean atlas) {
        this.atlas = atlas;
    }

    public int getBlendFunc() {
        return blendFunc;
    }

    /**
     * 混合模式
     *
     * @param blendFunc 混合模式
     * @see #BLEND_FUNC_DEFAULT
     * @see #BLEND_FUNC_NON_PREMULTIPLIED
     * @see #BLEND_FUNC_DISABLE
     * @see #BLEND_FUNC_ADDITIVE
     * @see #BLEND_FUNC_SRC_IN
     */
    public void setBlendFunc(int blendFunc) {
        // The value is not checked against the BLEND_FUNC_ constants and is passed as is to
        // setBlendFunc.
        this.blendFunc = blendFunc;
    }

    public int getEmitterType() {
        return emitterType;
    }

    /**
     * 发射器类型。
     *
     * @param emitterType 类型
     */
    public void setEmitterType(int emitterType) {
        // Selects which field group getConfig applies: 0 and 2 use center, distance and the
        // accelerations, 1 uses the radii and rotation, and any other value applies neither.
        this.emitterType = emitterType;
    }

    public int getStartColor() {
        return startColor;
    }

    /**
     * 粒子初始颜色。
     *
     * @param startColor 初始颜色
     */
    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public int getStartColorVar() {
        return startColorVar;
    }

    /**
     * 粒子初始颜色方差。
     *
     * @param startColorVar 初始颜色
     */
    public void setStartColorVar(int startColorVar) {
        this.startColorVar = startColorVar;
    }

    public int getEndColor() {
        return endColor;
    }

    /***
     * 粒子终止颜色。
     *
     * @param endColor 结束颜色
     */
    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public int getEndColorVar() {
        return endColorVar;
    }

    /**
     * 粒子终止颜色方差。
     *
     * @param endColorVar 结束颜色
     */
    public void setEndColorVar(int endColorVar) {
        this.endColorVar = endColorVar;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * 粒子系统的寿命。 -1值表示粒子永远活着。
     *
     * @param duration 寿命(秒)
     */
    public void setDuration(float duration) {
        // Stored unchanged; -1 and every other value are passed straight to setDuration.
        this.duration = duration;
    }

    public float getLife() {
        return life;
    }

    /**
     * 粒子的生命周期。
     *
     * @param v 生命周期值
     */
    public void setLife(float v) {
        life = v;
    }

    public float getLifeVar() {
        return lifeVar;
    }

    /**
     * 粒子的生命周期方差。
     *
     * @param lifeVar 生命周期
     */
    public void setLifeVar(float lifeVar) {
        this.lifeVar = lifeVar;
    }

    public int getMaxParticles() {
        return maxParticles;
    }

    /***
     * 粒子系统中可以容纳的粒子的最大数量。
     *
     * @param maxParticles 最大数量
     */
    public void setMaxParticles(int maxParticles) {
        // Not clamped; a zero or negative count reaches the Params as given.
        this.maxParticles = maxParticles;
    }

    public float getStartParticleSize() {
        return startParticleSize;
    }

    /**
     * 粒子启动时的高度，宽度被假定为具有相同的值;体现为百分比
     *
     * @param startParticleSize 粒子启动时的高度值
     */
    public void setStartParticleSize(float startParticleSize) {
        this.startParticleSize = startParticleSize;
    }

    public float getStartParticleSizeVar() {
        return startParticleSizeVar;
    }

    /**
     * 起始尺寸方差。
     *
     * @param startParticleSizeVar 方差值
     */
    public void setStartParticleSizeVar(float startParticleSizeVar) {
        this.startParticleSizeVar = startParticleSizeVar;
    }

    public float getEndParticleSize() {
        return endParticleSize;
    }

    /**
     * 粒子终止符。
     * <p/>
     * 终止粒子的尺寸;体现为百分比。
     *
     * @param endParticleSize 粒子终止符
     */
    public void setEndParticleSize(float endParticleSize) {
        this.endParticleSize = endParticleSize;
    }

    public float getEndParticleSizeVar() {
        return endParticleSizeVar;
    }

    /***
     * 粒子终止的方差。
     *
     * @param endParticleSizeVar 方差值
     */
    public void setEndParticleSizeVar(float endParticleSizeVar) {
        this.endParticleSizeVar = endParticleSizeVar;
    }

    public float getAngle() {
        return angle;
    }

    /**
     * 发射角度
     *
     * @param angle 角度值
     */
    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getAngleVar() {
        return angleVar;
    }

    /**
     * 发射角方差。
     *
     * @param angleVar 角度值
     */
    public void setAngleVar(float angleVar) {
        this.angleVar = angleVar;
    }

    public float getStartSpain() {
        return startSpain;
    }

    /**
     * 开始旋转角。
     *
     * @param startSpain 起始旋转角
     */
    public void setStartSpain(float startSpain) {
        this.startSpain = startSpain;
    }

    public float getStartSpainVar() {
        return startSpainVar;
    }

    /**
     * 起始旋转角方差。
     *
     * @param startSpainVar 起始旋转角方差
     */
    public void setStartSpainVar(float startSpainVar) {
        this.startSpainVar = startSpainVar;
    }


    public float getEndSpain() {
        return endSpain;
    }

    /**
     * 结束旋转角。
     *
     * @param endSpain 结束旋转角
     */
    public void setEndSpain(float endSpain) {
        this.endSpain = endSpain;
    }

    public float getEndSpainVar() {
        return endSpainVar;
    }

    /***
     * 结束旋转角方差。
     *
     * @param endSpainVar 结束旋转角方差
     */
    public void setEndSpainVar(float endSpainVar) {
        this.endSpainVar = endSpainVar;
    }


    public PointF getCenter() {
        return center;
    }

    /***
     * 发射区域中心位置,并且颗粒将在该单位以角度，距离和度变化的引出的方向。
     *
     * @param center 发射区域中心位置
     */
    public void setCenter(PointF center) {
        // Stored by reference; used only for emitter types 0 and 2, and can be null, which the
        // parcel keeps as null.
        this.center = center;
    }

    public float getDistance() {
        return distance;
    }

    /***
     * 离中心的距离.
     *
     * @param distance 距离值
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getDistanceVar() {
        return distanceVar;
    }

    /***
     * 离中心的距离方差.
     *
     * @param distanceVar 方差值
     */
    public void setDistanceVar(float distanceVar) {
        this.distanceVar = distanceVar;
    }

    public float getRadialAccel() {
        return radialAccel;
    }

    /***
     * 加速度
     *
     * @param radialAccel 加速度
     */
    public void setRadialAccel(float radialAccel) {
        // Applied only through setShape, which means emitter types 0 and 2.
        this.radialAccel = radialAccel;
    }

    public float getRadialAccelVar() {
        return radialAccelVar;
    }

    /**
     * 加速度方差。
     *
     * @param radialAccelVar 方差值
     */
    public void setRadialAccelVar(float radialAccelVar) {
        this.radialAccelVar = radialAccelVar;
    }

    public float getTangentialAccel() {
        return tangentialAccel;
    }

    /***
     * 切向加速度。
     *
     * @param tangentialAccel 切向加速度
     */
    public void setTangentialAccel(float tangentialAccel) {
        this.tangentialAccel = tangentialAccel;
    }

    public float getTangentialAccelVar() {
        return tangentialAccelVar;
    }

    /***
     * 切向加速度方差。
     *
     * @param tangentialAccelVar 切向加速度方差
     */
    public void setTangentialAccelVar(float tangentialAccelVar) {
        this.tangentialAccelVar = tangentialAccelVar;
    }

    public float getMinRadius() {
        return minRadius;
    }

    /***
     * 最小半径。
     *
     * @param minRadius 最小半径
     */
    public void setMinRadius(float minRadius) {
        // Applied only through setEdgeParams, which means emitter type 1.
        this.minRadius = minRadius;
    }

    public float getMinRadiusVar() {
        return minRadiusVar;
    }

    /***
     * 最小半径方差
     *
     * @param minRadiusVar 最小半径方差
     */
    public void setMinRadiusVar(float minRadiusVar) {
        this.minRadiusVar = minRadiusVar;
    }

    public float getMaxRadius() {
        return maxRadius;
    }

    /***
     * 最大半径
     *
     * @param maxRadius 最大半径值
     */
    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public float getMaxRadiusVar() {
        return maxRadiusVar;
    }

    /***
     * 最大半径方差。
     *
     * @param maxRadiusVar 最大半径方差
     */
    public void setMaxRadiusVar(float maxRadiusVar) {
        this.maxRadiusVar = maxRadiusVar;
    }

    public float getRotatePerSecond() {
        return rotatePerSecond;
    }

    /***
     * 每秒旋转度
     *
     * @param rotatePerSecond 每秒旋转角度
     */
    public void setRotatePerSecond(float rotatePerSecond) {
        this.rotatePerSecond = rotatePerSecond;
    }

    public float getRotatePerSecondVar() {
        return rotatePerSecondVar;
    }

    /***
     * 每秒旋转次数方差。
     *
     * @param rotatePerSecondVar 每秒旋转次数方差
     */
    public void setRotatePerSecondVar(float rotatePerSecondVar) {
        this.rotatePerSecondVar = rotatePerSecondVar;
    }

    public boolean isRotationIsDir() {
        return rotationIsDir;
    }

    /**
     * 发射的粒子与发射的角度一致。
     *
     * @param rotationIsDir true：发射的粒子与发射的角度一致。
     */
    public void setRotationIsDir(boolean rotationIsDir) {
        // Has effect only for emitterType 0, the one branch that passes it on.
        this.rotationIsDir = rotationIsDir;
    }

    public boolean isyCoordFlipped() {
        return yCoordFlipped;
    }

    public void setyCoordFlipped(boolean yCoordFlipped) {
        // Applied for every emitter type through setYCoordFlipped.
        this.yCoordFlipped = yCoordFlipped;
    }

    /**
     * 混合模式：预置.
     */
    public static final int BLEND_FUNC_DEFAULT = 0;

    /**
     * 混合模式：半透明.
     */
    public static final int BLEND_FUNC_NON_PREMULTIPLIED = 1;

    /**
     * 混合模式：不透明.
     */
    public static final int BLEND_FUNC_DISABLE = 2;

    /**
     * 混合模式：叠加.
     */
    public static final int BLEND_FUNC_ADDITIVE = 3;

    /**
     * 混合模式: 清除颜色.
     * <p>
     * 类似于PR的混合模式 -> 清除颜色(最终产生的颜色:透明色)
     */
    public static final int BLEND_FUNC_CLEAR = 4;
    /**
     * 混合模式: 源颜色.
     * <p>
     * 类似于PR的混合模式 -> 源颜色(最终产生的颜色:源颜色)
     */
    public static final int BLEND_FUNC_SRC_IN = 5;

    /**
     * 混合模式：相加.
     */
    public static final int BLEND_FUNC_PLUS = 6;

    /**
     * 混合模式：屏幕混合.
     */
    public static final int BLEND_FUNC_SCREEN = 7;

    /**
     * Not part of the parcel layout, so instances that are read back or copied start with null
     * here; the transient keyword only affects Java serialization.
     */
    public transient ParticleEffect.Params config;

    /**
     * Builds or refreshes the Params that describe this configuration. It creates the Params once
     * and then reuses it on later calls, rewriting it from the current fields each time. For
     * example, with emitterType 1, setEdgeParams receives minRadius, minRadiusVar, maxRadius,
     * maxRadiusVar, rotatePerSecond and rotatePerSecondVar, and center and distance are not
     * passed.
     */
    public ParticleEffect.Params getConfig() {
        // Lazy creation means every caller of getConfig on this instance receives the same Params
        // object.
        if (config==null){
            config = new ParticleEffect.Params();
        }
        // The common setters run on every call, so edits to these fields show up in the shared
        // Params once getConfig runs again.
        config.setTexturePath(framePath)
                .setMask(maskPath, atlas)
                .setStartColor(startColor)
                .setStartColorVar(startColorVar)
                .setEndColor(endColor)
                .setEndColorVar(endColorVar)
                .setDuration(duration)
                .setLife(life)
                .setLifeVar(lifeVar)
                .setMaxParticles(maxParticles)
                .setStartParticleSize(startParticleSize)
                .setStartParticleSizeVar(startParticleSizeVar)
                .setEndParticleSize(endParticleSize)
                .setEndParticleSizeVar(endParticleSizeVar)
                .setAngle(angle)
                .setAngleVar(angleVar)
                .setStartSpain(startSpain)
                .setStartSpainVar(startSpainVar)
                .setEndSpain(endSpain)
                .setEndSpainVar(endSpainVar)
                .setYCoordFlipped(yCoordFlipped)
                .setBlendFunc(blendFunc)
                .setSourceRendingMode(sourceRendingMode);
        // setPoint is skipped when no source position is set, and nothing else is sent in its
        // place.
        if (sourcePositionVar != null) {
            config.setPoint(sourcePositionVar);
        }
        // Types 0 and 2 both call setShape with the same shape fields; only type 0 also passes
        // rotationIsDir.
        if (emitterType == 2) {
            config.setShape(center, distance, distanceVar, radialAccel, radialAccelVar, tangentialAccel,
                    tangentialAccelVar);
        } else if (emitterType == 1) {
            config.setEdgeParams(minRadius, minRadiusVar, maxRadius, maxRadiusVar, rotatePerSecond,
                    rotatePerSecondVar);
        } else if (emitterType == 0) {
            config.setShape(center, distance, distanceVar, radialAccel, radialAccelVar,
                    tangentialAccel, tangentialAccelVar, rotationIsDir);
        }
        // Returns the cached instance, so a change a caller makes to it directly stays there until
        // the next getConfig call overwrites those values.
        return config;
    }

    @Override
    public String toString() {
        // Includes the cached Params, which prints as null until getConfig has run on this
        // instance.
        return "ParticleConfig{" +
                "framePath='" + framePath + '\'' +
                ", maskPath='" + maskPath + '\'' +
                ", atlas=" + atlas +
                ", blendFunc=" + blendFunc +
                ", sourceRendingMode=" + sourceRendingMode +
                ", emitterType=" + emitterType +
                ", startColor=" + startColor +
                ", startColorVar=" + startColorVar +
                ", endColor=" + endColor +
                ", endColorVar=" + endColorVar +
                ", duration=" + duration +
                ", life=" + life +
                ", lifeVar=" + lifeVar +
                ", maxParticles=" + maxParticles +
                ", startParticleSize=" + startParticleSize +
                ", startParticleSizeVar=" + startParticleSizeVar +
                ", endParticleSize=" + endParticleSize +
                ", endParticleSizeVar=" + endParticleSizeVar +
                ", angle=" + angle +
                ", angleVar=" + angleVar +
                ", startSpain=" + startSpain +
                ", startSpainVar=" + startSpainVar +
                ", endSpain=" + endSpain +
                ", endSpainVar=" + endSpainVar +
                ", center=" + center +
                ", distance=" + distance +
                ", distanceVar=" + distanceVar +
                ", radialAccel=" + radialAccel +
                ", radialAccelVar=" + radialAccelVar +
                ", tangentialAccel=" + tangentialAccel +
                ", tangentialAccelVar=" + tangentialAccelVar +
                ", minRadius=" + minRadius +
                ", minRadiusVar=" + minRadiusVar +
                ", maxRadius=" + maxRadius +
                ", maxRadiusVar=" + maxRadiusVar +
                ", rotatePerSecond=" + rotatePerSecond +
                ", rotatePerSecondVar=" + rotatePerSecondVar +
                ", rotationIsDir=" + rotationIsDir +
                ", yCoordFlipped=" + yCoordFlipped +
                ", mConfig=" + config +
                '}';
    }
}
