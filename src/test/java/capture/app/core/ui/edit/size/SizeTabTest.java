package capture.app.core.ui.edit.size;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.common.base.core.util.AppUtils2;
import app.core.ui.feature.edit.clothes.ClothesFragment;
import app.main.core.data.size.SizeRepository;
import app.main.ui.databinding.EditFragmentBinding;
import app.module.main.network.api.OrderApiTest;

import idphoto.core.app.feature.edit.EditManager;

import com.bravotra.aicapture.model.http.bean.HotSize;
import com.bravotra.aicapture.ui.edit.EditActivity2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import static com.bravotra.aicapture.ui.edit.EditScreenSupport.photo;
import static com.bravotra.aicapture.ui.edit.EditScreenSupport.startServices;
import static com.bravotra.aicapture.ui.edit.EditScreenSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The edit screen's size tab: it lists the popular sizes the size screens stored, and tapping one
 * makes it the size of the photo being edited (the screen's size labels follow), a dressed photo
 * included; after 不换装 the new size comes without the outfit; a tap dropped as too soon can be repeated.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SizeTabTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private List<HotSize> hot;

    /**
     * The editor opened on the first popular size (the hot sizes stored as the size screens store
     * them from the server, in the server's order), its photo dressed in the clothes tab's first
     * outfit; back on the size tab.
     */
    private EditActivity2 dressedEditor(String phone) throws Exception {
        startServices(folder, phone);
        hot = OrderApiTest.await(SizeRepository.getInstance().fetchHotSizes());
        for (int i = 0; i < hot.size(); i++) {
            hot.get(i).orderId = i;
            SizeRepository.getInstance().insertHotSize(hot.get(i)).blockingGet();
        }
        EditManager manager = EditManager.getInstance().reset();
        manager.idSize = OrderApiTest.await(SizeRepository.getInstance().getHotSizes()).get(0);
        manager.originalPath = photo(folder).getPath();
        // the editor was opened on the first popular size
        manager.sizeTab = 1;
        manager.sizePosition = 0;

        EditActivity2 activity = Robolectric.buildActivity(EditActivity2.class).setup().get();
        SizeFragment sizeTab = (SizeFragment) activity.fragments.get(0);
        waitUntil(() -> sizeTab.sizeAdapter.getItemCount() == hot.size() && manager.sourcePath != null);
        // the photo is dressed first, in the clothes tab's first outfit
        EditFragmentBinding screen = (EditFragmentBinding) EditActivity2.getBinding(activity);
        screen.editPager.setCurrentItem(2);
        ClothesFragment clothes = (ClothesFragment) activity.fragments.get(2);
        waitUntil(() -> manager.clothesBean != null && clothes.binding.listView.findViewHolderForAdapterPosition(0) != null);
        clothes.binding.listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> manager.hasBackground);
        return activity;
    }

    /** Taps the popular size of that name in the size tab; its place in the list. */
    private int tapSize(EditActivity2 activity, String name) throws Exception {
        int position = -1;
        for (int i = 0; i < hot.size(); i++) {
            position = name.equals(hot.get(i).name) ? i : position;
        }
        int at = position;
        ((EditFragmentBinding) EditActivity2.getBinding(activity)).editPager.setCurrentItem(0);
        RecyclerView list = ((SizeFragment) activity.fragments.get(0)).binding.recyclerView;
        list.scrollToPosition(at);
        waitUntil(() -> list.findViewHolderForAdapterPosition(at) != null);
        // the user looks at the photo a moment (the app drops taps closer than its click interval)
        Thread.sleep(AppUtils2.CLICK_INTERVAL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppUtils2.CLICK_INTERVAL));
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
        return at;
    }

    @Test
    public void choosingASizeSetsThePhotosSize() throws Exception {
        EditActivity2 activity = dressedEditor("13900007777");
        EditManager manager = EditManager.getInstance();
        EditFragmentBinding screen = (EditFragmentBinding) EditActivity2.getBinding(activity);
        String dressed = manager.outputPath;
        int position = tapSize(activity, "二寸");
        waitUntil(() -> !dressed.equals(manager.outputPath));

        assertEquals("二寸", manager.idSize.id);
        assertEquals(position, manager.sizePosition);
        assertEquals("蓝", manager.backgroundColor);
        assertEquals("35mm", screen.labelFour.getText().toString());
        assertEquals("49mm", screen.labelThree.getText().toString());
        Bitmap photo = BitmapFactory.decodeFile(manager.outputPath);
        assertEquals(413, photo.getWidth());
        assertEquals(579, photo.getHeight());
    }

    @Test
    public void aSizeTapDroppedAsTooSoonCanBeRepeated() throws Exception {
        EditActivity2 activity = dressedEditor("13900007779");
        EditManager manager = EditManager.getInstance();
        String first = manager.idSize.id;
        // the tap comes too soon after another one (the app's click interval) and is dropped
        AppUtils2.lastClickTime = System.currentTimeMillis() + 60000;
        try {
            tapSize(activity, "二寸");
        } finally {
            AppUtils2.lastClickTime = 0;
        }
        assertEquals(first, manager.idSize.id);
        assertEquals(0, ((SizeFragment) activity.fragments.get(0)).sizeAdapter.selectedPosition);
        int position = tapSize(activity, "二寸");
        assertEquals("二寸", manager.idSize.id);
        assertEquals(position, manager.sizePosition);
    }

    @Test
    public void noOutfitThenASizeGivesThePlainPhotoInThatSize() throws Exception {
        EditActivity2 activity = dressedEditor("13900007778");
        EditManager manager = EditManager.getInstance();
        EditFragmentBinding screen = (EditFragmentBinding) EditActivity2.getBinding(activity);
        // 不换装 in the clothes tab, a moment after the outfit
        Thread.sleep(AppUtils2.CLICK_INTERVAL);
        ((ClothesFragment) activity.fragments.get(2)).binding.containerLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String plain = manager.sourcePath;
        tapSize(activity, "小一寸");
        waitUntil(() -> manager.hasBackground || !plain.equals(manager.sourcePath));
        // the editor redraws the photo it got, then 下一步 exports it for the chosen colour
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        waitUntil(() -> activity.rightText.isEnabled() && activity.beautyFragment.virtualVideo != null);
        activity.rightText.performClick();
        waitUntil(() -> manager.backgroundPaths != null && manager.backgroundPaths.get(manager.backgroundColor) != null);

        // no outfit: the editor works on the plain photo
        assertFalse(manager.hasBackground);
        assertEquals("22mm", screen.labelFour.getText().toString());
        assertEquals("32mm", screen.labelThree.getText().toString());
        Bitmap photo = BitmapFactory.decodeFile(manager.backgroundPaths.get(manager.backgroundColor));
        assertEquals(260, photo.getWidth());
        assertEquals(378, photo.getHeight());
    }
}
