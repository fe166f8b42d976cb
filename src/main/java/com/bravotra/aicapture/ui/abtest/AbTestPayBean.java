/*
 * Parcelable holder that carries two image paths, a background colour and an IDSize between
 * Android components. The Parcel constructor has to read the fields in the same order that
 * writeToParcel writes them: the three strings, then the IDSize.
 */
package com.bravotra.aicapture.ui.abtest;

import app.util.text.TextHelper;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravotra.aicapture.model.idsize.IDSize;

public class AbTestPayBean implements Parcelable {

    public String beautifulPath;
    public String noBeautifulPath;
    public String currentBgColor;
    public IDSize idSize;

    public AbTestPayBean() {
    }

    /**
     * Reading the fields in any other order would assign one string to another field or misread
     * the parcelable. idSize is restored with IDSize's own class loader.
     */
    public AbTestPayBean(Parcel in) {
        beautifulPath = in.readString();
        noBeautifulPath = in.readString();
        currentBgColor = in.readString();
        idSize = in.readParcelable(IDSize.class.getClassLoader());
    }

    public static final Creator<AbTestPayBean> CREATOR = new Creator<AbTestPayBean>() {
        @Override
        public AbTestPayBean createFromParcel(Parcel in) {
            return new AbTestPayBean(in);
        }

        @Override
        public AbTestPayBean[] newArray(int size) {
            return new AbTestPayBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(beautifulPath);
        dest.writeString(noBeautifulPath);
        dest.writeString(currentBgColor);
        // The flags are passed through unchanged to the nested IDSize.
        dest.writeParcelable(idSize, flags);
    }


    @Override
    public String toString() {
        StringBuilder builder = TextHelper.newBuilderOf("AbTestPayBean{beautifulPath='");
        TextHelper.appendThreeMixed(builder, beautifulPath, '\'', ", noBeautifulPath='");
        TextHelper.appendThreeMixed(builder, noBeautifulPath, '\'', ", currentBgColor='");
        TextHelper.appendThreeMixed(builder, currentBgColor, '\'', ", idSize=");
        return builder
                .append(idSize)
                .append('}').toString();
    }
}
