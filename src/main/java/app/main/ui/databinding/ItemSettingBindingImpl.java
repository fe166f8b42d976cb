/*
 * Builds an ItemSettingBinding by mapping the root's view tree into a five-slot array and casting
 * each slot into a field of the parent class. A dirty flag guarded by the instance lock marks a
 * pending binding pass: the constructor sets it, hasPendingBindings reads it and executeBindings
 * clears it.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class ItemSettingBindingImpl extends ItemSettingBinding {

    // View ids mapped to their slots in the bound views array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296826, 1);
        sViewsWithIds.put(2131296596, 2);
        sViewsWithIds.put(2131296841, 3);
        sViewsWithIds.put(2131297104, 4);
    }

    /**
     * The constructor body overwrites this -1 with 1 right after the super call returns.
     */
    public long dirtyFlags = -1L;

    public final LinearLayout rootLayout;

    public ItemSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                sViewsWithIds));
    }

    private ItemSettingBindingImpl(DataBindingComponent bindingComponent, View root,
                                  Object[] views) {
        // Slot 2 becomes titleText and slot 1 becomes iconImage, so the slot numbers in the id
        // table and the parent's parameter order must agree.
        super(bindingComponent, root, 0, (TextView) views[2], (ImageView) views[1],
                (ImageView) views[3], (TextView) views[4]);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing anything, because the binding keeps no variables
        // to set.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
