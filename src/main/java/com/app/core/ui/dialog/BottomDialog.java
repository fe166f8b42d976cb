/*
 * A confirm/cancel dialog anchored to the bottom of the screen and stretched to the full display
 * width. The constructor reads the width from the hosting activity's display, and onCreate applies
 * it to the window along with bottom gravity and no background. Confirm calls the listener and
 * then dismisses; cancel only dismisses.
 */
package com.app.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bravotra.aicapture.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BottomDialog extends Dialog {

    public ConfirmListener listener;

    public int screenWidth;

    public BottomDialog(Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
        // The context must be an Activity, since the next line casts it to one to reach its
        // WindowManager.
        Point outSize = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(outSize);
        // Width in pixels of the default display, e.g. 1080 on a 1080-wide screen.
        screenWidth = outSize.x;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blank_cancel_dialog);
        setCancelable(false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Setting the attributes width makes the bottom dialog span the whole display width rather
        // than its content width.
        window.getAttributes().width = screenWidth;
        window.setBackgroundDrawable(null);
        //确定按钮
        TextView confirmRightNowView = (TextView) findViewById(R.id.dialog_confirm_right_now_text);
        confirmRightNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With a null listener, confirm neither calls back nor dismisses; because the
                // dialog is not cancelable, only the cancel button can then close it.
                if (listener != null) {
                    // onConfirm runs before dismiss, so the listener is called while the dialog is
                    // still showing.
                    listener.onConfirm();
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //取消按钮
        TextView cancelView = findViewById(R.id.dialog_cancel_text);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
}
