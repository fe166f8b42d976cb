/*
 * Fakes the media provider for album tests. install registers it for the media authority.
 * insertImage writes a real file and inserts its row through the content resolver, which reaches
 * insert here, and the album code's queries then land in query. All collections share one
 * in-memory table, so rows inserted as images are also seen by file-collection queries. install
 * must run before any insert, or the resolver has no provider for the media URIs.
 */
package app.gallery.core.picker.media.loader;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test fixture: the device's media provider as far as the album reads it, since Robolectric has
 * none. One files table in SQLite answers the external files, images and video collections, with
 * the media type from the MIME type and the bucket from the file's folder; the selection the app
 * builds runs as given.
 */
public class DeviceMediaStore extends ContentProvider {
    /**
     * Created in onCreate and held only in memory, so each provider instance starts with an empty
     * table.
     */
    private SQLiteDatabase db;

    public static void install() {
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    }

    /**
     * Writes a small file under the app's external files folder at relativePath and inserts its
     * row; returns the file's path.
     */
    public static String insertImage(Context context, String relativePath, long modified, int width, int height) throws IOException {
        // relativePath may contain folders, such as DCIM/Camera/a.jpg. The last folder becomes the
        // album name when insert derives the bucket.
        File file = new File(context.getExternalFilesDir(null), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A few bytes, so the file exists and has a nonzero size for the SIZE column.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3});
        }
        // Lower-cased so an upper-case extension picks the same MIME type. For example, raw.dng
        // gets the DNG type, and anything not ending in .png or .dng is written as JPEG.
        String name = file.getName().toLowerCase();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, name.endsWith(".png") ? "image/png"
                : name.endsWith(".dng") ? "image/x-adobe-dng" : "image/jpeg");
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getAbsolutePath();
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database. is_favorite defaults to 0 because insertImage
        // never sets it.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " mime_type TEXT, _size INTEGER, duration INTEGER, width INTEGER, height INTEGER, orientation INTEGER,"
                + " media_type INTEGER, bucket_id TEXT, bucket_display_name TEXT, date_modified INTEGER, is_favorite INTEGER DEFAULT 0)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Works on a copy, so the caller's values stay as they were while the derived columns are
        // added.
        ContentValues row = new ContentValues(values);
        String mime = values.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mime != null && mime.startsWith("video")
                ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        File folder = new File(values.getAsString(MediaStore.MediaColumns.DATA)).getParentFile();
        // The bucket id is the absolute hash of the lower-cased folder path. All files in one
        // folder therefore share a bucket, and paths that differ only in letter case land in the
        // same one.
        row.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(Math.abs(folder.getAbsolutePath().toLowerCase().hashCode())));
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, folder.getName());
        return ContentUris.withAppendedId(uri, db.insert("files", null, row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A numeric last segment marks a single-item URI such as .../images/media/5. The caller's
        // selection is wrapped in parentheses, giving _id=5 AND (a OR b), so an OR inside it
        // cannot widen the match beyond that row.
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            selection = "_id=" + last + (selection == null ? "" : " AND (" + selection + ")");
        }
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The URI is not consulted, so delete and update act on the whole files table under the
        // given selection.
        return db.delete("files", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, selection, selectionArgs);
    }
}
