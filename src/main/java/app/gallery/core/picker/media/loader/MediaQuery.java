/*
 * Wraps one ContentResolver query against the external Files collection and turns each row into a
 * MediaItem with its metadata, file path and a per-type content URI. Callers supply the selection,
 * and may change sortOrder, before calling queryMedia. The call reads the whole cursor
 * synchronously.
 */
package app.gallery.core.picker.media.loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContentResolverCompat;

import com.bravotra.aicapture.ui.album2.bean.MediaItem;

import java.util.ArrayList;
import java.util.List;

import lib.core.album.common.picker.MediaType2;

public class MediaQuery {
	/**
	 * The Files collection holds images and videos together, which is why callers filter on
	 * media_type.
	 */
	public static final Uri filesUri = MediaStore.Files.getContentUri("external");
	public static          String DEFAULT_SORT     = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";
	/**
	 * Each column read in queryMedia must be listed here, since getColumnIndex returns -1 for an
	 * absent column.
	 */
	public static final String[] defaultProjection = {
        MediaStore.MediaColumns._ID,
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.MediaColumns.MIME_TYPE,
        MediaStore.MediaColumns.SIZE,
        MediaStore.MediaColumns.DURATION,
        MediaStore.MediaColumns.WIDTH,
        MediaStore.MediaColumns.HEIGHT,
        MediaStore.MediaColumns.DATA,
		MediaStore.MediaColumns.ORIENTATION
	};

	public Context      context;
	public Uri          uri;
	public String[]     columns;
	public String       selection;
	public String[]     selectionArgs;
	public String       sortOrder;

	public MediaQuery(Context context, String[] columns, String selection) {
		this.context = context;
		uri = filesUri;
		this.columns = columns;
		this.selection = selection;
		// No arguments are bound, so the selection must carry its values as literals.
		selectionArgs = null;
		sortOrder = DEFAULT_SORT;
	}

	public List<MediaItem> queryMedia() throws Exception {
		List<MediaItem> mediaItems;

		// With a null cancellation signal, the query cannot be interrupted once started.
		Cursor cursor = ContentResolverCompat.query(context.getContentResolver(), uri, columns, selection, selectionArgs, sortOrder, null);

		mediaItems = new ArrayList<>();

		try {
			while (cursor.moveToNext()) {
				MediaItem item = new MediaItem();

				long colID = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				String colMimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
				long colDuration = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION));
				long colSize = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
				int colWidth = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH));
				int colHeight = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT));
				int colRotation = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.ORIENTATION));
				String colPath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));

				item.id = colID;
				item.mimeType = colMimeType;
				item.duration = colDuration;
				item.size = colSize;

				item.width = colWidth;
				item.height = colHeight;
				item.rotation = colRotation;
				item.path = colPath;

				Uri contentUri;

				if (MediaType2.isImage(colMimeType)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if (String.valueOf(colMimeType).startsWith("video")) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else {
					contentUri = MediaStore.Files.getContentUri("external");
				}

				item.uri = ContentUris.withAppendedId(contentUri, item.id);
				mediaItems.add(item);
			}
		} finally {
			// The cursor is closed even when reading a row throws, and the exception still reaches
			// the caller.
			if (cursor != null) {
				cursor.close();
			}
		}

		return mediaItems;
	}

}
