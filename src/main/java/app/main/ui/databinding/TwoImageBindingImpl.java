/*
 * Binds a three-view layout. mapBindings fills slots 1 and 2 from viewIndexById and slot 0 with
 * the root. The two ImageViews go to TwoImageBinding's constructor in slot order, and the root is
 * kept as rootLayout. No variables are bound, so rebinding only sets and clears dirtyFlags.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class TwoImageBindingImpl extends TwoImageBinding
{

    public final ConstraintLayout rootLayout;
    /**
     * Two keys map to slots 1 and 2, which is why mapBindings gets a size of 3.
     */
    public static final SparseIntArray viewIndexById;

    static
    {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131296810, 1);
        viewIndexById.put(2131296817, 2);
    }

    public long dirtyFlags;

    public TwoImageBindingImpl(DataBindingComponent dataBindingComponent, View view)
    {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, viewIndexById));
    }

    // Views are mapped once and handed on to the superclass.
    private TwoImageBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings)
    {
        super(dataBindingComponent, view, 0, (ImageView)bindings[1], (ImageView)bindings[2]);
        dirtyFlags = -1L;
        rootLayout = (ConstraintLayout)bindings[0];
        rootLayout.setTag(null);
        // Tags the given view with this binding under the library's dataBinding id, after the
        // root's own tag is cleared.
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
            // Cleared under the lock, so a concurrent hasPendingBindings sees either 1 or 0, never
            // a partial write.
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
