package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.ui.view.FlowRadioGroup;
import com.bravotra.aicapture.widget.VipPriceRelative;
import com.google.android.material.appbar.AppBarLayout;
import com.solnero.widget.ShapeTextView;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.IndicatorView;

/**
 * Binding with no variables of its own: it only caches views and clears its dirty state when
 * executed.
 */
public class HomeFragmentBinding extends VipPayBinding {

    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each entry maps a layout view id to a slot in the bindings array; slot 0 is left for the
        // root layout, so indexes start at 1 and run up to 27.
        sViewsWithIds.put(2131296364, 1);
        sViewsWithIds.put(2131296395, 2);
        sViewsWithIds.put(2131296749, 3);
        sViewsWithIds.put(2131296691, 4);
        sViewsWithIds.put(2131297556, 5);
        sViewsWithIds.put(2131297445, 6);
        sViewsWithIds.put(2131297155, 7);
        sViewsWithIds.put(2131296944, 8);
        sViewsWithIds.put(2131296860, 9);
        sViewsWithIds.put(2131296896, 10);
        sViewsWithIds.put(2131297599, 11);
        sViewsWithIds.put(2131297600, 12);
        sViewsWithIds.put(2131296902, 13);
        sViewsWithIds.put(2131296477, 14);
        sViewsWithIds.put(2131297452, 15);
        sViewsWithIds.put(2131297467, 16);
        sViewsWithIds.put(2131297485, 17);
        sViewsWithIds.put(2131297538, 18);
        sViewsWithIds.put(2131297539, 19);
        sViewsWithIds.put(2131297451, 20);
        sViewsWithIds.put(2131296690, 21);
        sViewsWithIds.put(2131297148, 22);
        sViewsWithIds.put(2131297149, 23);
        sViewsWithIds.put(2131297165, 24);
        sViewsWithIds.put(2131297518, 25);
        sViewsWithIds.put(2131296799, 26);
        sViewsWithIds.put(2131297109, 27);
    }

    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    public HomeFragmentBinding(DataBindingComponent root, View declaredRoot) {
        // The array size 28 must be one more than the highest slot index in sViewsWithIds, or the
        // lookups in the constructor below go out of range.
        this(root, declaredRoot, ViewDataBinding.mapBindings(root, declaredRoot, 28, sViewsWithIds));
    }

    private HomeFragmentBinding(DataBindingComponent root, View declaredRoot, Object[] bindings) {
        // Each cast index must match the slot given to that view's id in sViewsWithIds; a mismatch
        // fails with a ClassCastException or wires the wrong view.
        super(root, declaredRoot, 0, (AppBarLayout) bindings[1], (Banner) bindings[2], (CheckBox) bindings[14], (FlowRadioGroup) bindings[21], (LinearLayoutCompat) bindings[4], (IndicatorView) bindings[3], (ImageView) bindings[26], (ImageView) bindings[9], (LinearLayoutCompat) bindings[10], (LinearLayout) bindings[13], (RelativeLayout) bindings[8], (ProgressBar) bindings[27], (RadioButton) bindings[22], (RadioButton) bindings[23], (RecyclerView) bindings[7], (RelativeLayout) bindings[24], (TextView) bindings[6], (TextView) bindings[20], (TextView) bindings[15], (ShapeTextView) bindings[16], (ShapeTextView) bindings[17], (TextView) bindings[25], (ShapeTextView) bindings[18], (ShapeTextView) bindings[19], (TextView) bindings[5], (VipPriceRelative) bindings[11], (VipPriceRelative) bindings[12]);
        // All bits set while construction runs, so the binding counts as pending until the real
        // initial flag is stored.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root view with this binding so the binding can later be looked up from the
        // view.
        declaredRoot.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // A single bit marks the one initial pass that executeBindings must run.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    // @param localFieldId the index of the observed field within the binding class.
    // @param object the object whose field changed.
    // @param fieldId the BR id of the changed property.
    // @return true if the change in the object invalidates this binding.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never invalidates this binding.
        return false;
    }

    // @param variableId The BR id for the variable.
    // @param value The variable value.
    // @return {@code true} if the variable is set, {@code false} if the variable is not in the binding or if the variable could not be set.
    @Override
    public boolean setVariable(int variableId, Object value) {
        // Accepts every variable id and reports success although nothing is stored.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to bind; clearing the flags is all that makes hasPendingBindings report
            // false afterwards.
            this.dirtyFlags = 0L;
        }
    }

    // @return true if there are changes that have not been bound yet.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }
}
