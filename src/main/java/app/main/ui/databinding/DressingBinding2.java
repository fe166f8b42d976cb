/*
 * Binds the dressing layout and keeps one expression current: the click command attached to
 * containerLayout. setVariable stores the view model and raises dirty bit 1, the constructor
 * raises bit 2, and either bit makes the next executeBindings pass reattach the command. Each
 * method that touches mDirtyFlags does so under the instance lock.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.base.core.ui.command.binding.view.ViewAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.ui.edit.dressing.DressingViewModel;
import com.google.android.material.tabs.TabLayout;

import app.common.base.core.ui.command.action.ActionHolder;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for the dressing screen; only containerLayout depends on the view model, and it is updated from
 * the view model's clear field.
 */
public class DressingBinding2 extends DressingBinding3 {

    // view id -> binding index
    public static final SparseIntArray sViewIdToIndex = new SparseIntArray();

    /**
     * Pending-work bitmask; the constructor overwrites this all-ones start value with 2 and
     * executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1L;

    public final LinearLayout mboundView0;

    static {
        // Slots 0 and 1 are absent from this map: 0 is the root and 1 is the bound containerLayout.
        sViewIdToIndex.put(2131297350, 2);
        sViewIdToIndex.put(2131296901, 3);
        sViewIdToIndex.put(2131296738, 4);
        sViewIdToIndex.put(2131297157, 5);
        sViewIdToIndex.put(2131297158, 6);
    }

    public DressingBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills seven slots: slot 0 takes the root and each mapped id puts its view in
        // the slot given as its value, so the view whose id maps to 4 arrives as bindings[4], the
        // ImageView argument.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sViewIdToIndex));
    }

    private DressingBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (ImageView) bindings[4], (LinearLayout) bindings[3], (RecyclerView) bindings[5], (RecyclerView) bindings[6], (TabLayout) bindings[2]);
        // containerLayout is bound from data, so its tag is cleared here.
        this.containerLayout.setTag((Object) null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag((Object) null);
        // Registers this binding on the root under R.id.dataBinding so later lookups from that
        // view find it.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 2 forces the first pass to attach the command even before any view model is set;
            // that first command is null.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock so bits raised while binding runs stay set for the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DressingViewModel dressingViewModel = this.viewModel;
        ActionHolder viewModelClear = null;
        // bit 1: view model changed, bit 2: full rebind
        long changed = dirtyFlags & 3L;
        if (changed != 0L && dressingViewModel != null) {
            viewModelClear = dressingViewModel.clear;
        }
        if (changed != 0L) {
            ViewAdapter.onClickCommand(this.containerLayout, viewModelClear, false);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 6 is accepted; any other id returns false with no state changed.
        if (6 != variableId) {
            return false;
        }
        this.viewModel = (DressingViewModel) value;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
        return true;
    }
}
