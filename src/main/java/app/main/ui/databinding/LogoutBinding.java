/*
 * Binds the account-cancellation layout. mapBindings fills a 4-slot array, with the root in slot 0
 * and the ids in sViewsWithIds in slots 1 to 3. The private constructor hands slots 1 to 3 to
 * WebViewBinding and keeps slot 0 as rootLayout. It then sets an initial dirty bit and requests a
 * rebind, and executeBindings only clears that bit.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.bravotra.aicapture.ui.LogoutViewModel;
import com.bravotra.domain.R;

/**
 * 注销
 */
public class LogoutBinding extends WebViewBinding {

    /**
     * Three ids fill slots 1 to 3, so mapBindings is asked for 4 slots including the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rightLayout, 1);
        sViewsWithIds.put(R.id.backLayout, 2);
        sViewsWithIds.put(R.id.webView, 3);
    }

    public long mDirtyFlags = -1L;
    // views
    public final RelativeLayout rootLayout;

    public LogoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sViewsWithIds));
    }

    private LogoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of WebViewBinding's parameters (2, 3, then 1), and each
        // cast must match the view found at that slot.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2]
                , (Button) bindings[3]
                , (WebView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so a lookup from the root view finds it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Sets the initial-bind bit, which keeps hasPendingBindings true until the first
            // executeBindings.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 6 is the view model variable
        if (6 == variableId) {
            // The cast rejects a value of any other type and accepts null. The value is not kept
            // beyond this local.
            LogoutViewModel viewModel = (LogoutViewModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The bind pass only resets the flags and writes nothing to the views.
            mDirtyFlags = 0;
        }
    }
}
