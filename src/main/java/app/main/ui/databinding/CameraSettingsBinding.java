/*
 * Binds a settings layout with a ConstraintLayout root, six ImageViews, four RelativeLayouts and
 * five TextViews, and hands every view to HomeFragmentBinding2 fields. mapBindings fills a
 * sixteen-slot array once using sViewsWithIds. The private constructor passes those slots in the
 * order the parent's constructor expects, which is not slot order. No variables are bound, so the
 * dirty flags only record the first pass requested at construction, and executeBindings clears
 * them.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class CameraSettingsBinding extends HomeFragmentBinding2 {

    /**
     * Fifteen entries map view ids to slots 1 to 15; slot 0, the root, has no entry here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131297549, 1);
        sViewsWithIds.put(2131296786, 2);
        sViewsWithIds.put(2131296777, 3);
        sViewsWithIds.put(2131297196, 4);
        sViewsWithIds.put(2131296808, 5);
        sViewsWithIds.put(2131297461, 6);
        sViewsWithIds.put(2131297198, 7);
        sViewsWithIds.put(2131296831, 8);
        sViewsWithIds.put(2131297483, 9);
        sViewsWithIds.put(2131297189, 10);
        sViewsWithIds.put(2131296794, 11);
        sViewsWithIds.put(2131297446, 12);
        sViewsWithIds.put(2131297201, 13);
        sViewsWithIds.put(2131296843, 14);
        sViewsWithIds.put(2131297520, 15);
    }

    public CameraSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 16 is the highest slot, 15, plus one for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sViewsWithIds));
    }

    /**
     * The casts follow the parent's parameter order, e.g. the first ImageView argument is slot 3
     * and the second is slot 2; reordering either list without the other puts views in the wrong
     * fields or throws ClassCastException.
     */
    private CameraSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes in as a named parent field, which is why layoutRoot is already set when its
        // tag is cleared below.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
                , (ImageView) bindings[11]
                , (ImageView) bindings[5]
                , (ImageView) bindings[8]
                , (ImageView) bindings[14]
                , (RelativeLayout) bindings[10]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[13]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[12]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[15]
                , (TextView) bindings[1]
        );
        // initialize components
        this.layoutRoot.setTag(null);
        // Lets the binding be found again from the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Overwrites the all-ones initializer, which runs after super returns, with one bit
            // for the initial pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the constructor's 0x1, counts as pending until
            // executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids exist for this layout, so nothing is stored whichever id or value is
        // passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears the flags under the same lock that hasPendingBindings reads them with, so the
            // two never see a half-updated value.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
