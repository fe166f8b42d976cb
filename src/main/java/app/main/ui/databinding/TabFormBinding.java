/*
 * Maps a tabbed form layout into typed fields. mapBindings fills fifteen slots: slot 0, the
 * RelativeLayout root, is kept as rootLayout, and slots 1 to 14 are the id-mapped views, handed in
 * a different order to EditToolbarBinding. The form includes a CommonTabLayout, two EditTexts, a
 * Button and several text and image views. No variables or observable fields are bound, so the
 * dirty flag only covers the first pass: the constructor sets it to 1, executeBindings clears it
 * and hasPendingBindings reports it.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

import com.flyco.tablayout.CommonTabLayout;

public class TabFormBinding extends EditToolbarBinding {
    // view id -> index in the bindings array
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    public long dirtyFlags;
    public final RelativeLayout rootLayout;

    static {
        viewIndexById.put(2131296423, 1);
        viewIndexById.put(2131297306, 2);
        viewIndexById.put(2131297610, 3);
        viewIndexById.put(2131297170, 4);
        viewIndexById.put(2131297609, 5);
        viewIndexById.put(2131296562, 6);
        viewIndexById.put(2131296712, 7);
        viewIndexById.put(2131297171, 8);
        viewIndexById.put(2131296711, 9);
        viewIndexById.put(2131296561, 10);
        viewIndexById.put(2131296638, 11);
        viewIndexById.put(2131297403, 12);
        viewIndexById.put(2131297034, 13);
        viewIndexById.put(2131296786, 14);
    }

    public TabFormBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 15 is the root plus the fourteen entries of viewIndexById. A new id needs
        // both a map entry and a larger count, or mapBindings has no slot for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, viewIndexById));
    }

    private TabFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's type in the layout, or creating the binding throws
        // ClassCastException. Slot numbers come from viewIndexById, not from argument order: slot
        // 2, for example, is the CommonTabLayout passed eleventh.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (TextView) bindings[10], (TextView) bindings[6],
                (LinearLayout) bindings[11], (EditText) bindings[9], (TextView) bindings[7], (ImageView) bindings[14],
                (Button) bindings[13], (ImageView) bindings[4], (ImageView) bindings[8], (CommonTabLayout) bindings[2],
                (TextView) bindings[12], (EditText) bindings[5], (TextView) bindings[3]);
        this.dirtyFlags = -1;

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The binding registers itself on the root under R.id.dataBinding, so
        // DataBindingUtil.getBinding can find it from the view later.
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // The flag stays 1 until the pass scheduled by requestRebind runs, so
            // hasPendingBindings is true only before then.
            this.dirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variable is stored, yet any id reports success. Setting a variable has no effect on
        // these views.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        // The pending flag is cleared and no view is touched, because there are no values to push.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
