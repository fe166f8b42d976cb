/*
 * Binds a three-slot layout with no variables or observable fields. The constructor keeps the
 * LinearLayoutCompat root and passes the other two views to ItemTabBinding. The scheduled pass
 * only clears the dirty bit.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.lljjcoder.style.citypickerview.R;

public class TitleBarBinding extends ItemTabBinding {
    public long mDirtyFlags;
    public final LinearLayoutCompat rootLayout;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot 1 takes its key from the imported citypickerview R class, and slot 2 from a
        // literal.
        viewIds.put(R.id.ll_title, 1);
        viewIds.put(2131296797, 2);
    }

    public TitleBarBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, viewIds));
    }

    // The layout's views are mapped first so they can be handed to the superclass
    private TitleBarBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 2 goes in as an ImageView and slot 1 as a LinearLayoutCompat. The 0 means nothing
        // is observed.
        super(bindingComponent, view, 0, (ImageView) bindings[2], (LinearLayoutCompat) bindings[1]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        // The simple name R means the imported citypickerview class, so the data binding library's
        // R must be written out in full here.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 makes hasPendingBindings true until the first executeBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object value) {
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
