/*
 * Holds the settings for one particle effect and lazily builds the ParticleEffect that renders
 * them. getEffect creates the effect if needed and rebuilds its parameters from the config, scaled
 * by this object's fields. It then sets the effect either to replay saved history or to emit
 * afresh. recordHistory captures the effect's history and points bytes, so they survive recycle
 * and parceling. Parcel data opens with a marker string and a version, so data written without
 * them can still be read, and copy reuses that round trip.
 */
package com.alvaza.models;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.ParticleEffect;

import java.util.ArrayList;
import java.util.List;

public class Particle implements Parcelable {
    public ParticleConfig particleConfig = new ParticleConfig();
    public float timelineStart;
    public float timelineEnd;
    /**
     * Final list: setPointList and readFromParcel change its contents rather than replacing it, so
     * a list returned by getPointList stays live.
     */
    public final ArrayList<PointF> pointList = new ArrayList<PointF>();
    /**
     * With size, speed and density at their 0.5 defaults, refreshConfig's doubling gives a factor
     * of 1, leaving the config's values unchanged.
     */
    public float size = 0.5F;
    /**
     * Filled by recordHistory or setHistoryData; although marked transient, writeToParcel still
     * writes it.
     */
    public transient byte[] historyData;
    /**
     * Bytes from the effect's getBytes, used to replay points when no history bytes exist.
     */
    public byte[] pointsData;
    public boolean historyEnabled = false;
    public boolean pointsHistoryEnabled = false;
    public float speed = 0.5F;
    public float density = 0.5F;
    public PointF gravityOrCenterPoint = new PointF();
    public float distance = 1F;
    public float tone = 0F;
    /**
     * Created lazily by prepareEffect and released by recycle; it is not parceled, so copies and
     * unparceled instances start without one.
     */
    public transient ParticleEffect mParticleEffect;

    public Particle() {

    }

