/*
 * Sets up analytics tracking for the login and payment library and turns app actions into tracker
 * events. initSensors must run first: it creates the tracker from SensorsTrackerFactory, records
 * the launch, then fetches a text payload keyed by appKey and, whether that fetch succeeds or
 * fails, calls initOaid. initOaid asks DemoHelper for device ids, stores them in mOaid, notifies
 * the optional listener and reports a channel activity. The remaining static methods fill event
 * beans and hand them to the same tracker. Cashier, order and payment events carry the AB property
 * from getHdContextProperties, while clicks, views and logins send empty context properties.
 */
package com.bravotra.loginandpaylib.sensors;

import okhttp3.ResponseBody;

import android.app.Application;
import android.util.Log;

import com.bravotra.loginandpaylib.LoginEntry;
import com.bravotra.loginandpaylib.config.UrlManager;
import com.bravotra.loginandpaylib.config.VipType;
import com.bravotra.loginandpaylib.entity.response.ChannelResponse;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.listener.OnGetChannelListener;
import com.bravotra.loginandpaylib.listener.OnGetOaidListener;
import com.bravotra.loginandpaylib.network.observer.BaseObserver;
import com.bravotra.loginandpaylib.network.repository.SensorRepository;
import com.bravotra.loginandpaylib.utils.LoginLibSp;
import com.solnero.sensors.SensorsTrackerFactory;
import com.solnero.sensors.bean.ContextProperty;
import com.solnero.sensors.bean.HdCashier;
import com.solnero.sensors.bean.HdClick;
import com.solnero.sensors.bean.HdClickType;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdCurrency;
import com.solnero.sensors.bean.HdEvent;
import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;
import com.solnero.sensors.bean.HdOrder;
import com.solnero.sensors.bean.HdPaidPlatform;
import com.solnero.sensors.bean.HdPayment;
import com.solnero.sensors.bean.HdPaymentResult;
import com.solnero.sensors.bean.HdView;
import com.solnero.sensors.bean.SensorsUserProfile;
import com.solnero.sensors.inter.OCPCCallBack;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SensorsUtil {
    public static final String TAG = "SensorsUtil";
    /**
     * Optional callback. When it is set by the time the device ids arrive, initOaid reports the
     * channel activity with an OCPC callback and later passes the fetched ChannelResponse here.
     */
    public static OnGetChannelListener getChannelListener;
    /**
     * Read at the moment DemoHelper reports valid ids, so it must be set before then to receive
     * the id string.
     */
    public static OnGetOaidListener getOaidListener;

    /**
     * Replaced by initSensors. This default instance is used only if nothing calls initSensors
     * first.
     */
    public static UrlManager mUrlManager = new UrlManager();
    /**
     * Holds "" until initOaid's callback stores the reported ids.
     */
    public static String mOaid = "";

    /**
     * Calls LoginEntry.getInstance().getProperty(), so LoginEntry must be set up beforehand.
     * createInstance has to come before every getSensorsTracker call in this class.
     */
    public static void initSensors(final Application application, String appKey, UrlManager urlManager) {
        mUrlManager = urlManager;
        try {
            SensorsTrackerFactory.createInstance(application, LoginEntry.getInstance().getProperty().isDebug(), mUrlManager.getUrlManager());
            SensorsTrackerFactory.getSensorsTracker().trackLaunch(application, new HdContextProperties());
            SensorsTrackerFactory.getSensorsTracker().isOpenAdsAnalysMode(true);
            // observeOn(Schedulers.io()) makes the following map read the response body on an io
            // thread. The later observeOn(mainThread) delivers the result or error on the main
            // thread.
            SensorRepository.getInstance().getOaid(appKey).observeOn(Schedulers.io())
                    .map(new Function<ResponseBody, String>() {
                        @Override
                        public String apply(ResponseBody responseBody) throws Exception {
                            Log.e("TAG", Thread.currentThread().getName());
                            // Reads the body line by line and appends '\n' after each line, so
                            // "a\nb" becomes "a\nb\n". An empty body gives "".
                            InputStream inputStream = responseBody.source().inputStream();
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                            String line;
                            StringBuilder res = new StringBuilder();
                            while ((line = bufferedReader.readLine()) != null) {
                                res.append(line);
                                res.append('\n');
                            }
                            return res.toString();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        public void onFailure(Throwable e) {
                            e.printStackTrace();
                            // A failed fetch still continues to the device-id lookup; only the
                            // storing of the payload is skipped.
                            initOaid(application);
                        }

                        @Override
                        public void onSuccess(String s) {
                            Log.e("TAG", Thread.currentThread().getName());
                            // Persists the payload before starting the id lookup, which is the
                            // same next step as the failure path.
                            LoginLibSp.putOaidPem(s);
                            initOaid(application);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("initSDK", TAG + " 神策获取OAID失败: " + e);
        }

    }

    public static void initOaid(final Application application) {
        // The callback does the work: listener notification, storing mOaid, then tracker
        // reporting.
        DemoHelper helper = new DemoHelper(new DemoHelper.AppIdsUpdater() {
            @Override
            public void onIdsValid(String ids) {
                Log.e(TAG, "ids:" + ids);
                // The listener runs before mOaid is assigned, so code reading SensorsUtil.mOaid
                // inside success still sees the previous value.
                if (getOaidListener != null) {
                    getOaidListener.success(ids);
                }
                mOaid = ids;
                // If a tracker call throws, the error is only logged. By then the listener and
                // mOaid have already been updated.
                try {
                    SensorsTrackerFactory.getSensorsTracker().trackOAID(ids);
                    // The branch depends on getChannelListener at the time the ids arrive. Without
                    // a listener, the channel activity is tracked with plain properties and no
                    // channel request is made.
                    if (getChannelListener == null) {
                        SensorsTrackerFactory.getSensorsTracker().trackActivity("SENSORS_CHANNEL", new HdContextProperties());
                    } else {
                        SensorsTrackerFactory.getSensorsTracker().trackActivity("SENSORS_CHANNEL", new OCPCCallBack() {
                            @Override
                            public void ocpcActivityCallBack(String ocpcGoodsId) {
                                // No scheduler is applied here, so threading is whatever
                                // getChannelValue itself sets up.
                                SensorRepository.getInstance().getChannelValue(application).subscribe(new BaseObserver<ChannelResponse>() {
                                    @Override
                                    public void onFailure(Throwable e) {
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onSuccess(ChannelResponse response) {
                                        getChannelListener.success(response);
                                    }
                                });
                            }
                        }, new HdContextProperties());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("SensorsUtil", TAG + " 神策更新失败 init error: " + e);
                }
            }
        }, "msaoaidsec");
        // Starts the lookup. onIdsValid runs once the helper has ids.
        helper.getDeviceIds(application);
    }


    /**
     * Cashier events carry the AB property from getHdContextProperties. Any tracker exception
     * propagates to the caller.
     */
    public static void trackHdEventCashier(String name, String title, String subitem) throws Exception {
        HdCashier hdCashier = new HdCashier();
        hdCashier.setHd_name(name);
        hdCashier.setHd_title(title);
        hdCashier.setHd_subitem(subitem);
        SensorsTrackerFactory.getSensorsTracker().trackHdEventCashier(hdCashier, getHdContextProperties());
    }

    /**
     * The currency is always CNY regardless of the caller, and the amount is passed through as a
     * float.
     */
    public static void sensorsTrackPayment(String hd_order_id, float hd_paid_amount, HdPaidPlatform hd_paid_platform, HdPaymentResult hd_result, String hd_cashier_name, String hd_cashier_title, String hd_sku, String hd_subitem) throws Exception {
        HdPayment hdPayment = new HdPayment();
        hdPayment.setHd_order_id(hd_order_id);
        hdPayment.setHd_currency(HdCurrency.CNY);
        hdPayment.setHd_paid_amount(hd_paid_amount);
        hdPayment.setHd_paid_platform(hd_paid_platform);
        hdPayment.setHd_result(hd_result);
        hdPayment.setHd_cashier_name(hd_cashier_name);
        hdPayment.setHd_cashier_title(hd_cashier_title);
        hdPayment.setHd_sku(hd_sku);
        hdPayment.setHd_subitem(hd_subitem);
        SensorsTrackerFactory.getSensorsTracker().trackPayment(hdPayment, getHdContextProperties());
    }

    /**
     * Records both the original and the paid amount, so a discount shows as the difference, for
     * example 30.0 and 25.0.
     */
    public static void sensorsTrackOrder(String hd_order_id, String hd_suit_id, float hd_original_amount, float hd_paid_amount, String hd_cashier_name, String hd_cashier_title, String hd_sku, String hd_subitem) throws Exception {
        HdOrder hdOrder = new HdOrder();
        hdOrder.setHd_order_id(hd_order_id);
        hdOrder.setHd_suit_id(hd_suit_id);
        hdOrder.setHd_currency(HdCurrency.CNY);
        hdOrder.setHd_original_amount(hd_original_amount);
        hdOrder.setHd_paid_amount(hd_paid_amount);
        hdOrder.setHd_cashier_name(hd_cashier_name);
        hdOrder.setHd_cashier_title(hd_cashier_title);
        hdOrder.setHd_sku(hd_sku);
        hdOrder.setHd_subitem(hd_subitem);
        SensorsTrackerFactory.getSensorsTracker().trackOrder(hdOrder, getHdContextProperties());
    }

    /**
     * Fixes the click type to Button. The overload below lets the caller choose the type.
     */
    public static void hdEventClick(String hd_aname, String hd_title, String hd_tab_name, String hd_module, String hd_name) throws Exception {
        HdClick hdClick = new HdClick();
        hdClick.setHd_aname(hd_aname);
        hdClick.setHd_title(hd_title);
        hdClick.setHd_click_type(HdClickType.Button);
        hdClick.setHd_module(hd_module);
        hdClick.setHd_name(hd_name);
        hdClick.setHd_tab_name(hd_tab_name);
        SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(hdClick, new HdContextProperties());
    }

    public static void hdEventClick(String hd_aname, String hd_title, String hd_tab_name, String hd_module, String hd_name, HdClickType hdClickType) throws Exception {
        HdClick hdClick = new HdClick();
        hdClick.setHd_aname(hd_aname);
        hdClick.setHd_title(hd_title);
        hdClick.setHd_click_type(hdClickType);
        hdClick.setHd_module(hd_module);
        hdClick.setHd_name(hd_name);
        hdClick.setHd_tab_name(hd_tab_name);
        SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(hdClick, new HdContextProperties());
    }

    public static void hdEventView(String hd_aname, String hd_title, String hd_name, String hd_position) throws Exception {
        HdView hdView = new HdView();
        hdView.setHd_aname(hd_aname);
        hdView.setHd_title(hd_title);
        hdView.setHd_name(hd_name);
        hdView.setHd_position(hd_position);

        // Views, like clicks, get empty HdContextProperties and so carry no AB value.
        SensorsTrackerFactory.getSensorsTracker().trackHdEventView(hdView, new HdContextProperties());
    }

    /**
     * Attaches one AB value to the cashier, order and payment event kinds. With no stored AB bean
     * the value is "".
     */
    public static HdContextProperties getHdContextProperties() {
        HdContextProperties properties = new HdContextProperties();
        Vector<HdEvent> events = new Vector<HdEvent>();
        events.add(HdEvent.HdEventCashier);
        events.add(HdEvent.Order);
        events.add(HdEvent.Payment);

        String ab = "";
        if (LoginLibSp.getABBean() != null) {
            ab = LoginLibSp.getABBean().getAbname();
        }
        properties.setProperty(ContextProperty.AB, events, ab); //这里传ab
        return properties;
    }

    /**
     * Built from the current value of the user LiveData. When no user is logged in, an empty
     * profile is returned.
     */
    public static SensorsUserProfile getSensorsUserProfile() {
        SensorsUserProfile sensorsUserProfile = new SensorsUserProfile();
        UserInfo userInfo = LoginEntry.getInstance().getUserLiveData().getValue();
        if (userInfo != null) {
            sensorsUserProfile.setUid(String.valueOf(userInfo.getUid()));
            sensorsUserProfile.setUsername(userInfo.getUsername());
            sensorsUserProfile.setUser_type(userInfo.getAccounttype());
            sensorsUserProfile.setNickname(userInfo.getNickname());
            sensorsUserProfile.setHead_portrait(userInfo.getHead_portrait());
            sensorsUserProfile.setBindMobile(userInfo.getBindmobile());
            sensorsUserProfile.setBindEmail(userInfo.getBindemail());
            sensorsUserProfile.setCreateTime(userInfo.getCreatetime());
            sensorsUserProfile.setLastLoginIp(userInfo.getLastloginip());
            sensorsUserProfile.setLastLoginTime(userInfo.getLastlogintime());
            sensorsUserProfile.setNowTime(userInfo.getNowtime());
            // Counts as VIP for any VipType other than NONE.
            sensorsUserProfile.setVIP((userInfo.getVipType() != VipType.NONE));

            long time_of_create = 0L;
            // Takes the first vip entry's auth value. If the list is null or empty, the thrown
            // exception is caught and 0 is kept; for example, an empty list makes get(0) throw
            // IndexOutOfBoundsException, giving 0.
            try {
                time_of_create = userInfo.getVip().get(0).getAuth_value(); //用户会员认证时间
            } catch (Exception e) {
                e.printStackTrace();
            }
            sensorsUserProfile.setVipEndTime(time_of_create);
        }
        return sensorsUserProfile;
    }

    /**
     * Sends nothing when no user is loaded. Otherwise it uses the stored user's username and
     * passes "" for the next argument.
     */
    public static void sensorsLogin(boolean isSuccess, HdLoginType type) throws Exception {
        HdLoginResult loginResult = HdLoginResult.Fail;
        if (isSuccess) {
            loginResult = HdLoginResult.Success;
        }
        UserInfo userInfo = LoginEntry.getInstance().getUserLiveData().getValue();
        if (userInfo != null) {
            SensorsTrackerFactory.getSensorsTracker().trackLogin(getSensorsUserProfile(), type, userInfo.getUsername(), "", loginResult, new HdContextProperties());
        }
    }

    /**
     * Unlike the overload above, this always tracks, using the caller's username. If no user is
     * loaded, the profile sent is empty.
     */
    public static void sensorsLogin(boolean isSuccess, HdLoginType type, String username) throws Exception {
        HdLoginResult loginResult = HdLoginResult.Fail;
        if (isSuccess) {
            loginResult = HdLoginResult.Success;
        }
        LoginEntry.getInstance().getUserLiveData().getValue();
        SensorsTrackerFactory.getSensorsTracker().trackLogin(getSensorsUserProfile(), type, username, "", loginResult, new HdContextProperties());
    }


    /**
     * Must be called before the device ids arrive for this listener to take part.
     */
    public static void setGetOaidListener(OnGetOaidListener getOaidListener) {
        SensorsUtil.getOaidListener = getOaidListener;
    }

    /**
     * Must be set before the ids arrive, because initOaid chooses its reporting path from this
     * field at that point.
     */
    public static void setGetChannelListener(OnGetChannelListener getChannelListener) {
        SensorsUtil.getChannelListener = getChannelListener;
    }
}
