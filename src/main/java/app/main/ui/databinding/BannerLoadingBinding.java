/*
 * Keeps a progress bar in step with the view model's ObservableBoolean loading flag, on top of the
 * views held by MainFragmentBinding. setVariable and onFieldChange only record work as bits in
 * mDirtyFlags, under this object's lock. executeBindings later takes those bits, re-registers the
 * flag and sets the bar's visibility, so the screen changes only during that pass.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.DataBindingComponent;
import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.ui.MainFragmentViewModel;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.to.aboomy.banner.Banner;

public class BannerLoadingBinding extends MainFragmentBinding {
    /**
     * Pending-work bits: 1 when the loading flag fired, 2 when a view model was set, 4 for the
     * first bind; executeBindings clears them all at once.
     */
    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Each key sends a view to a slot of the array that mapBindings returns. This table fills
        // slots 2 to 14; slots 0 and 1 are not listed in it.
        viewIds.put(2131297338, 2);
        viewIds.put(2131297417, 3);
        viewIds.put(2131297248, 4);
        viewIds.put(2131297597, 5);
        viewIds.put(2131296941, 6);
        viewIds.put(2131296722, 7);
        viewIds.put(2131297225, 8);
        viewIds.put(2131297468, 9);
        viewIds.put(2131297469, 10);
        viewIds.put(2131297470, 11);
        viewIds.put(2131297471, 12);
        viewIds.put(2131297356, 13);
        viewIds.put(2131297583, 14);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 6 is accepted; any other id returns false and changes nothing. A value
        // of the wrong type throws ClassCastException, while null is stored and later hides the
        // bar.
        if (6 != variableId) {
            return false;
        }
        this.viewModel = (MainFragmentViewModel) value;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
        return true;
    }

    public BannerLoadingBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, viewIds));
    }

    // The layout's views are mapped first so they can be handed to the superclass
    private BannerLoadingBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 tells the base class to track one observable field, slot 0, which executeBindings
        // fills with the loading flag.
        super(bindingComponent, view, 1, (Banner) bindings[7], (AppBarLayout) bindings[6], (ProgressBar) bindings[1],
                (RecyclerView) bindings[8], (LinearLayout) bindings[4], (View) bindings[2],
                (CommonTabLayout) bindings[13], (LinearLayout) bindings[3], (TextView) bindings[9],
                (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (ViewPager) bindings[14],
                (ImageView) bindings[5]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        // A view's binding is looked up under the dataBinding tag id, so this ties the root view
        // to this binding.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 forces a first pass: 4 & 7 is nonzero, so the bar's visibility is set even
            // before any view model arrives, and it is hidden then.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the loading flag, with field id 0 sets bit 1; any other pair returns
        // false.
        if (localFieldId != 0) {
            return false;
        }
        ObservableBoolean observableBoolean = (ObservableBoolean) object;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        ObservableBoolean observableBoolean;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change made during binding sets a
            // fresh bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int progressBarVisibility = 0;
        BaseViewModel baseViewModel = this.viewModel;
        boolean isLoading = false;
        // Example: after setVariable the flags are 2, and 2 & 7 = 2, so the flag is read again
        // from the new view model.
        long loadingBarFlags = dirtyFlags & 7;
        if (loadingBarFlags != 0) {
            if (baseViewModel != null) {
                observableBoolean = baseViewModel.getIsLoading();
            } else {
                observableBoolean = null;
            }
            // Moves the listener onto the current view model's flag. With no view model, null
            // drops the old registration.
            updateRegistration(0, observableBoolean);
            if (observableBoolean != null) {
                isLoading = observableBoolean.get();
            }
            if (loadingBarFlags != 0) {
                if (isLoading) {
                    dirtyFlags = dirtyFlags | 16;
                } else {
                    dirtyFlags = dirtyFlags | 8;
                }
            }
            if (!isLoading) {
                progressBarVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 7) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
    }
}
