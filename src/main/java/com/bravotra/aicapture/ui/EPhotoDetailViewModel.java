/*
 * Backs an order's electronic-photo detail screen: it fetches, cancels, repays and submits orders
 * through OrderRepository, and saves an order's photos to the album and the local database. In the
 * save path, payWithZeroVip submits the order, saveEphoto finds the matching bean in
 * OrderState.currentOrder, and ActivityNavigator downloads each photo with Glide, writes an
 * original and a processed JPEG, asks the media scanner to index them, resolves an IDSize and
 * inserts Photo rows through saveAll. The IDSize lookup reads mIDSizes, so getAllIDSize must have
 * filled it first. The orderNo and isOverdue fields set by payWithZeroVip are read later in
 * onPostExecute to choose between refreshing the list and cancelling the order.
 */
package com.bravotra.aicapture.ui;

import app.common.base.core.util.AppUtils;
import common.core.base.app.SdkInitializer;
import app.photo.core.util.AlbumSaver;
import app.photo.core.util.BitmapHelper;
import app.photo.core.util.LoginManager;
import app.main.core.data.size.IdSizeMapper;
import app.main.core.data.size.SizeRepository;
import app.main.common.data.repository.OrderRepository;
import app.photo.core.ui.order.OrderState;
import app.core.data.database.AppDatabaseHolder;
import app.data.local.db.size.QuerySizeCallable;
import app.data.local.db.size.SizeDaoImpl;
import app.data.local.db.photo.PhotoDaoImpl;
import app.data.local.db.photo.Photo;
import app.base.rx.util.RxHelper;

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

