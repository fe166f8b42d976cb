/*
 * Concrete binding for the system permission layout. The public constructor maps the inflated tree
 * into an array, and the private one hands six entries to the base class and tags the root.
 * Because the layout has no variables, the rebind requested at construction only clears the dirty
 * flag.
 */
package common.core.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

/**
 * The activity_sys_permission binding: it has no variables, so it only maps the views of the
 * layout.
 */
public class ActivitySysPermissionBindingImpl extends ActivitySysPermissionBinding {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds mboundView0, so the mapped
     * slots run from 1 to 6.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.bravotra.aicapture.R.id.menu_camera_to_setting, 1);
        sViewsWithIds.put(com.bravotra.aicapture.R.id.tv_camera_is, 2);
        sViewsWithIds.put(com.bravotra.aicapture.R.id.iv_camera, 3);
        sViewsWithIds.put(com.bravotra.aicapture.R.id.menu_album_to_setting, 4);
        sViewsWithIds.put(com.bravotra.aicapture.R.id.tv_album_is, 5);
        sViewsWithIds.put(com.bravotra.aicapture.R.id.iv_ablum, 6);
    }

    @NonNull
    public final LinearLayout mboundView0;

    public ActivitySysPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size, slot 0 plus the six mapped ids; adding an entry to sViewsWithIds
        // needs a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sViewsWithIds));
    }

    private ActivitySysPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not passed in slot order: the camera icon is slot 3 and its text is slot 2,
        // because the base constructor takes the icon before the text. Storage works the same way,
        // with 6 before 5.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[3]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[4]
                , (ImageView) bindings[6]
                , (TextView) bindings[5]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, so a later lookup of the binding
        // from the root view finds this object.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The mDirtyFlags initializer has already run by this point; this replaces its
            // all-ones value with 0x1, marking only the initial bind as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With nothing to bind, clearing the flags is the whole job, and it makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }

    // 0x1: initial bind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
