/*
 * Holds a begin and end pair and carries it across Android Parcels in that order. CREATOR rebuilds
 * it through the Parcel constructor.
 */
package com.alvaza.models.caption;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;

/**
 * 时间区间.
 */
@Keep
public class TimeArray implements Parcelable {
    /**
     * Both fields are public and unchecked, so nothing keeps begin at or below end.
     */
    public int begin;
    public int end;

    public TimeArray(int begin, int end) {
        this.begin = begin;
        this.end = end;
    }

    public int getBegin() {
        return begin;
    }

    /**
     * Derived rather than stored: begin 1000 and end 3500 give 2500. The result is negative when
     * end comes before begin.
     */
    public int getDuration() {
        return end - begin;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TimeArray{");
        sb.append("begin=").append(begin);
        sb.append(", end=").append(end);
        sb.append('}');
        return sb.toString();
    }

    /**
     * begin is written before end, matching the read order in TimeArray(Parcel), so both must
     * change together.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.begin);
        dest.writeInt(this.end);
    }

    public TimeArray(final Parcel in) {
        this.begin = in.readInt();
        this.end = in.readInt();
    }

    public static final Creator<TimeArray> CREATOR = new Creator<TimeArray>() {
        @Override
        public TimeArray createFromParcel(final Parcel source) {
            return new TimeArray(source);
        }

        @Override
        public TimeArray[] newArray(final int size) {
            return new TimeArray[size];
        }
    };
}
