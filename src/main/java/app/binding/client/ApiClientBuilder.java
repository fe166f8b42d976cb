/*
 * Builds a Retrofit instance from the public settings fields. Set the fields first, then call
 * configure(). It builds an OkHttpClient with optional body logging, the caller's interceptors,
 * timeouts in seconds and the retry flag. It then builds a Retrofit on that client with scalars
 * and Gson converters and an RxJava2 call adapter. Each call builds a new client and replaces
 * retrofit, and sharedInstance is never assigned here.
 */
package app.binding.client;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 统一网络请求处理
 */
public class ApiClientBuilder {
  public static ApiClientBuilder sharedInstance;
  public String baseUrl; // 基础地址
  public String overrideBaseUrl; // 替换基础地址,开启日志时优先度比baseUrl高
  public long connectTimeout = 30; // 连接超时时间
  public long readTimeout = 30; // 读超时时间
  public long writeTimeout = 30; // 写超时时间
  public boolean retryOnFailure=false; // 错误是否重试
  public boolean loggingEnabled=true; // 是否打印网络请求日志
  public ArrayList<Interceptor> interceptors; // 拦截器
  public Retrofit retrofit;

  public ApiClientBuilder(){
    interceptors = new ArrayList<Interceptor>();
  }

  public ApiClientBuilder configure() {
    OkHttpClient.Builder clientBuilder=new OkHttpClient.Builder();
    String url="";
    if (loggingEnabled) {
      // For example, with logging on and overrideBaseUrl empty or null, baseUrl is used.
      url = !TextUtils.isEmpty(overrideBaseUrl) ? overrideBaseUrl : baseUrl;
      HttpLoggingInterceptor logInterceptor=new HttpLoggingInterceptor();
      logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
      clientBuilder.addInterceptor(logInterceptor);
    }else{
      // With logging off, overrideBaseUrl is ignored even when it is set.
      url = baseUrl;
    }

    // 添加拦截器
    if(interceptors.size()>0){
      for (Interceptor interceptor:interceptors){
        // Null entries are skipped, so a null left in the list does not fail the build.
        if(interceptor!=null){
          clientBuilder.addInterceptor(interceptor);
        }
      }
    }

    //设置超时
    clientBuilder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
    clientBuilder.connectTimeout(connectTimeout,TimeUnit.SECONDS);
    clientBuilder.readTimeout(readTimeout,TimeUnit.SECONDS);
    clientBuilder.retryOnConnectionFailure(retryOnFailure);

    OkHttpClient client = clientBuilder.build();

    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    // Retrofit rejects a null or malformed URL here, so the chosen URL must be set before
    // configure().
    retrofitBuilder.baseUrl(url);// 设置 网络请求 Url
    // 添加转换器与调用适配器
    retrofitBuilder.addConverterFactory(Objects.requireNonNull(ScalarsConverterFactory.create(), "factory == null"));
    retrofitBuilder.addCallAdapterFactory(Objects.requireNonNull(RxJava2CallAdapterFactory.create(), "factory == null"));
    retrofitBuilder.addConverterFactory(Objects.requireNonNull(GsonConverterFactory.create(), "factory == null"));
    retrofitBuilder.client(client);
    // Callers must read retrofit only after this assignment.
    retrofit=retrofitBuilder.build();
    return this;
  }

}
