package com.bravotra.aicapture.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for one permission explanation: a type, a title, the text shown and a
 * permission name.
 */
public class PermissionExplainBean implements Parcelable {
    public String title;

    public int type;
    public String explanation;
    public String permissionName;

    public PermissionExplainBean(int type, String title, String explanation, String permissionName) {
        this.type = type;
        this.title = title;
        this.explanation = explanation;
        this.permissionName = permissionName;
    }


    // 包含一个静态的CREATOR字段
    public static final Creator<PermissionExplainBean> CREATOR = new Creator<PermissionExplainBean>() {

        @Override
        public PermissionExplainBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which must read fields in the same order
            // writeToParcel writes them.
            return new PermissionExplainBean(source);
        }

        @Override
        public PermissionExplainBean[] newArray(int size) {
            return new PermissionExplainBean[size];
        }

    };

    // 构造函数
    public PermissionExplainBean(Parcel source) {

        // Read order must mirror writeToParcel: type, then title, then explanation, then
        // permission name. A mismatch would shift every later value.
        this.type = source.readInt(); // 读取int值

        this.title = source.readString(); // 读取String值
        this.explanation = source.readString(); // 读取String值
        this.permissionName = source.readString(); // 读取String值
    }

    @Override
    public int describeContents() {

        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    // 对象序列化 --写成员变量
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Write order is type, title, explanation, permission name. Change it together with the Parcel constructor.
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.explanation);
        dest.writeString(this.permissionName);

    }
}
