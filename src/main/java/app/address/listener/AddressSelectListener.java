/*
 * Abstract callback type whose single method receives the selected province, city and district
 * beans together.
 */
package app.address.listener;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public abstract class AddressSelectListener {

    /**
     * 地址选择结果回调
     */
    public abstract void onAreaSelected(ProvinceBean province, CityBean city, DistrictBean area);
}
