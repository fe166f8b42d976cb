/*
 * Shows a small hint popup inflated from a layout, sized to its content and closed by touches
 * outside it. showAsUp measures the content first, then uses that size and the anchor's size to
 * place the popup directly above the anchor.
 */
package com.bravotra.loginandpaylib.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bravotra.loginandpaylib.R;
import com.bravotra.loginandpaylib.utils.ScreenUtils;

/**
 * 隐私协议勾选提示弹框
 */
public class PrivacyCheckPopup extends PopupWindow {

    public final Context mContext;
    public final View mContentView;

    public PrivacyCheckPopup(Context context) {
        super();
        this.mContext = context;
        mContentView = View.inflate(context, R.layout.loginlib_privacy_cb_anim_pop, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    /**
     * 展示提示框，使其在父元素之上
     * @param parent 锚点控件
     */
    public void showAsUp(View parent) {
        //测量
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // The popup's left edge is placed at the anchor's center minus 15 dp minus half the cursor
        // image's width. Example: a 200 px anchor at density 2 with a 20 px cursor gives 100 - 30
        // - 10 = 60 px.
        int offsetX = (parent.getWidth() / 2) - ScreenUtils.dp2px(mContext, 15) - (mContentView.findViewById(R.id.iv_cursor).getMeasuredWidth() / 2);
        // showAsDropDown normally puts the popup under the anchor's bottom edge. Moving it up by
        // the popup height plus the anchor height puts the popup's bottom at the anchor's top: 80
        // px content over a 40 px anchor gives -120.
        int offsetY = -mContentView.getMeasuredHeight() - parent.getHeight();
        showAsDropDown(parent, offsetX, offsetY);
    }
}
