/*
 * View model that adds no state or behavior beyond BaseViewModel.
 */
package com.bravotra.aicapture.ui;

import com.bravotra.aicapture.base.ui.BaseViewModel;

public class ProfileViewModel extends BaseViewModel<Object> {

    public ProfileViewModel() {
    }

}
