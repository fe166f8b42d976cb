/*
 * Declares form-encoded POST endpoints for a user's ID-photo orders: print and online order lists,
 * single order data, express confirmation and photo composition. Each list endpoint has a pair,
 * one sending only pagesize and one also sending page. The list calls take querytype and ifname
 * strings that the callers choose; SizeAdapter and OrderListFilter both pass "0" and "2".
 */
package app.module.main.network.api;

import retrofit2.http.Field;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;

import com.bravotra.aicapture.model.http.bean.BaseResp;
import com.bravotra.aicapture.model.http.bean.PrintOrderItem;
import com.bravotra.aicapture.model.http.bean.PrintPhotoData;
import com.bravotra.aicapture.model.order.OrderInfo;

import io.reactivex.Flowable;

public interface OrderApi2 {
    /**
     * Has no page field; OrderListFilter calls it with pagesize 99 to fetch one large batch of
     * print orders.
     */
    @POST("/api/v4/idphoto/orders/print")
    @FormUrlEncoded
    Flowable<OrderInfo> listPrintOrdersBySize(@Field("account") String account,
                                            @Field("usertoken") String usertoken,
                                            @Field("querytype") String querytype,
                                            @Field("ifname") String ifname,
                                            @Field("pagesize") int pagesize);

    /**
     * Paged form of the print list; SizeAdapter.getPrintOrders passes its page and pageSize
     * arguments straight through to these fields.
     */
    @POST("/api/v4/idphoto/orders/print")
    @FormUrlEncoded
    Flowable<OrderInfo> listPrintOrders(@Field("account") String account,
                                      @Field("usertoken") String usertoken,
                                      @Field("querytype") String querytype,
                                      @Field("ifname") String ifname,
                                      @Field("page") int page,
                                      @Field("pagesize") int pagesize);

    /**
     * Looks up a single order by its orderno and returns it parsed as a PrintOrderItem rather than
     * an OrderInfo.
     */
    @POST("/api/v4/idphoto/order-data")
    @FormUrlEncoded
    Flowable<PrintOrderItem> getOrderData(@Field("account") String account,
                                        @Field("usertoken") String usertoken,
                                        @Field("orderno") String orderno);

    /**
     * Confirms express delivery for the order named by orderno; the reply is a generic BaseResp.
     */
    @POST("/api/v4/idphoto/order-express/confirm")
    @FormUrlEncoded
    Flowable<BaseResp> confirmExpressOrder(
            @Field("account") String account,
            @Field("usertoken") String usertoken,
            @Field("orderno") String orderno);

    /**
     * Sends one photo_id and returns the composed result as PrintPhotoData.
     */
    @POST("/api/v4/idphoto/order/compose-photo")
    @FormUrlEncoded
    Flowable<PrintPhotoData> composePhoto(
            @Field("account") String account,
            @Field("usertoken") String usertoken,
            @Field("photo_id") String photoId);

    /**
     * Online counterpart of listPrintOrdersBySize, likewise sending no page field.
     */
    @POST("/api/v4/idphoto/orders/online")
    @FormUrlEncoded
    Flowable<OrderInfo> listOnlineOrders(@Field("account") String account,
                                           @Field("usertoken") String usertoken,
                                           @Field("querytype") String querytype,
                                           @Field("ifname") String ifname,
                                           @Field("pagesize") int pagesize);

    /**
     * Paged online list, used by SizeAdapter.getOnlineOrders with caller-supplied page and
     * pageSize.
     */
    @POST("/api/v4/idphoto/orders/online")
    @FormUrlEncoded
    Flowable<OrderInfo> listOnlineOrdersPaged(@Field("account") String account,
                                                @Field("usertoken") String usertoken,
                                                @Field("querytype") String querytype,
                                                @Field("ifname") String ifname,
                                                @Field("page") int page,
                                                @Field("pagesize") int pagesize);
}
