/*
 * Binds an eight-slot layout with no variables or observable fields. The constructor passes the
 * mapped views to DetailPanelBinding and schedules one pass. That pass only clears the dirty bit.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class SettingsItemBinding extends DetailPanelBinding {
    public long mDirtyFlags;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Sends views to slots 1 to 7; the root takes slot 0.
        viewIds.put(2131297550, 1);
        viewIds.put(2131296709, 2);
        viewIds.put(2131296707, 3);
        viewIds.put(2131296655, 4);
        viewIds.put(2131296493, 5);
        viewIds.put(2131296414, 6);
        viewIds.put(2131296542, 7);
    }

    public SettingsItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, viewIds));
    }

    // The layout's views are mapped first so they can be handed to the superclass
    private SettingsItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots go in as 6, 5, 7, 4, 3, 2, 1, 0, following the superclass parameters. The root
        // RelativeLayout in slot 0 comes last, and the 0 count means no field is observed.
        super(bindingComponent, view, 0, (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[7],
                (TextView) bindings[4], (TextView) bindings[3], (ImageView) bindings[2], (TextView) bindings[1],
                (RelativeLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        // Clears the tag on the superclass's container view.
        this.container.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 holds hasPendingBindings true until executeBindings clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object value) {
        // Accepts every variable id but stores nothing.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
