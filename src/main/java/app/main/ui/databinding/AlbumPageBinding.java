/*
 * Holds direct references to the views of an album screen, plus an album view model variable, as
 * an abstract ViewDataBinding that a concrete binding extends. The constructor forwards the
 * binding component, root view and observed-field count to ViewDataBinding, then stores each view
 * it is handed. It looks nothing up itself, so the caller must have resolved every view before
 * calling it.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.bravotra.aicapture.ui.album.AlbumViewModel;

public abstract class AlbumPageBinding extends ViewDataBinding {
    public final LinearLayout albumContainer;
    public final RelativeLayout contentRoot;
    public final TextView countText;
    public final LinearLayout bottomLayout;
    public final Button confirmButton;
    public final ImageButton backButton;
    public final RelativeLayout loadingLayout;
    public final TextView titleLabel;
    public final ImageButton cameraButton;
    public final ImageView placeholderImage;
    public final TextView titleView;
    public final ImageButton moreButton;
    public final LinearLayout toolbarLayout;
    public final TextView emptyText;

    /**
     * Public and non-final, unlike the view fields. Nothing in this class assigns it, so it is
     * null until set from outside, and any code reading it must handle null.
     */
    public AlbumViewModel mViewModel;

    /**
     * Views are bound by position, not by matching names: albumCount fills titleView while the
     * titleView parameter fills countText, and txtTitle fills hintText.
     */
    public AlbumPageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView albumCount, Button btnConfirm, LinearLayout contentContainer, TextView emptyView, ImageButton btnBack, ImageView imgLoading, ImageButton btnCamera, ImageButton btnMore, LinearLayout toolbarContainer, LinearLayout bottomContainer, TextView titleView, RelativeLayout rlAlbum, RelativeLayout rlLoading, TextView txtAlbum, TextView txtTitle, ViewPager view_pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = albumCount;
        this.confirmButton = btnConfirm;
        this.albumContainer = contentContainer;
        this.emptyText = emptyView;
        this.backButton = btnBack;
        this.placeholderImage = imgLoading;
        this.cameraButton = btnCamera;
        this.moreButton = btnMore;
        this.toolbarLayout = toolbarContainer;
        this.bottomLayout = bottomContainer;
        this.countText = titleView;
        this.contentRoot = rlAlbum;
        this.loadingLayout = rlLoading;
        this.titleLabel = txtAlbum;
        // hintText and albumPager are declared below the constructor, but as final fields they
        // must still be assigned exactly once here.
        this.hintText = txtTitle;
        this.albumPager = view_pager;
    }

    public final TextView hintText;
    public final ViewPager albumPager;

}
