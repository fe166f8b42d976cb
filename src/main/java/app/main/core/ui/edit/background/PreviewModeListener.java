/*
 * Reacts to the preview mode radio group by showing one pair of layouts at a time: the first
 * layout and its shape layout for one checked id, or the second layout and its shape layout for
 * another. Any other id hides all four. Choosing the second mode also records a tracking event
 * through AppUtils2.trackEvent.
 */
package app.main.core.ui.edit.background;

import app.main.ui.databinding.GridImageBinding;
import app.common.base.core.util.AppUtils2;

import android.view.View;

import com.bravotra.aicapture.ui.view.FlowRadioGroup;

public class PreviewModeListener implements FlowRadioGroup.OnModeChangeListener {
    public final BackgroundEditFragment fragment;

    public PreviewModeListener(BackgroundEditFragment backgroundEditFragment) {
        this.fragment = backgroundEditFragment;
    }

    @Override
    public void onModeChanged(FlowRadioGroup flowRadioGroup, int checkedId) {
        ((GridImageBinding) BackgroundEditFragment.getBinding(this.fragment)).firstLayout.setVisibility(checkedId == 2131297141 ? View.VISIBLE : View.GONE);
        this.fragment.binding.firstShapeLayout.setVisibility(checkedId == 2131297141 ? View.VISIBLE : View.GONE);
        this.fragment.binding.secondLayout.setVisibility(checkedId == 2131297146 ? View.VISIBLE : View.GONE);
        this.fragment.binding.secondShapeLayout.setVisibility(checkedId != 2131297146 ? View.GONE : View.VISIBLE);
        // Only the second mode fires the tracking event; switching back to the first mode records
        // nothing.
        if (checkedId == 2131297146) {
            AppUtils2.trackEvent("", "预览页", "", "", "高级色");
        }
    }
}
