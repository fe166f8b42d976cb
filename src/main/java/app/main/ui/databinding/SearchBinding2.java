/*
 * Holds typed references to a search screen's input field, buttons, lists, loading bar, empty view
 * and layout sections. A subclass constructor sets each of them once, after ViewDataBinding's
 * setup.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.ui.search.SearchViewModel;
import com.bravotra.aicapture.ui.view.MaxHeightRecyclerView;

public abstract class SearchBinding2 extends ViewDataBinding {
    public final ImageView backButton;
    public final ImageView clearButton;
    public final TextView cancelText;
    public final ImageView deleteButton;
    public final View divider;
    public final RelativeLayout emptyView;
    public final TextView emptyText;
    public final FrameLayout resultContainer;
    public final LinearLayout hotLayout;
    public final LinearLayout historyLayout;
    public final ProgressBar loadingBar;
    public final ImageView micButton;
    public final RelativeLayout searchBar;
    public final EditText searchInput;
    public final RecyclerView historyList;
    public final RecyclerView suggestList;
    public final LinearLayout suggestLayout;
    public final MaxHeightRecyclerView resultList;
    public final ImageView searchIcon;
    /**
     * The only non-final field. The constructor leaves it null, and it holds a value only after
     * something assigns it.
     */
    public SearchViewModel viewModel;

    /**
     * Parameters follow a different order from the fields. The three LinearLayouts become
     * historyLayout, hotLayout and suggestLayout, and recyclerView is historyList while
     * recyclerView2 is suggestList. imageView4 is deleteButton and imageView5 is searchIcon, and
     * textView is cancelText while textView2 is emptyText. A call site that swaps two same-typed
     * arguments compiles but binds the wrong view.
     */
    public SearchBinding2(Object obj, View view, int i, ImageView imageView, RelativeLayout relativeLayout, FrameLayout frameLayout, ImageView imageView2, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, ImageView imageView3, ProgressBar progressBar, MaxHeightRecyclerView maxHeightRecyclerView, RecyclerView recyclerView,
    								RelativeLayout relativeLayout2, ImageView imageView4, ImageView imageView5, EditText editText, RecyclerView recyclerView2, View view2, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.backButton = imageView;
        this.searchBar = relativeLayout;
        this.resultContainer = frameLayout;
        this.clearButton = imageView2;
        this.historyLayout = linearLayout;
        this.hotLayout = linearLayout2;
        this.suggestLayout = linearLayout3;
        this.micButton = imageView3;
        this.loadingBar = progressBar;
        this.resultList = maxHeightRecyclerView;
        this.historyList = recyclerView;
        this.emptyView = relativeLayout2;
        this.deleteButton = imageView4;
        this.searchIcon = imageView5;
        this.searchInput = editText;
        this.suggestList = recyclerView2;
        this.divider = view2;
        this.cancelText = textView;
        this.emptyText = textView2;
    }

}
