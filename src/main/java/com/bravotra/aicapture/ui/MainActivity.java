/*
 * Runs the main screen: a ViewPager of four fragment pages sits under a bottom bar of four tabs,
 * and the bar's selection and icons follow whichever page is selected. onCreate builds the pages
 * and wires the tab clicks. Unless the activity was restored or told not to, it opens the payment
 * screen after a delay for users without the FOREVER VIP type. A countdown to midnight is
 * cancelled in onPause and restarted with a fresh duration in every onResume. Two back presses
 * within two seconds send the user to the home screen instead of finishing.
 */
package com.bravotra.aicapture.ui;

import app.core.lib.common.ui.BaseFragment;
import app.core.lib.common.ui.helper.CacheUtils;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.LogHelper;
import app.main.ui.databinding.MainBinding;
import app.photo.core.util.DateFormats;
import app.photo.core.util.LoginManager;
import photo.app.common.tracking.cashier.PaymentState;
import app.capture.core.ui.CountdownFormatter;
import app.capture.core.ui.DiscoveryTabClickListener;
import app.capture.core.ui.HideOnClickListener;
import app.capture.core.ui.HomeTabClickListener;
import app.capture.core.ui.CameraEntryClickListener;
import app.capture.core.ui.MainTab2ClickListener;
import app.capture.core.ui.MainTab3ClickListener;
import app.capture.core.ui.PhotoFormatFragment;
import app.capture.core.ui.VipPaymentClickListener;
import app.capture.main.ui.profile.ProfileFragment;
import lib.core.album.common.timer.countdown.PausableTimer;
import lib.core.album.common.timer.countdown.TimerState;
import app.photo.core.ui.size.HomeFragment;
import app.photo.core.ui.order.OrderFragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;
import com.bravotra.loginandpaylib.config.VipType;
import com.solnero.sensors.SensorsTrackerFactory;
import com.solnero.sensors.bean.HdContextProperties;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentPagerAdapter;

/**
 * @Description: 主界面
 */
