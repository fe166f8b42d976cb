/*
 * Holds two LiveData outputs for a size search screen: the list of sizes matching a keyword and
 * the index of a given size. getIDSizeSearch takes one emission of the repository's size list and
 * hands it to SearchObserver, which carries this view model and the keyword. getPositionOfThisType
 * reads the local size table once on the io scheduler, maps it through IndexOfSizeFunction on the
 * main thread and posts the resulting position. Each call starts its own one-shot subscription.
 */
package com.bravotra.aicapture.ui.search;

import common.core.app.data.local.SizeDataManager;
import app.main.core.data.size.SizeRepository;
import app.main.core.data.size.IndexOfSizeFunction;
import app.core.data.database.AppDatabaseHolder;
import app.core.lib.common.rx.SearchResultObserver;
import app.data.local.db.size.SizeDaoImpl;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.model.idsize.IDSize;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.schedulers.Schedulers;

/**
 * 类描述：搜索
 */

public class SearchViewModel extends BaseViewModel<Object> {

    public MutableLiveData<List<IDSize>> idSizeLiveData = new MutableLiveData<>();
    /**
     * Receives the index computed by IndexOfSizeFunction; it stays unchanged when the lookup
     * fails.
     */
    public MutableLiveData<Integer> positionOfThisType = new MutableLiveData<>();

    /**
     * Used only by getIDSizeSearch; getPositionOfThisType uses SizeRepository.getInstance()
     * instead, so the two methods need not share one repository.
     */
    public SizeRepository sizeRepository;

    public SearchViewModel() {
        sizeRepository = new SizeRepository();
    }

    /**
     * Passes the context on to the SizeDataManager singleton; this view model keeps no reference
     * to it.
     */
    public void init(Context context){
        SizeDataManager.getInstance().init(context);
    }

    /**
     * 获取某个类型的证件照排在第几位
     */
    public void getPositionOfThisType(IDSize idSize){
        SizeRepository repository = SizeRepository.getInstance();
        // The sizes of the local size table, once; the position is counted among those of the
        // same title.
        addToCompositeDisposable(((SizeDaoImpl) AppDatabaseHolder.getInstance().database.sizeDao()).getAllSizes()
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new IndexOfSizeFunction(repository, idSize))
                .subscribe(new Consumer<Integer>() {
                    // Runs on the main thread because of observeOn; postValue still defers the
                    // LiveData update to a later main-loop pass.
                    @Override
                    public void accept(Integer integer) throws Exception {
                        positionOfThisType.postValue(integer);
                    }
                }, new Consumer<Throwable>() {
                    // Errors from the query or the mapping are only printed, so observers get no
                    // value for this call.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
    }

    /**
     * 获取searchActivity所有可选的证件照尺寸
     */
    public void getIDSizeSearch(Context context, String id_or_name) {
        // The whole size list is fetched; SearchObserver keeps the sizes that match id_or_name.
        sizeRepository.getIdSizeList().take(1)
                .subscribe(new SearchObserver(this, context, id_or_name));
    }

    /**
     * Posts the sizes whose name (or its pinyin) or size text matches the keyword to
     * idSizeLiveData; see SearchResultObserver.
     */
    public static class SearchObserver extends SearchResultObserver<List<IDSize>> {
        /**
         * Kept so the observer can reach the view model that started the search; keyword is the
         * id_or_name passed to getIDSizeSearch.
         */
        public final SearchViewModel viewModel;
        public final String keyword;

        public SearchObserver(SearchViewModel viewModel, Context context, String keyword) {
            super(context);
            this.viewModel = viewModel;
            this.keyword = keyword;
        }
    }
}
