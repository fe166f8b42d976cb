/*
 * Lets the CartNoticeDialog shown on a VIP user's first back press reach its CartActivity.
 */
package com.bravotra.aicapture.ui.print;

import com.app.core.ui.dialog.CartNoticeDialog;

public class DialogCloseListener implements CartNoticeDialog.CartHost {

    public final CartActivity activity;

    public DialogCloseListener(CartActivity activity) {
        this.activity = activity;
    }
}
