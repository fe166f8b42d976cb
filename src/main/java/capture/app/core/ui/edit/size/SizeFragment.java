/*
 * Hosts a tab strip and a size list, restoring the tab and selection saved in EditManager.
 * onViewCreated wires the tab listener and builds the adapter with a callback pointing back at
 * this fragment. It then copies sizeTab and sizePosition into the adapter and requests that tab's
 * sizes. Last, it observes the view model's size list, so each loaded list reaches the adapter.
 * currentTab mirrors the adapter's own currentTab and is read by the callback and the observer.
 */
package capture.app.core.ui.edit.size;

import app.core.lib.common.ui.BaseFragment;
import app.main.ui.databinding.RecyclerTabBinding;
import idphoto.core.app.feature.edit.EditManager;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.edit.specification.SpecificationViewModel;
import com.google.android.material.tabs.TabLayout;

public class SizeFragment extends BaseFragment<RecyclerTabBinding, SpecificationViewModel> {
    public SizeAdapter sizeAdapter;
    public int currentTab = 1;

    @Override
    public int getLayoutId() {
        return R.layout.recycler_tab;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabLayout = binding.tabLayout;
        TabSelectListener tabSelectListener = new TabSelectListener(this);
        tabLayout.addOnTabSelectedListener(tabSelectListener);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        sizeAdapter = new SizeAdapter(getActivity(), new SizeAdapterCallbackImpl(this));
        // Both selection fields are set before any list arrives, so the first bind already
        // highlights the saved row.
        sizeAdapter.selectedPosition = EditManager.getInstance().sizePosition;
        sizeAdapter.selectedTab = EditManager.getInstance().sizeTab;
        // Calling selectTab directly requests the saved tab's list even if the tab select() below
        // does not reach onTabSelected.
        sizeAdapter.selectTab(EditManager.getInstance().sizeTab);
        currentTab = EditManager.getInstance().sizeTab;
        binding.recyclerView.setLayoutManager(layoutManager);
        // sizeAdapter is assigned before the tab select() calls below because the tab listener
        // dereferences it.
        binding.recyclerView.setAdapter(sizeAdapter);

        // Selecting the matching tab also fires the listener, which sets the tab again and reloads
        // its sizes; sizeTab values outside 1 to 4 select the fifth tab.
        switch (EditManager.getInstance().sizeTab) {
            case 1:
                binding.tabLayout.getTabAt(0).select();
                break;
            case 2:
                binding.tabLayout.getTabAt(1).select();
                break;
            case 3:
                binding.tabLayout.getTabAt(2).select();
                break;
            case 4:
                binding.tabLayout.getTabAt(3).select();
                break;
            default:
                binding.tabLayout.getTabAt(4).select();
                break;
        }

        // Registered with the view lifecycle owner, so updates stop when the view is destroyed.
        // The observer reads sizeAdapter and currentTab, which are set above.
        viewModel.mIDSizes.observe(getViewLifecycleOwner(), new SizeListObserver(this));
    }



}
