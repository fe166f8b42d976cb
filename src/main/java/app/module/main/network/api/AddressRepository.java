package app.module.main.network.api;

import app.photo.core.util.LoginManager;

import com.bravotra.aicapture.model.http.bean.AddressBaseBean;
import com.bravotra.aicapture.model.http.bean.BaseResp;

import io.reactivex.Flowable;

public class AddressRepository extends ApiProvider {
    public static AddressRepository instance;
    public AddressApi api;

    public AddressRepository() {
        api = retrofit.client.create(AddressApi.class);
    }

    /**
     * Lazy singleton. It is synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AddressRepository getInstance() {
        if (instance == null) {
            instance = new AddressRepository();
        }
        return instance;
    }

    /**
     * Username and token are read from the current user at call time. User info is dereferenced
     * immediately, so a logged-in user is required. postal is the region (address_city), detail
     * the street address.
     */
    public Flowable<BaseResp> submitAddress(String receiver, String phone,
                                            String detail, String postal, int isDefault) {
        return api.updateAddress(
                LoginManager.instance.getUserInfo().getUsername(),
                LoginManager.instance.getUserInfo().getUsertoken(),
                receiver, phone, postal, detail, isDefault);
    }

    public Flowable<AddressBaseBean> fetchAddressList() {
        return api.getAddresses(
                LoginManager.instance.getUserInfo().getUsername(),
                LoginManager.instance.getUserInfo().getUsertoken());
    }
}
