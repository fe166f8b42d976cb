/*
 * Binds the background-editing layout to its views. The public constructor has the data binding
 * library map the inflated tree into a 19-slot array using sViewsWithIds. The private constructor
 * passes the mapped views to GridImageBinding, keeps slot 0 as rootLayout, marks the binding dirty
 * and requests a rebind. Pending work is tracked in mDirtyFlags under this object's lock.
 * executeBindings only clears that state, so no view is written from this class.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.bravotra.aicapture.ui.edit.background.EditBackgroundViewModel;
import com.bravotra.aicapture.ui.view.FlowRadioGroup;
import com.bravotra.domain.R;
import com.solnero.widget.ShapeRelativeLayout;

/**
 * 换背景界面
 */
public class BackgroundEditBinding extends GridImageBinding {

    /**
     * Maps each layout view id to its slot in the bindings array. Slot 0 is the root, so the ids
     * use 1 to 18, and the count of 19 passed to mapBindings must stay one above the largest
     * index.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.backgroundGroup, 1);
        sViewsWithIds.put(R.id.rb_basic_color, 2);
        sViewsWithIds.put(R.id.firstLayout, 3);
        sViewsWithIds.put(R.id.rb_grade_color, 4);
        sViewsWithIds.put(R.id.secondLayout, 5);
        sViewsWithIds.put(R.id.solidColorImage, 6);
        sViewsWithIds.put(R.id.basicImage, 7);
        sViewsWithIds.put(R.id.emptyImage, 8);
        sViewsWithIds.put(R.id.backgroundBlurImage, 9);
        sViewsWithIds.put(R.id.whiteImage, 10);
        sViewsWithIds.put(R.id.redImage, 11);
        sViewsWithIds.put(R.id.editImage, 12);
        sViewsWithIds.put(R.id.albumImage, 13);
        sViewsWithIds.put(R.id.blueImage, 14);
        sViewsWithIds.put(R.id.cloudImage1, 15);
        sViewsWithIds.put(R.id.cloudImage1_bg, 16);
        sViewsWithIds.put(R.id.cloudImage2, 17);
        sViewsWithIds.put(R.id.cloudImage2_bg, 18);
    }

    /**
     * Holds the pending-change bits; any nonzero value means a rebind is due. It starts with every
     * bit set until the constructor replaces it.
     */
    public long mDirtyFlags = -1L;
    // views
    public final RelativeLayout rootLayout;

    public BackgroundEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sViewsWithIds));
    }

    private BackgroundEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields because nothing here is watched. The views follow the
        // order of GridImageBinding's parameters, not slot order: slot 8 goes first and slot 10
        // second.
        super(bindingComponent, root, 0
                , (ImageView) bindings[8]
                , (ImageView) bindings[10]
                , (ImageView) bindings[15]
                , (ImageView) bindings[14]
                , (ImageView) bindings[16]
                , (ImageView) bindings[18]
                , (ImageView) bindings[17]
                , (ImageView) bindings[12]
                , (ImageView) bindings[9]
                , (ImageView) bindings[11]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[13]
                , (FlowRadioGroup) bindings[1]
                , (RadioButton) bindings[2]
                , (RadioButton) bindings[4]
                , (ShapeRelativeLayout) bindings[3]
                , (ShapeRelativeLayout) bindings[5]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root under the library's binding tag, so a lookup from the
        // root view returns this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Marks the first bind as pending, so hasPendingBindings reports true until
            // executeBindings clears the flag.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 6 is the view model variable
        if (6 == variableId) {
            // A value of another type fails this cast with ClassCastException, and null passes it.
            // The result is kept only in a local variable, and the method still returns true.
            EditBackgroundViewModel viewModel = (EditBackgroundViewModel) variable;
        } else {
            // Any id other than 6 returns false, meaning this layout has no such variable.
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
        synchronized (this) {
            // Clearing the flags is the whole bind pass, so hasPendingBindings returns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
}
