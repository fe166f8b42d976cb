/*
 * A dialog fragment that shows three sample images in a swipeable banner, with a dot indicator and
 * a caption that follows the current page. onViewCreated loads the caption strings from a resource
 * array and sets the first caption directly. It then gives the Banner an image-holder factory, an
 * indicator and a page listener, and only after that passes in the image list. The page listener
 * copies titles[position] into the title text, and tapping the image view dismisses the dialog.
 * bindingOf hands the fragment's binding to code outside the class.
 */
package com.app.core.ui.dialog;

import app.core.lib.common.ui.BaseDialogFragment;
import app.main.ui.databinding.BannerBinding;
import app.image.loader.ImageLoader;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.EmptyBaseViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class BaseBinding3 extends BaseDialogFragment<BannerBinding, EmptyBaseViewModel> {
    public static ViewDataBinding bindingOf(BaseBinding3 dialog) {
        return dialog.binding;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ai_draw_result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // titles is indexed by page position, so it needs at least as many entries as data has
        // images (three); a shorter array makes titles[position] throw
        // ArrayIndexOutOfBoundsException.
        String[] titles=getResources().getStringArray(R.array.ai_draw_tips);
        List<Integer> data = new ArrayList<>();
        data.add(R.mipmap.ai_draw_sample1);
        data.add(R.mipmap.ai_draw_sample2);
        data.add(R.mipmap.ai_draw_sample3);
        Banner banner=binding.bannerView;
        // The caption for page 0 is set here directly rather than left to the page listener.
        binding.titleText.setText(titles[0]);
        // Builds a new ImageView for each page, where itemData is one of the mipmap resource ids
        // in data; FIT_CENTER keeps each whole sample visible inside the banner.
        banner.holderCreator = (context, position, itemData) -> {
            ImageView mImage = new ImageView(context);
            mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.with(mImage).asDrawable().load(itemData).into(mImage);
            return mImage;
        };
        //初始化点点指示器
        IndicatorView indicator = binding.indicatorView;
        indicator.indicatorStyle = 0;
        // The spacing is 10 dp, converted to pixels by dip2px.
        indicator.indicatorSpacing = indicator.dip2px(10.0F);
        indicator.unColor = getResources().getColor(R.color.gray66);
        // The selected dot uses a literal colour, while unselected dots use the gray66 resource.
        indicator.selectedColor = Color.parseColor("#d8366e");
        banner.setIndicator(indicator, false);
        banner.outerPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the caption in step with the page, e.g. swiping to position 2 shows
                // titles[2].
                binding.titleText.setText(titles[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // The page list is handed over last, after holderCreator and outerPageChangeListener are
        // set, so building the pages can use both.
        banner.setPages(data);
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
