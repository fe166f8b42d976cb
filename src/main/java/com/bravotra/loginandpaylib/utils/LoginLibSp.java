/*
 * Keeps the library's small cache in one private SharedPreferences file. initLoginLibSp must run
 * once before any getter or setter, because each one dereferences the static sp. Plain values are
 * stored directly, and objects are stored as JSON through JsonHelper. Every write uses apply,
 * which updates memory at once and writes to disk in the background. Getters return defaults when
 * a key is absent, except getABBean, which returns null.
 */
package com.bravotra.loginandpaylib.utils;

import app.util.json.JsonHelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.entity.local.LastLoginMsg;
import com.bravotra.loginandpaylib.entity.response.AbBean;
import com.bravotra.loginandpaylib.entity.response.UserInfo;

import java.util.Objects;

/**
 * 保存一些sp缓存
 */
public class LoginLibSp {

    /**
     * Null until initLoginLibSp runs; any read or write before then throws a NullPointerException.
     */
    public static SharedPreferences sp;
    public static final String LOGIN_TYPE = "loginLib_login_type";
    /** oaid缓存 */
    public static final String OAID_PEM = "oaid_pem";
    public static final String USER_INFO = "loginLib_user_info";
    public static final String LAST_LOGIN_MSG = "loginLib_last_login_msg";
    public static final String AB_BEAN = "loginLib_abBean";
    public static final String DIFFERENT_TIME = "loginLib_different_time";

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void initLoginLibSp(Context context) {
        // Only the first call opens the file, and later calls with other contexts are ignored.
        if (sp == null) {
            sp = context.getSharedPreferences("loginAndPayLib", Context.MODE_PRIVATE);
        }
    }

    /**
     * 获取登录类型
     */
    public static LoginType getLoginType() {
        // Matches the enum names written by putLoginType. Any other stored string, including the
        // empty default for an absent key, maps to NONE.
        if (Objects.equals(sp.getString(LOGIN_TYPE, ""), "PHONE")) {
            return LoginType.PHONE;
        } else if (Objects.equals(sp.getString(LOGIN_TYPE, ""), "WX")) {
            return LoginType.WX;
        } else if (Objects.equals(sp.getString(LOGIN_TYPE, ""), "QQ")) {
            return LoginType.QQ;
        } else if (Objects.equals(sp.getString(LOGIN_TYPE, ""), "ONE_KEY")) {
            return LoginType.ONE_KEY;
        } else {
            return LoginType.NONE;
        }
    }

    /**
     * 记录登录类型
     *
     * @param type 登录类型 {@link LoginType}
     */
    public static void putLoginType(LoginType type) {
        sp.edit().putString(LOGIN_TYPE, type.name()).apply();
    }

    /**
     * 获取oaid
     */
    public static String getOaidPem() {
        // Returns the empty string when nothing has been stored.
        return sp.getString(OAID_PEM, "");
    }

    /**
     * 记录oaid
     *
     * @param oaidPem oaid
     */
    public static void putOaidPem(String oaidPem) {
        sp.edit().putString(OAID_PEM, oaidPem).apply();
    }

    /**
     * 获取用户信息
     */
    public static UserInfo getUserInfo() {
        String userInfoStr = sp.getString(USER_INFO, "");
        // A missing key or a stored literal "null" yields a new empty UserInfo instead of null, so
        // callers can use the result without a null check.
        if (Objects.equals(userInfoStr, "null") || userInfoStr.isEmpty()) {
            return new UserInfo();
        }
        JsonHelper jsonHelper = new JsonHelper();
        UserInfo userInfo = jsonHelper.fromJson(userInfoStr, UserInfo.class);
        return userInfo;
    }

    /**
     * 记录用户信息
     *
     * @param userInfo 用户信息
     */
    public static void putUserInfo(UserInfo userInfo) {
        JsonHelper jsonHelper = new JsonHelper();
        String userInfoStr = jsonHelper.toJson(userInfo);
        sp.edit().putString(USER_INFO, userInfoStr).apply();
    }

    /**
     * 获取最后一次登录的信息
     */
    public static LastLoginMsg getLastLoginMsg() {
        String lastLoginMsg = sp.getString(LAST_LOGIN_MSG, "");
        if (Objects.equals(lastLoginMsg, "null") || lastLoginMsg.isEmpty()) {
            // When nothing usable is stored, the default is a record with type NONE and two empty
            // strings.
            return new LastLoginMsg(LoginType.NONE, "", "");
        }
        JsonHelper jsonHelper = new JsonHelper();
        LastLoginMsg msg = jsonHelper.fromJson(lastLoginMsg, LastLoginMsg.class);
        return msg;
    }

    /**
     * 记录最后一次登录的信息
     *
     * @param msg 登录信息
     */
    public static void putLastLoginMsg(LastLoginMsg msg) {
        JsonHelper jsonHelper = new JsonHelper();
        String str = jsonHelper.toJson(msg);
        sp.edit().putString(LAST_LOGIN_MSG, str).apply();
    }

    /**
     * 获取AB测试配置
     */
    public static AbBean getABBean() {
        String abBeanStr = sp.getString(AB_BEAN, "");
        // Unlike the user-info and last-login getters, this checks only for an empty string and
        // returns null in that case, so callers must handle null.
        if (abBeanStr.isEmpty()) {
            return null;
        }
        JsonHelper jsonHelper = new JsonHelper();
        AbBean abBean = jsonHelper.fromJson(abBeanStr, AbBean.class);
        return abBean;
    }

    /**
     * 记录AB测试配置
     *
     * @param abBean AB测试配置
     */
    public static void putABBean(AbBean abBean) {
        JsonHelper jsonHelper = new JsonHelper();
        String str = jsonHelper.toJson(abBean);
        sp.edit().putString(AB_BEAN, str).apply();
    }

    /**
     * 获取手机时间与服务器时间的时间差
     */
    public static long getDifferentTime() {
        // Defaults to 0 when nothing has been stored, which means no offset.
        return sp.getLong(DIFFERENT_TIME, 0L);
    }

    /**
     * 记录手机时间与服务器时间的时间差
     *
     * @param serviceTime 时间差
     */
    public static void putDifferentTime(long serviceTime) {
        // Stores the value as given; the caller works out the difference before calling.
        sp.edit().putLong(DIFFERENT_TIME, serviceTime).apply();
    }
}
