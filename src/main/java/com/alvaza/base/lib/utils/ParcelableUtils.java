package com.alvaza.base.lib.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

/**
 * Stores a parcelable as a string (its parcel bytes in Base64) and reads it back.
 */
public final class ParcelableUtils {

    private ParcelableUtils() {
    }

    public static String toParcelStr(Parcelable object) {
        if (object == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            object.writeToParcel(parcel, 0);
            return Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        } finally {
            parcel.recycle();
        }
    }

    /** The object in the string, or null when the string is empty or unreadable. */
    public static <T> T toParcelObj(String text, Parcelable.Creator<T> creator) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
