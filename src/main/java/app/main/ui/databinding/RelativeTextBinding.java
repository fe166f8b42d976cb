/*
 * Binds a four-view layout. mapBindings fills an array via viewIndexById, slots 1 to 3 go to
 * RelativeImageBinding's constructor, and slot 0, the root, is kept as rootLayout. With no
 * variables or observable fields, the rebind cycle only raises and clears dirtyFlags.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class RelativeTextBinding extends RelativeImageBinding
{

    public final LinearLayout rootLayout;
    public static final SparseIntArray viewIndexById;

    static
    {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131296344, 1);
        viewIndexById.put(2131296945, 2);
        viewIndexById.put(2131296345, 3);
    }

    public long dirtyFlags;

    public RelativeTextBinding(DataBindingComponent dataBindingComponent, View view)
    {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, viewIndexById));
    }

    // Views are mapped once and handed on to the superclass.
    private RelativeTextBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings)
    {
        // Slot 1 is the RelativeLayout, 3 the TextView and 2 the ImageView. This order differs
        // from viewIndexById's listing, so the two must change together.
        super(dataBindingComponent, view, 0, (RelativeLayout)bindings[1], (TextView)bindings[3], (ImageView)bindings[2]);
        dirtyFlags = -1L;
        rootLayout = (LinearLayout)bindings[0];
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
            // True from construction until the first executeBindings, because the constructor sets
            // the flags to 1.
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
        // Any id is reported as handled and the value is dropped.
        boolean value = true;
        return value;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

}
