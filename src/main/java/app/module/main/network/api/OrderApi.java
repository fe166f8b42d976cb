/*
 * Declares the order and payment endpoints as a Retrofit interface, each returning an RxJava
 * Flowable that performs the request when subscribed. Form-encoded methods send their arguments as
 * named form fields; the others send one body object through the client's converter, or a prebuilt
 * multipart body. Several calls take the account and, for some, the user token as fields, so
 * callers must supply them.
 */
package app.module.main.network.api;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.http.bean.BaseResp;
import com.bravotra.aicapture.model.http.bean.MemprofileResp;
import com.bravotra.aicapture.model.http.bean.OrderParamResp;
import com.bravotra.aicapture.model.http.bean.PackagePriceBean;
import com.bravotra.aicapture.model.http.bean.PackagePriceRequest;
import com.bravotra.aicapture.model.http.bean.PayRequestBean;
import com.bravotra.aicapture.model.http.bean.SignoutRequestBean;
import com.bravotra.aicapture.model.http.bean.TimeStamp;
import com.bravotra.aicapture.model.http.bean.VirtualOrderRequestBean;
import com.bravotra.aicapture.model.order.OrderInfoSingle;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface OrderApi {
    @POST("/api/v4/getpackageprice")
    Flowable<PackagePriceBean> getPackagePrice(@Body PackagePriceRequest request);

    @POST("/api/v4/idphoto/order-data")
    @FormUrlEncoded
    Flowable<OrderInfoSingle> getOrderData(@Field("account") String account,
                                           @Field("usertoken") String usertoken,
                                           @Field("orderno") String orderno);

    /**
     * Unlike the other paths this one has no leading slash, so Retrofit resolves it against the
     * base URL's path rather than the host root; the two differ only when the base URL has a path.
     */
    @POST("api/v4/orderdetails")
    @FormUrlEncoded
    Flowable<BaseResp> getOrderDetails(@Field("account") String account,
                                       @Field("orderno") String orderno);

    /**
     * The price goes out as a float form field, so its text follows Java's float-to-string form,
     * e.g. 9.9f is sent as 9.9.
     */
    @POST("/api/v4/payorderparm")
    @FormUrlEncoded
    Flowable<OrderParamResp> getPayOrderParam(@Field("productid") int productid,
                                              @Field("orderprice") float orderprice,
                                              @Field("packageid") int packageid);

    @GET("/api/v4/getutctime ")
    Flowable<TimeStamp> getTimeStamp();

    @POST("/api/v4/memprofile")
    Flowable<MemprofileResp> getMemberProfile(@Body SignoutRequestBean body);

    @POST("/api/v4/idphoto/order-photo/retry-order")
    @FormUrlEncoded
    Flowable<AppOrderResp> retryOrder(@Field("account") String account,
                                  @Field("usertoken") String usertoken,
                                  @Field("orderno") String orderno,
                                  @Field("retry_orderno") String retry_orderno);

    @POST("/api/v4/idphoto/order-photo/multi-upload")
    Flowable<BaseResp> uploadMultiPhoto(@Body MultipartBody request);

    @POST("/api/v4/payapporder")
    Flowable<AppOrderResp> payAppOrder(@Body PayRequestBean body);

    @POST("/api/v4/idphoto/payvirtualorder")
    Flowable<AppOrderResp> payVirtualOrder(@Body VirtualOrderRequestBean body);

    @POST("/api/v4/idphoto/order-cancel")
    @FormUrlEncoded
    Flowable<BaseResp> cancelOrder(@Field("account") String account,
                                   @Field("usertoken") String usertoken,
                                   @Field("orderno") String orderno);

    @POST("/api/v4/payorderstate")
    @FormUrlEncoded
    Flowable<BaseResp> getPayOrderState(@Field("account") String account,
                                        @Field("orderno") String orderno);
}
