/*
 * Binds a layout whose only view is its root FrameLayout, which is passed to FrameBinding as
 * frameLayout. It accepts a click-listener variable without applying it. dirtyFlags tracks pending
 * work: it is 0x2 after construction or invalidateAll and 0 after executeBindings.
 */
package app.main.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class ClickableFrameBinding extends FrameBinding  {

    public long dirtyFlags = -1L;

    public ClickableFrameBinding(DataBindingComponent bindingComponent, View root) {
        // One slot and a null id table mean mapBindings returns only the root, at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null));
    }
    private ClickableFrameBinding(DataBindingComponent bindingComponent, View root, Object _bindings[]) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) _bindings[0]
        );
        // Clears the plain tag on the root once it is mapped; the next line stores the binding
        // under the data-binding tag key, which a plain setTag does not affect.
        this.frameLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // the click listener variable (id 2) is accepted but not bound to any view
        if (2 == variableId) {
            android.view.View.OnClickListener listener = (android.view.View.OnClickListener) variable;
        }
        else {
            // Any other id returns false, telling the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
