/*
 * Hosts the face beauty panel: a tab row choosing one of five slots, a seek bar and a title, with
 * one float field per slot seeded from BeautyPrefs when the fragment is built. onViewCreated wires
 * three helpers around the view model's selectIndex. Tabs set the index, SelectIndexObserver moves
 * the bar and title to the stored value, and BeautySeekBarListener writes drags back through
 * setBeautyValue and notifies valueSetter. All of them reach into this fragment's public fields,
 * so those fields are shared state between the classes.
 */
package app.main.module.edit.process.facebeauty;

import app.core.lib.common.ui.BaseFragment;
import app.main.ui.databinding.FaceBeautyBinding;
import app.core.common.local.beauty.BeautyPrefs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.edit.facebeauty.FaceBeautyControlViewModel;

public class FaceBeautyFragment extends BaseFragment<FaceBeautyBinding, FaceBeautyControlViewModel> {

    /**
     * Called by BeautySeekBarListener after each user drag, with the slot index 0 to 4 and the
     * seek bar progress divided by 100.
     */
    public interface ValueSetter {
        void onValueChanged(int type, float value);
    }

    public ValueSetter valueSetter;
    /**
     * Last tab position picked; TabSelectListener copies it into selectIndex.
     */
    public int tabPosition;

    /**
     * These five values are read from BeautyPrefs only once, when the fragment is built; after
     * that setBeautyValue keeps each field and its preference in step.
     */
    public float smoothValue = BeautyPrefs.getInstance().getBlueLevel();

    public float whitenValue = BeautyPrefs.getInstance().getColorLevel();

    public float redValue = BeautyPrefs.getInstance().getBeautyRed();

    public float slimValue = BeautyPrefs.getInstance().getBeautyEye();

    public float eyeValue = BeautyPrefs.getInstance().getCheekThinning();

    @Override
    public int getLayoutId() {
        return R.layout.face_beauty;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
        // Observing with the view lifecycle owner stops updates when the view is destroyed;
        // setting 0 afterwards makes the observer show slot 0's value and title.
        viewModel.selectIndex.observe(getViewLifecycleOwner(), new SelectIndexObserver(this));
        viewModel.selectIndex.setValue(0);
        binding.beautySeekBar.setOnSeekBarChangeListener(new BeautySeekBarListener(this));
    }

    /**
     * Static, so the fragment is passed in explicitly. Example: with index 1 and value 0.3f,
     * whitenValue becomes 0.3f and setColorLevel(0.3f) persists it. It does nothing when there is
     * no view model or index, or when the index is outside 0 to 4.
     */
    public static void setBeautyValue(FaceBeautyFragment fragment, float value) {
        if (fragment.viewModel == null || fragment.viewModel.selectIndex.getValue() == null) {
            return;
        }
        switch (fragment.viewModel.selectIndex.getValue()) {
            case 0:
                fragment.smoothValue = value;
                BeautyPrefs.getInstance().setBlueLevel(fragment.smoothValue);
                break;
            case 1:
                fragment.whitenValue = value;
                BeautyPrefs.getInstance().setColorLevel(fragment.whitenValue);
                break;
            case 2:
                fragment.redValue = value;
                BeautyPrefs.getInstance().setBeautyRed(fragment.redValue);
                break;
            case 3:
                fragment.slimValue = value;
                BeautyPrefs.getInstance().setBeautyEye(fragment.slimValue);
                break;
            case 4:
                fragment.eyeValue = value;
                BeautyPrefs.getInstance().setCheekThinning(fragment.eyeValue);
                break;
        }
    }
}
