/*
 * Builds a RecyclerPanelBinding from an inflated root by mapping its tree into a ten-slot array.
 * Slot 0 is the root ConstraintLayout, and slots 1 to 9 follow the id table. After casting the
 * slots into the parent's fields, it tags the root with itself, marks a pass as pending and
 * requests a rebind. With no variables and no observed fields, executeBindings only clears the
 * pending flag.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

public class RecyclerPanelBindingImpl extends RecyclerPanelBinding {

    // View ids mapped to their slots in the bound views array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131297167, 1);
        sViewsWithIds.put(2131296776, 2);
        sViewsWithIds.put(2131296918, 3);
        sViewsWithIds.put(2131297549, 4);
        sViewsWithIds.put(2131296773, 5);
        sViewsWithIds.put(2131296448, 6);
        sViewsWithIds.put(2131296880, 7);
        sViewsWithIds.put(2131297155, 8);
        sViewsWithIds.put(2131296781, 9);
    }

    public long dirtyFlags = -1L;

    public final ConstraintLayout rootLayout;

    public RecyclerPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are ten slots: one for the root plus nine ids from sViewsWithIds. The count must
        // be one more than the highest slot in the table so every mapped view has a place in the
        // array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10,
                sViewsWithIds));
    }

    private RecyclerPanelBindingImpl(DataBindingComponent bindingComponent, View root,
                                    Object[] views) {
        // For example, the id mapped to slot 6 lands in views[6] and becomes actionButton, and the
        // id mapped to slot 1 becomes headerLayout. A cast that does not match the view's class
        // throws ClassCastException during construction.
        super(bindingComponent, root, 0, (Button) views[6], (ImageView) views[5],
                (ImageView) views[2], (ImageView) views[9], (Space) views[7],
                (LinearLayout) views[3], (RecyclerView) views[8], (RelativeLayout) views[1],
                (TextView) views[4]);
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        // Lets the data binding library look up this binding from the root view later.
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
