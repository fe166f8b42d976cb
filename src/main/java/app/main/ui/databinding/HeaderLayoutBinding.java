/*
 * Binds a four-slot layout with no variables or observable fields. The constructor maps the tree,
 * passes slots 1 to 3 to ItemTextBinding and schedules one pass. That pass only clears the dirty
 * bit.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class HeaderLayoutBinding extends ItemTextBinding {
    public long mDirtyFlags;
    public final LinearLayout rootLayout;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Sends views to slots 1 to 3; slot 0 is the root.
        viewIds.put(2131296809, 1);
        viewIds.put(2131297513, 2);
        viewIds.put(2131297542, 3);
    }

    public HeaderLayoutBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, viewIds));
    }

    // The layout's views are mapped first so they can be handed to the superclass
    private HeaderLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 means no observable fields are tracked, so onFieldChange has nothing to handle.
        super(bindingComponent, view, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings true until the first executeBindings clears it.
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
        // Reports any variable as taken but keeps nothing, since this layout binds no values.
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
