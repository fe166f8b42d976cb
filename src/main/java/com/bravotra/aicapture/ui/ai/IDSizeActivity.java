/*
 * Shows a screen for choosing an ID-photo size, with five tabbed pages and an option to enter a
 * custom size. The page fragments and the pager adapter are both created lazily, on first use in
 * onCreate. onCreate wires up the close, search and detail actions and builds five tab titles from
 * the view model. It then attaches the pager to the tab layout by writing the layout's fields
 * directly and inflating one tab view per title. A custom size goes from the dialog to
 * onSizeSelected, which stores the pixel size on EditManager, posts a SizePageState to
 * "ID_SIZE_SELECT_TO_HOME" listeners, and closes the screen.
 */
package com.bravotra.aicapture.ui.ai;

import app.core.lib.common.Settings2;
import app.common.base.core.util.AppUtils;
import app.common.base.core.util.LogHelper;
import app.main.ui.databinding.SlidingTabBinding;
import app.main.core.data.size.SizePageState;
import com.app.core.ui.dialog.SizeInputDialog;
import idphoto.core.app.feature.edit.EditManager;
import app.base.core.ui.actions.OpenSearchAction;
import app.base.core.ui.actions.ShowDetailAction;
import app.base.core.ui.actions.ToolPagerAdapter;
import app.tabs.SlidingTabClickListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.model.order.TabEntity;
import com.bravotra.aicapture.ui.BaseBottomActivity;
import com.bravotra.aicapture.ui.MainFragmentViewModel;
import com.flyco.tablayout.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * 证件照选择尺寸
 */
public final class IDSizeActivity extends BaseBottomActivity<SlidingTabBinding, MainFragmentViewModel> {
   /**
    * Page list produced by IDSizeFragmentFactory; here only its size is read, to set the pager's
    * offscreen limit.
    */
   public final Lazy fragments$delegate;
   /**
    * The adapter needs the activity's fragment manager and lifecycle, so it is built lazily, on
    * the first getValue in onCreate, rather than during construction.
    */
   public final Lazy pagerAdapter$delegate;

   public IDSizeActivity() {
      this.fragments$delegate = LazyKt.lazy(IDSizeFragmentFactory.INSTANCE);
      // Zero-argument function that the lazy delegate invokes at most once to create the adapter.
      final class PagerAdapterFactory extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            FragmentManager fragmentManager = IDSizeActivity.this.getSupportFragmentManager();
            Lifecycle lifecycle = IDSizeActivity.this.getLifecycle();
            return new ToolPagerAdapter(IDSizeActivity.this, fragmentManager, lifecycle);
         }

