/*
 * Parses the personal-info response and hands birthday and gender to the PersonalInfoCallback held
 * in the callback holder, filling "/" and -1 where data is missing. Codes 10061 and -25001 are
 * treated like an empty profile; any other code, and any transport error, instead reset the login
 * manager's base and root paths to "/". The holder's listener must be a PersonalInfoCallback,
 * since every path casts it.
 */
package app.module.main.network.api;

import app.photo.core.util.LoginManager;
import app.capture.core.ui.PersonalInfoCallback;

import android.util.Log;

import com.hd.rectificationlib.api.HttpUtil;
import com.hd.rectificationlib.model.PersonalInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoListener implements HttpUtil.OnHttpUtilListener {
    public final CallbackHolder callback;
    public final String tag;

    public PersonalInfoListener(CallbackHolder callback, String tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onError(String s) {
        Log.e("PersonalInfo", "onError onInfoError: " + tag);

        // With a null listener, throw null raises a NullPointerException here, before the paths
        // are reset.
        if ((PersonalInfoCallback) callback.listener == null) {
            throw null;
        }
        LoginManager.instance.setBasePath("/");
        LoginManager.instance.setRootPath("/");
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        JSONObject root = new JSONObject(s);
        PersonalInfo infoObj = new PersonalInfo();
        PersonalInfo.BasicInfo infoData = new PersonalInfo.BasicInfo();
        infoObj.setCode(root.getInt("code"));
        // Only on code 10000 is basicinfo read; getJSONObject throws JSONException if it is
        // absent, and that propagates out of onSuccess.
        if (infoObj.getCode() == 10000) {
            JSONObject dataObj = root.getJSONObject("basicinfo");
            if (dataObj.has("birthday")) {
                infoData.setBirthday(dataObj.getString("birthday"));
            } else {
                infoData.setBirthday("/");
            }

            if (dataObj.has("gender")) {
                infoData.setGender(dataObj.getInt("gender"));
            } else {
                infoData.setGender(-1);
            }
            infoObj.setBasicinfo(infoData);
            ((PersonalInfoCallback) callback.listener).applyPersonalInfo(infoObj.getBasicinfo());
        } else if (infoObj.getCode() == 10061 || infoObj.getCode() == -25001) {
            // Same defaults as a missing field above, so the callback gets an empty profile rather
            // than nothing.
            infoData.setBirthday("/");

            infoData.setGender(-1);
            infoObj.setBasicinfo(infoData);
            ((PersonalInfoCallback) callback.listener).applyPersonalInfo(infoObj.getBasicinfo());
            Log.v("PersonalInfo", "登录但没数据 code=" + infoObj.getCode() + " msg=" + root.getString("message"));
        } else {
            Log.w("PersonalInfo", "onSuccess onInfoError: " + s);
            if ((PersonalInfoCallback) callback.listener == null) {
                throw null;
            }
            LoginManager.instance.setBasePath("/");
            LoginManager.instance.setRootPath("/");
        }
    }
}
