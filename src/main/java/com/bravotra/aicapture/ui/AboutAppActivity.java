package com.bravotra.aicapture.ui;

import app.main.ui.databinding.OrderItemBinding;

import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.base.ui.EmptyBaseViewModel;

/**
 * The "about us" page opened from the profile: the about layout (activity_about_app).
 */
public class AboutAppActivity extends BaseActivity<OrderItemBinding, EmptyBaseViewModel> {

    @Override
    public int getLayoutId() {
        return 2131492893;
    }

    /**
     * The label stored for a gender code of the personal info: 1 male, 2 female; any other code
     * (-1 when the server has none) gives the "/" placeholder the other missing values get.
     */
    public static String genderLabel(AboutAppActivity activity, int gender) {
        if (gender == 1) {
            return "男";
        }
        if (gender == 2) {
            return "女";
        }
        return "/";
    }
}
