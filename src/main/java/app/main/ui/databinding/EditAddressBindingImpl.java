/*
 * Binds a layout made of a root RelativeLayout, a list and a button, passing the button and the
 * list up to ButtonListBinding. It accepts a view model under variable id 6 but binds nothing to
 * it, so each rebind only clears the dirty flags.
 */
package app.main.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.library.R;

import com.bravotra.aicapture.ui.address.EditAddressViewModel;

import androidx.databinding.DataBindingComponent;

public class EditAddressBindingImpl extends ButtonListBinding {

    // layout view ids mapped to their index in the bindings array
    public static final android.util.SparseIntArray sViewIdMap = new android.util.SparseIntArray();
    static {
        sViewIdMap.put(2131297162, 1);
        sViewIdMap.put(2131296343, 2);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public EditAddressBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 3 slots: slot 0 holds the root, and slots 1 and 2 hold the views whose
        // ids are keys in sViewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sViewIdMap));
    }
    private EditAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // 0x2 is the only flag set, and the flag mapping lists it against null, so
                // hasPendingBindings reports true until the first executeBindings pass clears it.
                mDirtyFlags = 0x2L;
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
            // the view model is only type-checked; no view is bound to it
            EditAddressViewModel ViewModel = (EditAddressViewModel) variable;
        }
        else {
            // Any other id returns false, which tells the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
