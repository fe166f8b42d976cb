/*
 * Binds the print-cart screen so that its ProgressBar follows the view model's loading flag.
 * setVariable stores a CartViewModel under variable id 6 and sets dirty bit 2. Changes to the
 * watched ObservableBoolean arrive through onFieldChange and set bit 1, and the constructor's bit
 * 4 forces the first pass. executeBindings takes and clears these bits under the lock, reads
 * getIsLoading, re-registers that flag as local field 0 and shows or hides the loading bar. The
 * other mapped views go to ActivityCartBinding and are never updated here.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import app.capture.core.databinding.ActivityCartBinding;
import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.ui.print.CartViewModel;

public class PrintCartBinding extends ActivityCartBinding {
    // view id -> index in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;
    /**
     * The RelativeLayout root from slot 0, kept here because it is not passed to the parent.
     */
    public final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(2131296424, 2);
        sViewsWithIds.put(2131296605, 3);
        sViewsWithIds.put(2131296558, 4);
        sViewsWithIds.put(2131296357, 5);
        sViewsWithIds.put(2131297622, 6);
        sViewsWithIds.put(2131296606, 7);
        sViewsWithIds.put(2131297418, 8);
        sViewsWithIds.put(2131297077, 9);
        sViewsWithIds.put(2131296348, 10);
        sViewsWithIds.put(2131296577, 11);
        sViewsWithIds.put(2131296578, 12);
        sViewsWithIds.put(2131296579, 13);
        sViewsWithIds.put(2131296576, 14);
        sViewsWithIds.put(2131297021, 15);
        sViewsWithIds.put(2131296346, 16);
        sViewsWithIds.put(2131297156, 17);
    }

    public PrintCartBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 18 covers the root, slot 1 and the sixteen entries of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sViewsWithIds));
    }

    private PrintCartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves the single observable slot that executeBindings uses for
        // the loading flag. Slot 1, absent from sViewsWithIds, holds the ProgressBar.
        super(bindingComponent, root, 1, (TextView) bindings[16], (TextView) bindings[10], (CheckBox) bindings[5],
                (LinearLayout) bindings[2], (TextView) bindings[4], (TextView) bindings[14], (RelativeLayout) bindings[11],
                (RelativeLayout) bindings[12], (TextView) bindings[13], (LinearLayout) bindings[3], (TextView) bindings[7],
                (TextView) bindings[15], (LinearLayout) bindings[9], (ProgressBar) bindings[1],
                (RecyclerView) bindings[17], (TextView) bindings[8], (LinearLayout) bindings[6]);
        this.dirtyFlags = -1;

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.loadingBar.setTag(null);
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Bit 4 falls inside the mask 7 used by executeBindings, so the first pass reads the
            // view model even though neither bit 1 nor bit 2 is set.
            this.dirtyFlags = 4;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = false;
        // Only id 6 is handled. Any other id returns false, so the caller can tell the variable
        // was not applied.
        if (6 == variableId) {
            this.viewModel = (CartViewModel) value;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            // Listeners on this binding are told the variable changed, and requestRebind schedules
            // executeBindings instead of running it immediately.
            notifyPropertyChanged(6);
            super.requestRebind();
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the loading flag registered in executeBindings, is tracked. Any
        // other slot is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onFieldChangeIsLoading((ObservableBoolean) object, fieldId);
    }

    private boolean onFieldChangeIsLoading(ObservableBoolean ObservableBoolean, int fieldId) {
        // ObservableBoolean.set reports fieldId 0. Returning true makes ViewDataBinding request a
        // rebind, and bit 1 makes that pass re-read the flag.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int visibility = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means that a change arriving during
            // this pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean isLoading = null;
        BaseViewModel baseViewModel = this.viewModel;
        boolean viewModelIsLoadingGet = false;
        // Any of bits 1, 2 or 4 means the loading state may differ. For example, flags of 2 after
        // setVariable with the flag false give 2 & 7 = 2, so visibility becomes GONE and is
        // applied.
        if ((dirtyFlags & 7) != 0) {
            if (baseViewModel != null) {
                isLoading = baseViewModel.getIsLoading();
            }
            // The observer on slot 0 moves to the current ObservableBoolean, or is dropped when
            // that is null, so a replaced view model no longer triggers callbacks for its old
            // flag.
            updateRegistration(0, isLoading);
            if (isLoading != null) {
                viewModelIsLoadingGet = isLoading.get();
            }
            if ((dirtyFlags & 7) != 0) {
                if (viewModelIsLoadingGet) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // the loading bar is gone unless the view model is loading
            if (!viewModelIsLoadingGet) {
                // A null view model or null flag hides the bar too (the start value 0 is VISIBLE).
                visibility = View.GONE;
            }
        }
        // A pass with bits 1, 2 and 4 all clear leaves the bar's visibility untouched.
        if ((dirtyFlags & 7) != 0) {
            this.loadingBar.setVisibility(visibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
