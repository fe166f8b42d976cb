/*
 * Keeps a static table of per-device crop sizes and applies the matching one to a video format.
 * apply resets the crop to 0,0. It then checks each entry against the running device: SDK level
 * exactly, and manufacturer, model and product ignoring case. A matching entry sets its width and
 * height, and when several match, the last one in the list wins.
 */
package com.alvaza.utils.internal;

import android.os.Build;
import android.text.TextUtils;

import com.alvaza.internal.editor.modal.VideoFormat;

import java.util.ArrayList;

public class DeviceQuirks {


    public static class DeviceQuirk {

        public final int width;
        public final int height;
        public final String model;
        public final String manufacturer;
        public final String product;
        public final int sdkVersion;

        /**
         * The parameter order (manufacturer, model, product) is not the field declaration order;
         * the table entries below follow the parameters.
         */
        public DeviceQuirk(int width, int quirkHeight, String quirkManufacturer, String quirkModel, String quirkProduct, int quirkSDK) {
            this.width = width;
            this.height = quirkHeight;
            this.model = quirkModel;
            this.manufacturer = quirkManufacturer;
            this.product = quirkProduct;
            this.sdkVersion = quirkSDK;
        }

    }

    public static ArrayList<DeviceQuirk> quirks;

    static {
        quirks = new ArrayList<>();
        quirks.add(new DeviceQuirk(1, 512, "Xiaomi", "MI 9", "cepheus", 28));
    }

    public static void apply(VideoFormat format) {
        // The reset means a device with no matching entry always ends up with crop 0,0 rather than
        // a value left from earlier.
        format.setCropSize(0, 0);
        for (DeviceQuirk quirk : quirks) {
            if (Build.VERSION.SDK_INT == quirk.sdkVersion) {
                if (TextUtils.equals(quirk.manufacturer.toLowerCase(), Build.MANUFACTURER.toLowerCase())
                        && TextUtils.equals(quirk.model.toLowerCase(), Build.MODEL.toLowerCase())
                        && TextUtils.equals(quirk.product.toLowerCase(), Build.PRODUCT.toLowerCase())) {
                    format.setCropSize(quirk.width, quirk.height);
                }
            }
        }
    }


}
