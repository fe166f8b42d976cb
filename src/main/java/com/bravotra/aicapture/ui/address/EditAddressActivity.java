/*
 * Shows the address book on BaseActivity: onCreate sets up the adapter and the list and observes
 * the view model's list through AddressLoadObserver, and onResume loads it again. Loading in
 * onResume covers the first showing and every return from the add or edit form, so saved or
 * deleted addresses appear without a manual refresh.
 */
package com.bravotra.aicapture.ui.address;

import app.core.lib.common.ui.TitleHolder;
import app.main.core.ui.address.AddNewAddressClickListener;
import app.main.core.ui.address.AddressListAdapter;
import app.main.core.ui.address.AddressLoadObserver;
import app.main.ui.databinding.ButtonListBinding;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.BaseActivity;

/**
 * The address book: the user's addresses (a tap picks one for the print order, its label opens
 * it for editing) and a button to add a new one. Reloaded whenever the page shows again.
 */
public class EditAddressActivity extends BaseActivity<ButtonListBinding, EditAddressViewModel>
        implements AddressListAdapter.ItemClickListener {
    public AddressListAdapter addressAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_addresslist;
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
        addressAdapter = new AddressListAdapter(this);
        // The adapter also gets this activity directly, besides the listener passed to its
        // constructor.
        addressAdapter.activity = this;
        // With this activity as the owner, updates stop once the screen is destroyed.
        viewModel.addressList.observe(this, new AddressLoadObserver(this));
        if (binding != null) {
            binding.itemList.setLayoutManager(new LinearLayoutManager(this));
            binding.itemList.setAdapter(addressAdapter);
            binding.actionButton.setOnClickListener(new AddNewAddressClickListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.loadAddresses();
    }
}
