/*
 * Binds a settings panel of radio buttons, a list, a seek bar and two text views through
 * RadioSettingsBinding, with one live expression: titleText is enabled exactly when the Expanded
 * variable is true. setVariable routes variable id 5 to setExpanded, which stores the value, marks
 * bit 0x1 and requests a rebind. executeBindings then reads the stored Boolean and applies it.
 */
package app.main.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class TouchSeekBarBindingImpl extends RadioSettingsBinding {

    // layout view ids mapped to their index in the bindings array
    public static final android.util.SparseIntArray sViewIdMap = new android.util.SparseIntArray();
    static {
        sViewIdMap.put(2131297155, 2);
        sViewIdMap.put(2131297176, 3);
        sViewIdMap.put(2131297142, 4);
        sViewIdMap.put(2131297147, 5);
        sViewIdMap.put(2131297143, 6);
        sViewIdMap.put(2131297150, 7);
        sViewIdMap.put(2131296916, 8);
        sViewIdMap.put(2131297230, 9);
        sViewIdMap.put(2131297444, 10);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public TouchSeekBarBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Of the 11 slots, slot 0 is the root LinearLayout, slots 2 to 10 come from sViewIdMap,
        // and slot 1, which is not among the map's values, is titleText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sViewIdMap));
    }
    private TouchSeekBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.RadioGroup) bindings[3]
            , (com.bravotra.aicapture.ui.view.TouchableSeekBar) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        // titleText, the only child view that executeBindings writes to, has its tag cleared like
        // the root.
        this.titleText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // 0x2 passes the 0x3 mask, so the first pass runs the expression; with Expanded
                // still null, titleText is disabled.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (5 == variableId) {
            // A non-Boolean value throws ClassCastException here; null passes through and later
            // counts as false.
            setExpanded((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExpanded(Boolean Expanded) {
        this.mExpanded = Expanded;
        synchronized(this) {
            // Flag 0x1 lies within the 0x3 mask, so the next pass re-reads mExpanded.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags under the lock lets a setExpanded call made during
            // this pass schedule a pass of its own.
            mDirtyFlags = 0;
        }
        java.lang.Boolean expanded = mExpanded;
        boolean androidxDatabindingViewDataBindingSafeUnboxExpanded = false;

        if ((dirtyFlags & 0x3L) != 0) {
                    // read Expanded, treating null as false
                    if (expanded != null) {
                        androidxDatabindingViewDataBindingSafeUnboxExpanded = expanded;
                    }
        }
        // Example: Expanded TRUE enables titleText, while FALSE or null disables it.
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleText.setEnabled(androidxDatabindingViewDataBindingSafeUnboxExpanded);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Expanded
        flag 1 (0x2L): null
    flag mapping end*/
}
