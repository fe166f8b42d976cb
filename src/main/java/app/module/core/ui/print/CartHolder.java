/*
 * Holds one shared cart for the whole app. getInstance creates it on first use with double-checked
 * locking, and callers read and change its public fields directly. The lists are plain ArrayLists;
 * selectedItems is final, so it can be emptied or refilled but not replaced.
 */
package app.module.core.ui.print;

import com.braviro.app.data.cart.CartPrintItem;
import androidx.lifecycle.MutableLiveData;
import com.bravotra.aicapture.model.http.bean.AddressBaseBean;
import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import java.util.ArrayList;

/**
 * The print cart shared by the preview, the cart, the address book and the print order screens:
 * the cart items and the selected ones, the user's addresses and the one chosen for delivery, and
 * the order made at checkout. (The same holder as Session, under the name its users import.)
 */
public class CartHolder {
    /**
     * Volatile so that a thread that sees a non-null instance also sees its constructed
     * addressLiveData.
     */
    public static volatile CartHolder instance;
    public MutableLiveData<AddressBaseBean> addressLiveData;
    public AppOrderResp currentOrder;
    /** The order created at checkout. */
    public AppOrderResp orderResp;
    /** The print order its detail screen shows: made at checkout, or paid again there. */
    public AppOrderResp appOrder;
    public AppOrderResp appOrderResp;
    public final ArrayList<CartPrintItem> selectedItems = new ArrayList<>();
    public ArrayList<CartPrintItem> items = new ArrayList<>();
    public int orderCount = 0;
    public int totalCount = 0;
    public int count = 0;
    /** The address chosen in the address book for delivery; 0 = the default address. */
    public int addressId = 0;

    public CartHolder() {
        // Starts without a value, so observers get nothing until an address is set.
        this.addressLiveData = new MutableLiveData();
    }

    public static CartHolder getInstance() {
        if (instance == null) {
            synchronized (CartHolder.class) {
                if (instance == null) {
                    instance = new CartHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the idSize id of the first selected item, or an empty string when nothing is
     * selected.
     */
    public String getFirstOrderNo() {
        if (!this.selectedItems.isEmpty()) {
            // Only the first selected item counts: with items A then B selected, A's idSize id is
            // returned.
            return this.selectedItems.get(0).idSize.id;
        }
        return "";
    }
}
