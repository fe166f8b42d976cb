/*
 * Describes one entry of the picker's album list and moves it between components as a Parcelable;
 * the Parcel constructor reads fields in the same order that writeToParcel writes them.
 */
package com.bravotra.aicapture.ui.album2.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Album implements Parcelable {

    public String albumId = "-1"; //相册Id
    public Uri coverUri; //相册列表封面
    public String albumName; //相册名称
    public long mediaCount; //媒体数量

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    public Album() {
    }

    /**
     * Reads albumId, coverUri, albumName and mediaCount in writeToParcel's order, so the two
     * methods must change together. The cover is read with Uri's class loader so it can be
     * rebuilt.
     */
    public Album(Parcel in) {
        albumId = in.readString();
        coverUri = in.readParcelable(Uri.class.getClassLoader());
        albumName = in.readString();
        mediaCount = in.readLong();
    }

    public Album(String albumId, Uri coverUri, String albumName,
                 long mediaCount) {
        this.albumId = albumId;
        this.coverUri = coverUri;
        this.albumName = albumName;
        this.mediaCount = mediaCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albumId);
        dest.writeParcelable(coverUri, flags);
        dest.writeString(albumName);
        dest.writeLong(mediaCount);
    }
}
