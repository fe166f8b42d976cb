/*
 * Adds to PublicViewModel the logout-result LiveData that SettingActivity observes.
 */
package com.bravotra.aicapture.ui.setting;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.ui.PublicViewModel;

/**
 * 类描述：设置界面
 */

public class SettingViewModel extends PublicViewModel {

    public MutableLiveData<Boolean> mLoginOut = new MutableLiveData<>();

}
