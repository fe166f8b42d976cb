/*
 * Parcelable pair of a result code and a UTC time held as a long. The Parcel constructor reads
 * them in the same int-then-long order that writeToParcel writes them.
 */
package com.bravotra.aicapture.model.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeStamp implements Parcelable {

    public int code;

    public long utctime;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getUtctime() {
        return utctime;
    }

    public void setUtctime(long utctime) {
        this.utctime = utctime;
    }


    /**
     * Success means code is exactly 10000. A new instance has code 0, so it reports false until
     * code is set.
     */
    public boolean isSuccess(){
        return code==10000;
    }

    public TimeStamp() {
    }


    public TimeStamp(Parcel in) {
        code = in.readInt();
        utctime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeLong(utctime);
    }

    /**
     * Lets Parcel rebuild instances through the Parcel constructor.
     */
    public static final Creator<TimeStamp> CREATOR = new Creator<TimeStamp>() {
        @Override
        public TimeStamp createFromParcel(Parcel in) {
            return new TimeStamp(in);
        }

        @Override
        public TimeStamp[] newArray(int size) {
            return new TimeStamp[size];
        }
    };

}
