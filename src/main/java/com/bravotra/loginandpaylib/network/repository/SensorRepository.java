/*
 * Builds the device and app profile for a channel lookup and fetches OAID data, both through the
 * SensorApi service. getChannelValue takes the Android ID from LoginEntry and the OAID and target
 * URL from static fields on SensorsUtil, so the URL manager must be set before it is called. A
 * single instance is shared through getInstance.
 */
package com.bravotra.loginandpaylib.network.repository;

import okhttp3.ResponseBody;

import android.content.Context;

import com.bravotra.loginandpaylib.LoginEntry;
import com.bravotra.loginandpaylib.entity.request.ChannelRequestBean;
import com.bravotra.loginandpaylib.entity.response.ChannelResponse;
import com.bravotra.loginandpaylib.network.NormalNetworkApi;
import com.bravotra.loginandpaylib.network.api.SensorApi;
import com.bravotra.loginandpaylib.sensors.SensorsUtil;
import com.bravotra.loginandpaylib.utils.AppUtil;

import io.reactivex.Observable;

public class SensorRepository {
    public static volatile SensorRepository sInstance;

    public static SensorRepository getInstance() {
        if (sInstance == null) {
            synchronized (SensorRepository.class) {
                if (sInstance == null) {
                    sInstance = new SensorRepository();
                }
            }
        }
        return sInstance;
    }

    public Observable<ChannelResponse> getChannelValue(Context context) {
        ChannelRequestBean channelRequestBean = new ChannelRequestBean();
        channelRequestBean.setAndroid_id(LoginEntry.getInstance().getProperty().getAndroidId());
        channelRequestBean.setHd_app_id(context.getPackageName());
        // The platform is fixed at 2 for every request from this method.
        channelRequestBean.setHd_app_platform(2);
        channelRequestBean.setModel(AppUtil.getDeviceModel());
        // Reads the static OAID at call time, so whatever SensorsUtil holds then is what gets
        // sent.
        channelRequestBean.setOaid(SensorsUtil.mOaid);
        channelRequestBean.setVersion(AppUtil.getVersionName(context));
        // The target URL is passed on each call from the URL manager, so the endpoint is chosen at
        // runtime.
        return NormalNetworkApi.getService(SensorApi.class).getChannelValue(SensorsUtil.mUrlManager.getOcpcChannelUrl(),channelRequestBean);
    }

    /**
     * Returns the raw ResponseBody, which leaves reading and closing it to the subscriber.
     */
    public Observable<ResponseBody> getOaid(String oaid) {
        return NormalNetworkApi.getService(SensorApi.class).getOaidFile(oaid);
    }
}
