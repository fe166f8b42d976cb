/*
 * Loads ID-photo size lists for a screen and publishes them through mSizes while switching the
 * navigator's progress indicator on and off. getHotSize and getSize each show progress and
 * subscribe to a SizeRepository stream. They convert every received bean to IDSize, hand the raw
 * beans to a matching save method, set mSizes and hide progress. On error they pass the throwable
 * to AppUtils2.handleError and hide progress as well. Each save method makes a first repository
 * call, then subscribes one insert per item, and every subscription goes through
 * addToCompositeDisposable.
 */
package com.bravotra.aicapture.ui.main;

import app.common.base.core.util.AppUtils2;
import app.main.core.data.size.SizeRepository;
import app.photo.core.ui.size.ErrorConsumer;
import app.photo.core.ui.size.HotSizeLogConsumer;
import app.photo.core.ui.size.ProgressVisibility;
import app.photo.core.ui.size.SizeLogConsumer;
import app.photo.core.ui.size.ThrowableConsumer;
import app.util.text.TextHelper;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.model.http.bean.HotSize;
import com.bravotra.aicapture.model.http.bean.Size;
import com.bravotra.aicapture.model.http.bean.SizeResp;
import com.bravotra.aicapture.model.idsize.IDSize;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

public class MoreSizeViewModel extends BaseViewModel<ProgressVisibility> {

    /**
     * Each successful fetch replaces this whole list; an empty response sets an empty list and
     * does not keep the previous one.
     */
    public MutableLiveData<List<IDSize>> mSizes = new MutableLiveData<>();

    public void getHotSize() {
        //显示进度条
        getNavigator().setProgressVisible(true);
        // The four-argument subscribe takes onNext, onError, an empty completion action and a
        // subscription consumer that requests an unbounded number of items, so no emission is held
        // back.
        Disposable newCallback = SizeRepository.getInstance().fetchHotSizes().subscribe(
            new Consumer<List<HotSize>>() {
                @Override
                public void accept(List<HotSize> sizes) throws Exception {
                    ArrayList<IDSize> list = new ArrayList<>();
                    for (HotSize hotSize : sizes) {
                        list.add(hotSize.toIDSize());
                    }
                    // The save step gets the HotSize beans themselves; the IDSize list has already
                    // been built from them.
                    saveHotSizeToDatabase(sizes);
                    mSizes.setValue(list);
                    //结束进度条
                    getNavigator().setProgressVisible(false);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Progress is hidden on both paths, so a failed request does not leave the
                    // indicator showing.
                    AppUtils2.handleError(throwable);
                    //结束进度条
                    getNavigator().setProgressVisible(false);
                }
            }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        addToCompositeDisposable(newCallback);
    }

    public void getSize(final int sizeId) {
        //显示进度条
        getNavigator().setProgressVisible(true);
        // Same flow as getHotSize but for one page of sizes: the stream passes through
        // TextHelper.withNewCallback before subscribing, and the items come from
        // sizeResp.getData().
        Disposable newCallback =
            TextHelper.withNewCallback(SizeRepository.getInstance().fetchSizePage(sizeId)).subscribe(
                new Consumer<SizeResp>() {
                    @Override
                    public void accept(SizeResp sizeResp) throws Exception {
                        ArrayList<IDSize> list = new ArrayList<>();
                        for (Size size : sizeResp.getData()) {
                            list.add(size.toIDSize());
                        }
                        Log.d("yl", TextHelper.newBuilderOf("Size实际行数：").append(list.size()).toString());
                        // sizeId is forwarded so the save step's first repository call targets the
                        // same page.
                        saveSizeToDatabase(sizeId,sizeResp.getData());
                        mSizes.setValue(list);
                        //结束进度条
                        getNavigator().setProgressVisible(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppUtils2.handleError(throwable);
                        //结束进度条
                        getNavigator().setProgressVisible(false);
                    }
                }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        addToCompositeDisposable(newCallback);
    }

    /**
     * 保存热门尺寸数据到本地
     */
    private void saveHotSizeToDatabase(List<HotSize> realHotSizes) {
        addToCompositeDisposable(
            SizeRepository.getInstance().deleteAllHotSizes().subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    Log.d("yl", "HotSize删除行数："+integer);
                    // Inserts start only after the delete emits its row count; cnt gives each
                    // HotSize its position in the fetched list as orderId, so three sizes get 0, 1
                    // and 2.
                    int cnt = 0;
                    for (HotSize hotSize : realHotSizes) {
                        hotSize.orderId = cnt;
                        // Each insert has its own subscription, logged by HotSizeLogConsumer and
                        // reported by ThrowableConsumer.
                        Disposable d =
                            SizeRepository.getInstance().insertHotSize(hotSize).subscribe(new HotSizeLogConsumer(this),
                                new ThrowableConsumer(this));
                        addToCompositeDisposable(d);
                        cnt++;
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed delete is only printed, so no inserts run and the user sees no
                    // error.
                    throwable.printStackTrace();
                }
            }));
    }

    /**
     * 保存尺寸数据到本地
     */
    private void saveSizeToDatabase(int sizeId,List<Size> realSizes) {
        // Inserts each size only after getSizeById emits its Integer; unlike the hot-size path, no
        // orderId is assigned.
        addToCompositeDisposable(
            SizeRepository.getInstance().getSizeById(sizeId).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    Log.d("yl", "Size删除行数："+integer);
                    for (Size size : realSizes) {
                        Disposable d = SizeRepository.getInstance().insertSize(size).subscribe(
                            new SizeLogConsumer(this), new ErrorConsumer(this));
                        addToCompositeDisposable(d);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            }));
    }
}
