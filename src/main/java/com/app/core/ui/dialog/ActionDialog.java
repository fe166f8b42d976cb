/*
 * A non-cancelable dialog with a transparent window that offers three actions: close it, go to the
 * photo detail screen, or open the cart. The two navigation buttons cast the stored host to
 * DialogHostImpl and read its outer activity and photo name to build the navigation. Every click
 * handler dismisses the dialog first, then navigates if a host is present, and finally reports the
 * click to the analytics helper.
 */
package com.app.core.ui.dialog;

import app.common.base.core.util.ActivityNavigator;
import com.app.core.module.util.ActivityStack;
import client.module.main.ui.abtest.SavePhotoCallback.DialogHostImpl;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.CameraMainActivity;
import com.bravotra.aicapture.ui.EPhotoDetailActivity;
import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ActionDialog extends Dialog {

    /**
     * May be null, in which case both navigation buttons only dismiss the dialog and navigate
     * nowhere.
     */
    public DialogHost host;

    public ActionDialog(Context context, DialogHost host) {
        super(context);
        this.host = host;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_action);
        // With cancelling off, back presses and outside taps leave the dialog open, so the three
        // buttons are the only way to close it.
        setCancelable(false);
        // A transparent window background means only the drawing in the layout itself shows around
        // the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //取消
        ImageView mCloseImage = (ImageView) findViewById(R.id.close_img);
        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActionDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //关闭其他页面并打开照片详情
        Button mCartButton = (Button) findViewById(R.id.to_cart_btn);
        mCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActionDialog.this.dismiss();
                if (host != null) {
                    // Any non-null host that is not a DialogHostImpl makes this cast throw
                    // ClassCastException.
                    DialogHostImpl hostImpl = (DialogHostImpl) host;
                    // finishOthers is called with CameraMainActivity before the detail screen
                    // starts, and the host's outer activity is still used as the launch context.
                    ActivityStack.getInstance().finishOthers(CameraMainActivity.class);
                    ActivityNavigator.getInstance().startActivityWithExtra(hostImpl.outer.activity, EPhotoDetailActivity.class, hostImpl.outer.photoName);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //到购物车
        Button mCartImage = (Button) findViewById(R.id.cart_btn);
        mCartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActionDialog.this.dismiss();
                if (host != null) {
                    DialogHostImpl hostImpl = (DialogHostImpl) host;
                    AbTestPayActivity.goToCart(hostImpl.outer.activity);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Marker type with no methods; the handlers reach the host's data only by casting to
     * DialogHostImpl.
     */
    public interface DialogHost {

    }
}
