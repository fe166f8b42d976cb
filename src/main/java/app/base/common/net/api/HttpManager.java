/*
 * Creates one shared client lazily, and its constructor builds the OrderApi service from the
 * inherited retrofit client. Each call method builds a request object and returns the service's
 * Flowable without subscribing to it, so nothing is sent until a caller subscribes.
 */
package app.base.common.net.api;

import app.core.common.local.misc.util.SingletonHolder;
import app.core.lib.common.ui.helper.DeviceIdentity;
import app.module.main.network.api.ApiProvider;
import app.module.main.network.api.OrderApi;

import com.bravotra.aicapture.model.http.bean.MemprofileResp;
import com.bravotra.aicapture.model.http.bean.SignoutRequestBean;

import android.content.Context;

import io.reactivex.Flowable;

/**
 * The client of the app's main API (orders, payment, server time), made once.
 */
public class HttpManager extends ApiProvider {

    public static volatile HttpManager instance;

    public final OrderApi orderApi;

    public HttpManager() {
        super();
        orderApi = retrofit.client.create(OrderApi.class);
    }

    public static HttpManager getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the second null check inside the lock stops two threads from both creating
        // one.
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * The member profile of the signed-in account (VIP state included), as a signed request.
     */
    public Flowable<MemprofileResp> getMemProfile(String account, String usertoken) {
        SignoutRequestBean request = new SignoutRequestBean();
        request.setAccount(account);
        request.setUsertoken(usertoken);
        // buildDataSign runs last, once both account and token are in place on the request.
        request.buildDataSign();
        return orderApi.getMemberProfile(request);
    }

    /**
     * Sets the device id that the signed requests carry (kept across launches by DeviceIdentity).
     */
    public void initDeviceId(Context context) {
        new DeviceIdentity(context.getApplicationContext());
        // The static field is read only after the constructor call above has run.
        SingletonHolder.getInstance().deviceId = DeviceIdentity.deviceId;
    }
}
