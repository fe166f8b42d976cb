/*
 * Holds a tabbed page layout with no data to bind: a SlidingTabLayout, a ViewPager2, two
 * TextViews, an ImageView and a RelativeLayout inside a ConstraintLayout root. The constructor
 * hands all seven mapped slots, root included, to the superclass. It then clears the tag of the
 * inherited constraintLayout view, registers the binding and schedules one pass. That pass only
 * resets the pending flag.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout;

import androidx.databinding.DataBindingComponent;

public class TabPagerBinding extends SlidingTabBinding {

    // View ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297549, 1);
        sViewsWithIds.put(2131296786, 2);
        sViewsWithIds.put(2131297166, 3);
        sViewsWithIds.put(2131297356, 4);
        sViewsWithIds.put(2131297454, 5);
        sViewsWithIds.put(2131297583, 6);
    }

    public long mDirtyFlags = -1L;

    public TabPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 from its binding tag and the six id-map entries at 1 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sViewsWithIds));
    }

    private TabPagerBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // Slot 0, the ConstraintLayout root, goes to the superclass; this class keeps no root
        // field of its own.
        super(bindingComponent, root, 0, (ImageView) views[2], (RelativeLayout) views[3], (ConstraintLayout) views[0],
                (SlidingTabLayout) views[4], (TextView) views[5], (TextView) views[1], (ViewPager2) views[6]);

        this.constraintLayout.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        synchronized (this) {
            // The flag is set before requestRebind, so the scheduled pass sees pending work and
            // hasPendingBindings reports true until it runs.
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
