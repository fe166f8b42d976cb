/*
 * Builds the info-row binding from an inflated root. mapBindings walks the view tree into a
 * three-slot array: slot 0 is the root container, and slots 1 and 2 are the views whose ids are in
 * viewIndexById. The private constructor casts these slots into the base fields. No variables or
 * observable fields are bound, so the dirty flag only records that the first pass is still
 * pending.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class BaseInfoRowBindingImpl extends BaseInfoRowBinding {
    // view id -> index in the bindings array
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexById.put(2131297549, 1);
        viewIndexById.put(2131297449, 2);
    }

    public BaseInfoRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, viewIndexById));
    }

    private BaseInfoRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes the title and slot 1 the value, so the indices in the static map decide
        // which TextView is which.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1]);
        this.dirtyFlags = -1;

        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Flag 1 marks the initial pass as pending. requestRebind then schedules
            // executeBindings, which resets the flag to 0, and from then on hasPendingBindings
            // returns false.
            this.dirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Nothing is stored for any id, yet every call reports the variable as handled.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
