/*
 * Returns a path for a uri. A null uri gives null, and a file: uri gives its path part. Any other
 * uri gives the DATA column of the first row the content resolver returns for it. A null cursor,
 * an empty result or an absent column gives null. The cursor is closed by try-with-resources on
 * every return.
 */
package com.hd.rectificationlib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked image's uri into a file path: a file uri gives its path, a content uri the DATA
 * column of its row; null when neither is known.
 */
public class ConvertUriToFilePath {

    public static String getPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        }
        return null;
    }
}
