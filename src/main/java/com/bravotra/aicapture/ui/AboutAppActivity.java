/*
 * Builds the about page on BaseActivity: the title bar comes from getTitleBarConfig, and onCreate
 * starts the personal info request and wires each row of the bound layout. Rows open pages in
 * WebViewActivity through openWeb, show a dialog of the stored user details, or open customer
 * service. The dialog reads UserBean only when tapped, so it shows whatever the request has stored
 * by then.
 */
package com.bravotra.aicapture.ui;

import app.capture.core.ui.PersonalInfoCallback;
import app.core.lib.common.ui.TitleHolder;
import app.common.base.core.util.ActivityNavigator;
import app.main.ui.databinding.OrderItemBinding;
import app.module.main.network.api.CallbackHolder;
import app.module.main.network.api.PersonalInfoListener;

import android.app.AlertDialog;
import android.os.Bundle;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.base.ui.EmptyBaseViewModel;
import com.bravotra.aicapture.base.ui.utils.WebConfig;
import com.bravotra.aicapture.domain.DomainConfig;
import com.bravotra.aicapture.model.http.bean.UserBean;
import com.bravotra.loginandpaylib.utils.AppUtil;
import com.hd.rectificationlib.api.HttpUtil;
import com.hd.rectificationlib.api.NewApiService;
import com.hd.rectificationlib.repository.UserRepository;

/**
 * The "about us" page opened from the profile: the about layout (activity_about_app) with the
 * app's version and the rows of its pages. Opening it fetches the user's personal info (gender
 * and birthday into LoginManager), which the personal info row shows.
 */
public class AboutAppActivity extends BaseActivity<OrderItemBinding, EmptyBaseViewModel> {

    @Override
    public int getLayoutId() {
        return 2131492893;
    }

    /**
     * Title bar settings: the page title and the back arrow icon.
     */
    @Override
    public TitleHolder getTitleBarConfig() {
        TitleHolder config = new TitleHolder();
        config.title = "关于我们";
        config.navigationIcon = R.mipmap.ic_back;
        return config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request carries the parameters the profile gave the rectification library.
        HttpUtil.post(NewApiService.getPersonalInfo, new UserRepository(this, null).baseParams(),
                new PersonalInfoListener(new CallbackHolder(new PersonalInfoCallback(this)), "AboutAppActivity"));
        binding.subtitleText.setText(AppUtil.getVersionName(this));
        // Both policy rows ask DomainConfig for their address with one flag: false for the user
        // agreement row, true for the privacy policy row.
        binding.leftLayout.setOnClickListener(v -> openWeb("用户协议", DomainConfig.INSTANCE.getAvailableUrl(this, false)));
        binding.middleLayout.setOnClickListener(v -> openWeb("隐私政策", DomainConfig.INSTANCE.getAvailableUrl(this, true)));
        // The right row shows the personal info dialog, the bottom row opens customer service, and
        // the top row opens the feedback page.
        binding.rightLayout.setOnClickListener(v -> showPersonalInfo());
        binding.bottomLayout.setOnClickListener(v -> openCustomerService());
        binding.topLayout.setOnClickListener(v -> openWeb("投诉建议", DomainConfig.INSTANCE.getFEEDBACK_URL()));
    }

    /**
     * Starts WebViewActivity with a WebConfig of the title and address; WebViewActivity shows that
     * title and loads the address when it is not empty.
     */
    public void openWeb(String title, String url) {
        ActivityNavigator.getInstance().startActivityWithConfig(this, WebViewActivity.class, new WebConfig(title, url));
    }

    /** The user's details as UserBean builds them from LoginManager ("/" where there are none). */
    public void showPersonalInfo() {
        // UserBean is built at tap time, so a tap before the personal info answer arrives can
        // still show the placeholders.
        UserBean user = UserBean.Companion.getInstance();
        new AlertDialog.Builder(this)
                .setTitle("个人信息")
                .setMessage("昵称：" + user.getNickname() + "\n性别：" + user.getSex() + "\n生日：" + user.getBirthday())
                .setPositiveButton("确定", null)
                .show();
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
