/*
 * Binds a progress layout whose FrameLayout root holds a TextView, two RelativeLayouts and a
 * ProgressBar. Slots 1 to 4 go to ProgressLayoutBinding2 and slot 0 stays as the root. No data
 * variables are bound, so the one dirty bit set at construction only drives a first pass that
 * clears it.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class ProgressLayoutBindingImpl extends ProgressLayoutBinding2 {

    /**
     * Four entries map view ids to slots 1 to 4, leaving slot 0 for the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296978, 1);
        sViewsWithIds.put(2131296971, 2);
        sViewsWithIds.put(2131296934, 3);
        sViewsWithIds.put(2131297108, 4);
    }

    @NonNull
    public final FrameLayout mboundView0;

    public ProgressLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 covers slots 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sViewsWithIds));
    }

    /**
     * Arguments follow the parent's order, not slot order: the TextView in slot 3 comes first and
     * the ProgressBar in slot 4 last.
     */
    private ProgressLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[1]
                , (ProgressBar) bindings[4]
        );
        // initialize components
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets the binding be retrieved later from the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Replaces the all-ones initializer, which runs after super returns, with one bit for
            // the initial pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work from construction until the first executeBindings zeroes the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // No variables exist for this layout, so nothing is stored for any id.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only the flags are reset; no view here takes bound data.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
