package capture.app.core.ui.edit.size;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import app.core.data.database.AppDatabaseHolder;

import app.main.core.data.size.SizeRepository;
import app.main.ui.databinding.EditFragmentBinding;
import app.module.main.network.api.OrderApiTest;
import app.photo.core.util.AlbumSaver;
import idphoto.core.app.feature.edit.EditManager;

import com.alvaza.AlvaZa;
import com.bravotra.aicapture.model.http.bean.HotSize;
import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.bravotra.repository.database.AppDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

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

    /**
     * Runs the main looper, its clock included (the editor posts delayed steps), until the
     * condition holds; the editor's start goes through the server and the engine.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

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

    private File photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 230, 230));
        for (int y = 200; y < 800; y++) {
            for (int x = 200; x < 400; x++) {
                bitmap.setPixel(x, y, Color.rgb(60, 50, 40));
            }
        }
        File file = folder.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    @Test
    public void choosingASizeSetsThePhotosSize() throws Exception {
        ServerClient.ensureServer();
        OrderApiTest.signIn(ReplacementServer.current(), "13900007777");
        // the editing engine, started as the application starts it
        AlvaZa.setLoadLibraryMode(AlvaZa.LoadLibraryMode.External);
        AlvaZa.initialize(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath(),
                "test-app-key", null, null, false);
        AppDatabaseHolder.database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        AlbumSaver.getInstance().pictureDir = folder.newFolder("pictures").getPath();
        HotSize oneInch = hotSize("一寸", 101, 0, 25, 35, 295, 413);
        SizeRepository.getInstance().insertHotSize(oneInch).blockingGet();
        SizeRepository.getInstance().insertHotSize(hotSize("二寸", 102, 1, 35, 49, 413, 579)).blockingGet();
        EditManager manager = EditManager.getInstance().reset();
        manager.idSize = oneInch.toIDSize();
        manager.idSize.name = "一寸";
        manager.idSize.backgroundColors = new ArrayList<>(Arrays.asList("蓝", "白", "红"));
        manager.originalPath = photo().getPath();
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
