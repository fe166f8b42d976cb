/*
 * Binds integer drawable resource ids into a two-image row. The first image is set from the item,
 * and the second image is shown only at positions 0 and 1.
 */
package app.photo.core.ui.size;

import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.main.ui.databinding.TwoImageBinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ImageResourceBinder extends BaseBindingAdapter {
    @Override
    public int getLayoutId() {
        return 2131493013;
    }

    @Override
    public void bindItem(ViewDataBinding viewDataBinding, Object item, int position) {
        TwoImageBinding binding = (TwoImageBinding) viewDataBinding;
        binding.imageTwo.setVisibility(position < 2 ? View.VISIBLE : View.GONE);
        // The item must be an Integer resource id; any other type fails this cast.
        binding.imageOne.setImageResource((Integer) item);
    }
}
