/*
 * Wraps a layout with a linear root and one text view, and binds no data. Construction maps two
 * slots, passes slot 1 to the superclass, registers the binding on the root and queues a rebind
 * whose only effect is to clear the dirty bits.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.huawei.hms.mlsdk.R;
import androidx.databinding.DataBindingComponent;

public class ContentItemBindingImpl extends TitleBinding  {

    // view ids without a binding expression, mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The id comes from the imported R class rather than from a numeric literal, unlike the
        // other bindings here.
        sViewsWithIds.put(R.id.content_textview, 1);
    }
    public final android.widget.LinearLayout rootLayout;

    public ContentItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sViewsWithIds));
    }
    private ContentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The library R is fully qualified because the simple name R is already bound to the other
        // import.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
