/*
 * Binds a layout that has no variables and no observable fields. The constructor resolves five
 * view slots through mapBindings, passes four of them to ProgressBinding and keeps slot 0 as the
 * root. It then sets one dirty bit and requests a rebind. executeBindings has no expressions to
 * apply, so each pass only clears the dirty flags, after which hasPendingBindings reports false.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class LoadingBinding extends ProgressBinding  {

    /**
     * Maps each key to a slot in the bindings array that mapBindings fills. Slot 0 is not listed
     * here and is read as the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297543, 1);
        sViewsWithIds.put(2131296827, 2);
        sViewsWithIds.put(2131296430, 3);
        sViewsWithIds.put(2131297109, 4);
    }
    public final FrameLayout rootLayout;

    public LoadingBinding(DataBindingComponent bindingComponent, View root) {
        // The count 5 covers slot 0 plus the largest listed slot, 4, so every cast below stays
        // inside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sViewsWithIds));
    }
    private LoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable is ever registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[4]
            , (TextView) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // mark everything dirty so the first rebind applies all values
        synchronized(this) {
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
}
