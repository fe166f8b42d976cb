/*
 * Parcelable record holding a media id, a display name and a start/end time pair. The Parcel
 * constructor reads id, name, startTime and endTime in the same order that writeToParcel writes
 * them, so a new field must go at the same position in both.
 */
package com.alvaza.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class AEDefaultMedia implements Parcelable {
    public String id;
    public String name;
    public int startTime;
    public int endTime;

    /**
     * The file name becomes the id, and both times stay 0 until their setters run.
     */
    public AEDefaultMedia(String fileName, String name) {
        this.id = fileName;
        this.name = name;
    }

    public AEDefaultMedia(Parcel in) {
        id = in.readString();
        name = in.readString();
        startTime = in.readInt();
        endTime = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(startTime);
        dest.writeInt(endTime);
    }

    public static final Creator<AEDefaultMedia> CREATOR = new Creator<AEDefaultMedia>() {
        @Override
        public AEDefaultMedia createFromParcel(Parcel in) {
            return new AEDefaultMedia(in);
        }

        @Override
        public AEDefaultMedia[] newArray(int size) {
            return new AEDefaultMedia[size];
        }
    };
}
