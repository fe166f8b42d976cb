/*
 * OkHttp interceptor that rebuilds every outgoing request, keeps its method, body and headers, and
 * stamps product, version, credits, channel and domain headers read from Const.INSTANCE before
 * passing it down the chain. getDoMain supplies the domain value.
 */
package com.module.imageeffect.repository.interceptoreffect;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.module.imageeffect.appconfig.Const;

import java.io.IOException;

/**
 * 请求拦截器 用来拦截请求，在请求时统一添加head参数
 *
 */

public class EffectDefaultInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();//获得request构造器，在此添加新的header
        builder.method(request.method(), request.body());
        // Each existing header name is re-applied with header. Only the first value per name is
        // fetched by get(name).
        for (String name : request.headers().names()) {
            String value = request.headers().get(name);
            if (value != null) {
                builder.header(name, value);
            }
        }
        //当前app信息
        builder.header("X-Product", Const.INSTANCE.getProductId());
        builder.header("X-Version", Const.INSTANCE.getProjectVersion());
        builder.header("X-Credits", Const.INSTANCE.getProjectCredits());
        builder.header("X-Channel", Const.INSTANCE.getProjectChannel());
        // The X-Domain header is sent even when getDoMain finds nothing, so it can be an empty
        // string.
        builder.header("X-Domain", getDoMain());
        return chain.proceed(builder.build());
    }



    //获取去掉协议头后的地址
    private String getDoMain(){
        String url = "";
        if(!Const.INSTANCE.getUrl().equals("")){
            if(Const.INSTANCE.getUrl().contains("://")){
                String arryUrl[] = Const.INSTANCE.getUrl().split("://");
                if(arryUrl.length>1){
                    url = arryUrl[1];
                }
            }
        }
        return url;
    }
}
