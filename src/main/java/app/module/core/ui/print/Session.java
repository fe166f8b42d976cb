/*
 * Process-wide singleton holding print cart state: selected and all items, counts, the current
 * order response, and the address as LiveData that screens can observe.
 */
package app.module.core.ui.print;

import com.braviro.app.data.cart.CartPrintItem;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.model.http.bean.AddressBaseBean;
import com.bravotra.aicapture.model.http.bean.AppOrderResp;

import java.util.ArrayList;

public class Session {
    /**
     * Volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile Session instance;
    public MutableLiveData<AddressBaseBean> addressLiveData;
    public AppOrderResp currentOrder;
    public final ArrayList<CartPrintItem> selectedItems = new ArrayList<>();
    public ArrayList<CartPrintItem> items = new ArrayList<>();
    public int orderCount = 0;
    public int totalCount = 0;

    public Session() {
        this.addressLiveData = new MutableLiveData();
    }

    /**
     * Only the first caller to find the instance null under the class lock creates it; every later
     * call returns that same object.
     */
    public static Session getInstance() {
        if (instance == null) {
            synchronized (Session.class) {
                if (instance == null) {
                    instance = new Session();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the size id of the first selected item, or an empty string when nothing is selected.
     */
    public String getFirstOrderNo() {
        if (!this.selectedItems.isEmpty()) {
            return this.selectedItems.get(0).idSize.id;
        }
        return "";
    }
}
