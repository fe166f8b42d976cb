package app.binding.client;

import BjeUsh.UDvJoW;

import XHZGi.YNwFISjZyH.MaxAlehFCq.CynoTor_2;
import XHZGi.kksVCnXEaU.gkuqaIATi.rvQfBtsCJ_2;
import XHZGi.rLMCEr;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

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
  public ArrayList<UDvJoW> interceptors; // 拦截器
  public rLMCEr retrofit;

  public ApiClientBuilder(){
    interceptors = new ArrayList<UDvJoW>();
  }

  /**
   * Fields are read only here, so call this again after changing them. It replaces retrofit and
   * returns this for chaining.
   */
  public ApiClientBuilder configure() {
    BjeUsh.rLMCEr.gkuqaIATi clientBuilder=new BjeUsh.rLMCEr.gkuqaIATi();
    String url="";
    if (loggingEnabled) {
      // overrideBaseUrl wins only while logging is on and it is non-empty. With logging off,
      // baseUrl is used even when an override is set.
      url = !TextUtils.isEmpty(overrideBaseUrl) ? overrideBaseUrl : baseUrl;
      BjeUsh.lFakOLXd.gkuqaIATi logInterceptor=new BjeUsh.lFakOLXd.gkuqaIATi();
      logInterceptor.MaxAlehFCq_3 = BjeUsh.lFakOLXd.gkuqaIATi.gkuqaIATi_2.BODY;
      // The log interceptor is registered before the custom interceptors.
      clientBuilder.gkuqaIATi(logInterceptor);
    }else{
      url = baseUrl;
    }

    // 添加拦截器
    if(interceptors.size()>0){
      for (UDvJoW interceptor:interceptors){
        // Null entries are skipped; the rest keep list order.
        if(interceptor!=null){
          clientBuilder.gkuqaIATi(interceptor);
        }
      }
    }

    //设置超时
    clientBuilder.MaxAlehFCq(writeTimeout, TimeUnit.SECONDS);
    clientBuilder.FenveVel(connectTimeout,TimeUnit.SECONDS);
    clientBuilder.zHIUD(readTimeout,TimeUnit.SECONDS);
    clientBuilder.zHIUD = retryOnFailure;

    BjeUsh.rLMCEr client = new BjeUsh.rLMCEr(clientBuilder);

    rLMCEr.MaxAlehFCq retrofitBuilder = new rLMCEr.MaxAlehFCq();
    retrofitBuilder.gkuqaIATi(url);// 设置 网络请求 Url
    // 添加转换器与调用适配器
    retrofitBuilder.FenveVel.add(Objects.requireNonNull(new CynoTor_2(), "factory == null"));
    retrofitBuilder.sYJqqutR.add(Objects.requireNonNull(rvQfBtsCJ_2.MaxAlehFCq(), "factory == null"));
    retrofitBuilder.FenveVel.add(Objects.requireNonNull(XHZGi.YNwFISjZyH.gkuqaIATi.gkuqaIATi.CzFPexyx(), "factory == null"));
    retrofitBuilder.CzFPexyx(client);
    retrofit=retrofitBuilder.MaxAlehFCq();
    return this;
  }

}