import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.bravotra.aicapture.model.http.bean.Size;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.model.order.OrderInfo;
import com.bravotra.aicapture.model.order.OrderInfoSingle;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EPhotoDetailViewModel extends PictureProcessViewModel{


    /**
     * Set by payWithZeroVip and read by ActivityNavigator.onPostExecute, so a run started from
     * savePhotoToAlbum uses the values from the last payWithZeroVip call, or null and false if
     * there was none.
     */
    public String orderNo;
    public boolean isOverdue;
    /**
     * Receives the Boolean returned by each ActivityNavigator run.
     */
    public MutableLiveData<Boolean> saveResult = new MutableLiveData<>();

    /**
     * Holds the fetched order on a successful response, and null on an unsuccessful response or a
     * request error.
     */
    public MutableLiveData<OrderInfoSingle> orderInfoSingleMutableLiveData = new MutableLiveData<>();

    /**
     * Builds one Photo per background-color key of mapPath, in the order the keys were inserted,
     * and attaches the processed-image path stored under the same key in extraPaths. Two photos
     * with the same color key share one map entry, so the later one replaces the earlier and only
     * one row is written. The scanFile argument is not read here.
     */
    private void saveAll(IDSize idSize, LinkedHashMap<String, String> mapPath, LinkedHashMap<String, String> extraPaths, boolean scanFile, int photoWidth, int photoHeigth) {
        List<Photo> photoEntitys = new ArrayList<>();
        for(Map.Entry<String, String> entry :  mapPath.entrySet()){
            Photo photo = new Photo();
            photo.bg_color = entry.getKey();
            photo.idSizeId = idSize.id;
            photo.title = idSize.id;
            // description must hold a decimal integer, otherwise parseInt throws
            // NumberFormatException.
            photo.sizeId = Integer.parseInt(idSize.description);
            photo.width = photoWidth;
            photo.height = photoHeigth;
            photo.create_time = System.currentTimeMillis();
            photo.path = entry.getValue();
            if(extraPaths.containsKey(entry.getKey())){
                photo.res_path = extraPaths.get(entry.getKey());
            }
            photoEntitys.add(photo);
        }
        // getInstance is called before the static database field is read; its return value is not
        // used.
        AppDatabaseHolder.getInstance();
        ((PhotoDaoImpl) AppDatabaseHolder.database.photoDao()).insertAll(photoEntitys);
    }

    /**
     * Stores the number in mOrderNo and shows loading. The response is passed to handleOrderInfo
     * on the main thread, and an error only clears loading.
     */
    public void cancelOrder(String orderNo) {
        this.mOrderNo = orderNo;
        setLoadingAndTouchable(true);
        addToCompositeDisposable(RxHelper.ioToMain(OrderRepository.getInstance().cancelOrder(orderNo)).subscribe(this::handleOrderInfo, throwable -> setLoadingAndTouchable(false)));
    }
    /**
     * Appends every stored size to mIDSizes, which getIDSizeBySpec(String) searches during a save.
     * A second call appends the sizes again, and the lookup then returns the first match.
     */
    public void getAllIDSize() {
        addToCompositeDisposable(SizeRepository.getInstance().getAllSizes().subscribe(idSizes -> mIDSizes.addAll(idSizes), throwable -> {
            throwable.printStackTrace();
        }));
    }
    /**
     * Sends the logged-in user's name and token with the order number. The result goes to
     * orderInfoSingleMutableLiveData, and loading is cleared on both paths.
     */
    public void getOrderDetailDataFromOrderno(String orederno) {
        setLoadingAndTouchable(true);
        OrderRepository orderRepository = OrderRepository.getInstance();
        String username = LoginManager.instance.getUserInfo().getUsername();
        String usertoken = LoginManager.instance.getUserInfo().getUsertoken();
        addToCompositeDisposable(RxHelper.ioToMain(orderRepository.orderApi.getOrderData(username, usertoken , orederno)).subscribe(orderInfoSingle -> {
            if(orderInfoSingle.isSuccess()){
                orderInfoSingleMutableLiveData.setValue(orderInfoSingle);
            }else{
                orderInfoSingleMutableLiveData.setValue(null);
            }
            setLoadingAndTouchable(false);
        },throwable -> {
            setLoadingAndTouchable(false);
            orderInfoSingleMutableLiveData.setValue(null);
        }));
    }

    /**
     * On success, drops the unusable entries from the order list and publishes the result as
     * OrderState.pendingOrder. On an unsuccessful response, pendingOrder keeps its previous value,
     * but loading is still cleared.
     */
    public void handleOrderInfo(OrderInfo orderInfo) throws Exception {
        if(orderInfo.isSuccess()){
                List<OrderInfo.OrderlistBean> list = orderInfo.getOrderlist();
                if (list != null) {
                    List<OrderInfo.OrderlistBean> removeList = new ArrayList<>();
                    if(!list.isEmpty()) {
                        // An order with photo_spec "0" and no photo is dropped as well.
                        for(int i=0; i < list.size(); i++){
                            //photo_spec为0且首张照片photo_name为空的订单需要滤除
                            if(TextUtils.equals(list.get(i).getPhoto_spec(), "0") && (list.get(i).getPhotos().isEmpty() || TextUtils.isEmpty(list.get(i).getPhotos().get(0).getPhoto_name()))){
                                // For example, an entry with spec "0" whose first photo has an
                                // empty name is removed, while an entry with spec "2" and no
                                // photos is kept.
                                removeList.add(list.get(i));
                            }
                        }
                    }
                    //去掉正常照片订单中的未定义
                    list.removeAll(removeList);
                    orderInfo.setOrderlist(list);
                }
            OrderState.getInstance().pendingOrder = orderInfo;
        }
        setLoadingAndTouchable(false);
    }
    /**
     * On success, mOrderNo takes the number from the response, and the navigator gets
     * onOrderLoaded for "alipay" or onOrderUpdated for any other pay way. On an unsuccessful
     * response or an error, mOrderNo keeps the requested number and payErrorCode receives -1. Only
     * the error path resets the loading flags.
     */
    public void pay(String orderno, String payway, float couponid) {
        setIsLoading(true);
        getNavigator().onLoadingChanged(false);
        addToCompositeDisposable(RxHelper.ioToMain(OrderRepository.getInstance().repayOrder(orderno, payway, couponid)).subscribe(appOrderResp -> {
            if(appOrderResp.isSuccess()){
                mOrderNo = appOrderResp.getOrderno();
                if ("alipay".equals(payway)) {
                    getNavigator().onOrderLoaded(appOrderResp);
                }else{
                    getNavigator().onOrderUpdated(appOrderResp);
                }
            }else{
                mOrderNo = orderno;
                payErrorCode.setValue(-1);
            }
        },throwable -> {
            setIsLoading(false);
            getNavigator().onLoadingChanged(true);
            mOrderNo = orderno;
            payErrorCode.setValue(-1);
        }));
    }
    /**
     * Records orderNo and isOverdue so that onPostExecute can choose its follow-up after the album
     * save.
     */
    public void payWithZeroVip(String orderNo, boolean isOverdue) {
        this.orderNo = orderNo;
        this.isOverdue = isOverdue;
        setLoadingAndTouchable(true);
        OrderRepository orderRepository = OrderRepository.getInstance();
        // The album save starts only after the order has been submitted. A failed submit clears
        // the loading state.
        addToCompositeDisposable(RxHelper.ioToMain(orderRepository.submitVirtualOrder(orderNo)).subscribe(baseResp -> {
            saveEphoto(orderNo);
        }, throwable -> setLoadingAndTouchable(false)));
    }
    /**
     * Same flow as pay, but it creates and confirms a new order. On success it reads the order
     * number and response from OrderState.appOrderResp instead of from resp, so it relies on the
     * repository having stored them there.
     */
    public void reorderPay(String orderno, String payway, float couponid) {
        setIsLoading(true);
        getNavigator().onLoadingChanged(false);
        addToCompositeDisposable(RxHelper.ioToMain(OrderRepository.getInstance().createAndConfirmOrder(orderno, payway, couponid)).subscribe(resp -> {
            if(resp.isSuccess()){
                mOrderNo = OrderState.getInstance().appOrderResp.getOrderno();
                if ("alipay".equals(payway)) {
                    getNavigator().onOrderLoaded(OrderState.getInstance().appOrderResp);
                }else{
                    getNavigator().onOrderUpdated(OrderState.getInstance().appOrderResp);
                }
            }else{
                mOrderNo = orderno;
                payErrorCode.setValue(-1);
            }
        },throwable -> {
            setIsLoading(false);
            getNavigator().onLoadingChanged(true);
            mOrderNo = orderno;
            payErrorCode.setValue(-1);
        }));
    }

    /**
     * Searches OrderState.currentOrder, not pendingOrder, for the first entry whose number
     * matches. If nothing matches, no task runs, so saveResult is not posted and loading stays on.
     */
    public void saveEphoto(String orderNo) {
        OrderInfo.OrderlistBean targetBean = null;
        List<OrderInfo.OrderlistBean> orderLists = OrderState.getInstance().currentOrder.getOrderlist();
        for (OrderInfo.OrderlistBean bean : orderLists) {
            if (bean.getOrderno().equals(orderNo)) {
                targetBean = bean;
                break;
            }
        }
        if(targetBean != null) {
            new ActivityNavigator().execute(targetBean);
        }
    }

    /**
     * Raw AsyncTask: params[0] must be an OrderlistBean, and the result is a Boolean that
     * onPostExecute casts back.
     */
    public class ActivityNavigator extends AsyncTask{
        @Override
        public Object doInBackground(Object[] objects) {
            Object[] params = objects;
            OrderInfo.OrderlistBean resultlitBean = (OrderInfo.OrderlistBean) params[0];
            try {
                    WeakReference<Context> mSdkManager = new WeakReference<>(SdkInitializer.instance);
                    // Null when mIDSizes has no size whose index equals the order's spec, for
                    // example when getAllIDSize has not finished.
                    IDSize idSize = getIDSizeBySpec(resultlitBean.getPhoto_spec());
                    List<OrderInfo.OrderlistBean.PhotosBean> photosBeans = resultlitBean.getPhotos();
                    String albumDir = AlbumSaver.getInstance().albumDir;
                    LinkedHashMap<String, String> mapPath = new LinkedHashMap<>();
                    LinkedHashMap<String, String> extraPaths = new LinkedHashMap<>();
                    for (int j = 0; j < photosBeans.size(); j++) {
                        OrderInfo.OrderlistBean.PhotosBean photosBean =
                                photosBeans.get(j);
                        // Blocks this background thread until Glide has downloaded the image at
                        // its original size. A failed download surfaces as ExecutionException and
                        // ends the task with false.
                        FutureTarget<File> future =
                                Glide.with(SdkInitializer.instance)
                                        .download(photosBean.getPhoto_image())
                                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                        File sourceFile = future.get();
                        if (sourceFile != null && sourceFile.exists()){
                            // Index 0 names the original JPEG and index 1 names the processed
                            // copy.
                            String[]  albumPhotoNames = AppUtils.createFileNames();
                            Bitmap sourceBitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
                            Bitmap colorBitmap = AppUtils.processBitmap(sourceBitmap);
                            String fileName = BitmapHelper.saveCompressedJpeg(sourceBitmap, albumDir, albumPhotoNames[0], idSize != null ? idSize.id : "");
                            String colorName = BitmapHelper.saveCompressedJpeg(colorBitmap, albumDir, albumPhotoNames[1], idSize != null ? idSize.id : "");
                            // The converted background color is the key shared by mapPath and
                            // extraPaths, and it becomes each row's bg_color.
                            String colorKey = BitmapHelper.toChineseColorName(photosBean.getPhoto_bk());
                            if(!TextUtils.isEmpty(fileName)){
                                mapPath.put(colorKey, fileName);
                            }
                            if(!TextUtils.isEmpty(colorName)){
                                extraPaths.put(colorKey, colorName);
                            }
                            // The broadcasts are sent only while the weakly held context has not
                            // been collected.
                            if (mSdkManager.get() !=null) {
                                mSdkManager.get().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(colorName))));
                                mSdkManager.get().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(fileName))));
                            }
                        }else{
                            // A missing file ends the whole run with false before the database
                            // insert, although the JPEGs of earlier photos are already written.
                            return false;
                        }
                    }
                    // The first photo alone decides the custom-size case and supplies the width
                    // and height stored on every row.
                    OrderInfo.OrderlistBean.PhotosBean photosBean =
                            resultlitBean.getPhotos().get(0);
                    //手动定义的尺寸
                    if (TextUtils.equals(photosBean.getPhoto_name(), "自定义尺寸")) {
                        // Divides the pixel sizes by 11.811 and rounds them for the mm label:
                        // 413*531 px gives 35*45 mm.
                        int width = Math.round(photosBean.getPhoto_width() / 11.811F);
                        int height = Math.round(photosBean.getPhoto_height() / 11.811F);
                        String iDHW = width + "*" + height + " mm";
                        String iDpiHW = photosBean.getPhoto_width() + "*" + photosBean.getPhoto_height() + " px";
                        // A fixed list of six background names is used for custom sizes.
                        ArrayList<String> photoBks = new ArrayList();
                        photoBks.add("白");
                        photoBks.add("蓝");
                        photoBks.add("红");
                        photoBks.add("蓝色渐变");
                        photoBks.add("红色渐变");
                        photoBks.add("灰色渐变");
                        String sizeDescription = "" +  AppUtils.calcSizeCode(photosBean.getPhoto_width(), photosBean.getPhoto_height());
                        // Replaces any IDSize found by spec. The size code from calcSizeCode is
                        // passed in the third position.
                        idSize = new IDSize(photoBks, "0", sizeDescription, iDpiHW, "", iDHW, new ArrayList<>(), photosBean.getPhoto_name(), "");
                    }
                    // Neither a spec match nor a custom size was found, so nothing is inserted.
                    if (idSize == null){
                        return false;
                    }
                    saveAll(idSize, mapPath, extraPaths, false, photosBean.getPhoto_width(),photosBean.getPhoto_height());
            } catch (ExecutionException e) {
                e.printStackTrace();
                return false;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return false;
            }  catch (OutOfMemoryError e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(Object o) {
            Boolean result = (Boolean) o;
            super.onPostExecute(result);
            if (isOverdue){
                getE_PhotoOrderList();
            }else {
                cancelOrder(orderNo);
            }
            saveResult.setValue(result);
            setLoadingAndTouchable(false);
        }
    }

    /**
     * Linear search that returns the first size whose index equals spec_, or null if none matches
     * or the list is empty.
     */
    private IDSize getIDSizeBySpec(String spec_){
        for(IDSize idSize : mIDSizes){
            if(idSize.index.equals(spec_)){
                return idSize;
            }
        }
        return null;
    }
    //获取该尺寸规格的尺寸
    public MutableLiveData<IDSize> mIDSize = new MutableLiveData<>();
    /**
     * Filled by getAllIDSize and read by ActivityNavigator during a save.
     */
    public List<IDSize> mIDSizes = new ArrayList<>();

    /**
     * Queries the size table by spec through Room. The Flowable emits again whenever the size
     * table changes, and each Size is mapped to an IDSize and posted to mIDSize. The map step
     * comes after observeOn, so it runs on the main thread.
     */
    public void getIDSizeBySpec(int spec_){
        SizeRepository sizeRepository = SizeRepository.getInstance();
        AppDatabaseHolder.getInstance();
        SizeDaoImpl sizeDao = (SizeDaoImpl) AppDatabaseHolder.database.sizeDao();
        // The query has one argument slot, which bindLong fills at position 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM size WHERE spec=?", 1);
        query.bindLong(1, spec_);
        addToCompositeDisposable(RxRoom.createFlowable(sizeDao.__db, false, new String[]{"size"}, (Callable<Size>) new QuerySizeCallable(sizeDao, query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new IdSizeMapper(sizeRepository))
                .subscribe(idSize -> mIDSize.setValue(idSize), throwable -> {
            throwable.printStackTrace();
        }));
    }

    /**
     * Runs the same save task directly on the given bean without submitting the order.
     * onPostExecute still acts on the orderNo and isOverdue fields.
     */
    public void savePhotoToAlbum(OrderInfo.OrderlistBean bean) {
        setLoadingAndTouchable(true);
        new ActivityNavigator().execute(bean);
    }
}
