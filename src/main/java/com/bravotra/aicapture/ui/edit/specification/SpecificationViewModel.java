/*
 * Reads sizes through SizeRepository and posts them to mIDSizes, which the tab observes.
 */
package com.bravotra.aicapture.ui.edit.specification;

import app.main.core.data.size.SizeRepository;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.model.idsize.IDSize;

import java.util.List;

/**
 * The edit screen's size tab: the sizes of the chosen tab, read from the local size tables that
 * the size screens filled.
 */
public class SpecificationViewModel extends BaseViewModel {
    public MutableLiveData<List<IDSize>> mIDSizes = new MutableLiveData<>();

    /**
     * Tab 1: the popular sizes, in the server's order.
     */
    public void getHotSize() {
        // firstElement takes only the first list the query emits, so later table changes do not
        // reach the tab; on error mIDSizes keeps its old value.
        addToCompositeDisposable(SizeRepository.getInstance().getHotSizes().firstElement()
                .subscribe(mIDSizes::setValue, Throwable::printStackTrace));
    }

    /**
     * The sizes of one category tab (2 and up).
     */
    public void getSizeByTab(int tab) {
        // Both loads post to the same LiveData, so whichever answer arrives last is the one shown.
        addToCompositeDisposable(SizeRepository.getInstance().getSizesByTab(tab).firstElement()
                .subscribe(mIDSizes::setValue, Throwable::printStackTrace));
    }
}
