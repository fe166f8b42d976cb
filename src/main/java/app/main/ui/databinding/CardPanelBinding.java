/*
 * Maps a card layout's five views into typed fields. mapBindings puts the view for each
 * viewIndexById key at its paired slot. Slots 1 to 4 go to SidedCardBinding's constructor and slot
 * 0 becomes rootLayout. No variables or observable fields are bound, so executeBindings only
 * resets dirtyFlags.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.solnero.widget.SidedView;

public class CardPanelBinding extends SidedCardBinding
{

    public final ConstraintLayout rootLayout;
    /**
     * Keys map to slots 1 to 4. Slot 0 is the root, which is why mapBindings is given an array
     * size of 5.
     */
    public static final SparseIntArray viewIndexById;

    static
    {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131296471, 1);
        viewIndexById.put(2131296415, 2);
        viewIndexById.put(2131296896, 3);
        viewIndexById.put(2131296430, 4);
    }

    public long dirtyFlags;

    public CardPanelBinding(DataBindingComponent dataBindingComponent, View view)
    {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, viewIndexById));
    }

    // Views are mapped once and handed on to the superclass.
    private CardPanelBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings)
    {
        // Slot 2 is the SidedView, 4 the AppCompatTextView, 1 the CardView and 3 the
        // LinearLayoutCompat. A slot whose view has another type throws ClassCastException while
        // the binding is built.
        super(dataBindingComponent, view, 0, (SidedView)bindings[2], (AppCompatTextView)bindings[4], (CardView)bindings[1], (LinearLayoutCompat)bindings[3]);
        dirtyFlags = -1L;
        rootLayout = (ConstraintLayout)bindings[0];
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
        return value;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // No fields are observed, so no field change ever asks for a rebind.
        return false;
    }

}
