/*
 * Binds a list-item layout with score, description and source texts and a nested list. mapBindings
 * fills 5 slots, with the root in slot 0 and four ids in slots 1 to 4. The private constructor
 * passes slots 1 to 4 to ListPageBinding and keeps slot 0 as rootLayout. It then sets an initial
 * dirty bit and requests a rebind, and executeBindings only clears that bit.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import com.bravotra.domain.R;
import com.solnero.widget.ShapeTextView;

public class TextListBinding extends ListPageBinding {

    /**
     * Four ids take slots 1 to 4, so 5 slots are requested.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scoreText, 1);
        sViewsWithIds.put(R.id.viewText, 2);
        sViewsWithIds.put(R.id.sourceText, 3);
        sViewsWithIds.put(R.id.descriptionText, 4);
    }

    public long mDirtyFlags = -1L;
    // views
    public final RelativeLayout rootLayout;

    public TextListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sViewsWithIds));
    }

    private TextListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in reverse order, 4 down to 1, to match ListPageBinding's parameters.
        // Each cast must match the view at that slot.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (ShapeTextView) bindings[3]
                , (RecyclerView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so a lookup from the root view returns it.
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
        // Returns true for any id and stores nothing.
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
            // The bind pass only resets the flags.
            mDirtyFlags = 0;
        }
    }

}
