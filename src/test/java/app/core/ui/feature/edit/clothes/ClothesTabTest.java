/*
 * Drives the real edit activity through the clothes tab. It starts the support services, prepares
 * an EditManager with oneInchOnBlue on a photo from the temporary folder, opens the activity,
 * switches its pager to position 2 and taps the first outfit. The returned EditManager is the
 * shared state the test reads before and after the tap, so it is prepared before the activity is
 * built.
 */
package app.core.ui.feature.edit.clothes;

import android.os.Looper;

import app.main.ui.databinding.EditFragmentBinding;

import idphoto.core.app.feature.edit.EditManager;

import com.bravotra.aicapture.ui.edit.EditActivity2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.bravotra.aicapture.ui.edit.EditScreenSupport.oneInchOnBlue;
import static com.bravotra.aicapture.ui.edit.EditScreenSupport.photo;
import static com.bravotra.aicapture.ui.edit.EditScreenSupport.startServices;
import static com.bravotra.aicapture.ui.edit.EditScreenSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The edit screen's clothes tab: it lists the server's outfits, and tapping one dresses the photo
 * (the server's dressed photo becomes the one being edited, under that outfit's name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClothesTabTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void tappingAnOutfitDressesThePhoto() throws Exception {
        startServices(folder, "13900006789");
        EditManager manager = oneInchOnBlue(photo(folder));

        // setup() runs create, start and resume, so the fragments and their asynchronous loads
        // begin here.
        EditActivity2 activity = Robolectric.buildActivity(EditActivity2.class).setup().get();
        // the ID photo and the outfit list came back
        waitUntil(() -> activity.beautyFragment != null && manager.clothesBean != null);
        ((EditFragmentBinding) EditActivity2.getBinding(activity)).editPager.setCurrentItem(2);
        // Lets the pager attach the newly selected page. activity.fragments is indexed like the
        // pager, so index 2 is that page.
        shadowOf(Looper.getMainLooper()).idle();
        ClothesFragment tab = (ClothesFragment) activity.fragments.get(2);
        // The list fills asynchronously, so the first row's holder exists only once the adapter
        // has items and the list has been laid out.
        waitUntil(() -> tab.binding.listView.findViewHolderForAdapterPosition(0) != null);
        // Read before the click, because this name is what cropPath must equal afterwards.
        String outfit = tab.manAdapter.items.get(0).getName();
        tab.binding.listView.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The tap's result arrives asynchronously. The test takes hasBackground turning true as
        // the point after which cropPath and outputPath hold that result.
        waitUntil(() -> manager.hasBackground);
        assertEquals(outfit, manager.cropPath);
        assertTrue(new File(manager.outputPath).exists());
        assertTrue(tab.manAdapter.items.get(0).isCheck());
    }
}
