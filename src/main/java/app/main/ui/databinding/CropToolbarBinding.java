/*
 * Holds a toolbar-style layout of nine mapped views under a LinearLayout root and binds no data.
 * The constructor casts each slot of the mapped array to the type the superclass expects. It then
 * registers the binding on the root and schedules one pass. That pass only clears the pending
 * flag, and setVariable ignores its arguments.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

public class CropToolbarBinding extends CameraLayoutBinding {

    // View ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297337, 1);
        sViewsWithIds.put(2131297207, 2);
        sViewsWithIds.put(2131296776, 3);
        sViewsWithIds.put(2131297547, 4);
        sViewsWithIds.put(2131296680, 5);
        sViewsWithIds.put(2131296845, 6);
        sViewsWithIds.put(2131297187, 7);
        sViewsWithIds.put(2131296786, 8);
        sViewsWithIds.put(2131296795, 9);
    }

    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public CropToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0, filled by mapBindings from its binding tag, and the nine
        // id-map entries at 1 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sViewsWithIds));
    }

    private CropToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // Slots are passed out of numeric order, for example slot 5 as the FrameLayout and slot 1
        // as a plain View. A layout whose views don't match these types fails here with
        // ClassCastException.
        super(bindingComponent, root, 0, (FrameLayout) views[5], (ImageView) views[3], (ImageView) views[8],
                (ImageView) views[9], (ImageView) views[6], (LinearLayoutCompat) views[7], (RelativeLayout) views[2],
                (View) views[1], (TextView) views[4]);

        this.rootLayout = (LinearLayout) views[0];
        // Clears the root's tag once mapBindings has read it.
        this.rootLayout.setTag(null);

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
