/*
 * Requests face-swap categories and template lists for pictures and videos. Each method follows
 * the same sequence: it puts device id, offset-adjusted timestamp, product info and any paging
 * fields into a sorted map, joins the entries into one key=value string, signs it with TextHelper
 * and ProjectUtil, stores the signature under datasign, and posts the serialized map as a JSON
 * body to the matching ApiService endpoint. The three constructor fields feed every request.
 */
package com.module.imageeffect.repository;

import app.util.text.TextHelper;

import com.module.imageeffect.appconfig.Const;
import com.module.imageeffect.entity.PicFaceFusionCategoryResult;
import com.module.imageeffect.entity.PicFaceFusionListResult;
import com.module.imageeffect.entity.VideoFaceFusionListResult;
import com.module.imageeffect.service.ApiService;
import com.module.imageeffect.util.ProjectUtil;

import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 换装
 */
public final class DressUpRepository extends BaseRepository {
    /**
     * Sent as deviceid in every request and included in the signed string.
     */
    public String mDeviceId = "";
    /**
     * Added, in seconds, to the local clock before the timestamp is sent; a value of -3 turns
     * local 12345 s into 12342.
     */
    public long mTimeDiff = 0L;
    public String mProductinfo = "";


    public DressUpRepository(String strDeviceId, long mTimeDiff, String strProductinfo) {
        super(Const.INSTANCE.getUrl());
        mDeviceId = strDeviceId;
        this.mTimeDiff = mTimeDiff;
        mProductinfo = strProductinfo;
    }


    //编辑-图片换脸-分类
    public final Observable<PicFaceFusionCategoryResult> picFaceFusionCategory() {
        // Integer division drops the milliseconds before the offset is added: 12345678 ms with
        // mTimeDiff 2 gives "12347".
        String timestamp = "" + ((System.currentTimeMillis() / 1000) + mTimeDiff);
        // Key order decides the order of the signed string, and ascending string order fixes it
        // whatever the insertion order.
        TreeMap<String, Object> map = new TreeMap<>((p0, p1) -> p0.compareTo(p1));

        map.put("deviceid", mDeviceId);
        map.put("timestamp", timestamp);
        map.put("productinfo", mProductinfo);
        String tempString = "";
        // Each pass extends the accumulated text with this key and its entry, using '=' and '&' as
        // separators, so here the keys come as deviceid, productinfo, timestamp.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            StringBuilder builder = TextHelper.newBuilderOf(tempString);
            tempString = TextHelper.appendEntry(builder, entry.getKey(), '=', entry, '&');
        }
        // datasign is added only after the loop, so the signature covers just the fields put
        // before it.
        String ret = TextHelper.putAndSerialize(map, "datasign",
                TextHelper.signWithSalt(tempString, 0, "this as java.lang.String\u2026ing(startIndex, endIndex)",
                        new StringBuilder(), "SIGN_SALT_PLACEHOLDER", ProjectUtil.INSTANCE), map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ret);
        // The returned Observable is cold, so the request is made only when it is subscribed.
        return getRetrofit().create(ApiService.class).pictureFaceFusionCategory(requestBody);
    }


    //编辑-图片换脸-列表
    public final Observable<PicFaceFusionListResult> picFaceFusionList(int categoryId, int page, int size) {
        String timestamp = "" + ((System.currentTimeMillis() / 1000) + mTimeDiff);
        TreeMap<String, Object> map = new TreeMap<>((p0, p1) -> p0.compareTo(p1));

        map.put("deviceid", mDeviceId);
        map.put("timestamp", timestamp);
        map.put("productinfo", mProductinfo);
        // A categoryId of -1 or below leaves category_id out of both the body and the signed
        // string; 0 is still sent.
        if (categoryId > -1) {
            map.put("category_id", categoryId);
        }
        map.put("size", size);
        map.put("page", page);
        String tempString = "";
        // With a category, the signed keys run category_id, deviceid, page, productinfo, size,
        // timestamp, because the TreeMap sorts them alphabetically.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            StringBuilder builder = TextHelper.newBuilderOf(tempString);
            tempString = TextHelper.appendEntry(builder, entry.getKey(), '=', entry, '&');
        }
        String ret = TextHelper.putAndSerialize(map, "datasign",
                TextHelper.signWithSalt(tempString, 0, "this as java.lang.String\u2026ing(startIndex, endIndex)",
                        new StringBuilder(), "SIGN_SALT_PLACEHOLDER", ProjectUtil.INSTANCE), map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ret);
        return getRetrofit().create(ApiService.class).pictureFaceFusionList(requestBody);
    }


    //编辑-视频换脸-分类
    public final Observable<PicFaceFusionCategoryResult> videoFaceFusionCategory() {
        String timestamp = "" + ((System.currentTimeMillis() / 1000) + mTimeDiff);
        TreeMap<String, Object> map = new TreeMap<>((p0, p1) -> p0.compareTo(p1));

        map.put("deviceid", mDeviceId);
        map.put("timestamp", timestamp);
        map.put("productinfo", mProductinfo);
        String tempString = "";
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            StringBuilder builder = TextHelper.newBuilderOf(tempString);
            tempString = TextHelper.appendEntry(builder, entry.getKey(), '=', entry, '&');
        }
        String ret = TextHelper.putAndSerialize(map, "datasign",
                TextHelper.signWithSalt(tempString, 0, "this as java.lang.String\u2026ing(startIndex, endIndex)",
                        new StringBuilder(), "SIGN_SALT_PLACEHOLDER", ProjectUtil.INSTANCE), map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ret);
        return getRetrofit().create(ApiService.class).videoFaceFusionCategory(requestBody);
    }


    //编辑-视频换脸-列表
    public final Observable<VideoFaceFusionListResult> videoFaceFusionList(int categoryId, int page, int size) {
        String timestamp = "" + ((System.currentTimeMillis() / 1000) + mTimeDiff);
        TreeMap<String, Object> map = new TreeMap<>((p0, p1) -> p0.compareTo(p1));

        map.put("deviceid", mDeviceId);
        map.put("timestamp", timestamp);
        map.put("productinfo", mProductinfo);
        if (categoryId > -1) {
            map.put("category_id", categoryId);
        }
        map.put("size", size);
        map.put("page", page);
        String tempString = "";
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            StringBuilder builder = TextHelper.newBuilderOf(tempString);
            tempString = TextHelper.appendEntry(builder, entry.getKey(), '=', entry, '&');
        }
        String ret = TextHelper.putAndSerialize(map, "datasign",
                TextHelper.signWithSalt(tempString, 0, "this as java.lang.String\u2026ing(startIndex, endIndex)",
                        new StringBuilder(), "SIGN_SALT_PLACEHOLDER", ProjectUtil.INSTANCE), map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ret);
        return getRetrofit().create(ApiService.class).videoFaceFusionList(requestBody);
    }


}
