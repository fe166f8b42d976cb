/*
 * Concrete binding for the list-row layout: mapBindings fills seven slots from the inflated tree,
 * six of them go to ListItemBinding2 and slot 0 is kept here as the root. The layout declares no
 * variables or expressions, so the only changing state is mDirtyFlags. The constructor sets it
 * before requestRebind, executeBindings clears it and hasPendingBindings reads it.
 */
package app.main.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class ListItemBindingImpl extends ListItemBinding2  {

    /**
     * Static table shared by all instances: mapBindings matches each key against view ids in the
     * tree and puts the matching view in the slot given by the value, here slots 1 through 6.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296970, 1);
        sViewsWithIds.put(2131297439, 2);
        sViewsWithIds.put(2131296781, 3);
        sViewsWithIds.put(2131296969, 4);
        sViewsWithIds.put(2131297433, 5);
        sViewsWithIds.put(2131296768, 6);
    }
    public long mDirtyFlags = -1L;
    public final android.widget.LinearLayout rootLayout;

    public ListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots are the six table entries plus slot 0 for the root, so each new table entry
        // needs this count raised by one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sViewsWithIds));
    }
    private ListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order; for example iconView
        // comes from slot 6 and rightLayout from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag left on the root for mapping once the views are located, leaving
        // the plain tag free.
        this.rootLayout.setTag(null);
        // Tagging the root with this binding lets later lookups on the same view return this
        // instance instead of binding it again.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // Starts dirty so that requestRebind runs one binding pass at creation.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Reports whether dirty flags are still set.
    @Override
    public boolean hasPendingBindings() {
        // The flag is read and written only under this object's lock, so this check sees the value
        // last written by the constructor or executeBindings.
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
            // After this, hasPendingBindings returns false until the flag is set again.
            mDirtyFlags = 0;
        }
    }
}
