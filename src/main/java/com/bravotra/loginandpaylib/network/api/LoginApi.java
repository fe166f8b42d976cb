/*
 * Declares the account endpoints as Retrofit methods returning RxJava Observables, which can be
 * built with NormalNetworkApi.getService. Paths are relative and resolve against the configured
 * base URL. The four bind and phone-login calls pin JSON content type, JSON accept and a zh-CN
 * language header; the others set no headers of their own. Most calls answer with LoginResp
 * carrying UserInfo, while SMS, token check, image verification, profile and time calls use their
 * own reply types.
 */
package com.bravotra.loginandpaylib.network.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.bravotra.loginandpaylib.entity.request.BindAccelerateRequestBean;
import com.bravotra.loginandpaylib.entity.request.CheckTokenRequest;
import com.bravotra.loginandpaylib.entity.request.LoginAccelerateRequestBean;
import com.bravotra.loginandpaylib.entity.request.OpenIdBindRequestBean;
import com.bravotra.loginandpaylib.entity.request.PersonalReq;
import com.bravotra.loginandpaylib.entity.request.PhoneBindRequestBean;
import com.bravotra.loginandpaylib.entity.request.PhoneLoginRequestBean;
import com.bravotra.loginandpaylib.entity.request.QQLoginRequestBean;
import com.bravotra.loginandpaylib.entity.request.SignoutRequestBean;
import com.bravotra.loginandpaylib.entity.request.SmsRequestBean;
import com.bravotra.loginandpaylib.entity.request.VerifyImageRequestBean;
import com.bravotra.loginandpaylib.entity.request.VirtualRegisterRequest;
import com.bravotra.loginandpaylib.entity.request.WechatLoginRequestBean;
import com.bravotra.loginandpaylib.entity.response.BaseResponse;
import com.bravotra.loginandpaylib.entity.response.LoginResp;
import com.bravotra.loginandpaylib.entity.response.PersonalInfo;
import com.bravotra.loginandpaylib.entity.response.TimeStamp;
import com.bravotra.loginandpaylib.entity.response.VerifyImageResp;

import io.reactivex.Observable;

public interface LoginApi {
    @Headers({"Content-Type: application/json", "Accept: application/json", "Accept-Language:zh-CN"})
    @POST("api/v4/virtualactbind")
    Observable<LoginResp> phoneBind(@Body PhoneBindRequestBean phoneBindRequestBean);

    /**
     * Binds by openId rather than phone, but returns the same LoginResp as phoneBind.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "Accept-Language:zh-CN"})
    @POST("api/v4/virtualactbindopenid")
    Observable<LoginResp> bindOpenId(@Body OpenIdBindRequestBean openIdBindRequestBean);

    @Headers({"Content-Type: application/json", "Accept: application/json", "Accept-Language:zh-CN"})
    @POST("api/v4/safloginquick")
    Observable<LoginResp> safePhoneLogin(@Body PhoneLoginRequestBean phoneLoginRequestBean);

    /**
     * Same PhoneLoginRequestBean as safePhoneLogin, posted to loginquick instead of safloginquick.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "Accept-Language:zh-CN"})
    @POST("api/v4/loginquick")
    Observable<LoginResp> unsafePhoneLogin(@Body PhoneLoginRequestBean phoneLoginRequestBean);

    @POST("api/v4/loginappwechat")
    Observable<LoginResp> loginAppWeChat(@Body WechatLoginRequestBean wechatLoginRequestBean);

    @POST("api/v4/loginappqq")
    Observable<LoginResp> loginAppQQ(@Body QQLoginRequestBean qqLoginRequestBean);

    /**
     * Posts a SignoutRequestBean body yet answers with a full LoginResp.
     */
    @POST("api/v4/memprofile")
    Observable<LoginResp> memprofile(@Body SignoutRequestBean signoutRequestBean);

    /**
     * Shares SmsRequestBean with getUnsafSmsVerify below and differs only in path; the reply is a
     * plain BaseResponse.
     */
    @POST("api/v4/safsmsverify")
    Observable<BaseResponse> getSafSmsVerify(@Body SmsRequestBean smsRequestBean);

    @POST("api/v4/smsverify")  //普通获取短信接口
    Observable<BaseResponse> getUnsafSmsVerify(@Body SmsRequestBean smsRequestBean);

    /**
     * The reply holds the captcha image as a Base64 string in VerifyImageResp.
     */
    @POST("api/v4/imgverify")
    Observable<VerifyImageResp> getImgVerify(@Body VerifyImageRequestBean verifyImageRequestBean);

    /**
     * Answers with a plain BaseResponse, with no user data attached.
     */
    @POST("api/v4/checktoken")
    Observable<BaseResponse> checkToken(@Body CheckTokenRequest checkTokenRequest);

    /**
     * The leading slash makes this path resolve from the host root, dropping any path segment in
     * the base URL, unlike every other endpoint here.
     */
    @POST("/api/v4/membasicinfo")
    Observable<PersonalInfo> personalInfo(@Body PersonalReq req);

    /**
     * The only GET here, sent with no body; the reply's utctime is a long.
     */
    @GET("api/v4/getutctime")
    Observable<TimeStamp> getTimeStamp();

    /**
     * Registers a virtual account and returns its UserInfo inside LoginResp.
     */
    @POST("api/v4/virtualactregister")
    Observable<LoginResp> virtualactregister(@Body VirtualRegisterRequest virtualRegisterRequest);

    @POST("api/v4/bindaccelerate")
    Observable<LoginResp> bindaccelerate(@Body BindAccelerateRequestBean bean);

    /**
     * Shares the LoginResp reply with bindaccelerate above, taking LoginAccelerateRequestBean
     * instead.
     */
    @POST("api/v4/loginaccelerate")
    Observable<LoginResp> loginAccelerate(@Body LoginAccelerateRequestBean bean);

}
