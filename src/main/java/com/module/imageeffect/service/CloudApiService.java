/*
 * Retrofit calls that fetch two cloud JSON files, the holiday and poem template lists, each parsed
 * into CloudInfo; their relative paths resolve under the base URL's path.
 */
package com.module.imageeffect.service;

import retrofit2.http.GET;

import com.module.imageeffect.entity.bean.CloudInfo;

import io.reactivex.Observable;

public interface CloudApiService {

    //获取云端节日模板热词表 -----------------------------------------
    @GET("android_cloud_json/com.module.imageeffect/res/holiday/tempnums.json")
    Observable<CloudInfo> getHoliDayTemp();

    //获取云端诗歌模板热词表 -----------------------------------------
    @GET("android_cloud_json/com.module.imageeffect/res/poem/tempnums.json")
    Observable<CloudInfo> getPoemTemp();
}
