/*
 * Carries four strings, type, photo, spec and bk. IDPhotoRepository.getIDPhoto serialises them to
 * JSON, and they can also pass between Android components as a Parcelable.
 */
package com.bravotra.aicapture.model.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IDPhotoRequestBean implements Parcelable {
    public String type;
    public String photo;
    public String spec;
    public String bk;

    public IDPhotoRequestBean() {

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBk() {
        return bk;
    }

    public void setBk(String bk) {
        this.bk = bk;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }


    /**
     * Reads in the order writeToParcel writes: type, photo, spec, bk; changing the order on only
     * one side would swap values on unparceling.
     */
    public IDPhotoRequestBean(Parcel in) {
        type = in.readString();
        photo = in.readString();
        spec = in.readString();
        bk = in.readString();
    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(photo);
        dest.writeString(spec);
        dest.writeString(bk);
    }
    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel; Gson
     * skips it as a static field.
     */
    public static final Creator<IDPhotoRequestBean> CREATOR = new Creator<IDPhotoRequestBean>() {
        @Override
        public IDPhotoRequestBean createFromParcel(Parcel in) {
            return new IDPhotoRequestBean(in);
        }

        @Override
        public IDPhotoRequestBean[] newArray(int size) {
            return new IDPhotoRequestBean[size];
        }
    };


}
