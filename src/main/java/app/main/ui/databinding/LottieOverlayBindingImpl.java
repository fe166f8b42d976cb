/*
 * Concrete binding for a Lottie overlay layout. mapBindings fills 5 slots: the root at 0 and four
 * views at 1 to 4. They are passed in slot order to LottieOverlayBinding, which owns the fields.
 * The constructor then sets a dirty bit and requests a rebind, and executeBindings only clears it.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.airbnb.lottie.LottieAnimationView;
import com.bravotra.domain.R;

public class LottieOverlayBindingImpl extends LottieOverlayBinding {

    /**
     * Four ids fill slots 1 to 4, which is why 5 slots are requested.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.actionImage, 1);
        sViewsWithIds.put(R.id.logoImage, 2);
        sViewsWithIds.put(R.id.iconImage, 3);
        sViewsWithIds.put(R.id.animationView, 4);
    }

    public long mDirtyFlags = -1L;

    public LottieOverlayBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sViewsWithIds));
    }

    private LottieOverlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root cast to RelativeLayout from slot 0 becomes the superclass's rootLayout.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (LottieAnimationView) bindings[4]
        );
        // rootLayout is assigned by the superclass, so this line must follow the super call. The
        // line clears the view's tag once the view has been mapped.
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Sets the initial-bind bit, so hasPendingBindings stays true until the first pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and stores nothing, so callers always get true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
