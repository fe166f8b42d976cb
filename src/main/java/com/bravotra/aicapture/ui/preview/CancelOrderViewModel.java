/*
 * A view model with no state or behaviour beyond BaseViewModel.
 */
package com.bravotra.aicapture.ui.preview;

import com.bravotra.aicapture.base.ui.BaseViewModel;

public class CancelOrderViewModel extends BaseViewModel<Object> {
}
