/*
 * Binds each string item into the text view of a TextOnlyBinding row for a data-binding list
 * adapter, in the same way as AltSizeTextBinder but with a different row binding.
 */
package app.photo.core.ui.search;

import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.main.ui.databinding.TextOnlyBinding;

import android.util.Log;

import androidx.databinding.ViewDataBinding;

public class SizeTextBinder extends BaseBindingAdapter {

    @Override
    public void bindItem(ViewDataBinding viewDataBinding, Object data, int position) {
        // The casts sit outside the try, so a wrong binding or a non-string item throws; only a
        // failure in setText is caught and logged.
        TextOnlyBinding binding = (TextOnlyBinding) viewDataBinding;
        String item = (String)data;
        try {
            binding.text.setText(item);
        } catch (Exception e) {
            Log.e("jdoe", "");
        }
    }

    @Override
    public int getLayoutId() {
        return 2131493011;
    }
}
