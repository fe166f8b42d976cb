/*
 * Creates the web page binding from an inflated root. mapBindings fills four slots, and the
 * private constructor passes slot 0, the RelativeLayout root, slot 1, the WebView, slot 2, a
 * LinearLayout, and slot 3, a Button, to WebPageBinding. Nothing is bound from data, so the only
 * state is a dirty flag that marks the first pass as pending until executeBindings clears it.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class WebPageBinding2 extends WebPageBinding {
    // view id -> index in the bindings array
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexById.put(2131297606, 1);
        viewIndexById.put(2131296630, 2);
        viewIndexById.put(2131297164, 3);
    }

    public WebPageBinding2(DataBindingComponent bindingComponent, View root) {
        // The count of 4 is the root in slot 0 plus the three ids in viewIndexById, so adding an
        // id means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, viewIndexById));
    }

    private WebPageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the bindings that keep their own rootLayout, this one passes the root to the
        // parent as the third argument.
        super(bindingComponent, root, 0, (LinearLayout) bindings[2], (Button) bindings[3], (RelativeLayout) bindings[0], (WebView) bindings[1]);
        this.dirtyFlags = -1;

        this.contentLayout.setTag(null);
        // The binding registers itself on the root under R.id.dataBinding, which
        // DataBindingUtil.getBinding reads to return this instance.
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Setting the flag to 1 makes hasPendingBindings true until requestRebind's scheduled
            // pass runs executeBindings and resets it to 0.
            this.dirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
