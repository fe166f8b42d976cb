/*
 * Puts images into a view's background once the view's size is known, and skips any result whose
 * tag no longer matches the view's R.id.action_container tag. The listener unhooks itself on its
 * first callback, so each registration triggers one Glide request.
 */
package app.common.ui.view;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bravotra.domain.R;

/**
 * After layout, loads the drawable through the given RoundedCornerTransformation at the view's
 * measured size.
 */
public class TransformedBackgroundListener implements View.OnLayoutChangeListener {
    public final View view;
    public final Drawable drawable;
    /**
     * Its radii are in output pixels and transform scales them to the crop, so the same instance
     * can serve views of different sizes.
     */
    public final RoundedCornerTransformation transformation;
    public final String tag;

    public TransformedBackgroundListener(View view, Drawable drawable, RoundedCornerTransformation transformation, String tag){
        this.view = view;
        this.drawable = drawable;
        this.transformation = transformation;
        this.tag = tag;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        RequestBuilder<Drawable> requestBuilder = Glide.with(view)
                .load(drawable)
                .transform(transformation);
        // These measured sizes reach the transformation as outWidth and outHeight, which set the
        // crop's aspect ratio and the radius scale.
        requestBuilder = requestBuilder.override(view.getMeasuredWidth(), view.getMeasuredHeight());
        requestBuilder.into(new CustomTarget() {

            @Override
            public void onResourceReady(Object resource, Transition transition) {
                Drawable drawable = (Drawable) resource;
                // The tag must be a non-null String when the result arrives.
                String realTag = (String) view.getTag(R.id.action_container);

                // Apply only if the view still expects this image
                if (realTag.equals(tag)) {
                    view.setBackground(drawable);
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });

    }
}
