/*
 * A lazily created singleton that builds signed order requests from the logged-in user's info and
 * returns the order API's Flowables. Static helpers assemble the multipart photo uploads.
 * Successful order responses are written into shared holders (CartHolder, EditManager, OrderState)
 * that the payment steps which follow read, so those side effects must run before moving on.
 * Requests are filled in when a method is called, while the network call happens on subscription.
 */
package app.main.common.data.repository;

import app.base.common.net.api.HttpManager;
import app.module.core.ui.print.CartHolder;
import app.module.main.network.api.OrderApi;
import app.module.main.network.api.SizeAdapter;
import app.photo.core.ui.order.OrderState;
import app.photo.core.util.LoginManager;
import app.util.json.JsonHelper;
import com.braviro.app.data.cart.CartPrintItem;
import common.core.base.app.SdkInitializer;
import idphoto.core.app.feature.edit.EditManager;

import android.text.TextUtils;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.http.bean.AppendForOrder;
import com.bravotra.aicapture.model.http.bean.BaseResp;
import com.bravotra.aicapture.model.http.bean.MemprofileResp;
import com.bravotra.aicapture.model.http.bean.OrderParamResp;
import com.bravotra.aicapture.model.http.bean.PayRequestBean;
import com.bravotra.aicapture.model.http.bean.VirtualOrderRequestBean;
import com.bravotra.aicapture.model.order.OrderInfo;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The order calls of the pay screens, over the app's order API.
 */
public class OrderRepository {
    /** The photo and print package of the app's server (the VIP plans have their own ids). */
    public static final int PHOTO_PACKAGE_ID = 9999;

    /**
     * volatile so that the double-checked locking in getInstance never hands out a half-built
     * repository.
     */
    public static volatile OrderRepository instance;
    public final OrderApi orderApi;

    public OrderRepository() {
        // Read once at construction, so the repository keeps the order API that HttpManager held
        // at that moment.
        orderApi = HttpManager.getInstance().orderApi;
    }

