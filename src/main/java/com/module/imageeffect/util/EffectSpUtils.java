/*
 * Wraps one private SharedPreferences file, opened on first use and cached in a static field, with
 * typed getters and setters. Booleans, ints, longs and strings go straight into the preferences;
 * lists, maps and other Serializable objects are Java-serialized, Base64-encoded and stored as a
 * string under the key, then read back by the reverse path. Every write commits synchronously. The
 * object getters return null for an absent, empty or unreadable value and print the exception
 * instead of throwing, and a null object is never written.
 */
package com.module.imageeffect.util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

 public final class EffectSpUtils {
    public static final String name = "solnero_effectcore_SpUtil";
    /**
     * Set by the first getSp call and reused after that, whatever context later calls pass.
     */
    public static SharedPreferences sp;
    public static final EffectSpUtils INSTANCE = new EffectSpUtils();

    /**
     * An absent key comes back from getString as "", which TextUtils.isEmpty treats as no value,
     * so the result is null. Otherwise the string is turned into UTF-8 bytes, Base64-decoded and
     * read as one object; text that is not valid Base64 or not a serialized object throws to the
     * public getters, which catch it.
     */
    private static Object get(Context context, String key) throws IOException, ClassNotFoundException {
        String string = getString(context, key);
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        Intrinsics.checkNotNull(string);
        byte[] bytes = string.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(Base64.decode(bytes, Base64.DEFAULT));
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        Object readObject = objectInputStream.readObject();
        byteArrayInputStream.close();
        objectInputStream.close();
        return readObject;
    }

    private static SharedPreferences getSp(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return sp;
    }

    private static void put(Context context, String key, Object value) throws IOException {
        // Returning early means a null value leaves any earlier value under the key unchanged.
        if (value == null) {
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(value);
        // Base64.DEFAULT inserts line breaks; decoding with the same flag in get accepts them.
        byte[] encode = Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(encode, "encode(baos.toByteArray(), Base64.DEFAULT)");
        // Base64 output is ASCII, so reading it back as UTF-8 in get gives the same bytes.
        String encoded = new String(encode, Charsets.UTF_8);
        byteArrayOutputStream.close();
        objectOutputStream.close();
        // Stored as an ordinary string, so getString on the same key returns the encoded text.
        putString(context, key, encoded);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = getSp(context);
        Intrinsics.checkNotNull(sharedPreferences);
        // A key holding a value of another type makes SharedPreferences throw ClassCastException;
        // this method does not catch it.
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = getSp(context);
        Intrinsics.checkNotNull(sharedPreferences);
        return sharedPreferences.getInt(key, defValue);
    }

    public static <E extends Serializable> List<E> getList(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            // If the key holds something that is not a List, the cast throws ClassCastException,
            // which is caught and gives null; the element type E is not checked, so a mismatch
            // shows up only when the caller reads an element.
            return (List) EffectSpUtils.INSTANCE.get(context, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static long getLong(Context context, String key, long defValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = getSp(context);
        Intrinsics.checkNotNull(sharedPreferences);
        return sharedPreferences.getLong(key, defValue);
    }

    public static <K extends Serializable, V extends Serializable> Map<K, V> getMap(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            // As with getList, a stored value that is not a Map gives null, and the key and value
            // types are not checked.
            return (Map) EffectSpUtils.INSTANCE.get(context, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T extends Serializable> T getObject(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            // The cast to T is erased at run time, so a stored object of another class passes here
            // and fails with ClassCastException at the caller's assignment.
            return (T) INSTANCE.get(context, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getString(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = getSp(context);
        Intrinsics.checkNotNull(sharedPreferences);
        // Defaults to "" rather than null; get depends on this to treat an absent key as empty.
        return sharedPreferences.getString(key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = getSp(context);
        Intrinsics.checkNotNull(sharedPreferences);
        return sharedPreferences.getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = getSp(context);
        Intrinsics.checkNotNull(sharedPreferences);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        // commit writes to disk on the calling thread before returning; its success result is
        // ignored here, as in the other put methods.
        editor.commit();
    }

    public static void putInt(Context context, String key, int value) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = getSp(context);
        Intrinsics.checkNotNull(sharedPreferences);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putList(Context context, String key, List<? extends Serializable> list) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            // Serialization errors such as NotSerializableException for an element are printed and
            // nothing is stored.
            put(context, key, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putLong(Context context, String key, long value) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = getSp(context);
        Intrinsics.checkNotNull(sharedPreferences);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static <K extends Serializable, V extends Serializable> void putMap(Context context, String key, Map<K, ? extends V> map) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            put(context, key, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T extends Serializable> void putObject(Context context, String key, T t) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            INSTANCE.put(context, key, t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putString(Context context, String key, String value) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = getSp(context);
        Intrinsics.checkNotNull(sharedPreferences);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // Every serialized value from put ends up written through this method.
        editor.commit();
    }
}
