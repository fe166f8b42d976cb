/*
 * Static wrapper around one SharedPreferences file chosen by init, with several alias methods that
 * all delegate to the same few getters and putters. init must run before any other call, since
 * every method dereferences prefs and would throw NullPointerException while it is null. Writes
 * use apply(), which updates the in-memory values at once and saves them to disk in the
 * background.
 */
package app.core.lib.common.ui.helper;

import app.util.json.JsonHelper;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtils {


    public static SharedPreferences prefs;

    // The same file as prefs, under the name some callers use.
    public static SharedPreferences preferences;

    // Instantiated once when the class is loaded; the instance is not kept.
    static {
        new JsonHelper();
    }

    /**
     * 缓存初始化
     *
     * @param SpKey   SharedPreferences 的文件名
     */
    public static void init(Context context, String SpKey) {
        // Calling init again rebinds both fields to the newly named file, so later calls read and
        // write there.
        prefs = context.getSharedPreferences(SpKey, Context.MODE_PRIVATE);
        preferences = prefs;
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key gives 0, which cannot be told apart from a stored 0; getString gives null for
     * a missing key.
     */
    public static long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public static String getString(String key) {
        return prefs.getString(key, null);
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }


    public static void putInt2(String key, int value) {
        prefs.edit().putInt(key,value).apply();
    }
    public static void putString2(String key,String value) {
        prefs.edit().putString(key,value).apply();
    }

    public static void putInt(String key, int value) {
        putInt2(key, value);
    }

    public static void putString(String key, String value) {
        putString2(key, value);
    }

    public static void put(String key, String value) {
        putString2(key, value);
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static String get(String key) {
        return getString(key);
    }

}
