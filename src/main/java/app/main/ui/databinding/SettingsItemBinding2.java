package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

/**
 * Binding with no variables: it caches views through the superclass and only clears its dirty
 * state when executed.
 */
public class SettingsItemBinding2 extends ItemInfoBinding {

    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 7 belong to child views; slot 0 is the root, which is why the array below has
        // 8 entries.
        sViewsWithIds.put(2131296579, 1);
        sViewsWithIds.put(2131296575, 2);
        sViewsWithIds.put(2131296886, 3);
        sViewsWithIds.put(2131297021, 4);
        sViewsWithIds.put(2131296346, 5);
        sViewsWithIds.put(2131296880, 6);
        sViewsWithIds.put(2131296627, 7);
    }

    public long dirtyFlags;

    public SettingsItemBinding2(DataBindingComponent root, View declaredRoot) {
        // The size 8 must stay one more than the highest index in sViewsWithIds.
        this(root, declaredRoot, ViewDataBinding.mapBindings(root, declaredRoot, 8, sViewsWithIds));
    }

    private SettingsItemBinding2(DataBindingComponent root, View declaredRoot, Object[] bindings) {
        // Slot 0, the root, is passed on as the RelativeLayout argument, and its tag is cleared
        // through containerLayout below.
        super(root, declaredRoot, 0, (TextView) bindings[5], (TextView) bindings[2], (RelativeLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[7], (View) bindings[6], (LinearLayout) bindings[3], (TextView) bindings[4]);
        this.dirtyFlags = -1L;
        this.containerLayout.setTag(null);
        declaredRoot.setTag(R.id.dataBinding, this);
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    // @param localFieldId the index of the observed field within the binding class.
    // @param object the object whose field changed.
    // @param fieldId the BR id of the changed property.
    // @return true if the change in the object invalidates this binding.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // @param variableId The BR id for the variable.
    // @param variableValue The variable value.
    // @return {@code true} if the variable is set, {@code false} if the variable is not in the binding or if the variable could not be set.
    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        // Every variable id is reported as set, though nothing is stored.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; nothing else is bound.
            this.dirtyFlags = 0L;
        }
    }

    // @return true if there are changes that have not been bound yet.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }
}
