/*
 * Handles the order screens: it loads paged e-photo and print order lists, pays for, repays or
 * cancels orders, and saves a paid order's photos into the album and the local photo table. Each
 * network call sets the loading flag, subscribes through RxHelper and adds its disposable to the
 * inherited composite, so results land in LiveData fields or navigator callbacks. Saving the
 * photos depends on mIDSizes having been filled by getAllIDSize first, because the spec lookup
 * reads that LiveData. Pending and current orders are shared with other screens through the
 * OrderState singleton.
 */
package com.bravotra.aicapture.ui.order;

import app.common.base.core.util.AppUtils;
import common.core.base.app.SdkInitializer;
import app.photo.core.util.AlbumSaver;
import app.photo.core.util.BitmapHelper;
import app.photo.core.util.LoginManager;
import app.photo.core.ui.order.ErrorConsumer;
import app.photo.core.ui.order.InsertLogConsumer;
import app.photo.core.ui.order.OrderState;
import app.photo.core.ui.order.SizeListConsumer;
import app.main.core.data.size.SizeRepository;
import app.main.common.data.repository.OrderRepository;
import app.module.main.network.api.SizeAdapter;
import app.core.data.database.AppDatabaseHolder;
import app.data.local.db.photo.Photo;
import app.data.local.db.photo.PhotoDaoImpl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.base.rx.util.RxHelper;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.http.bean.BaseResp;
import com.bravotra.aicapture.model.http.bean.MemprofileResp;
import com.bravotra.aicapture.model.http.bean.Size;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.model.order.OrderInfo;
import com.bravotra.aicapture.ui.PictureProcessViewModel;
import com.bravotra.loginandpaylib.entity.response.UserInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;

/**
 * Extends PictureProcessViewModel, which supplies setLoadingAndTouchable,
 * addToCompositeDisposable, getNavigator and payErrorCode.
 */
public class  OrderViewModel extends  PictureProcessViewModel{


    /**
     * Runs on an AsyncTask worker and takes only params[0]; any further orders passed to execute
     * are ignored.
     */
    public class SavePhotosTask extends AsyncTask<OrderInfo.OrderlistBean, Void, Boolean> {

