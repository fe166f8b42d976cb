/*
 * Fetches the server time from ApiService on the main API base URL and keeps an int field that the
 * caller can set.
 */
package com.module.imageeffect.repository;

import com.module.imageeffect.appconfig.Const;
import com.module.imageeffect.entity.ServerTimeEntity;
import com.module.imageeffect.service.ApiService;

import io.reactivex.Observable;

public final class ServerTimeRepository extends BaseRepository {

    /**
     * requestServerTime does not write this field; it stays 0 until setServerTime is called.
     */
    public int serverTime = 0;

    public ServerTimeRepository() {
        super(Const.INSTANCE.getUrl());
    }

    public final int getServerTime() {
        return this.serverTime;
    }

    public final void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public final Observable<ServerTimeEntity> requestServerTime() {
        return this.getRetrofit().create(ApiService.class).getServerTime();
    }

}
