/*
 * Glide target that sets the loaded drawable as the view's background only while the view's
 * R.id.action_container tag still equals the tag given at construction.
 */
package app.common.ui.view;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bravotra.domain.R;

public class TaggedBackgroundTarget extends CustomTarget {
    public final View view;
    public final String tag;

    public TaggedBackgroundTarget(View view, String tag){
        this.view = view;
        this.tag = tag;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Drawable drawable = (Drawable)resource;

        // The tag is read when the result arrives, not at construction, so a tag changed during
        // the load blocks the result. It must be non-null.
        String realTag = (String) view.getTag(R.id.action_container);

        // Apply only if the view still expects this image
        if (realTag.equals(tag)) {
            view.setBackground(drawable);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
