/*
 * Asks the server for the result of a task by its id. getResult builds the same signed body as the
 * other request repositories: device id, offset-adjusted timestamp, product info and task_id go
 * into a sorted map, their key=value text is signed, the signature is stored as datasign, and the
 * serialized map is posted as JSON to the image-result endpoint.
 */
package com.module.imageeffect.repository;

import app.util.text.TextHelper;

import com.module.imageeffect.appconfig.Const;
import com.module.imageeffect.entity.ResultDataOss;
import com.module.imageeffect.service.ApiService;
import com.module.imageeffect.util.ProjectUtil;

import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 获取结果
 */

public final class GetResultAtOssRepository extends BaseRepository {

    public String mDeviceId = "";
    public long mTimeDiff = 0L;
    public String mProductinfo = "";


    public GetResultAtOssRepository(String strDeviceId, long mTimeDiff, String strProductinfo) {
        super(Const.INSTANCE.getUrl());
        mDeviceId = strDeviceId;
        this.mTimeDiff = mTimeDiff;
        mProductinfo = strProductinfo;
    }



    /**
     * oss中获取结果
     */
    public final Observable<ResultDataOss> getResult(String taskId) {
        String timestamp = "" + ((System.currentTimeMillis() / 1000) + mTimeDiff);
        TreeMap<String, Object> map = new TreeMap<>((p0, p1) -> p0.compareTo(p1));

        map.put("deviceid", mDeviceId);
        map.put("timestamp", timestamp);
        map.put("productinfo", mProductinfo);
        // task_id is part of the signed text; with the keys sorted, the order is deviceid,
        // productinfo, task_id, timestamp.
        map.put("task_id", taskId);
        String tempString = "";
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            StringBuilder builder = TextHelper.newBuilderOf(tempString);
            tempString = TextHelper.appendEntry(builder, entry.getKey(), '=', entry, '&');
        }
        String ret = TextHelper.putAndSerialize(map, "datasign",
                TextHelper.signWithSalt(tempString, 0, "this as java.lang.String\u2026ing(startIndex, endIndex)",
                        new StringBuilder(), "SIGN_SALT_PLACEHOLDER", ProjectUtil.INSTANCE), map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ret);
        // Each call creates a fresh ApiService proxy from the shared Retrofit instance and returns
        // a cold Observable.
        return getRetrofit().create(ApiService.class).getImageResult(requestBody);
    }


}
