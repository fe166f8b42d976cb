/*
 * Generic base screen that builds a shared layout, optionally adds a toolbar title bar described
 * by the subclass's TitleHolder, then inflates the subclass's data-binding layout into the content
 * frame and creates the view model from the second type argument. onCreate fixes the order: SDK
 * re-initialisation on restore, launcher attach, base layout, title bar, white status bar, then
 * binding and view model. The status bar helpers read the toolbar field, so they only offset the
 * toolbar once onCreate has inflated it. Font scale is pinned to 1.0 through getResources, and
 * onStart hides the navigation bar.
 */
package com.bravotra.aicapture.base.ui;

import common.core.base.app.SdkInitializer;
import app.photo.core.util.LoginManager;
import app.common.base.core.util.ActivityNavigator;
import app.core.lib.common.ui.ActivityLauncher;
import app.core.lib.common.ui.TitleHolder;
import common.immersion.statusbar.BarFlag;
import common.immersion.statusbar.BarParams;
import common.immersion.statusbar.StatusBarHelper;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.bravotra.aicapture.base.ui.utils.WebConfig;
import com.bravotra.aicapture.domain.AppDomains;
import com.bravotra.aicapture.domain.DomainConfig;
import com.bravotra.aicapture.ui.WebViewActivity;
import com.lljjcoder.style.citypickerview.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<DB extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity
        implements Toolbar.OnMenuItemClickListener, TitleHolder.TitleHost {

    /**
     * Null until onCreate inflates the layout into the content frame; it stays null if that frame
     * is absent.
     */
    public DB binding;
    /**
     * Only shouldHideVivoNavBar sets this, and nothing here sets it back to false.
     */
    public boolean navBarHidden = false;
    /**
     * Stays null when the second type argument is BaseViewModel itself or when there is no content
     * frame.
     */
    public VM viewModel;

    public ActivityLauncher launcher = new ActivityLauncher();

    /**
     * Without a toolbar, the colour resolved from res is replaced by 0, leaving the status bar
     * transparent. With a toolbar, the colour is kept, fitSystemWindow is turned off and the
     * toolbar is pushed down by the status bar height so it is not drawn under the translucent
     * bar.
     */
    public void setStatusBarColor(int res) {
        BarFlag flag = BarFlag.FLAG_HIDE_NAVIGATION_BAR;
        if (toolbar == null) {
            StatusBarHelper helper = StatusBarHelper.with(this);
            int color = ContextCompat.getColor(helper.activity, res);
            BarParams params = helper.barParams;
            params.statusBarColor = color;
            // 状态栏背景透明
            params.statusBarColor = 0;
            helper.addFlag(flag);
            helper.setTranslucent(true, 0.0F);
            helper.apply();
        } else {
            StatusBarHelper helper = StatusBarHelper.with(this);
            int color = ContextCompat.getColor(helper.activity, res);
            helper.barParams.statusBarColor = color;
            helper.addFlag(flag);
            helper.setTranslucent(true, 0.0F);
            helper.barParams.fitSystemWindow = false;
            helper.apply();
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
            // The toolbar's parent must give it MarginLayoutParams or this cast throws; with a 72
            // px status bar the toolbar's top margin becomes 72 px.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            toolbar.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same two paths as setStatusBarColor, using the white colour resource; in the no-toolbar path
     * the colour is again reset to 0.
     */
    public void setStatusBarWhite() {
        BarFlag flag = BarFlag.FLAG_HIDE_NAVIGATION_BAR;
        if (toolbar == null) {
            StatusBarHelper helper = StatusBarHelper.with(this);
            helper.setStatusBarColorRes(R.color.white);
            // 状态栏背景透明
            helper.barParams.statusBarColor = 0;
            helper.addFlag(flag);
            helper.setTranslucent(true, 0.0F);
            helper.apply();
        } else {
            StatusBarHelper helper = StatusBarHelper.with(this);
            helper.setStatusBarColorRes(R.color.white);
            helper.addFlag(flag);
            helper.setTranslucent(true, 0.0F);
            helper.barParams.fitSystemWindow = false;
            helper.apply();
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            toolbar.setLayoutParams(layoutParams);
        }
    }

    /**
     * A fragment that is already added is removed first, so showing the same instance twice does
     * not fail with "Fragment already added".
     */
    public void showDialogFragment(DialogFragment fragment, String tag) {
        if (fragment.isAdded()) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
        fragment.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 从保存的状态恢复时重新初始化
        if (savedInstanceState != null) {
            Log.e("yl", "异常启动");
            SdkInitializer.instance.initSdks();
        }
        launcher.attach(BaseActivity.this);
        // The layout set here must provide the title and content frames that are looked up below.
        setContentView(2131492898);
        TitleHolder holder = getTitleBarConfig();
        // The default getTitleBarConfig returns null, and then toolbar, titleText and rightText
        // all stay null.
        if (holder != null) {
            // Gives the holder a reference back to this activity as its TitleHost.
            holder.host = this;
            FrameLayout titleLayout = findViewById(com.bravotra.domain.R.id.title);
            LayoutInflater.from(this).inflate(2131493137, titleLayout, true);
            titleText = findViewById(2131297436);
            rightText = findViewById(2131297184);
            toolbar = findViewById(2131297411);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                // The built-in action bar title is hidden because titleText shows the title
                // instead.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            titleText.setText(holder.title);
            // A navigationIcon of 0 means no back icon and no click handler.
            if (holder.navigationIcon != 0) {
                toolbar.setNavigationIcon(holder.navigationIcon);
                toolbar.setNavigationOnClickListener(view -> {
                    // Goes through finishPage so subclasses can change what the back icon does;
                    // the click is then reported to Sensors tracking.
                    this.finishPage();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });

            }
        }


        // Runs after the title bar is set up, so the toolbar exists and gets its status-bar
        // margin.
        setStatusBarWhite();
        FrameLayout contentLayout = findViewById(com.bravotra.domain.R.id.content);
        if (contentLayout != null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(this), getLayoutId(), contentLayout, true);

            // The concrete activity must extend BaseActivity directly with both type arguments;
            // otherwise getGenericSuperclass returns a plain Class and this cast throws. For
            // LoginActivity extends BaseActivity<LoginBinding, LoginViewModel>, index 1 yields
            // LoginViewModel.
            ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
            if (type != null) {
                Type genericType = type.getActualTypeArguments()[1];
                Class genericClass = null;
                if (genericType != BaseViewModel.class) {
                    genericClass = (Class) genericType;
                }
                if (genericClass != null) {
                    // The provider is scoped to this activity, so the same instance is returned
                    // after a configuration change.
                    viewModel = (VM) ViewModelProviders.of(this).get(genericClass);
                }
            }
            if (viewModel != null) {
                // Reaches the layout only if getBindingVariable returns the id of a variable
                // declared in that layout.
                binding.setVariable(
                        getBindingVariable(),
                        viewModel
                );
                // Applies the bound values at once rather than on the next frame.
                binding.executePendingBindings();

            }
        }
    }

    /**
     * Must name a data-binding layout, because it is inflated with DataBindingUtil into the
     * content frame.
     */
    public abstract int getLayoutId();

    /**
     * Override to return a TitleHolder; returning null means no title bar is built.
     */
    public TitleHolder getTitleBarConfig() {
        return null;
    }

    public TextView rightText;
    public TextView titleText;

    /**
     * Needs the title bar to be built first, since rightText is null otherwise.
     */
    public void setRightTextVisible(boolean visible) {
        rightText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public Toolbar toolbar;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getTitleBarConfig() != null && getTitleBarConfig() == null) {
            throw new NullPointerException();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Opens WebViewActivity with the "在线客服" title and the customer service URL from DomainConfig.
     */
    public void openCustomerService() {
        getPackageName();
        ActivityNavigator.getInstance().startActivity(BaseActivity.this, WebViewActivity.class, new WebConfig("在线客服", DomainConfig.INSTANCE.getCUSTOMER_SERVICE_URL()));
    }

    /**
     * Runs on every start, so returning to the screen hides the navigation bar again; IMMERSIVE
     * keeps it hidden until the user swipes from the screen edge.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onMenuItemClick(MenuItem item) {
        SensorsDataAutoTrackHelper.trackMenuItem(item);
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // A changed font scale, such as 1.3, is reset to 1.0 by the getResources override before
        // the parent handles the change.
        if (newConfig.fontScale != 1.0) {
            this.getResources();
        }
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Default 0; subclasses return their layout's view-model variable id.
     */
    public int getBindingVariable() {
        return 0;
    }

    public DB getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    public AppCompatActivity getAppCompatActivity() {
        return this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Each call checks the font scale and forces it back to 1.0, so sp text ignores the system
     * font size; at a system scale of 1.15, 16sp text still draws at the 1.0 size.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (null != res) {
            Configuration config = res.getConfiguration();
            if (config != null && config.fontScale != 1.0f) {
                //非默认值
                config.fontScale = 1.0f;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }

    /**
     * Returns true only when the channel name equals "vivo" (case ignored, so "VIVO" matches) and
     * no user is logged in; in that case it also sets navBarHidden.
     */
    public boolean shouldHideVivoNavBar() {
        if (AppDomains.INSTANCE.getChannelName().equalsIgnoreCase("vivo") && !LoginManager.INSTANCE.isLogin()) {
            navBarHidden = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * hidden = true clears FLAG_NOT_TOUCHABLE so the window takes touches again; false sets the
     * flag so touches pass through the window.
     */
    public void setFlagHidden(boolean hidden) {
        // 切换窗口是否接收触摸事件
        Window window = getWindow();
        if (hidden) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public void setTitleText(CharSequence sequence) {
        // titleText exists only when a title bar was built, so the call does nothing otherwise.
        if (titleText != null) {
            titleText.setText(sequence);
        }

    }

    /**
     * Override point for the toolbar's back icon; by default it just finishes the activity.
     */
    public void finishPage() {
        this.finish();
    }
}
