/*
 * Parcelable pair of a time value and a path, with getters and a readable toString. writeToParcel
 * writes atTime and then path, and the Parcel constructor reads them in that same order, so the
 * two must change together.
 */
package com.alvaza.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;

@Keep
public class IFrame implements Parcelable {
    public static final Creator<IFrame> CREATOR = new Creator<IFrame>() {
        @Override
        public IFrame createFromParcel(Parcel source) {
            return new IFrame(source);
        }

        @Override
        public IFrame[] newArray(int size) {
            return new IFrame[size];
        }
    };
    public int atTime;
    public String path;

    /**
     * Both values are stored as given and neither is checked.
     */
    public IFrame(int atTime, String path) {
        this.atTime = atTime;
        this.path = path;
    }

    public IFrame(Parcel in) {
        atTime = in.readInt();
        path = in.readString();
    }

    public int getAtTime() {
        return atTime;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(atTime);
        dest.writeString(path);
    }

    /**
     * Example: IFrame(500, "a.png") prints IFrame{atTime=500, path='a.png'}.
     */
    @Override
    public String toString() {
        return "IFrame{" +
                "atTime=" + atTime +
                ", path='" + path + '\'' +
                '}';
    }
}
