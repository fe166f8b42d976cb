/*
 * Holds final references to the ten views of an album grid item: a FrameLayout root, a square
 * photo view, two icons, an overlay layout, four text views and a divider. Callers get typed
 * access to each view without looking it up. The class has no binding logic of its own, so a
 * concrete subclass must supply it.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.ui.album2.view.SquareImageView;

public abstract class AlbumItemBinding extends ViewDataBinding {
    public final FrameLayout rootLayout;
    public final SquareImageView photoView;
    public final ImageView checkIcon;
    public final ImageView videoIcon;
    public final RelativeLayout overlayLayout;
    public final TextView durationText;
    public final TextView sizeText;
    public final TextView nameText;
    public final TextView dateText;
    public final View dividerView;

    /**
     * The first three arguments go straight to ViewDataBinding, where localFieldCount sizes its
     * slots for watched observable fields. Each view is stored exactly as passed, so the caller
     * must keep this argument order.
     */
    public AlbumItemBinding(Object _bindingComponent, View root, int localFieldCount, FrameLayout rootLayout, SquareImageView photoView, ImageView checkIcon, ImageView videoIcon, RelativeLayout overlayLayout, TextView durationText, TextView sizeText, TextView nameText, TextView dateText, View dividerView) {
        super(_bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.photoView = photoView;
        this.checkIcon = checkIcon;
        this.videoIcon = videoIcon;
        this.overlayLayout = overlayLayout;
        this.durationText = durationText;
        this.sizeText = sizeText;
        this.nameText = nameText;
        this.dateText = dateText;
        this.dividerView = dividerView;
    }
}
