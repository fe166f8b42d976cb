/*
 * Binds a layout with a FrameLayout root that holds an image, two text views, a radio group with
 * two buttons, a progress bar and another text view. mapBindings fills nine slots: slots 1 to 8 go
 * to RadioFilterBinding and slot 0 is kept as rootLayout. No data is bound; the dirty flag set
 * before requestRebind is cleared by the executeBindings pass, and hasPendingBindings reports its
 * state.
 */
package app.main.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class RadioProgressBindingImpl extends RadioFilterBinding  {

    /**
     * Eight entries for slots 1 to 8; a ninth mapped view would need both an entry here and a
     * larger count below.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296809, 1);
        sViewsWithIds.put(2131297474, 2);
        sViewsWithIds.put(2131297473, 3);
        sViewsWithIds.put(2131297178, 4);
        sViewsWithIds.put(2131297145, 5);
        sViewsWithIds.put(2131297144, 6);
        sViewsWithIds.put(2131296447, 7);
        sViewsWithIds.put(2131297109, 8);
    }
    public long mDirtyFlags = -1L;
    public final android.widget.FrameLayout rootLayout;

    public RadioProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots are slot 0 for the root plus the eight table entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sViewsWithIds));
    }
    private RadioProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order differs from slot order: the first argument is the TextView
        // in slot 7 and the second the ImageView in slot 1, and the two RadioButtons come from
        // slots 6 and then 5.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the marker tag left on the root for mapping, now that the views are located.
        this.rootLayout.setTag(null);
        // Tags the root with this binding so later lookups on the view find this instance.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // Dirty at construction so the first pass through requestRebind runs before the flags
                // are cleared.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Reports whether dirty flags are still set.
    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the writes in the constructor and executeBindings.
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
        // Runs inside the rebind pass that requestRebind schedules; with nothing to bind,
        // resetting the flag is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
