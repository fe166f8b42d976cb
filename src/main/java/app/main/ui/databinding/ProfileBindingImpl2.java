/*
 * Binds a layout of one root, two images and eight text views, without any variables. All eleven
 * views, the root included, are passed to the superclass, so this class keeps no view fields of
 * its own. The constructor maps the tree, registers this binding on the root and queues a rebind;
 * that pass only clears the dirty bits.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class ProfileBindingImpl2 extends ListItemBinding3  {

    // view ids without a binding expression, mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ten child ids fill slots 1 to 10; slot 0 is the root, which mapBindings places without
        // an entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296836, 1);
        sViewsWithIds.put(2131297505, 2);
        sViewsWithIds.put(2131297509, 3);
        sViewsWithIds.put(2131297504, 4);
        sViewsWithIds.put(2131297503, 5);
        sViewsWithIds.put(2131297507, 6);
        sViewsWithIds.put(2131297508, 7);
        sViewsWithIds.put(2131297510, 8);
        sViewsWithIds.put(2131297506, 9);
        sViewsWithIds.put(2131296782, 10);
    }

    public ProfileBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sViewsWithIds));
    }
    private ProfileBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow argument order: slot 10 is the second view and slot 1 the third, so
        // these casts must change with the layout's slot numbers.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        // rootLayout is not declared in this class; it is the slot-0 view just handed to the
        // superclass.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            this.mDirtyFlags = 0x1L;
        }
        this.requestRebind();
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
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
