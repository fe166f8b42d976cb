/*
 * Binds a layout of radio options, labels, a progress bar and action images. mapBindings fills 14
 * slots, with the root in slot 0 and 13 ids in slots 1 to 13. The private constructor passes slots
 * 1 to 13 to RadioOptionsBinding in the order of that class's parameters. It keeps slot 0 as a
 * ConstraintLayout root, then sets an initial dirty bit and requests a rebind. No variable or
 * observable is bound, so executeBindings only clears the flag.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.bravotra.aicapture.ui.view.FlowRadioGroup;
import com.bravotra.domain.R;

public class RadioOptionsBindingImpl extends RadioOptionsBinding {

    /**
     * Each id maps to a unique slot from 1 to 13, so the slot count of 14 must change if an id is
     * added.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.clearImage, 1);
        sViewsWithIds.put(R.id.optionGroup, 2);
        sViewsWithIds.put(R.id.shadowLayout, 3);
        sViewsWithIds.put(R.id.text4, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.text1, 6);
        sViewsWithIds.put(R.id.text2, 7);
        sViewsWithIds.put(R.id.text3, 8);
        sViewsWithIds.put(R.id.recyclerView2, 9);
        sViewsWithIds.put(R.id.text5, 10);
        sViewsWithIds.put(R.id.text7, 11);
        sViewsWithIds.put(R.id.text6, 12);
        sViewsWithIds.put(R.id.actionImage, 13);
    }

    public long mDirtyFlags = -1L;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public RadioOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sViewsWithIds));
    }

    private RadioOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. Every cast must match
        // the class of the view the layout places at that slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (FlowRadioGroup) bindings[6]
                , (ImageView) bindings[1]
                , (ImageView) bindings[13]
                , (ProgressBar) bindings[12]
                , (RadioButton) bindings[7]
                , (RadioButton) bindings[8]
                , (RelativeLayout) bindings[9]
                , (TextView) bindings[3]
                , (ImageView) bindings[10]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[11]
        );
        // The root of this layout is a ConstraintLayout, so slot 0 is cast to that class, unlike
        // the sibling bindings that use RelativeLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Sets the initial-bind bit, which keeps hasPendingBindings true until the first pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
