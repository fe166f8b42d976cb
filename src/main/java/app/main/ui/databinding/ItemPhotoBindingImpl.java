/*
 * Binds a list-item layout made of an image and two text views, handing them to ImageTextBinding.
 * It has no variables and no expressions, so a rebind only clears its single dirty flag.
 */
package app.main.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class ItemPhotoBindingImpl extends ImageTextBinding {

    // layout view ids mapped to their index in the bindings array
    public static final android.util.SparseIntArray sViewIdMap = new android.util.SparseIntArray();
    static {
        sViewIdMap.put(2131296848, 1);
        sViewIdMap.put(2131297535, 2);
        sViewIdMap.put(2131297532, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ItemPhotoBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Of the 4 slots, slot 0 is the root LinearLayout, and slots 1 to 3 are the views whose
        // ids are keys in sViewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sViewIdMap));
    }
    private ItemPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is passed before slot 2, so the superclass's text fields follow its parameter
        // order rather than the slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // 0x1 keeps hasPendingBindings true until the first executeBindings pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every variable id is reported as set, though nothing is stored.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
