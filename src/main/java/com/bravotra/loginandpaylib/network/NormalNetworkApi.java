/*
 * Supplies the shared BaseNetworkApi setup for this library, created lazily with double-checked
 * locking on a volatile field so other threads see a fully built instance. Test and formal URLs
 * both return LoginEntry's configured base URL, so either mode reaches the same server.
 * getInterceptor hands out a new AllRequestInterceptor on each call.
 */
package com.bravotra.loginandpaylib.network;

import okhttp3.Interceptor;

import lib.network.lib.base.BaseNetworkApi;

import com.bravotra.loginandpaylib.LoginEntry;
import com.bravotra.loginandpaylib.network.interceptor.AllRequestInterceptor;

import io.reactivex.functions.Function;

public class NormalNetworkApi extends BaseNetworkApi {

    public volatile static NormalNetworkApi sInstance;

    @Override
    public <T> Function<T, T> getAppErrorHandler() {
        return null;
    }

    public static NormalNetworkApi getInstance() {
        if (sInstance == null) {
            synchronized (NormalNetworkApi.class) {
                if (sInstance == null) {
                    sInstance = new NormalNetworkApi();
                }
            }
        }
        return sInstance;
    }

    public static <T> T getService(Class<T> c) {
        // Builds a Retrofit proxy for the interface c, such as LoginApi or PayApi, through the
        // shared instance.
        return getInstance().getRetrofit(c).create(c);
    }


    @Override
    public String getTest() {
        return LoginEntry.getInstance().getProperty().getBaseUrl();
    }

    @Override
    public String getFormal() {
        return LoginEntry.getInstance().getProperty().getBaseUrl();
    }

    @Override
    public Interceptor getInterceptor() {
        return new AllRequestInterceptor();
    }


}
