/*
 * Backs a selectable list item layout that has no variables and no observed fields. The
 * constructor resolves twelve views through mapBindings and sViewIds, passes eleven of them to
 * ItemSelectBinding and keeps the root LinearLayout, then tags the root with this binding and
 * schedules one rebind. executeBindings only clears the dirty flags, so the binding never writes
 * to its views.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import androidx.databinding.DataBindingComponent;

import com.bravotra.domain.R;

public class CheckItemBinding extends ItemSelectBinding {

    // view id -> index in the bindings array
    public static final SparseIntArray sViewIds = new SparseIntArray();

    public final LinearLayout rootLayout;
    public long dirtyFlags;

    static {
        // The checkbox is keyed by its resource constant and the other slots by numeric id. Slot
        // 0, the root, is not listed.
        sViewIds.put(R.id.checkbox, 1);
        sViewIds.put(2131296709, 2);
        sViewIds.put(2131296707, 3);
        sViewIds.put(2131296655, 4);
        sViewIds.put(2131296493, 5);
        sViewIds.put(2131296414, 6);
        sViewIds.put(2131296542, 7);
        sViewIds.put(2131296559, 8);
        sViewIds.put(2131297343, 9);
        sViewIds.put(2131297107, 10);
        sViewIds.put(2131296342, 11);
    }


    public CheckItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sViewIds));
    }

    private CheckItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[11]
                , (TextView) bindings[6]
                , (CheckBox) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (ImageView) bindings[2]
                , (TextView) bindings[10]
                , (ImageView) bindings[9]
        );
        dirtyFlags = -1L;

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);


        // The data binding library's R is fully qualified because the imported R is a different
        // class, used for the checkbox id.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        synchronized (this) {
            // 0b1 is the only flag this class uses. hasPendingBindings stays true from here until
            // executeBindings clears it.
            dirtyFlags = 0b1;
        }
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            this.dirtyFlags = 0;
        }
    }
}
