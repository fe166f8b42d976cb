/*
 * Binds the checkout layout to a CheckoutViewModel so that two rows run the view model's ali and
 * wx actions when clicked. The constructor maps the view tree into fourteen slots, passes thirteen
 * of them to CheckoutBinding2 and keeps the root. setVariable stores the view model and sets bit
 * 0x1, and invalidateAll sets bit 0x2. executeBindings then takes and clears those bits; if either
 * was set, it reads both actions and attaches them to the rows through ViewAdapter.onClickCommand.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.common.base.core.ui.command.binding.view.ViewAdapter;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.bravotra.aicapture.ui.preview.CheckoutViewModel;

import androidx.databinding.DataBindingComponent;

public class CheckoutBinding extends CheckoutBinding2  {

    /**
     * Id-mapped views fill slots 3 to 13; slots 0 to 2 are not listed in this table.
     */
    public static final SparseIntArray sViewsWithIds;

    public final ConstraintLayout constraintRoot;
    public long dirtyFlags = -1L;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296786, 3);
        sViewsWithIds.put(2131297585, 4);
        sViewsWithIds.put(2131297549, 5);
        sViewsWithIds.put(2131296864, 6);
        sViewsWithIds.put(2131297565, 7);
        sViewsWithIds.put(2131296865, 8);
        sViewsWithIds.put(2131296880, 9);
        sViewsWithIds.put(2131296771, 10);
        sViewsWithIds.put(2131297434, 11);
        sViewsWithIds.put(2131296772, 12);
        sViewsWithIds.put(2131296451, 13);
    }

    public CheckoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sViewsWithIds));
    }
    private CheckoutBinding(DataBindingComponent bindingComponent, View root, Object _bindings[]) {
        super(bindingComponent, root, 0
            , (android.widget.Button) _bindings[13]
            , (android.widget.ImageView) _bindings[10]
            , (android.widget.ImageView) _bindings[12]
            , (android.widget.ImageView) _bindings[3]
            , (android.widget.ImageView) _bindings[6]
            , (android.widget.ImageView) _bindings[8]
            , (android.view.View) _bindings[9]
            , (android.widget.RelativeLayout) _bindings[2]
            , (android.widget.RelativeLayout) _bindings[1]
            , (android.widget.TextView) _bindings[11]
            , (android.widget.TextView) _bindings[5]
            , (android.widget.TextView) _bindings[7]
            , (android.view.View) _bindings[4]
        );
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) _bindings[0];
        this.constraintRoot.setTag(null);
        this.summaryRow.setTag(null);
        this.totalRow.setTag(null);
        // Lets the library find this binding from the root view.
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
        // 6 is the binding variable id of the view model
        if (6 == variableId) {
            this.viewModel = (CheckoutViewModel) variable;
            synchronized(this) {
                // Bit 0x1 records a new view model; executeBindings reacts to this bit or to bit
                // 0x2 from invalidateAll.
                dirtyFlags |= 0x1L;
            }
            // Tells observers of this binding that variable 6 changed, then schedules a binding
            // pass.
            notifyPropertyChanged(6);
            super.requestRebind();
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
        long dirtyFlags = 0;
        app.common.base.core.ui.command.action.ActionHolder viewModelAli = null;
        app.common.base.core.ui.command.action.ActionHolder viewModelWx = null;

        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.bravotra.aicapture.ui.preview.CheckoutViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no view model, both actions stay null and are still passed to the rows
                // below.
                if (viewModel != null) {
                    // read viewModel.wx
                    viewModelWx = viewModel.wx;
                    // read viewModel.ali
                    viewModelAli = viewModel.ali;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // summaryRow gets the ali action and totalRow gets the wx action; swapping the reads
            // above would swap which row runs which action.
            ViewAdapter.onClickCommand(this.summaryRow, viewModelAli, false);
            ViewAdapter.onClickCommand(this.totalRow, viewModelWx, false);
        }
    }
}
