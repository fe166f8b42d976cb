/*
 * Carries the picker's selection, filter and layout settings between screens as a Parcelable. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them, because the
 * parcel holds bare values with no field names. mode and sortType are outside that sequence, so a
 * copy rebuilt from a parcel has them at zero.
 */
package com.bravotra.aicapture.ui.album2;

import lib.core.album.common.picker.MediaType2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MediaOptions implements Parcelable {

    public int minSelectCount = 1; //最小选择数量，默认为1
    /**
     * Has no initializer, so it stays 0 until set, unlike minSelectCount, which starts at 1.
     */
    public int maxSelectCount; //最大选择数量
    public int mediaType = 1;
    public int spanCount = 3;
    public long minDuration = 0; //视频最小时长
    public long maxDuration = -1; //限制视频最大时长
    public long maxSize = -1;//文件大小限制
    public boolean showCamera;
    public ArrayList<MediaType2> includeList;
    public ArrayList<MediaType2> excludeList;
    /**
     * mode is set by MediaPicker from its media type flags; the screens read neither, so they
     * are not parcelled.
     */
    public int mode;
    public int sortType;

    public MediaOptions() {
    }

    /**
     * Adding, removing or reordering a field in this method or in writeToParcel without changing
     * the other shifts every later read. Both lists are created here, so after unparcelling they
     * are never null.
     */
    public MediaOptions(Parcel in) {
        minSelectCount = in.readInt();
        mediaType = in.readInt();
        maxSelectCount = in.readInt();
        spanCount = in.readInt();
        minDuration = in.readLong();
        maxSize = in.readLong();
        maxDuration = in.readLong();
        includeList = new ArrayList<>();
        in.readList(includeList, MediaType2.class.getClassLoader());

        excludeList = new ArrayList<>();
        in.readList(excludeList, MediaType2.class.getClassLoader());

        // The boolean travels as one byte: 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        showCamera = in.readByte() != 0;
    }

    public static final Creator<MediaOptions> CREATOR = new Creator<MediaOptions>() {
        @Override
        public MediaOptions createFromParcel(Parcel in) {
            return new MediaOptions(in);
        }

        @Override
        public MediaOptions[] newArray(int size) {
            return new MediaOptions[size];
        }
    };

    /**
     * The selection limits as the picker screens read them.
     */
    public int getMaxCount() {
        return maxSelectCount;
    }

    public int getMinCount() {
        return minSelectCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(minSelectCount);
        dest.writeInt(mediaType);
        dest.writeInt(maxSelectCount);
        dest.writeInt(spanCount);
        dest.writeLong(minDuration);
        dest.writeLong(maxSize);
        dest.writeLong(maxDuration);
        dest.writeList(includeList);
        dest.writeList(excludeList);
        dest.writeByte((byte) (showCamera ? 1 : 0));
    }
}
