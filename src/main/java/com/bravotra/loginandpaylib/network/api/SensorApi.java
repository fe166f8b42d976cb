/*
 * Declares calls whose full address is passed at call time through @Url instead of a fixed path: a
 * channel lookup POST and a streamed oaid file download.
 */
package com.bravotra.loginandpaylib.network.api;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import com.bravotra.loginandpaylib.entity.request.ChannelRequestBean;
import com.bravotra.loginandpaylib.entity.response.ChannelResponse;

import io.reactivex.Observable;

public interface SensorApi {

    @POST
    Observable<ChannelResponse> getChannelValue(@Url String url, @Body() ChannelRequestBean request);

    @Streaming
    @GET
    Observable<ResponseBody> getOaidFile(@Url String url);
}
