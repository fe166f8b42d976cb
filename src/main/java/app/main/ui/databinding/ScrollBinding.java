/*
 * Binds a layout whose only bound view is its root ScrollView. mapBindings gets size 1 and no
 * index map, so only the root lands in slot 0. Nothing else is bound, so rebinding only sets and
 * clears dirtyFlags.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class ScrollBinding extends ViewBindingBase
{

    public final ScrollView rootScroll;

    public long dirtyFlags;

    public ScrollBinding(DataBindingComponent dataBindingComponent, View view)
    {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null));
    }

    // Views are mapped once before the superclass is set up.
    private ScrollBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings)
    {
        // No child views go to ViewBindingBase, only the component, the root view and a local
        // field count of 0.
        super(dataBindingComponent, view, 0);
        dirtyFlags = -1L;
        rootScroll = (ScrollView)bindings[0];
        rootScroll.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this)
        {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void executeBindings()
    {
        synchronized (this)
        {
            // Reset under the same lock that hasPendingBindings reads, so it reports false
            // afterwards.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)
    {
        boolean value = true;
        return value;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

}
