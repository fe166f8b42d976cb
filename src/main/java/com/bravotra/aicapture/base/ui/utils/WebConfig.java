/*
 * A Parcelable holding a title and a URL; writeToParcel writes them in the order title then url,
 * and the Parcel constructor reads them back in that same order.
 */
package com.bravotra.aicapture.base.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What WebViewActivity shows: the page title and the address to load. Passed to the screen as the
 * "open_activity" extra.
 */
public class WebConfig implements Parcelable {

    public String title;
    public String url;

    public WebConfig(String title, String url) {
        this.title = title;
        this.url = url;
    }

    protected WebConfig(Parcel in) {
        // Reads in the order writeToParcel writes; swapping the order on either side alone would
        // swap the two fields.
        title = in.readString();
        url = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are included.
        return 0;
    }

    /**
     * Android finds this by the public static name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<WebConfig> CREATOR = new Creator<WebConfig>() {
        @Override
        public WebConfig createFromParcel(Parcel in) {
            return new WebConfig(in);
        }

        @Override
        public WebConfig[] newArray(int size) {
            return new WebConfig[size];
        }
    };
}
