/*
 * Robolectric tests cover EditManager's save task. setUp does what the app start would: it wires
 * an in-memory Room database, a beauty PreferenceStore and an AlbumSaver that points at a
 * temporary album folder. session() resets the EditManager singleton and fills it with one photo
 * key mapped to an original image and a result image. save() installs a listener, starts the task
 * and pumps the main looper until the listener reports. The tests then check the album copies, the
 * scanner broadcasts and the Photo row, or that nothing was saved, or that the task reported
 * failure.
 */
package idphoto.core.app.feature.edit;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.room.Room;

import app.common.base.core.util.PreferenceStore;
import app.core.common.local.beauty.BeautyPrefs;
import app.core.data.database.AppDatabaseHolder;
import app.photo.core.util.AlbumSaver;

import com.bravotra.aicapture.ui.edit.EditScreenSupport;
import com.bravotra.repository.database.AppDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Saving an edited photo: EditManager's save task copies the photo and its result into the album
 * (AlbumSaver, which hands each file to the media scanner) and stores a Photo record.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditSaveTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private File album;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // what the app start does: the database and the beauty settings store
        AppDatabaseHolder.database = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).allowMainThreadQueries().build();
        BeautyPrefs.getInstance().store = new PreferenceStore(app, "beauty");
        album = folder.newFolder("album");
        // AlbumSaver is a singleton, so before each test its album folder and context are set
        // again to this test's temporary folder.
        AlbumSaver.getInstance().albumDir = album.getPath();
        AlbumSaver.getInstance().context = new WeakReference<>(app);
    }

    /**
     * Writes a solid 60×80 JPEG of the given colour into the temporary folder and returns the
     * file.
     */
    private File image(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * Returns what the listener received, or null if the task does not report within 100 rounds of
     * 50 ms, about 5 seconds. Each round idles the main looper so that results posted there are
     * delivered.
     */
    private Boolean save(EditManager manager) throws Exception {
        AtomicReference<Boolean> finished = new AtomicReference<>();
        manager.listener = finished::set;
        manager.startSaveTask();
        for (int i = 0; i < 100 && finished.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return finished.get();
    }

    private EditManager session(File photo, File result, String modelId) {
        // reset() clears whatever an earlier test left in the singleton before the fields are set.
        EditManager manager = EditManager.getInstance().reset();
        manager.idSize = EditScreenSupport.defaultSize();
        // The model id goes into backgroundColor; the tests pass 蓝 for the case that saves and
        // other for the case that saves nothing.
        manager.backgroundColor = modelId;
        manager.photoKey = "k";
        manager.frontPathMap = new LinkedHashMap<>();
        manager.frontPathMap.put("k", photo.getPath());
        manager.photoPaths = new LinkedHashMap<>();
        manager.photoPaths.put("k", result.getPath());
        // These two values are expected back in the Photo row's source_id and width columns.
        manager.heightPx = 7;
        manager.widthPx = 295;
        manager.compressEnabled = true;
        manager.isEdited = false;
        manager.actionType = 1;
        return manager;
    }

    private boolean scanned(File file) {
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        for (Intent intent : intents) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction()) && Uri.fromFile(file).equals(intent.getData())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void savePutsPhotoInAlbumAndStoresRecord() throws Exception {
        File photo = image("photo.jpg", Color.BLUE);
        File result = image("result.jpg", Color.RED);

        assertEquals(Boolean.TRUE, save(session(photo, result, "蓝")));

        File albumPhoto = new File(album, "photo.jpg");
        File albumResult = new File(album, "result.jpg");
        // Matching lengths show the album files are copies of the inputs that keep their original
        // names.
        assertEquals(photo.length(), albumPhoto.length());
        assertEquals(result.length(), albumResult.length());
        assertTrue(scanned(albumPhoto));
        assertTrue(scanned(albumResult));
        try (Cursor cursor = AppDatabaseHolder.database.query("SELECT path, res_path, source_id, width, create_time FROM Photo", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(photo.getPath(), cursor.getString(0));
            assertEquals(result.getPath(), cursor.getString(1));
            assertEquals(7, cursor.getInt(2));
            assertEquals(295, cursor.getInt(3));
            // create_time only has to be set, so any positive value passes.
            assertTrue(cursor.getLong(4) > 0);
        }
    }

    @Test
    public void modelOutsideTheSizeSavesNothing() throws Exception {
        File photo = image("photo.jpg", Color.BLUE);
        File result = image("result.jpg", Color.RED);

        // The task still reports TRUE with this model id, so only the missing album file and the
        // empty Photo table tell this case apart.
        assertEquals(Boolean.TRUE, save(session(photo, result, "other")));

        assertFalse(new File(album, "photo.jpg").exists());
        try (Cursor cursor = AppDatabaseHolder.database.query("SELECT * FROM Photo", null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void retakeSaveWithoutBackgroundMapsFails() throws Exception {
        File photo = image("photo.jpg", Color.BLUE);
        File result = image("result.jpg", Color.RED);
        EditManager manager = session(photo, result, "蓝");
        // the default retake flag with no background and no background maps handed over
        manager.actionType = 2;

        // Unlike the model mismatch above, this case reports FALSE through the listener.
        assertEquals(Boolean.FALSE, save(manager));
    }
}
