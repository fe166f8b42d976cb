/*
 * Drives the profile screen. On creation it wires click handlers, fills a six-entry menu list and
 * observes the login manager's user data. Each user-data update runs onUserInfoChanged, which
 * rewrites the name, ID, avatar and VIP views. When the user is logged in, it also rebuilds
 * rectificationConfig from the server URL and the current session. Menu taps go through
 * onProfileMenuItemClick by list position, mostly to tracked navigations. The
 * openAlbumAfterPermission flag links the two paths: a logged-out tap on the first entry sets it
 * and starts login, and the next user update clears it and opens the album.
 */
package com.bravotra.aicapture.ui.ai;

import app.core.common.local.misc.util.SingletonHolder;
import app.main.ui.databinding.ProfileLayoutBinding;
import app.photo.core.util.LoginManager;
import common.core.base.app.SdkInitializer;
import com.app.core.ui.menu.MenuAdapter;
import com.app.core.ui.menu.MenuItem;
import app.base.core.ui.actions.LoginCheckAction;
import app.base.core.ui.actions.LoginResultListener;
import app.base.core.ui.actions.ProfileAltClickAction;
import app.base.core.ui.actions.ProfileLoginClickAction;
import com.app.core.ui.profile.UserIdClickAction;
import app.base.core.ui.actions.VipUnlockAction;
import com.app.core.util.AppState;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils;
import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravotra.aicapture.base.ui.utils.WebConfig;
import com.bravotra.aicapture.domain.DomainConfig;
import com.bravotra.aicapture.ui.AboutAppActivity;
import com.bravotra.aicapture.ui.BaseBottomActivity;
import com.bravotra.aicapture.ui.LogActivity;
import com.bravotra.aicapture.ui.ProfileViewModel;
import com.bravotra.aicapture.ui.WebViewActivity;
import com.bravotra.aicapture.ui.album.AlbumActivity;
import com.bravotra.aicapture.ui.order.MyOrderActivity;
import com.bravotra.aicapture.ui.setting.SettingActivity;
import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.config.VipType;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.utils.LoginLibSp;
import com.hd.rectificationlib.config.RectificationConfig;

import java.util.ArrayList;

public final class ProfileActivity extends BaseBottomActivity<ProfileLayoutBinding, ProfileViewModel> {
    /**
     * Assigned in onUserInfoChanged only when the user is logged in; each such update replaces it
     * with a fresh config.
     */
    public RectificationConfig rectificationConfig;
    /**
     * Set by a logged-out tap on menu position 0 just before login starts. onUserInfoChanged
     * clears it and opens the album, so the album opens once after the next non-null user update.
     */
    public boolean openAlbumAfterPermission;
    /**
     * When true, a logged-out tap on menu position 0 shows a manual-permission toast instead of
     * starting login.
     */
    public boolean storagePermissionDenied;

    @Override
    public int getBindingVariable() {
        return 6;
    }

    @Override
    public int getLayoutId() {
        return 2131492997;
    }

    /**
     * Passing true clears FLAG_NOT_TOUCHABLE so touches reach the window. The two-argument
     * setFlags, with the same value as mask, changes only that bit and leaves other window flags
     * as they were.
     */
    @Override
    public void setFlagHidden(boolean enabled) {
        // While disabled the window ignores touch input
        if (enabled) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.setNavigator(this);
        // Wraps finish() as a Kotlin Function0 because bindClick takes a no-argument function, so
        // a click on settingsImage closes this screen; invoke returns Unit to satisfy that type.
        final class CloseAction extends Lambda<Object> implements Function0<Object> {
            CloseAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                ProfileActivity.this.finish();
                return Unit.INSTANCE;
            }
        }
        AppUtils.bindClick(binding.settingsImage, new CloseAction());
        AppUtils.trackPageView("我的", "");

        // Setup RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        // Create adapter
        MenuAdapter adapter = new MenuAdapter();
        binding.recyclerView.setAdapter(adapter);

