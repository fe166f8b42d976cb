/*
 * Byte-sized LRU cache of decoded bitmaps that recycles each bitmap when it leaves the cache,
 * whether by eviction, replacement or removal.
 */
package lottie.image;

import android.util.LruCache;

import com.alvaza.graphics.BitmapEx;

public class BackgroundBitmapCache extends LruCache<String, BitmapEx> {

	@Override
	public void entryRemoved(boolean evicted, String key, BitmapEx oldValue, BitmapEx newValue) {
		super.entryRemoved(evicted, key, oldValue, newValue);
		if (oldValue != null) {
			synchronized (oldValue) {
				oldValue.recycle();
			}
		}
	}

	@Override
	public int sizeOf(String key, BitmapEx value) {
		// Null or recycled entries weigh nothing; otherwise the weight is the byte count, so the
		// constructor's capacity is in bytes.
		return value == null || value.isRecycled() ? 0 : value.getByteCount();
	}

	public BackgroundBitmapCache( ImageAssetManager imageAssetManager, int cacheSize) {
		super(cacheSize);
	}
}