    public Particle(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Multiplies by 1000 and truncates: 1.5 gives 1500, and 0.0004 gives 0.
     */
    private int toMillis(float time) {
        return (int) (time * 1000);
    }

    /**
     * The effect must exist before refreshConfig runs, because refreshConfig returns early without
     * one. The branches below then override the history and option flags that refreshConfig copied
     * from the fields.
     */
    private void prepareEffect(boolean clearOld) {
        if (mParticleEffect == null)
            mParticleEffect = new ParticleEffect();
        refreshConfig();
        if (clearOld) {
            // With no history bytes but saved points, the points are replayed with history and
            // emitting on. Otherwise emitting stops and historyData, which may be null, is handed
            // over.
            if (historyData == null && pointsData != null) {
                mParticleEffect.setHistoryEnabled(true);
                mParticleEffect.setOption(false);
                mParticleEffect.setEmitting(true);
                mParticleEffect.setPointsData(pointsData);
            } else {
                mParticleEffect.setEmitting(false);
                mParticleEffect.setHistoryData(historyData);
            }
        } else {
            // Keeping old state: history off, emitting on, and the saved points, possibly null,
            // are passed as they are.
            mParticleEffect.setHistoryEnabled(false);
            mParticleEffect.setOption(false);
            mParticleEffect.setEmitting(true);
            mParticleEffect.setPointsData(pointsData);
        }
    }

    public void setConfig(ParticleConfig config) {
        this.particleConfig = config;
    }

    /**
     * Same as getEffect(true); every call reapplies the config, so changes made since the last
     * call take effect here.
     */
    public ParticleEffect getEffect() {
        prepareEffect(true);
        return mParticleEffect;
    }

    public ParticleEffect getEffect(boolean clearOld) {
        prepareEffect(clearOld);
        return mParticleEffect;
    }

    /**
     * The saved byte fields are kept, so calling recordHistory before this lets a later getEffect
     * rebuild from them.
     */
    public void recycle() {
        if (mParticleEffect != null) {
            mParticleEffect.release();
        }
        mParticleEffect = null;
    }

    /**
     * No-op while no effect exists; otherwise overwrites both byte fields with the effect's
     * current data.
     */
    public void recordHistory() {
        if (mParticleEffect != null) {
            historyData = mParticleEffect.getHistoryData();
            pointsData = mParticleEffect.getBytes();
        }
    }


    /**
     * Also pushes the bytes into a live effect; without one, they wait for the next prepareEffect.
     */
    public void setHistoryData(byte[] historyData) {
        this.historyData = historyData;
        if (mParticleEffect != null)
            mParticleEffect.setHistoryData(historyData);
    }

    public byte[] getHistoryData() {
        return historyData;
    }


    public byte[] getHistoryPointsData() {
        return pointsData;
    }

    public void setHistoryPointsData(byte[] historyData) {
        this.pointsData = historyData;
        if (mParticleEffect != null)
            mParticleEffect.setPointsData(historyData);
    }

    public void enableHistory(boolean state) {
        this.historyEnabled = state;
    }

    public void enablePointsHistory(boolean state) {
        this.pointsHistoryEnabled = state;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setTone(float tone) {
        this.tone = tone;
    }

    public float getTone() {
        return tone;
    }

    /**
     * Copies the coordinates into the existing PointF, so the caller's object is not kept; null is
     * ignored.
     */
    public void setGravityOrCenterPoint(PointF gravityPoint) {
        if (gravityPoint != null) {
            gravityOrCenterPoint.set(gravityPoint);
        }
    }

    /**
     * @param start 粒子的特效开始时间
     * @param end   粒子的特效结束时间
     */
    public void setTimeline(float start, float end) {
        // The stored values are reapplied by every refreshConfig. A live effect also gets the
        // range in milliseconds at once, with its dirty flag set to false, the opposite of
        // refresh.
        this.timelineStart = start;
        this.timelineEnd = end;
        if (mParticleEffect != null) {
            mParticleEffect.setTimelineRange(toMillis(start), toMillis(end));
            mParticleEffect.setDirty(false);
        }
    }

    /**
     * Copies entries into the final list; null or empty input leaves it empty.
     */
    public void setPointList(List<PointF> pointList) {
        this.pointList.clear();
        if (pointList != null && pointList.size() > 0) {
            this.pointList.addAll(pointList);
        }
    }

    /**
     * Does nothing until an effect exists. The params are a copy of particleConfig's, so each
     * refresh scales them from the config's own values.
     */
    public void refreshConfig() {
        if (mParticleEffect == null) {
            return;
        }
        // A null config is replaced with a default one before its values are read.
        if (particleConfig == null) {
            particleConfig = new ParticleConfig();
        }
        ParticleEffect.Params record = new ParticleEffect.Params(particleConfig.getConfig());
        // resize = max(1 - speed, 0.01) * 2: speed 0.5 gives 1, speed 0 gives 2, and speed 0.99 or
        // more gives 0.02, so a higher speed shrinks scale and minimum life.
        float resize = Math.max((1.0f - speed), 0.01F) * 2;
        // Particle count is density * 2 times the config count, truncated: density 0.25 with a
        // count of 100 gives (int)(0.5 * 100) = 50.
        ParticleEffect.Params copy = record.setScale(record.getScale() * resize)
                .setMinLife(record.getMinLife() * resize)
                .setParticleCount(
                        (int) (density * 2 * record.getParticleCount()));
        // Size scales spread, max life, min speed and start speed by size * 2; min speed is
        // truncated, so size 0.25 with a min speed of 5 gives (int)2.5 = 2.
        copy.setSpread(size * 2 * record.getSpread())
                .setMaxLife(size * 2 * record.getMaxLife())
                .setMinSpeed((int) (size * 2 * record.getMinSpeed())).setStartSpeed(size * 2 * record.getStartSpeed());

        // 2: point shape, 1: edge shape, 0: source shape
        int shapeType = record.getShapeType();
        // Uses gravityOrCenterPoint as the center and scales shape A and B by distance, keeping C
        // through F.
        if (shapeType == 2) {
            record.setShape(gravityOrCenterPoint, distance * record.getShapeA(), distance * record.getShapeB(), record.getShapeC(),
                    record.getShapeD(), record.getShapeE(), record.getShapeF());
        } else if (shapeType == 1) {
            // Scales edge A through D by distance and keeps E and F.
            record.setEdgeParams(distance * record.getEdgeA(), distance * record.getEdgeB(), distance * record.getEdgeC(), distance * record.getEdgeD(), record.getEdgeE(), record.getEdgeF());
        } else if (shapeType == 0) {
            // Keeps direction and clockwise, scaling shape A and B by distance; any other shape
            // type leaves the shape untouched.
            record.setShape(record.getDirection(), distance * record.getShapeA(), distance * record.getShapeB(), record.getShapeC(),
                    record.getShapeD(), record.getShapeE(), record.getShapeF(), record.isClockwise());
        }
        // Explicit points take priority. The config's single source position is used only when
        // pointList is empty and the config has one, and an empty list is passed when neither
        // exists.
        if (pointList.size() > 0 || particleConfig.getSourcePositionVar() == null)
            record.setPoints(pointList);
        else
            record.setPoint(particleConfig.getSourcePositionVar());
        mParticleEffect.setParams(record);
        // The timeline goes in as milliseconds after the params, then the two history flags, and
        // apply is called last.
        mParticleEffect.setTimelineRange(toMillis(timelineStart), toMillis(timelineEnd));
        mParticleEffect.setHistoryEnabled(historyEnabled);
        mParticleEffect.setOption(pointsHistoryEnabled);
        mParticleEffect.apply();
    }


    public void setEmitPosition(PointF point) {
        if (mParticleEffect != null)
            mParticleEffect.setEmitPosition(point);
    }

    public void enableEmit(boolean needEmit) {
        if (mParticleEffect != null)
            mParticleEffect.setEmitting(needEmit);
    }


    public ArrayList<PointF> getPointList() {
        return pointList;
    }

    public float getSpeed() {
        return speed;
    }

    public float getDensity() {
        return density;
    }

    public PointF getGravityOrCenterPoint() {
        return gravityOrCenterPoint;
    }

    public float getDistance() {
        return distance;
    }

    public float getSize() {
        return size;
    }

    /**
     * Reports 0 while no effect exists.
     */
    public int getDuration() {
        return mParticleEffect == null ? 0 : mParticleEffect.getDuration();
    }

    public ParticleConfig getConfig() {
        return particleConfig;
    }

    public void refresh() {
        if (mParticleEffect != null) {
            mParticleEffect.setDirty(true);
        }
    }

    public void readFromParcel(Parcel in) {
        // Saves the position so that data without the marker can be rewound and read from the
        // config onward.
        final int beforeVersionInfo = in.dataPosition();
        final boolean support = "220426particle".equals(in.readString());
        if (support) {
            int version = in.readInt();
            // Version 2 data has the points bytes and flag before the history part, matching
            // writeToParcel; version 1 data holds only the history part.
            if (version >= 2) {
                pointsData = in.createByteArray();
                pointsHistoryEnabled = in.readByte() != 0;
            }
            if (version >= 1) {
                historyData = in.createByteArray();
                historyEnabled = in.readByte() != 0;
            }
        } else {
            in.setDataPosition(beforeVersionInfo);
        }
        // A null config is replaced with a default, so later refreshConfig calls always find one.
        particleConfig = in.readParcelable(ParticleConfig.class.getClassLoader());
        if (particleConfig == null)
            particleConfig = new ParticleConfig();
        this.timelineStart = in.readFloat();
        this.timelineEnd = in.readFloat();
        // Appends to pointList rather than replacing it; a fresh instance starts empty.
        ArrayList<PointF> tempList = in.createTypedArrayList(PointF.CREATOR);
        if (tempList != null)
            pointList.addAll(tempList);
        this.size = in.readFloat();
        this.speed = in.readFloat();
        this.density = in.readFloat();
        // Replaces gravityOrCenterPoint with the parceled object instead of copying into it.
        this.gravityOrCenterPoint = in.readParcelable(PointF.class.getClassLoader());
        this.distance = in.readFloat();
        this.tone = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The marker and version header come first; every field after it must stay in the order
        // readFromParcel reads them.
        dest.writeString("220426particle");
        dest.writeInt(2);//write version
        dest.writeByteArray(pointsData);
        dest.writeByte((byte) (pointsHistoryEnabled ? 1 : 0));
        dest.writeByteArray(historyData);
        dest.writeByte((byte) (historyEnabled ? 1 : 0));
        dest.writeParcelable(particleConfig, flags);
        dest.writeFloat(this.timelineStart);
        dest.writeFloat(this.timelineEnd);
        dest.writeTypedList(this.pointList);
        dest.writeFloat(this.size);
        dest.writeFloat(this.speed);
        dest.writeFloat(this.density);
        dest.writeParcelable(this.gravityOrCenterPoint, flags);
        dest.writeFloat(this.distance);
        dest.writeFloat(this.tone);
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Particle{");
        sb.append("mParticleEffect=").append(mParticleEffect);
        sb.append(", mConfig=").append(particleConfig);
        sb.append(", mTimelineStart=").append(timelineStart);
        sb.append(", mTimelineEnd=").append(timelineEnd);
        sb.append(", mPointList=").append(pointList);
        sb.append(", mSize=").append(size);
        sb.append(", mSpeed=").append(speed);
        sb.append(", mDensity=").append(density);
        sb.append(", mCenterPointF=").append(gravityOrCenterPoint);
        sb.append(", mDistance=").append(distance);
        sb.append(", mTone=").append(tone);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Round-trips through a pooled Parcel, so the copy gets every parceled field, including both
     * byte arrays, but no ParticleEffect; the Parcel is recycled before returning.
     */
    public Particle copy() {
        Particle copy = new Particle();
        Parcel monitor = Parcel.obtain();
        this.writeToParcel(monitor, 0);
        monitor.setDataPosition(0);
        copy.readFromParcel(monitor);
        monitor.recycle();
        return copy;
    }

    public static final Creator<Particle> CREATOR = new Creator<Particle>() {
        @Override
        public Particle createFromParcel(Parcel source) {
            return new Particle(source);
        }

        @Override
        public Particle[] newArray(int size) {
            return new Particle[size];
        }
    };
}
