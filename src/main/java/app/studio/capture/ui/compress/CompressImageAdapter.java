/*
 * Binds a grid of ConvertImageInfo entries to the item_header layout. A null entry is drawn as a
 * placeholder cell. Any other entry shows a rounded thumbnail, its original size in KB and a
 * delete icon. Tapping the delete icon removes that entry from the adapter's items, reports its
 * bound position through onSelectedCallback and redraws the whole list.
 */
package app.studio.capture.ui.compress;

import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.main.ui.databinding.ItemHeaderBinding;
import com.studio.capture.app.App;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CompressImageAdapter extends BaseBindingAdapter {

	@Override
	public int getLayoutId() {
		return R.layout.item_header;
	}

	/**
	 * Optional listener that receives the bound position of an entry after it is deleted; when it
	 * is null, deletion still works.
	 */
	public Function1<? super Integer, Unit> onSelectedCallback;

	@Override
	public void bindItem(ViewDataBinding viewDataBinding, Object item, int position) {
	    // The casts assume the binding comes from getLayoutId's layout and each item is a
	    // ConvertImageInfo or null; anything else throws ClassCastException.
	    bindItem(
	    (ItemHeaderBinding) viewDataBinding,
	    (ConvertImageInfo) item,
	    position
	    );
	}

	private void bindItem(
	        ItemHeaderBinding viewDataBinding,
	        ConvertImageInfo info,
	        int index) {
	    if (info == null) {
	        viewDataBinding.contentLayout.setVisibility(View.VISIBLE);
	        viewDataBinding.leftIcon.setVisibility(View.INVISIBLE);
	        viewDataBinding.containerFrame.setVisibility(View.INVISIBLE);
	    } else {
	        viewDataBinding.contentLayout.setVisibility(View.GONE);
	        viewDataBinding.leftIcon.setVisibility(View.VISIBLE);
	        viewDataBinding.containerFrame.setVisibility(View.VISIBLE);
	        viewDataBinding.actionText.setText("原图大小:" + info.length + "kb");
	        viewDataBinding.titleText.setVisibility(View.GONE);
	        viewDataBinding.badgeText.setVisibility(View.GONE);
	        viewDataBinding.subtitleText.setVisibility(View.GONE);
	        // 加载缩略图 | Load the thumbnail
	        RequestManager imageRequestBuilder =
	                Glide.with(viewDataBinding.rightIcon);
	        // The corner radius is 5 dp rounded to pixels: at density 3, 3 * 5 + 0.5 = 15.5, which
	        // the int cast truncates to 15.
	        imageRequestBuilder.applyDefaultRequestOptions(new RequestOptions().transform(
	                new CenterCrop(), new RoundedCorners(
	                        (int) (0.5F + App.instance.getResources().getDisplayMetrics().density * 5)
	                )));
	        imageRequestBuilder.load(info.path).into(viewDataBinding.rightIcon);
	        // 点击事件 | Click event
	        viewDataBinding.leftIcon.setOnClickListener(view -> onDeleteClick(info,index,view));
	    }
	}
@SensorsDataInstrumented
private void onDeleteClick(ConvertImageInfo item,  int position, View view) {
        // Removes by object, not by index, which matches the same instance since ConvertImageInfo
        // does not override equals. notifyDataSetChanged then rebinds every cell, so each click
        // listener captures a fresh position.
        items.remove(item);
        if (onSelectedCallback != null) {
            onSelectedCallback.invoke(position);
        }
        notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    
}
