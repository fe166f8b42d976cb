/*
 * Stand-in for androidx.constraintlayout.utils.widget.ImageFilterView (constraintlayout 2.x, whose
 * resources Debian's aapt can't read, so the build uses 1.1.3, which lacks it). The project only
 * shows images in it, so it is the plain image view that the 2.x class extends.
 */
package androidx.constraintlayout.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Draws the image unchanged and ignores saturation, contrast, warmth, crossfade and round
 * attributes, which the constraintlayout 2.x view applies.
 */
public class ImageFilterView extends AppCompatImageView {

    public ImageFilterView(Context context) {
        super(context);
    }

    public ImageFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
