package com.alvaza.internal.editor.utils;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;

import java.util.List;
import java.util.Map;

/**
 * A pooled {@link Parcel} through which the Java side packs the data it hands to the native side
 * (option payloads, configs, event lists) and unpacks what comes back. Booleans are written as
 * ints, points as two floats, rects as four values (left, top, right, bottom).
 */
public final class ParcelWrapper {

    private final Parcel parcel;

    private ParcelWrapper(Parcel parcel) {
        this.parcel = parcel;
    }

    public static ParcelWrapper obtain() {
        return new ParcelWrapper(Parcel.obtain());
    }

    public void recycle() {
        parcel.recycle();
    }

    /** Empties the parcel for reuse. */
    public void reset() {
        // Clearing the size as well as the position drops the old bytes, so a shorter payload
        // written next leaves no old tail behind it.
        parcel.setDataSize(0);
        parcel.setDataPosition(0);
    }

    public void resetPosition() {
        // Keeps the data, so what was just written can be read from the start.
        parcel.setDataPosition(0);
    }

    public byte[] marshall() {
        // This method and the three aliases below all return the whole contents, whatever the
        // current position.
        return parcel.marshall();
    }

    public byte[] toByteArray() {
        return parcel.marshall();
    }

    public byte[] toBytes() {
        return parcel.marshall();
    }

    public byte[] getData() {
        return parcel.marshall();
    }

    /** Loads bytes to read; the read position is put at their start. */
    public void unmarshall(byte[] data, int offset, int length) {
        parcel.unmarshall(data, offset, length);
        // Parcel.unmarshall leaves the position after the loaded bytes, so without this reset the
        // first read would start at the end.
        parcel.setDataPosition(0);
    }

    public void setData(byte[] data, int offset, int length) {
        unmarshall(data, offset, length);
    }

    public void write(int value) {
        parcel.writeInt(value);
    }

    public void write(long value) {
        parcel.writeLong(value);
    }

    public void write(float value) {
        parcel.writeFloat(value);
    }

    public void write(double value) {
        parcel.writeDouble(value);
    }

    public void write(boolean value) {
        // Written as an int 1 or 0, the same as writeBoolean, so the reader uses readInt.
        parcel.writeInt(value ? 1 : 0);
    }

    public void write(byte value) {
        parcel.writeByte(value);
    }

    public void write(byte[] value) {
        parcel.writeByteArray(value);
    }

    public void write(String value) {
        parcel.writeString(value);
    }

    public void write(PointF point) {
        // A null point writes two zeros so the layout keeps its size; the reader cannot tell it
        // from (0, 0).
        parcel.writeFloat(point != null ? point.x : 0f);
        parcel.writeFloat(point != null ? point.y : 0f);
    }

    public void write(Rect rect) {
        // Same rule as for points: a null rect writes four zeros.
        parcel.writeInt(rect != null ? rect.left : 0);
        parcel.writeInt(rect != null ? rect.top : 0);
        parcel.writeInt(rect != null ? rect.right : 0);
        parcel.writeInt(rect != null ? rect.bottom : 0);
    }

    public void write(RectF rect) {
        parcel.writeFloat(rect != null ? rect.left : 0f);
        parcel.writeFloat(rect != null ? rect.top : 0f);
        parcel.writeFloat(rect != null ? rect.right : 0f);
        parcel.writeFloat(rect != null ? rect.bottom : 0f);
    }

    /** Writes a boxed or other value by its runtime type. */
    public void write(Object value) {
        if (value instanceof Integer) {
            // Unboxing here picks the untagged overload, so boxed values read back with the plain
            // readers.
            write((int) (Integer) value);
        } else if (value instanceof Float) {
            write((float) (Float) value);
        } else if (value instanceof Long) {
            write((long) (Long) value);
        } else if (value instanceof Double) {
            write((double) (Double) value);
        } else if (value instanceof Boolean) {
            write((boolean) (Boolean) value);
        } else if (value instanceof Byte) {
            write((byte) (Byte) value);
        } else if (value instanceof String) {
            write((String) value);
        } else if (value instanceof PointF) {
            write((PointF) value);
        } else if (value instanceof RectF) {
            write((RectF) value);
        } else if (value instanceof Rect) {
            write((Rect) value);
        } else if (value instanceof byte[]) {
            write((byte[]) value);
        } else {
            // Null and unlisted types end up here. writeValue puts a type tag before the value,
            // unlike every branch above.
            parcel.writeValue(value);
        }
    }

    public void writeInt(int value) {
        parcel.writeInt(value);
    }

    public void writeLong(long value) {
        parcel.writeLong(value);
    }

    public void writeFloat(float value) {
        parcel.writeFloat(value);
    }

    public void writeDouble(double value) {
        parcel.writeDouble(value);
    }

    public void writeBoolean(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public void writeString(String value) {
        parcel.writeString(value);
    }

    public void writeByteArray(byte[] value) {
        parcel.writeByteArray(value);
    }

    public void writeFloatArray(float[] value) {
        parcel.writeFloatArray(value);
    }

    public void writeIntArray(int[] value) {
        parcel.writeIntArray(value);
    }

    public void writePointF(PointF point) {
        write(point);
    }

    public void writeList(List<?> list) {
        // writeList and writeMap use Parcel's tagged value encoding for each element.
        parcel.writeList(list);
    }

    public void writeMap(Map<String, Object> map) {
        parcel.writeMap(map);
    }

    public int readInt() {
        return parcel.readInt();
    }

    public long readLong() {
        return parcel.readLong();
    }

    public float readFloat() {
        return parcel.readFloat();
    }

    public double readDouble() {
        return parcel.readDouble();
    }

    public String readString() {
        return parcel.readString();
    }
}
