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
import static org.robolectric.Shadows.shadowOf;

/**
 * The edit screen's size tab: it lists the popular sizes the size screens stored, and tapping one
 * makes it the size of the photo being edited (the screen's size labels follow), a dressed photo
 * included.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SizeTabTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void choosingASizeSetsThePhotosSize() throws Exception {
        startServices(folder, "13900007777");
        // the hot sizes as the size screens store them from the server, in the server's order
        List<HotSize> hot = OrderApiTest.await(SizeRepository.getInstance().fetchHotSizes());
        int twoInch = -1;
        for (int i = 0; i < hot.size(); i++) {
            hot.get(i).orderId = i;
            SizeRepository.getInstance().insertHotSize(hot.get(i)).blockingGet();
            twoInch = "二寸".equals(hot.get(i).name) ? i : twoInch;
        }
        EditManager manager = EditManager.getInstance().reset();
        manager.idSize = OrderApiTest.await(SizeRepository.getInstance().getHotSizes()).get(0);
        manager.originalPath = photo(folder).getPath();
        // the editor was opened on the first popular size
        manager.templateId = 1;
        manager.sizeId = 0;

        EditActivity2 activity = Robolectric.buildActivity(EditActivity2.class).setup().get();
        SizeFragment sizeTab = (SizeFragment) activity.fragments.get(0);
        int position = twoInch;
        waitUntil(() -> sizeTab.sizeAdapter.getItemCount() == hot.size() && manager.sourcePath != null);
        // the photo is dressed first, in the clothes tab's first outfit
        EditFragmentBinding screen = (EditFragmentBinding) EditActivity2.getBinding(activity);
        screen.editPager.setCurrentItem(2);
        ClothesFragment clothes = (ClothesFragment) activity.fragments.get(2);
        waitUntil(() -> manager.clothesBean != null && clothes.binding.listView.findViewHolderForAdapterPosition(0) != null);
        clothes.binding.listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> manager.hasBackground);
        String dressed = manager.outputPath;
        screen.editPager.setCurrentItem(0);
        RecyclerView list = sizeTab.binding.recyclerView;
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        // the user looks at the dressed photo a moment (the app drops taps closer than its click interval)
        Thread.sleep(AppUtils2.CLICK_INTERVAL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppUtils2.CLICK_INTERVAL));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitUntil(() -> !dressed.equals(manager.outputPath));

        assertEquals("二寸", manager.idSize.id);
        assertEquals(position, manager.sizeId);
        assertEquals("蓝", manager.modelId);
        assertEquals("35mm", screen.labelFour.getText().toString());
        assertEquals("49mm", screen.labelThree.getText().toString());
        Bitmap photo = BitmapFactory.decodeFile(manager.outputPath);
        assertEquals(413, photo.getWidth());
        assertEquals(579, photo.getHeight());
    }
}
