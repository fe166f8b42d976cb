/*
 * Exposes the views of a header layout as final fields: a root RelativeLayout, a frame, two icons,
 * a content LinearLayout and four text views. The constructor fills them once from arguments that
 * a subclass supplies.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHeaderBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView actionText;
    public final AppCompatImageView leftIcon;
    public final FrameLayout containerFrame;
    public final AppCompatImageView rightIcon;
    public final RelativeLayout rootLayout;
    public final AppCompatTextView badgeText;

    /**
     * The four AppCompatTextView arguments share a type, and so do the two AppCompatImageView
     * arguments, so passing them out of order still compiles and binds the wrong view. Keep title,
     * subtitle, action and badge in that order, and left before right.
     */
    public ItemHeaderBinding(Object root, View declaredRoot, int localFieldCount, FrameLayout containerFrame, RelativeLayout rootLayout, AppCompatImageView leftIcon, AppCompatImageView rightIcon, LinearLayout contentLayout, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView actionText, AppCompatTextView badgeText) {
        super(root, declaredRoot, localFieldCount);
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.leftIcon = leftIcon;
        this.containerFrame = containerFrame;
        this.rightIcon = rightIcon;
        this.rootLayout = rootLayout;
        this.badgeText = badgeText;
    }
}
