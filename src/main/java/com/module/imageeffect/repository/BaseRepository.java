/*
 * Builds one Retrofit instance per repository object, which subclasses reach through getRetrofit
 * for every request. Its OkHttp client runs EffectDefaultInterceptor on each call and allows 30
 * seconds each to connect, read and write, while Gson parses bodies and RxJava 2 types are
 * returned.
 */
package com.module.imageeffect.repository;

import com.module.imageeffect.repository.interceptoreffect.EffectDefaultInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseRepository {
    public Retrofit retrofit;

    public BaseRepository(String baseUrl) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new EffectDefaultInterceptor())
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();
        // Retrofit rejects a base URL whose path does not end with a slash, so the constructor
        // throws for such a value.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }


    public final Retrofit getRetrofit() {
        return retrofit;
    }

    public final void setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
    }
}
