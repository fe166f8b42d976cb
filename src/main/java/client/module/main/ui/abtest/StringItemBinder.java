package client.module.main.ui.abtest;

import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.main.ui.databinding.ImageOnlyBinding;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.databinding.ViewDataBinding;

public class StringItemBinder extends BaseBindingAdapter {

    public StringItemBinder(Context context) {
    }

    @Override
    public int getLayoutId() {
        // Layout resource id is a generated constant and must match the ImageOnlyBinding layout.
        return 2131493005;
    }

    @Override
    public void bindItem(ViewDataBinding binding, Object item, int position) {
        ImageOnlyBinding binding1 = (ImageOnlyBinding) binding;
        // Items must be Strings; other types throw ClassCastException.
        String item1 = (String) item;
        AppCompatDelegateImpl.ndLWbLU_2.ffFOtKM(binding1.image, item1);
    }
}
