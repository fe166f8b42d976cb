/*
 * Parcelable point of a speed curve that pairs a position in the clip with a speed. CREATOR
 * rebuilds a point through the Parcel constructor, which reads the two floats in the order
 * writeToParcel writes them.
 */
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One point of a speed curve: where it sits in the clip (timeFactor, 0 to 1 of the source
 * length) and the playback speed there. Between points the speed changes linearly.
 */
public class SpeedCurvePoint implements Parcelable {

    public float timeFactor;
    /**
     * Defaults to 1, so a point made with the no-arg constructor plays at normal speed.
     */
    public float speed = 1f;

    public SpeedCurvePoint() {
    }

    public SpeedCurvePoint(float timeFactor, float speed) {
        this.timeFactor = timeFactor;
        this.speed = speed;
    }

    protected SpeedCurvePoint(Parcel in) {
        // Reads timeFactor then speed; reordering either this or writeToParcel would swap the two
        // values.
        timeFactor = in.readFloat();
        speed = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(timeFactor);
        dest.writeFloat(speed);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only two floats are written and no file descriptors.
        return 0;
    }

    public static final Creator<SpeedCurvePoint> CREATOR = new Creator<SpeedCurvePoint>() {
        @Override
        public SpeedCurvePoint createFromParcel(Parcel in) {
            return new SpeedCurvePoint(in);
        }

        @Override
        public SpeedCurvePoint[] newArray(int size) {
            return new SpeedCurvePoint[size];
        }
    };

    @Override
    public String toString() {
        return "SpeedCurvePoint{timeFactor=" + timeFactor + ", speed=" + speed + '}';
    }
}
