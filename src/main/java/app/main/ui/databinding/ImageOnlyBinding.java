/*
 * Holds a layout's single ImageView in a final field, set once by a subclass constructor after
 * ViewDataBinding's setup.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageOnlyBinding extends ViewDataBinding {
    public final ImageView image;

    public ImageOnlyBinding(Object obj, View view, int i, ImageView imageView) {
        super(obj, view, i);
        this.image = imageView;
    }


}
