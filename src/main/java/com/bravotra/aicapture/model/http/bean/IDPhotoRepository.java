/*
 * Builds the app's photo requests and hands them to the QuickPhotoApi service, returning the
 * Flowables that interface gives back. One path posts a JSON body from IDPhotoRequestBean, two
 * upload a photo file as multipart parts with account and token text fields, and two send signed
 * request beans. Account and token come from LoginManager, and the custom size and capture source
 * come from the shared EditManager state, so a user must be logged in and that state set before
 * calling.
 */
package com.bravotra.aicapture.model.http.bean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.google.gson.Gson;
import app.photo.core.util.LoginManager;
import idphoto.core.app.feature.edit.EditManager;
import app.base.common.net.api.HttpManager;
import app.module.main.network.api.QuickPhotoApi;

import android.text.TextUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;

public class IDPhotoRepository {
    public QuickPhotoApi api;


    /**
     * Creates the shared HttpManager on first use and reuses it afterwards, so every repository
     * builds its service from the same Retrofit client.
     */
    public IDPhotoRepository() {
        if (HttpManager.instance == null) {
            HttpManager.instance = new HttpManager();
        }
        api = HttpManager.instance.retrofit.client.create(QuickPhotoApi.class);
    }

    public Flowable<ResponseBean> getIDPhoto(String type, String photo, String spec, String bk) {
        IDPhotoRequestBean idPhotoBean = new IDPhotoRequestBean();
        idPhotoBean.setType(type);
        idPhotoBean.setBk(bk);
        idPhotoBean.setPhoto(photo);
        idPhotoBean.setSpec(spec);
        // Gson serialises the public fields by name, giving the JSON keys type, photo, spec and
        // bk.
        String body = new Gson().toJson(idPhotoBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);

        return api.getPhotoByBody(requestBody);
    }

    public Flowable<ResponseBeanNew> getIDPhotoNew(File photo, String spec) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        requestBodyMap.put("account", createFormDataRequestBody(LoginManager.instance.getUserInfo().getUsername()));
        requestBodyMap.put("usertoken", createFormDataRequestBody(LoginManager.instance.getUserInfo().getUsertoken()));
        // Only the custom-size entry sends explicit pixel dimensions; other sizes leave them out
        // and send just the spec.
        if (TextUtils.equals(EditManager.getInstance().idSize.id, "自定义尺寸")) {
            requestBodyMap.put("photo_height", createFormDataRequestBody(EditManager.getInstance().customHeightPx + ""));
            requestBodyMap.put("photo_width", createFormDataRequestBody(EditManager.getInstance().customWidthPx + ""));
        }
        requestBodyMap.put("photo_spec", createFormDataRequestBody(spec));
        requestBodyMap.put("source_mode", createFormDataRequestBody(EditManager.getInstance().captureSource.getValue()));
        MultipartBody.Part body = null;
        // The file name is URL-encoded as UTF-8, so for example a space becomes +; if encoding
        // throws, the raw name stays.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), photo);
        String fileName = photo.getName();
        try {
            fileName = URLEncoder.encode(photo.getName(), "UTF-8");
        } catch (Exception e) {
        }
        body = MultipartBody.Part.createFormData("photo_image", fileName, requestFile);
        return api.uploadQuickPhoto(requestBodyMap, body);
    }

    /**
     * Wraps a text value as a multipart part body; every form text field in this class goes
     * through here.
     */
    private RequestBody createFormDataRequestBody(String str) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), str);
    }

    /**
     * Unlike getIDPhotoNew, width and height are always sent, taken from the arguments as given,
     * and content goes out as people_number; no spec field is sent.
     */
    public Flowable<ResponseBeanNew> getIDPhotoCustomOrMarriageCertificate(File photo, String width, String height, String content) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        requestBodyMap.put("account", createFormDataRequestBody(LoginManager.instance.getUserInfo().getUsername()));
        requestBodyMap.put("usertoken", createFormDataRequestBody(LoginManager.instance.getUserInfo().getUsertoken()));
        requestBodyMap.put("photo_width", createFormDataRequestBody(width));
        requestBodyMap.put("photo_height", createFormDataRequestBody(height));
        requestBodyMap.put("people_number", createFormDataRequestBody(content));
        requestBodyMap.put("source_mode", createFormDataRequestBody(EditManager.getInstance().captureSource.getValue()));
        MultipartBody.Part body = null;
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), photo);
        String fileName = photo.getName();
        try {
            fileName = URLEncoder.encode(photo.getName(), "UTF-8");
        } catch (Exception e) {
        }
        body = MultipartBody.Part.createFormData("photo_image", fileName, requestFile);
        return api.uploadCustomPhoto(requestBodyMap, body);
    }

    /**
     * Sets every field before buildDataSign so the signature covers the final values; signing
     * earlier would send a datasign that no longer matches the bean.
     */
    public Flowable<ResponseBeanNew> changeSpecification(int source_id, String photo_spec) {
        ResizeRequestBean resizeBean = new ResizeRequestBean();
        resizeBean.setAccount(LoginManager.instance.getUserInfo().getUsername());
        resizeBean.setUsertoken(LoginManager.instance.getUserInfo().getUsertoken());
        resizeBean.setSource_id(source_id);
        resizeBean.setPhoto_spec(photo_spec);
        resizeBean.buildDataSign();
        return api.resizePhoto(resizeBean);
    }

    public Flowable<ClothesChangeResult> changeClothes(int source_id, String photo_spec, String clothes) {
        ChangeClothesRequestBean changeClothesRequestBean = new ChangeClothesRequestBean();
        changeClothesRequestBean.setAccount(LoginManager.instance.getUserInfo().getUsername());
        changeClothesRequestBean.setUsertoken(LoginManager.instance.getUserInfo().getUsertoken());
        changeClothesRequestBean.setSource_id(source_id);
        changeClothesRequestBean.setClothes(clothes);
        changeClothesRequestBean.setPhoto_spec(photo_spec);
        // A custom size's px come from the shared edit state, not from the arguments (0 for the
        // other sizes: the spec's own size).
        changeClothesRequestBean.setPhoto_width(EditManager.getInstance().customWidthPx);
        changeClothesRequestBean.setPhoto_height(EditManager.getInstance().customHeightPx);

        // Must follow every setter above, for the same reason as in changeSpecification.
        changeClothesRequestBean.buildDataSign();
        return api.changeClothes(changeClothesRequestBean);
    }

    /**
     * Takes no arguments and no login data; the call is passed straight through.
     */
    public Flowable<ClothesBean> getClothes() {
        return api.getQuickClothes();
    }

}
