package com.bravotra.aicapture.ui.search;

import common.core.app.data.local.SizeDataManager;
import app.main.core.data.size.SizeRepository;
import common.core.app.data.repository.TypePositionMapper;
import common.core.app.support.rx.BaseObserver;
import common.core.app.support.rx.SchedulersTransformer;
import common.core.network.http.RetrofitManager;
import common.core.network.http.api.ApiService;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.model.idsize.IDSize;

import java.util.List;

import rvQfBtsCJ.gkuqaIATi.ErYHilC.sYJqqutR.gkuqaIATi.eKDSHdbPC_2;
import rvQfBtsCJ.gkuqaIATi.TgVZNpxNo.MaxAlehFCq;

/**
 * 类描述：搜索
 */

public class SearchViewModel extends BaseViewModel<Object> {

    /**
     * Emits the size list for the search screen; nothing in this class posts to it, so observers
     * see no value from getIDSizeSearch.
     */
    public MutableLiveData<List<IDSize>> idSizeLiveData = new MutableLiveData<>();
    /**
     * Receives the position computed by TypePositionMapper for the type passed to
     * getPositionOfThisType.
     */
    public MutableLiveData<Integer> positionOfThisType = new MutableLiveData<>();

    public SizeRepository sizeRepository;

    public SearchViewModel() {
        sizeRepository = new SizeRepository();
    }

    /**
     * Must run before any lookup that reads SizeDataManager, since the singleton is initialised
     * with this context.
     */
    public void init(Context context){
        SizeDataManager.getInstance().init(context);
    }

    /**
     * 获取某个类型的证件照排在第几位
     */
    public void getPositionOfThisType(IDSize idSize){
        // The mapper uses the shared repository instance, not the sizeRepository field built in
        // the constructor.
        SizeRepository repository = SizeRepository.getInstance();
        // Called for its side effect so that RetrofitManager.apiService is set up before
        // getValue() is read.
        RetrofitManager.getInstance();
        // The subscription is added to the composite so it can be disposed with the view model.
        addToCompositeDisposable(((ApiService) RetrofitManager.apiService.getValue())
                .getIdSizeTypes()
                .XHZGi(rvQfBtsCJ.gkuqaIATi.UDvJoW.gkuqaIATi.CzFPexyx)
                .WRbnwlCys(rvQfBtsCJ.gkuqaIATi.qlfGnWtbt.MaxAlehFCq.gkuqaIATi.gkuqaIATi())
                .dBAgjkqGs(new TypePositionMapper(repository, idSize))
                .BjeUsh(new MaxAlehFCq<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // postValue is used because the result may arrive off the main thread;
                        // only the latest pending value is delivered.
                        positionOfThisType.postValue(integer);
                    }
                }, new MaxAlehFCq<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged, so positionOfThisType keeps its previous value
                        // when the request or mapping fails.
                        throwable.printStackTrace();
                    }
                }, rvQfBtsCJ.gkuqaIATi.ErYHilC.MaxAlehFCq.gkuqaIATi.MaxAlehFCq, eKDSHdbPC_2.INSTANCE));
    }

    /**
     * 获取searchActivity所有可选的证件照尺寸
     */
    public void getIDSizeSearch(Context context, String id_or_name) {
        // id_or_name is not used here; the full list is fetched and the observer does not override
        // any callback.
        sizeRepository.getIdSizeList().CzFPexyx(new SchedulersTransformer<>())
                .TyDSnONRr(new BaseObserver<List<IDSize>>(context) {
                });
    }
}
