/*
 * Observer for the address-load result that refreshes the edit screen's list. On a non-null,
 * successful bean it replaces the adapter's items with the address list held in CartHolder's
 * addressLiveData and redraws the list. Otherwise it shows a fixed failure toast.
 */
package app.main.core.ui.address;

import app.common.base.core.util.PayUtils;
import app.module.core.ui.print.CartHolder;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.model.http.bean.AddressBaseBean;
import com.bravotra.aicapture.ui.address.EditAddressActivity;

public class AddressLoadObserver implements Observer {
    public final EditAddressActivity activity;
    public AddressLoadObserver(EditAddressActivity act) {
        this.activity = act;
    }

    @Override
    public void onChanged(Object o) {
        AddressBaseBean addressBaseBean = (AddressBaseBean) o;
        if (addressBaseBean != null && addressBaseBean.isSuccess()) {
            activity.addressAdapter.items.clear();
            activity.addressAdapter.items.addAll(CartHolder.getInstance().addressLiveData.getValue().getAddress());
            activity.addressAdapter.notifyDataSetChanged();
        }else{
            PayUtils.showToast("地址获取失败");
        }
    }
}
