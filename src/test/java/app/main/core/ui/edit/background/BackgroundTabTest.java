/*
 * Opens the edit activity on a photo prepared with oneInchOnBlue, moves the pager to position 3
 * and taps that tab's third swatch. The EditManager prepared before the activity holds the colour
 * checked afterwards. The beauty fragment's scene is then watched for the extra layer the colour
 * adds.
 */
package app.main.core.ui.edit.background;

import android.os.Looper;

import app.main.ui.databinding.EditFragmentBinding;
import app.main.ui.databinding.GridImageBinding;

import app.photo.beauty.BeautyEditFragment;

import idphoto.core.app.feature.edit.EditManager;

import com.bravotra.aicapture.ui.edit.EditActivity2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.bravotra.aicapture.ui.edit.EditScreenSupport.oneInchOnBlue;
import static com.bravotra.aicapture.ui.edit.EditScreenSupport.photo;
import static com.bravotra.aicapture.ui.edit.EditScreenSupport.startServices;
import static com.bravotra.aicapture.ui.edit.EditScreenSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The edit screen's background tab: tapping the red swatch makes red the editor's background colour,
 * and the engine's preview puts a red background layer under the photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTabTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void redSwatchMakesTheBackgroundRed() throws Exception {
        startServices(folder, "13900008888");
        EditManager manager = oneInchOnBlue(photo(folder));

        // setup() drives the activity to resumed, which starts the photo and preview work the next
        // wait depends on. The wait also covers virtualVideo, so the preview exists before the
        // colour changes.
        EditActivity2 activity = Robolectric.buildActivity(EditActivity2.class).setup().get();
        // the ID photo came back and the engine's preview of it is built
        waitUntil(() -> activity.beautyFragment != null && activity.beautyFragment.virtualVideo != null);
        ((EditFragmentBinding) EditActivity2.getBinding(activity)).editPager.setCurrentItem(3);
        // Lets the pager attach the page just selected.
        shadowOf(Looper.getMainLooper()).idle();
        // activity.fragments holds the pages by pager position, so index 3 is the tab just shown.
        BackgroundEditFragment tab = (BackgroundEditFragment) activity.fragments.get(3);
        ((GridImageBinding) BackgroundEditFragment.getBinding(tab)).thirdImage.performClick();
        // Runs the click's main-thread work before the colour is read. The thirdImage click is the
        // one the test treats as the red swatch.
        shadowOf(Looper.getMainLooper()).idle();

        // backgroundColor holds the colour as a name string, the one stored for that swatch.
        assertEquals("红", manager.backgroundColor);
        // the preview's scene gets the red background layer under the photo
        BeautyEditFragment preview = activity.beautyFragment;
        // The scene update may lag the click, so the test waits for two media: the photo and the
        // background layer.
        waitUntil(() -> preview.scene.getAllMedia().size() == 2);
    }
}
