/*
 * Serves as the single entry point of a login library, kept as one lazily created instance. init
 * wires everything up: it prepares LoginLibSp storage, stores the property, creates the one-key,
 * WeChat and QQ helpers, sets the SDK debug switch and starts an asynchronous sync of the server
 * clock offset. Later calls depend on that setup, since they dereference mProperty, mUserLiveData
 * and the helpers, which stay null until init runs. initUserInfo chains token check, profile fetch
 * and virtual registration into one RxJava stream and writes the result to the LiveData, while
 * startLogin picks a login screen from the property and the last stored login type.
 */
package com.bravotra.loginandpaylib;

import sdk.base.sdk.core.DebugChecker;
import sdk.base.sdk.core.SdkCore;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bravotra.loginandpaylib.config.LoginLibProperty;
import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.config.VipType;
import com.bravotra.loginandpaylib.core.OneKeyLoginHelper;
import com.bravotra.loginandpaylib.core.QQLoginHelper;
import com.bravotra.loginandpaylib.core.WechatHelper;
import com.bravotra.loginandpaylib.entity.UserLiveData;
import com.bravotra.loginandpaylib.entity.local.LastLoginMsg;
import com.bravotra.loginandpaylib.entity.local.SomeData;
import com.bravotra.loginandpaylib.entity.response.BaseResponse;
import com.bravotra.loginandpaylib.entity.response.LoginResp;
import com.bravotra.loginandpaylib.entity.response.PersonalInfo;
import com.bravotra.loginandpaylib.entity.response.TimeStamp;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.listener.OnInitUserInfoListener;
import com.bravotra.loginandpaylib.listener.OnLoginListener;
import com.bravotra.loginandpaylib.listener.OnPersonalInfoListener;
import com.bravotra.loginandpaylib.network.observer.BaseObserver;
import com.bravotra.loginandpaylib.network.repository.LoginRepository;
import com.bravotra.loginandpaylib.ui.activity.PhoneLoginActivity;
import com.bravotra.loginandpaylib.ui.activity.ThirdLoginActivity;
import com.bravotra.loginandpaylib.utils.ActivityManager;
import com.bravotra.loginandpaylib.utils.LoginLibSp;
import com.bravotra.loginandpaylib.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class LoginEntry {
    public static final String TAG = "LoginEntry";

    /**
     * Marked volatile so that, with the double-checked lock in getInstance, another thread never
     * sees a reference to a partly constructed instance.
     */
    public volatile static LoginEntry sInstance; //单例模式
    public LoginLibProperty mProperty; //全局配置的property
    public UserLiveData mUserLiveData; //保存用户信息的LiveData
    /**
     * Stays null unless init was given a non-empty WeChat app id, so getWechatHelper can return
     * null.
     */
    public WechatHelper mWechatHelper; //微信登录辅助类
    /**
     * Stays null unless init was given a non-empty QQ app id, so getQqHelper can return null.
     */
    public QQLoginHelper mQqHelper; //QQ登录辅助类
    public OnLoginListener mOnLoginListener;

    public OneKeyLoginHelper mOneKeyLoginHelper;  //一键登录相关的辅助类

    /**
     * The outer null check avoids locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static LoginEntry getInstance() {
        if (sInstance == null) {
            synchronized (LoginEntry.class) {
                if (sInstance == null) {
                    sInstance = new LoginEntry();
                }
            }
        }
        return sInstance;
    }

    public LoginType getLoginType() {
        return LoginLibSp.getLoginType();
    }

    public OnLoginListener getOnLoginListener() {
        return mOnLoginListener;
    }

    public void setOnLoginListener(OnLoginListener onLoginListener) {
        this.mOnLoginListener = onLoginListener;
    }

    public OneKeyLoginHelper getOneKeyLoginHelper() {
        return mOneKeyLoginHelper;
    }

    /**
     * 获取用户个人信息
     */
    public void getPersonalInfo(String usertoken, OnPersonalInfoListener listener) {
        // The listener is called only on success; on failure the error is just logged and the
        // listener is never told, so callers must not wait on it.
        LoginRepository.getInstance().personalInfo(usertoken)
                .subscribe(new BaseObserver<PersonalInfo>() {
                    @Override
                    public void onSuccess(PersonalInfo personalInfo) {
                        listener.onPersonalInfo(personalInfo);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e(TAG, "获取个人信息失败");
                    }
                });
    }

    public LoginLibProperty getProperty() {
        return mProperty;
    }

    public QQLoginHelper getQqHelper() {
        return mQqHelper;
    }

    /**
     * 获取用户信息持有者
     */
    public UserLiveData getUserLiveData() {
        return mUserLiveData;
    }

    /**
     * 获取服务器当前的时间戳
     */
    public long getUtime(){
        // Local seconds plus the offset stored by init; for example local time 1000 with a stored
        // offset of 30 returns 1030, the server's clock.
        return System.currentTimeMillis() / 1000 + LoginLibSp.getDifferentTime();
    }

    public WechatHelper getWechatHelper() {
        return mWechatHelper;
    }

    /**
     * 初始化配置文件
     * @param application 保证在整个APP生命周期不被回收的Context
     * @param property 配置文件
     */
    public void init(Application application, LoginLibProperty property){
        // Comes first because the timestamp callback below and other methods read or write through
        // LoginLibSp.
        LoginLibSp.initLoginLibSp(application); // 初始化SharedPreference
        mProperty = property;
        mUserLiveData = UserLiveData.getInstance();

        // 初始化OneKeyLoginHelper
        mOneKeyLoginHelper = new OneKeyLoginHelper();
        mOneKeyLoginHelper.init(application);

        // 初始化微信登录相关
        if (mProperty.getWechatAppId() != null && !mProperty.getWechatAppId().isEmpty()) {
            mWechatHelper = new WechatHelper(application, mProperty.getWechatAppId());
        }

        // 初始化QQ登录相关
        if (mProperty.getQqAppId() != null && !mProperty.getQqAppId().isEmpty()) {
            mQqHelper = new QQLoginHelper(application, mProperty.getQqAppId());
        }

        // 初始化Activity管理器
        ActivityManager.getInstance().init(application);

        // 初始化toast相关
        ToastUtil.init(application);

        // 初始化SDK的调试开关
        SdkCore.init(new DebugChecker() {
            // Reads mProperty on each call, so the debug switch follows whatever property is held
            // at that moment.
            @Override
            public boolean isDebug() {
                return mProperty.isDebug();
            }
        });

        // 同步时间戳
        LoginRepository.getInstance().getTimeStamp()
                .subscribe(new BaseObserver<TimeStamp>() {
                    @Override
                    public void onSuccess(TimeStamp timeStamp) {
                        // Stores server UTC seconds minus local seconds; a server value of 1700
                        // against a local 1690 gives an offset of 10. This runs asynchronously, so
                        // getUtime called before it finishes uses the previously stored offset.
                        long utime = System.currentTimeMillis() / 1000;
                        LoginLibSp.putDifferentTime(timeStamp.getUtctime() - utime);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e(TAG, "获取服务器时间戳失败");
                    }
                });
    }

    /**
     * 初始化用户信息，如果用户 usertoken 过期，会自动申请一个新的用户
     */
    public void initUserInfo(final OnInitUserInfoListener listener) {
        // Defaults useAndroid to false for the registration call.
        initUserInfo(false, listener);
    }

    /**
     * 初始化用户信息，如果用户 usertoken 过期，会自动申请一个新的用户
     */
    public void initUserInfo(final boolean useAndroid, final OnInitUserInfoListener listener) {
        // Assumes the LiveData already holds a UserInfo; a null value would throw on the token
        // lookup below.
        final UserInfo userInfo = mUserLiveData.getValue();
        LoginRepository.getInstance()
                .checkToken(userInfo.getUsertoken()) // 校验token是否有效
                .flatMap(new Function<BaseResponse, ObservableSource<LoginResp>>() {
                    @Override
                    public ObservableSource<LoginResp> apply(BaseResponse response) throws Exception {
                        // token可用就使用memprofile登录，不可用就注册一个新的账号
                        if (response.isSuccess()) {
                            return LoginRepository.getInstance().memprofile(userInfo.getUsername(), userInfo.getUsertoken());
                        }
                        else {
                            return LoginRepository.getInstance().virtualactregister(useAndroid);
                        }
                    }
                })
                .flatMap(new Function<LoginResp, ObservableSource<LoginResp>>() {
                    @Override
                    public ObservableSource<LoginResp> apply(LoginResp loginResp) throws Exception {
                        // A successful response is passed through unchanged; a failed one, whether
                        // from the profile fetch or from the first registration, triggers another
                        // virtual registration.
                        if (loginResp.isSuccess()) {
                            //成功了就跳过注册
                            return Observable.create(new ObservableOnSubscribe<LoginResp>() {
                                @Override
                                public void subscribe(ObservableEmitter<LoginResp> e) throws Exception {
                                    e.onNext(loginResp);
                                }
                            });
                        }
                        else {
                            // 不可用就注册一个新的账号
                            return LoginRepository.getInstance().virtualactregister(useAndroid);
                        }
                    }
                })
                .subscribe(new BaseObserver<LoginResp>() {
                    @Override
                    public void onSuccess(LoginResp loginResp) {
                        // Replaces the held user with the server's copy and persists the account
                        // type: 1 maps to PHONE, 3 to WX, 4 to QQ, and any other value, such as 2,
                        // to NONE.
                        if (loginResp.isSuccess()) {
                            mUserLiveData.setValue(loginResp.getUserinfo());
                            int type = loginResp.getUserinfo().getAccounttype();
                            LoginType loginType = type == 1 ? LoginType.PHONE :
                                    type == 3 ? LoginType.WX :
                                            type == 4 ? LoginType.QQ : LoginType.NONE;
                            LoginLibSp.putLoginType(loginType);
                            listener.success();
                        }
                        else {
                            Log.e(TAG, "初始化用户信息失败");
                            listener.failed();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Errors anywhere in the chain, including either registration, end here
                        // and are reported as failure.
                        Log.e(TAG, "初始化用户信息异常");
                        listener.failed();
                    }
                });
    }

    /**
     * Sets an empty UserInfo rather than null so later readers of getValue, such as needBind,
     * still get an object.
     */
    public void logout() {
        LoginLibSp.putLoginType(LoginType.NONE);
        mUserLiveData.setValue(new UserInfo());
    }

    /**
     * 判断是否需要绑定手机号
     * 条件：未绑定 && VIP类型不是NONE
     */
    public boolean needBind() {
        // True only for an unbound user whose VIP type is not NONE; an unbound user with
        // VipType.NONE gives false.
        UserInfo userInfo = mUserLiveData.getValue();
        return !userInfo.isBind() && userInfo.getVipType() != VipType.NONE;
    }

    /**
     * 开始登录流程
     */
    public void startLogin(Context context) {
        // Cleared at the start of every login flow so the static flag does not carry over from an
        // earlier attempt.
        SomeData.isShowOneKeyFail = false;
        // When the property reports checked, the third-party login screen opens regardless of the
        // last login type.
        if (getInstance().getProperty().isChecked()) {
            ThirdLoginActivity.start(context);
            return;
        }
        LastLoginMsg lastLoginMsg = LoginLibSp.getLastLoginMsg();
        // WX or QQ last logins reopen the third-party screen, PHONE opens the phone screen, and
        // anything else, including NONE, falls back to one-key login.
        if (lastLoginMsg.getLoginType() == LoginType.WX
            || lastLoginMsg.getLoginType() == LoginType.QQ) {
            ThirdLoginActivity.start(context);
        } else if (lastLoginMsg.getLoginType() == LoginType.PHONE) {
            PhoneLoginActivity.start(context);
        } else {
            getInstance().getOneKeyLoginHelper().startLogin(context);
        }
    }
}
