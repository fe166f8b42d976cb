/*
 * Binds a layout with one mapped view. mapBindings is asked for one slot and given no id map, and
 * slot 0, the root, becomes the image field of ImageOnlyBinding. No variables are bound, so
 * executeBindings only clears the pending flag that the constructor set.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class ImageItemBinding extends ImageOnlyBinding {
    public long dirtyFlags;

    public ImageItemBinding(DataBindingComponent bindingComponent, View root) {
        // A layout whose root is not an ImageView fails this cast with ClassCastException as soon
        // as the binding is created.
        super(bindingComponent, root, 0, (ImageView) mapBindings(bindingComponent, root, 1, null)[0]);
        this.dirtyFlags = -1;

        this.image.setTag(null);
        // The binding registers itself on the root under R.id.dataBinding, which is how
        // DataBindingUtil.getBinding finds it later.
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Setting the flag to 1 keeps hasPendingBindings true until the rebind scheduled next
            // has run.
            this.dirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
