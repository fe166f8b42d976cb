/*
 * Stateless helpers that convert between Base64 text and bitmaps, compute MD5 hex strings of text
 * or of file contents, and check whether a network is available. Both MD5 paths pass through
 * fillMD5, so their hex output always has 32 digits.
 */
package com.module.imageeffect.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest

object ProjectUtil {

    /**
     * @param base64 base64
     * @return bitmap
     */
    fun base64toBitmap(base64: String): Bitmap {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }


    /**
     * bitmap to base64
     *
     * @param bitmap bitmap
     * @return base64
     */
    fun bitmap2Base64(bitmap: Bitmap): String? {
        // A recycled bitmap cannot be compressed, so it yields null instead.
        if (bitmap.isRecycled) {
            return null
        }
        try {
            val baos = ByteArrayOutputStream()
            // JPEG at quality 100 does not keep transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            baos.flush()
            baos.close()
            val bitmapBytes: ByteArray = baos.toByteArray()
            // NO_WRAP puts the whole encoding on one line with no line breaks.
            return Base64.encodeToString(bitmapBytes, Base64.NO_WRAP)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     *  获取md5不足32位补全
     */
    fun fillMD5(md5: String): String {
        // Left-pads with zeros one digit per call. For example, a digest whose first byte is 0x0a
        // prints as 31 hex digits and gets one "0" in front.
        return if (md5.length == 32) md5 else fillMD5("0$md5")
    }

    /**
     * 获取指定字符串的MD5
     */
    fun getMD5(str: String): String {
        try {
            val messageDigest = MessageDigest.getInstance("MD5")
            messageDigest.update(str.toByteArray(charset("UTF-8")))
            // Signum 1 reads the digest as a positive number, so the hex has no minus sign, but
            // leading zero digits are dropped.
            val number = BigInteger(1, messageDigest.digest())
            val md5 = number.toString(16)
            return fillMD5(md5)
        } catch (e: Exception) {
            throw RuntimeException("MD5加密错误:" + e.message, e)
        }
    }


    /**
     * MD5 of the string as 32 hex digits; the request signatures use it.
     */
    fun md5(str: String): String = getMD5(str)

    // 获取文件内容的MD5,失败时返回空字符串
    @Throws(IOException::class)
    fun getMd5(file: File): String {
        val `in` = FileInputStream(file)
        val bos = ByteArrayOutputStream()
        try {
            val buff = ByteArray(`in`.available())
            bos.write(buff, 0, `in`.read(buff))
            val messageDigest = MessageDigest.getInstance("MD5")
            messageDigest.update(buff)
            val number = BigInteger(1, messageDigest.digest())
            val md5 = number.toString(16)
            return fillMD5(md5)
        } catch (e: Exception) {
            `in`.close()
            bos.close()
        }
        return ""
    }

    @SuppressLint("MissingPermission")
    fun isNetworkConnected(context:Context): Boolean {
        val mConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = mConnectivityManager.activeNetworkInfo
        // No active network counts as not connected.
        return activeNetwork?.run { isAvailable }?:false
    }
}
