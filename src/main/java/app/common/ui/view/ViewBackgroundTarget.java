/*
 * Glide target that sets each loaded drawable as the view's background with no tag check, so any
 * result that arrives is applied.
 */
package app.common.ui.view;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBackgroundTarget extends CustomTarget {
    public final View view;

    public ViewBackgroundTarget(View view) {
        this.view = view;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Drawable drawable = (Drawable) resource;
        view.setBackground(drawable);
    }

    /**
     * Clearing the request leaves the current background in place.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
