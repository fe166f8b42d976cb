/*
 * Binds the city picker layout, which has no data-driven views. The constructor maps nine slots,
 * hands eight views to MainPageBinding and keeps the root ConstraintLayout. dirtyFlags uses a
 * single bit, 0x1. Construction and invalidateAll set it, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lljjcoder.style.citypickerview.R;

import androidx.databinding.DataBindingComponent;

public class CityPickerBinding extends MainPageBinding  {

    /**
     * Slot 0 is the root; ll_title, taken from the city picker library's resources, fills slot 1,
     * and the other ids fill slots 2 to 8.
     */
    public static final SparseIntArray sViewsWithIds;

    public final ConstraintLayout constraintRoot;
    public long dirtyFlags = -1L;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_title, 1);
        sViewsWithIds.put(2131296431, 2);
        sViewsWithIds.put(2131297549, 3);
        sViewsWithIds.put(2131296448, 4);
        sViewsWithIds.put(2131297596, 5);
        sViewsWithIds.put(2131297155, 6);
        sViewsWithIds.put(2131296896, 7);
        sViewsWithIds.put(2131296455, 8);
    }

    public CityPickerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sViewsWithIds));
    }
    private CityPickerBinding(DataBindingComponent bindingComponent, View root, Object _bindings[]) {
        // Views go to MainPageBinding in its parameter order (slots 2, 4, 8, 7, 1, 6, 3 and 5);
        // each cast must match the view the layout places at that id, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) _bindings[2]
            , (android.widget.Button) _bindings[4]
            , (android.widget.TextView) _bindings[8]
            , (android.widget.LinearLayout) _bindings[7]
            , (android.widget.LinearLayout) _bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) _bindings[6]
            , (android.widget.TextView) _bindings[3]
            , (androidx.viewpager.widget.ViewPager) _bindings[5]
        );
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) _bindings[0];
        this.constraintRoot.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The id and value are ignored, and true is returned for every id without anything being
     * stored.
     */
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
            this.dirtyFlags = 0;
        }
    }
}
