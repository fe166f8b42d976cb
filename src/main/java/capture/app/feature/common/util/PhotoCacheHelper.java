/*
 * Serialises the photo with a new JsonHelper and stores it under one fixed key.
 */
package capture.app.feature.common.util;

import app.core.lib.common.ui.helper.CacheUtils;
import app.data.local.db.photo.Photo;
import app.util.json.JsonHelper;

/**
 * Keeps the saved photo record that the saved-photos viewer hands to the editor, as JSON in the
 * app's cache store (where EditManager keeps its edit session), replacing the one kept before.
 */
public class PhotoCacheHelper {

    /**
     * Every photo uses this one key, so each call overwrites the last one, and readers must use
     * the same key.
     */
    public static final String KEY_PHOTO = "CACHE_PHOTO";

    public static void cachePhoto(Photo photo) {
        CacheUtils.putString(KEY_PHOTO, new JsonHelper().toJson(photo));
    }
}
