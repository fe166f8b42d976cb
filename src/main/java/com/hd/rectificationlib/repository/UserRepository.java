/*
 * Each profile endpoint is wrapped in one method. The method builds the shared base parameters,
 * adds its own fields, posts through HttpUtil and decodes the reply with Gson or JSONObject. Fetch
 * results go to the OnUserRepository given at construction, only when code equals CODE_SUCCESS;
 * their errors are dropped without notice. Edits report through a per-call GeneralCallback or
 * OnUploadImage, and a non-success server message is first shown as a toast. The timestamp in
 * baseParams adds the difference that gainTimeStamp stores, so calls made before it succeeds use
 * whatever AppConfig already held.
 */
package com.hd.rectificationlib.repository;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hd.rectificationlib.api.HttpUtil;
import com.hd.rectificationlib.api.NewApiService;
import com.hd.rectificationlib.config.AppConfig;
import com.hd.rectificationlib.model.PersonalInfo;
import com.hd.rectificationlib.model.UploadImage;
import com.hd.rectificationlib.model.UserInfoApi;
import com.hd.rectificationlib.model.UtcTimeEntity;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The profile calls of the edit screen. Every request carries the parameters that
 * RectificationConfig put into AppConfig; results come back on the main thread.
 */
public class UserRepository {

    /**
     * 请求成功
     */
    public static final int CODE_SUCCESS = 10000;

    /**
     * Used only to show toasts in showMessage.
     */
    public final Context context;
    public final OnUserRepository onUserRepository;
    /**
     * One Gson for all callbacks; HttpUtil runs them on the main thread, so they never run at the
     * same time.
     */
    public final Gson gson = new Gson();

    public UserRepository(Context context, OnUserRepository onUserRepository) {
        this.context = context;
        this.onUserRepository = onUserRepository;
    }

    /**
     * The parameters every request carries; the timestamp is local time corrected by the server
     * time difference, in seconds.
     */
    public Map<String, String> baseParams() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceid", AppConfig.getDeviceid());
        params.put("productinfo", AppConfig.getProductinfo());
        params.put("usertoken", AppConfig.getUserToken());
        // Worked example: local time 1000 s with a stored difference of -5 sends timestamp 995.
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000 + AppConfig.getTimeDifference()));
        return params;
    }

    /**
     * 获取服务器时间，记录服务器与本地的时间差（秒）
     */
    public void gainTimeStamp() {
        // Sends no base parameters. A failure is ignored and leaves the previously stored
        // difference in place.
        HttpUtil.post(NewApiService.getUTCTime, new HashMap<>(), new HttpUtil.OnHttpUtilListener() {
            @Override
            public void onError(String s) {
            }

            @Override
            public void onSuccess(String s) {
                UtcTimeEntity entity = gson.fromJson(s, UtcTimeEntity.class);
                if (entity != null && entity.getCode() == CODE_SUCCESS) {
                    // Server seconds minus local seconds. A server time of 1060 against a local
                    // 1000 stores +60, which baseParams then adds back.
                    AppConfig.setTimeDifference(entity.getUtctime() - System.currentTimeMillis() / 1000);
                }
            }
        });
    }

    /**
     * 获取个人信息（生日、性别）
     */
    public void getPersonalInfo() {
        HttpUtil.post(NewApiService.getPersonalInfo, baseParams(), new HttpUtil.OnHttpUtilListener() {
            @Override
            public void onError(String s) {
            }

            @Override
            public void onSuccess(String s) {
                PersonalInfo info = gson.fromJson(s, PersonalInfo.class);
                if (info != null && info.getCode() == CODE_SUCCESS && info.getBasicinfo() != null) {
                    // A null birthday is replaced with an empty string, so receivers get text in
                    // both fields.
                    if (info.getBasicinfo().getBirthday() == null) {
                        info.getBasicinfo().setBirthday("");
                    }
                    onUserRepository.getPersonalInfo(info.getBasicinfo());
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        Map<String, String> params = baseParams();
        // The account is added on top of the base parameters for this call only; each call gets a
        // fresh map.
        params.put("account", AppConfig.getAccount());
        HttpUtil.post(NewApiService.getUserInfo, params, new HttpUtil.OnHttpUtilListener() {
            @Override
            public void onError(String s) {
            }

            @Override
            public void onSuccess(String s) {
                UserInfoApi info = gson.fromJson(s, UserInfoApi.class);
                if (info != null && info.getCode() == CODE_SUCCESS && info.getUserinfo() != null) {
                    onUserRepository.getUserInfo(info.getUserinfo());
                }
            }
        });
    }

    /**
     * 修改一项个人信息，key 为 gender 或 birthday
     */
    public void modifyBasicInfo(String key, String value, GeneralCallback callback) {
        Map<String, String> params = baseParams();
        // put replaces a base parameter of the same name, so the key decides which field changes.
        params.put(key, value);
        HttpUtil.post(NewApiService.changeBasicInfo, params, generalListener(callback));
    }

    /**
     * 修改昵称
     */
    public void changenick(String nickname, GeneralCallback callback) {
        Map<String, String> params = baseParams();
        params.put("nickname", nickname);
        HttpUtil.post(NewApiService.changenick, params, generalListener(callback));
    }

    /**
     * 修改头像：上传图片文件，成功后返回图片地址
     */
    public void changephoto(String imagePath, OnUploadImage callback) {
        // The picture goes as the multipart part named "image" beside the base parameters. A
        // network error calls onFailure without a toast.
        HttpUtil.upload(NewApiService.changephoto, baseParams(), "image", new File(imagePath), new HttpUtil.OnHttpUtilListener() {
            @Override
            public void onError(String s) {
                callback.onFailure();
            }

            @Override
            public void onSuccess(String s) {
                UploadImage upload = gson.fromJson(s, UploadImage.class);
                if (upload != null && upload.getCode() == CODE_SUCCESS) {
                    callback.onSucceed(upload.getDownurl());
                } else {
                    // Gson yields null for an empty body; a null message makes showMessage show
                    // nothing.
                    showMessage(upload == null ? null : upload.getMessage());
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Shared by the edits whose reply carries only code and message, so it parses with JSONObject
     * instead of a model class. A non-JSON body throws JSONException, which HttpUtil turns into
     * onError and therefore onFailure.
     */
    public HttpUtil.OnHttpUtilListener generalListener(GeneralCallback callback) {
        return new HttpUtil.OnHttpUtilListener() {
            @Override
            public void onError(String s) {
                callback.onFailure();
            }

            @Override
            public void onSuccess(String s) throws org.json.JSONException {
                JSONObject root = new JSONObject(s);
                // optInt gives 0 when code is absent, so a reply without a code counts as a
                // failure.
                if (root.optInt("code") == CODE_SUCCESS) {
                    callback.onSucceed();
                } else {
                    showMessage(root.optString("message"));
                    callback.onFailure();
                }
            }
        };
    }

    /**
     * Null or empty messages are not shown.
     */
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each method is called only after a successful reply.
     */
    public interface OnUserRepository {
        void getPersonalInfo(PersonalInfo.BasicInfo basicInfo);

        void getUserInfo(UserInfoApi.UserInfo userInfo);
    }

    public interface GeneralCallback {
        void onSucceed();

        void onFailure();
    }

    public interface OnUploadImage {
        void onSucceed(String url);

        void onFailure();
    }
}
