package com.bravotra.aicapture.ui;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.base.ui.BaseViewModel;

/**
 * The ViewModel the app's screens share: mIsLoading tells the screen to show its loading view
 * (and block input) while a request runs.
 */
public class PublicViewModel extends BaseViewModel<Object> {

    public MutableLiveData<Boolean> mIsLoading = new MutableLiveData<>();
}
