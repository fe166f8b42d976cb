/*
 * Keeps five float beauty-filter levels in a shared preference store, each under its own key.
 * Until a value is written, each getter returns a fixed default: 0.4 for cheek thinning and color
 * level, 0.3 for blue level and eye, and 0.0 for red. Setters save with apply, which updates the
 * in-memory values at once and writes to disk in the background, so a getter called right after a
 * setter already sees the new level.
 */
package app.core.common.local.beauty;

import app.common.base.core.util.PreferenceStore;

public class BeautyPrefs {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile BeautyPrefs instance;
    public PreferenceStore store;

    public void setCheekThinning(float level) {
        store.preferences.edit().putFloat("cheek_thinning", level).apply();
    }

    public float getCheekThinning() {
        return store.preferences.getFloat("cheek_thinning", 0.4f);
    }

    public void setBeautyRed(float level) {
        store.preferences.edit().putFloat("beauty_red", level).apply();
    }

    public float getBeautyRed() {
        return store.preferences.getFloat("beauty_red", 0.0f);
    }

    public void setColorLevel(float level) {
        store.preferences.edit().putFloat("color_level", level).apply();
    }

    public float getColorLevel() {
        return store.preferences.getFloat("color_level", 0.4f);
    }

    public void setBlueLevel(float level) {
        store.preferences.edit().putFloat("blue_level", level).apply();
    }

    public float getBlueLevel() {
        return store.preferences.getFloat("blue_level", 0.3f);
    }

    public void setBeautyEye(float level) {
        store.preferences.edit().putFloat("beauty_eye", level).apply();
    }

    public float getBeautyEye() {
        return store.preferences.getFloat("beauty_eye", 0.3f);
    }

    /**
     * The unlocked first check skips synchronisation once the object exists; the second check,
     * inside the lock, stops two racing first callers from each creating one.
     */
    public static BeautyPrefs getInstance() {
        if (instance == null) {
            synchronized (BeautyPrefs.class) {
                if (instance == null) {
                    instance = new BeautyPrefs();
                }
            }
        }
        return instance;
    }
}
