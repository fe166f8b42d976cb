/*
 * Sends address changes through AddressRepository and wraps each reply in a new LiveData through
 * answer. Update and delete call the API directly with the logged-in user's name and token from
 * LoginManager; saving a new address goes through the repository's own submit call.
 */
package com.bravotra.aicapture.ui.address;

import app.module.main.network.api.AddressRepository;
import app.photo.core.util.LoginManager;
import app.support.rx.flow.RequestHelper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.model.http.bean.BaseResp;
import com.bravotra.loginandpaylib.entity.response.UserInfo;

import io.reactivex.Flowable;

/**
 * Saves, edits and deletes one delivery address on the server. Each call answers through its own
 * LiveData: the server's reply, or null when the request failed.
 */
public class AddAddressViewModel extends BaseViewModel<Object> {

    public LiveData<BaseResp> saveNewAddress(String phone, String address, String city, String name, int isDefault) {
        // The arguments are passed in the repository's order, with name first, not in this
        // method's order.
        return answer(AddressRepository.getInstance().submitAddress(name, phone, address, city, isDefault));
    }

    public LiveData<BaseResp> updateAddress(String phone, String address, String city, String name, int isDefault, int id) {
        UserInfo user = LoginManager.instance.getUserInfo();
        return answer(AddressRepository.getInstance().api.updateAddressById(user.getUsername(), user.getUsertoken(),
                name, phone, city, address, isDefault, id));
    }

    public LiveData<BaseResp> deleteAddress(int id) {
        UserInfo user = LoginManager.instance.getUserInfo();
        return answer(AddressRepository.getInstance().api.deleteAddress(user.getUsername(), user.getUsertoken(), id));
    }

    public LiveData<BaseResp> answer(Flowable<BaseResp> request) {
        MutableLiveData<BaseResp> result = new MutableLiveData<>();
        // A failed request posts null, while a reply with an error code still posts the reply, so
        // observers must check both for null and with isSuccess.
        addToCompositeDisposable(RequestHelper.prepare(request)
                .subscribe(result::setValue, e -> result.setValue(null)));
        return result;
    }
}
