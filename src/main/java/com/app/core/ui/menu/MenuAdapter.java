/*
 * Binds each MenuItem to one row of the item_profile layout, filling the icon from its resource id
 * and the title from its text.
 */
package com.app.core.ui.menu;

import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.main.ui.databinding.AbstractRelativeBinding;

import com.bravotra.aicapture.R;

/**
 * The profile screen's menu: each row shows a MenuItem's icon and title (layout item_profile).
 */
public class MenuAdapter extends BaseBindingAdapter<MenuItem, AbstractRelativeBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.item_profile;
    }

    @Override
    public void bindItem(AbstractRelativeBinding binding, MenuItem item, int position) {
        // iconRes must be a drawable resource id, since setImageResource loads it directly.
        binding.iconImage.setImageResource(item.iconRes);
        binding.titleText.setText(item.title);
    }
}
