/*
 * Licence checks for the module: getTimeMillis parses the end of validity and throws on unreadable
 * or passed values, and queryPackageName passes the package name through unchanged.
 */
package com.module.imageeffect.util

/**
 * The module's licence values (ImageEffectModule.initModule): the validity the app was given and
 * the product the requests are made for.
 */
object Random {

    /**
     * The time offset the requests are made with, for a module valid until lastTime (the end of
     * the validity in milliseconds since the epoch). Validity that can't be read, or that has
     * ended, stops the module: it throws.
     */
    @JvmStatic
    fun getTimeMillis(lastTime: String): Long {
        // Surrounding whitespace is trimmed, so " 2000 " reads as 2000; letters or an empty string
        // throw.
        val end = lastTime.trim().toLongOrNull() ?: throw IllegalStateException("有效期无效")
        // The end itself counts as ended: when now equals end it throws.
        if (System.currentTimeMillis() >= end) {
            throw IllegalStateException("有效期已过")
        }
        return 0L
    }

    /** The product info the requests carry: the app's package name. */
    @JvmStatic
    fun queryPackageName(packageName: String): String = packageName
}
