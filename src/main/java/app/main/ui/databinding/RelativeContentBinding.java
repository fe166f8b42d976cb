/*
 * Concrete binding for a RelativeLayout root with an icon image and a title text: mapBindings
 * collects the three views, they are handed to AbstractRelativeBinding, and one rebind is
 * scheduled. No variable or observable drives the views, so each binding pass only clears the
 * dirty flag.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class RelativeContentBinding extends AbstractRelativeBinding {

    // view id -> binding index
    public static final SparseIntArray sViewIdToIndex = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewIdToIndex.put(2131296847, 1);
        sViewIdToIndex.put(2131297529, 2);
    }

    public RelativeContentBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root in 0, then the ids mapped to 1 and 2 for the image and the title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sViewIdToIndex));
    }

    private RelativeContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is cast to RelativeLayout, so the inflated root must be one or the cast
        // throws ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (RelativeLayout) bindings[0], (TextView) bindings[2]);
        this.rootLayout.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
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
        // Accepts any variable id as handled and keeps no value.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
