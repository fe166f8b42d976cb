/*
 * Binds a small image layout. The constructor maps two slots, the id-mapped ImageView at slot 1
 * and the root RelativeLayout at slot 0, passes both to ImageRowBinding and then clears the tag on
 * container. No view reads data, so executeBindings only clears the single pending bit, 0x1, that
 * construction and invalidateAll set.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class ImageLayoutBinding extends ImageRowBinding  {

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296788, 1);
    }

    public ImageLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The slot count of 2 must be at least the highest slot in sViewsWithIds plus one, or
        // mapBindings has no place to put the ImageView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sViewsWithIds));
    }
    private ImageLayoutBinding(DataBindingComponent bindingComponent, View root, Object _bindings[]) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) _bindings[1]
            , (android.widget.RelativeLayout) _bindings[0]
        );
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for every variable id without storing anything.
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
            this.dirtyFlags = 0;
        }
    }
}
