/*
 * Shows IDSize entries as rows and highlights the chosen one. selectedTab and selectedPosition
 * record where the chosen size lives, and currentTab is the tab whose list is showing. A row is
 * highlighted only when those two tabs match and its position equals selectedPosition. selectTab
 * asks the owning fragment's view model to load a tab's list.
 */
package capture.app.core.ui.edit.size;

import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.main.ui.databinding.ItemPreviewBinding;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.model.idsize.IDSize;

public class SizeAdapter extends BaseBindingAdapter {
    public final Context context;
    public final SizeAdapterCallback callback;
    public int selectedTab = 1;
    public int currentTab = 1;
    public interface SizeAdapterCallback {
    }
    /**
     * -1 means no row is selected, since row positions start at 0.
     */
    public int selectedPosition = -1;

    public SizeAdapter(Context context, SizeAdapterCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_preview;
    }

    @Override
    public void bindItem(ViewDataBinding binding, Object item, int position) {
        ItemPreviewBinding b = (ItemPreviewBinding) binding;
        IDSize bean = (IDSize) item;
        // Example: with selectedTab 2, currentTab 3 and selectedPosition 0, row 0 of tab 3 is not
        // highlighted even though the positions match.
        if (selectedTab == currentTab) {
            b.layoutRoot.setSelected(selectedPosition == position);
        } else {
            b.layoutRoot.setSelected(false);
        }
        b.textSecond.setText(bean.id);
        b.textFirst.setText(bean.unit);
        b.textThird.setText(bean.format);

        // format must not be null here; an empty or whitespace-only format hides the third line.
        if (bean.format.trim().equals("")) {
            b.textThird.setVisibility(View.GONE);
        } else {
            b.textThird.setVisibility(View.VISIBLE);
        }
        b.layoutRoot.setTag(position);
        b.layoutRoot.setOnClickListener(new SizeClickListener(this, bean, position));
    }

    /**
     * Only currentTab changes here, so the stored selection stays highlighted on its own tab
     * alone. The callback must be a SizeAdapterCallbackImpl.
     */
    public void selectTab(int tab) {
        currentTab = tab;
        if (null != callback) {
            // Tab 1 shows the popular sizes, the other tabs are loaded by their number
            if (tab == 1) {
                ((SizeAdapterCallbackImpl)callback).fragment.viewModel.getHotSize();
            } else {
                ((SizeAdapterCallbackImpl)callback).fragment.viewModel.getSizeByTab(tab);
            }

        }
    }

}
