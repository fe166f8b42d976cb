/*
 * Keeps two image views of one layout as final fields, set once by a subclass.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class DualImageBinding extends ViewDataBinding {
    public final ImageView rightImage;
    public final ImageView leftImage;

    /**
     * Left comes before right here, and both are ImageView, so a swapped call still compiles and
     * binds the wrong image.
     */
    public DualImageBinding(Object root, View declaredRoot, int localFieldCount, ImageView leftImage, ImageView rightImage) {
        super(root, declaredRoot, localFieldCount);
        this.rightImage = rightImage;
        this.leftImage = leftImage;
    }
}
