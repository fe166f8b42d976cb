/*
 * Binds list rows whose items are Strings. Each item is handed to ImageLoader, which loads it into
 * the row's image view.
 */
package client.module.main.ui.abtest;

import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.main.ui.databinding.ImageOnlyBinding;
import app.image.loader.ImageLoader;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

public class StringItemBinder extends BaseBindingAdapter {

    public StringItemBinder(Context context) {
    }

    @Override
    public int getLayoutId() {
        // This is the layout resource for every row. bindItem casts the row binding to
        // ImageOnlyBinding, so the layout and that cast must stay in step.
        return 2131493005;
    }

    @Override
    public void bindItem(ViewDataBinding binding, Object item, int position) {
        ImageOnlyBinding binding1 = (ImageOnlyBinding) binding;
        String item1 = (String) item;
        ImageLoader.with(binding1.image).load(item1).into(binding1.image);
    }
}
