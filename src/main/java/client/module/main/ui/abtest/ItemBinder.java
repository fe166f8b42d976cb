/*
 * Binds list items to the two_text layout: each item is cast to StringPair, with its first value
 * shown as the title and its second as the subtitle.
 */
package client.module.main.ui.abtest;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.R;

import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.main.ui.databinding.TwoTextBinding;

public class ItemBinder extends BaseBindingAdapter {
	@Override
	public int getLayoutId() {
		return R.layout.two_text;
	}

	@Override
	public void bindItem(ViewDataBinding binding, Object item, int position) {
		TwoTextBinding views= (TwoTextBinding) binding;
		StringPair stringPair= (StringPair) item;
		// "%s" turns a null value into the text "null" rather than failing.
		views.titleText.setText(String.format("%s",stringPair.first));
		views.subtitle.setText(String.format("%s",stringPair.second));
	}
}
