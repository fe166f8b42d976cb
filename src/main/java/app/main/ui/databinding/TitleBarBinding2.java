/*
 * Holds a title bar of three TextViews under a RelativeLayout root and binds no data. The root
 * from slot 0 goes to the superclass together with the three mapped TextViews. The constructor
 * then clears the tag on the inherited layoutRoot view, registers the binding on the root and
 * schedules a pass. executeBindings finishes that pass by clearing the flag.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravotra.domain.R;

import androidx.databinding.DataBindingComponent;

public class TitleBarBinding2 extends ItemPreviewBinding {

    // View ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // This key comes from the imported R class; the other two are numeric ids.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(2131297300, 2);
        sViewsWithIds.put(2131297537, 3);
    }

    public long mDirtyFlags = -1L;

    public TitleBarBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 from its binding tag and the three id-map entries at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sViewsWithIds));
    }

    private TitleBarBinding2(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0, (RelativeLayout) views[0], (TextView) views[2], (TextView) views[1],
                (TextView) views[3]);

        this.layoutRoot.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        synchronized (this) {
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
