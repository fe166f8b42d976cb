package app.main.common.data.repository;

import app.base.common.net.api.HttpManager;
import app.module.core.ui.print.CartHolder;
import app.module.main.network.api.OrderApi;
import app.photo.core.util.LoginManager;
import app.util.json.JsonHelper;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.http.bean.AppendForOrder;
import com.bravotra.aicapture.model.http.bean.PayRequestBean;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

/**
 * The order calls of the pay screens, over the app's order API.
 */
public class OrderRepository {
    /** The photo and print package of the app's server (the VIP plans have their own ids). */
    public static final int PHOTO_PACKAGE_ID = 9999;

    public static volatile OrderRepository instance;
    public final OrderApi orderApi;

    public OrderRepository() {
        orderApi = HttpManager.getInstance().orderApi;
    }

    public static OrderRepository getInstance() {
        if (instance == null) {
            synchronized (OrderRepository.class) {
                if (instance == null) {
                    instance = new OrderRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The print checkout: an order of the photo package at that price for the photo described by
     * order, delivered to the address chosen in the cart (the default one unless the user picked
     * another). The new order is kept in CartHolder.orderResp for the payment that follows.
     */
    public Flowable<AppOrderResp> payOrder(AppendForOrder order, String payMethod, float price) {
        PayRequestBean request = new PayRequestBean();
        request.account = LoginManager.instance.getUserInfo().getUsername();
        request.paymethod = payMethod;
        request.memprofile = new JsonHelper().toJson(order);
        JsonObject pack = new JsonObject();
        pack.addProperty("packageid", PHOTO_PACKAGE_ID);
        pack.addProperty("price", price);
        int addressId = chosenAddressId();
        if (addressId > 0) {
            pack.addProperty("address_id", addressId);
        }
        request.orderpackinfo = pack.toString();
        request.buildDataSign();
        return orderApi.payAppOrder(request).doOnNext(resp -> {
            if (resp.isSuccess()) {
                CartHolder.getInstance().orderResp = resp;
            }
        });
    }

    /**
     * Pays an unpaid order again (another pay way, or after the first attempt was left): the
     * server re-issues the payment of that order number.
     */
    public Flowable<AppOrderResp> repayOrder(String orderNo, String payMethod, float price) {
        PayRequestBean request = new PayRequestBean();
        request.account = LoginManager.instance.getUserInfo().getUsername();
        request.paymethod = payMethod;
        request.orderno = orderNo;
        JsonObject pack = new JsonObject();
        pack.addProperty("packageid", PHOTO_PACKAGE_ID);
        pack.addProperty("price", price);
        request.orderpackinfo = pack.toString();
        request.buildDataSign();
        return orderApi.payAppOrder(request);
    }

    /** The address picked in the address book, else the default one found by the cart (-1: none). */
    public static int chosenAddressId() {
        CartHolder cart = CartHolder.getInstance();
        return cart.addressId != 0 ? cart.addressId : cart.totalCount;
    }
}
