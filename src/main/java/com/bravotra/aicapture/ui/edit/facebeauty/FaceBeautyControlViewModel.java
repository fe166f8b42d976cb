/*
 * Holds the selected tab index as LiveData; the value stays null until the panel posts a first
 * selection.
 */
package com.bravotra.aicapture.ui.edit.facebeauty;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.base.ui.BaseViewModel;

/**
 * The beauty panel's state: which adjustment tab (whitening, smoothing, ...) is selected; the
 * slider and the tabs follow it.
 */
public class FaceBeautyControlViewModel extends BaseViewModel {
    public MutableLiveData<Integer> selectIndex = new MutableLiveData<>();
}
