/*
 * Loads two cloud template resources from a separate resource base URL through CloudApiService;
 * these calls send no device, time or signature fields.
 */
package com.module.imageeffect.repository;

import com.module.imageeffect.appconfig.Const;
import com.module.imageeffect.entity.bean.CloudInfo;
import com.module.imageeffect.service.CloudApiService;

import io.reactivex.Observable;

public final class GetResRepository extends BaseRepository {

    /**
     * Shared instance created when the class loads, so Const must already return the resource URL
     * by then.
     */
    public static final com.module.imageeffect.repository.GetResRepository INSTANCE = new com.module.imageeffect.repository.GetResRepository();

    public GetResRepository() {
        super(Const.INSTANCE.getResUrl());
    }


    public final Observable<CloudInfo> getPoemTemp() {
        return getRetrofit().create(CloudApiService.class).getPoemTemp();
    }


    public final Observable<CloudInfo> getHoliDayTemp() {
        return getRetrofit().create(CloudApiService.class).getHoliDayTemp();
    }


}
