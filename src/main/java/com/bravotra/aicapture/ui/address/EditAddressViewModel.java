/*
 * Fetches the address list through AddressRepository and posts it to addressList for the screen.
 */
package com.bravotra.aicapture.ui.address;

import app.module.core.ui.print.CartHolder;
import app.module.main.network.api.AddressRepository;
import app.support.rx.flow.RequestHelper;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.model.http.bean.AddressBaseBean;

/**
 * Loads the user's address book. A successful list also goes into CartHolder, where the checkout
 * reads it.
 */
public class EditAddressViewModel extends BaseViewModel<Object> {
    public MutableLiveData<AddressBaseBean> addressList = new MutableLiveData<>();

    public void loadAddresses() {
        addToCompositeDisposable(RequestHelper.prepare(AddressRepository.getInstance().fetchAddressList())
                .subscribe(bean -> {
                    // CartHolder keeps only a successful book and null otherwise, while the screen
                    // gets every reply; a failed request posts null to the screen and leaves
                    // CartHolder as it was.
                    CartHolder.getInstance().addressLiveData.setValue(bean.isSuccess() ? bean : null);
                    addressList.setValue(bean);
                }, e -> addressList.setValue(null)));
    }
}
