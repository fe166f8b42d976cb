/*
 * A cart notice dialog in the Dialog_CartOperation style, non-cancelable and on a transparent
 * window, with a close button and a jump button. The jump button casts the host to
 * DialogCloseListener, wraps it in a PrintServiceRunnable and posts that to run 800 ms later. It
 * dismisses the dialog at once, so the host is notified after the dialog is already gone. Close
 * only dismisses.
 */
package com.app.core.ui.dialog;

import app.module.core.ui.print.PrintServiceRunnable;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.print.DialogCloseListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 购物车提示框。
 */
public class CartNoticeDialog extends Dialog {

    public CartHost host;

    public CartNoticeDialog(Context context, CartHost host) {
        super(context, R.style.Dialog_CartOperation);
        this.host = host;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cart_info);
        setCancelable(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //关闭对话框
        ImageView mCloseImg = (ImageView) findViewById(R.id.close_img);
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //延迟通知宿主，并关闭对话框
        ImageView mJumpButton = (ImageView) findViewById(R.id.cart_jump_btn);
        mJumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (host != null) {
                    // A non-null host that does not implement DialogCloseListener makes this cast
                    // throw ClassCastException.
                    DialogCloseListener listener = (DialogCloseListener) host;
                    // A Handler made with no arguments binds to the current thread's Looper, which
                    // here is the UI thread running the click.
                    Handler handler = new Handler();
                    handler.postDelayed(new PrintServiceRunnable(listener), 800);
                }
                // Dismissal happens whether or not a host was set; the posted runnable still fires
                // later because it is owned by the Handler and not by the dialog.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Marker type with no methods; the jump handler relies on the host also implementing
     * DialogCloseListener.
     */
    public interface CartHost {

    }

}
