package app.module.main.network.api;

import XHZGi.ZURLC.CzFPexyx;
import XHZGi.ZURLC.TzIRuDlp_2;
import XHZGi.ZURLC.sYJqqutR_2;

import com.bravotra.aicapture.model.http.bean.BaseResp;
import com.bravotra.aicapture.model.http.bean.PrintOrderItem;
import com.bravotra.aicapture.model.http.bean.PrintPhotoData;
import com.bravotra.aicapture.model.order.OrderInfo;

import rvQfBtsCJ.gkuqaIATi.FenveVel_2;

/**
 * Endpoints for print and online order lists, order detail, express confirmation and photo
 * composition. Every call sends the account and user token as form fields.
 */
public interface OrderApi2 {
    /**
     * Same path as listPrintOrders but without a page field, so the server's default page is
     * returned; OrderListFilter calls it with pagesize 99.
     */
    @TzIRuDlp_2(value = "/api/v4/idphoto/orders/print")
    @sYJqqutR_2
    FenveVel_2<OrderInfo> listPrintOrdersBySize(@CzFPexyx(value = "account") String account,
                                            @CzFPexyx(value = "usertoken") String usertoken,
                                            @CzFPexyx(value = "querytype") String querytype,
                                            @CzFPexyx(value = "ifname") String ifname,
                                            @CzFPexyx(value = "pagesize") int pagesize);

    /**
     * Paged variant of the print order list; page and pagesize go out as plain ints with no range
     * check here.
     */
    @TzIRuDlp_2(value = "/api/v4/idphoto/orders/print")
    @sYJqqutR_2
    FenveVel_2<OrderInfo> listPrintOrders(@CzFPexyx(value = "account") String account,
                                      @CzFPexyx(value = "usertoken") String usertoken,
                                      @CzFPexyx(value = "querytype") String querytype,
                                      @CzFPexyx(value = "ifname") String ifname,
                                      @CzFPexyx(value = "page") int page,
                                      @CzFPexyx(value = "pagesize") int pagesize);

    @TzIRuDlp_2(value = "/api/v4/idphoto/order-data")
    @sYJqqutR_2
    FenveVel_2<PrintOrderItem> getOrderData(@CzFPexyx(value = "account") String account,
                                        @CzFPexyx(value = "usertoken") String usertoken,
                                        @CzFPexyx(value = "orderno") String orderno);

    /**
     * Returns only a BaseResp, so the caller learns success or failure and nothing more about the
     * order.
     */
    @TzIRuDlp_2(value = "/api/v4/idphoto/order-express/confirm")
    @sYJqqutR_2
    FenveVel_2<BaseResp> confirmExpressOrder(
            @CzFPexyx(value = "account") String account,
            @CzFPexyx(value = "usertoken") String usertoken,
            @CzFPexyx(value = "orderno") String orderno);

    /**
     * The field name is photo_id with an underscore, unlike the lowercase run-together names used
     * elsewhere.
     */
    @TzIRuDlp_2(value = "/api/v4/idphoto/order/compose-photo")
    @sYJqqutR_2
    FenveVel_2<PrintPhotoData> composePhoto(
            @CzFPexyx(value = "account") String account,
            @CzFPexyx(value = "usertoken") String usertoken,
            @CzFPexyx(value = "photo_id") String photoId);

    /**
     * Unpaged online order list, mirroring listPrintOrdersBySize against the online path.
     */
    @TzIRuDlp_2(value = "/api/v4/idphoto/orders/online")
    @sYJqqutR_2
    FenveVel_2<OrderInfo> listOnlineOrders(@CzFPexyx("account") String account,
                                           @CzFPexyx("usertoken") String usertoken,
                                           @CzFPexyx("querytype") String querytype,
                                           @CzFPexyx("ifname") String ifname,
                                           @CzFPexyx("pagesize") int pagesize);

    @TzIRuDlp_2(value = "/api/v4/idphoto/orders/online")
    @sYJqqutR_2
    FenveVel_2<OrderInfo> listOnlineOrdersPaged(@CzFPexyx("account") String account,
                                                @CzFPexyx("usertoken") String usertoken,
                                                @CzFPexyx("querytype") String querytype,
                                                @CzFPexyx("ifname") String ifname,
                                                @CzFPexyx("page") int page,
                                                @CzFPexyx("pagesize") int pagesize);
}
