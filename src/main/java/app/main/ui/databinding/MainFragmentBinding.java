/*
 * Abstract binding for the main fragment layout that keeps final references to a banner, app bar,
 * tab layout, view pager, list, progress bar and header texts, plus a mutable viewModel field. The
 * views arrive through the constructor from a subclass that has already located them. Nothing here
 * reads viewModel or pushes data into the views, so that work belongs to the subclass that
 * implements the ViewDataBinding callbacks.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravotra.aicapture.ui.MainFragmentViewModel;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.to.aboomy.banner.Banner;

public abstract class MainFragmentBinding extends ViewDataBinding {
  /**
   * Public and not final, so it stays null until assigned; nothing in this class guards or watches
   * it.
   */
  public MainFragmentViewModel viewModel;

  public final Banner bannerView;

  public final AppBarLayout appBarLayout;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final LinearLayout containerView;

  /**
   * Typed as plain View, so any widget can fill this slot.
   */
  public final View view;

  public final CommonTabLayout tabLayout;

  public final LinearLayout headerLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView descText;

  public final TextView hintText;

  public final ViewPager viewPager;

  public final ImageView headerView;

  public MainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner bannerView, AppBarLayout appBarLayout, ProgressBar progressBar,
      RecyclerView recyclerView, LinearLayout containerView, View view, CommonTabLayout tabLayout,
      LinearLayout headerLayout, TextView titleText, TextView subtitleText, TextView descText,
      TextView hintText, ViewPager viewPager, ImageView headerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.appBarLayout = appBarLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.containerView = containerView;
    this.view = view;
    this.tabLayout = tabLayout;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descText = descText;
    this.hintText = hintText;
    this.viewPager = viewPager;
    this.headerView = headerView;
  }
}
