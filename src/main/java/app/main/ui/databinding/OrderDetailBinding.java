/*
 * Binds one order's details to a LinearLayout-rooted layout, showing the order number and status
 * text of an OrderListResp.OrderInfo. setVariable stores the order under variable id 3, sets dirty
 * bit 0 and requests a rebind. executeBindings then snapshots and clears the flags, reads both
 * strings from the order and writes them to refundText and deleteText. The constructor sets bit 1,
 * so the first pass writes both labels even before any order is set, giving them null.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.bravotra.aicapture.model.http.bean.OrderListResp;

import androidx.databinding.DataBindingComponent;

public class OrderDetailBinding extends OrderItemBinding2 {

    /**
     * Only slots 3 to 11 are mapped by view id; slots 0 to 2 are found through tags on the views
     * themselves, which is why the root and both bound labels have their tags cleared in the
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296429, 3);
        sViewsWithIds.put(2131297465, 4);
        sViewsWithIds.put(2131297466, 5);
        sViewsWithIds.put(2131297497, 6);
        sViewsWithIds.put(2131297455, 7);
        sViewsWithIds.put(2131297456, 8);
        sViewsWithIds.put(2131297521, 9);
        sViewsWithIds.put(2131297522, 10);
        sViewsWithIds.put(2131297575, 11);
    }

    @NonNull
    public final LinearLayout mboundView0;

    public OrderDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 12 covers slots 0 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sViewsWithIds));
    }

    private OrderDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[1]
                , (View) bindings[11]
        );
        // initialize components
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These two labels are the ones executeBindings writes to, so their marker tags are
        // cleared like the root's.
        this.refundText.setTag(null);
        this.deleteText.setTag(null);
        // Registers this binding on the root view so it can be looked up from that view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 marks the initial pass, and bit 0 is reserved for order changes; both fall
            // inside the 0x3 mask that executeBindings checks.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            // A null order is accepted and later writes null to both labels; a value of another
            // type throws ClassCastException here.
            this.orderInfo = (OrderListResp.OrderInfo) variable;
            synchronized (this) {
                // OR keeps bits already pending, so setting an order before the first pass leaves
                // the constructor's bit 1 in place, giving 0x3.
                mDirtyFlags |= 0x1L;
            }
            // Tells observers of this binding that property 3 changed before the rebind is
            // scheduled.
            notifyPropertyChanged(3);
            super.requestRebind();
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing together under the lock means a setVariable that runs during
            // this pass sets a fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataStatusText = null;
        java.lang.String dataOrderno = null;
        // Reads the field once, so both strings come from the same order even if setVariable
        // replaces it mid-pass.
        OrderListResp.OrderInfo data = orderInfo;

        // Mask 0x3 covers bit 0 and bit 1; e.g. flags 0x2 after construction with no order still
        // enter, but both strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                // read data.statusText
                dataStatusText = data.getStatusText();
                // read data.orderno
                dataOrderno = data.getOrderno();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The order number goes to refundText and the status text to deleteText, each null
            // when no order is set.
            TextViewBindingAdapter.setText(this.refundText, dataOrderno);
            TextViewBindingAdapter.setText(this.deleteText, dataStatusText);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
