/*
 * Drives a photo-processing screen that tints a downloaded mask image with a chosen background
 * color and shows it beside a blurred copy. displayImage fills originBitmap with the tinted bitmap
 * and composingBitmap with its blur; saveCurrent and saveAll write those bitmaps under the HD
 * files path and report the outcome through saveError. getE_PhotoOrderList and verifyPayResult
 * query the order and payment services and publish their results through LiveData. Work runs on
 * RxJava schedulers, tracked with addToCompositeDisposable, or on plain threads. width, height,
 * imageUrl or maskPath, colors and currentIndex must be set before displayImage or saveAll is
 * called.
 */
package com.bravotra.aicapture.ui;

import app.common.base.core.ui.command.action.ActionHolder;
import app.common.base.core.ui.command.action.Action;
import app.common.base.core.util.AppUtils2;
import app.photo.core.util.LoginManager;
import com.app.core.data.ColorPalette;
import app.capture.core.ui.PhotoDetailCallback;
import app.base.common.net.api.HttpManager;
import app.module.main.network.api.OrderListFilter;
import app.module.main.network.api.SizeAdapter;
import com.app.core.module.util.StoragePaths;
import app.photo.core.ui.order.OrderState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import app.util.text.TextHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.model.http.bean.BaseResp;
import com.bravotra.aicapture.model.order.OrderInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PictureProcessViewModel extends BaseViewModel<PhotoDetailCallback> {

    /**
     * Receives the filtered order list on a successful response, or null on an unsuccessful
     * response or an error, so observers treat null as failure.
     */
    public MutableLiveData<OrderInfo> printPhotoOrderInfoMutableLiveData = new MutableLiveData<>();

    /**
     * Blurred copy of the tinted image, set by composingBitmap(Bitmap) and displayImage and saved
     * alongside originBitmap.
     */
    public MutableLiveData<Bitmap> composingBitmap = new MutableLiveData<>();

    public MutableLiveData<Bitmap> originBitmap = new MutableLiveData<>();

    public MutableLiveData<Boolean> success = new MutableLiveData<>();

    /**
     * Set true when a save produced a non-empty path and false otherwise, by both saveCurrent and
     * saveAll.
     */
    public MutableLiveData<Boolean> saveError = new MutableLiveData<>();

    /**
     * Set to 1 once a payment is confirmed and to -1 when polling ends in an error.
     */
    public MutableLiveData<Integer> payErrorCode = new MutableLiveData<>();

    /**
     * Assigned the order number passed to verifyPayResult each time that call reports a result.
     */
    public String mOrderNo = "";

    public List<String> colors = new ArrayList<>();

    /**
     * Index into colors; doSaveAll saves the already displayed bitmaps for this index instead of
     * rendering them again.
     */
    public int currentIndex;// 当前选择的背景色值
    /**
     * 证件照宽度
     */
    public int width;
    /**
     * 证件照高度
     */
    public int height;
    public String imageUrl; //遮罩图片的网络地址
    /**
     * When null, displayImage fills this with the local path of the file downloaded from imageUrl;
     * later calls reuse it.
     */
    public String maskPath; //裁剪后的证件照

    public PictureProcessViewModel() {
    }

    /**
     * Blocks the calling thread on future.get() until Glide has the file, so it is only called
     * from the worker thread in displayImage. SIZE_ORIGINAL keeps the full resolution. Returns the
     * absolute path, or null when the download fails, is interrupted, runs out of memory or yields
     * no existing file.
     */
    private String downloadHttpPictureForBitmap(Context ct, String url) {
        try {
            FutureTarget<File> future = Glide.with(ct).asFile().load(url).submit(FutureTarget.SIZE_ORIGINAL, FutureTarget.SIZE_ORIGINAL);
            File file = future.get();
            if (file != null && file.exists()) {
                return file.getAbsolutePath();
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }catch (OutOfMemoryError error){
            error.printStackTrace();
        }

        return null;
    }


    /**
     * 获取模糊背景,耗时操作，另放出来
     */
    public MutableLiveData<Bitmap> composingBitmap(Bitmap oldBitmap) {
        // The blur runs on the io scheduler, so a call from the UI thread does not block it.
        // Errors are swallowed and leave composingBitmap unchanged.
        Disposable disposable = Flowable.fromCallable(() -> AppUtils2.applyBlur(oldBitmap, 10, 2,4))
        .subscribeOn(Schedulers.io())
        .subscribe(
            newBitmap -> {
                composingBitmap.postValue(newBitmap); //更新在UI中显示
            },
            r -> {

            }
        );
        // Registering the subscription lets the base class dispose of it together with the view
        // model's other work.
        addToCompositeDisposable(disposable);
        // Returns at once, before the blur finishes; observers receive the blurred bitmap later
        // through postValue.
        return composingBitmap;
    }

    /*
    * 获取待打印照片订单
    * */
    public void getE_PhotoOrderList(){
        // Loading is switched off again in both the result and the error handler.
        setLoadingAndTouchable(true);
        SizeAdapter orderService = SizeAdapter.getInstance();
        // Lists the logged-in user's online orders with the fixed arguments "0", "2" and 99,
        // passes each response through OrderListFilter, and casts the wrapped stream back to
        // Flowable<OrderInfo>.
        Disposable disposable =
                ((Flowable<OrderInfo>) TextHelper.withNewCallback(orderService.orderApi
                        .listOnlineOrders(LoginManager.instance.getUserInfo().getUsername(),
                                LoginManager.instance.getUserInfo().getUsertoken(), "0", "2", 99)
                        .flatMap(new OrderListFilter(orderService))))
                        .subscribe(
                                r -> {
                                    if(r.isSuccess()){
                                        List<OrderInfo.OrderlistBean> orderlistBeans = r.getOrderlist();
                                        if(orderlistBeans!=null){
                                            // Matches are collected first and removed after the
                                            // loop, so the list is not changed while it is
                                            // indexed.
                                            List<OrderInfo.OrderlistBean> needRemove = new ArrayList<>();
                                            if(!orderlistBeans.isEmpty()){
                                                for(int loop=0;loop<orderlistBeans.size();loop++){
                                                    // Only photo_spec "0" orders without photos or whose
                                                    // first photo has an empty name are dropped.
                                                    if(TextUtils.equals(orderlistBeans.get(loop).getPhoto_spec(),"0")&&(orderlistBeans.get(loop).getPhotos().isEmpty()||TextUtils.isEmpty(orderlistBeans.get(loop).getPhotos().get(0).getPhoto_name()))){
                                                        needRemove.add(orderlistBeans.get(loop));
                                                    }
                                                }
                                            }
                                            orderlistBeans.removeAll(needRemove);
                                            r.setOrderlist(orderlistBeans);
                                        }
                                        // The filtered response is also stored in the OrderState
                                        // singleton as pendingOrder before observers are notified.
                                        OrderState.getInstance().pendingOrder = r;
                                        printPhotoOrderInfoMutableLiveData.setValue(r);
                                    }else{
                                        printPhotoOrderInfoMutableLiveData.setValue(null);
                                    }
                                    setLoadingAndTouchable(false);
                                },
                                error -> {
                                    setLoadingAndTouchable(false);
                                    AppUtils2.logError(error); //打印日志
                                    printPhotoOrderInfoMutableLiveData.setValue(null);
                                });
        addToCompositeDisposable(disposable);
    }

    public void saveCurrent(Context context){
        // Returns without touching the loading state when nothing has been displayed yet.
        if(originBitmap.getValue()==null) return;
        setLoadingAndTouchable(true);
        // Both saves run on the computation scheduler, not on the calling thread.
        Disposable disposable = Flowable.fromCallable(() -> AppUtils2.saveBitmap(context, StoragePaths.getHdFilesPath(),originBitmap.getValue()))
                .flatMap(path->{
                    // When no blurred bitmap exists, the stream ends in an error, so the error
                    // handler sets saveError to false.
                    if(composingBitmap.getValue()!=null){
                        return Flowable.just(AppUtils2.saveBitmap(context, StoragePaths.getHdFilesPath(),composingBitmap.getValue()));
                    }else{
                        return (Flowable<String>) TextHelper.errorResult("save failed");
                    }
                }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path->{
                            // Only the path of the blurred bitmap decides the result; the path of
                            // the original save is not checked.
                            saveError.setValue(!TextUtils.isEmpty(path));
                            setLoadingAndTouchable(false);
                        },
                        throwable -> {
                            saveError.setValue(false);
                            setLoadingAndTouchable(false);
                        });
        addToCompositeDisposable(disposable);
    }

    /*处理支付回调
    * */
    public void verifyPayResult(String orderNo){
        // Polls the payment state. repeatWhen resubscribes after each completed request, and the
        // timeout fails the sequence if 2000 ms pass without a new completion. retry(5)
        // resubscribes up to five times after an error before the error reaches the handler.
        // filter and take(1) end polling at the first successful response.
        Disposable disposable =  ((Flowable<BaseResp>) TextHelper.withNewCallback(HttpManager.getInstance()
                .orderApi
                .getPayOrderState(LoginManager.instance.getUserInfo().getUsername(), orderNo)))
                .repeatWhen(x->x.timeout(2000L, TimeUnit.MILLISECONDS))
                .retry(5L)
                .filter(r-> r.isSuccess())
                .take(1)
                .subscribe(
                        r-> {
                            // The filter lets only successful responses through, so this handler
                            // receives responses where isSuccess() is true.
                            if(r.isSuccess()){
                                mOrderNo = orderNo;
                                payErrorCode.setValue(1);
                            }else{
                                mOrderNo = orderNo;
                                payErrorCode.setValue(-1);
                            }
                        },
                        err -> {
                            mOrderNo = orderNo;
                            payErrorCode.setValue(-1);
                        });
        addToCompositeDisposable(disposable);
    }


    /**
     * 给证件照遮罩层添加底色
     */
    private Bitmap addBackgroundForMask(Bitmap maskBitmap, String color) {
        if (checkBitmap(maskBitmap)) {
            try {
                return ColorPalette.applyGradientOverlay(maskBitmap,  color);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Bitmap是否为空检测
     */
    private boolean checkBitmap(Bitmap bitmap) {
        return null != bitmap && bitmap.getWidth()>0 && bitmap.getHeight()>0;
    }

    /**
     * For every entry in colors, saves a tinted image and its blur. At currentIndex it saves the
     * bitmaps already on screen. For any other index it decodes the mask once, tints it and blurs
     * it. Example: three colors with currentIndex 1 render and save pairs for indices 0 and 2, and
     * save the displayed pair for index 1. The result is true only if both saves at currentIndex
     * returned non-empty paths, so it is false whenever currentIndex is outside colors.
     */
    private boolean doSaveAll(Context context) {
        boolean isSaved = false;
        String dirPath = StoragePaths.getHdFilesPath();
        Bitmap mBitmap = null;
        String originPath = null;
        String composePath = null;
        for (int i = 0; i < colors.size(); i++) {
            if (i== currentIndex) {
                originPath = AppUtils2.saveBitmap(context, dirPath, originBitmap.getValue());
                composePath = AppUtils2.saveBitmap(context, dirPath, composingBitmap.getValue());
                if (!TextUtils.isEmpty(originPath) &&  !TextUtils.isEmpty(composePath)) {
                    isSaved = true;
                }
            } else {
                // The mask is decoded lazily on the first other color and then reused for the
                // remaining colors.
                if (mBitmap == null) {
                    mBitmap = ColorPalette.decodeSampledBitmap(maskPath, width, height);
                }
                if (mBitmap == null) {
                    // A mask that cannot be decoded skips that color without changing the result.
                    continue;
                }
                Bitmap originPic = addBackgroundForMask(mBitmap, colors.get(i));
                AppUtils2.saveBitmap(context, dirPath, originPic);
                if (originPic != null) {
                    Bitmap composePic = AppUtils2.applyBlur(originPic, 10, 2, 4);
                    AppUtils2.saveBitmap(context, dirPath, composePic);
                    recycleBitmap(composePic);
                }
                // Each tinted bitmap and its blur are recycled after saving, so memory does not
                // build up across the loop.
                recycleBitmap(originPic);
                if (!TextUtils.isEmpty(originPath) && !TextUtils.isEmpty(composePath)) {
                    isSaved = true;
                }
            }
        }
        return isSaved;
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 展示图片
     */
    public void displayImage(Context context, String color) {
        // Runs on a new thread because the download blocks and decoding is heavy; results are
        // published with postValue, which accepts calls from any thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // A failed download leaves maskPath null, so the next call tries to download
                // again.
                if (maskPath == null) {
                    maskPath = downloadHttpPictureForBitmap(context, imageUrl);
                }
                try {
                    if (!TextUtils.isEmpty(maskPath)) {
                        Bitmap maskBitmap = ColorPalette.decodeSampledBitmap(maskPath, width, height);
                        if (checkBitmap(maskBitmap)) {
                            Bitmap newBitmap = addBackgroundForMask(maskBitmap, color);
                            if (null != newBitmap) {
                                originBitmap.postValue(newBitmap);
                                composingBitmap.postValue(AppUtils2.applyBlur(newBitmap, 10, 2, 4));
                            }
                            //不再使用,需释放资源
                            recycleBitmap(maskBitmap);
                        }
                    }
                } catch (OutOfMemoryError error) {
                    // On OutOfMemoryError nothing is posted and the previous bitmaps stay on
                    // display.
                    error.printStackTrace();
                }
            }
        }.start();
    }

    public List<String> getColors() {
        return colors;
    }

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Recycles the bitmaps held by both LiveData fields to free their memory when the view model
     * is cleared; views must not draw them afterwards.
     */
    @Override
    public void onCleared() {
        try {
            if (composingBitmap.getValue() != null) {
                recycleBitmap(composingBitmap.getValue());
            }
            if (originBitmap.getValue() != null) {
                recycleBitmap(originBitmap.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCleared();
    }

    /**
     * Runs doSaveAll on a new thread and posts its result; any exception posts false instead.
     */
    public void saveAll(Context context) {
        setLoadingAndTouchable(true);
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    boolean isSaved = doSaveAll(context);
                    saveError.postValue(isSaved);
                } catch (Exception e) {
                    e.printStackTrace();
                    saveError.postValue(false);
                }
            }
        }.start();
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Touch is enabled exactly when loading is off, which is why onLoadingChanged receives the
     * negated flag.
     */
    public void setLoadingAndTouchable(boolean isLoading) {
        this.setIsLoading(isLoading);
        getNavigator().onLoadingChanged(!isLoading);
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public int payMethod= 100;

    /**
     * Each ActionHolder wraps an Action that forwards to a navigator callback, for the view to
     * trigger.
     */
    public ActionHolder<Action> save = new ActionHolder<Action>(new Action() {
        @Override
        public void call() {
            getNavigator().save();
        }
    });

    public ActionHolder<Action> saveAll = new ActionHolder<Action>(new Action() {
        @Override
        public void call() {
            getNavigator().onLoadFailed();
        }
    });

    public ActionHolder<Action> pay = new ActionHolder<Action>(new Action() {
        @Override
        public void call() {
            getNavigator().onCancel();
        }
    });

    public void setWidth(int width) {
        this.width = width;
    }
}
