/*
 * A dialog fragment that fills its banner with three tutorial images and closes when its image
 * view is tapped. onViewCreated builds the page list, sets a holder creator that makes one
 * ImageView per page and loads its resource id, then hands the pages to the banner.
 */
package com.app.core.ui.dialog;

import app.core.lib.common.ui.BaseDialogFragment;
import app.main.ui.databinding.BannerBinding;
import app.image.loader.ImageLoader;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.EmptyBaseViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.aboomy.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo-taking tutorial: a banner of the three tutorial pictures, closed by its close image.
 */
public class BannerFragment extends BaseDialogFragment<BannerBinding, EmptyBaseViewModel> {

    @Override
    public int getLayoutId() {
        return 2131492987;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<Integer> pages = new ArrayList<>();
        pages.add(R.mipmap.icon_tutorial_first);
        pages.add(R.mipmap.icon_tutorial_second);
        pages.add(R.mipmap.icon_tutorial_three);
        Banner banner = binding.bannerView;
        // Each page gets a new ImageView; FIT_CENTER shows the whole picture without cropping, and
        // itemData is the resource id from pages.
        banner.holderCreator = (context, position, itemData) -> {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.with(image).asDrawable().load(itemData).into(image);
            return image;
        };
        banner.setIndicator(binding.indicatorView, false);
        banner.setPages(pages);
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses first, then reports the click to the analytics tracker.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
