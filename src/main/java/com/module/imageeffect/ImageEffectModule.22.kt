package com.module.imageeffect

import android.annotation.SuppressLint

@SuppressLint("StaticFieldLeak")
class ImageEffectModule {

    // Parse and host-resolution failures are shown as a poor-network hint; other messages pass through.
    internal fun callbackExceptionDo(s: String): String {
        // Matching is a case-sensitive substring test anywhere in the message, so an empty message
        // is returned unchanged.
        return if (s.contains("BEGIN_OBJECT") || s.contains("Unable to resolve host"))
            "\u5f53\u524d\u7f51\u7edc\u72b6\u6001\u4e0d\u4f73,\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u518d\u64cd\u4f5c"
        else
            s
    }

}
