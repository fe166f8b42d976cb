/*
 * Binds a layout that has no variables: the constructor finds the root view and four views with
 * ids in one pass, hands the views with ids to the superclass, marks a first bind as pending and
 * schedules it. The dirty flags are the only state. executeBindings clears them and
 * hasPendingBindings reads them, both under the object's lock, since there is no value to push
 * into the views.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import common.core.app.databinding.ActivitySettingBinding;

/**
 * The activity_setting binding that the layout mapper makes: it has no variables, so it only maps
 * the views of the layout.
 */
public class ProgressLayoutBinding extends ActivitySettingBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. No id takes slot 0, which
     * holds the root, so the ids use slots 1 to 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.bravotra.aicapture.R.id.menu_sys_permission, 1);
        sViewsWithIds.put(com.bravotra.aicapture.R.id.menu_logout, 2);
        sViewsWithIds.put(com.bravotra.aicapture.R.id.login_out, 3);
        sViewsWithIds.put(com.bravotra.aicapture.R.id.progressBar, 4);
    }

    @NonNull
    public final FrameLayout mboundView0;

    public ProgressLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: the root plus the four ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sViewsWithIds));
    }

    private ProgressLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own parameter order, which is slots 2, 4, 3 and 1,
        // not the order of the id table.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[2]
                , (ProgressBar) bindings[4]
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[1]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets the binding be looked up again from its root view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Starts with the initial-bind bit set, so hasPendingBindings is true until
            // executeBindings runs. This replaces the all-ones value that the field initializer
            // set just after the super call.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // 0x1: initial bind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