        // Load menu items
        ArrayList<MenuItem> items = new ArrayList<>();
        // The order of these six entries defines positions 0 to 5 that onProfileMenuItemClick
        // switches on, so reordering them changes which action each row triggers.
        items.add(new MenuItem(
                2131624122,
                getString(2131755785)
        ));
        items.add(new MenuItem(
                2131624123,
                getString(2131755419)
        ));
        items.add(new MenuItem(
                2131624124,
                getString(2131755786)
        ));
        items.add(new MenuItem(
                2131624126,
                getString(2131755790)
        ));
        items.add(new MenuItem(
                2131624125,
                getString(2131755630)
        ));
        items.add(new MenuItem(
                2131624127,
                getString(2131755810)
        ));

        // Assigning the field directly does not notify the RecyclerView, so notifyDataSetChanged
        // is needed for the rows to appear.
        adapter.items = items;
        adapter.notifyDataSetChanged();

        adapter.onItemClickListener = (position, item, view) -> onProfileMenuItemClick(this, position, item, view);

        AppUtils.bindClick(binding.avatarImage, new LoginCheckAction(this));
        AppUtils.bindClick(binding.levelText, new UserIdClickAction(this));
        AppUtils.bindClick(binding.nameText, new ProfileAltClickAction(this));
        AppUtils.bindClick(binding.rootLayout, new VipUnlockAction(this));
        AppUtils.bindClick(binding.shareImage, new ProfileLoginClickAction(this));

