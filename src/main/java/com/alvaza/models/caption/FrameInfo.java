/*
 * Holds a cover frame's time and image path and carries them across Android Parcels. writeToParcel
 * writes the time, then the path. The Parcel constructor, reached through CREATOR, reads them back
 * in that order.
 */
package com.alvaza.models.caption;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;

/**
 * 视频封面时间及路径.
 */
@Keep
public class FrameInfo implements Parcelable {
    /**
     * 封面时间.
     */
    public int time;
    /**
     * 图片路径.
     */
    public String path;

    public FrameInfo(int time, String path) {
        this.time = time;
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "FrameInfo{" +
                "time=" + time +
                ", path='" + path + '\'' +
                '}';
    }

    /**
     * The write order must match the reads in FrameInfo(Parcel); changing one without the other
     * misreads the fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.time);
        dest.writeString(this.path);
    }

    public FrameInfo(Parcel in) {
        this.time = in.readInt();
        this.path = in.readString();
    }

    public static final Creator<FrameInfo> CREATOR = new Creator<FrameInfo>() {
        @Override
        public FrameInfo createFromParcel(Parcel source) {
            return new FrameInfo(source);
        }

        @Override
        public FrameInfo[] newArray(int size) {
            // Returns an array of the requested size whose entries are all null.
            return new FrameInfo[size];
        }
    };
}
