package app.gallery.core.picker.media.loader;

import android.os.AsyncTask;

import com.bravotra.aicapture.ui.album2.MediaOptions;
import com.bravotra.aicapture.ui.album2.bean.Album;

import java.util.ArrayList;
import java.util.List;

import base.ui.core.AppContext;

public class ImageLoader {
	public AlbumLoadTask task;
	public MediaOptions options;
	public OrderCache callback;
	public AppContext context;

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
