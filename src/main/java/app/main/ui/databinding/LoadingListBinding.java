/*
 * Wires a layout whose FrameLayout root holds a RecyclerView and a ProgressBar. mapBindings fills
 * three slots: the two id-mapped views go to ProgressRecyclerBinding, and the root is kept here as
 * rootLayout. No variables or observables are bound, so the dirty flag only tracks the first pass.
 * The constructor sets it to 1, executeBindings clears it, and hasPendingBindings reads it.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

public class LoadingListBinding extends ProgressRecyclerBinding {
    // view id -> index in the bindings array
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    public long dirtyFlags;
    /**
     * The root view from slot 0, kept here because the parent constructor takes no argument for
     * it.
     */
    public final FrameLayout rootLayout;

    static {
        viewIndexById.put(2131297155, 1);
        viewIndexById.put(2131297109, 2);
    }

    public LoadingListBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 3 is the root plus the two entries of viewIndexById. Adding an id to the
        // map means raising this count as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, viewIndexById));
    }

    private LoadingListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast to the ProgressBar and slot 1 to the RecyclerView, matching the indices
        // placed in viewIndexById.
        super(bindingComponent, root, 0, (ProgressBar) bindings[2], (RecyclerView) bindings[1]);
        this.dirtyFlags = -1;

        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // The flag is 1 until the scheduled executeBindings resets it, so hasPendingBindings
            // is true only before that first pass.
            this.dirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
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
