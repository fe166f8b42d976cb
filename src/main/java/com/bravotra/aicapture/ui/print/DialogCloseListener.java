package com.bravotra.aicapture.ui.print;

import app.capture.core.ui.dialog.CouponDialog;

/**
 * Hands the cart activity to the coupon dialog it is shown from.
 */
public class DialogCloseListener implements CouponDialog.CartHost {

    public final CartActivity activity;

    public DialogCloseListener(CartActivity activity) {
        this.activity = activity;
    }
}
