/*
 * Binds a thirteen-slot layout with no variables or observable fields. The constructor passes the
 * mapped views to MainContentBinding and schedules a pass. That pass only clears the dirty bit.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

public class HomeTabBinding extends MainContentBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // Sends views to slots 1 to 12. Slot 0 is the root and is not listed here.
        viewIds.put(2131296897, 1);
        viewIds.put(2131297191, 2);
        viewIds.put(2131296834, 3);
        viewIds.put(2131297459, 4);
        viewIds.put(2131297460, 5);
        viewIds.put(2131297219, 6);
        viewIds.put(2131296915, 7);
        viewIds.put(2131297202, 8);
        viewIds.put(2131296835, 9);
        viewIds.put(2131297523, 10);
        viewIds.put(2131297524, 11);
        viewIds.put(2131297223, 12);
    }

    public HomeTabBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, viewIds));
    }

    // The layout's views are mapped first so they can be handed to the superclass
    private HomeTabBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. The root in slot 0 is
        // passed fourth, as a LinearLayout, so a root of another type fails the cast. The 0 means
        // no observable fields are tracked.
        super(bindingComponent, view, 0, (ImageView) bindings[3], (ImageView) bindings[9], (LinearLayout) bindings[1],
                (LinearLayout) bindings[0], (LinearLayout) bindings[7], (RelativeLayout) bindings[2],
                (RelativeLayout) bindings[8], (RecyclerView) bindings[6], (RecyclerView) bindings[12],
                (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[10], (TextView) bindings[11]);
        this.mDirtyFlags = -1L;
        // Clears the tag on the secondPanel view from the superclass.
        this.secondPanel.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 makes hasPendingBindings return true until the first executeBindings runs.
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
