/*
 * Holds the four corner points of a quadrilateral. It parcels them as PointF values in top-left,
 * top-right, bottom-left, bottom-right order, and packs any corner into one long of fixed-point
 * coordinates.
 */
package com.alvaza.internal.editor.modal;

import app.util.text.TextHelper;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class Quad2 implements Parcelable {
    public PointF topLeft;
    public PointF topRight;
    public PointF bottomRight;
    public PointF bottomLeft;

    public static final Creator<Quad2> CREATOR = new Creator<>() {

        @Override
        public Quad2 createFromParcel(Parcel source) {
            return new Quad2(source);
        }

        @Override
        public Quad2[] newArray(int size) {
            return new Quad2[size];
        }
    };

    /**
     * Bottom-left comes before bottom-right in this argument list. The points are stored, not
     * copied.
     */
    public Quad2(PointF topLeft, PointF topRight, PointF bottomLeft, PointF bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    /**
     * Reads the corners in the order writeToParcel writes them, so the two must change together.
     */
    public Quad2(Parcel source) {
        topLeft = source.readParcelable(PointF.class.getClassLoader());
        topRight = source.readParcelable(PointF.class.getClassLoader());
        bottomLeft = source.readParcelable(PointF.class.getClassLoader());
        bottomRight = source.readParcelable(PointF.class.getClassLoader());
    }

    /**
     * Copies each corner into a new PointF, so the copy shares no point objects with q.
     */
    public Quad2(Quad2 q) {
        this(new PointF(q.getTopLeft().x, q.getTopLeft().y),
                new PointF(q.getTopRight().x, q.getTopRight().y),
                new PointF(q.getBottomLeft().x, q.getBottomLeft().y),
                new PointF(q.getBottomRight().x, q.getBottomRight().y));
    }

    /**
     * Scales x and y by 100000 and truncates each to int. Each value is stored as a 30-bit
     * magnitude with bit 30 as the sign, x in the low 32 bits and y in the high 32. Example: (0.5,
     * -1) gives x=50000 and y=100000 with the sign bit set. A null point throws inside the try and
     * packs to 0.
     */
    private long pack(PointF p) {
        long result = 0;
        try {
            int x = (int) (p.x * 100000f);
            if (x < 0) {
                long value = Math.abs(x);
                result |= (1 << 30) | (value & ((1 << 30) - 1));
            } else {
                result |= x & ((1 << 30) - 1);
            }
            int y = (int) (p.y * 100000f);
            if (y < 0) {
                long value = Math.abs(y);
                result |= ((1 << 30) | (value & ((1 << 30) - 1))) << 32;
            } else {
                // The cast to long before the shift is required: in Java, an int shifted by 32 is
                // not moved at all.
                result |= ((long) (y & ((1 << 30) - 1))) << 32;
            }
        } catch (Exception ignore) {
        }
        return result;
    }

    public long packBottomRight() {
        return pack(bottomRight);
    }

    public long packTopLeft() {
        return pack(topLeft);
    }

    public PointF getTopLeft() {
        return topLeft;
    }

    public long packTopRight() {
        return pack(topRight);
    }

    public PointF getBottomRight() {
        return bottomRight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long packBottomLeft() {
        return pack(bottomLeft);
    }

    public PointF getBottomLeft() {
        return bottomLeft;
    }

    public PointF getTopRight() {
        return topRight;
    }

    @Override
    public String toString() {
        // Uses the default locale, so the decimal separator follows the device settings.
        final StringBuilder sb = TextHelper.newBuilderOf("Quad2: ");
        sb.append(String.format(Locale.getDefault(), "tl:(%f,%f),tr:(%f,%f),bl:(%f,%f),br:(%f,%f)", topLeft.x, topLeft.y, topRight.x, topRight.y, bottomLeft.x, bottomLeft.y, bottomRight.x, bottomRight.y));
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(topLeft, flags);
        dest.writeParcelable(topRight, flags);
        dest.writeParcelable(bottomLeft, flags);
        dest.writeParcelable(bottomRight, flags);
    }

}
