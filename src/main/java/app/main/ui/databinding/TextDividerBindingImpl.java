package app.main.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

/**
 * Binding for a layout with a root RelativeLayout, one TextView and one plain View; it has no
 * variables and no expressions.
 */
public class TextDividerBindingImpl extends TextViewBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Values are slots in the bindings array; slot 0 is the root, so entries run from 1 up to
        // the count passed to mapBindings minus one.
        sViewsWithIds.put(2131297621, 1);
        sViewsWithIds.put(2131297302, 2);
    }
    public long mDirtyFlags = -1L;
    public final android.widget.RelativeLayout rootLayout;

    public TextDividerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 3 covers the root plus the two mapped views; it must grow whenever an entry is
        // added to sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sViewsWithIds));
    }
    private TextDividerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed before slot 1 because the superclass takes its views in its own
        // parameter order, not in slot order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tagging the root with this binding lets later lookups on the view return this instance.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // Starts dirty so that the first pass through requestRebind runs the binding step once
                // before clearing the flags.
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
