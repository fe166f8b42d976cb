/*
 * Home screen fragment that offers ID-photo size choices, a compress-photo entry, a VIP entry and
 * a promotional banner, and routes each choice to editing or another screen. Size taps from the
 * two header texts and the hot-size grid all go through viewModel.getSizeByTab, and the resulting
 * size comes back through the mMarryIDSize observer, which resets EditManager and calls takePhoto.
 * Custom sizes skip the view model: onCustomSizeInput builds an IDSize itself, stores it on the
 * EditManager singleton and calls takePhoto directly. A tab bar and a view pager show four
 * MoreSizeFragment pages, and TabSelectListener moves the pager when a tab is picked. Most click
 * handlers first pass PayUtils.isClickAllowed and report the click through PayUtils.trackClick.
 */
package app.photo.core.ui.size;

import app.core.lib.common.ui.BaseFragment;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.PayUtils;
import app.photo.core.util.CameraHelper;
import app.common.base.core.util.AppUtils2;
import app.util.text.TextHelper;
import app.photo.core.util.LoginManager;
import photo.app.common.tracking.cashier.PaymentState;
import app.main.ui.databinding.MainFragmentBinding;
import com.app.core.ui.dialog.SizeInputDialog;
import idphoto.core.app.feature.edit.EditManager;
import lib.core.album.common.picker.MediaPicker;

import kotlin.jvm.functions.Function2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.model.order.TabEntity;
import com.bravotra.aicapture.ui.MainFragmentViewModel;
import com.bravotra.aicapture.ui.camera.CameraActivity;
import com.bravotra.aicapture.ui.compress.CompressActivity;
import com.bravotra.aicapture.ui.format.FormatConvertActivity;
import com.bravotra.aicapture.ui.search.SearchActivity;
import com.app.core.ui.dialog.BannerFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;
import com.bravotra.loginandpaylib.config.VipType;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页界面
 */
@Deprecated
public class HomeFragment extends BaseFragment<MainFragmentBinding, MainFragmentViewModel> {

