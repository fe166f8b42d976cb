/*
 * Binds IDSize items into the size row layout. It sets the size on the binding and marks the first
 * two rows selected only when showRemarks is on. It hides the remark view when the size's format
 * string is blank.
 */
package app.photo.core.ui.size;

import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.main.ui.databinding.IdSizeItemBinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.model.idsize.IDSize;

public final class IdSizeRemarkBinder extends BaseBindingAdapter {

    /**
     * Off by default; the no-argument constructor leaves it false.
     */
    public boolean showRemarks = false;

    public IdSizeRemarkBinder() {
    }

    public IdSizeRemarkBinder(boolean showRemarks) {
        super();
        this.showRemarks = showRemarks;
    }

    @Override
    public int getLayoutId() {
        return 2131493031;
    }

    @Override
    public void bindItem(ViewDataBinding binding,
                         Object item,
                         int position) {
        IdSizeItemBinding viewDataBinding = (IdSizeItemBinding) binding;
        IDSize idSize = (IDSize) item;
        viewDataBinding.setIdSize(idSize);
        // With showRemarks true, positions 0 and 1 are selected and position 2 onwards is not;
        // with it false, no row is selected.
        boolean isSelected = position < 2 && showRemarks;
        viewDataBinding.setSelected(isSelected);
        TextView remarkView = viewDataBinding.unitView;
        // format must not be null, because it is trimmed below; whitespace-only text counts as
        // blank.
        String remarks = idSize.format;
        // hide the remark view when the remarks are blank
        remarkView.setVisibility(TextUtils.equals(remarks.trim(), "") ? View.GONE : View.VISIBLE);
    }
}
