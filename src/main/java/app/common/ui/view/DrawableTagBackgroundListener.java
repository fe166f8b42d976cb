/*
 * Waits for the view's next layout, then loads the drawable through Glide with no transformation,
 * sized to the view's measured width and height. It sets the result as the background only if the
 * view's R.id.action_container tag still equals the tag given at construction.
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

public class DrawableTagBackgroundListener implements View.OnLayoutChangeListener {
    public final View view;
    public final Drawable drawable;
    public final String tag;

    public DrawableTagBackgroundListener(View view, Drawable drawable, String tag) {
        this.view = view;
        this.drawable = drawable;
        this.tag = tag;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Unregisters first, so later layout passes do not start another load and the listener
        // runs once.
        view.removeOnLayoutChangeListener(this);
        RequestBuilder<Drawable> requestBuilder = Glide.with(view)
                .load(drawable);
        // Layout has set the measured size by now, so Glide decodes at the view's size.
        requestBuilder = requestBuilder.override(view.getMeasuredWidth(), view.getMeasuredHeight());
        requestBuilder.into(new CustomTarget() {

            @Override
            public void onResourceReady(Object resource, Transition transition) {
                Drawable drawable = (Drawable) resource;
                // The view must carry a String tag under this id when the load finishes, because
                // equals is called on it.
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
