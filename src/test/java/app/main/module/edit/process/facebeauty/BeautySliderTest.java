package app.main.module.edit.process.facebeauty;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.room.Room;
import android.widget.SeekBar;

import app.core.data.database.AppDatabaseHolder;
import app.main.ui.databinding.EditFragmentBinding;
import app.module.main.network.api.OrderApiTest;
import app.photo.core.util.AlbumSaver;
import idphoto.core.app.feature.edit.EditManager;

import com.alvaza.AlvaZa;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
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
import java.util.List;

import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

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
    public void smoothingSliderReachesTheEnginesSkinBeauty() throws Exception {
        ServerClient.ensureServer();
        OrderApiTest.signIn(ReplacementServer.current(), "13900009999");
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
        // the engine's preview of the ID photo is built and its faces were looked for
        waitUntil(() -> activity.beautyFragment != null && activity.beautyFragment.scene != null
                && activity.beautyFragment.faceCountListener != null);
        ((EditFragmentBinding) EditActivity2.getBinding(activity)).editPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        FaceBeautyFragment tab = (FaceBeautyFragment) activity.fragments.get(1);
        tab.binding.tabLayout.getTabAt(0).select();
        SeekBar slider = tab.binding.beautySeekBar;
        slider.setProgress(80);
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 80, true);
        shadowOf(Looper.getMainLooper()).idle();

        List<MediaObject> media = activity.beautyFragment.scene.getAllMedia();
        List<VisualFilterConfig> filters = media.get(media.size() - 1).getFilterList();
        VisualFilterConfig.SkinBeauty skin = (VisualFilterConfig.SkinBeauty) filters.get(0);
        assertEquals(0.8f, skin.getBeauty(), 0.001f);
    }
}
