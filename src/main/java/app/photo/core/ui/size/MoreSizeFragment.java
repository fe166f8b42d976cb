/*
 * Lists ID photo sizes for one category, chosen by the "type" argument, in a RecyclerView. Once
 * the view exists, it wires an IdSizeRemarkBinder whose items are replaced whenever mSizes emits.
 * It then asks the view model for hot sizes when type is 1, or for that type's sizes otherwise.
 * Tapping a size requests camera and storage permission with a SizeSelectAction and reports the
 * choice by category. setProgressVisible shows either the progress bar or the list, never both.
 */
package app.photo.core.ui.size;

import app.core.lib.common.ui.BaseFragment;
import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.PermissionHelper;
import app.main.ui.databinding.ProgressRecyclerBinding;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.main.MoreSizeViewModel;

public final class MoreSizeFragment extends BaseFragment<ProgressRecyclerBinding, MoreSizeViewModel> implements ProgressVisibility {

    /**
     * Category code read from the arguments in onCreate; it stays 0 when no arguments were set.
     */
    public int type;

    /**
     * Builds the fragment exactly as the static newInstance below does.
     */
    public static final class Factory {

        public static final MoreSizeFragment newInstance(int type) {
            Bundle args = new Bundle();
            args.putInt("type", type);
            MoreSizeFragment fragment = new MoreSizeFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    public static final MoreSizeFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MoreSizeFragment fragment = new MoreSizeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_size;
    }

    @Override
    public int getBindingVariable() {
        // data binding variable id
        return 6;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = requireArguments().getInt("type");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel.setNavigator(this);
        // The true flag is passed only for the hot-size category.
        final IdSizeRemarkBinder moreSizeAdapter = new IdSizeRemarkBinder(type == 1);
        moreSizeAdapter.onItemClickListener = (position, item, view1) -> {
            IDSize idSize = (IDSize) item;
            // The tap is handled only when isFastClick returns true.
            if (AppUtils2.isFastClick()) {
                // SizeSelectAction carries this fragment, the tapped size and its position, and
                // NullResultSupplier is a no-op second callback.
                PermissionHelper.INSTANCE.requestCameraAndStorage(requireActivity(),
                        new SizeSelectAction(this, idSize, position), NullResultSupplier.INSTANCE, false);
                // report the chosen size under its category
                switch (type) {
                    // Types outside 1 to 5 send no analytics event.
                    case 1:
                        AppUtils2.trackEvent("", "选择尺寸", "热门规格", "规格", idSize.id);
                        break;
                    case 2:
                        AppUtils2.trackEvent("", "选择尺寸", "常规尺寸", "规格", idSize.id);
                        break;
                    case 3:
                        AppUtils2.trackEvent("", "选择尺寸", "护照签证", "规格", idSize.id);
                        break;
                    case 4:
                        AppUtils2.trackEvent("", "选择尺寸", "考试照片", "规格", idSize.id);
                        break;
                    case 5:
                        AppUtils2.trackEvent("", "选择尺寸", "生活其他", "规格", idSize.id);
                        break;
                }
            }
        };
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(moreSizeAdapter);
        // Each emission replaces the whole list rather than merging into it, then redraws
        // everything. The observer is bound to the view lifecycle, so it stops when the view is
        // destroyed.
        viewModel.mSizes.observe(getViewLifecycleOwner(), sizes -> {
            moreSizeAdapter.items.clear();
            moreSizeAdapter.items.addAll(sizes);
            moreSizeAdapter.notifyDataSetChanged();
        });
        // Every type other than 1 is passed to getSize as is, including 0 when no arguments were
        // given.
        if (type == 1) {
            viewModel.getHotSize();
        } else {
            viewModel.getSize(type);
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        ProgressBar progressBar = binding.progressBar;
        AppUtils2.setViewVisible(progressBar, visible);
        RecyclerView recyclerView = binding.recyclerView;
        AppUtils2.setViewVisible(recyclerView, !visible);
    }
}
