/*
 * Parcelable response holding a status, an ImageData payload and two error strings, so it can pass
 * between Android components. writeToParcel and the Parcel constructor must keep one order: int,
 * parcelable, string, string. Changing one side alone misreads every later field. The only
 * constructor takes a Parcel.
 */
package com.bravotra.aicapture.model.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <b>desc</b>: 所有的返回体基类
 */
public class ResponseBean implements Parcelable {

    /**
     * CREATOR lets Parcel rebuild instances through the Parcel constructor; Android requires this
     * public static field.
     */
    public static final Parcelable.Creator<ResponseBean> CREATOR = new Parcelable.Creator<ResponseBean>() {
        @Override
        public ResponseBean createFromParcel(Parcel source) {
            return new ResponseBean(source);
        }

        @Override
        public ResponseBean[] newArray(int size) {
            return new ResponseBean[size];
        }
    };
    /**
     * 返回状态码
     */
    public int status;

    public ImageData data;

    /**
     * 错误信息
     */
    public String errmsg;

    public String error;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ImageData getData() {
        return data;
    }

    public void setData(ImageData data) {
        this.data = data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ResponseBean(Parcel in) {
        status = in.readInt();
        // Uses ImageData's class loader so the nested parcelable can be resolved; data comes back
        // null if null was written.
        data = in.readParcelable(ImageData.class.getClassLoader());
        errmsg = in.readString();
        error = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeParcelable(data, flags);
        dest.writeString(errmsg);
        dest.writeString(error);
    }

    @Override
    public String toString() {
        return "ResponseBean{" +
                "status=" + status +
                ", data=" + data +
                ", errmsg='" + errmsg + '\'' +
                ", error='" + error + '\'' +
                '}';
    }
}
