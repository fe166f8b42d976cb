/*
 * Collects the views of one layout into final fields so code can reach them without looking them
 * up: buttons, images, text views, several layouts and a card. A subclass constructor passes every
 * view once, the base ViewDataBinding receives the root and the local field count, and each field
 * is then assigned from its matching argument. All fields are final, so none of them can be
 * reassigned after construction.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.solnero.widget.ShapeLinearLayout;

public abstract class PhotoEditBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final ImageView infoImage;
    public final LinearLayout toolsLayout;
    public final ConstraintLayout bannerLayout;
    public final RelativeLayout titleLayout;
    public final LinearLayout buttonRow;
    public final LinearLayout tabRow;
    /**
     * shapeLayout is a ShapeLinearLayout from a separate widget library, and its argument sits
     * between the plain LinearLayouts tabRow and actionBar.
     */
    public final ShapeLinearLayout shapeLayout;
    public final LinearLayout actionBar;
    public final LinearLayout optionRow;
    public final ImageView iconImage;
    public final ConstraintLayout bottomLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView descriptionText;
    public final TextView priceText;
    public final TextView countText;
    public final TextView hintText;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView statusText;
    public final TextView buttonText;
    public final TextView captionText;
    public final TextView noteText;
    public final View dividerView;
    public final ConstraintLayout contentLayout;
    public final ImageView arrowImage;
    /**
     * headerLayout is a ConstraintLayout, but its argument sits among the LinearLayouts right
     * after toolsLayout rather than beside the other three ConstraintLayouts.
     */
    public final ConstraintLayout headerLayout;
    public final CardView cardView;
    public final ImageView shareImage;
    public final ImageView sortImage;
    public final ImageView backImage;
    public final ImageView moreImage;
    public final FrameLayout overlayFrame;
    public final ImageView playImage;
    public final ImageView closeImage;

    /**
     * Arguments arrive grouped by type, not in field order. First come the ImageButton and the
     * card, then three ConstraintLayouts, a FrameLayout and nine ImageViews. The layout rows
     * follow, then twelve TextViews, with a plain View last. Long runs of one type, such as the
     * nine ImageViews and twelve TextViews, let a misordered call compile and bind the wrong view,
     * so any change here must match the subclass's positional call.
     */
    public PhotoEditBinding(Object root, View declaredRoot, int localFieldCount, ImageButton closeButton, CardView cardView, ConstraintLayout bannerLayout, ConstraintLayout bottomLayout, ConstraintLayout contentLayout, FrameLayout overlayFrame, ImageView infoImage, ImageView iconImage, ImageView arrowImage, ImageView shareImage, ImageView sortImage, ImageView backImage, ImageView moreImage, ImageView playImage, ImageView closeImage, LinearLayout toolsLayout, ConstraintLayout headerLayout, RelativeLayout titleLayout, LinearLayout buttonRow, LinearLayout tabRow, ShapeLinearLayout shapeLayout, LinearLayout actionBar, LinearLayout optionRow, TextView titleText, TextView subtitleText, TextView descriptionText, TextView priceText, TextView countText, TextView hintText, TextView labelText, TextView valueText, TextView statusText, TextView buttonText, TextView captionText, TextView noteText, View dividerView) {
        super(root, declaredRoot, localFieldCount);
        // Assignments follow field declaration order, not argument order, and each field takes the
        // argument of the same name.
        this.closeButton = closeButton;
        this.infoImage = infoImage;
        this.toolsLayout = toolsLayout;
        this.bannerLayout = bannerLayout;
        this.titleLayout = titleLayout;
        this.buttonRow = buttonRow;
        this.tabRow = tabRow;
        this.shapeLayout = shapeLayout;
        this.actionBar = actionBar;
        this.optionRow = optionRow;
        this.iconImage = iconImage;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.priceText = priceText;
        this.countText = countText;
        this.hintText = hintText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.statusText = statusText;
        this.buttonText = buttonText;
        this.captionText = captionText;
        this.noteText = noteText;
        this.dividerView = dividerView;
        this.contentLayout = contentLayout;
        this.arrowImage = arrowImage;
        this.headerLayout = headerLayout;
        this.cardView = cardView;
        this.shareImage = shareImage;
        this.sortImage = sortImage;
        this.backImage = backImage;
        this.moreImage = moreImage;
        this.overlayFrame = overlayFrame;
        this.playImage = playImage;
        this.closeImage = closeImage;
    }
}
