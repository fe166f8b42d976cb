/*
 * Pager adapter that builds one zoomable page per MediaItem in list. instantiateItem first
 * resolves a missing path through AlbumExtKt.resolvePath and stores it on the item. It then picks
 * a Glide-loaded PhotoView when the width is unknown, or else a SubsamplingScaleImageView whose
 * scale fits the image to the screen width. The page view itself is the key returned to the pager,
 * so isViewFromObject compares by equality and destroyItem removes that same view.
 */
package com.studio.capture.ui.album.adapter;

import com.studio.capture.app.App;
import com.bravotra.aicapture.common.util.AlbumExtKt;

import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.bravotra.aicapture.ui.album2.bean.MediaItem;
import com.bravotra.aicapture.ui.album2.view.PhotoView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class ImagePagerAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied; instantiateItem writes resolved paths back into these items.
     */
    public ArrayList<MediaItem> list;

    public ImagePagerAdapter(@NotNull ArrayList<MediaItem> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        Object obj= list.get(position);
        MediaItem imageItem = (MediaItem) obj;

        String path = imageItem.path;
        if(TextUtils.isEmpty(path)){
            path = AlbumExtKt.resolvePath(container.getContext(), imageItem.uri, imageItem.mimeType);
            // Storing the resolved path on the item means a page built again for the same item
            // skips resolving.
            imageItem.path = path;
        }
        Log.d("TAG", "instantiateItem() called with: container =" + imageItem + " , position = " + position);

        View view;
        if (imageItem.width == 0) {
            // size unknown: load a downscaled image through Glide
            PhotoView imageView = new PhotoView(container.getContext());
            view=imageView;
            Glide.with(imageView)

                    .load(path)

                    .optionalFitCenter()
                    .override(720,720)
                    .into(imageView);

        } else {
            int width = imageItem.width;
            // rotated by 90 or 270 degrees: the height spans the screen width
            int orientation = (imageItem.rotation / 90) % 2;
            if (orientation == 1) {
                width = imageItem.height;
            }


            SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(container.getContext());
            ImageSource source = ImageSource.uri(path);
            // Fits the image's on-screen width to the display, e.g. a 1080 px wide screen and
            // width 2160 give 0.5, so min scale 0.5 and max 1.25; at rotation 90 with height 1620
            // the scale is about 0.667.
            float scale =  ((float)  App.instance.getResources().getDisplayMetrics().widthPixels) / width;
            imageView.setMinScale(scale);
            imageView.setMaxScale(scale * 2.5f);
            imageView.setZoomEnabled(true);
            imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);

            // Opens the page at the minimum scale with the item's rotation applied.
            imageView.setImage(source, new ImageViewState(scale, new PointF(0f, 0f), imageItem.rotation));
            view=imageView;
        }

        // Every page fills the pager, whichever view type was built.
        container.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        return view;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object any) {
        // Works because instantiateItem returns the page view itself as the key.
        return view.equals(any);
    }
}
