/*
 * Assembles the shared HTTP configuration for the main order endpoints, using the same two
 * interceptors and timeouts of 60 as AbTestClient. Here it targets the main server and test URLs
 * and does not set abTestMode. Subclasses such as SizeAdapter read retrofit.retrofitInstance after
 * this constructor to create their Retrofit interfaces.
 */
package app.module.main.network.api;

import app.http.client.config.HttpClientConfig;
import common.core.base.app.SdkInitializer;
import app.util.json.JsonHelper;

import com.bravotra.aicapture.domain.AppDomains;
import com.bravotra.aicapture.domain.BaseInterceptor;
import com.bravotra.aicapture.domain.DomainConfig;
import app.common.base.core.util.AppUtils;

public class ApiProvider {
   public HttpClientConfig retrofit;
   public JsonHelper userSession = new JsonHelper();

   public ApiProvider() {
      HttpClientConfig config = new HttpClientConfig();
      SignInterceptor signInterceptor = new SignInterceptor();
      config.interceptors.add(signInterceptor);
      BaseInterceptor interceptor = new BaseInterceptor(String.valueOf(570),
              AppUtils.getVersionName(SdkInitializer.instance), "YOUR_APP_KEY",
              AppDomains.INSTANCE.getChannelName());
      config.interceptors.add(interceptor);
      config.connectTimeout = 60;
      config.readTimeout = 60;
      config.useTestUrl = false;
      config.testUrl = DomainConfig.INSTANCE.getTEST_URL();
      config.serverUrl = DomainConfig.INSTANCE.getSERVER_URL();
      // Build runs before the config is stored in retrofit, so a subclass constructor finds
      // retrofitInstance ready.
      config.build();
      this.retrofit = config;
   }
}
