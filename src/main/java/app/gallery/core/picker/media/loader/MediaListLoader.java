/*
 * Builds a MediaStore selection string from the picker options, the load type and the chosen
 * album, runs it through MediaQuery on an AsyncTask and hands the resulting items to
 * OnMediaLoadListener on the main thread. The listener hears that a load started before the query
 * is built. Any earlier task is cancelled first, so under AsyncTask rules its onPostExecute does
 * not run and only the newest result is delivered.
 */
package app.gallery.core.picker.media.loader;

import app.common.base.core.util.AppUtils2;

import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bravotra.aicapture.ui.album2.MediaOptions;
import com.bravotra.aicapture.ui.album2.bean.Album;
import com.bravotra.aicapture.ui.album2.bean.MediaItem;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentActivity;

public class MediaListLoader {
	/**
	 * Gets both the start notification and the result list; it must be set before loadMedia, which
	 * calls it directly.
	 */
	public OnMediaLoadListener listener;
	public FragmentActivity    context;
	public MediaOptions        options;

	/**
	 * Task of the latest loadMedia call, kept so the next call can cancel it.
	 */
	public MediaLoadTask loadTask;

	public interface OnMediaLoadListener {
		public abstract void onLoadStarted();

		public abstract void onMediaLoaded(List<MediaItem> list);
	}

	public static class MediaLoadTask extends AsyncTask<MediaQuery, Object, List<MediaItem>> {
		public final OnMediaLoadListener listener;

		public MediaLoadTask(OnMediaLoadListener listener) {
			this.listener = listener;
		}

		@Override
		protected List<MediaItem> doInBackground(MediaQuery... params) {
			// A missing query gives an empty list rather than null, so onMediaLoaded always gets a
			// list.
			if (params == null || params.length == 0 || params[0] == null) {
				return new ArrayList<>();
			}

			List<MediaItem> items;
			// Any failure in the query, cursor errors included, becomes an empty list, so the
			// listener cannot tell a failure from an empty album.
			try {
				items = params[0].queryMedia();
			} catch (Exception exception) {
				items = new ArrayList<>();
			}

			return items;
		}

		@Override
		protected void onPostExecute(List<MediaItem> items) {
			// Runs on the main thread and is not reached for a cancelled task.
			listener.onMediaLoaded(items);
		}

	}

	/**
	 * loadtype 1 limits results to favourites, 2 to files under the two Screenshots folders; any
	 * other value limits them to the album's bucket, unless its albumId is "-1", which leaves all
	 * buckets.
	 */
	public void loadMedia(Album album, int loadtype) {
		listener.onLoadStarted();

		if (loadTask != null) {
			loadTask.cancel(true);
		}

		loadTask = new MediaLoadTask(this.listener);

		FragmentActivity context = this.context;
		MediaOptions options = this.options;
		String[]     columns = MediaQuery.defaultProjection;
		StringBuilder selection = new StringBuilder();

		// 拼接查询语句
		if (options.spanCount == 1) {
			// spanCount 1 selects videos only and 2 images only; any other value takes MP4 videos
			// or images, and in that case the include and exclude lists apply to the image branch
			// only.
			selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append('=').append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
			AppUtils2.appendIncludes(selection, options.includeList);
			AppUtils2.appendExcludes(selection, options.excludeList);
		} else if (options.spanCount == 2) {
			selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append('=').append(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
			AppUtils2.appendIncludes(selection, options.includeList);
			AppUtils2.appendExcludes(selection, options.excludeList);

		} else {
			// The outer parentheses keep the OR grouped, so the AND clauses added below apply to
			// both media types.
			selection.append("(").append("(").append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=").append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO).append(" AND ").append(MediaStore.MediaColumns.MIME_TYPE).append(" = 'video/mp4'").append(")");
			selection.append(" OR ");

			selection.append("(").append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=").append(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
			AppUtils2.appendIncludes(selection, options.includeList);
			AppUtils2.appendExcludes(selection, options.excludeList);
			selection.append(")");

			selection.append(")");

		}

		if (loadtype == 1) {
			selection.append(" AND is_favorite = 1");
		} else if (loadtype == 2) {
			String camera_path = Environment.getExternalStorageDirectory().toString()+"/DCIM/Screenshots";
			String path = Environment.getExternalStorageDirectory().toString()+"/Pictures/Screenshots";
			selection.append(" AND ("+MediaStore.MediaColumns.DATA).append(" like '").append(camera_path+"%'").append(" or "+MediaStore.MediaColumns.DATA).append(" like '").append(path+"%'").append(")");
		} else if (!TextUtils.equals("-1", album.albumId)) {
			// albumId is appended unquoted, so it must be a numeric bucket id.
			selection.append(" AND ").append(MediaStore.MediaColumns.BUCKET_ID).append(" =").append(album.albumId);
		}


		selection.append(" AND ").append(MediaStore.MediaColumns.SIZE).append(">0");

		if (options.spanCount == 2) {
			// For images only, keeps items whose sides differ by at most a factor of ten, with a
			// missing dimension treated as 0: 4000x300 fails 4000<=3000, while 3000x300 passes
			// both checks.
			selection.append(" AND IFNULL(").append(MediaStore.Video.Media.WIDTH).append(",0)").append("<=IFNULL(").append(MediaStore.Video.Media.HEIGHT).append(",0)").append("*").append(10);
			selection.append(" AND IFNULL(").append(MediaStore.Video.Media.HEIGHT).append(",0)").append("<=IFNULL(").append(MediaStore.Video.Media.WIDTH).append(",0)").append("*").append(10);

		}

		// The path is lowercased first, so .DNG and .dng raw files are both dropped.
		selection.append(" AND lower(").append(MediaStore.MediaColumns.DATA).append(") NOT LIKE  '%.dng'");
		MediaQuery query = new MediaQuery(context, columns, selection.toString());
		// Newest modification first; this matches DEFAULT_SORT unless that static has been
		// changed.
		query.sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";
		if (loadTask != null) {
			loadTask.execute(query);
		}
	}
}
