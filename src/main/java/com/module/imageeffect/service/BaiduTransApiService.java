/*
 * Retrofit call that posts the map's entries as URL-encoded form fields for translation and reads
 * BaiduTextInfo; the relative path resolves under the base URL's path.
 */
package com.module.imageeffect.service;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.module.imageeffect.entity.bean.BaiduTextInfo;

import java.util.HashMap;

import io.reactivex.Observable;

public interface BaiduTransApiService {

    /**
     * 百度翻译
     */
    @POST("api/trans/vip/translate")
    @FormUrlEncoded
    Observable<BaiduTextInfo> getBaiduTranText( @FieldMap HashMap<String, Object> map);
}
