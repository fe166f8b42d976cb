/*
 * List adapter that fills each address row from an AddressBean and wires two tap targets in that
 * row. Tapping the row stores the address id in the shared CartHolder and closes the hosting edit
 * screen. Tapping the label view opens the add-address screen with that id, so the address can be
 * edited. Every position uses the same layout id and binding variable id.
 */
package app.main.core.ui.address;

import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.ui.adapter.LayoutIdAdapter;
import app.main.ui.databinding.ItemInfoBinding;
import app.module.core.ui.print.CartHolder;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.model.http.bean.AddressBaseBean;
import com.bravotra.aicapture.ui.address.AddAddressActivity;
import com.bravotra.aicapture.ui.address.EditAddressActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddressListAdapter extends LayoutIdAdapter<Object> {
    /**
     * Host for the row click handlers; both handlers cast it to EditAddressActivity, so it must
     * refer to that screen.
     */
    public ItemClickListener activity;
    public int variableId=555555;

    public interface ItemClickListener{

    }
    public AddressListAdapter(Context context){
    }

    public int getVariableId(int position) {
        return variableId;
    }

    @Override
    public int getLayoutId(int position) {
        return 2131492935;
    }

    @Override
    public void bindItem(ViewDataBinding binding, Object item, int position) {
        // Only ItemInfoBinding rows are filled, and any other binding is left untouched. The item
        // is read from items by position and must be an AddressBean, or the cast throws.
        if(binding instanceof ItemInfoBinding){
            ItemInfoBinding infoBinding=(ItemInfoBinding)binding;
            final AddressBaseBean.AddressBean addressBean=(AddressBaseBean.AddressBean) items.get(position);
            infoBinding.hintView.setText(String.format("%s  %s",addressBean.getContact_name(),addressBean.getContact_mobile()));
            infoBinding.titleView.setText(String.format("%s%s",addressBean.getAddress_city(),addressBean.getAddress_detail()));
            // An is_default of 1 shows the subtitle view and hides the value view. Any other value
            // shows the value view instead, filled with the first character of the contact name.
            if(addressBean.getIs_default() == 1){
                infoBinding.subtitleView.setVisibility(View.VISIBLE);
                infoBinding.valueView.setVisibility(View.GONE);
            }else{
                infoBinding.subtitleView.setVisibility(View.GONE);
                infoBinding.valueView.setVisibility(View.VISIBLE);
                // An empty or null contact name makes substring throw; the exception is ignored,
                // and the value view keeps whatever text it already had.
                try {
                    infoBinding.valueView.setText(addressBean.getContact_name().substring(0,1));
                }catch (Exception e){

                }
            }
            infoBinding.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    CartHolder.getInstance().addressId=addressBean.getId();
                    addressBean.getId();
                    ((EditAddressActivity) activity).finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            infoBinding.labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    int id = addressBean.getId();
                    ActivityNavigator.getInstance().startActivityWithInt((EditAddressActivity) activity, AddAddressActivity.class, id);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}