        // Lifecycle-bound observation delivers updates only while this activity is started and
        // drops the observer when it is destroyed, so no manual removal is needed.
        LoginManager.instance.getUserLiveData().observe(this, userInfo -> onUserInfoChanged(this, userInfo));
        AppState.profileVisited = true;
    }

    /**
     * Static, with the activity passed in, so the observer lambda has one path for refreshing the
     * header views.
     */
    public static final void onUserInfoChanged(ProfileActivity activity, UserInfo userInfo) {
        Log.v("qzh", "observerMine = " + userInfo);

        // 添加判空检查
        if (userInfo == null) {
            Log.w("qzh", "observer: userInfo is null");
            return;
        }

        // 如果未登录，显示默认昵称
        String nickname;
        if (userInfo.isLogin()) {
            String serverUrl = DomainConfig.INSTANCE.getSERVER_URL();
            String serviceCode = SingletonHolder.getInstance().name;
            LoginType loginType = LoginLibSp.getLoginType();
            // Any login type other than WX maps to PHONE_NUMBER.
            RectificationConfig.LoginType loginType2 =
                    loginType == LoginType.WX ? RectificationConfig.LoginType.WE_CHAT : RectificationConfig.LoginType.PHONE_NUMBER;
            activity.rectificationConfig = RectificationConfig.from(activity);
            // The token and username come from LoginManager's current user, not from the userInfo
            // argument being displayed.
            activity.rectificationConfig.setLoginType(loginType2)
                    .setUrlHttpBase(serverUrl)
                    .setParam(
                            serviceCode,
                            "FED2955AE8D781F22426D84E65D43D140EC1216F340623561CF735780A5B068320E28F33C155FFA8",
                            LoginManager.instance.getUserInfo().getUsertoken(),
                            LoginManager.instance.getUserInfo().getUsername()
                    );
            // An empty nickname falls back to the username; for nickname "" and username "u1", the
            // header shows "u1".
            nickname = userInfo.getNickname().length() == 0 ?
                    userInfo.getUsername() : userInfo.getNickname();
        } else {
            // A logged-out user gets a fixed placeholder name, while the ID and avatar below are
            // still filled from userInfo.
            nickname = activity.getResources().getString(2131755721);
        }
        activity.binding.nameText.setText(nickname);

        // 设置用户ID
        String userIdText = activity.getString(2131755613, String.valueOf(userInfo.getUid()));
        activity.binding.levelText.setText(userIdText);

        // 加载头像
        Glide.with(activity)
                .load(userInfo.getHead_portrait())
                .placeholder(2131624023)
                .error(2131624023)
                .into(activity.binding.avatarImage);

        // 设置VIP背景和状态文本
        boolean isVip = LoginManager.instance.isVip();
        // VIP state is read from LoginManager, not from userInfo. Both VIP views are shown
        // together, or hidden with GONE so they take no layout space.
        if (isVip) {
            activity.binding.backgroundImage.setVisibility(View.VISIBLE);
            activity.binding.countText.setVisibility(View.VISIBLE);
            String vipStatusText;
            // Forever membership fills the format with a fixed resource string instead of an
            // expiry time; other VIP types use getShowVipTime.
            if (LoginManager.instance.hasVipType(VipType.FOREVER)) {
                vipStatusText = activity.getString(2131755821, activity.getString(2131755889));
            } else {
                vipStatusText = activity.getString(2131755821, userInfo.getShowVipTime());
            }

            activity.binding.countText.setText(vipStatusText);
        } else {
            activity.binding.backgroundImage.setVisibility(View.GONE);
            activity.binding.countText.setVisibility(View.GONE);
        }

        // 如果刚登录成功
        if (activity.openAlbumAfterPermission) {
            // Cleared before navigating so a later update does not open the album a second time.
            activity.openAlbumAfterPermission = false;
            SdkInitializer.instance.isFirstLaunch = false;
            ActivityNavigator.getInstance().startActivity(activity, AlbumActivity.class);
        }
    }

    public static final ProfileLayoutBinding bindingOf(ProfileActivity activity) {
        return activity.binding;
    }

    /**
     * Starts login without setting openAlbumAfterPermission, so a successful login here only
     * refreshes the header through the observer.
     */
    public static final void requestLogin(ProfileActivity activity) {
        LoginManager.instance.login(activity, LoginResultListener.INSTANCE);
    }

    public static final void onProfileMenuItemClick(ProfileActivity activity, int position, MenuItem item, View view) {
        switch (position) {
            case 0: // Certificate - open album
                // A logged-in user without storage permission gets no action or message from this
                // branch.
                if (LoginManager.instance.isLogin()) {
                    if (AppUtils.hasStoragePermission()) {
                        AppUtils.trackEvent("", "我的", "", "", "我的证件照");
                        SdkInitializer.instance.isFirstLaunch = false;
                        ActivityNavigator.getInstance().startActivity(activity, AlbumActivity.class);
                    }
                } else {
                    if (activity.storagePermissionDenied) {
                        AppUtils.showToast("请手动设置读取内存卡、读取设备状态权限");
                    } else {
                        // The flag is set before login so the observer opens the album once login
                        // succeeds and the new user is emitted.
                        activity.openAlbumAfterPermission = true;
                        LoginManager.instance.login(activity, LoginResultListener.INSTANCE);
                    }
                }
                break;

            case 1: // Orders
                ActivityNavigator.getInstance().startActivity(
                        activity, MyOrderActivity.class);
                break;

            case 2: // Customer service
                AppUtils.trackEvent("", "我的", "", "", "联系客服");
                activity.openCustomerService();
                break;

            case 3: // Feedback
                AppUtils.trackEvent("", "我的", "", "", "投诉建议");
                // The page title and the feedback URL are packed into a WebConfig for the web view
                // screen.
                ActivityNavigator.getInstance().startActivityWithConfig(
                        activity, WebViewActivity.class,
                        new WebConfig("投诉建议", DomainConfig.INSTANCE.getFEEDBACK_URL()));
                break;

            case 4: // About
                AppUtils.trackEvent("", "我的", "", "", "关于我们");
                ActivityNavigator.getInstance().startActivity(
                        activity, AboutAppActivity.class);
                break;

            case 5: // Setting
                AppUtils.trackEvent("", "我的", "", "", "设置");
                ActivityNavigator.getInstance().startActivity(
                        activity, SettingActivity.class);
                break;

            case 6: // Log
                ActivityNavigator.getInstance().startActivity(
                        activity, LogActivity.class);
                break;
        }

    }

    public static final void onLoginResult(LoginType loginType, boolean success) {
        if (success) {
            // Relies on LoginType declaration order. Ordinal 0 gets the one-tap login label, 1 the
            // phone-number label and 2 the WeChat label, and any other ordinal an empty label; for
            // example, ordinal 1 logs the phone-number label.
            int ordinal = loginType.ordinal();
            AppUtils.trackEvent("登录", "登录页", "Success", "登录模块",
                    ordinal != 0
                    ? ordinal != 1 ? ordinal != 2 ? "" : "微信登录" : "手机号登录"
                    : "一键登录");
        } else {
            Log.e("qzh", "onFailed: " + loginType);
            // Every failure sends the same generic click label whatever the login type; the type
            // appears only in the error log above.
            AppUtils.trackEvent("登录", "登录页", "Fail", "登录模块",
                    "点击登录");
        }
    }
}