    /**
     * The VIP check reads LoginManager rather than the passed userInfo, which only gates the
     * update: a null user leaves the icon as it is.
     */
    public void updateVipVisibility(UserInfo userInfo){
        if (userInfo != null) {
            binding.headerView.setVisibility(LoginManager.instance.isVip()? View.GONE:View.VISIBLE);
        }
    }
    @Override
    public int getLayoutId() {
        return 2131492993;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Search opens only when the click guard allows it, but the SensorsData view-click report
        // runs either way.
        binding.headerLayout.setOnClickListener(v -> {
            if (PayUtils.isClickAllowed()){
                // 跳转到搜索界面
                ActivityNavigator.getInstance().startActivity(getActivity(), SearchActivity.class);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.headerView.setOnClickListener(this::onVipClick);
        // The title text requests the 大一寸 size and the subtitle text requests 三寸, both through
        // getSizeByTab.
        binding.titleText.setOnClickListener(this::onOneInchClick);
        binding.subtitleText.setOnClickListener(this::onThreeInchClick);
        // Compress-photo entry: only after the click guard passes does it report the click and
        // start the gallery permission check.
        binding.descText.setOnClickListener(v -> {
            // 压缩照片：选择图片
            if (PayUtils.isClickAllowed()){
                PayUtils.trackClick("", "首页", "", "", "压缩照片");
                checkGalleryPermission();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.hintText.setOnClickListener(this::onCustomSizeClick);

        // 热门规格列表
        List<Integer> images = new ArrayList<>();
        // The order of these four images fixes grid positions 0-3, which onSizeTabClick maps to
        // 一寸, 二寸, 五寸 and 小二寸, so reordering them changes which size each image opens.
        images.add(2131624101);
        images.add(2131624102);
        images.add(2131624103);
        images.add(2131624104);
        // Two columns, so the four images form two rows.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        // 创建适配器并设置数据
        ImageResourceBinder adapter = new ImageResourceBinder();
        adapter.items.clear();
        adapter.items.addAll(images);
        adapter.notifyDataSetChanged();
        // 设置适配器
        binding.recyclerView.setAdapter(adapter);
        // The adapter position is passed as the type argument of onSizeTabClick, so only positions
        // 0-3 lead to a size request.
        adapter.onItemClickListener = (position, item, itemView) -> onSizeTabClick(position, (Integer) item, itemView);

        // Pages and titles are built from the same type codes 2-5 in the same order, so page i and
        // title i always describe the same type.
        List<Fragment> list = new ArrayList<>();
        list.add(MoreSizeFragment.newInstance(2));
        list.add(MoreSizeFragment.newInstance(3));
        list.add(MoreSizeFragment.newInstance(4));
        list.add(MoreSizeFragment.newInstance(5));
        List<String>titles=new ArrayList<>();
        titles.add(viewModel.getTypeName(2));
        titles.add(viewModel.getTypeName(3));
        titles.add(viewModel.getTypeName(4));
        titles.add(viewModel.getTypeName(5));
        // Behavior 0 is the FragmentPagerAdapter mode in which pages are told about visibility
        // through setUserVisibleHint.
        TabPagerAdapter pagerAdapter=new TabPagerAdapter(getChildFragmentManager(),0,list,titles);
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all four pages alive, so switching tabs does not
        // recreate them.
        binding.viewPager.setOffscreenPageLimit(list.size());
        binding.viewPager.addOnPageChangeListener(new HomePageChangeListener(this));

        // Tab entries come from the same titles list, so tab labels match the pager's page titles
        // index for index.
        ArrayList<CustomTabEntity> entities=new ArrayList<>();
        for (String title : titles){
            entities.add(new TabEntity(title));
        }
        binding.tabLayout.setTabData(entities);
        binding.tabLayout.setOnTabSelectListener(new TabSelectListener(this));
        // 订阅规格变化
        viewModel.mMarryIDSize.observe(getViewLifecycleOwner(), idSize -> {
            // 重置编辑管理器状态
            EditManager.getInstance().reset();
            // 根据规格进行后续处理
            takePhoto(idSize);
        });

        // Re-evaluates the VIP icon whenever the login user changes while the view exists.
        LoginManager.instance.getUserLiveData().observe(getViewLifecycleOwner(),this::updateVipVisibility);
        // 设置Banner
        setupBanner();
        // 加载会员图标
        Glide.with(requireContext())
                .load(2131231166)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(binding.headerView);
    }

    /**
     * Returns the same binding as getBindingForListener, typed as ViewDataBinding, so callers must
     * cast it.
     */
    public static ViewDataBinding getBindingForPageListener(HomeFragment host) {
        return host.binding;
    }

    /**
     * Lets TabSelectListener, which is a separate class, reach the binding; that caller casts it
     * to MainFragmentBinding.
     */
    public static ViewDataBinding getBindingForListener(HomeFragment host) {
        return host.binding;
    }

    /** Fragment适配器 */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Pages and titles are indexed in parallel; getCount looks only at fragments, so titles
         * must have at least as many entries or getPageTitle will fail.
         */
        public final List<Fragment> fragments;
        public final List<String> titles;
        /**
         * Keeps the caller's lists themselves rather than copies.
         */
        public TabPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments,List<String> titles) {
            super(fm, behavior);
            this.fragments=fragments;
            this.titles=titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    // 处理Banner点击事件的方法
    @SensorsDataInstrumented
    public void onBannerClick(int position, View view) {
        // 根据不同位置执行不同操作
        String bannerPosition = "banner" + (position + 1);
        // The tracking label is 1-based: position 0 is reported as banner1.
        PayUtils.trackClick("", "运营活动", "", "", bannerPosition);
        Class<? extends Activity> targetActivity;
        // Positions 0 and 1 both open VIP payment after recording the banner label and the home
        // page in PaymentState; position 2 shows the tutorial dialog; any other position is only
        // reported.
        switch (position) {
            case 0:
            case 1:
                    // 跳转到VIP界面
                    PaymentState.name = bannerPosition;
                    PaymentState.subItem = "首页";
                    targetActivity = VipPaymentActivity.class;
                    ActivityNavigator.getInstance().startActivity(getActivity(), targetActivity);
                    break;
            case 2:
            // 跳转到教程界面
                new BannerFragment().show(getChildFragmentManager(), "tutorial");
                break;
            default:
                // 其他位置的点击事件处理
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Both header shortcuts pass 2 as the second argument, the same value the grid path uses.
     */
    @SensorsDataInstrumented
    public void onThreeInchClick(View v) {
        if (PayUtils.isClickAllowed()){
            String name = "三寸";
            PayUtils.trackClick("", "首页", "热门", "规格", name);
            viewModel.getSizeByTab(name, 2);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public void onOneInchClick(View v) {
        if (PayUtils.isClickAllowed()){
            String name = "大一寸";
            PayUtils.trackClick("", "首页", "热门", "规格", name);
            viewModel.getSizeByTab(name, 2);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 处理RecyclerView成员项点击事件的方法
    public void onSizeTabClick(int type, Integer id, View view) {

        // The size is left unassigned only on the default branch, which returns early, so
        // getSizeByTab always receives one of the four names. For example, tapping the third grid
        // image (position 2) reports and requests 五寸.
        String size;
        if (PayUtils.isClickAllowed()){
            switch (type) {
                case 0:
                    size = "一寸";
                    PayUtils.trackClick("", "首页", "热门", "规格", size);
                    break;
                case 1:
                    size = "二寸";
                    PayUtils.trackClick("", "首页", "热门", "规格", size);
                    break;
                case 2:
                    size = "五寸";
                    PayUtils.trackClick("", "首页", "热门", "规格", size);
                    break;
                case 3:
                    size = "小二寸";
                    PayUtils.trackClick("", "首页", "热门", "规格", size);
                    break;
                default:
                    return;
            }
            viewModel.getSizeByTab(size, 2);
        }
    }


    // 自定义尺寸点击事件
    @SensorsDataInstrumented
    public void onCustomSizeClick(View v) {
        // Registers onCustomSizeInput as the dialog's callback before showing it; the cast assumes
        // the host activity is a BaseActivity.
        if (PayUtils.isClickAllowed()){
            // 上报
            PayUtils.trackClick("", "首页", "热门", "规格", "自定义尺寸");
            // 显示
            BaseActivity activity = (BaseActivity) getActivity();
            SizeInputDialog inputDialog = SizeInputDialog.getInstance();
            inputDialog.sizeListener = this::onCustomSizeInput;
            activity.showDialogFragment(inputDialog, "dialog");
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Acts only when CameraHelper allows the camera: it stores the size in EditManager with tab 1
     * and position 0, then opens the camera screen; otherwise the selection is dropped.
     */
    @Override
    public void onSizeSelected(IDSize idSize) {

        if (CameraHelper.canOpenCamera()) {
            // 设置编辑管理器中的规格字典和模板类型
            EditManager.getInstance().idSize = idSize;
            EditManager.getInstance().sizeTab = 1;
            EditManager.getInstance().sizePosition = 0;
            // 启动相机界面
            ActivityNavigator.getInstance().startActivity(getActivity(), CameraActivity.class);
        }

    }

    /**
     * Chooses banner pages by membership: users without the FOREVER VIP type get three pages
     * handled by onBannerClick, while FOREVER members get one page (the same image as the other
     * branch's third page) that reports banner3 and opens the tutorial. It runs from onViewCreated
     * and again on each resume, so the page set follows the current membership.
     */
    public final void setupBanner() {

        if (!LoginManager.instance.hasVipType(VipType.FOREVER)) {
            List<? super Integer> resImg = new ArrayList<>();
            resImg.add(2131623944);
            resImg.add(2131623945);
            resImg.add(2131623946);
            // Builds one ImageView per page; each click handler captures that page's position.
            binding.bannerView.holderCreator = (context, position, item) -> {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> onBannerClick(position, v));
                Glide.with(imageView).load(item).into(imageView);
                return imageView;
            };
            binding.bannerView.setPages(resImg);
        } else {
                List<? super Integer> resImg2 = new ArrayList<>();
                resImg2.add(2131623946);
                binding.bannerView.holderCreator = (context, position, item) -> {
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // 唯一一张Banner跳转到教程界面
                    imageView.setOnClickListener(v -> {
                        PayUtils.trackClick("", "运营活动", "", "", "banner3");
                        // With a single page, position 0 is the only case, and the click is
                        // reported whether or not the dialog opens.
                        if (position == 0) {
                            new BannerFragment().show(getChildFragmentManager(), "tutorial");
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    Glide.with(imageView).load(item).into(imageView);
                    return imageView;
                };
                binding.bannerView.setPages(resImg2);
        }

    }

    // 自定义尺寸输入完成：unit为0时按毫米输入，否则按像素输入
    public void onCustomSizeInput(int unit, int width, int height) {
        // Eleven colour names handed to the custom IDSize as its first argument.
        ArrayList<String> colors = new ArrayList<>();
        colors.add("白");
        colors.add("蓝");
        colors.add("红");
        colors.add("蓝色渐变");
        colors.add("红色渐变");
        colors.add("灰色渐变");
        colors.add("藏青");
        colors.add("墨绿");
        colors.add("雾霾蓝");
        colors.add("香槟色");
        colors.add("朱红");
        // Resetting first means the custom pixel size and idSize written below are what
        // EditManager holds when takePhoto runs.
        EditManager.getInstance().reset();
        String pxText;
        String mmText;
        // Millimetre input: 35*45 mm gives 35*11.811=413.385, rounded to 413, and
        // 45*11.811=531.495, rounded to 531, so pxText is "413*531 px" and those rounded values
        // become the custom pixel size.
        if (unit == 0) {
            mmText = width + "*" + height + " mm";
            float widthPx = width * 11.811F;
            float heightPx = height * 11.811F;
            pxText = Math.round(widthPx) + "*" + Math.round(heightPx) + " px";
            EditManager.getInstance().customHeightPx = Math.round(heightPx);
            EditManager.getInstance().customWidthPx = Math.round(widthPx);
        } else {
            // Pixel input runs the factor the other way: 413*531 px gives 413/11.811≈34.97 and
            // 531/11.811≈44.96, shown as "35*45 mm", while the pixels are stored unchanged.
            mmText = Math.round(width / 11.811F) + "*" + Math.round(height / 11.811F) + " mm";
            pxText = width + "*" + height + " px";
            EditManager.getInstance().customHeightPx = height;
            EditManager.getInstance().customWidthPx = width;
        }
        IDSize idSize = new IDSize(colors, "0", "5", pxText, "", mmText, new ArrayList<>(), "自定义尺寸", "");
        // Only the dimensions in the unit the user typed are set on idSize, millimetre fields for
        // unit 0 and pixel fields otherwise; the other unit exists only in the display text.
        if (unit == 0) {
            idSize.heightMm = height;
            idSize.widthMm = width;
        } else {
            idSize.height = height;
            idSize.width = width;
        }
        // Stores the size and calls takePhoto directly, bypassing the mMarryIDSize observer and
        // its second EditManager reset.
        EditManager.getInstance().idSize = idSize;
        takePhoto(idSize);
    }


    /**
     * Records the VIP icon and home page as the payment source in PaymentState, then opens VIP
     * payment for a result with "main" and request code 17.
     */
    @SensorsDataInstrumented
    public void onVipClick(View v) {
        if (PayUtils.isClickAllowed()){
            // 跳转到会员界面
                PaymentState.name = "首页_icon_VIP图标";
                PaymentState.subItem = "首页";
                ActivityNavigator.getInstance().startActivityForResult(getActivity(), VipPaymentActivity.class, "main", 17);


        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Re-reads VIP state on every resume, apart from the user LiveData, and rebuilds the banner
     * pages for the current membership.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.headerView.setVisibility(LoginManager.instance.isVip()? View.GONE:View.VISIBLE);
        // 设置Banner
        setupBanner();
    }

    @Override
    public void onDestroy() {
        // Removes the banner's pending task so it cannot run after the fragment is destroyed; the
        // null checks cover a binding that was never set.
        if (binding != null && binding.bannerView != null) {
            binding.bannerView.removeCallbacks(binding.bannerView.task);
        }
        super.onDestroy();
    }


    @Override
    public void pickImageFromGallery() {
        // Opens the media picker; a non-empty list of picked paths opens the compress screen with
        // those paths under "checkList", while a null or empty result only shows a failure toast.
        MediaPicker.instance.launch(9, requireActivity(),new ArrayList<>(), 1, true, false, null, null, 0, new Function2() {
            @Override
            public Object invoke(Object activity, Object result) {
                // The unchecked cast assumes the picker returns an ArrayList of String paths.
                ArrayList<String> strings = (ArrayList<String>) result;
                if (strings != null && strings.size() != 0) {
                    PayUtils.trackClick("", "压缩证件照", "", "", "导入");
                    Intent intent = new Intent(getActivity(), CompressActivity.class);
                    intent.putStringArrayListExtra("checkList", strings);
                    startActivity(intent);
                } else {
                    PayUtils.showToast("选择图片失败");
                }
                return null;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with non-null data is handled: the Uri becomes a file path, an empty
        // path shows a failure toast, an existing file opens format conversion, and a missing file
        // shows a damaged-photo toast.
        if (data != null) {
            if (requestCode == 100) {
                Uri uri = data.getData();
                String path = AppUtils2.getPath(getActivity(), uri);
                if (TextUtils.isEmpty(path)) {
                    PayUtils.showToast("选择图片失败");
                }else {
                    if(TextHelper.fileExists(path)){
                        ActivityNavigator.getInstance().startActivityWithPath(getActivity(), FormatConvertActivity.class, path);
                    }else {
                        PayUtils.showToast("照片已损坏");
                    }
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports a home page view each time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            PayUtils.trackPageView("首页", "");
        }
    }
}
