/*
 * Builds a Retrofit-backed client for the A/B test and notice endpoints and shares it as one
 * lazily created instance. The constructor fills an HttpClientConfig with a signing interceptor, a
 * BaseInterceptor, timeouts of 60 and the A/B test URLs. It then builds the config and creates the
 * AbTestApi proxy from the Retrofit instance it produces.
 */
package app.module.main.network.api;

import app.http.client.config.HttpClientConfig;
import common.core.base.app.SdkInitializer;
import app.util.json.JsonHelper;

import com.bravotra.aicapture.domain.AppDomains;
import com.bravotra.aicapture.domain.BaseInterceptor;
import com.bravotra.aicapture.domain.DomainConfig;
import app.common.base.core.util.AppUtils;

public class AbTestClient {
   public static AbTestClient instance;
   public AbTestApi abTestApi;
   public HttpClientConfig retrofit;

   public AbTestClient() {
      new JsonHelper();
      HttpClientConfig config = new HttpClientConfig();
      SignInterceptor signInterceptor = new SignInterceptor();
      config.interceptors.add(signInterceptor);
      BaseInterceptor interceptor = new BaseInterceptor(String.valueOf(570),
              AppUtils.getVersionName(SdkInitializer.instance), "YOUR_APP_KEY",
              AppDomains.INSTANCE.getChannelName());
      // Added after the signing interceptor, so it sits second in the interceptor list.
      config.interceptors.add(interceptor);
      config.connectTimeout = 60;
      config.readTimeout = 60;
      config.useTestUrl = false;
      config.testUrl = DomainConfig.INSTANCE.getABTEST_URL();
      config.serverUrl = DomainConfig.INSTANCE.getAB_SERVER_URL();
      config.abTestMode = true;
      config.build();
      this.retrofit = config;
      this.abTestApi = config.retrofitInstance.create(AbTestApi.class);
   }

   public static AbTestClient getInstance() {
      // The check and the creation happen under the class lock, so concurrent first calls
      // construct only one client.
      synchronized (AbTestClient.class) {
         if(AbTestClient.instance == null) {
            AbTestClient.instance = new AbTestClient();
         }
      }
      return AbTestClient.instance;
   }
}
