/*
 * Base for bottom-anchored, full-width dialogs: the constructor sizes and dims the window,
 * inflates the subclass layout, calls initView, then sets the inflated view as the dialog's
 * content. Subclasses supply getLayoutId and may override heightWeight and initView.
 */
package com.bravotra.aicapture.base.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

public abstract class BaseBottomDialog extends AlertDialog {

    public Context mContext;
    public View rootView;

    public BaseBottomDialog(Context context) {
        this(context, 2131820545);
    }

    public BaseBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        Window window = this.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        param.width = FrameLayout.LayoutParams.MATCH_PARENT;
        // A weight of 0 means wrap content; otherwise it is a fraction of the screen height, so
        // 0.6 on a 2000 px screen gives a height of 1200 px.
        if (heightWeight() == 0) {
            param.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            param.height = (int) (context.getResources().getDisplayMetrics().heightPixels * heightWeight());
        }
        window.setAttributes(param);
        window.setDimAmount(0.3f);

        // getLayoutId, heightWeight and initView run from this constructor, so subclass field
        // initialisers have not yet run when they are called.
        this.rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        initView();
        setView(rootView);
    }


    public void initView() {
    }

    public abstract int getLayoutId();


    public float heightWeight() {
        return 0.0f;
    }
}
