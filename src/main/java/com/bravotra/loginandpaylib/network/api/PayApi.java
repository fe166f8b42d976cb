/*
 * Declares the payment-side Retrofit endpoints, each a POST returning an RxJava Observable.
 * payAppOrder yields PayOrderBean, getWeChatAppId a WeChatAppIdEntity, getAB the AbBean split and
 * payorderstate a bare BaseResponse. Only the first two set JSON content and accept headers
 * themselves.
 */
package com.bravotra.loginandpaylib.network.api;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.bravotra.loginandpaylib.entity.request.AbRequestBean;
import com.bravotra.loginandpaylib.entity.request.GetAppidRequestBean;
import com.bravotra.loginandpaylib.entity.request.PayapporderRequestBean;
import com.bravotra.loginandpaylib.entity.request.PayorderstateRequest;
import com.bravotra.loginandpaylib.entity.response.AbBean;
import com.bravotra.loginandpaylib.entity.response.BaseResponse;
import com.bravotra.loginandpaylib.entity.response.PayOrderBean;
import com.bravotra.loginandpaylib.entity.response.WeChatAppIdEntity;

import io.reactivex.Observable;

public interface PayApi {
    @POST("api/v4/payapporder")
    @Headers({"Content-Type:application/json", "Accept: application/json"})
    Observable<PayOrderBean> payAppOrder(@Body PayapporderRequestBean requestBean);

    @POST("api/v4/getappid")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<WeChatAppIdEntity> getWeChatAppId(@Body GetAppidRequestBean requestBean);

    /**
     * Sets no headers of its own, unlike the two calls above.
     */
    @POST("api/v4/getab")
    Observable<AbBean> getAB(@Body AbRequestBean requestBean);

    /**
     * Returns the plain BaseResponse type rather than an order-specific reply.
     */
    @POST("api/v4/payorderstate")
    Observable<BaseResponse> payorderstate(@Body PayorderstateRequest requestBean);


}
