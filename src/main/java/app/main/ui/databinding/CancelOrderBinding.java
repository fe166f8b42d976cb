/*
 * Binds the cancel-order layout. The public constructor maps the view tree into a five-slot array,
 * passes four of those views to ButtonLayoutBinding and keeps the root LinearLayout itself. No
 * view depends on data, so dirtyFlags only records whether a rebind is pending: construction and
 * invalidateAll set it to 0x2, and executeBindings clears it.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.ui.preview.CancelOrderViewModel;
import com.bravotra.domain.R;

import androidx.databinding.DataBindingComponent;

public class CancelOrderBinding extends ButtonLayoutBinding  {

    /**
     * Maps layout view ids to slots in the array that mapBindings returns; slot 0 is left for the
     * root, so the ids fill slots 1 to 4.
     */
    public static final SparseIntArray sViewsWithIds;

    public final LinearLayout rootLayout;
    public long dirtyFlags = -1L;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297582, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(2131297075, 3);
        sViewsWithIds.put(2131296470, 4);
    }

    public CancelOrderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sViewsWithIds));
    }
    private CancelOrderBinding(DataBindingComponent bindingComponent, View root, Object _bindings[]) {
        // Arguments follow ButtonLayoutBinding's parameter order, not slot order (slot 4, then 2,
        // 3 and 1), so adding a view means changing both this list and sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.widget.TextView) _bindings[4]
            , (android.widget.ImageView) _bindings[2]
            , (android.widget.Button) _bindings[3]
            , (android.widget.ImageView) _bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) _bindings[0];
        this.rootLayout.setTag(null);
        // Storing the binding under the data-binding tag key lets the library return this instance
        // when asked for the root view's binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
        // the view model variable (id 6) is accepted but not bound to any view
        if (6 == variableId) {
            CancelOrderViewModel viewModel = (CancelOrderViewModel) variable;
        }
        else {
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
