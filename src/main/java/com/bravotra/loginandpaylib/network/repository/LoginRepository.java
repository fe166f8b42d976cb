/*
 * Builds request beans for the login, binding and token endpoints and returns the Observable from
 * the LoginApi service that NormalNetworkApi supplies. Each method fills a fresh bean and calls
 * build() only after every field is set, then hands the bean to the matching service method. A
 * single instance is shared through getInstance. bindPhone and bindOpenId read the signed-in user
 * from LoginEntry's live data and expect it to be non-null, since its token is read directly.
 */
package com.bravotra.loginandpaylib.network.repository;

import com.bravotra.loginandpaylib.LoginEntry;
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
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.entity.response.VerifyImageResp;
import com.bravotra.loginandpaylib.network.NormalNetworkApi;
import com.bravotra.loginandpaylib.network.api.LoginApi;

import io.reactivex.Observable;

/**
 * @description: 登陆接口
 */
public class LoginRepository {
    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a partly
     * constructed instance.
     */
    public static volatile LoginRepository sInstance;

    public static LoginRepository getInstance() {
        // The first check skips locking once the instance exists; the second, under the class
        // lock, stops two threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (LoginRepository.class) {
                if (sInstance == null) {
                    sInstance = new LoginRepository();
                }
            }
        }
        return sInstance;
    }


    /**
     * Requests a quick-login SMS code for a phone account (account type 0) with no image code, on
     * an endpoint separate from the one unsafeSmsVerify uses.
     */
    public Observable<BaseResponse> safeSmsVerify(String phoneNumber) {
        SmsRequestBean requestBean = new SmsRequestBean();
        requestBean.setAccount(phoneNumber);
        requestBean.setVerifytype("quicklogin");
        requestBean.setAccounttype(0);
        requestBean.setImgcode(null);
        // build() runs after the last setter, so it sees the complete request.
        requestBean.build();
        return NormalNetworkApi.getService(LoginApi.class).getSafSmsVerify(requestBean);
    }

    /**
     * Same request as safeSmsVerify except that the caller's image code is sent and the other SMS
     * endpoint is called.
     */
    public Observable<BaseResponse> unsafeSmsVerify(String phoneNumber, String imageCode) {
        SmsRequestBean requestBean = new SmsRequestBean();
        requestBean.setAccount(phoneNumber);
        requestBean.setVerifytype("quicklogin");
        requestBean.setAccounttype(0);
        requestBean.setImgcode(imageCode);
        requestBean.build();
        return NormalNetworkApi.getService(LoginApi.class).getUnsafSmsVerify(requestBean);
    }

    /**
     * Fetches the server timestamp with no request body.
     */
    public Observable<TimeStamp> getTimeStamp() {
        return NormalNetworkApi.getService(LoginApi.class).getTimeStamp();
    }


    /**
     * Logs in with the phone number and SMS code and no image code; showvip is set to 1, as in the
     * other login calls here.
     */
    public Observable<LoginResp> safePhoneLogin(String phoneNumber, String code) {
        PhoneLoginRequestBean phoneLoginRequestBean = new PhoneLoginRequestBean();
        phoneLoginRequestBean.setAccount(phoneNumber);
        phoneLoginRequestBean.setSmscode(code);
        phoneLoginRequestBean.setAccounttype(0);
        phoneLoginRequestBean.setImgcode(null);
        phoneLoginRequestBean.setShowvip(1);
        phoneLoginRequestBean.build();
        return NormalNetworkApi.getService(LoginApi.class).safePhoneLogin(phoneLoginRequestBean);
    }

    /**
     * Differs from safePhoneLogin only in passing imgCode and calling the other login endpoint.
     */
    public Observable<LoginResp> unsafePhoneLogin(String phoneNumber, String code, String imgCode) {
        PhoneLoginRequestBean phoneLoginRequestBean = new PhoneLoginRequestBean();
        phoneLoginRequestBean.setAccount(phoneNumber);
        phoneLoginRequestBean.setSmscode(code);
        phoneLoginRequestBean.setAccounttype(0);
        phoneLoginRequestBean.setImgcode(imgCode);
        phoneLoginRequestBean.setShowvip(1);
        phoneLoginRequestBean.build();
        return NormalNetworkApi.getService(LoginApi.class).unsafePhoneLogin(phoneLoginRequestBean);
    }


    public Observable<LoginResp> bindPhone(String phoneNumber, String code, String imgCode) {
        // Binding acts on the signed-in user, so the live data must already hold a user; a null
        // value throws before any request is built.
        UserInfo userInfo = LoginEntry.getInstance().getUserLiveData().getValue();
        PhoneBindRequestBean phoneBindRequestBean = new PhoneBindRequestBean();
        phoneBindRequestBean.setUsertoken(userInfo.getUsertoken());
        phoneBindRequestBean.setBindaccount(phoneNumber);
        phoneBindRequestBean.setSmscode(code);
        phoneBindRequestBean.setImgcode(imgCode);
        // Account type 3 is used here, unlike the 0 sent by the phone login and SMS requests.
        phoneBindRequestBean.setAccounttype(3);
        phoneBindRequestBean.build();
        return NormalNetworkApi.getService(LoginApi.class).phoneBind(phoneBindRequestBean);
    }


    /**
     * The user token comes from the live-data user, while the open id, nickname and avatar come
     * from the userInfo argument, whose username is sent as the open id.
     */
    public Observable<LoginResp> bindOpenId(UserInfo userInfo, int accountype) {
        OpenIdBindRequestBean openIdBindRequestBean = new OpenIdBindRequestBean();
        openIdBindRequestBean.setUsertoken(LoginEntry.getInstance().getUserLiveData().getValue().getUsertoken());
        openIdBindRequestBean.setOpenid(userInfo.getUsername());
        openIdBindRequestBean.setAccounttype(accountype);
        openIdBindRequestBean.setNickname(userInfo.getNickname().replace("\u00a0", ""));
        openIdBindRequestBean.setHeadportrait(userInfo.getHead_portrait());
        openIdBindRequestBean.build();
        return NormalNetworkApi.getService(LoginApi.class).bindOpenId(openIdBindRequestBean);
    }

    /**
     * 微信登陆
     */
    public Observable<LoginResp> wechatLogin(String wechatCode) {
        WechatLoginRequestBean wechatLoginRequestBean = new WechatLoginRequestBean();
        wechatLoginRequestBean.setWechatcode(wechatCode);
        wechatLoginRequestBean.setShowvip(1);
        wechatLoginRequestBean.build();
        return NormalNetworkApi.getService(LoginApi.class).loginAppWeChat(wechatLoginRequestBean);
    }

    /**
     * qq登陆
     */
    public Observable<LoginResp> qqLogin(String openId, String nickName, String headPortrait) {
        QQLoginRequestBean qqLoginRequestBean = new QQLoginRequestBean();
        qqLoginRequestBean.setOpenid(openId);
        qqLoginRequestBean.setNickname(nickName);
        qqLoginRequestBean.setHeadportrait(headPortrait);
        qqLoginRequestBean.setShowvip(1);
        qqLoginRequestBean.build();
        return NormalNetworkApi.getService(LoginApi.class).loginAppQQ(qqLoginRequestBean);
    }

    /**
     * 账号注册
     *
     * @param isAndroid 手机类型
     * @return 注册返回结果
     */
    public Observable<LoginResp> virtualactregister(boolean isAndroid) {
        VirtualRegisterRequest virtualRegisterRequest = new VirtualRegisterRequest();
        virtualRegisterRequest.setDevicetype(isAndroid ? "android" : "andriod");
        virtualRegisterRequest.build();
        return NormalNetworkApi.getService(LoginApi.class).virtualactregister(virtualRegisterRequest);
    }

    /**
     * Sends the image size, character count and font size exactly as given, without checking their
     * ranges.
     */
    public Observable<VerifyImageResp> getImgVerify(int width, int height, int length, int fontSize) {
        VerifyImageRequestBean verifyImageRequestBean = new VerifyImageRequestBean();
        verifyImageRequestBean.setWidth(width);
        verifyImageRequestBean.setHeight(height);
        verifyImageRequestBean.setLength(length);
        verifyImageRequestBean.setFontsize(fontSize);
        verifyImageRequestBean.build();
        return NormalNetworkApi.getService(LoginApi.class).getImgVerify(verifyImageRequestBean);
    }

    /**
     * 查询加速器登陆
     *
     * @param accesstoken 查询加速器accesstoken
     * @return 登陆信息
     */
    public Observable<LoginResp> loginAccelerate(String accesstoken) {
        // Logs in with only an access token and no user token; the result is a LoginResp like the
        // other logins.
        LoginAccelerateRequestBean loginAccelerateRequestBean = new LoginAccelerateRequestBean();
        loginAccelerateRequestBean.setAccesstoken(accesstoken);
        loginAccelerateRequestBean.setShowvip(1);
        loginAccelerateRequestBean.build();
        return NormalNetworkApi.getService(LoginApi.class).loginAccelerate(loginAccelerateRequestBean);
    }

    /**
     * 绑定到查询加速器
     *
     * @param accesstoken 查询加速器accesstoken
     * @param userToken   当前userToken
     * @return userInfo
     */
    public Observable<LoginResp> bindAccelerate(String accesstoken, String userToken) {
        // Unlike bindPhone and bindOpenId, the user token is supplied by the caller rather than
        // read from LoginEntry.
        BindAccelerateRequestBean bindAccelerateRequestBean = new BindAccelerateRequestBean();
        bindAccelerateRequestBean.setAccesstoken(accesstoken);
        bindAccelerateRequestBean.setUsertoken(userToken);
        bindAccelerateRequestBean.build();
        return NormalNetworkApi.getService(LoginApi.class).bindaccelerate(bindAccelerateRequestBean);
    }

    /**
     * 解绑查询加速器访问
     *
     * @param account  登陆账号
     * @param usertoken 登陆usertoken
     */
    public Observable<LoginResp> memprofile(String account, String usertoken) {
        // Sends account and token as given in a SignoutRequestBean to the memprofile endpoint.
        SignoutRequestBean signoutRequestBean = new SignoutRequestBean();
        signoutRequestBean.setAccount(account);
        signoutRequestBean.setUsertoken(usertoken);
        signoutRequestBean.build();
        return NormalNetworkApi.getService(LoginApi.class).memprofile(signoutRequestBean);
    }

    /**
     * Only a BaseResponse comes back, with no user details.
     */
    public Observable<BaseResponse> checkToken(String token) {
        CheckTokenRequest mCheckTokenRequest = new CheckTokenRequest();
        mCheckTokenRequest.setUsertoken(token);
        mCheckTokenRequest.build();
        return NormalNetworkApi.getService(LoginApi.class).checkToken(mCheckTokenRequest);
    }

    public Observable<PersonalInfo> personalInfo(String token){
        PersonalReq personalReq = new PersonalReq();
        // This bean is filled through its public field rather than a setter; build() still runs
        // afterwards.
        personalReq.usertoken = token;
        personalReq.build();
        return NormalNetworkApi.getService(LoginApi.class).personalInfo(personalReq);
    }

}
