/*
 * Shows the user's orders by placing an OrderFragment into the container of frame_layout, under a
 * title bar with the my_order title and a back icon.
 */
package com.bravotra.aicapture.ui.order;

import app.core.lib.common.ui.TitleHolder;
import app.main.ui.databinding.FrameLayoutBinding;
import app.photo.core.ui.order.OrderFragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.base.ui.EmptyBaseViewModel;

public final class MyOrderActivity extends BaseActivity<FrameLayoutBinding, EmptyBaseViewModel> {
    @Override
    public TitleHolder getTitleBarConfig() {
        TitleHolder config = new TitleHolder();
        config.title = getString(R.string.my_order);
        config.navigationIcon = R.mipmap.ic_back;
        return config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every creation, including when savedInstanceState is non-null, so a fresh
        // OrderFragment replaces whatever the container holds.
        OrderFragment fragment = new OrderFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain the R.id.container view that onCreate replaces into.
        return R.layout.frame_layout;
    }
}
