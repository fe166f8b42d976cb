/*
 * Binds a layout with a ConstraintLayout root holding a ViewPager and three ImageViews.
 * mapBindings fills five slots: slots 1 to 4 go to ViewPagerBinding and slot 0 stays here as
 * rootLayout. The layout has no variables, so the only changing state is mDirtyFlags, raised
 * before requestRebind and cleared by executeBindings.
 */
package app.main.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class ViewPagerBindingImpl extends ViewPagerBinding  {

    /**
     * Values are slots 1 to 4; the three image views take the consecutive slots 2, 3 and 4.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297583, 1);
        sViewsWithIds.put(2131296838, 2);
        sViewsWithIds.put(2131296839, 3);
        sViewsWithIds.put(2131296840, 4);
    }
    public long mDirtyFlags = -1L;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ViewPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots are the four table entries plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sViewsWithIds));
    }
    private ViewPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order puts the three images from slots 2 to 4 before the pager from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the marker tag used during mapping once the views are found.
        this.rootLayout.setTag(null);
        // Stores this binding on the root so a later lookup of the binding for this view returns
        // it.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // The initial dirty bit makes requestRebind run exactly one binding pass at creation.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Reports whether dirty flags are still set.
    @Override
    public boolean hasPendingBindings() {
        // Reads under the lock that guards every write of the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Every variable id is accepted.
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    // No observed fields to react to.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Nothing is bound; only the dirty flags are cleared.
    @Override
    public void executeBindings() {
        // Once this runs, hasPendingBindings returns false until mDirtyFlags is set again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
