package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.ui.edit.dressing.DressingViewModel;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds a tab bar and list; it accepts a view model variable but binds nothing from it.
 */
public class DressingBinding extends RecyclerTabBinding {

    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 and 2 are the tab layout and the list; slot 0 is the root, so the array has 3
        // entries.
        sViewsWithIds.put(2131297350, 1);
        sViewsWithIds.put(2131297159, 2);
    }

    public long dirtyFlags;
    public final LinearLayout rootLayout;

    public DressingBinding(DataBindingComponent root, View declaredRoot) {
        this(root, declaredRoot, ViewDataBinding.mapBindings(root, declaredRoot, 3, sViewsWithIds));
    }

    private DressingBinding(DataBindingComponent root, View declaredRoot, Object[] bindings) {
        // The list is in slot 2 and the tabs in slot 1, the reverse of the superclass parameter
        // order.
        super(root, declaredRoot, 0, (RecyclerView) bindings[2], (TabLayout) bindings[1]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        declaredRoot.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Bit 2 is the initial-pass bit; bit 1 would belong to the view model, which is never
            // flagged.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    // @param localFieldId the index of the observed field within the binding class.
    // @param object the object whose field changed.
    // @param fieldId the BR id of the changed property.
    // @return true if the change in the object invalidates this binding.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // @param variableId The BR id for the variable.
    // @param variableValue The variable value.
    // @return {@code true} if the variable is set, {@code false} if the variable is not in the binding or if the variable could not be set.
    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
        // Only id 6 is accepted; a value of another type fails the cast with a ClassCastException.
        if (6 == variableId) {
            // The view model is only type-checked, not stored.
            DressingViewModel viewModel = (DressingViewModel) variableValue;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing depends on the view model, so a pass only clears the flags.
            this.dirtyFlags = 0L;
        }
    }

    // @return true if there are changes that have not been bound yet.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }
}
