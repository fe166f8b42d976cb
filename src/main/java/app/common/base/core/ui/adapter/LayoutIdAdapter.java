/*
 * Adapter variant that picks the row layout from the view type: createBinding inflates
 * getLayoutId(viewType), so the no-argument getLayoutId returning 0 is never used for inflation
 * here.
 */
package app.common.base.core.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutIdAdapter<T> extends BaseBindingAdapter<T, ViewDataBinding> {

    @Override
    public int getLayoutId() {
        return 0;
    }

    public abstract int getLayoutId(int viewType);

    @Override
    public ViewDataBinding createBinding(ViewGroup parent, int viewType) {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(viewType), parent, false);
    }

}
