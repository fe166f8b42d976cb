/*
 * Binds an add-address form to an AddAddressViewModel so that the progress bar is shown only while
 * the view model's isLoading observable is true. The constructor collects the inflated views into
 * a slot array, passes them to the base class, tags the root with this binding, marks a full bind
 * pending and requests a rebind. setVariable (new view model) and onFieldChange (isLoading
 * flipped) only set bits in mDirtyFlags. executeBindings later takes and clears those bits,
 * re-registers the observable and applies VISIBLE or GONE. Because the callback paths and
 * executeBindings share mDirtyFlags, every read and write of it is synchronized on this.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.ui.address.AddAddressViewModel;

import androidx.databinding.DataBindingComponent;

public class AddAddressBindingImpl extends AddAddressBinding  {

    /**
     * Maps each view id to its slot in the bindings array read by the private constructor. Slots 0
     * (rootLayout) and 1 (progressBar) are not listed here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout, 2);
        sViewsWithIds.put(R.id.tvEmailCountryCode, 3);
        sViewsWithIds.put(2131297259, 4);
        sViewsWithIds.put(R.id.customeTopBar, 5);
        sViewsWithIds.put(R.id.space, 6);
        sViewsWithIds.put(R.id.btnSave, 7);
        sViewsWithIds.put(R.id.btnReset, 8);
        sViewsWithIds.put(R.id.tvSetAsDefault, 9);
    }

    public final android.widget.RelativeLayout rootLayout;

    public AddAddressBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 10 is the array length, giving slots 0 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sViewsWithIds));
    }
    private AddAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable, isLoading, is watched, and it is
        // registered at index 0 in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Switch) bindings[6]
            , (android.widget.EditText) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        // Stores this binding on the root view under the data-binding tag id, so the binding can
        // be found again from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // Only the initial bit is set here, which is still inside the 0x7 mask, so the
                // first executeBindings computes the visibility even before a view model is set.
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
            this.mViewModel = (AddAddressViewModel) variable;
            synchronized(this) {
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
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the binding dirty and returns true. Other field ids return false.
     */
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;
        BaseViewModel viewModel = mViewModel;
        boolean viewModelIsLoadingGet = false;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.getIsLoading();
                }
                // Re-registering on every pass moves the listener to the observable of the current
                // view model after setVariable swaps it.
                updateRegistration(0, viewModelIsLoading);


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
                // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
                viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: isLoading true gives VISIBLE. A null view model or a null observable leaves
        // viewModelIsLoadingGet false and gives GONE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.progressBar.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        }
    }

    // 0x1: isLoading changed, 0x2: view model set, 0x4: initial full bind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
