/*
 * Wires a five-view layout to typed fields. ViewDataBinding.mapBindings fills an array using
 * viewIndexById, and the private constructor casts slots 1 to 4 into ConfirmDialogBinding's
 * constructor. Slot 0 is kept as rootLayout. No variables are bound, so a rebind only sets and
 * clears dirtyFlags.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class ButtonPanelBinding extends ConfirmDialogBinding
{

    public final LinearLayout rootLayout;
    public static final SparseIntArray viewIndexById;

    static
    {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131297489, 1);
        viewIndexById.put(2131296432, 2);
        viewIndexById.put(2131297094, 3);
        viewIndexById.put(2131296458, 4);
    }

    public long dirtyFlags;

    public ButtonPanelBinding(DataBindingComponent dataBindingComponent, View view)
    {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, viewIndexById));
    }

    // Views are mapped once and handed on to the superclass.
    private ButtonPanelBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings)
    {
        // Slots reach the superclass out of order: 2 and 4 are Buttons, 3 is a View and 1 is the
        // TextView. Any edit to viewIndexById must be matched by these casts.
        super(dataBindingComponent, view, 0, (Button)bindings[2], (Button)bindings[4], (View)bindings[3], (TextView)bindings[1]);
        dirtyFlags = -1L;
        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this)
        {
            // Raised under the lock before requestRebind, so hasPendingBindings stays true until
            // executeBindings clears it.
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
        // Accepts any variable id and value without storing either.
        boolean value = true;
        return value;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

}
