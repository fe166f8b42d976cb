/*
 * Binds an animation layout whose LinearLayout root holds one ImageView and two
 * LottieAnimationView instances. The public constructor walks the inflated view tree once through
 * mapBindings to fill a four-slot array. The private constructor then gives slots 1 to 3 to the
 * parent's fields and keeps slot 0 as the root. No variables or observable fields are bound, so
 * the one dirty bit set at construction only marks the first pass, and executeBindings clears it.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.airbnb.lottie.LottieAnimationView;

import androidx.databinding.DataBindingComponent;

public class AnimationBindingImpl extends AnimationBinding {

    /**
     * Keys are matched against view ids during mapBindings, and each value is the slot where that
     * view is stored in the bindings array; slot 0 is left for the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131296937, 1);
        sViewsWithIds.put(2131296936, 2);
        sViewsWithIds.put(2131296518, 3);
    }
    @NonNull
    public final LinearLayout mboundView0;

    public AnimationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 must exceed the highest slot in sViewsWithIds, which is 3, or storing that
        // view would fall outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sViewsWithIds));
    }
    private AnimationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LottieAnimationView) bindings[2]
            , (LottieAnimationView) bindings[1]
            );
        // initialize components
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view so the binding can later be looked up from that
        // view alone.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // The all-ones field initializer runs only after super returns, so this assignment
                // replaces it with a single pending bit that keeps hasPendingBindings true until
                // the first executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags, because no view here depends on bound data.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