         public PagerAdapterFactory() {
            super(0);
         }
      }
      this.pagerAdapter$delegate = LazyKt.lazy(new PagerAdapterFactory());
   }

   @SensorsDataInstrumented
   public static final void onCloseClick(IDSizeActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      AppUtils.trackEvent("", "选择尺寸", "", "", "取消选择尺寸");
      activity.finish();
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }

   /**
    * Records the custom-size event and opens the singleton input dialog under tag "dialog". Its
    * listener passes the entered unit, width and height on to onSizeSelected for this activity.
    */
   public static final void showSizeDialog(IDSizeActivity activity) {
      AppUtils.trackEvent("", "选择尺寸", "", "", "自定义尺寸");
      SizeInputDialog dialog = SizeInputDialog.getInstance();
      dialog.sizeListener = (unit, width, height) -> IDSizeActivity.onSizeSelected(activity, unit, width, height);
      activity.showDialogFragment(dialog, "dialog");
   }

   /**
    * Builds display texts in both units from the entered values. For example, unit 0 with 35*45
    * gives "35*45 mm" and "413*531 px" (35*11.811=413.385 and 45*11.811=531.495, each rounded).
    * Unit 1 with 413*531 gives "35*45 mm" (413/11.811≈34.97 and 531/11.811≈44.96, each rounded).
    */
   public static final void onSizeSelected(IDSizeActivity activity, int unit, int width, int height) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // Every custom size gets the same eleven background colour names, passed as the first IDSize
      // argument.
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
      // The reset runs before the custom pixel fields are written, so the values posted below are
      // the ones set in this call.
      EditManager.getInstance().reset();
      String pxText;
      String mmText;
      // unit 0: size entered in millimetres, otherwise in pixels (11.811 px per mm)
      if (unit == 0) {
         StringBuilder mmBuilder = new StringBuilder();
         mmBuilder.append(width);
         mmBuilder.append('*');
         mmBuilder.append(height);
         mmBuilder.append(" mm");
         mmText = mmBuilder.toString();
         float pxWidth = width * 11.811F;
         float pxHeight = height * 11.811F;
         pxText = Math.round(pxWidth) + "*" + Math.round(pxHeight) + " px";
         // EditManager keeps the pixel height in customHeightPx and the width in customWidthPx; the
         // posted state reads both back below.
         EditManager.getInstance().customHeightPx = Math.round(pxHeight);
         EditManager.getInstance().customWidthPx = Math.round(pxWidth);
      } else {
         StringBuilder mmBuilder = new StringBuilder();
         mmBuilder.append(Math.round(width / 11.811F));
         mmBuilder.append('*');
         mmBuilder.append(Math.round(height / 11.811F));
         mmBuilder.append(" mm");
         mmText = mmBuilder.toString();
         pxText = width + "*" + height + " px";
         EditManager.getInstance().customHeightPx = height;
         EditManager.getInstance().customWidthPx = width;
      }

      // The display texts and the label "自定义尺寸" (custom size) go into the new IDSize.
      IDSize size = new IDSize(colors, "0", "5", pxText, "", mmText, new ArrayList(), "自定义尺寸", "");
      // Only one pair of dimension fields is filled in: the mm pair for millimetre input, the
      // pixel pair otherwise. The other pair keeps whatever IDSize sets by default.
      if (unit == 0) {
         size.heightMm = height;
         size.widthMm = width;
      } else {
         size.height = height;
         size.width = width;
      }

      // The state presents the custom size as a single selected item on a one-item page: pageSize
      // 1, pageIndex 0, hasMore false.
      Observable observable = LiveEventBus.get("ID_SIZE_SELECT_TO_HOME", SizePageState.class);
      SizePageState state = new SizePageState();
      LogHelper.log("-------post-----liveData----------");
      state.selected = size;
      state.pageSize = 1;
      state.pageIndex = 0;
      state.hasMore = false;
      state.customHeightPx = EditManager.getInstance().customHeightPx;
      state.customWidthPx = EditManager.getInstance().customWidthPx;
      // The activity finishes right after posting, so the screen closes once the selection has
      // been sent.
      observable.post(state);
      activity.finish();
   }

   @Override
   public int getLayoutId() {
      return 2131492917;
   }

   @Override
   public void onCreate(Bundle bundle) {
      // this.binding and this.viewModel are read only after the superclass onCreate has run.
      super.onCreate(bundle);
      SlidingTabBinding binding = this.binding;
      binding.imageView.setOnClickListener(view -> onCloseClick(this, view));
      RelativeLayout container = binding.container;
      Intrinsics.checkNotNullExpressionValue(container, "relSearch");
      AppUtils.bindAction(container, new OpenSearchAction(this));
      TextView titleText = binding.titleText;
      Intrinsics.checkNotNullExpressionValue(titleText, "tvCutSize");
      AppUtils.bindAction(titleText, new ShowDetailAction(this));
      // Titles are requested for type codes 1 to 5 in the same order the factory creates its
      // MoreSizeFragment pages.
      ArrayList titles = new ArrayList();
      String typeName = this.viewModel.getTypeName(1);
      Intrinsics.checkNotNullExpressionValue(typeName, "viewModel.getTypeName(IDSizeType.HOT)");
      titles.add(typeName);
      typeName = this.viewModel.getTypeName(2);
      Intrinsics.checkNotNullExpressionValue(typeName, "viewModel.getTypeName(IDSizeType.NORMAL)");
      titles.add(typeName);
      typeName = this.viewModel.getTypeName(3);
      Intrinsics.checkNotNullExpressionValue(typeName, "viewModel.getTypeName(IDSizeType.PASSPORT)");
      titles.add(typeName);
      typeName = this.viewModel.getTypeName(4);
      Intrinsics.checkNotNullExpressionValue(typeName, "viewModel.getTypeName(IDSizeType.TEST)");
      titles.add(typeName);
      typeName = this.viewModel.getTypeName(5);
      Intrinsics.checkNotNullExpressionValue(typeName, "viewModel.getTypeName(IDSizeType.OTHER)");
      titles.add(typeName);
      SlidingTabBinding pagerBinding = this.binding;
      SlidingTabLayout tabLayout = pagerBinding.slidingTabLayout;
      ViewPager2 viewPager = pagerBinding.viewPager;
      ArrayList tabEntities = new ArrayList();
      Iterator iterator = titles.iterator();

      while(iterator.hasNext()) {
         tabEntities.add(new TabEntity((String) iterator.next()));
      }

      viewPager.setAdapter((ToolPagerAdapter) this.pagerAdapter$delegate.getValue());
      // The limit equals the fragment count (five), so each page stays retained once it has been
      // created rather than being dropped while swiping.
      viewPager.setOffscreenPageLimit(((List) this.fragments$delegate.getValue()).size());

      // attach the pager and titles to the tab layout and build one tab view per title
      String[] titleArray = (String[]) titles.toArray(new String[0]);
      if (viewPager == null || viewPager.getAdapter() == null) {
         throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
      }
      if (titleArray == null || titleArray.length == 0) {
         throw new IllegalStateException("Titles can not be EMPTY !");
      }
      if (titleArray.length != viewPager.getAdapter().getItemCount()) {
         throw new IllegalStateException("Titles length must be the same as the page count !");
      }
      tabLayout.mViewPager = viewPager;
      // The layout's title list is replaced with a fresh copy on each attach.
      Collections.addAll(tabLayout.mTitles = new ArrayList<>(), titleArray);
      ViewPager2 attachedPager = tabLayout.mViewPager;
      ViewPager2.OnPageChangeCallback pageCallback = tabLayout.mPageChangeCallback;
      // Unregistering before registering ensures the page callback is attached only once, even if
      // this attach runs more than once.
      attachedPager.unregisterOnPageChangeCallback(pageCallback);
      ViewPager2 attachedPager2 = tabLayout.mViewPager;
      ViewPager2.OnPageChangeCallback pageCallback2 = tabLayout.mPageChangeCallback;
      attachedPager2.registerOnPageChangeCallback(pageCallback2);
      // ViewPager2 holds its pages in an internal RecyclerView as its first child; overscroll
      // effects are limited to when the content can scroll.
      View pagerChild = tabLayout.mViewPager.getChildAt(0);
      if (pagerChild instanceof RecyclerView) {
         Log.e("mViewPager", "------>");
         pagerChild.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
      }
      tabLayout.mTabsContainer.removeAllViews();
      ArrayList<String> tabTitles = tabLayout.mTitles;
      // mTitles was assigned just above, so the count comes from the titles (five), not from the
      // adapter.
      tabLayout.mTabCount = tabTitles == null ? Objects.requireNonNull(tabLayout.mViewPager.getAdapter()).getItemCount()
            : tabTitles.size();
      for (int i = 0; i < tabLayout.mTabCount; i++) {
         View tabView = View.inflate(tabLayout.mContext, R.layout.layout_tab, null);
         String title = ((CharSequence) tabLayout.mTitles.get(i)).toString();
         TextView titleView = (TextView) tabView.findViewById(R.id.tv_tab_title);
         if (titleView != null && title != null) {
            titleView.setText(title);
         }
         tabView.setOnClickListener(new SlidingTabClickListener(tabLayout));
         // Tabs share the width equally when mTabSpaceEqual is set and wrap their content
         // otherwise. A positive mTabWidth overrides both with a fixed width, for example 120.7
         // becomes 120 px.
         LinearLayout.LayoutParams params = tabLayout.mTabSpaceEqual ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F)
               : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
         if (tabLayout.mTabWidth > 0.0F) {
            params = new LinearLayout.LayoutParams((int) tabLayout.mTabWidth, LinearLayout.LayoutParams.MATCH_PARENT);
         }
         tabLayout.mTabsContainer.addView(tabView, i, params);
      }
      // Styles are applied only after every tab view has been added, so they reach all of them.
      tabLayout.updateTabStyles();

      pagerBinding.slidingTabLayout.setSnapOnTabClick(true);
      // The flag is set on every creation; the main camera screen resets to the back camera on
      // its next resume and clears it.
      Settings2.enabled = true;
   }
}
