/*
 * Binds each string item of a data-binding list adapter into the title text of a TitleBinding row;
 * a failure while setting the text is logged and otherwise ignored.
 */
package app.photo.core.ui.search;

import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.main.ui.databinding.TitleBinding;

import android.util.Log;

import androidx.databinding.ViewDataBinding;

public class AltSizeTextBinder extends BaseBindingAdapter {

    @Override
    public void bindItem(ViewDataBinding viewDataBinding, Object data, int position) {
        // Both casts run outside the try, so a binding of another type or a non-string item throws
        // ClassCastException to the caller.
        TitleBinding binding = (TitleBinding) viewDataBinding;
        String item = (String)data;
        try {
            binding.titleText.setText(item);
        } catch (Exception e) {
            Log.e("jdoe", "");
        }
    }

    @Override
    public int getLayoutId() {
        return 2131493010;
    }
}
