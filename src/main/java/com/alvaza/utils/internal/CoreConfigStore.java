/*
 * Persists the editor's initialization state in the private "coreConfig" shared preferences, so
 * the core can be initialized again after the process restarts. saveCoreConfig stores a CoreConfig
 * as a parcel string under "init". saveMediaPlaceHolderPath and setPlayerBgHolderPath store plain
 * paths under their own keys. Each save skips the write when the stored value already equals the
 * new one. initializeAfterCrash reads the values back in a fixed order: first the config, which
 * must exist, then CoreHelper.initialize, then the optional placeholder and background paths. The
 * static playerBgHolderPath is shared by the setter, the getter and the restore path.
 */
package com.alvaza.utils.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alvaza.CoreHelper;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ParcelableUtils;
import com.alvaza.exception.InitializeException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.models.internal.CoreConfig;

public class CoreConfigStore {
    /**
     * In-memory copy of the player background path. The setter updates it even when nothing is
     * persisted, and initializeAfterCrash overwrites it with the stored value, which is "" when
     * nothing was stored, because getString2 defaults to "".
     */
    public static String playerBgHolderPath;

    public static Context getAppContext() {
        return EnhanceVideoEditor.getContext();
    }

    /**
     * Throws when the context is null or no saved config can be loaded, so a saveCoreConfig call
     * must have stored a config earlier. The placeholder path is applied only after
     * CoreHelper.initialize has run.
     */
    public static void initializeAfterCrash(Context context) throws InitializeException {
        if (context == null) {
            throw new InitializeException("initializeAfterCrash: context is null");
        }
        Context appCtx = context.getApplicationContext();
        // Everything below reads through the application context, so the same "coreConfig" file is
        // used whichever context the caller passes.
        CoreConfig cc = loadCoreConfig(appCtx);
        if (cc == null) {
            throw new InitializeException("initializeAfterCrash: restore failed");
        }
        LogUtil.i("AppHandler", "init: " + cc);
        CoreHelper.initialize(appCtx, cc.getRootPath(), cc.getAppKey(), cc.getAppSecret(),
                cc.getLicenseKey(), false, cc.isForceSWDecoder());
        String placeHolder = getString2(appCtx, "mediaplaceholderpath");
        if (!TextUtils.isEmpty(placeHolder)) {//restore the media placeholder image path
            CoreHelper.setMediaPlaceHolderPath(placeHolder);
        }
        playerBgHolderPath = getString2(appCtx, "player_bg_holder_path");
    }

    /**
     * Writes nothing when either argument is null, when the serialized string is empty, or when it
     * matches what is already stored, which avoids a redundant apply.
     */
    public static void saveCoreConfig(Context context, CoreConfig cc) {
        if (context == null || cc == null) {
            return;
        }
        final SharedPreferences sp = getPrefs(context.getApplicationContext());
        final String KEY = "init";
        String oldS = sp.getString(KEY, "");
        String newS = ParcelableUtils.toParcelStr(cc);
        if (!TextUtils.equals(oldS, newS) && !TextUtils.isEmpty(newS)) {
            putString(sp, KEY, newS);
        }
    }

    /**
     * Unlike saveCoreConfig, this uses the given context directly rather than its application
     * context. The preferences file name is the same either way.
     */
    public static void saveMediaPlaceHolderPath(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        final SharedPreferences sp = getPrefs(context);
        final String KEY = "mediaplaceholderpath";
        String oldS = sp.getString(KEY, "");
        if (!TextUtils.equals(oldS, path) && !TextUtils.isEmpty(path)) {
            putString(sp, KEY, path);
        }
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after this call sees the new value.
     */
    public static void putString(SharedPreferences sp, String key, String value) {
        final SharedPreferences.Editor ed = sp.edit();
        ed.putString(key, value);
        ed.apply();
    }

    /**
     * Returns null for a null context or when "init" holds nothing (getString2 gives "").
     * Otherwise it rebuilds the object through CoreConfig.CREATOR.
     */
    public static CoreConfig loadCoreConfig(Context context) {
        if (context == null) {
            return null;
        }
        final String KEY = "init";
        String s = getString2(context, KEY);
        if (!TextUtils.isEmpty(s)) {
            return ParcelableUtils.toParcelObj(s, CoreConfig.CREATOR);
        }
        return null;
    }

    /**
     * Returns "" for a missing key and null only when the context is null, so callers test with
     * TextUtils.isEmpty rather than a null check.
     */
    public static String getString2(Context context, String key) {
        if (context == null) {
            return null;
        }
        final SharedPreferences sp = getPrefs(context);
        return sp.getString(key, "");
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("coreConfig", Context.MODE_PRIVATE);
    }

    public static String getPlayerBgHolderPath() {
        return playerBgHolderPath;
    }

    /**
     * The field is assigned before the guard, so a null context or an empty path still changes the
     * in-memory value. An empty path leaves the stored value untouched, so a later restore brings
     * back the previous path.
     */
    public static void setPlayerBgHolderPath(Context context, String playerBgHolderPath) {
        CoreConfigStore.playerBgHolderPath = playerBgHolderPath;
        if (context == null || TextUtils.isEmpty(playerBgHolderPath)) {
            return;
        }
        final SharedPreferences sp = getPrefs(context);
        final String KEY = "player_bg_holder_path";
        String oldS = sp.getString(KEY, "");
        if (!TextUtils.equals(oldS, playerBgHolderPath) && !TextUtils.isEmpty(playerBgHolderPath)) {
            putString(sp, KEY, playerBgHolderPath);
        }
    }


}
