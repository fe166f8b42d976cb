/*
 * Holds ten mapped views of a list item, one ImageView, two LinearLayouts and seven TextViews,
 * under a LinearLayout root, and binds no data. Construction fills an eleven-slot array, hands the
 * views to the superclass, registers the binding on the root and schedules a single pass.
 * executeBindings then just clears the pending flag.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

public class PhotoSpecListBinding extends BaseItemBinding {

    // View ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296709, 1);
        sViewsWithIds.put(2131296886, 2);
        sViewsWithIds.put(2131296707, 3);
        sViewsWithIds.put(2131297106, 4);
        sViewsWithIds.put(2131296655, 5);
        sViewsWithIds.put(2131296493, 6);
        sViewsWithIds.put(2131296414, 7);
        sViewsWithIds.put(2131296880, 8);
        sViewsWithIds.put(2131296542, 9);
        sViewsWithIds.put(2131296491, 10);
    }

    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public PhotoSpecListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 from its binding tag and the ten id-map entries at 1 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sViewsWithIds));
    }

    private PhotoSpecListBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // The order follows the superclass's parameters, not the slot numbers: slot 7 goes first
        // and slot 4 last.
        super(bindingComponent, root, 0, (TextView) views[7], (TextView) views[10], (TextView) views[6],
                (TextView) views[9], (TextView) views[5], (TextView) views[3], (ImageView) views[1],
                (LinearLayout) views[8], (LinearLayout) views[2], (TextView) views[4]);

        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        synchronized (this) {
            // Bit 0x1 marks the initial pass; hasPendingBindings reports true until
            // executeBindings resets the flags to zero.
            this.mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing the value, as this class has no variable fields.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