    public static OrderRepository getInstance() {
        if (instance == null) {
            synchronized (OrderRepository.class) {
                if (instance == null) {
                    instance = new OrderRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The print checkout: an order of the photo package at that price for the photo described by
     * order, delivered to the address chosen in the cart (the default one unless the user picked
     * another). The new order is kept in CartHolder.orderResp (the cart), CartHolder.appOrder (the
     * print order detail) and EditManager.orderResp (the photo cashier) for the payment that follows.
     */
    public Flowable<AppOrderResp> payOrder(AppendForOrder order, String payMethod, float price) {
        PayRequestBean request = new PayRequestBean();
        // Each request copies the username from LoginManager at call time, not at subscription.
        request.account = LoginManager.instance.getUserInfo().getUsername();
        request.paymethod = payMethod;
        request.memprofile = new JsonHelper().toJson(order);
        JsonObject pack = new JsonObject();
        pack.addProperty("packageid", PHOTO_PACKAGE_ID);
        pack.addProperty("price", price);
        // Example: a picked address 12 is sent as address_id 12. When no address is picked and the
        // cart's fallback value is 0 or less, address_id is left out.
        int addressId = chosenAddressId();
        if (addressId > 0) {
            pack.addProperty("address_id", addressId);
        }
        request.orderpackinfo = pack.toString();
        // Every request built here calls buildDataSign only after all of its fields are set.
        request.buildDataSign();
        // doOnNext stores the response only when isSuccess is true. A failed response still
        // reaches the subscriber but leaves the holders as they were.
        return orderApi.payAppOrder(request).doOnNext(resp -> {
            if (resp.isSuccess()) {
                // The same response object goes to all three holders, so a change made through one
                // is seen through the others.
                CartHolder.getInstance().orderResp = resp;
                CartHolder.getInstance().appOrder = resp;
                EditManager.getInstance().orderResp = resp;
            }
        });
    }

    /**
     * Pays an unpaid order again (another pay way, or after the first attempt was left): the
     * server re-issues the payment of that order number.
     */
    public Flowable<AppOrderResp> repayOrder(String orderNo, String payMethod, float price) {
        // Unlike payOrder, this sends no memprofile or address, only the order number with the
        // same package and price. The response is not stored anywhere.
        PayRequestBean request = new PayRequestBean();
        request.account = LoginManager.instance.getUserInfo().getUsername();
        request.paymethod = payMethod;
        request.orderno = orderNo;
        JsonObject pack = new JsonObject();
        pack.addProperty("packageid", PHOTO_PACKAGE_ID);
        pack.addProperty("price", price);
        request.orderpackinfo = pack.toString();
        request.buildDataSign();
        return orderApi.payAppOrder(request);
    }

    /**
     * Orders a photo again from an old order: the server makes a new unpaid copy of it, whose
     * payment is then issued for the chosen pay way. The new order is kept in
     * OrderState.appOrderResp for the payment that follows.
     */
    public Flowable<BaseResp> createAndConfirmOrder(String orderNo, String payMethod, float price) {
        UserInfo user = LoginManager.instance.getUserInfo();
        // The old order number is passed as both of the last two arguments.
        return orderApi.retryOrder(user.getUsername(), user.getUsertoken(), orderNo, orderNo)
                .flatMap(copy -> {
                    // A failed copy is passed on unchanged, and the map below then skips storing
                    // it because it is not successful.
                    if (!copy.isSuccess()) {
                        return Flowable.just(copy);
                    }
                    // Example: retrying order A, which the server copies as B, pays B, not A.
                    return repayOrder(copy.getOrderno(), payMethod, price);
                })
                .map(resp -> {
                    if (resp.isSuccess()) {
                        // Only the final payment response of the new copy is stored.
                        OrderState.getInstance().appOrderResp = resp;
                    }
                    return (BaseResp) resp;
                });
    }

    /** A VIP's photo order, which costs nothing: settled through the virtual order call. */
    public Flowable<BaseResp> submitVirtualOrder(String orderNo) {
        VirtualOrderRequestBean request = new VirtualOrderRequestBean();
        request.account = LoginManager.instance.getUserInfo().getUsername();
        request.orderno = orderNo;
        // Only the account, the order number and the package id are set; there is no pay method or
        // price.
        request.packageid = PHOTO_PACKAGE_ID;
        request.buildDataSign();
        // The cast widens the response, so callers get the same BaseResp type as from
        // createAndConfirmOrder.
        return orderApi.payVirtualOrder(request).map(resp -> (BaseResp) resp);
    }

    /**
     * Cancels an unpaid order; answers with the print orders as they are after it (or with the
     * server's refusal).
     */
    public Flowable<OrderInfo> cancelOrder(String orderNo) {
        UserInfo user = LoginManager.instance.getUserInfo();
        return orderApi.cancelOrder(user.getUsername(), user.getUsertoken(), orderNo)
                .flatMap(resp -> {
                    // A refusal is wrapped in an OrderInfo carrying the server's code and message,
                    // so the subscriber receives one type either way and checks the code.
                    if (!resp.isSuccess()) {
                        OrderInfo refused = new OrderInfo();
                        refused.setCode(resp.getCode());
                        refused.setMessage(resp.getMessage());
                        return Flowable.just(refused);
                    }
                    // After a successful cancel, the print order list is fetched again through
                    // SizeAdapter with the arguments 1 and 99.
                    return SizeAdapter.getInstance().getPrintOrders(1, 99);
                });
    }

    /**
     * An order of the photo described by order, with the pay pack the server gave for it
     * (payorderparm), to be paid the chosen way.
     */
    public Flowable<AppOrderResp> createPayment(AppendForOrder order, String payMethod, OrderParamResp param) {
        PayRequestBean request = new PayRequestBean();
        request.account = LoginManager.instance.getUserInfo().getUsername();
        request.paymethod = payMethod;
        request.memprofile = new JsonHelper().toJson(order);
        // The pay pack string from the server is sent verbatim, instead of a pack built here as in
        // payOrder.
        request.orderpackinfo = param.getPaypack();
        request.buildDataSign();
        return orderApi.payAppOrder(request);
    }

    /**
     * Passes on a created order; when the creation failed, it is made once more (create) and
     * that answer passes on as it is.
     */
    public static Flowable<AppOrderResp> checkUploadResult(Flowable<AppOrderResp> create, AppOrderResp resp) {
        // A successful response is emitted as it is, and create is never subscribed.
        if (resp.isSuccess()) {
            return Flowable.just(resp);
        }
        // take(1) passes only the first answer of the second attempt, whether it succeeds or not;
        // nothing here tries again after that.
        return create.take(1);
    }

    /** A VIP's photo order for the photo described by order, settled through the virtual order call. */
    public VirtualOrderRequestBean buildOrderRequest(AppendForOrder order) {
        // Builds and signs the request without sending it; the caller submits it.
        VirtualOrderRequestBean request = new VirtualOrderRequestBean();
        request.account = LoginManager.instance.getUserInfo().getUsername();
        request.memprofile = new JsonHelper().toJson(order);
        request.packageid = PHOTO_PACKAGE_ID;
        request.buildDataSign();
        return request;
    }

    /**
     * The multi-upload of a new photo order: the account, the order number and the saved photos
     * of the photo being edited (the dressed ones when it has a background or was retaken), in
     * the size's colour order, as the server pairs them with the order's colours by position.
     */
    public static MultipartBody buildUploadRequest(OrderRepository repository, AppOrderResp order) {
        UserInfo user = LoginManager.instance.getUserInfo();
        EditManager editManager = EditManager.getInstance();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("account", user.getUsername())
                .addFormDataPart("usertoken", user.getUsertoken())
                .addFormDataPart("orderno", order.getOrderno());
        // The dressed map is used when the edit has a background or was retaken, else the front
        // photos map.
        Map<String, String> photos = editManager.hasBackground || editManager.isRetake
                ? editManager.backgroundPaths : editManager.frontPathMap;
        // With no map, the body carries only the account, the token and the order number.
        if (photos != null) {
            // Iterating the size's colour list fixes the order of the file parts.
            for (String colour : editManager.idSize.colors) {
                String path = photos.get(colour);
                // A colour with no path becomes an empty File, which is not a file and so is
                // skipped, as is a path whose file is gone.
                File file = new File(path == null ? "" : path);
                if (file.isFile()) {
                    builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        return builder.build();
    }

    /**
     * The multi-upload of a print order made at checkout, as buildUploadRequest sends a photo
     * order's: the account, the order number and the photo of each cart item (the dressed one when
     * the item shows it; not its layout sheet, the server composes the print sheet). A photo the
     * cart holds by its url (an order's photo) is fetched first, as the order centre fetches order
     * photos to save them, so this blocks: call it off the main thread.
     */
    public static MultipartBody buildCartUploadRequest(AppOrderResp order, List<CartPrintItem> items) throws Exception {
        UserInfo user = LoginManager.instance.getUserInfo();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("account", user.getUsername())
                .addFormDataPart("usertoken", user.getUsertoken())
                .addFormDataPart("orderno", order.getOrderno());
        for (CartPrintItem item : items) {
            // isVisible picks the dressed images, and the item's current background colour selects
            // the one photo to send.
            Map<String, String> photos = item.isVisible ? item.dressingImages : item.images;
            String path = photos == null ? null : photos.get(item.currentBgColor);
            // Items with no path for that colour are skipped, so the body may hold fewer files
            // than there are items.
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            File file = new File(path);
            if (!file.isFile()) {
                // A path that is not a local file is downloaded at original size through Glide.
                // get() blocks until it arrives and throws if the download fails, which aborts the
                // whole body.
                file = Glide.with(SdkInitializer.instance).download(path)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            }
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        return builder.build();
    }

    public Flowable<MemprofileResp> getMemProfile(String account, String usertoken) {
        // Forwards to HttpManager directly, not through orderApi.
        return HttpManager.getInstance().getMemProfile(account, usertoken);
    }

    /** The address picked in the address book, else the default one found by the cart (-1: none). */
    public static int chosenAddressId() {
        CartHolder cart = CartHolder.getInstance();
        // A non-zero picked address id wins; otherwise the cart's totalCount is returned, and
        // payOrder sends it only when it is greater than 0.
        return cart.addressId != 0 ? cart.addressId : cart.totalCount;
    }
}
