/*
 * Holds a result string and an int array size, and moves them through an Android Parcel.
 */
package com.bravotra.aicapture.model.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageData implements Parcelable {
    public String result;
    public int[] size;

    public String getResult() {
        return result;
    }

    public int[] getSize() {
        return size;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSize(int[] size) {
        this.size = size;
    }

    /**
     * Reads result then size, matching writeToParcel; a null size array is written as length -1
     * and read back as null.
     */
    public ImageData(Parcel in) {
        result = in.readString();
        size = in.createIntArray();
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeIntArray(size);
    }
    /**
     * Required by Parcelable for rebuilding instances and arrays from a Parcel.
     */
    public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
        @Override
        public ImageData createFromParcel(Parcel in) {
            return new ImageData(in);
        }

        @Override
        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }
    };
}
