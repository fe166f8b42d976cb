/*
 * Holds the fifteen views of one layout: root and content constraint layouts, an avatar filter
 * view, several images, name, level, bio and count text, a loading bar, an info container, a
 * divider and a recycler list. A subclass finds the views and passes them to the constructor,
 * which stores each one in a final field. The ProfileViewModel field is the only mutable member
 * and is not assigned here.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.ui.ProfileViewModel;

public abstract class ProfileLayoutBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ImageFilterView avatarImage;
    public final ImageView backgroundImage;
    public final ImageView settingsImage;
    public final LinearLayoutCompat infoContainer;
    public final TextView nameText;
    public final ProgressBar loadingBar;
    public final ConstraintLayout contentLayout;
    public final RecyclerView recyclerView;
    public final TextView levelText;
    public final TextView bioText;
    public final View dividerView;
    public final ImageView editImage;
    public final ImageView shareImage;
    public final TextView countText;
    /**
     * The three leading arguments go to ViewDataBinding; the fifteen views follow in field order,
     * and no argument is checked for null.
     */
    public ProfileLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , ImageFilterView avatarImage
        , ImageView backgroundImage
        , ImageView settingsImage
        , LinearLayoutCompat infoContainer
        , TextView nameText
        , ProgressBar loadingBar
        , ConstraintLayout contentLayout
        , RecyclerView recyclerView
        , TextView levelText
        , TextView bioText
        , View dividerView
        , ImageView editImage
        , ImageView shareImage
        , TextView countText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.backgroundImage = backgroundImage;
        this.settingsImage = settingsImage;
        this.infoContainer = infoContainer;
        this.nameText = nameText;
        this.loadingBar = loadingBar;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.levelText = levelText;
        this.bioText = bioText;
        this.dividerView = dividerView;
        this.editImage = editImage;
        this.shareImage = shareImage;
        this.countText = countText;
    }

    /**
     * Public and non-final, so outside code may replace it at any time; it starts as null.
     */
    public ProfileViewModel mViewModel;
}
