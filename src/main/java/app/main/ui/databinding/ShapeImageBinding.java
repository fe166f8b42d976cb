/*
 * Binds a three-view layout. mapBindings fills slots 1 and 2 from viewIndexById and slot 0 with
 * the root. All three, root included, go straight to ItemAvatarBinding's constructor, so this
 * class declares no rootLayout of its own. Rebinding only raises and clears dirtyFlags.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.google.android.material.imageview.ShapeableImageView;

public class ShapeImageBinding extends ItemAvatarBinding
{

    public static final SparseIntArray viewIndexById;

    static
    {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131296824, 1);
        viewIndexById.put(2131296438, 2);
    }

    public long dirtyFlags;

    public ShapeImageBinding(DataBindingComponent dataBindingComponent, View view)
    {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, viewIndexById));
    }

    // Views are mapped once and handed on to the superclass.
    private ShapeImageBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings)
    {
        // Slot 2 is the ImageButton, 1 the ShapeableImageView and 0 the ConstraintLayout root.
        super(dataBindingComponent, view, 0, (ImageButton)bindings[2], (ShapeableImageView)bindings[1], (ConstraintLayout)bindings[0]);
        dirtyFlags = -1L;
        // rootLayout is inherited. Its tag is cleared before the outer view is tagged with this
        // binding under the library's dataBinding id.
        rootLayout.setTag(null);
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
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)
    {
        boolean value = true;
        // Reports any variable as handled without keeping it.
        return value;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

}
