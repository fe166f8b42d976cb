/*
 * After the view's next layout, loads the drawable center-cropped to the view's measured size with
 * rounded corners. It sets the result as the background only while the view's
 * R.id.action_container tag still matches expectedTag.
 */
package app.common.ui.view;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bravotra.domain.R;

public class ImageLoadLayoutListener implements View.OnLayoutChangeListener {

    public final View view;
    public final Drawable drawable;
    /**
     * Corner radius in pixels. It is cast to int for RoundedCorners, so 6.9 becomes 6.
     */
    public final float radius;
    public final String expectedTag;

    public ImageLoadLayoutListener(View view, Drawable drawable, float radius, String expectedTag) {
        this.view = view;
        this.drawable = drawable;
        this.radius = radius;
        this.expectedTag = expectedTag;
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing itself first keeps this to a single load per registration.
        view.removeOnLayoutChangeListener(this);
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped, view-sized
        // image rather than on the source.
        RequestBuilder<Drawable> requestBuilder = Glide.with(view).load(drawable)
                .transform(new CenterCrop(), new RoundedCorners((int)this.radius));
        requestBuilder = requestBuilder.override(view.getMeasuredWidth(), view.getMeasuredHeight());
        requestBuilder.into(new CustomTarget() {

            @Override
            public void onResourceReady(Object resource, Transition transition) {
                Drawable drawable = (Drawable) resource;
                // A different tag means the view now expects another image, so this result is
                // dropped. The tag must be a non-null String here.
                String realTag = (String) view.getTag(R.id.action_container);

                // Apply only if the view still expects this image
                if (realTag.equals(expectedTag)) {
                    view.setBackground(drawable);
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
    }
}
