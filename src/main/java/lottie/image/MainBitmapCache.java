/*
 * Byte-sized LRU cache for the main image store that recycles each bitmap when its entry is
 * evicted, replaced or removed.
 */
package lottie.image;

import android.util.LruCache;

import com.alvaza.graphics.BitmapEx;

public class MainBitmapCache extends LruCache<String, BitmapEx> {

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
		// Null or recycled entries weigh zero; otherwise the weight is the byte count.
		return value == null || value.isRecycled() ? 0 : value.getByteCount();
	}

	public MainBitmapCache( ImageAssetManager imageAssetManager, int cacheSize) {
		super(cacheSize);
	}
}
