/*
 * Binds the loading layout, whose root is a RelativeLayout: mapBindings fills six slots. Slots 1
 * to 5 go to LottieLoadingBinding as one ImageView, one RelativeLayout and three
 * LottieAnimationViews, and slot 0 is kept here as rootLayout3. With no variables or observed
 * fields, mDirtyFlags is the only changing state; it is set at construction and cleared by the
 * pass that requestRebind triggers.
 */
package app.main.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class LottieBindingImpl extends LottieLoadingBinding  {

    /**
     * Values are slots 1 to 5 of the bindings array; slot 0 holds the root and needs no entry.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296519, 1);
        sViewsWithIds.put(2131296796, 2);
        sViewsWithIds.put(2131296819, 3);
        sViewsWithIds.put(2131296821, 4);
        sViewsWithIds.put(2131296820, 5);
    }
    public long mDirtyFlags = -1L;
    public final android.widget.RelativeLayout rootLayout3;

    public LottieBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots are the five table entries plus the root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sViewsWithIds));
    }
    private LottieBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three animation views are not passed in slot order: the fourth argument reads slot 5
        // and the fifth reads slot 4, matching the parent's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            );
        this.rootLayout3 = (android.widget.RelativeLayout) bindings[0];
        // Clears the marker tag used during mapping, so the root's plain tag no longer carries it.
        this.rootLayout3.setTag(null);
        // Stores this binding on the root so a later lookup of the binding for this view returns
        // this instance.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // Forces one initial pass from requestRebind, which clears the flag in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Reports whether dirty flags are still set.
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that executeBindings uses to clear the flag.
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
        // With no expressions to evaluate, resetting the flag is the whole binding pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
