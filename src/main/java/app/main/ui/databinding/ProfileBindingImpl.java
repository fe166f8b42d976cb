/*
 * Binds a layout to a ProfileViewModel, with one visible effect: the loading bar is VISIBLE while
 * the view model's isLoading is true and GONE otherwise. The constructor resolves 16 view slots,
 * passes fifteen views to ProfileLayoutBinding, keeps slot 0 as rootLayout2 and schedules a first
 * pass. setVariable and onFieldChange only set bits in mDirtyFlags. executeBindings copies and
 * clears those bits, then reads isLoading through the view model and applies the visibility.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.ui.ProfileViewModel;

public class ProfileBindingImpl extends ProfileLayoutBinding  {

    /**
     * The keyed entries fill slots 2 to 15. Slot 0, the FrameLayout root, and slot 1, the
     * ProgressBar, are not listed here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297207, 2);
        sViewsWithIds.put(2131296774, 3);
        sViewsWithIds.put(2131297053, 4);
        sViewsWithIds.put(2131296775, 5);
        sViewsWithIds.put(2131297464, 6);
        sViewsWithIds.put(2131297601, 7);
        sViewsWithIds.put(2131296786, 8);
        sViewsWithIds.put(2131296549, 9);
        sViewsWithIds.put(2131297597, 10);
        sViewsWithIds.put(2131296923, 11);
        sViewsWithIds.put(2131297562, 12);
        sViewsWithIds.put(2131297598, 13);
        sViewsWithIds.put(2131297590, 14);
        sViewsWithIds.put(2131297224, 15);
    }
    public final FrameLayout rootLayout2;

    public ProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 slots means index 0 for rootLayout2 plus 1 to 15 for the views passed up, each used
        // exactly once.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sViewsWithIds));
    }
    private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives the single observable slot used for isLoading. Arguments are
        // positional and several share a type, with four ImageViews and four TextViews, so the
        // order must match the ProfileLayoutBinding constructor.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[9]
            , (ImageFilterView) bindings[3]
            , (ImageView) bindings[5]
            , (ImageView) bindings[8]
            , (LinearLayoutCompat) bindings[11]
            , (TextView) bindings[4]
            , (ProgressBar) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (RecyclerView) bindings[15]
            , (TextView) bindings[6]
            , (TextView) bindings[12]
            , (View) bindings[14]
            , (ImageView) bindings[10]
            , (ImageView) bindings[13]
            , (TextView) bindings[7]
            );
        this.rootLayout2 = (FrameLayout) bindings[0];
        this.rootLayout2.setTag(null);
        // loadingBar is the only view executeBindings writes to, so its tag is cleared here along
        // with the root's.
        this.loadingBar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // mark everything dirty so the first rebind applies all values
        synchronized(this) {
                // 0x4 marks the first pass and lies inside mask 0x7. The bar's visibility is
                // therefore written even before any view model is supplied, and it becomes GONE
                // when there is none.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 6 is the id of the view model variable
        if (6 == variableId) {
            this.mViewModel = (ProfileViewModel) variable;
            synchronized(this) {
                // Bit 0x2 records a new view model. notifyPropertyChanged(6) tells this binding's
                // listeners about it, and requestRebind schedules executeBindings.
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else {
            // Any other id changes nothing and reports false to the caller.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(ObservableBoolean ViewModelIsLoading, int fieldId) {
        // Bit 0x1 is set only for fieldId 0, and returning true tells the caller the change
        // matters here. Any other id returns false and leaves the flags as they were.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The read and reset share the lock used by setVariable and the change callback, so a bit
        // set during this pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean viewModelIsLoading = null;
        int viewModelIsLoadingLoadingBarAndroidVisibilityViewVISIBLEViewVISIBLEViewGONE = 0;
        // The view model is read once into a local, so the whole pass works on a single object. It
        // is typed as BaseViewModel because only getIsLoading is called on it.
        BaseViewModel viewModel = mViewModel;
        boolean viewModelIsLoadingGet = false;

        // Mask 0x7 covers all three dirty bits: 0x1 when isLoading changed, 0x2 for a new view
        // model and 0x4 for the first pass.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.getIsLoading();
                }
                // Slot 0 is registered again on every such pass, so after setVariable the listener
                // moves to the new view model's ObservableBoolean.
                updateRegistration(0, viewModelIsLoading);

                // Example: with mViewModel unset, viewModelIsLoading stays null and
                // viewModelIsLoadingGet stays false, so the bar is set to GONE.
                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsLoadingGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read (viewModel.isLoading.get()) ? (View.VISIBLE) : (View.GONE)
                viewModelIsLoadingLoadingBarAndroidVisibilityViewVISIBLEViewVISIBLEViewGONE = ((viewModelIsLoadingGet) ? (View.VISIBLE) : (View.GONE));
        }
        // This uses the same mask as the block above, so visibility is written exactly when its
        // value has just been recomputed.
        if ((dirtyFlags & 0x7L) != 0) {
            this.loadingBar.setVisibility(viewModelIsLoadingLoadingBarAndroidVisibilityViewVISIBLEViewVISIBLEViewGONE);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
