package app.gallery.core.picker.media.loader;

import android.os.AsyncTask;

import com.bravotra.aicapture.ui.album2.MediaOptions;
import com.bravotra.aicapture.ui.album2.bean.Album;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentActivity;

public class ImageLoader {
	public AlbumLoadTask task;
	public MediaOptions options;
	public OrderCache callback;
	public FragmentActivity context;

	/**
	 * Loads the album list (all media first, then one entry per folder) off the main thread;
	 * a load still running is cancelled so only the newest reaches the callback.
	 */
	public void loadAll() {
		if (task != null) {
			task.cancel(true);
		}
		task = new AlbumLoadTask(new AlbumSource(context, options), callback);
		task.execute();
	}

    /**
     * Receives the album list once loading finishes, on the main thread.
     */
    public static interface OrderCache {
		public abstract void onAlbumsLoaded(List<Album> list);
	}

	public static class AlbumLoadTask extends AsyncTask<Void, Void, List<Album>> {

		public final AlbumSource source;
		public final OrderCache callback;

		@Override
		protected List<Album> doInBackground(Void[] voids) {
			List<Album> albums;
			// Any failure while loading albums is delivered as an empty list, so the callback
			// never receives an exception.
			try {
				albums = source.loadAlbums();
			} catch (Exception exception) {
				albums = new ArrayList<>();
			}
			return albums;
		}

		@Override
		protected void onPostExecute(List<Album> list) {
			callback.onAlbumsLoaded(list);
		}

		public AlbumLoadTask(AlbumSource source, OrderCache callback) {
			this.source = source;
			this.callback = callback;
		}
	}
}
