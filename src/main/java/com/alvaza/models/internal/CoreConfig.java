/*
 * Parcelable settings bundle holding a root path, app key, app secret, license key and a flag that
 * forces software decoding. Values come either from the five-argument constructor or from a Parcel
 * through CREATOR. The Parcel form reads and writes appKey, appSecret, licenseKey, rootPath and
 * then the flag; this order differs from the constructor's arguments and must match exactly
 * between the two methods. The fields are public as well as exposed by getters, so they can be
 * changed directly.
 */
package com.alvaza.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;

@Keep
public class CoreConfig implements Parcelable {
    public static final Creator<CoreConfig> CREATOR = new Creator<CoreConfig>() {
        @Override
        public CoreConfig createFromParcel(Parcel source) {
            return new CoreConfig(source);
        }

        @Override
        public CoreConfig[] newArray(int size) {
            return new CoreConfig[size];
        }
    };

    public String rootPath;

    public String appKey;
    public String appSecret;
    public String licenseKey;
    public boolean forceSWDecoder;

    /**
     * The path comes first here, unlike in the Parcel order, so callers pass the root path before
     * the keys.
     */
    public CoreConfig(String path, String appKey, String appSecret, String licenseKey, boolean forceSWDecoder) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.licenseKey = licenseKey;
        this.rootPath = path;
        this.forceSWDecoder = forceSWDecoder;
    }

    public CoreConfig(Parcel in) {
        this.appKey = in.readString();
        this.appSecret = in.readString();
        this.licenseKey = in.readString();
        this.rootPath = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.forceSWDecoder = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appKey);
        dest.writeString(this.appSecret);
        dest.writeString(this.licenseKey);
        dest.writeString(this.rootPath);
        dest.writeByte(this.forceSWDecoder ? (byte) 1 : (byte) 0);
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public String getRootPath() {
        return rootPath;
    }

    public boolean isForceSWDecoder() {
        return forceSWDecoder;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CoreConfig{");
        sb.append("appKey='").append(appKey).append('\'');
        sb.append(", appSecret='").append(appSecret).append('\'');
        sb.append(", licenseKey='").append(licenseKey).append('\'');
        sb.append(", rootPath='").append(rootPath).append('\'');
        sb.append(", forceSWDecoder=").append(forceSWDecoder);
        sb.append('}');
        return sb.toString();
    }
}
