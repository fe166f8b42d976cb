/*
 * A plain dialog that shows an original price with a close image and a pay image. Pay calls the
 * confirm listener, if set, before closing. Close just dismisses. The dialog cannot be cancelled
 * any other way.
 */
package com.app.core.ui.dialog;

import app.util.text.TextHelper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravotra.aicapture.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 显示原价的支付对话框
 */
public class PriceDialog extends Dialog {
    public ConfirmListener listener;

    /**
     * This default is always replaced by the constructor's argument, even when that argument is
     * null.
     */
    public String price="16.88";

    public PriceDialog(@NonNull Context context, String price, ConfirmListener listener) {
        super(context, R.style.custom_dailog);
        this.listener = listener;
        this.price = price;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.dialog_set_total_layout);
        // Turning cancelation off leaves the close and pay images as the only ways to leave the
        // dialog.
        setCancelable(false);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final ImageView dismiss = findViewById(R.id.close);
        final ImageView confirm = findViewById(R.id.pay);
        final TextView textView = findViewById(R.id.oldPrice);
        // The label shows the original-price caption and the price on the line below it.
        textView.setText(TextHelper.newBuilderOf("原价\n").append(price).toString());
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PriceDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The confirm callback runs before the dismiss, while the dialog is still showing.
                // A null listener just closes the dialog.
                if (listener!=null){
                    listener.onConfirm();
                }
                PriceDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface ConfirmListener{
        void onConfirm();
    }

}
