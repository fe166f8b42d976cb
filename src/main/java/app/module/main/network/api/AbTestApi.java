/*
 * Declares the Retrofit endpoints for fetching A/B test settings, with caller-supplied query
 * parameters, and notice data, each returned as an RxJava Flowable.
 */
package app.module.main.network.api;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import com.bravotra.aicapture.model.http.bean.ABTestBean;
import com.bravotra.aicapture.model.http.bean.NoticeBean;

import java.util.Map;

import io.reactivex.Flowable;

public interface AbTestApi {
   @GET("/wap_pay/ab_test")
   Flowable<ABTestBean> getAbTest(@QueryMap Map<String, String> paramMap);

   @GET("/notice/get_data/")
   Flowable<NoticeBean> getNoticeData();
}
