/*
 * Exposes a clear action that asks the navigator, typed as Resettable, to clear, unless the
 * previous click recorded in ClickUtils came within 500 ms.
 */
package com.bravotra.aicapture.ui.edit.dressing;

import app.common.base.core.ui.command.action.ActionHolder;
import app.common.base.core.ui.command.action.Action;
import app.common.core.util.ClickUtils;
import app.core.ui.feature.edit.clothes.Resettable;

import com.bravotra.aicapture.base.ui.BaseViewModel;

public class DressingViewModel extends BaseViewModel<Resettable> {

    public ActionHolder clear = new ActionHolder(new Action() {
        @Override
        public void call() {
            // Ignore clicks that follow the previous one within 500 ms
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = currentTimeMillis - ClickUtils.lastClickTime;
            // The shared timestamp is updated even for ignored clicks, so for calls at 0, 400 and
            // 800 ms only the first can run. Any other code that writes ClickUtils.lastClickTime
            // also affects this check.
            ClickUtils.lastClickTime = currentTimeMillis;
            if (elapsed > 500L) {
                getNavigator().clear();
            }
        }
    });
}
