/*
 * Binds a layout to a PreViewNewViewModel. The constructor resolves 22 view slots, passes
 * twenty-one views to PreviewBinding and schedules a first pass. setVariable stores the view
 * model, and onFieldChange reacts to its isLoading ObservableBoolean; both only set bits in
 * mDirtyFlags under the object lock. executeBindings copies and clears those bits, then uses them
 * to decide whether to refresh the progress bar visibility, the subtitle click command, or both.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import app.common.base.core.ui.command.binding.view.ViewAdapter;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.common.base.core.ui.command.action.ActionHolder;

import androidx.databinding.DataBindingComponent;

import com.bravotra.aicapture.ui.preview.PreViewNewViewModel;
import com.bravotra.aicapture.ui.view.FlowRadioGroup;
import com.bravotra.aicapture.widget.ShadowLayout;

public class PreviewSettingsBinding extends PreviewBinding  {

    /**
     * The keyed entries fill slots 3 to 21. Slots 0, 1 and 2 are not listed here, yet they are
     * still read below as the root, a TextView and the ProgressBar.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297584, 3);
        sViewsWithIds.put(2131296452, 4);
        sViewsWithIds.put(2131297098, 5);
        sViewsWithIds.put(2131297099, 6);
        sViewsWithIds.put(2131297443, 7);
        sViewsWithIds.put(2131296942, 8);
        sViewsWithIds.put(2131297115, 9);
        sViewsWithIds.put(2131297119, 10);
        sViewsWithIds.put(2131297120, 11);
        sViewsWithIds.put(2131297121, 12);
        sViewsWithIds.put(2131297122, 13);
        sViewsWithIds.put(2131297123, 14);
        sViewsWithIds.put(2131296905, 15);
        sViewsWithIds.put(2131297118, 16);
        sViewsWithIds.put(2131297124, 17);
        sViewsWithIds.put(2131297125, 18);
        sViewsWithIds.put(2131297126, 19);
        sViewsWithIds.put(2131297116, 20);
        sViewsWithIds.put(2131297117, 21);
    }
    public final ConstraintLayout rootLayout;

    public PreviewSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // 22 slots means index 0 for the root plus 1 to 21 for the views passed up; each of those
        // is used exactly once.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sViewsWithIds));
    }
    private PreviewSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observable slot 0. executeBindings registers
        // viewModel.isLoading there, and onFieldChange routes it to onChangeViewModelIsLoading.
        // Arguments are positional and twelve are RadioButtons, so a swap would still compile; the
        // order must match the PreviewBinding constructor.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[15]
            , (FlowRadioGroup) bindings[8]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ProgressBar) bindings[2]
            , (RadioButton) bindings[9]
            , (RadioButton) bindings[20]
            , (RadioButton) bindings[21]
            , (RadioButton) bindings[16]
            , (RadioButton) bindings[10]
            , (RadioButton) bindings[11]
            , (RadioButton) bindings[12]
            , (RadioButton) bindings[13]
            , (RadioButton) bindings[14]
            , (RadioButton) bindings[17]
            , (RadioButton) bindings[18]
            , (RadioButton) bindings[19]
            , (TextView) bindings[7]
            , (ShadowLayout) bindings[3]
            );
        // subtitleText and progressBar are the two views executeBindings writes to, so their tags
        // are cleared here along with the root's.
        this.subtitleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        // Storing this binding under R.id.dataBinding lets it be looked up later from the root
        // view.
        root.setTag(R.id.dataBinding, this);
        // mark everything dirty so the first rebind applies all values
        synchronized(this) {
                // 0x4 is the first-pass bit. It lies inside both masks used in executeBindings,
                // 0x7 and 0x6, so the first pass sets both the click command and the progress
                // visibility.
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
            this.viewModel = (PreViewNewViewModel) variable;
            synchronized(this) {
                // Bit 0x2 records a new view model. It also falls inside both masks, so one
                // setVariable call refreshes the loading registration and the save command
                // together.
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else {
            // Any other id leaves all state untouched and reports false, so the caller knows this
            // binding has no such variable.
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
        // Only fieldId 0 sets bit 0x1; any other id returns false and leaves the flags unchanged.
        // Bit 0x1 lies in mask 0x7 only, so a loading change updates visibility without rebinding
        // the click command.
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
        // The copy and reset happen under the same lock that setVariable and the change callback
        // use. A change that arrives during this pass therefore sets a fresh bit that the next
        // pass will see, instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean viewModelIsLoading = null;
        int viewModelIsLoadingProgressBarAndroidVisibilityViewVISIBLEViewVISIBLEViewGONE = 0;
        PreViewNewViewModel viewModel = this.viewModel;
        boolean viewModelIsLoadingGet = false;
        ActionHolder viewModelSave = null;

        // Example: after only isLoading changes, dirtyFlags is 0x1. 0x1 & 0x7 is nonzero, so this
        // block runs, but 0x1 & 0x6 is zero, so the save command stays as it was bound.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.getIsLoading();
                }
                // Slot 0 is registered again on every such pass, so the listener follows whichever
                // ObservableBoolean the current view model returns, including a new one after
                // setVariable.
                updateRegistration(0, viewModelIsLoading);

                // With a null view model or a null isLoading the value stays false, so the bar
                // ends up GONE.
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
                viewModelIsLoadingProgressBarAndroidVisibilityViewVISIBLEViewVISIBLEViewGONE = ((viewModelIsLoadingGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.save
                    viewModelSave = viewModel.save;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Attaches the view model's save ActionHolder to subtitleText. With no view model,
            // viewModelSave is still null when it is passed here.
            ViewAdapter.onClickCommand(this.subtitleText, viewModelSave, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(viewModelIsLoadingProgressBarAndroidVisibilityViewVISIBLEViewVISIBLEViewGONE);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
