/*
 * Opens the edit activity on a photo prepared with oneInchOnBlue, switches the pager to position 1
 * and its first inner tab, and moves the smoothing slider. It then reads the filter the slider's
 * change left on the last media object of the preview scene.
 */
package app.main.module.edit.process.facebeauty;

import android.os.Looper;

import android.widget.SeekBar;

import app.main.ui.databinding.EditFragmentBinding;

import idphoto.core.app.feature.edit.EditManager;

import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;

import com.bravotra.aicapture.ui.edit.EditActivity2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static com.bravotra.aicapture.ui.edit.EditScreenSupport.oneInchOnBlue;
import static com.bravotra.aicapture.ui.edit.EditScreenSupport.photo;
import static com.bravotra.aicapture.ui.edit.EditScreenSupport.startServices;
import static com.bravotra.aicapture.ui.edit.EditScreenSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The edit screen's beauty tab: dragging the skin-smoothing slider to 80 gives the photo in the
 * engine's preview a skin-beauty filter of strength 0.8.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautySliderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void smoothingSliderReachesTheEnginesSkinBeauty() throws Exception {
        startServices(folder, "13900009999");
        EditManager manager = oneInchOnBlue(photo(folder));

        EditActivity2 activity = Robolectric.buildActivity(EditActivity2.class).setup().get();
        // the engine's preview of the ID photo is built and its faces were looked for
        waitUntil(() -> activity.beautyFragment != null && activity.beautyFragment.scene != null
                && activity.beautyFragment.faceCountListener != null);
        ((EditFragmentBinding) EditActivity2.getBinding(activity)).editPager.setCurrentItem(1);
        // Lets the pager attach page 1, which activity.fragments holds at the same index.
        shadowOf(Looper.getMainLooper()).idle();
        FaceBeautyFragment tab = (FaceBeautyFragment) activity.fragments.get(1);
        // Selects the first inner tab, so the slider below acts on smoothing.
        tab.binding.tabLayout.getTabAt(0).select();
        SeekBar slider = tab.binding.beautySeekBar;
        slider.setProgress(80);
        // setProgress reports its change with fromUser false. The listener is therefore called
        // again with true, as a finger drag would.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 80, true);
        // Runs any work the listener posted to the main thread before the scene is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<MediaObject> media = activity.beautyFragment.scene.getAllMedia();
        // The last media object is the one inspected, and its first filter must be the skin-beauty
        // one.
        List<VisualFilterConfig> filters = media.get(media.size() - 1).getFilterList();
        VisualFilterConfig.SkinBeauty skin = (VisualFilterConfig.SkinBeauty) filters.get(0);
        // The expected strength is the progress divided by 100: 80 gives 0.8, and the result may
        // differ by at most 0.001.
        assertEquals(0.8f, skin.getBeauty(), 0.001f);
    }
}
