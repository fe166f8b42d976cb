/*
 * Builds the address form on BaseActivity: onCreate resolves the id from the intent against the
 * address book cached in CartHolder. It then wires the save button, the city label that opens the
 * picker and, when editing, the delete text. The click listeners receive this activity, and
 * addressId and selectedAddress are set before any of them is attached. The picker settings fields
 * keep their defaults here.
 */
package com.bravotra.aicapture.ui.address;

import app.address.config.CityPickerConfig;
import app.address.widget.CityPickerView;
import app.core.lib.common.ui.TitleHolder;
import app.main.core.ui.address.CityPickerClickListener;
import app.main.core.ui.address.DeleteAddressClickListener;
import app.main.core.ui.address.SaveAddressClickListener;
import app.main.ui.databinding.AddAddressBinding;
import app.module.core.ui.print.CartHolder;

import android.os.Bundle;
import android.view.View;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.model.http.bean.AddressBaseBean;

/**
 * Adds a delivery address, or edits one when opened with its id (ActivityNavigator's
 * "open_activity_int" extra): the form is then filled from the address book and can delete it.
 */
public class AddAddressActivity extends BaseActivity<AddAddressBinding, AddAddressViewModel> {
    /** The id of the address being edited, -1 for a new one. */
    public int addressId = -1;
    public AddressBaseBean.AddressBean selectedAddress;
    public CityPickerView cityPicker;
    public int visibleItems = 5;
    public String defaultProvince;
    public String defaultCity;
    public String defaultDistrict;
    public boolean provinceCyclic = false;
    public boolean cityCyclic = false;
    public boolean districtCyclic = false;
    public boolean drawShadows = true;
    public CityPickerConfig.WheelType wheelType = CityPickerConfig.WheelType.PRO_CITY_DIS;

    @Override
    public int getLayoutId() {
        return R.layout.activity_addaddress;
    }

    @Override
    public TitleHolder getTitleBarConfig() {
        TitleHolder config = new TitleHolder();
        config.title = "收货地址";
        config.navigationIcon = R.mipmap.ic_back;
        return config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An id not found in the cached book, for example after a failed load left the cache null,
        // is reset to -1 and no fields are filled.
        addressId = getIntent().getIntExtra("open_activity_int", -1);
        selectedAddress = findAddress(addressId);
        if (selectedAddress == null) {
            addressId = -1;
        }
        // Without a binding no views are wired, but addressId and selectedAddress are still set.
        if (binding == null) {
            return;
        }
        cityPicker = new CityPickerView(this);
        binding.saveButton.setOnClickListener(new SaveAddressClickListener(this));
        binding.label.setOnClickListener(new CityPickerClickListener(this));
        if (selectedAddress != null) {
            binding.nameInput.setText(selectedAddress.getContact_name());
            binding.addressInput.setText(selectedAddress.getContact_mobile());
            binding.phoneInput.setText(selectedAddress.getAddress_detail());
            binding.label.setText(selectedAddress.getAddress_city());
            // is_default 1 turns the switch on; any other value leaves it off.
            binding.defaultSwitch.setChecked(selectedAddress.getIs_default() == 1);
            // errorText serves as the delete action, shown and clickable only for an existing
            // address.
            binding.errorText.setVisibility(View.VISIBLE);
            binding.errorText.setOnClickListener(new DeleteAddressClickListener(this));
        } else {
            binding.errorText.setVisibility(View.GONE);
        }
    }

    /** The address of that id in the address book last loaded, or null. */
    public static AddressBaseBean.AddressBean findAddress(int id) {
        AddressBaseBean book = CartHolder.getInstance().addressLiveData.getValue();
        // An id of -1, no cached book, or a book without a list all give null without searching.
        if (id == -1 || book == null || book.getAddress() == null) {
            return null;
        }
        // A linear search in list order, so with duplicate ids the first match wins: for ids 7, 9,
        // 7, id 7 returns the first entry.
        for (AddressBaseBean.AddressBean address : book.getAddress()) {
            if (address.getId() == id) {
                return address;
            }
        }
        return null;
    }
}
