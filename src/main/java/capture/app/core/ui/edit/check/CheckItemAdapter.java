/*
 * Binds CheckableItem rows into the check_box_item layout: each row shows the item's title
 * followed by "..." and a check box that mirrors its checked flag.
 */
package capture.app.core.ui.edit.check;

import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.main.ui.databinding.CheckBoxItemBinding;

import android.annotation.SuppressLint;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.R;

public class CheckItemAdapter extends BaseBindingAdapter {
    @Override
    public int getLayoutId() {
        return R.layout.check_box_item;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewDataBinding binding, Object item, int position) {
        // Both casts assume this adapter only holds CheckableItem objects bound to this layout;
        // any other type throws ClassCastException.
        CheckBoxItemBinding b = (CheckBoxItemBinding) binding;
        CheckableItem checkableItem = (CheckableItem) item;
        b.labelText.setText(checkableItem.title + "...");
        b.checkBox.setChecked(checkableItem.checked);
    }

}
