/*
 * Binds a large editing-screen layout whose root is a RelativeLayout: mapBindings fills 37 slots,
 * and every slot but 0 is cast and passed to PhotoEditBinding, which exposes them as fields. Slot
 * 0 stays here as rootLayout. Because the layout has no variables, setVariable ignores its
 * arguments and executeBindings only clears mDirtyFlags. The constructor sets that flag before
 * requestRebind, and hasPendingBindings reads it.
 */
package app.main.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

/**
 * Binding for the large RelativeLayout root layout, with 36 child views and no variables or
 * expressions.
 */
public class MainContentBindingImpl extends PhotoEditBinding  {

    /**
     * Table of 35 entries mapping keys to slots 1 to 35; each slot number appears once, so no two
     * views share a slot.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296676, 1);
        sViewsWithIds.put(2131296547, 2);
        sViewsWithIds.put(2131296830, 3);
        sViewsWithIds.put(2131297435, 4);
        sViewsWithIds.put(2131297548, 5);
        sViewsWithIds.put(2131297501, 6);
        sViewsWithIds.put(2131296548, 7);
        sViewsWithIds.put(2131297551, 8);
        sViewsWithIds.put(2131296807, 9);
        sViewsWithIds.put(2131296812, 10);
        sViewsWithIds.put(2131296814, 11);
        sViewsWithIds.put(2131296907, 12);
        sViewsWithIds.put(2131297472, 13);
        sViewsWithIds.put(2131296546, 14);
        sViewsWithIds.put(2131296857, 15);
        sViewsWithIds.put(2131297511, 16);
        sViewsWithIds.put(2131297350, 17);
        sViewsWithIds.put(2131296871, 18);
        sViewsWithIds.put(2131296819, 19);
        sViewsWithIds.put(2131297492, 20);
        sViewsWithIds.put(2131296873, 21);
        sViewsWithIds.put(2131296820, 22);
        sViewsWithIds.put(2131297493, 23);
        sViewsWithIds.put(2131297573, 24);
        sViewsWithIds.put(2131296919, 25);
        sViewsWithIds.put(2131296874, 26);
        sViewsWithIds.put(2131296821, 27);
        sViewsWithIds.put(2131297494, 28);
        sViewsWithIds.put(2131296872, 29);
        sViewsWithIds.put(2131296822, 30);
        sViewsWithIds.put(2131297495, 31);
        sViewsWithIds.put(2131296903, 32);
        sViewsWithIds.put(2131296435, 33);
        sViewsWithIds.put(2131296439, 34);
        sViewsWithIds.put(2131297462, 35);
    }
    public long mDirtyFlags = -1L;
    public final android.widget.RelativeLayout rootLayout;

    public MainContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 37 is 35 mapped slots plus the root in slot 0 and the tagged text view in slot 36; this
        // count must be raised together with any new entry above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, sViewsWithIds));
    }
    private MainContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the real view class at its slot, or construction throws
        // ClassCastException; for example slot 33 must hold an ImageButton and slot 34 a CardView.
        // Arguments follow the parent constructor's order, not slot order, so slot 1 is the sixth
        // argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[33]
            , (androidx.cardview.widget.CardView) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[32]
            , (com.solnero.widget.ShapeLinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[36]
            , (android.view.View) bindings[24]
            );
        // mapBindings places the root passed in at slot 0; casting it to RelativeLayout ties this
        // binding to a layout with that root type.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the marker tag used during mapping once every view has been located.
        this.rootLayout.setTag(null);
        // Storing this binding in the root's data binding tag lets lookups on the root return this
        // instance.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // One dirty bit makes the first pass through requestRebind call executeBindings once.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Reports whether dirty flags are still set.
    @Override
    public boolean hasPendingBindings() {
        // The flag is only touched under this object's lock, so this read sees the latest write
        // from the constructor or executeBindings.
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
        // The arguments are neither read nor stored, so a value set here changes no view.
        boolean variableSet = true;
        return variableSet;
    }

    // No observed fields to react to.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is registered, so nothing can arrive here
        // and returning false requests no rebind.
        return false;
    }

    // Nothing is bound; only the dirty flags are cleared.
    @Override
    public void executeBindings() {
        // Clearing under the lock pairs with hasPendingBindings, which then reports false until
        // the flag is set again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
