/*
 * Builds request beans for the payment endpoints and returns the PayApi service's Observable for
 * each: placing an app order, fetching the WeChat app id, querying a strategy for a user id, and
 * querying an order's state. payAppOrder gathers device details from Build and LoginEntry and the
 * account from the signed-in user, so it needs a user in the live data. A single instance is
 * shared through getInstance.
 */
package com.bravotra.loginandpaylib.network.repository;

import android.os.Build;

import com.bravotra.loginandpaylib.LoginEntry;
import com.bravotra.loginandpaylib.entity.request.AbRequestBean;
import com.bravotra.loginandpaylib.entity.request.GetAppidRequestBean;
import com.bravotra.loginandpaylib.entity.request.PayapporderRequestBean;
import com.bravotra.loginandpaylib.entity.request.PayorderstateRequest;
import com.bravotra.loginandpaylib.entity.response.AbBean;
import com.bravotra.loginandpaylib.entity.response.BaseResponse;
import com.bravotra.loginandpaylib.entity.response.PayOrderBean;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.entity.response.WeChatAppIdEntity;
import com.bravotra.loginandpaylib.network.NormalNetworkApi;
import com.bravotra.loginandpaylib.network.api.PayApi;
import com.bravotra.loginandpaylib.utils.MD5Utils;

import io.reactivex.Observable;

public class PayRepository {
    /**
     * Volatile for the double-checked locking in getInstance, the same pattern as the other
     * repositories.
     */
    public static volatile PayRepository sInstance;

    public static PayRepository getInstance() {
        if (sInstance == null) {
            synchronized (PayRepository.class) {
                if (sInstance == null) {
                    sInstance = new PayRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * 付费接口
     *
     * @param payMethod      支付方式
     * @param orderPackinfo  订单套餐信息
     * @param mSoftName      软件名称
     * @param mSoftVersion   软件版本
     */
    public Observable<PayOrderBean> payAppOrder(String payMethod,String orderPackinfo,
                                                String mSoftName,String mSoftVersion) {
        // Read first because its username becomes the order account; a null value throws at
        // setAccount.
        UserInfo userInfo = LoginEntry.getInstance().getUserLiveData().getValue();
        PayapporderRequestBean payapporderRequestBean = new PayapporderRequestBean();
        // Sends the MD5 hash of the Android ID instead of the raw ID.
        payapporderRequestBean.setDeviceid(MD5Utils.md5(LoginEntry.getInstance().getProperty().getAndroidId()));
        payapporderRequestBean.setDevicetype("android");
        // Appends the OS release with no separator, e.g. release "12" gives "android12".
        payapporderRequestBean.setDeviceos("android"+Build.VERSION.RELEASE);
        // Strips plain spaces only, e.g. "Pay Demo App" becomes "PayDemoApp"; a null name throws.
        payapporderRequestBean.setSoftname(mSoftName.replace(" ",""));
        payapporderRequestBean.setSoftversion(mSoftVersion);
        // Takes the timestamp LoginEntry holds at call time.
        payapporderRequestBean.setTimestamp(LoginEntry.getInstance().getUtime());
        payapporderRequestBean.setAccount(userInfo.getUsername());
        payapporderRequestBean.setOrderpackinfo(orderPackinfo);
        payapporderRequestBean.setPaymethod(payMethod);
        payapporderRequestBean.build();
        return NormalNetworkApi.getService(PayApi.class).payAppOrder(payapporderRequestBean);
    }

    /**
     * 获取weChat appId
     */
    public Observable<WeChatAppIdEntity> getWeChatAppId() {
        GetAppidRequestBean weChatAppIdRequestBean = new GetAppidRequestBean();
        weChatAppIdRequestBean.build();
        return NormalNetworkApi.getService(PayApi.class).getWeChatAppId(weChatAppIdRequestBean);
    }


    /**
     * @param uid        用户登录ID
     * @param strategyid 策略ID
     */
    public Observable<AbBean> getAB(long uid, int strategyid) {
        // Sends the user id and strategy id exactly as given.
        AbRequestBean abRequestBean = new AbRequestBean();
        abRequestBean.setUid(uid);
        abRequestBean.setStrategyid(strategyid);
        return NormalNetworkApi.getService(PayApi.class).getAB(abRequestBean);
    }


    /**
     * 支付查询
     */
    public Observable<BaseResponse> getPayState(String account, String orderno) {
        // Queries one order's state by account and order number.
        PayorderstateRequest payorderstateRequest = new PayorderstateRequest();
        payorderstateRequest.setAccount(account);
        payorderstateRequest.setOrderno(orderno);
        payorderstateRequest.build();
        return NormalNetworkApi.getService(PayApi.class).payorderstate(payorderstateRequest);
    }
}
