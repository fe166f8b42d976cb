/*
 * Binds a layout holding a check box and a text view, with no variables or expressions.
 * Construction maps three slots, hands slots 1 and 2 to the superclass, registers this binding on
 * the root and queues one rebind. That rebind only clears the dirty bits, so hasPendingBindings is
 * true until it runs and false afterwards.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class CheckItemBindingImpl extends CheckBoxItemBinding  {

    // view ids without a binding expression, mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so only the two child views need id entries here.
        sViewsWithIds.put(2131296480, 1);
        sViewsWithIds.put(2131297530, 2);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CheckItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sViewsWithIds));
    }
    private CheckItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // The field initializer has already set all bits; narrowing them to 0x1 still leaves
            // the binding pending until executeBindings runs.
            this.mDirtyFlags = 0x1L;
        }
        this.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
