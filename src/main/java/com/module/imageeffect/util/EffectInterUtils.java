/*
 * Builds small request strings for effects: a watermark JSON fragment and a joined list of
 * pictures, and passes task progress to a callback.
 */
package com.module.imageeffect.util;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

 public final class EffectInterUtils {
    public static final EffectInterUtils INSTANCE = new EffectInterUtils();

    /**
     * Null or empty text gives isopen false; any other text is inserted as is, so "ab" gives
     * {"isopen":true,"text":"ab"}.
     */
    public static String addwatermark(String text) {
        boolean empty = true;
        if (text != null && text.length() != 0) {
            empty = false;
        }
        if (empty) {
            return "{\"isopen\":false,\"text\":\"\"}";
        }
        return "{\"isopen\":true,\"text\":\"" + text + "\"}";
    }

    /**
     * Joins the entries with type between them and not after the last: ["a","b","c"] with ","
     * gives "a,b,c"; an empty list gives "".
     */
    public static String getPics(ArrayList<String> picLists, String type) {
        Intrinsics.checkNotNullParameter(picLists, "picLists");
        Intrinsics.checkNotNullParameter(type, "type");
        if (picLists.size() == 0) {
            return "";
        }
        int size = picLists.size();
        int i = 0;
        String pics = "";
        while (i < size) {
            int i2 = i + 1;
            pics = Intrinsics.stringPlus(pics, i == picLists.size() - 1 ? picLists.get(i) : Intrinsics.stringPlus(picLists.get(i), type));
            i = i2;
        }
        return pics;
    }

    /**
     * Reports a task's progress (0..100) to the callback; uploadPro marks the upload's share and
     * activeProcess the processing after it.
     */
    public static void callbackProgressUpdate(float progress, boolean uploadPro, boolean activeProcess,
                                              com.module.imageeffect.callback.RequestCallback callback) {
        // Clamps to 0..100 and then rounds: 42.6 gives 43, 123.4 gives 100, -5 gives 0.
        callback.onProgress(Math.round(Math.max(0f, Math.min(100f, progress))));
    }
}
