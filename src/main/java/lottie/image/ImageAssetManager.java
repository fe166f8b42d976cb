/*
 * Resolves image asset ids to pooled Resource wrappers by trying a bitmap cache, then the
 * pluggable ImageResourceLoader, then decoding the asset file itself. getResourceByMedia works
 * against the main cache and getBitmapById against the background cache; both caches are
 * byte-sized LRUs that recycle whatever they drop. Cache budgets come from the heap limit and are
 * halved in low-memory mode. File names that fail to load are remembered and refused until
 * release, and loadBitmap reads nothing until assetFolder is set.
 */
package lottie.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.BitmapExFactory;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.internal.AEFragmentInfoImpl;
import com.alvaza.utils.internal.ObjectPools;

import app.util.text.TextHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageAssetManager {
	public final Context context;
	/**
	 * Filled by loadBitmap when inBackgroundCache is true; getBitmapById looks here first.
	 */
	public LruCache<String,BitmapEx> backgroundCache;
	public LruCache<String,BitmapEx> mainCache;
	/**
	 * Set true by the constructor; when false the main store is the unbounded bitmapMap instead of
	 * mainCache.
	 */
	public boolean useLruCache;
	public final Map<String, BitmapEx> bitmapMap;

	public final int  mainCacheSize ;
	public final int  backgroundCacheSize ;
	public final int  mainHalfCacheSize ;
	public final int  backgroundHalfCacheSize ;

	public boolean lowMemoryMode;

	/**
	 * Holds file names, not ids, whose load failed; loadBitmap refuses them until release clears
	 * the list.
	 */
	public ArrayList<String> failedIds;

	public ArrayList<String> pendingIds = null;
	/**
	 * Static, so every manager instance shares these two locks.
	 */
	public static final Object mainBitmapLock = new Object();
	public static final Object backgroundBitmapLock = new Object();

	public String assetFolder;
	public AEFragmentInfoImpl fragmentInfo;


	public Map<String,ImageAssetInfo> assetInfos;
	public ImageResourceLoader resourceLoader;

	public ImageAssetManager( Context context, ImageResourceLoader imageResourceLoader, Map<String,ImageAssetInfo> imageAssetInfoMap, boolean lowMemory) {
		bitmapMap = new HashMap<>();;
		useLruCache = true;
		this.context = context;
		long memorySize = Runtime.getRuntime().maxMemory();
		// The main budget is an eighth of the heap limit clamped to 10–60 MiB: a 256 MiB limit
		// gives 32 MiB, 1 GiB gives 60 MiB, 64 MiB gives the 10 MiB floor. The background budget
		// is a twentieth clamped to 8–20 MiB, so 256 MiB gives about 12.8 MiB.
		mainCacheSize =  (int) Math.max(Math.min(60f * (1 << 20),  memorySize/ 8), 10f * (1 << 20));
		backgroundCacheSize =  (int) Math.max(Math.min(20f * (1 << 20),  memorySize/ 20), 8f * (1 << 20));
		LogUtil.i("ImageAssetManager", TextHelper.newBuilderOf("ImageAssetManager: ")
				.append(mainCacheSize /(1.0f * (1 << 20))).append(" bg:").append(backgroundCacheSize /(1.0f * (1 << 20))).toString());
		mainHalfCacheSize = mainCacheSize/2;
		backgroundHalfCacheSize = backgroundCacheSize/2;

		failedIds = new ArrayList<>();
		lowMemoryMode = lowMemory;
		if (useLruCache) {
			// Low-memory mode is read only here, so changing lowMemoryMode later does not resize
			// the caches.
			int mainCacheSize2 = lowMemory ? mainHalfCacheSize : mainCacheSize;
			mainCache = new MainBitmapCache(this, mainCacheSize2);
			int backCacheSize2 = lowMemoryMode ? backgroundHalfCacheSize:backgroundCacheSize;
			backgroundCache = new BackgroundBitmapCache(this, backCacheSize2);
		}
		this.assetInfos = imageAssetInfoMap;
		this.resourceLoader = imageResourceLoader;
	}


	public void release() {
		clearCache();
		if (pendingIds != null) {
			pendingIds.clear();
			pendingIds = null;
		}

		if (failedIds != null) {
			failedIds.clear();
		}
		if(resourceLoader !=null){
			resourceLoader.release();
		}
	}

	/**
	 * Decodes the asset file and caches the bitmap under the asset id. A folder starting with "/"
	 * is read from the filesystem, anything else from the APK assets. Returns null when
	 * assetFolder is empty, the file failed before, or decoding yields nothing.
	 */
	public final ImageResourceLoader.Resource<?> loadBitmap(ImageAssetInfo imageAssetInfo,boolean inBackgroundCache){
		String baseName;
		LogUtil.i("ImageAssetManager",TextHelper.newBuilderOf("readJPGById: ").append(inBackgroundCache).append(" ").append(assetFolder).toString());
		if(TextUtils.isEmpty(assetFolder)){
			return null;
		}
		baseName = imageAssetInfo.fileName;
		String filename = TextHelper.appendPair(new StringBuilder(), assetFolder, baseName);

		// Failures are keyed by file name, so every id sharing that file is refused too.
		if(failedIds.contains(baseName)) {
			LogUtil.w("ImageAssetManager", TextHelper.concatStrings("readJPGById: failed: ", baseName).toString());
			return null;
		} else {
			BitmapEx bitmap = null;

			InputStream inputStream = null;
			{
				try {
					if(assetFolder.startsWith("/")){
						inputStream = new FileInputStream(filename);
					}else {
						inputStream = context.getAssets().open(filename);
					}
					bitmap = decodeStream(inputStream);
				} catch (java.io.IOException e) {
					Log.w("ImageAssetManager", "readJPGById>Unable to open",e);
					failedIds.add(baseName);
					return null;
				} catch (Exception e) {
					Log.w("ImageAssetManager", "readJPGById: " + " exception:"+e);
					failedIds.add(baseName);
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (java.io.IOException e) {
							LogUtil.w("ImageAssetManager", "readJPGById: close " + e);
						}
					}
				}
				if(bitmap!=null){
					if(!inBackgroundCache){
						cacheBitmap(imageAssetInfo.id,bitmap);
					}else {
						String layerId = imageAssetInfo.id;
						synchronized (backgroundBitmapLock) {
							if (bitmap != null && !bitmap.isRecycled()) {
								backgroundCache.put(layerId, bitmap);
							}
						}

					}
					// The resource shares the bitmap with the cache, so once that entry is evicted
					// the resource points at a recycled bitmap.
					return BitmapResource.obtain(bitmap,getLayerInfo(imageAssetInfo.id));
				}else {
					LogUtil.w("ImageAssetManager", TextHelper.concatStrings("readJPGById: bitmap is null, ", filename).toString());
				}
				return null;
			}

		}
	}

	/**
	 * Checks the background cache, then the loader's loadCached, then decodes into the background
	 * cache. A bitmap from the loader goes into the main cache instead, and non-bitmap resources
	 * are returned uncached.
	 */
	public final ImageResourceLoader.Resource<?> getBitmapById(String id) {
		BitmapEx bitmapEx = backgroundCache.get(id);
		if (bitmapEx!=null){
			return BitmapResource.obtain(bitmapEx,fragmentInfo!=null? fragmentInfo.findLayer(id): null);
		}
		ImageAssetInfo imageAssetInfo = assetInfos.get(id);
		if(imageAssetInfo == null){
			return null;
		}
		// Locking on the asset info serialises loads of the same asset; the cache is not checked
		// again inside the lock.
		synchronized (imageAssetInfo){
			if(resourceLoader!=null) {
				ImageResourceLoader.Resource<?> f = resourceLoader.loadCached(imageAssetInfo);
				if(f!=null) {
					Object obj = f.get();
					if (obj != null) {
						if (f instanceof BitmapResource) {
							bitmapEx = ((BitmapResource) f).bitmap;
							cacheBitmap(id, bitmapEx);
						}
						return f;
					}
					// An empty resource goes back to its pool before falling back to decoding.
					f.recycle();
				}
			}
			return loadBitmap(imageAssetInfo, true);
		}
	}


	/**
	 * Same sequence as getBitmapById, but against the main store and the loader's load method,
	 * with the fallback decode also landing in the main store.
	 */
	public final ImageResourceLoader.Resource<?> getResourceByMedia(String id) {
		BitmapEx bitmap ;
		if(useLruCache){
			bitmap = mainCache.get(id);
		}else {
		 	bitmap = bitmapMap.get(id);
		}
		if (bitmap!=null){
			return BitmapResource.obtain(bitmap,fragmentInfo!=null? fragmentInfo.findLayer(id): null);
		}
		ImageAssetInfo imageAssetInfo = assetInfos.get(id);
		if(imageAssetInfo == null){
			return null;
		}
		synchronized (imageAssetInfo){
			if(resourceLoader!=null) {
				ImageResourceLoader.Resource<?> f = resourceLoader.load(imageAssetInfo);
				LogUtil.i("ImageAssetManager", TextHelper.newBuilderOf("resourceForIdByMedia: ")
						.append(id).append(" ").append(imageAssetInfo)
						.append(" resource: ").append(f).toString());
				if (f != null) {
					Object obj = f.get();
					if (obj != null) {
						if (f instanceof BitmapResource) {

							bitmap = ((BitmapResource)f).bitmap;
							cacheBitmap(id, bitmap);
						}
						return f;
					}
					f.recycle();
				}
			}
			return loadBitmap(imageAssetInfo, false);
		}
	}




	/**
	 * Evicting runs entryRemoved, which recycles every cached bitmap; the plain-map branch
	 * recycles each one by hand.
	 */
	public void clearCache(){

		synchronized (mainBitmapLock) {
			if (useLruCache) {
				if (mainCache.size() > 0) {
					mainCache.evictAll();
				}
			}else {
				if (bitmapMap.size() > 0) {
					Iterator<Map.Entry<String, BitmapEx>> iterator = bitmapMap.entrySet().iterator();
					while (iterator.hasNext()) {
						BitmapEx bitmap = iterator.next().getValue();
						if (bitmap != null) {
							synchronized (bitmap) {
								bitmap.recycle();
							}
						}
						iterator.remove();
					}
					bitmapMap.clear();
				}
			}
		}
		if (backgroundCache.size() > 0) {
			synchronized (backgroundBitmapLock) {
				backgroundCache.evictAll();
			}
		}
	}

	/**
	 * Decoder exceptions propagate to loadBitmap, which records the file as failed.
	 */
	public final BitmapEx decodeStream(InputStream inputStream) throws Exception {
		BitmapExFactory.Options options = new BitmapExFactory.Options();
		options.inScaled = true;
		options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
		return BitmapExFactory.decodeStream(inputStream, null, options);
	}

	/**
	 * Ignores null or recycled bitmaps and returns the value previously stored under id, or null;
	 * with the LRU cache, entryRemoved has already recycled that previous value.
	 */
	public final BitmapEx cacheBitmap(String id, BitmapEx bitmap) {
		synchronized (mainBitmapLock) {
			if(bitmap!=null&& !bitmap.isRecycled()) {
				if(useLruCache) {
					return mainCache.put(id, bitmap);
				}else {
					return bitmapMap.put(id, bitmap);
				}
			}
			return null;
		}

	}

	public final AEFragmentInfo.LayerInfo getLayerInfo(String id) {
		if(fragmentInfo!=null){
			return fragmentInfo.findLayer(id);
		}
		return null;

	}

	/**
	 * Pooled wrapper pairing a bitmap with its layer info; obtain reuses a pooled instance or
	 * creates one.
	 */
	public static class BitmapResource extends ImageResourceLoader.Resource {
		public BitmapEx bitmap;
		public AEFragmentInfo.LayerInfo layerInfo;

		@Override
		public Object get() {
			return bitmap;
		}

		public static ObjectPools.SynchronizedPool<BitmapResource> pool = new ObjectPools.SynchronizedPool<>(20);

		public static ImageAssetManager.BitmapResource obtain(BitmapEx bitmap , AEFragmentInfo.LayerInfo layerInfo){

			BitmapResource resource = pool.acquire();
			if(resource == null) {
				resource = new BitmapResource();
			}
			resource.bitmap = bitmap;
			resource.layerInfo = layerInfo;
			return resource;
		}

		@Override
		public AEFragmentInfo.LayerInfo getLayerInfo() {
			return layerInfo;
		}

		@Override
		public void recycle() {
			// Only references are dropped; the bitmap itself is not recycled here.
			bitmap = null;
			layerInfo = null;
			pool.release(this);

		}
	}

	/**
	 * Same pooled pattern for a group object; recycle likewise only drops references.
	 */
	public static class GroupResource extends ImageResourceLoader.Resource {
		public MGroup group;
		public AEFragmentInfo.LayerInfo layerInfo;

		@Override
		public Object get() {
			return group;
		}

		public static ObjectPools.SynchronizedPool<GroupResource> pool = new ObjectPools.SynchronizedPool<>(20);

		public GroupResource( MGroup group , AEFragmentInfo.LayerInfo layerInfo){
				this.group = group;
				this.layerInfo = layerInfo;

		}

		public static ImageAssetManager.GroupResource obtain(MGroup group , AEFragmentInfo.LayerInfo layerInfo){

			GroupResource resource = pool.acquire();
			if(resource == null) {
					resource = new GroupResource(group, layerInfo);
			} else{
				resource.layerInfo = layerInfo;
				resource.group = group;
			}
			return resource;
		}

		@Override
		public AEFragmentInfo.LayerInfo getLayerInfo() {
			return layerInfo;
		}

		@Override
		public void recycle() {
			group = null;
			layerInfo = null;
			pool.release(this);

		}
	}

}
