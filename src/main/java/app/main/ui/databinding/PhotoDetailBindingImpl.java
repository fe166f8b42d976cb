/*
 * Binds the photo-detail layout: the constructor maps 20 views into the superclass fields, and
 * loadingBar's visibility follows the view model's isLoading flag. setVariable stores the view
 * model, and executeBindings reads isLoading and registers for its changes in slot 0.
 * onFieldChange marks later changes so that the same pass runs again. invalidateAll resets the
 * flags to 0x4 alone rather than setting every bit.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.library.R;

import com.bravotra.aicapture.ui.EPhotoDetailViewModel;

import androidx.databinding.DataBindingComponent;

/**
 * Shows loadingBar only while the view model's isLoading is true; no other view is bound.
 */
public class PhotoDetailBindingImpl extends PhotoDetailBinding {

    // layout view ids mapped to their index in the bindings array
    public static final android.util.SparseIntArray sViewIdMap = new android.util.SparseIntArray();
    static {
        sViewIdMap.put(2131297335, 2);
        sViewIdMap.put(2131296570, 3);
        sViewIdMap.put(2131296416, 4);
        sViewIdMap.put(2131297625, 5);
        sViewIdMap.put(2131297624, 6);
        sViewIdMap.put(2131297087, 7);
        sViewIdMap.put(2131296707, 8);
        sViewIdMap.put(2131297620, 9);
        sViewIdMap.put(2131296560, 10);
        sViewIdMap.put(2131296412, 11);
        sViewIdMap.put(2131296417, 12);
        sViewIdMap.put(2131296568, 13);
        sViewIdMap.put(2131296569, 14);
        sViewIdMap.put(2131296699, 15);
        sViewIdMap.put(2131297054, 16);
        sViewIdMap.put(2131297209, 17);
        sViewIdMap.put(2131296437, 18);
        sViewIdMap.put(2131297075, 19);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public PhotoDetailBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 20 slots: 0 for the root, 2 to 19 from sViewIdMap, and 1, which is absent
        // from the map's values, for loadingBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sViewIdMap));
    }
    private PhotoDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields watched; only isLoading, in local slot 0, ever
        // uses it.
        super(bindingComponent, root, 1
            , (TextView) bindings[11]
            , (View) bindings[4]
            , (View) bindings[12]
            , (TextView) bindings[18]
            , (TextView) bindings[10]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[3]
            , (TextView) bindings[15]
            , (TextView) bindings[8]
            , (TextView) bindings[16]
            , (TextView) bindings[19]
            , (ImageView) bindings[7]
            , (ProgressBar) bindings[1]
            , (RelativeLayout) bindings[17]
            , (ImageView) bindings[2]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.loadingBar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so the first pass sets loadingBar's visibility
                // even with no view model; in that case the bar is GONE.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops any pending 0x1 or 0x2 bits, but 0x4 alone still
                // passes the 0x7 test, so the next pass re-reads everything.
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
        if (6 == variableId) {
            this.viewModel = (EPhotoDetailViewModel) variable;
            synchronized(this) {
                // Like 0x4, 0x2 passes the 0x7 mask, so the next pass reads isLoading from the new
                // view model and moves the registration to it.
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only slot 0 is registered, so changes reported from any other slot are ignored.
        if (localFieldId != 0) {
            return false;
        }
        ObservableBoolean ViewModelIsLoading = (ObservableBoolean) object;
        // Only fieldId 0 marks the binding dirty; any other field id returns false and no rebind
        // follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    changed = true;
            }
        }
        return changed;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change that arrives during the
            // pass sets new bits and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        com.bravotra.aicapture.base.ui.BaseViewModel viewModel = this.viewModel;
        int viewModelIsLoadingGetValueViewModelVISIBLEViewModelGONE = 0;
        boolean viewModelIsLoadingGetValue = false;

        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.isLoading
                viewModelIsLoading = viewModel.getIsLoading();
            }
            // Slot 0 links isLoading's callbacks to onFieldChange; a null here, from a missing
            // view model or a missing isLoading, removes the earlier registration.
            updateRegistration(0, viewModelIsLoading);

            if (viewModelIsLoading != null) {
                // read the current value of viewModel.isLoading
                viewModelIsLoadingGetValue = viewModelIsLoading.get();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsLoadingGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
            viewModelIsLoadingGetValueViewModelVISIBLEViewModelGONE = ((viewModelIsLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: isLoading true gives VISIBLE; false, or no view model at all, gives GONE, which
        // also frees the bar's layout space.
        if ((dirtyFlags & 0x7L) != 0) {
            this.loadingBar.setVisibility(viewModelIsLoadingGetValueViewModelVISIBLEViewModelGONE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.isLoading.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.isLoading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
