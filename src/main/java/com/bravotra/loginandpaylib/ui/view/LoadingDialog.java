/*
 * Shows a modal loading dialog that the user cannot dismiss. It has an optional message line and a
 * window fixed at 130 by 130 dp. showLoading and hideLoading wrap show and dismiss with guards.
 */
package com.bravotra.loginandpaylib.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravotra.loginandpaylib.R;
import com.bravotra.loginandpaylib.utils.ScreenUtils;

public class LoadingDialog extends Dialog {

    public String title;
    public boolean isShowing;

    public LoadingDialog(@NonNull Context context, String title) {
        super(context, R.style.loginlib_loading_dialog);
        this.title = title;
    }

    /**
     * 隐藏loading
     */
    public void hideLoading() {
        // Dismisses only while the window is showing, so repeated calls do nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.loginlib_dialog_loading, null);
        setContentView(view);
        TextView tv_message = view.findViewById(R.id.tv_message);
        // A null title leaves the message view with whatever visibility the layout gives it. Only
        // a non-null title is written and forced visible.
        if (title != null) {
            tv_message.setText(title);
            tv_message.setVisibility(View.VISIBLE);
        }
        // The back key cannot close the dialog, so hideLoading or dismiss is the only way out.
        setCancelable(false);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The size is converted per device: at density 3, 130 dp becomes 390 px for both width and
        // height.
        layoutParams.width = ScreenUtils.dp2px(getContext(), 130);
        layoutParams.height = ScreenUtils.dp2px(getContext(), 130);
        getWindow().setAttributes(layoutParams);
    }


    /**
     * 显示loading
     */
    public void showLoading() {
        if (!isShowing) {
            show();
        }
    }
}
