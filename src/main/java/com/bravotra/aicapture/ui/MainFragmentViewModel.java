package com.bravotra.aicapture.ui;

import app.main.core.data.size.SizeRepository;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.model.idsize.IDSize;

public class MainFragmentViewModel extends PublicViewModel {
    /**
     * The size a page asked for by name; the pages observe it and go on to the camera with it.
     */
    public MutableLiveData<IDSize> mMarryIDSize = new MutableLiveData<>();

    /**
     * Looks the size of that name up among the sizes of the tab (category) and posts it to
     * mMarryIDSize; nothing is posted when the tab holds no size of that name.
     */
    public void getSizeByTab(final String name, int tab) {
        addToCompositeDisposable(SizeRepository.getInstance().getSizesByTab(tab).firstElement()
                .subscribe(sizes -> {
                    for (IDSize size : sizes) {
                        if (TextUtils.equals(size.id, name)) {
                            mMarryIDSize.setValue(size);
                            return;
                        }
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Maps category ids 1 to 4 to fixed labels; any other id, including 0 and negatives, gets the
     * catch-all label.
     */
    public String getTypeName(int id) {
        if (SizeRepository.getInstance() == null) {
            throw null;
        }
        switch (id) {
            case 1:
                return "热门规格";
            case 2:
                return "常规尺寸";
            case 3:
                return "护照签证";
            case 4:
                return "考试照片";
            default:
                return "生活其他";
        }
    }
}
