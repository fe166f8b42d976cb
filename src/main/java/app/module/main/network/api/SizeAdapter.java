/*
 * Provides one lazily created shared client for the order endpoints on top of ApiProvider's
 * configuration. Each page helper reads the logged-in user's name and token from LoginManager at
 * call time and calls the paged print or online list. Both pass querytype "0" and ifname "2".
 */
package app.module.main.network.api;

import app.photo.core.util.LoginManager;

import com.bravotra.aicapture.model.order.OrderInfo;

import io.reactivex.Flowable;

public class SizeAdapter extends ApiProvider {
    public static SizeAdapter instance;
    public final OrderApi2 orderApi;

    /**
     * Synchronized on the class, so concurrent first calls create only one SizeAdapter.
     */
    public static synchronized SizeAdapter getInstance() {
        if (instance == null) {
            instance = new SizeAdapter();
        }
        return instance;
    }

    public Flowable<OrderInfo> getPrintOrders(int page, int pageSize) {
        String username = LoginManager.instance.getUserInfo().getUsername();
        String usertoken = LoginManager.instance.getUserInfo().getUsertoken();

        return orderApi.listPrintOrders(username, usertoken, "0", "2", page, pageSize);
    }

    public Flowable<OrderInfo> getOnlineOrders(int page, int pageSize) {
        String username = LoginManager.instance.getUserInfo().getUsername();
        String usertoken = LoginManager.instance.getUserInfo().getUsertoken();
        return orderApi.listOnlineOrdersPaged(username, usertoken, "0", "2", page, pageSize);
    }

    public SizeAdapter() {
        super();
        // Runs after super() has built the config, so retrofitInstance already exists when
        // OrderApi2 is created.
        this.orderApi = this.retrofit.retrofitInstance.create(OrderApi2.class);
    }
}
