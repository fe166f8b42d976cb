/*
 * Binds an order item layout with eleven id-mapped views and no data-driven content. The
 * constructor fills twelve slots, passes slots 1 to 11 to ItemListBinding in that class's
 * parameter order and keeps slot 0 as the root ConstraintLayout. dirtyFlags starts at 0x1, is set
 * back to 0x1 by invalidateAll and is zeroed by executeBindings, so hasPendingBindings is true
 * only between those calls.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class OrderItemBinding extends ItemListBinding  {

    /**
     * Keys are layout view ids and values are slot numbers 1 to 11; adding a view needs the next
     * free slot and a matching rise in the count of 12 passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;

    public final ConstraintLayout constraintRoot;
    public long dirtyFlags = -1L;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296830, 1);
        sViewsWithIds.put(2131297491, 2);
        sViewsWithIds.put(2131296972, 3);
        sViewsWithIds.put(2131297396, 4);
        sViewsWithIds.put(2131297397, 5);
        sViewsWithIds.put(2131296973, 6);
        sViewsWithIds.put(2131296974, 7);
        sViewsWithIds.put(2131296975, 8);
        sViewsWithIds.put(2131296976, 9);
        sViewsWithIds.put(2131296977, 10);
        sViewsWithIds.put(2131297431, 11);
    }

    public OrderItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sViewsWithIds));
    }
    private OrderItemBinding(DataBindingComponent bindingComponent, View root, Object _bindings[]) {
        // The order here is slot 1, then the RelativeLayouts at 3 and 6 to 10, then the TextViews
        // at 4, 5, 11 and 2. It must follow ItemListBinding's parameters, because each cast only
        // checks the view type.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) _bindings[1]
            , (android.widget.RelativeLayout) _bindings[3]
            , (android.widget.RelativeLayout) _bindings[6]
            , (android.widget.RelativeLayout) _bindings[7]
            , (android.widget.RelativeLayout) _bindings[8]
            , (android.widget.RelativeLayout) _bindings[9]
            , (android.widget.RelativeLayout) _bindings[10]
            , (android.widget.TextView) _bindings[4]
            , (android.widget.TextView) _bindings[5]
            , (android.widget.TextView) _bindings[11]
            , (android.widget.TextView) _bindings[2]
        );
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) _bindings[0];
        this.constraintRoot.setTag(null);
        // Lets the library return this binding when asked for the root view's binding.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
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