        /**
         * Returns true only when every photo downloaded and a size was resolved, either from the
         * loaded list or built for the custom-size label, and saveAll then ran.
         */
        @Override
        public Boolean doInBackground(OrderInfo.OrderlistBean... params) {
            try {
                // The application instance is held weakly, so the broadcasts below are skipped if
                // it has been collected.
                WeakReference<Context> contextRef = new WeakReference<>(SdkInitializer.instance);
                // 获取尺寸信息
                IDSize idSize = getIDSizeBySpec(params[0].getPhoto_spec());
                List<OrderInfo.OrderlistBean.PhotosBean> photos = params[0].getPhotos();
                String albumDir = AlbumSaver.getInstance().albumDir;

                // Both maps are keyed by background colour name and keep download order; a second
                // photo with the same colour replaces the first path but keeps its original
                // position.
                LinkedHashMap<String, String> photoPaths = new LinkedHashMap<>();
                LinkedHashMap<String, String> previewPaths = new LinkedHashMap<>();

                // 保存所有颜色的图片和预览图
                for (int i = 0; i < photos.size(); i++) {
                    OrderInfo.OrderlistBean.PhotosBean photo = photos.get(i);

                    // Glide's download future is blocking, which is allowed here only because
                    // doInBackground runs off the main thread.
                    FutureTarget<File> future = Glide.with(SdkInitializer.instance)
                            .download(photo.getPhoto_image())
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    // Throws ExecutionException if the download fails, and the catch below turns
                    // that into false.
                    File photoFile = future.get();

                    if (photoFile != null && photoFile.exists()) {
                        // The generated names supply the full image name at index 0 and the
                        // preview name at index 1.
                        String[] names = AppUtils.generateFileNames();
                        String photoFileName = names[0];
                        String previewFileName = names[1];
                        // The downloaded file is decoded at full size, so a large image can raise
                        // OutOfMemoryError, which is also caught below.
                        Bitmap photoBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                        Bitmap previewBitmap = AppUtils.createPreview(photoBitmap);

                        // 保存主图
                        String photoPath = BitmapHelper.saveCompressedJpeg(
                                photoBitmap,
                                albumDir,
                                photoFileName,
                                idSize == null ? "" : idSize.id);;

                        // 保存预览图
                        String previewPath = BitmapHelper.saveCompressedJpeg(
                                previewBitmap,
                                albumDir,
                                previewFileName,
                                idSize == null ? "" : idSize.id);;

                        // The colour name becomes the map key, and saveAll later stores it as
                        // Photo.bg_color.
                        String bkColor = BitmapHelper.toChineseColorName(photo.getPhoto_bk());
                        if (!TextUtils.isEmpty(photoPath)) {
                            photoPaths.put(bkColor, photoPath);
                        }

                        if (!TextUtils.isEmpty(previewPath)) {
                            previewPaths.put(bkColor, previewPath);
                        }

                        // Asks the media scanner to index both new files so they appear in the
                        // gallery.
                        if (contextRef.get() != null) {
                            contextRef.get().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,  Uri.fromFile(new File(previewPath))));
                            contextRef.get().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,  Uri.fromFile(new File(photoPath))));
                        }
                    } else {
                        // Stops at the first photo whose file is missing; files already written
                        // stay on disk but nothing is inserted into the database.
                        return false;
                    }
                }
                // Width, height and the custom-size check all come from the first photo only.
                OrderInfo.OrderlistBean.PhotosBean photo = params[0].getPhotos().get(0);
                // Orders whose first photo carries the custom-size label get an IDSize built from
                // the pixel size instead of the spec lookup.
                if (TextUtils.equals(photo.getPhoto_name(), "自定义尺寸")){
                   // Pixels are divided by 11.811 and rounded, e.g. 413*579 px gives 413/11.811 =
                   // 34.97 and 579/11.811 = 49.02, so the string is "35*49 mm".
                   String mm = Math.round((float) photo.getPhoto_width() /  11.811f) + "*" + Math.round((float) photo.getPhoto_height() /  11.811f) + " mm";
                   String px = photo.getPhoto_width() + "*" + photo.getPhoto_height() + " px";
                    ArrayList<String> bklist = new ArrayList<>();
                    bklist.add("白");
                    bklist.add("蓝");
                    bklist.add("红");
                    bklist.add("蓝色渐变");
                    bklist.add("红色渐变");
                    bklist.add("灰色渐变");
                    // The size code comes from AppUtils.computeSizeCode on the pixel width and
                    // height, and the colour list is the fixed six entries above.
                    idSize = new IDSize(bklist,"0",AppUtils.computeSizeCode(photo.getPhoto_width(), photo.getPhoto_height()) + "",px,"",mm,new ArrayList<>(),photo.getPhoto_name(),"");
                }

                // If no size was found and the order is not custom-size, nothing is written to the
                // database and the task returns false.
                if (idSize != null) {
                    saveAll(idSize, photoPaths, previewPaths, false, photo.getPhoto_width(), photo.getPhoto_height());
                    return true;
                }
            } catch (ExecutionException | InterruptedException | OutOfMemoryError e) {
                // Any other exception type is not caught here and propagates out of
                // doInBackground.
                e.printStackTrace();
                return false;
            }
            return false;
        }

        /**
         * Notifies the navigator for both true and false results.
         */
        @Override
        public void onPostExecute(Boolean success) {
            getNavigator().save();
        }
    }

    /**
     * Builds one Photo row per saved main image and inserts them in a single insertAll call;
     * isPreview is not read here.
     */
    private void saveAll(IDSize idSize, LinkedHashMap<String, String> photoPaths,
                         LinkedHashMap<String, String> previewPaths, boolean isPreview, int width, int height) {
        List<Photo> photos = new ArrayList<>();
        // Iterates over photoPaths, so a colour that has only a preview and no main image gets no
        // row.
        for (Map.Entry<String, String> kv : photoPaths.entrySet()) {
            Photo photo = new Photo();
            photo.bg_color = kv.getKey();
            photo.title = idSize.id;
            // parseInt requires idSize.description to be a decimal integer string.
            photo.sizeId = Integer.parseInt(idSize.description);
            photo.width = width;
            photo.height = height;
            photo.create_time = System.currentTimeMillis();
            photo.path = kv.getValue();

            // 设置预览图路径
            String bkColor = kv.getKey();
            // res_path stays unset when the preview for this colour failed to save.
            if (previewPaths.containsKey(bkColor)) {
                photo.res_path = previewPaths.get(bkColor);
            }

            photos.add(photo);
        }

        // The getInstance call comes first so that the static database field is set before
        // photoDao is read.
        AppDatabaseHolder.getInstance();
        ((PhotoDaoImpl) AppDatabaseHolder.database.photoDao()).insertAll(photos);
    }

    /**
     * Linear search that returns the first size whose index equals spec; TextUtils.equals also
     * treats two nulls as equal.
     */
    private IDSize getIDSizeBySpec(String spec) {
        if (mIDSizes.getValue() != null) {
            for (IDSize size : mIDSizes.getValue()) {
                if (TextUtils.equals(size.index, spec)) {
                    return size;
                }
            }
        }
        return null;
    }

    /**
     * Holds the filtered result of the last e-photo order page.
     */
    public MutableLiveData<OrderInfo> mEPhotoListData = new MutableLiveData<>();
    /**
     * Holds the filtered result of the last print order page.
     */
    public MutableLiveData<OrderInfo> mPrintListData = new MutableLiveData<>();
    /**
     * Size catalogue used by getIDSizeBySpec; it stays null until getAllIDSize delivers.
     */
    public MutableLiveData<List<IDSize>> mIDSizes = new MutableLiveData<>();
    /**
     * Set to true after a zero-price payment or a cancel that asks for a refresh, so observers can
     * reload their lists.
     */
    public MutableLiveData<Boolean> mIsRefresh = new MutableLiveData<>(); //刷新
    /**
     * Loads one page of e-photo orders and posts it to mEPhotoListData; a response that is not a
     * success leaves the LiveData unchanged.
     */
    public void getEPhotoOrderList(int pageNum,int pageSize){
        setLoadingAndTouchable(true);
        addToCompositeDisposable(RxHelper.withNewCallback(SizeAdapter.getInstance().getOnlineOrders(pageNum, pageSize)).subscribe(new Consumer<OrderInfo>() {
            @Override
            public void accept(OrderInfo orderInfo) throws Exception {
                setLoadingAndTouchable(false);
                // Loading is cleared before this check, so a response that is not a success only
                // hides the spinner.
                if (orderInfo.isSuccess()) {
                    List<OrderInfo.OrderlistBean> orderlist = orderInfo.getOrderlist();
                    if (orderlist != null) {
                        List<OrderInfo.OrderlistBean> removelist = new ArrayList<>();
                        if (!orderlist.isEmpty()) {
                            for (int i = 0; i < orderlist.size(); i++) {
                                // Custom-size orders (spec "0") are hidden when they have no
                                // photo or their first photo has no image.
                                if (TextUtils.equals(orderlist.get(i).getPhoto_spec(), "0") && (orderlist.get(i).getPhotos().isEmpty() ||
                                        TextUtils.isEmpty(orderlist.get(i).getPhotos().get(0).getPhoto_image()))) {
                                    removelist.add(orderlist.get(i));
                                }
                            }
                        }
                        // Removal is done after the loop, not inside it, so indices stay valid;
                        // e.g. a spec "0" order with an empty photos list is dropped, while a spec
                        // "1" order is always kept.
                        orderlist.removeAll(removelist);
                    }
                    orderInfo.setOrderlist(orderlist);
                    mEPhotoListData.setValue(orderInfo);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AppUtils.logError(throwable);
                setLoadingAndTouchable(false);
            }
        }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
    }

    /**
     * Same flow as getEPhotoOrderList, but it posts to mPrintListData.
     */
    public void getPrintOrderList(int pageNum,int pageSize){
        setLoadingAndTouchable(true);
        addToCompositeDisposable(RxHelper.withNewCallback(SizeAdapter.getInstance().getPrintOrders(pageNum, pageSize)).subscribe(new Consumer<OrderInfo>() {
            @Override
            public void accept(OrderInfo orderInfo) throws Exception {
                setLoadingAndTouchable(false);
                if (orderInfo.isSuccess()) {
                    List<OrderInfo.OrderlistBean> orderlist = orderInfo.getOrderlist();
                    if (orderlist != null) {
                        List<OrderInfo.OrderlistBean> removelist = new ArrayList<>();
                        if (!orderlist.isEmpty()) {
                            for (int i = 0 ; i < orderlist.size();i++){
                                // Here a custom-size order is dropped when its first photo has an
                                // empty name, whereas the e-photo list checks the image field.
                                if (TextUtils.equals(orderlist.get(i).getPhoto_spec(), "0") && (orderlist.get(i).getPhotos().isEmpty() ||
                                        TextUtils.isEmpty(orderlist.get(i).getPhotos().get(0).getPhoto_name()))){
                                    removelist.add(orderlist.get(i));
                                }
                            }
                        }
                        orderlist.removeAll(removelist);
                        orderInfo.setOrderlist(orderlist);
                    }
                    orderInfo.setOrderlist(orderlist);
                    mPrintListData.setValue(orderInfo);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AppUtils.logError(throwable);
                setLoadingAndTouchable(false);
            }
        }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
    }
    /**
     * Creates and confirms a payment for orderNo, then cancels that order without refreshing the
     * list.
     */
    public void copyPayOrder(String orderNo,String payMent,float price){
        setLoadingAndTouchable(true);
        addToCompositeDisposable(RxHelper.withNewCallback(OrderRepository.getInstance().createAndConfirmOrder(orderNo,payMent,price)).subscribe(new Consumer<BaseResp>() {
            @Override
            public void accept(BaseResp baseResp) throws Exception {
               if (baseResp.isSuccess()){
                   // The loading flag is left on here and is cleared by cancelOrder's own
                   // callback.
                   cancelOrder(orderNo,false);
                   // Alipay goes to onOrderLoaded and every other method to onOrderUpdated; both
                   // read the response kept in OrderState, not baseResp.
                   if ("alipay".equals(payMent)) {
                       getNavigator().onOrderLoaded(OrderState.getInstance().appOrderResp);
                   }
                   else {
                       getNavigator().onOrderUpdated(OrderState.getInstance().appOrderResp);
                   }
               }else{
                   // Failure and error both post -1 to payErrorCode.
                   setLoadingAndTouchable(false);
                   payErrorCode.setValue(-1);

               }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                setLoadingAndTouchable(false);
                AppUtils.logError(throwable);
                payErrorCode.setValue(-1);
            }
        }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
    }
    /**
     * Same payment call as copyPayOrder but keeps the order, and the success path does not clear
     * the loading flag.
     */
    public void reorderPay(String orderNo,String payMent,float price){
        setLoadingAndTouchable(true);
        addToCompositeDisposable(RxHelper.withNewCallback(OrderRepository.getInstance().createAndConfirmOrder(orderNo,payMent,price)).subscribe(new Consumer<BaseResp>() {
            @Override
            public void accept(BaseResp baseResp) throws Exception {
                if (baseResp.isSuccess()){
                    if ("alipay".equals(payMent)) {
                        getNavigator().onOrderLoaded(OrderState.getInstance().appOrderResp);
                    }
                    else {
                        getNavigator().onOrderUpdated(OrderState.getInstance().appOrderResp);
                    }
                }else{
                    setLoadingAndTouchable(false);
                    payErrorCode.setValue(-1);

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                setLoadingAndTouchable(false);
                AppUtils.logError(throwable);
                payErrorCode.setValue(-1);
            }
        }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
    }

    /**
     * Reads the stored sizes and posts them to mIDSizes; when the store is empty it also starts a
     * network fetch.
     */
    public void getAllIDSize(){
        // 如果当前没有拿到图片尺寸数据，执行查询
        Disposable subscribe = SizeRepository.getInstance().getAllSizes()
                .map(new Function<List<IDSize>, List<IDSize>>() {
                    @Override
                    public List<IDSize> apply(List<IDSize> sizes) throws Exception {
                        // The map posts a new empty list at once, and this same list object is the
                        // one handed to SizeListConsumer for the fetch.
                        if (sizes == null || sizes.isEmpty()){
                            sizes = new ArrayList<>();
                            Disposable disposable =   SizeRepository.getInstance().fetchSizes()
                                    .subscribe(new SizeListConsumer(OrderViewModel.this,sizes));
                            addToCompositeDisposable(disposable);
                        }
                        return sizes;
                    }
                })
                .subscribe(new Consumer<List<IDSize>>() {
                    @Override
                    public void accept(List<IDSize> sizes) throws Exception {
                        // Sets the value directly, so delivery must happen on the main thread.
                        List<IDSize> idSizes = sizes;
                        mIDSizes.setValue(idSizes);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        addToCompositeDisposable(subscribe);
    }
    /**
     * Repays an existing order and passes the fresh AppOrderResp straight to the navigator,
     * choosing onOrderLoaded for Alipay and onOrderUpdated for any other type.
     */
    public void payWithOrderNO(String orderNo,String payType,float price){
        setLoadingAndTouchable(true);
        addToCompositeDisposable(RxHelper.withNewCallback( OrderRepository.getInstance()
                .repayOrder(orderNo, payType,price)) .subscribe(new Consumer<AppOrderResp>() {
            @Override
            public void accept(AppOrderResp BaseResp) throws Exception {
                if (BaseResp.isSuccess()){
                    if ("alipay".equals(payType))
                        getNavigator().onOrderLoaded(BaseResp);
                    else
                        getNavigator().onOrderUpdated(BaseResp);
                }else{
                    setLoadingAndTouchable(false);
                    payErrorCode.setValue(-1);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                setLoadingAndTouchable(false);
                AppUtils.logError(throwable);
                payErrorCode.setValue(-1);
            }
        }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
    }
    /**
     * Confirms an order that costs nothing without a payment step, then saves its photos and asks
     * for a list refresh.
     */
    public void payWithZeroVip(String orderNo){
        setLoadingAndTouchable(true);
        addToCompositeDisposable(RxHelper.withNewCallback( OrderRepository.getInstance()
                .submitVirtualOrder(orderNo)).subscribe(new Consumer<BaseResp>() {
            @Override
            public void accept(BaseResp BaseResp) throws Exception {
                setLoadingAndTouchable(false);
                if (BaseResp.isSuccess()){
                    // saveEphoto finds the order in OrderState.currentOrder, which has to contain
                    // orderNo for any photos to be saved.
                    saveEphoto(orderNo);
                    mIsRefresh.setValue(true);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                setLoadingAndTouchable(false);
                AppUtils.logError(throwable);
            }
        }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
    }
    /**
     * Cancels the order and stores the returned list, filtered like the print list, as
     * OrderState's pending order.
     */
    public void cancelOrder(String orderNo,boolean isNeedRefresh){
        setLoadingAndTouchable(true);
        addToCompositeDisposable(RxHelper.withNewCallback( OrderRepository.getInstance()
                .cancelOrder(orderNo)).subscribe(new Consumer<OrderInfo>() {
            @Override
            public void accept(OrderInfo BaseResp) throws Exception {
                setLoadingAndTouchable(false);
                if (BaseResp.isSuccess()){
                    List<OrderInfo.OrderlistBean> orderlist = BaseResp.getOrderlist();
                    if (orderlist != null) {
                        List<OrderInfo.OrderlistBean> removelist = new ArrayList<>();
                        if (!orderlist.isEmpty()) {
                            for (int i = 0; i < orderlist.size(); i++) {
                                if (TextUtils.equals(orderlist.get(i).getPhoto_spec(), "0") && (orderlist.get(i).getPhotos().isEmpty() ||
                                        TextUtils.isEmpty(orderlist.get(i).getPhotos().get(0).getPhoto_name()))) {
                                    removelist.add(orderlist.get(i));
                                }
                            }
                        }
                        orderlist.removeAll(removelist);
                        BaseResp.setOrderlist(orderlist);
                    }
                    // The pending order is replaced even when the response carries no order list.
                    OrderState.getInstance().pendingOrder = BaseResp;
                    if (isNeedRefresh) mIsRefresh.setValue(true);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                setLoadingAndTouchable(false);
                AppUtils.logError(throwable);
            }
        }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
    }
    /**
     * Checks the profile for the logged-in user and reloads both order lists with the same page
     * arguments only when that call succeeds.
     */
    public void refreshUserInfo(int pageNum,int pageSize){
        UserInfo userInfo = LoginManager.instance.getUserInfo();
        addToCompositeDisposable(RxHelper.withNewCallback(OrderRepository.getInstance()
                .getMemProfile(userInfo.getUsername(),userInfo.getUsertoken()))
                .subscribe(new Consumer<MemprofileResp>() {
                    @Override
                    public void accept(MemprofileResp memprofileResp) throws Exception {
                        if (memprofileResp.isSuccess()){
                            getEPhotoOrderList(pageNum, pageSize);
                            getPrintOrderList(pageNum, pageSize);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppUtils.logError(throwable);
                    }
                }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
    }

    /**
     * Uses the first order whose number matches; if none matches, nothing happens and no navigator
     * callback fires.
     */
    public void saveEphoto(String orderNo){
        OrderInfo.OrderlistBean orderlistBean = null;
        // A null orderNo inside currentOrder would throw on equals, because orderNo is compared as
        // the argument.
        List<OrderInfo.OrderlistBean> orderlist = OrderState.getInstance().currentOrder.getOrderlist();
        for (OrderInfo. OrderlistBean orderBean:orderlist){
            if (orderBean.getOrderno().equals(orderNo)){
                orderlistBean = orderBean;
                break;
            }
        }
        if (orderlistBean != null) {
            // A new task is needed on each call, since an AsyncTask instance can be executed only
            // once.
            new SavePhotosTask().execute(orderlistBean);
        }
    }
    /**
     * Replaces the stored size table: every insert starts only after the delete has emitted its
     * row count.
     */
    public final void saveSizeToDatabase(List<Size> sizes) {
        Disposable disposable = SizeRepository.getInstance()
                .deleteAllSizes()
                .subscribe(new Consumer<Integer>() {
                               @Override
                               public void accept(Integer integer) {
                                   Log.d("yl", "Size删除行数：" + integer);
                                   // Each size is inserted through its own subscription, and each
                                   // one is added to the composite so it can be disposed with the
                                   // view model.
                                   for (Size sizeEntity : sizes) {
                                       Disposable disposable1 = SizeRepository.getInstance()
                                               .insertSize(sizeEntity)
                                               .subscribe(new InsertLogConsumer(OrderViewModel.this), new ErrorConsumer(OrderViewModel.this));
                                       addToCompositeDisposable(disposable1);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   throwable.printStackTrace();
                               }
                           }
                );
        addToCompositeDisposable(disposable);
    }
}
