package app.main.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

/**
 * Binding for a layout with a root RelativeLayout and one TextView; it has no variables.
 */
public class SingleTextBindingImpl extends ItemTitleBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is the only child slot; slot 0 stays reserved for the root layout.
        sViewsWithIds.put(2131297429, 1);
    }
    public long mDirtyFlags = -1L;
    public final android.widget.RelativeLayout rootLayout;

    public SingleTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A count of 2 means root plus one view and has to match the largest slot in sViewsWithIds
        // plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sViewsWithIds));
    }
    private SingleTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding on the root so the view can be mapped back to it.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // The single dirty bit forces one binding pass from requestRebind, which clears it
                // again in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Reports whether dirty flags are still set.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Every variable id is accepted.
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    // No observed fields to react to.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Nothing is bound; only the dirty flags are cleared.
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
