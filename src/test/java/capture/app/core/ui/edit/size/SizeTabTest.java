package capture.app.core.ui.edit.size;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.main.core.data.size.SizeRepository;
import app.main.ui.databinding.EditFragmentBinding;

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

import java.util.ArrayList;
import java.util.Arrays;

import static com.bravotra.aicapture.ui.edit.EditScreenSupport.photo;
import static com.bravotra.aicapture.ui.edit.EditScreenSupport.startServices;
import static com.bravotra.aicapture.ui.edit.EditScreenSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The edit screen's size tab: it lists the popular sizes the size screens stored, and tapping one
 * makes it the size of the photo being edited (the screen's size labels follow).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SizeTabTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static HotSize hotSize(String name, int spec, int order, int widthMm, int heightMm, int width, int height) {
        HotSize size = new HotSize();
        size.name = name;
        size.spec = spec;
        size.orderId = order;
        size.tab = 1;
        size.width_mm = widthMm;
        size.height_mm = heightMm;
        size.width = width;
        size.height = height;
        size.colors = new ArrayList<>(Arrays.asList("white", "blue", "red"));
        size.hex_colors = new ArrayList<>();
        size.tips = "";
        return size;
    }

    @Test
    public void choosingASizeSetsThePhotosSize() throws Exception {
        startServices(folder, "13900007777");
        HotSize oneInch = hotSize("一寸", 101, 0, 25, 35, 295, 413);
        SizeRepository.getInstance().insertHotSize(oneInch).blockingGet();
        SizeRepository.getInstance().insertHotSize(hotSize("二寸", 102, 1, 35, 49, 413, 579)).blockingGet();
        EditManager manager = EditManager.getInstance().reset();
        manager.idSize = oneInch.toIDSize();
        manager.idSize.name = "一寸";
        manager.idSize.backgroundColors = new ArrayList<>(Arrays.asList("蓝", "白", "红"));
        manager.originalPath = photo(folder).getPath();
        // the editor was opened on the first popular size
        manager.templateId = 1;
        manager.sizeId = 0;

        EditActivity2 activity = Robolectric.buildActivity(EditActivity2.class).setup().get();
        SizeFragment sizeTab = (SizeFragment) activity.fragments.get(0);
        waitUntil(() -> sizeTab.sizeAdapter.getItemCount() == 2
                && sizeTab.binding.recyclerView.findViewHolderForAdapterPosition(1) != null);
        RecyclerView list = sizeTab.binding.recyclerView;
        View secondRow = list.findViewHolderForAdapterPosition(1).itemView;
        secondRow.performClick();

        assertEquals("二寸", manager.idSize.id);
        assertEquals(1, manager.sizeId);
        assertEquals("蓝", manager.modelId);
        EditFragmentBinding screen = (EditFragmentBinding) EditActivity2.getBinding(activity);
        assertEquals("35mm", screen.labelFour.getText().toString());
        assertEquals("49mm", screen.labelThree.getText().toString());
    }
}
