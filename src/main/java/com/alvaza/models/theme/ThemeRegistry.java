/*
 * Singleton that keeps themes by path and reads theme configs. registerTheme and getTheme share a
 * HashMap under the instance lock, while parseConfig never touches the map and works only on the
 * ThemeInfo it is given. parseConfig resolves a folder to its config.json, reads the whole file as
 * UTF-8, copies the JSON fields onto the theme, appends the parsed blocks, and only then hands the
 * theme to the MV item.
 */
package com.alvaza.models.theme;

import android.text.TextUtils;

import com.alvaza.base.lib.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The registered MV themes, by folder, and the reading of a theme's configuration: a JSON file
 * (config.json in the theme folder) whose fields are those of {@link ThemeInfo} (name, themeName,
 * duration in ms, fps, version, layer, tags) with its animated blocks in "blocks" (see
 * {@link ThemeTrack#parse(JSONObject)}).
 */
public final class ThemeRegistry {

    private static final String TAG = "ThemeRegistry";
    private static final ThemeRegistry INSTANCE = new ThemeRegistry();

    private final Map<String, ThemeInfo> themes = new HashMap<>();

    private ThemeRegistry() {
    }

    public static ThemeRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void registerTheme(ThemeInfo theme, String path) {
        // A null theme or an empty path is ignored; registering the same path again replaces the
        // earlier theme.
        if (theme != null && !TextUtils.isEmpty(path)) {
            themes.put(path, theme);
        }
    }

    public synchronized ThemeInfo getTheme(String path) {
        // Null when no theme was registered under exactly this path string.
        return themes.get(path);
    }

    /**
     * Reads the configuration at path (a theme folder or the JSON file itself) into theme and
     * hands the theme to the MV item.
     *
     * @return whether the configuration was read
     */
    public boolean parseConfig(ThemeInfo theme, MvItem mv, String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            file = new File(file, "config.json");
        }
        if (!file.isFile()) {
            LogUtil.w(TAG, "No theme config at " + path);
            return false;
        }
        try {
            JSONObject json = new JSONObject(read(file));
            // Most fields fall back to the theme's current value when missing, so a partial config
            // keeps what was set before; duration falls back to 0 instead.
            theme.setName(json.optString("name", theme.getName()));
            theme.setThemeName(json.optString("themeName", theme.getThemeName()));
            theme.setDuration(json.optLong("duration", 0));
            theme.setFps(json.optInt("fps", theme.getFps()));
            theme.setVersion(json.optInt("version", theme.getVersion()));
            theme.setLayer(json.optInt("layer", theme.getLayer()));
            JSONArray tags = json.optJSONArray("tags");
            // Tags replace the theme's list only when the array is present, and non-string entries
            // come back as strings.
            if (tags != null) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < tags.length(); i++) {
                    list.add(tags.optString(i));
                }
                theme.setTags(list);
            }
            JSONArray blocks = json.optJSONArray("blocks");
            if (blocks != null) {
                for (int i = 0; i < blocks.length(); i++) {
                    JSONObject block = blocks.optJSONObject(i);
                    // Non-object entries and blocks that ThemeTrack.parse returns null for are
                    // skipped; the rest are appended to the existing blocks rather than replacing
                    // them.
                    ThemeTrack track = block != null ? ThemeTrack.parse(block) : null;
                    if (track != null) {
                        theme.getBlocks().add(track);
                    }
                }
            }
            // On a JSON error the theme may already hold some fields, but mv is reached only after
            // everything has been read.
            if (mv != null) {
                mv.setTheme(theme);
            }
            return true;
        } catch (IOException | JSONException e) {
            LogUtil.e(TAG, "Theme config unreadable: " + path, e);
            return false;
        }
    }

    private static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            // A single read may return fewer bytes than asked for, so the loop runs until the
            // buffer is full or read returns 0 or -1; e.g. reads of 4096, 4096 and 1808 bytes fill
            // a 10000-byte file.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            // Decodes only the off bytes actually read, so a short read leaves no trailing zero
            // bytes in the text.
            return new String(data, 0, off, "UTF-8");
        } finally {
            // Closed in finally so the stream is released on a read error too.
            in.close();
        }
    }
}
