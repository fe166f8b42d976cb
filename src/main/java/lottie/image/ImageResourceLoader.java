/*
 * Pluggable image source that ImageAssetManager consults before decoding files itself: loadCached
 * serves getBitmapById, load serves getResourceByMedia.
 */
package lottie.image;

import com.alvaza.models.AEFragmentInfo;

public interface ImageResourceLoader {
        Resource<?> loadCached(ImageAssetInfo imageAssetInfo );
        Resource<?> load(ImageAssetInfo imageAssetInfo);

        void release();

        /**
         * A null result from get marks a failed load; recycle hands the wrapper back for reuse.
         */
        abstract class Resource<T> {
                public abstract T get();
                public abstract AEFragmentInfo.LayerInfo getLayerInfo();
                public abstract void recycle();
        }
}
