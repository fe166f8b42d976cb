/*
 * Represents one picked image or video with its store id, uri, file path, size, duration and
 * dimensions, and carries it across screens as a Parcelable. Two items count as the same media
 * when they share a non-null uri or a non-empty path. This lets an item built from a path alone
 * match one loaded with full details.
 */
package com.bravotra.aicapture.ui.album2.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

public class MediaItem implements Parcelable {

    public long id;
    public int rotation;
    public String mimeType;
    public Uri uri;
    public long size;
    public long duration;
    public int width;
    public int height;
    public String path; //源文件路径
    public String bucketName; //相册名称
    public String displayName;

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    public MediaItem() {
    }

    /**
     * Reads fields in writeToParcel's order. bucketName and displayName are in neither method, so
     * a rebuilt item has them null.
     */
    public MediaItem(Parcel in) {
        id = in.readLong();
        mimeType = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        size = in.readLong();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
        path = in.readString();
        rotation = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeParcelable(uri, flags);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(path);
        dest.writeInt(rotation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaItem)) {
            return false;
        }
        MediaItem mediaItem = (MediaItem) o;
        // Because && binds tighter than ||, the test is a uri match OR (a non-empty path AND equal
        // paths). Example: two items with null uri and path "a.jpg" are equal, while two items
        // with null uri and empty or null paths are not, even though Objects.equals alone would
        // call those paths equal.
        return (uri != null && Objects.equals(uri, mediaItem.uri)) || (!TextUtils.isEmpty(path)) &&
                Objects.equals(path, mediaItem.path);
    }

    /**
     * Hash is constant, since items may be equal by uri or by path alone.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        // rotation, bucketName and displayName are left out of this text.
        return "MediaItem{" +
                "id=" + id +
                ", mimeType='" + mimeType + '\'' +
                ", uri=" + uri +
                ", size=" + size +
                ", duration=" + duration +
                ", width=" + width +
                ", height=" + height +
                ", path='" + path + '\'' +
                '}';
    }
}
