/*
 * Stores an icon image and its RelativeLayout container from one layout in final fields, set once
 * when a subclass calls this constructor.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ImageRowBinding extends ViewDataBinding {
    public final RelativeLayout container;
    public final ImageView iconImage;

    public ImageRowBinding(Object root, View declaredRoot, int localFieldCount, ImageView iconImage, RelativeLayout container) {
        super(root, declaredRoot, localFieldCount);
        this.iconImage = iconImage;
        this.container = container;
    }
}
