/*
 * Binds a card layout made of a CardView root holding an images container and three ImageViews.
 * The constructor maps the four child ids to slots 1 to 4, takes slot 0 as the card, tags the root
 * with this binding and requests a first rebind. There are no variables or observables, so
 * executeBindings only clears the dirty flag, after which hasPendingBindings reports false.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.R;

import androidx.databinding.DataBindingComponent;

public class CardBinding extends ThreeImageCardBinding  {

    /**
     * Slot order must match the casts in the private constructor: images 1, ivTop 2, ivBottomLeft
     * 3, ivBottomRight 4. Slot 0 is the root card.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.images, 1);
        sViewsWithIds.put(R.id.ivTop, 2);
        sViewsWithIds.put(R.id.ivBottomLeft, 3);
        sViewsWithIds.put(R.id.ivBottomRight, 4);
    }

    public CardBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 5 slots, from slot 0 (root) to slot 4 (ivBottomRight).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sViewsWithIds));
    }
    private CardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        // card is the CardView from slot 0, stored by the superclass constructor just above.
        this.card.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // The single 0x1 bit marks the first bind as pending until executeBindings clears
                // it.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public  long mDirtyFlags = 0xffffffffffffffffL;
}
