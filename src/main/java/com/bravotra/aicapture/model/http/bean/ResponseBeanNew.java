/*
 * Parcelable response with a code, a message, source_id, photo_spec, an image address and a list
 * of size values. The Parcel constructor reads fields in the exact order writeToParcel writes
 * them: int, string, int, int, string, list. Both must change together. CREATOR rebuilds instances
 * from a Parcel, and the only constructor is the Parcel one.
 */
package com.bravotra.aicapture.model.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ResponseBeanNew implements Parcelable {
    /**
     * 状态码
     */
    public int code;

    /**
     * 返回的状态描述
     */
    public String message;

    /**
     * 图片id
     */
    public int source_id;

    /**
     * 尺寸id
     */
    public int photo_spec;

    /**
     * 图片地址
     */
    public String photo_image;

    /**
     * 尺寸信息
     */
    public List<Integer> photo_size;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public int getPhoto_spec() {
        return photo_spec;
    }

    public void setPhoto_spec(int photo_spec) {
        this.photo_spec = photo_spec;
    }

    public String getPhoto_image() {
        return photo_image;
    }

    public void setPhoto_image(String photo_image) {
        this.photo_image = photo_image;
    }

    public List<Integer> getPhoto_size() {
        return photo_size;
    }

    public void setPhoto_size(List<Integer> photo_size) {
        this.photo_size = photo_size;
    }

    public ResponseBeanNew(Parcel in) {
        code = in.readInt();
        message = in.readString();
        source_id = in.readInt();
        photo_spec = in.readInt();
        photo_image = in.readString();
        // readList fills an existing list
        photo_size = new ArrayList<>();
        // Because the list is created just before, photo_size is never null after unparceling;
        // Integer's class loader reads back the boxed values.
        in.readList(photo_size, Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeInt(source_id);
        dest.writeInt(photo_spec);
        dest.writeString(photo_image);
        // writeList writes each element as a typed value, which readList on the other side turns
        // back into Integer objects.
        dest.writeList(photo_size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, and newArray
     * gives an array of nulls.
     */
    public static final Creator<ResponseBeanNew> CREATOR = new Creator<ResponseBeanNew>() {
        @Override
        public ResponseBeanNew createFromParcel(Parcel in) {
            return new ResponseBeanNew(in);
        }

        @Override
        public ResponseBeanNew[] newArray(int size) {
            return new ResponseBeanNew[size];
        }
    };
}