@Deprecated
public class MainActivity extends BaseActivity<MainBinding, MainViewModel> implements ViewPager.OnPageChangeListener {
    /**
     * 当前方案倒计时任务
     */
    public PausableTimer countdownTimer;
    /**
     * Time of the last back press in epoch milliseconds; it starts at 0, so the first press always
     * shows the toast because currentTime - 0 exceeds 2000.
     */
    public long lastBackPressTime;
    /**
     * Page order matters: index 0 home, 1 photo format, 2 order, 3 profile. onPageSelected and the
     * AlbumActivity jump to page 1 in onResume both depend on it, and the adapter wraps this same
     * list.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Set when onCreate gets a saved state; it stops the payment screen from reopening after the
     * activity is recreated.
     */
    public boolean restoredFromState = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Tracking errors are caught and printed, so they cannot abort the rest of onCreate.
            SensorsTrackerFactory.getSensorsTracker().trackActivity("SENSORS_CHANNEL", new HdContextProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //检测是否处于后台被杀死的场景
        restoredFromState = savedInstanceState != null;
        fragments.clear();
        fragments.add(new HomeFragment());
        fragments.add(new PhotoFormatFragment());
        fragments.add(new OrderFragment());
        fragments.add(new ProfileFragment());

        // BEHAVIOR_SET_USER_VISIBLE_HINT makes the adapter tell fragments their visibility through
        // setUserVisibleHint instead of capping the lifecycle of hidden pages.
        FragmentListAdapter adapter = new FragmentListAdapter(fragments, getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        // With four pages, a limit of 3 keeps every page alive once created, so switching tabs
        // does not destroy fragment state.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(this);
        // The default is true, so the divider shows while the flag has never been stored.
        if (CacheUtils.getBoolean("DOT_DISCOVERY", true)) {
            binding.divider.setVisibility(View.VISIBLE);
        } else {
            binding.divider.setVisibility(View.GONE);
        }
        // 主页
        binding.layoutOne.setOnClickListener(new HomeTabClickListener(this));
        binding.layoutTwo.setOnClickListener(new DiscoveryTabClickListener(this)); // 照片
        binding.layoutThree.setOnClickListener(new MainTab2ClickListener(this));
        binding.layoutFour.setOnClickListener(new MainTab3ClickListener(this)); // mine
        binding.animationTwo.setOnClickListener(new CameraEntryClickListener(this));
        // This initial tab state matches page 0, which the pager shows first.
        binding.layoutOne.setSelected(true);
        binding.layoutTwo.setSelected(false);
        binding.layoutThree.setSelected(false);
        binding.layoutFour.setSelected(false);
        binding.iconTwo.setImageResource(2131624245);
        binding.iconThree.setImageResource(2131624238);
        binding.iconFour.setImageResource(2131624248);
        binding.iconFive.setImageResource(2131624246);
        // A launch without this extra counts as true, so a plain start still offers the payment
        // screen.
        boolean isShowVipPage = getIntent().getBooleanExtra("isShowVipPage",true);
        int openNewUserVipPageType = -1;
        // pageId stays -1 when absent; openVipPage only treats 0 differently.
        if(getIntent().hasExtra("pageId")){
           openNewUserVipPageType = getIntent().getIntExtra("pageId",-1);
        }
        if (!restoredFromState && isShowVipPage) {
            if(!LoginManager.INSTANCE.hasVipType(VipType.FOREVER)){
                // 打开支付页
                int finalOpenNewUserVipPageType = openNewUserVipPageType;
                // Posted 500 ms later on the calling thread's looper, which is the main thread in
                // onCreate.
                new Handler(Looper.myLooper()).postDelayed(() -> openVipPage(finalOpenNewUserVipPageType), 500);
            }
        }
        // Passing true here is the only place the animation and the two click listeners get set
        // up.
        refreshVipViews(true);
    }

    @Override
    public int getBindingVariable() {
        return 6;
    }

    @Override
    public int getLayoutId() {
        return 2131492920;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animation repeats forever, so it must be cancelled explicitly.
        binding.animationOne.cancelAnimation();
        if (countdownTimer != null) {
            countdownTimer.stop(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a running timer with a live javaTimer is paused; onResume then recomputes the
        // duration anyway.
        if (countdownTimer != null && countdownTimer.javaTimer != null
                && countdownTimer.state == TimerState.START) {
            countdownTimer.cancelTimer();
            countdownTimer.state = TimerState.PAUSE;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An "intent" extra of AlbumActivity switches to page 1. Replacing the intent with an
        // empty one clears the extra, so later resumes don't jump again.
        if (TextUtils.equals(getIntent().getStringExtra("intent"), "AlbumActivity")) {
            binding.viewPager.setCurrentItem(1);
            setIntent(new Intent());
        }

        if (countdownTimer == null) {
            // Counts down the milliseconds left until midnight in 1000 ms ticks, and
            // CountdownFormatter receives the ticks.
            countdownTimer = new PausableTimer(DateFormats.millisUntilTomorrow(), 1000);
            countdownTimer.callback = new CountdownFormatter(this);
            countdownTimer.start();
        }else{
            // Time has passed while paused, so both durationMs and remainingMs are reset to the
            // new value instead of resuming the old remainder. For example, a pause at 18:00 and a
            // resume at 20:00 gives 4 h, not 6 h.
            long millis = DateFormats.millisUntilTomorrow();
            // 先停掉正在运行的计时，再按新的时长重新开始
            if (countdownTimer.javaTimer != null) {
                countdownTimer.cancelTimer();
            }
            countdownTimer.durationMs = millis;
            countdownTimer.remainingMs = millis;
            countdownTimer.state = TimerState.FINISH;
            countdownTimer.start();
        }
        LogHelper.log("onResume");
        refreshVipViews(false);
    }

    public void openVipPage(int openNewUserVipPageType) {
        // Only 0, which comes from pageId, sets a dedicated paySource before the payment screen
        // opens; any other value, including the default -1, just calls setTitle.
        if (openNewUserVipPageType == 0) {
            if (PaymentState.getInstance().setTitle() == null) {
                throw null;
            }
            PaymentState.paySource = "卸载挽留_低至0.1/月";
        } else {
            PaymentState.getInstance().setTitle();
        }
        // Opens the payment activity with request code 17 and the string "main".
        ActivityNavigator.getInstance().startActivityForResultWithString(this, VipPaymentActivity.class, "main", 17);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            binding.layoutOne.setSelected(true);
            binding.layoutTwo.setSelected(false);
            binding.layoutThree.setSelected(false);
            binding.layoutFour.setSelected(false);
            binding.iconTwo.setImageResource(2131624245);
            binding.iconThree.setImageResource(2131624238);
            binding.iconFour.setImageResource(2131624248);
        } else if (position == 1) {
            binding.layoutTwo.setSelected(true);
            binding.layoutOne.setSelected(false);
            binding.layoutThree.setSelected(false);
            binding.layoutFour.setSelected(false);
            binding.iconThree.setImageResource(2131624239);
            binding.iconTwo.setImageResource(2131624244);
            binding.iconFour.setImageResource(2131624248);
        } else if (position == 2) {
            binding.layoutThree.setSelected(true);
            binding.layoutOne.setSelected(false);
            binding.layoutTwo.setSelected(false);
            binding.layoutFour.setSelected(false);
            binding.iconFour.setImageResource(2131624249);
            binding.iconTwo.setImageResource(2131624244);
            binding.iconThree.setImageResource(2131624238);
        } else {
            if (position == 3) {
                binding.layoutFour.setSelected(true);
                binding.layoutThree.setSelected(false);
                binding.layoutOne.setSelected(false);
                binding.layoutTwo.setSelected(false);
                binding.iconFive.setImageResource(2131624247);
                binding.iconTwo.setImageResource(2131624244);
                binding.iconThree.setImageResource(2131624238);
                binding.iconFour.setImageResource(2131624248);
            }
            return;
        }
        // Reached only for positions 0, 1 and 2, so that iconFive goes back to its unselected
        // image.
        binding.iconFive.setImageResource(2131624246);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public final void refreshVipViews(boolean isFirst) {
        LogHelper.log("" + LoginManager.INSTANCE.getUserInfo().getVipType());
        // Set up only once, from onCreate; the onResume calls pass false and skip it.
        if (isFirst) {
           binding.animationOne.setImageAssetsFolder("home_packet/images/");
           binding.animationOne.setAnimation("home_packet/data.json");
           binding.animationOne.setRepeatCount(ValueAnimator.INFINITE);
            // Fades the animation view in from 0 to 1 over 200 ms while the animation starts.
            ObjectAnimator anim = ObjectAnimator.ofFloat(binding.animationOne, "alpha", 0.0f, 1.0f);
            anim.setDuration(200);
            anim.start();
            binding.animationOne.playAnimation();
            binding.iconOne.setOnClickListener(new HideOnClickListener(MainActivity.this));
            binding.layoutFive.setOnClickListener(new VipPaymentClickListener(this));
        }
        // This is re-checked on each resume, so returning from a purchase of the FOREVER type
        // hides the entry.
        if (LoginManager.INSTANCE.hasVipType(VipType.FOREVER)) {
            binding.layoutFive.setVisibility(View.GONE);
        } else {
            binding.layoutFive.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves the activity's fragment list directly, so getCount is the list size (four pages
     * here).
     */
    public class FragmentListAdapter extends FragmentPagerAdapter {
        public List<BaseFragment> fragments;

        /**
         * Creates a new pager adapter with the specified fragment manager, behavior and
         * fragments.
         *
         * @param fragmentManager fragmentManager to be used for the adapter.
         */
        public FragmentListAdapter(List<BaseFragment> fragments, FragmentManager fragmentManager, int behavior) {
            super(fragmentManager, behavior);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Builds a fixed size of 295 x 413 px and 25 x 35 mm, offered with eleven background colour
     * names. The numeric fields set after construction repeat the values in the px and mm strings.
     */
    public static IDSize buildDefaultSize(MainActivity mainActivity) {
        ArrayList<String> list = new ArrayList<>();
        list.add("白");
        list.add("蓝");
        list.add("红");
        list.add("蓝色渐变");
        list.add("红色渐变");
        list.add("灰色渐变");
        list.add("藏青");
        list.add("墨绿");
        list.add("雾霾蓝");
        list.add("香槟色");
        list.add("朱红");
        IDSize idSize = new IDSize(
                list,
                "1",
                "10",
                "px: 295 x 413",
                "",
                "mm: 25 x 35",
                new ArrayList(),
                "一寸",
                "热门尺寸"
        );
        idSize.height = 413;
        idSize.width = 295;
        idSize.heightMm = 35;
        idSize.widthMm = 25;
        return idSize;
    }

    /**
     * All six accessors return the same binding object.
     */
    public static ViewDataBinding getViewBinding1(MainActivity mainActivity) {
        return mainActivity.binding;
    }

    public static ViewDataBinding getViewBinding2(MainActivity mainActivity) {
        return mainActivity.binding;
    }

    public static ViewDataBinding getViewBinding3(MainActivity mainActivity) {
        return mainActivity.binding;
    }

    public static ViewDataBinding getViewBinding4(MainActivity mainActivity) {
        return mainActivity.binding;
    }

    public static ViewDataBinding getViewBinding5(MainActivity mainActivity) {
        return mainActivity.binding;
    }

    public static ViewDataBinding getViewBinding6(MainActivity mainActivity) {
        return mainActivity.binding;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // Example: a press at t=10000 shows the toast and stores the time; a press at t=11500
            // differs by 1500, which is at most 2000, so the home intent is sent.
            if ((currentTime - lastBackPressTime) > 2000) {
                Toast.makeText(this, getString(2131755444), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Launching the home screen leaves this activity in place instead of finishing it.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                startActivity(intent);

            }
            // The back key is consumed, so the default handling that would finish the activity
            // never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.e("lumo", "onNewIntent被调用");
        super.onNewIntent(intent);
        //一定要设置setIntent，否则通过getIntent获取的Intent不是最新的Intent
        setIntent(intent);

    }
}
