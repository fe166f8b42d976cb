/*
 * Binds a title row made of a LinearLayout and two text views through LinearTextBinding. It
 * declares no variables or expressions, so executeBindings only clears the dirty flag.
 */
package app.main.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class TitleItemBindingImpl extends LinearTextBinding {

    // layout view ids mapped to their index in the bindings array
    public static final android.util.SparseIntArray sViewIdMap = new android.util.SparseIntArray();
    static {
        sViewIdMap.put(2131297549, 1);
        sViewIdMap.put(2131297449, 2);
    }

    public TitleItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Here the root itself, slot 0, goes to the superclass, and slots 1 and 2 are the views
        // whose ids are in sViewIdMap; this class keeps no separate mboundView0 field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sViewIdMap));
    }
    private TitleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // 0x1 keeps hasPendingBindings true until the first pass runs.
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
        // Any variable id is accepted and reported as set, and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is ever registered, so there is nothing to mark
        // dirty.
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
