/*
 * Builds a MediaStore selection from the options and runs one query over the files collection,
 * sorted by modification time with the newest first. loadAlbums then walks the rows once, counting
 * every row into the all-media album and each row with a bucket id into its folder's album.
 * Because the rows come newest first, the first row seen for any album becomes its cover.
 */
package app.gallery.core.picker.media.loader;

import app.common.base.core.util.AppUtils2;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContentResolverCompat;

import com.bravotra.aicapture.ui.album2.MediaOptions;
import com.bravotra.aicapture.ui.album2.bean.Album;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lib.core.album.common.picker.MediaType2;

/**
 * Reads the device's albums from MediaStore: one entry for all media of the kinds the options ask
 * for (id "-1"), then one per folder (bucket), newest first, each with its newest item as cover
 * and its item count.
 */
public class AlbumSource {
	public static final String ALL_ALBUM_ID = "-1";
	public static final String ALL_ALBUM_NAME = "全部";

	public final Context      context;
	public final MediaOptions options;

	public AlbumSource(Context context, MediaOptions options) {
		this.context = context;
		this.options = options;
	}

	/**
	 * The same kinds of media as MediaListLoader lists: videos for spanCount 1, images for 2,
	 * both otherwise, within the options' include and exclude lists.
	 */
	public String selection() {
		// For spanCount 2 the text starts "media_type=1", for 1 it starts "media_type=3", and for
		// any other value it starts "media_type IN (1,3)". The include and exclude clauses follow,
		// and " AND _size>0" always ends it, which leaves out empty files.
		StringBuilder selection = new StringBuilder();
		selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE);
		if (options.spanCount == 1) {
			selection.append('=').append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
		} else if (options.spanCount == 2) {
			selection.append('=').append(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
		} else {
			selection.append(" IN (").append(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE).append(',')
					.append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO).append(')');
		}
		AppUtils2.appendIncludes(selection, options.includeList);
		AppUtils2.appendExcludes(selection, options.excludeList);
		selection.append(" AND ").append(MediaStore.MediaColumns.SIZE).append(">0");
		return selection.toString();
	}

	public List<Album> loadAlbums() {
		String[] columns = {
				MediaStore.MediaColumns._ID,
				MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.MediaColumns.BUCKET_ID,
				MediaStore.MediaColumns.BUCKET_DISPLAY_NAME
		};
		Cursor cursor = ContentResolverCompat.query(context.getContentResolver(), MediaQuery.filesUri, columns,
				selection(), null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC", null);
		List<Album> albums = new ArrayList<>();
		// A null cursor gives an empty list, without even the all-media entry.
		if (cursor == null) {
			return albums;
		}
		Album all = new Album(ALL_ALBUM_ID, null, ALL_ALBUM_NAME, 0);
		// LinkedHashMap keeps the buckets in the order their first (newest) row appeared, so
		// folders with recent media come first.
		Map<String, Album> buckets = new LinkedHashMap<>();
		try {
			while (cursor.moveToNext()) {
				long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
				String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID));
				String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
				// The content uri is built in the collection that matches the MIME type. A null
				// MIME type becomes the text "null" and falls through to the files collection.
				Uri collection = MediaType2.isImage(mimeType) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
						: String.valueOf(mimeType).startsWith("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
						: MediaQuery.filesUri;
				Uri uri = ContentUris.withAppendedId(collection, id);
				if (all.coverUri == null) {
					all.coverUri = uri;
				}
				all.mediaCount++;
				// Rows with no bucket id still count toward the all-media entry but belong to no
				// folder album.
				if (bucketId == null) {
					continue;
				}
				Album album = buckets.get(bucketId);
				if (album == null) {
					album = new Album(bucketId, uri, bucketName, 0);
					buckets.put(bucketId, album);
				}
				// Example: rows A in X, B in Y, C in X give all = 3 with cover A, X = 2 with cover
				// A, and Y = 1 with cover B.
				album.mediaCount++;
			}
		} finally {
			cursor.close();
		}
		albums.add(all);
		albums.addAll(buckets.values());
		return albums;
	}
}
