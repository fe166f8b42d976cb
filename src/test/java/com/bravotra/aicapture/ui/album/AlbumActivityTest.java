/*
 * Drives the saved-photos viewer end to end under Robolectric. Each test stores photo records
 * through EditManager's save task into an in-memory Room database. It then opens the viewer by
 * clicking the first menu row of ProfileActivity and polls the viewer's fields and views until
 * they reflect those records. setUp replaces shared singletons (database holder, beauty prefs
 * store, album saver's directory and context, signed-in user) so every test starts with an empty
 * table and a fresh album folder. Saving and loading run off the main thread, so waitFor
 * alternates real sleeps with main-looper idling instead of asserting at once.
 */
package com.bravotra.aicapture.ui.album;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import androidx.room.Room;

import app.capture.core.ui.album.PhotoPageFragment;
import app.common.base.core.util.PreferenceStore;
import app.core.common.local.beauty.BeautyPrefs;
import app.core.data.database.AppDatabaseHolder;
import app.main.ui.databinding.AlbumPageBinding;
import app.main.ui.databinding.ItemSettingBinding;
import app.module.main.network.api.OrderApiTest;
import app.photo.core.util.AlbumSaver;
import idphoto.core.app.feature.edit.EditManager;

import com.app.core.ui.menu.MenuAdapter;
import com.bravotra.aicapture.ui.EPhotoDetailActivity;
import com.bravotra.aicapture.ui.EPhotoDetailActivityTest;
import com.bravotra.aicapture.ui.edit.EditScreenSupport;
import com.bravotra.aicapture.ui.dialog.AlertDialog;
import com.bravotra.aicapture.ui.ai.ProfileActivity;
import com.bravotra.loginandpaylib.entity.UserLiveData;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.utils.LoginLibSp;
import com.bravotra.repository.database.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The saved-photos viewer, opened from the profile's "my ID photos" row: it pages through the photo
 * records the editor's save task stored (newest first) and shows the one chosen; records whose
 * image file is gone are left out, and with none it shows its empty layout. Deleting the shown
 * photo removes its record and files; saving it copies it and its result into the phone's album.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumActivityTest {

    /**
     * Gives each test fresh files for the saved images and for the album directory, and JUnit
     * deletes them afterwards. Records from one test therefore never point at files of another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    /**
     * The directory AlbumSaver writes into. The saving tests look for the copied files here by
     * name.
     */
    private File album;
    /**
     * The value UserLiveData held before setUp. UserLiveData is a shared instance, so tearDown
     * puts this value back.
     */
    private UserInfo previousUser;
    /** The profile screen a test opened the viewer from: it observes the signed-in user until destroyed. */
    private ActivityController<ProfileActivity> profileController;

    @Before
    public void setUp() throws Exception {
        // The stub server must be up before any screen is built; the paid-order test signs in and
        // confirms payment against it.
        ServerClient.ensureServer();
        app = RuntimeEnvironment.getApplication();
        // A new in-memory database replaces whatever the holder had, so the Photo table starts
        // empty for every test. Main-thread queries are allowed because records() reads the table
        // directly from the test thread.
        AppDatabaseHolder.database = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).allowMainThreadQueries().build();
        BeautyPrefs.getInstance().store = new PreferenceStore(app, "beauty");
        // A new folder per test, so the album starts empty apart from what the test's own saves
        // put there.
        album = folder.newFolder("album");
        AlbumSaver.getInstance().albumDir = album.getPath();
        // The saver holds the application only weakly; Robolectric keeps the application alive for
        // the whole test.
        AlbumSaver.getInstance().context = new WeakReference<>(app);
        LoginLibSp.initLoginLibSp(app);
        // the test's own sign-in, and the storage permission the row asks for
        previousUser = UserLiveData.getInstance().getValue();
        UserInfo user = new UserInfo();
        user.username = "13900001111";
        user.usertoken = "token";
        UserLiveData.getInstance().setValue(user);
        // Registers an external storage directory with Robolectric's environment, so code that
        // asks for external storage gets a real path.
        ShadowEnvironment.addExternalDir("external");
        // Granted before the profile screen is built, so the row's permission check passes with no
        // prompt. The camera permission is granted alongside the media and storage ones.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Only tests that went through openFromProfile set this. Destroying the screen stops it
        // observing UserLiveData before the previous user is put back.
        if (profileController != null) {
            profileController.pause().stop().destroy();
        }
        UserLiveData.getInstance().setValue(previousUser);
    }

    /**
     * Writes a 60×80 PNG of one solid colour into the temporary folder and returns it. The tests
     * later tell which photo a page shows by reading its centre pixel, so every photo in a test
     * gets its own colour.
     */
    private File image(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Saves one photo and its result as the editor does (EditManager's save task, one record). */
    private File[] save(String colour, int photoColor, int resultColor) throws Exception {
        // The colour name serves as file prefix, photo key and background colour.
        // TemporaryFolder.newFile throws if the name already exists, so two saves in one test need
        // different names.
        File photo = image(colour + "-photo.png", photoColor);
        File result = image(colour + "-result.png", resultColor);
        // reset() hands back the shared EditManager, which is then filled field by field to
        // describe exactly one record.
        EditManager manager = EditManager.getInstance().reset();
        manager.idSize = EditScreenSupport.defaultSize();
        manager.backgroundColor = colour;
        manager.photoKey = colour;
        // The original photo and the result share one key. The viewer shows the first in iconImage
        // and the second in arrowImage, as the paging test checks.
        manager.frontPathMap = new LinkedHashMap<>();
        manager.frontPathMap.put(colour, photo.getPath());
        manager.photoPaths = new LinkedHashMap<>();
        manager.photoPaths.put(colour, result.getPath());
        manager.compressEnabled = true;
        manager.actionType = 1;
        // The save task reports its outcome through listener. The reference stays null while the
        // task runs, so null means still running and FALSE means a failed save.
        AtomicReference<Boolean> finished = new AtomicReference<>();
        manager.listener = finished::set;
        manager.startSaveTask();
        waitFor(() -> finished.get() != null);
        assertEquals(Boolean.TRUE, finished.get());
        Thread.sleep(5); // the next record gets a later create_time
        // Returns {photo, result} so a caller can delete or check the exact files behind this
        // record.
        return new File[]{photo, result};
    }

    /**
     * Builds the profile screen, clicks its first menu row and checks that the click started
     * AlbumActivity. The viewer is then built from that same intent, so any extras the row added
     * reach it.
     */
    private AlbumActivity openFromProfile() throws Exception {
        profileController = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = profileController.get();
        MenuAdapter menu = (MenuAdapter) profile.binding.recyclerView.getAdapter();
        menu.onItemClickListener.onItemClick(0, menu.items.get(0), profile.binding.recyclerView);
        // Runs anything the click posted, so the started intent is recorded before it is read
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(profile).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AlbumActivity.class, started).setup().get();
    }

    @Test
    public void listsSavedPhotosAndShowsTheChosenOne() throws Exception {
        // Blue is saved first and white second, so white has the later create_time.
        save("蓝", Color.BLUE, Color.CYAN);
        save("白", Color.WHITE, Color.GRAY);

        AlbumActivity activity = openFromProfile();
        AlbumPageBinding binding = activity.binding;
        // The pages are filled after the records load off the main thread, so wait for both before
        // reading the title.
        waitFor(() -> activity.fragments.size() == 2);
        // titleLabel shows only the total after a slash. The current position is in hintText,
        // which counts from 1.
        assertEquals("/2张", binding.titleLabel.getText().toString());
        assertEquals(View.VISIBLE, binding.contentRoot.getVisibility());
        // newest first: the white photo's page, then the blue one's
        waitFor(() -> centre(page(activity, 0).iconImage) == Color.WHITE);
        assertEquals("1", binding.hintText.getText().toString());

        // Moves the pager one page on, to the older, blue record.
        activity.next();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, binding.albumPager.getCurrentItem());
        assertEquals("2", binding.hintText.getText().toString());
        // The second page must show the blue record: iconImage carries the photo's colour and
        // arrowImage the result's.
        waitFor(() -> centre(page(activity, 1).iconImage) == Color.BLUE && centre(page(activity, 1).arrowImage) == Color.CYAN);
    }

    @Test
    public void photoWhoseFileIsGoneIsLeftOut() throws Exception {
        save("蓝", Color.BLUE, Color.CYAN);
        // Deleting white's photo file after the save leaves its row in the table but no image on
        // disk.
        assertTrue(save("白", Color.WHITE, Color.GRAY)[0].delete());

        AlbumActivity activity = openFromProfile();
        // Only the blue record passes the file check, which gives one page and a total of one.
        waitFor(() -> activity.fragments.size() == 1);
        assertEquals("/1张", activity.binding.titleLabel.getText().toString());
        waitFor(() -> centre(page(activity, 0).iconImage) == Color.BLUE);
    }

    @Test
    public void noSavedPhotoShowsTheEmptyLayout() throws Exception {
        // No save ran, so the Photo table is empty.
        AlbumActivity activity = openFromProfile();
        // empty turns TRUE once the load finds no record to show.
        waitFor(() -> Boolean.TRUE.equals(activity.viewModel.empty.getValue()));
        assertEquals(View.VISIBLE, activity.binding.loadingLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.contentRoot.getVisibility());
        assertTrue(activity.fragments.isEmpty());
    }

    @Test
    public void deletingTheShownPhotoRemovesItsRecordAndFiles() throws Exception {
        File[] blue = save("蓝", Color.BLUE, Color.CYAN);
        File[] white = save("白", Color.WHITE, Color.GRAY);
        AlbumActivity activity = openFromProfile();
        waitFor(() -> activity.fragments.size() == 2);

        // the delete button asks first; its "删除" button deletes the page shown (the newest)
        activity.binding.backButton.performClick();
        // The click only shows the dialog. Idling commits the dialog's fragment transaction so
        // findFragmentByTag can see it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // On this dialog the delete action is the negative button, so that is the one clicked.
        assertEquals("删除", dialog.binding.negativeButton.getText().toString());
        dialog.binding.negativeButton.performClick();

        // the row goes first, then (on the same worker) the photo's files; the table's change
        // brings the viewer the list without it
        waitFor(() -> records() == 1 && !white[0].exists() && !white[1].exists());
        // Nothing in the test reloads the viewer. The shorter list has to arrive through the table
        // change alone.
        waitFor(() -> activity.photos.size() == 1 && activity.fragments.size() == 1);
        assertEquals("/1张", activity.binding.titleLabel.getText().toString());
        // The record left is blue, matched by its original photo path.
        assertEquals(blue[0].getPath(), activity.photos.get(0).path);
    }

    @Test
    public void afterDeletingTheFirstPageThePagerShowsTheNextPhoto() throws Exception {
        save("蓝", Color.BLUE, Color.CYAN);
        save("白", Color.WHITE, Color.GRAY);
        AlbumActivity activity = openFromProfile();
        waitFor(() -> activity.fragments.size() == 2);

        // Called directly with null, so the shown page (white, the newest) is deleted without
        // going through the dialog.
        activity.deleteCurrentPhoto(null);
        waitFor(() -> activity.photos.size() == 1 && activity.fragments.size() == 1);
        // After the first fragment goes, the one now at index 0 must be attached and show blue
        // rather than a stale page.
        waitFor(() -> activity.fragments.get(0).isAdded() && centre(page(activity, 0).iconImage) == Color.BLUE);
    }

    @Test
    public void savingTheShownPhotoPutsItAndItsResultInTheAlbum() throws Exception {
        save("蓝", Color.BLUE, Color.CYAN);
        AlbumActivity activity = openFromProfile();
        waitFor(() -> activity.fragments.size() == 1);
        // Empties the album directory, so the existence checks below prove that this click wrote
        // the files.
        for (File f : album.listFiles()) {
            assertTrue(f.delete());
        }

        // rightText is the viewer's save action.
        activity.rightText.performClick();
        waitFor(() -> "已保存到手机相册".equals(ShadowToast.getTextOfLatestToast()));
        // The copies keep the source file names, which is why the names image() gave are looked up
        // here.
        assertTrue(new File(album, "蓝-photo.png").exists());
        assertTrue(new File(album, "蓝-result.png").exists());
    }

    @Test
    public void savingAPhotoSavedFromAPaidOrderKeepsItsFile() throws Exception {
        // 我的订单 → the paid order → 保存照片 writes its photo straight into the album
        OrderApiTest.signIn(ReplacementServer.current(), "13900001112");
        EditScreenSupport.storeServerSizes(2);
        String orderNo = EPhotoDetailActivityTest.ephotoOrder("101");
        assertTrue(ServerClient.confirmPayment(orderNo));
        EPhotoDetailActivity detail = EPhotoDetailActivityTest.openFromOrderCentre(orderNo);
        // The detail screen loads its size asynchronously, so wait before pressing its save
        // button.
        waitFor(() -> detail.idSize != null);
        detail.binding.shutterText.performClick();
        waitFor(() -> Boolean.TRUE.equals(detail.viewModel.saveResult.getValue()));

        // That save left exactly one record for the viewer to list.
        AlbumActivity activity = openFromProfile();
        waitFor(() -> activity.fragments.size() == 1);
        File photo = new File(activity.photos.get(0).path);
        // The file is read before the album save, so the test can tell afterwards that saving left
        // its bytes unchanged.
        byte[] before = Files.readAllBytes(photo.toPath());
        activity.rightText.performClick();
        waitFor(() -> "已保存到手机相册".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(before, Files.readAllBytes(photo.toPath()));
        // The file must also still decode as an image.
        assertNotNull(BitmapFactory.decodeFile(photo.getPath()));
    }

    /**
     * Counts the Photo table's rows straight from the database, bypassing the viewer. It runs on
     * the calling thread, which allowMainThreadQueries permits.
     */
    private static int records() {
        try (Cursor cursor = AppDatabaseHolder.database.query("SELECT _id FROM Photo", null)) {
            return cursor.getCount();
        }
    }

    /**
     * Returns the page fragment's binding. It can be null before the fragment's view exists, and
     * centre handles that case.
     */
    private static ItemSettingBinding page(AlbumActivity activity, int position) {
        PhotoPageFragment fragment = activity.fragments.get(position);
        return fragment.binding;
    }

    /**
     * Returns the ARGB value of the middle pixel of the bitmap an image view shows; for a 60×80
     * bitmap that is pixel (30, 40). It returns 0 while the view or a bitmap drawable is missing.
     * No colour the tests wait for is 0, so waitFor keeps polling.
     */
    private static int centre(android.widget.ImageView view) {
        if (view == null) {
            return 0;
        }
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Polls up to 200 rounds. Each round sleeps 20 ms of real time for worker threads, then
     * advances the main looper by 50 ms so posted and delayed tasks run. The condition is checked
     * once more at the end, so a test fails after about 4 s of sleeping.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
