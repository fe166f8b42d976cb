/*
 * A non-instantiable set of static shortcuts that forward straight to Glide.with, one per argument
 * type. The overload picked decides which lifecycle Glide ties the loads to. Loads for a Fragment
 * or View pause and clear with that screen, while loads for an application Context last as long as
 * the app.
 */
package app.image.loader;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Where the app's image loads start: the Glide request manager tied to the lifecycle of the given
 * view, screen or context.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(FragmentActivity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}
