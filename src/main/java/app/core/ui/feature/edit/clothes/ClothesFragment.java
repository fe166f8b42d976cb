/*
 * Hosts two horizontal clothing lists, man and women, taken from the shared edit manager, with a
 * tab layout switching between them. A row click goes through ItemClickListener to onManItemClick
 * or onWomenItemClick. These pass the chosen item to itemCallback and then uncheck the other list.
 * When the page becomes visible after its view exists, the adapters are rebuilt and the checked
 * item is restored by matching item names against cropPath. clear() undoes a chosen background and
 * unchecks both lists.
 */
package app.core.ui.feature.edit.clothes;

import app.core.lib.common.ui.BaseFragment;
import app.common.base.core.util.AppUtils2;
import app.main.ui.databinding.DressingBinding3;
import idphoto.core.app.feature.edit.ClothesSelectCallback;
import idphoto.core.app.feature.edit.EditManager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.model.http.bean.ClothesBean;
import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.bravotra.aicapture.ui.edit.dressing.DressingViewModel;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class ClothesFragment extends BaseFragment<DressingBinding3, DressingViewModel>
        implements Resettable {

    /**
     * Must be assigned before any row click; clear() also casts it to ClothesSelectCallback to
     * reach the activity.
     */
    public SelectionCallback itemCallback;
    public ClothesAdapter manAdapter;
    public ClothesAdapter womenAdapter;
    /**
     * Set in onViewCreated and reset in onDestroyView, so setUserVisibleHint touches binding only
     * while a view exists.
     */
    public boolean viewCreated = false;

    /**
     * Both accessors return the same binding; TabChangeListener uses them to reach listView.
     */
    public static ViewDataBinding getManBinding(ClothesFragment fragment) {
        return fragment.binding;
    }

    public static ViewDataBinding getBindingForTab(ClothesFragment fragment) {
        return fragment.binding;
    }
    
    public void onManItemClick(int position) {
        // When AppUtils2.canClick returns false, the tap is dropped before any state changes.
        if (!AppUtils2.canClick()) return;
        // 调用接口更新changeList
        itemCallback.onClothesSelected(
                binding.containerLayout,
                manAdapter,
                manAdapter.items.get(position),
                position
        );
        // 同步更新另一个 RecyclerView
        if (womenAdapter.checkedPosition != -1) {
            // Runs only when the women list held a selection: the container is deselected and
            // every women row is unchecked.
            binding.containerLayout.setSelected(false);
            womenAdapter.setCheckedPosition(-1);
        }
    }

    public void onWomenItemClick(int position) {
        if (!AppUtils2.canClick()) return;
        itemCallback.onClothesSelected(
                binding.containerLayout,
                womenAdapter,
                womenAdapter.items.get(position),
                position
        );
        // Unlike the man path, this branch leaves containerLayout's selected state unchanged.
        if (manAdapter.checkedPosition != -1) {
            manAdapter.setCheckedPosition(-1);
        }
    }

    @Override
    public void clear() {
        // The cast assumes itemCallback is a ClothesSelectCallback; any other implementation
        // throws ClassCastException here.
        ClothesSelectCallback callback = (ClothesSelectCallback) itemCallback;
        EditActivity2 activity = callback.activity;
        EditManager editManager = activity.editManager;
        // Clears the background flag and temp path before the preview is set up again and redrawn
        // with backgroundColor.
        editManager.hasBackground = false;
        editManager.tempPath = "";
        EditActivity2.postPreviewSetup(activity);
        EditActivity2 currentActivity = callback.activity;
        currentActivity.viewModel.createBitmapWithBackground(currentActivity.editManager.backgroundColor);
        // Both lists are unchecked and containerLayout is marked selected, the same state
        // setUserVisibleHint shows when hasBackground is false.
        manAdapter.setCheckedPosition(-1);
        womenAdapter.setCheckedPosition(-1);
        binding.containerLayout.setSelected(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        TabLayout tabLayout = binding.tabLayout;
        TabChangeListener tabChangeListener = new TabChangeListener(this);
        // A new listener is created each time, so the tab layout's own check for a listener
        // already added only matches the same instance and re-created views can add more listeners.
        tabLayout.addOnTabSelectedListener(tabChangeListener);
        initRecyclerViews();
    }

    public void initRecyclerViews() {
        // Adapters are built only when the bean and both lists are non-null. Otherwise manAdapter
        // and womenAdapter keep their earlier values, possibly null, yet the navigator is still
        // set.
        if (EditManager.getInstance().clothesBean != null && EditManager.getInstance().clothesBean.getMan() != null && EditManager.getInstance().clothesBean.getWomen() != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            manAdapter = new ClothesAdapter(1);
            binding.listView.setLayoutManager(layoutManager);
            binding.listView.setAdapter(manAdapter);


            LinearLayoutManager womenLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            ClothesAdapter womenAdapter = new ClothesAdapter(0);
            binding.secondListView.setLayoutManager(womenLayoutManager);
            binding.secondListView.setAdapter(womenAdapter);

            this.womenAdapter = womenAdapter;

            // ItemClickListener reads itemClickListener only at click time, so rows bound before
            // these assignments still reach the handlers.
            manAdapter.itemClickListener = this::onManItemClick;
            womenAdapter.itemClickListener = this::onWomenItemClick;
        }
        viewModel.setNavigator(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility change that arrives before the view exists is ignored here.
        if (getUserVisibleHint() && viewCreated) {
            // A missing bean, a response code other than 10000, or a missing list shows an error
            // toast and skips the rebuild.
            if (EditManager.getInstance().clothesBean == null || EditManager.getInstance().clothesBean.getCode() != 10000 || EditManager.getInstance().clothesBean.getMan() == null || EditManager.getInstance().clothesBean.getWomen() == null) {
                AppUtils2.showToast(getString(R.string.error_cloth));
                return;
            }
            initRecyclerViews();
            if (EditManager.getInstance().hasBackground) {
                binding.containerLayout.setSelected(false);
                // If both lists contain cropPath, the man tab wins. Example: a cropPath equal to
                // the third man item's name gives manIndex 2, which selects tab 0 and scrolls
                // listView to row 2.
                int manIndex = findIndexByName(EditManager.getInstance().clothesBean.getMan(), EditManager.getInstance().cropPath);
                int womenIndex = findIndexByName(EditManager.getInstance().clothesBean.getWomen(), EditManager.getInstance().cropPath);
                if (manIndex != -1) {
                    binding.tabLayout.getTabAt(0).select();
                    manAdapter.setCheckedPosition(manIndex);
                    binding.listView.scrollToPosition(manIndex);
                } else if (womenIndex != -1) {
                    binding.tabLayout.getTabAt(1).select();
                    womenAdapter.setCheckedPosition(womenIndex);
                    binding.secondListView.scrollToPosition(womenIndex);
                }
            } else {
                manAdapter.setCheckedPosition(-1);
                womenAdapter.setCheckedPosition(-1);
                binding.containerLayout.setSelected(true);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clothes;
    }

    @Override
    public int getBindingVariable() {
        return 6;
    }

    // 辅助方法：查找名字对应的索引
    public final int findIndexByName(List<ClothesBean.ManBean> beans, String targetName) {
        // Returns the first match, so duplicate names resolve to the lowest index, and
        // TextUtils.equals treats two nulls as equal. Names [x, y, y] with target y give 1.
        for (int i = 0; i < beans.size(); i++) {
            if (TextUtils.equals(beans.get(i).getName(), targetName)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    /**
     * Receives the layout, the adapter that was clicked, the item and its position; clear()
     * expects the ClothesSelectCallback implementation.
     */
    public interface SelectionCallback {
        void onClothesSelected(FrameLayout frameLayout, ClothesAdapter clothesAdapter, ClothesBean.ManBean manBean, int position);
    }
}
