package app.core.ui.feature.edit.clothes;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.room.Room;

import app.core.data.database.AppDatabaseHolder;
import app.main.ui.databinding.EditFragmentBinding;
import app.module.main.network.api.OrderApiTest;
import app.photo.core.util.AlbumSaver;
import idphoto.core.app.feature.edit.EditManager;

import com.alvaza.AlvaZa;
import com.bravotra.aicapture.model.idsize.IDSize;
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

    /** 600x800 photo: a dark figure in the middle of a plain light background. */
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
    public void tappingAnOutfitDressesThePhoto() throws Exception {
        ServerClient.ensureServer();
        OrderApiTest.signIn(ReplacementServer.current(), "13900006789");
        AlvaZa.setLoadLibraryMode(AlvaZa.LoadLibraryMode.External);
        AlvaZa.initialize(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath(),
                "test-app-key", null, null, false);
        AppDatabaseHolder.database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        AlbumSaver.getInstance().pictureDir = folder.newFolder("pictures").getPath();
        EditManager manager = EditManager.getInstance().reset();
        manager.idSize = new IDSize();
        manager.idSize.id = "101";
        manager.idSize.name = "一寸";
        manager.idSize.colors = new ArrayList<>(Arrays.asList("蓝", "白", "红"));
        manager.idSize.backgroundColors = new ArrayList<>(Arrays.asList("蓝", "白", "红"));
        manager.modelId = "蓝";
        manager.originalPath = photo().getPath();

        EditActivity2 activity = Robolectric.buildActivity(EditActivity2.class).setup().get();
        // the ID photo and the outfit list came back
        waitUntil(() -> activity.beautyFragment != null && manager.clothesBean != null);
        ((EditFragmentBinding) EditActivity2.getBinding(activity)).editPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ClothesFragment tab = (ClothesFragment) activity.fragments.get(2);
        waitUntil(() -> tab.binding.listView.findViewHolderForAdapterPosition(0) != null);
        String outfit = tab.manAdapter.items.get(0).getName();
        tab.binding.listView.findViewHolderForAdapterPosition(0).itemView.performClick();

        waitUntil(() -> manager.hasBackground);
        assertEquals(outfit, manager.cropPath);
        assertTrue(new File(manager.outputPath).exists());
        assertTrue(tab.manAdapter.items.get(0).isCheck());
    }
}
