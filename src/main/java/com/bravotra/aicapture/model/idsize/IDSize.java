package com.bravotra.aicapture.model.idsize;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Parcelable size preset. Only the nine-argument constructor and the Parcel constructor fill
 * fields; width, height (px), widthMm and heightMm stay 0 unless set directly.
 */
public class IDSize implements Parcelable {

    /** Background colour names offered for the size. */
    public ArrayList<String> colors;
    public String description;
    public String unit;
    public String format;
    public String code;
    public List<String> options;
    /**
     * Starts as "" rather than null, so equals can call id.equals on an instance made with the
     * no-arg constructor.
     */
    public String id = "";
    /** Category of the size (常规尺寸, 护照签证, ...); the size's own name is id. */
    public String title;
    public int width;
    public int height;
    public int widthMm;
    public int heightMm;
    /** Number of the size in its list (规格编号). */
    public String index;

    public IDSize() {
    }

    public IDSize(ArrayList<String> colors, String index, String description, String unit, String format, String code, List<String> options, String id, String title) {
        this.colors = colors;
        this.index = index;
        this.description = description;
        this.unit = unit;
        this.format = format;
        this.code = code;
        this.options = options;
        this.id = id;
        this.title = title;
    }

    public static final Creator<IDSize> CREATOR = new Creator() {
        public IDSize createFromParcel(Parcel in) {
            return new IDSize(in);
        }

        public IDSize[] newArray(int size) {
            return new IDSize[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the read order in IDSize(Parcel) field for field; inserting or
        // reordering a field here without changing both sides shifts every later value.
        parcel.writeStringList(colors);
        parcel.writeString(index);
        parcel.writeString(description);
        parcel.writeString(unit);
        parcel.writeString(format);
        parcel.writeString(code);
        parcel.writeStringList(options);
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(widthMm);
        parcel.writeInt(heightMm);
    }

    /**
     * Reads fields in exactly the sequence writeToParcel wrote them; both string lists come back
     * as ArrayList.
     */
    public IDSize(Parcel in) {
        colors = in.createStringArrayList();
        index = in.readString();
        description = in.readString();
        unit = in.readString();
        format = in.readString();
        code = in.readString();
        options = in.createStringArrayList();
        id = in.readString();
        title = in.readString();
        width = in.readInt();
        height = in.readInt();
        widthMm = in.readInt();
        heightMm = in.readInt();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof IDSize && obj != null) {
            IDSize idSize = (IDSize) obj;
            // Equality uses only id (the name) and title (the category); colours, size, format and
            // the other fields are ignored, so two presets differing only there compare equal.
            return id.equals(idSize.id) &&
                    Objects.equals(title, idSize.title);
        }

        return false;
    }
}
