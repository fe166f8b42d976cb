/*
 * Declares a view model that adds no state or logic beyond BaseViewModel.
 */
package com.bravotra.aicapture.ui;

import com.bravotra.aicapture.base.ui.BaseViewModel;

public class PersonEditCenterViewModel extends BaseViewModel<Object> {


    public PersonEditCenterViewModel() {
    }
}
