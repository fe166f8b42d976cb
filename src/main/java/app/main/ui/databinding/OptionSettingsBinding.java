/*
 * Wires a settings screen of radio groups, check boxes, lists and an edit field to its parent
 * binding without any data expressions. The constructor maps thirty views into slots 1 to 30 of a
 * 31-slot array, hands them to ShadowLayoutBinding in the order that constructor expects, then
 * schedules one rebind. That rebind only clears the dirty flag and setVariable stores nothing, so
 * callers drive the views directly through the inherited fields.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.ui.view.FlowRadioGroup;
import com.bravotra.aicapture.widget.ShadowLayout;

import androidx.databinding.DataBindingComponent;

public class OptionSettingsBinding extends ShadowLayoutBinding {

    // view id -> binding index
    public static final SparseIntArray sViewIdToIndex = new SparseIntArray();

    /**
     * Starts at all ones, is set to 1 by the constructor and cleared by executeBindings; no other
     * method changes it.
     */
    public long mDirtyFlags = -1L;

    public final ConstraintLayout mboundView0;

    static {
        // Keys are view ids and values are slot indices; each slot from 1 to 30 is used exactly
        // once.
        sViewIdToIndex.put(2131297584, 1);
        sViewIdToIndex.put(2131296690, 2);
        sViewIdToIndex.put(2131297148, 3);
        sViewIdToIndex.put(2131297149, 4);
        sViewIdToIndex.put(2131296451, 5);
        sViewIdToIndex.put(2131296454, 6);
        sViewIdToIndex.put(2131296799, 7);
        sViewIdToIndex.put(2131297238, 8);
        sViewIdToIndex.put(2131297558, 9);
        sViewIdToIndex.put(2131296901, 10);
        sViewIdToIndex.put(2131296823, 11);
        sViewIdToIndex.put(2131296846, 12);
        sViewIdToIndex.put(2131297525, 13);
        sViewIdToIndex.put(2131297221, 14);
        sViewIdToIndex.put(2131296479, 15);
        sViewIdToIndex.put(2131297515, 16);
        sViewIdToIndex.put(2131297490, 17);
        sViewIdToIndex.put(2131297218, 18);
        sViewIdToIndex.put(2131296475, 19);
        sViewIdToIndex.put(2131297512, 20);
        sViewIdToIndex.put(2131297437, 21);
        sViewIdToIndex.put(2131297177, 22);
        sViewIdToIndex.put(2131297152, 23);
        sViewIdToIndex.put(2131297151, 24);
        sViewIdToIndex.put(2131296476, 25);
        sViewIdToIndex.put(2131296900, 26);
        sViewIdToIndex.put(2131296642, 27);
        sViewIdToIndex.put(2131296910, 28);
        sViewIdToIndex.put(2131297478, 29);
        sViewIdToIndex.put(2131297109, 30);
    }

    public OptionSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // 31 is the root's slot 0 plus slots 1 to 30 from the map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sViewIdToIndex));
    }

    private OptionSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not passed in index order: bindings[19], bindings[25] and bindings[15] fill
        // the three CheckBox parameters and bindings[1] becomes the trailing ShadowLayout, so
        // reordering the map or this list changes which view each field points to.
        super(bindingComponent, root, 0, (TextView) bindings[5], (TextView) bindings[6], (CheckBox) bindings[19], (CheckBox) bindings[25], (CheckBox) bindings[15], (EditText) bindings[27], (FlowRadioGroup) bindings[2], (ImageView) bindings[7], (ImageView) bindings[11], (ImageView) bindings[12], (LinearLayout) bindings[26], (LinearLayout) bindings[10], (LinearLayout) bindings[28], (ProgressBar) bindings[30], (RadioButton) bindings[3], (RadioButton) bindings[4], (RadioButton) bindings[24], (RadioButton) bindings[23], (RadioGroup) bindings[22], (RecyclerView) bindings[18], (RecyclerView) bindings[14], (NestedScrollView) bindings[8], (TextView) bindings[21], (TextView) bindings[29], (TextView) bindings[17], (TextView) bindings[20], (TextView) bindings[16], (TextView) bindings[13], (TextView) bindings[9], (ShadowLayout) bindings[1]);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag((Object) null);
        // The root is kept as mboundView0 and this binding is registered on it under
        // R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 marks the initial pass as pending; requestRebind then schedules
            // executeBindings, which only clears it.
            this.mDirtyFlags = 1L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Reports every variable id as handled without storing the value or marking anything
        // dirty.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No view is updated; clearing the flags is enough for hasPendingBindings to return
            // false.
            this.mDirtyFlags = 0L;
        }
    }
}
