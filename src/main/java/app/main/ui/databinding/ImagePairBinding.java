/*
 * Holds two ImageViews under a RelativeLayout root and binds no data. The constructor maps three
 * slots, clears the root's tag, stores the binding on the root and schedules one pass.
 * executeBindings completes that pass by resetting the flag that hasPendingBindings checks.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

public class ImagePairBinding extends DualImageBinding {

    // View ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296519, 1);
        sViewsWithIds.put(2131297082, 2);
    }

    public final RelativeLayout rootLayout;

    public long mDirtyFlags = -1L;

    public ImagePairBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0 from its binding tag and the two id-map entries at 1 and 2,
        // passed to the superclass in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sViewsWithIds));
    }

    private ImagePairBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0, (ImageView) views[1], (ImageView) views[2]);

        this.rootLayout = (RelativeLayout) views[0];
        this.rootLayout.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }

        // The pass is scheduled even with nothing to bind, so that executeBindings clears the
        // pending flag set just above.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value.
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
