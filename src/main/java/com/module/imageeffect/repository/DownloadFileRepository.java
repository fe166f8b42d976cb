/*
 * Fetches a file at a caller-given URL through ApiService, using the main API base URL; the device
 * id, time offset and product info are only stored here.
 */
package com.module.imageeffect.repository;

import com.module.imageeffect.appconfig.Const;
import com.module.imageeffect.service.ApiService;

import kotlin.coroutines.Continuation;
import okhttp3.ResponseBody;
import retrofit2.Response;

public final class DownloadFileRepository extends BaseRepository {
    public String mDeviceId = "";
    public long mTimeDiff = 0L;
    public String mProductinfo = "";

    public DownloadFileRepository(String strDeviceId, long mTimeDiff, String strProductinfo) {
        super(Const.INSTANCE.getUrl());
        this.mDeviceId = strDeviceId;
        this.mTimeDiff = mTimeDiff;
        this.mProductinfo = strProductinfo;
    }

    /**
     * Kotlin suspend-function bridge: the return value is either the response or the
     * coroutine-suspended marker, and the result then arrives through continuation.
     */
    public final Object downloadFile(String fileUrl, Continuation<? super Response<ResponseBody>> continuation) {
        return getRetrofit().create(ApiService.class).downloadFile(fileUrl, continuation);
    }

}
