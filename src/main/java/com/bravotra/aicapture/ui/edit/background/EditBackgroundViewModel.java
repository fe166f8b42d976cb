/*
 * Holds the selected background index as observable LiveData, with no initial value.
 */
package com.bravotra.aicapture.ui.edit.background;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.base.ui.BaseViewModel;

public class EditBackgroundViewModel extends BaseViewModel {
    public MutableLiveData<Integer> currentIndex = new MutableLiveData<>();
}
