/*
 * Turns a picker selection into comma-separated text in the add-address screen's label field. A
 * null province or city is skipped. For example, province A, city B and district C give "A,B,C",
 * while a null district leaves a trailing comma, as in "A,B,".
 */
package app.main.core.ui.address;

import com.bravotra.aicapture.ui.address.AddAddressActivity;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import app.address.listener.AddressSelectListener;

public class CityPickerCallback extends AddressSelectListener {
    public final AddAddressActivity activity;

    public CityPickerCallback(AddAddressActivity act) {
        this.activity = act;
    }

    @Override
    public void onAreaSelected(ProvinceBean provinceBean, CityBean cityBean, DistrictBean districtBean) {
        StringBuilder stringBuilder = new StringBuilder();
        if (provinceBean != null) {
            stringBuilder.append(provinceBean.getName() + ",");
        }

        if (cityBean != null) {
            stringBuilder.append(cityBean.getName() + ",");
        }

        if (districtBean != null) {
            stringBuilder.append(districtBean.getName());
        }
        activity.binding.label.setText(stringBuilder.toString());
    }
}
