package app.main.core.ui.edit.background;

import app.main.ui.databinding.GridImageBinding;
import app.common.base.core.util.AppUtils2;

import com.bravotra.aicapture.ui.view.FlowRadioGroup;

/**
 * Shows the layout and shape layout pair that matches the checked button and hides the other pair.
 */
public class PreviewModeListener implements FlowRadioGroup.OnModeChangeListener {
    public final BackgroundEditFragment fragment;

    public PreviewModeListener(BackgroundEditFragment backgroundEditFragment) {
        this.fragment = backgroundEditFragment;
    }

    @Override
    public void onModeChanged(FlowRadioGroup flowRadioGroup, int checkedId) {
        ((GridImageBinding) BackgroundEditFragment.getBinding(this.fragment)).firstLayout.setVisibility(checkedId == 2131297141 ? 0 : 8);
        this.fragment.binding.firstShapeLayout.setVisibility(checkedId == 2131297141 ? 0 : 8);
        this.fragment.binding.secondLayout.setVisibility(checkedId == 2131297146 ? 0 : 8);
        this.fragment.binding.secondShapeLayout.setVisibility(checkedId != 2131297146 ? 8 : 0);
        // The event is tracked only when the second mode is checked, not when the first one is.
        if (checkedId == 2131297146) {
            AppUtils2.trackEvent("", "预览页", "", "", "高级色");
        }
    }
}
