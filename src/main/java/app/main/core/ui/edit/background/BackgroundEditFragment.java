/*
 * Lets the user pick a photo background from a grid of option images, driven by a list of colour
 * names and the shared EditManager state. onCreate fills colors from the fragment arguments or
 * from EditManager. onViewCreated then shows the option views those names match, wires the radio
 * group, observes viewModel.currentIndex and seeds that index from EditManager's backgroundColor.
 * Clicks on the options map to fixed indices in currentIndex. setUserVisibleHint repeats the
 * visibility and index pass each time the page becomes visible, but only after onViewCreated has
 * applied colors and before onDestroyView clears the flag.
 */
package app.main.core.ui.edit.background;

import app.core.lib.common.ui.BaseFragment;
import app.main.ui.databinding.GridImageBinding;
import idphoto.core.app.feature.edit.EditManager;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.edit.background.EditBackgroundViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class BackgroundEditFragment extends BaseFragment<GridImageBinding, EditBackgroundViewModel> implements View.OnClickListener {


    /**
     * Callback for a chosen colour name; nothing in this class calls it, so the owner of the field
     * decides when it fires.
     */
    public interface Listener {
        void onColorSelected(String colorName);
    }

    /**
     * Colour names that decide which option views are shown. It may be replaced by a list from the
     * arguments or from EditManager, and may end up null if either source gives null.
     */
    public ArrayList<String> colors = new ArrayList<>();


    /**
     * Set only by a click that gets past the debounce, so it tells a user pick apart from the
     * preset chosen from backgroundColor.
     */
    public Boolean userSelected = false;
    public Listener listener;

    public ImageView indicatorView;

    /**
     * Time in milliseconds of the last click that passed the debounce; 0 until the first accepted
     * click, which lets that first click through unconditionally.
     */
    public long lastClickTime;

    @Override
    public int getLayoutId() {
        return R.layout.aicapture_fragment_stickers;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Ignored clicks do not update lastClickTime, so the 500 ms window runs from the last
        // accepted click: accepted at 1000, ignored at 1300 and 1450, accepted again at 1500.
        long currentTime = System.currentTimeMillis();
        // Ignore clicks that follow the previous one within 500 ms
        if (lastClickTime != 0 && (currentTime - lastClickTime) < 500) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        lastClickTime = currentTime;
        // Each recognised view id writes a fixed index from 0 to 10 and marks the change as
        // user-made. An id not listed only records the click for analytics and leaves currentIndex
        // alone.
        switch (view.getId()) {
            case R.id.emptyImage:
                userSelected = true;
                viewModel.currentIndex.setValue(0);
                break;
            case R.id.whiteImage:
                userSelected = true;
                viewModel.currentIndex.setValue(1);
                break;
            case R.id.cloudImage1:
                userSelected = true;
                viewModel.currentIndex.setValue(2);
                break;
            case R.id.blueImage:
                userSelected = true;
                viewModel.currentIndex.setValue(3);
                break;
            case R.id.cloudImage1_bg:
                userSelected = true;
                viewModel.currentIndex.setValue(4);
                break;
            case R.id.cloudImage2_bg:
                userSelected = true;
                viewModel.currentIndex.setValue(5);
                break;
            case R.id.cloudImage2:
                userSelected = true;
                viewModel.currentIndex.setValue(6);
                break;
            case R.id.editImage:
                userSelected = true;
                viewModel.currentIndex.setValue(7);
                break;
            case R.id.backgroundBlurImage:
                userSelected = true;
                viewModel.currentIndex.setValue(8);
                break;
            case R.id.redImage:
                userSelected = true;
                viewModel.currentIndex.setValue(9);
                break;
            case R.id.solidColorImage:
                userSelected = true;
                viewModel.currentIndex.setValue(10);
                break;
        }
        // Analytics tracking runs on both the accepted and the debounced path, so every tap is
        // recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take precedence even when they lack "tag_bgs": Bundle.getStringArrayList then
        // returns null, and onViewCreated skips all setup for a null list.
        if (getArguments() != null) {
            colors = getArguments().getStringArrayList("tag_bgs");
            return;
        }
        // Reading idSize.colors can throw when EditManager's size data is absent; in that case the
        // existing empty list gets a single default entry so the grid still shows one option.
        try {
            colors = EditManager.getInstance().idSize.colors;
        } catch (Exception e) {
            colors.add("白");
        }

    }

    /**
     * True only between an onViewCreated that found a non-empty colour list and the next
     * onDestroyView, so setUserVisibleHint touches the binding only while views exist.
     */
    public boolean colorsApplied = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a null or empty list nothing is wired: no visibility changes, no observer, no
        // initial index and no click listeners.
        if (colors != null && colors.size() != 0) {
            colorsApplied = true;
            // Show only the background options that are offered
            for (String color : colors) {
                ImageView imageView = null;
                // Names without a case here leave imageView null and show nothing. Two spellings
                // share fourthImage, and duplicate names just set the same view visible twice.
                switch (color) {
                    case "\u767d":
                        imageView = binding.firstImage;
                        break;
                    case "\u7ea2":
                        imageView = binding.thirdImage;
                        break;
                    case "\u84dd":
                        imageView = binding.secondImage;
                        break;
                    case "\u6e10\u53d8\u84dd":
                    case "\u84dd\u8272\u6e10\u53d8":
                        imageView = binding.fourthImage;
                        break;
                    case "\u7070\u8272\u6e10\u53d8":
                        imageView = binding.sixthImage;
                        break;
                    case "\u7ea2\u8272\u6e10\u53d8":
                        imageView = binding.fifthImage;
                        break;
                }
                if (null != imageView) {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
            // The radio group starts on the basic-colour tab, and the observer is attached before
            // the index is seeded, so ThemeChangeObserver receives the initial value through
            // LiveData.
            binding.radioGroup.setOnCheckedChangeListener(new PreviewModeListener(this));
            binding.radioGroup.check(R.id.rb_basic_color);
            viewModel.currentIndex.observe(getViewLifecycleOwner(), new ThemeChangeObserver(this));
            // A colour not listed here, including one with no matching option view, selects index
            // 0.
            switch (EditManager.getInstance().backgroundColor) {
                case "\u84dd":
                    viewModel.currentIndex.setValue(1);
                    break;
                case "\u7ea2":
                    viewModel.currentIndex.setValue(2);
                    break;
                case "\u84dd\u8272\u6e10\u53d8":
                case "\u6e10\u53d8\u84dd":
                    viewModel.currentIndex.setValue(3);
                    break;
                case "\u7ea2\u8272\u6e10\u53d8":
                    viewModel.currentIndex.setValue(4);
                    break;
                case "\u7070\u8272\u6e10\u53d8":
                    viewModel.currentIndex.setValue(5);
                    break;
                case "\u85cf\u9752":
                    viewModel.currentIndex.setValue(6);
                    break;
                case "\u58a8\u7eff":
                    viewModel.currentIndex.setValue(7);
                    break;
                case "\u96fe\u973e\u84dd":
                    viewModel.currentIndex.setValue(8);
                    break;
                case "\u9999\u69df\u8272":
                    viewModel.currentIndex.setValue(9);
                    break;
                case "\u6731\u7ea2":
                    viewModel.currentIndex.setValue(10);
                    break;
                default:
                    viewModel.currentIndex.setValue(0);
                    break;
            }
            // Click listeners are attached only here, after the initial index is set, so seeding
            // cannot go through onClick or its debounce.
            binding.firstImage.setOnClickListener(this);
            binding.secondImage.setOnClickListener(this);
            binding.thirdImage.setOnClickListener(this);
            binding.fourthImage.setOnClickListener(this);
            binding.fifthImage.setOnClickListener(this);
            binding.sixthImage.setOnClickListener(this);
            binding.seventhImage.setOnClickListener(this);
            binding.eighthImage.setOnClickListener(this);
            binding.ninthImage.setOnClickListener(this);
            binding.tenthImage.setOnClickListener(this);
            binding.eleventhImage.setOnClickListener(this);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list is re-read from EditManager on every visible call, even before views exist, so
        // a size changed on another page is picked up the next time this one is shown.
        if (getUserVisibleHint()) {
            colors = EditManager.getInstance().idSize.colors;
            if (colorsApplied) {
                // The six colour-driven views are hidden first so options dropped from the new
                // list disappear. seventhImage through eleventhImage are not in this pass and keep
                // their visibility.
                binding.secondImage.setVisibility(View.GONE);
                binding.thirdImage.setVisibility(View.GONE);
                binding.fourthImage.setVisibility(View.GONE);
                binding.fifthImage.setVisibility(View.GONE);
                binding.sixthImage.setVisibility(View.GONE);
                binding.firstImage.setVisibility(View.GONE);
                for (String color : colors) {
                    ImageView imageView = null;
                    switch (color) {
                        case "\u767d":
                            imageView = binding.firstImage;
                            break;
                        case "\u7ea2":
                            imageView = binding.thirdImage;
                            break;
                        case "\u84dd":
                            imageView = binding.secondImage;
                            break;
                        case "\u6e10\u53d8\u84dd":
                        case "\u84dd\u8272\u6e10\u53d8":
                            imageView = binding.fourthImage;
                            break;
                        case "\u7070\u8272\u6e10\u53d8":
                            imageView = binding.sixthImage;
                            break;
                        case "\u7ea2\u8272\u6e10\u53d8":
                            imageView = binding.fifthImage;
                            break;
                    }
                    if (null != imageView) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
                // Re-seeds the selection from EditManager with the same mapping as onViewCreated,
                // which overwrites any index the user clicked earlier.
                switch (EditManager.getInstance().backgroundColor) {
                    case "\u84dd":
                        viewModel.currentIndex.setValue(1);
                        break;
                    case "\u7ea2":
                        viewModel.currentIndex.setValue(2);
                        break;
                    case "\u84dd\u8272\u6e10\u53d8":
                    case "\u6e10\u53d8\u84dd":
                        viewModel.currentIndex.setValue(3);
                        break;
                    case "\u7ea2\u8272\u6e10\u53d8":
                        viewModel.currentIndex.setValue(4);
                        break;
                    case "\u7070\u8272\u6e10\u53d8":
                        viewModel.currentIndex.setValue(5);
                        break;
                    case "\u85cf\u9752":
                        viewModel.currentIndex.setValue(6);
                        break;
                    case "\u58a8\u7eff":
                        viewModel.currentIndex.setValue(7);
                        break;
                    case "\u96fe\u973e\u84dd":
                        viewModel.currentIndex.setValue(8);
                        break;
                    case "\u9999\u69df\u8272":
                        viewModel.currentIndex.setValue(9);
                        break;
                    case "\u6731\u7ea2":
                        viewModel.currentIndex.setValue(10);
                        break;
                    default:
                        viewModel.currentIndex.setValue(0);
                        break;
                }
            }
        }
    }

    /**
     * Static accessor that hands out the fragment's binding typed only as the base
     * ViewDataBinding.
     */
    public static ViewDataBinding getBinding(BackgroundEditFragment fragment) {
        return fragment.binding;
    }

    /**
     * Sets the item's height to one of two dimensions, picked by vip. The layout-params cast must
     * match the view's parent: emptyImage is treated as a RelativeLayout child and every other
     * view as a LinearLayout child, otherwise a ClassCastException is thrown.
     */
    public static void updateItemHeight(BackgroundEditFragment fragment, ImageView imageView, boolean vip) {
        int height;
        ViewGroup.LayoutParams layoutParams;
        if (imageView.getId() == R.id.emptyImage) {
            layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // Resources are read only while the fragment is attached to an activity; a detached
            // fragment returns early and leaves the height unchanged. The cast above still runs
            // first.
            if (fragment.getActivity() == null) {
                return;
            }
            Resources res = fragment.getResources();
            height = vip ? res.getDimensionPixelSize(R.dimen.expression_item_height)
                    : res.getDimensionPixelSize(R.dimen.expression_item_size);
        } else {
            layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            if (fragment.getActivity() == null) {
                return;
            }
            Resources res = fragment.getResources();
            height = vip ? res.getDimensionPixelSize(R.dimen.expression_item_height)
                    : res.getDimensionPixelSize(R.dimen.expression_item_size);
        }
        // The params have to be set back on the view for the new height to take effect in layout.
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view so a later setUserVisibleHint does not reach into a released
        // binding until onViewCreated runs again.
        colorsApplied = false;
    }
}
