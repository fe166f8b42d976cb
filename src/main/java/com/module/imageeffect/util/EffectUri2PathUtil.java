/*
 * Resolves a uri to a file path. A content uri is looked up in its provider's data column through
 * a one-row query, and every other uri answers its own path part. Null input and failed queries
 * answer null.
 */
package com.module.imageeffect.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a file or media uri into the absolute path of its file (used below Android Q, where the
 * media store still reports the path).
 */
public final class EffectUri2PathUtil {

    /**
     * The class holds only static helpers, so it is never instantiated.
     */
    private EffectUri2PathUtil() {
    }

    /**
     * A file uri gives its own path; a content uri gives the data column of its media row, or
     * null when the provider has none.
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                // Only the first row is read. An empty result, or a provider without the data
                // column, falls through to null.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                return null;
            } finally {
                // The cursor is closed on every path, including the early returns inside try.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
        // Any scheme other than content, file included, answers the path part of the uri, which
        // need not name a local file.
        return uri.getPath();
    }
}
