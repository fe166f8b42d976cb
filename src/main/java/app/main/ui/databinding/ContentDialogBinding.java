/*
 * Holds the three TextViews of a dialog-style layout inside a RelativeLayout root and binds no
 * data. Construction maps the views, registers the binding on the root and schedules a pass. That
 * pass only clears the pending flag that hasPendingBindings reports.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.huawei.hms.mlsdk.R;

import androidx.databinding.DataBindingComponent;

public class ContentDialogBinding extends TextTripleBinding {

    // View ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // This key comes from the imported R class rather than a numeric literal; slot 1 is the
        // first TextView passed to the superclass.
        sViewsWithIds.put(R.id.content_textview, 1);
        sViewsWithIds.put(2131296629, 2);
        sViewsWithIds.put(2131297173, 3);
    }

    public final RelativeLayout rootLayout;

    public long mDirtyFlags = -1L;

    public ContentDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 plus the three mapped TextViews at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sViewsWithIds));
    }

    private ContentDialogBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0, (TextView) views[1], (TextView) views[2], (TextView) views[3]);

        this.rootLayout = (RelativeLayout) views[0];
        this.rootLayout.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        synchronized (this) {
            // The flag is set before requestRebind, so hasPendingBindings reports true until the
            // scheduled pass clears it.
            this.mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
