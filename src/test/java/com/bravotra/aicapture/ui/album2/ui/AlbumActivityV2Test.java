/*
 * Tests the image picker launched through MediaPicker against a device MediaStore that
 * DeviceMediaStore installs, so the only rows are those each test inserts. launchPicker starts a
 * bare caller activity and lets MediaPicker start AlbumActivityV2 from it. It then builds that
 * activity from the recorded intent and keeps every controller so tearDown can destroy them; the
 * pick callback stores the returned paths in picked. Tests wait for the grid adapter to load,
 * force a layout so view holders exist, click cells, and check the returned paths or the views
 * shown.
 */
package com.bravotra.aicapture.ui.album2.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.album2.bean.Album;
import com.bravotra.aicapture.ui.camera.FaceCameraActivity;
import com.studio.capture.ui.album.adapter.AlbumAdapter;
import com.studio.capture.ui.album.adapter.ImageListFragment;
import com.studio.capture.ui.album.adapter.MediaItemBinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.gallery.core.picker.media.loader.DeviceMediaStore;
import kotlin.Unit;
import lib.core.album.common.picker.MediaPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo picker (MediaPicker -> AlbumActivityV2 -> ImageListFragment) over the device's
 * MediaStore, whose rows here are the ones each test inserts.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityV2Test {

    private Application app;
    /**
     * The paths the picker's callback returned. It stays null until the callback runs, which is
     * what the picking tests wait for.
     */
    private ArrayList<String> picked;
    /**
     * Every controller launchPicker builds, callers and pickers alike, so tearDown can destroy
     * them all.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceMediaStore.install();
        // Only media and storage are granted here. The camera test grants CAMERA itself, and the
        // permission-dialog test relies on it being missing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        picked = null;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
    }

    @Test
    public void insertedPhotosAreListedAndThePickedOneComesBack() throws Exception {
        // The modification times are 100, 300 and 200. The grid lists newest first, so b.jpg comes
        // first, the screenshot second and a.jpg last.
        String older = insertImage("DCIM/Camera/a.jpg", 100);
        String newest = insertImage("DCIM/Camera/b.jpg", 300);
        insertImage("Pictures/Screenshots/c.png", 200);

        AlbumActivityV2 album = launchPicker();
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        MediaItemBinder adapter = (MediaItemBinder) grid.getAdapter();
        waitFor(() -> adapter.items.size() == 3);
        assertEquals(newest, adapter.items.get(0).path);
        assertEquals(older, adapter.items.get(2).path);

        // The grid has no real window size, so layout gives it 1080×1920 before any view holder is
        // requested. Without that, findViewHolderForAdapterPosition returns null.
        layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // With maxCount 9 a tap only selects the cell. The import button is what sends the
        // selection back.
        assertEquals(1, adapter.selectedItems.size());
        View importButton = album.findViewById(R.id.btn_import);
        assertTrue(importButton.isEnabled());
        importButton.performClick();

        waitFor(() -> picked != null);
        // Only the tapped photo comes back, as a one-element list.
        assertEquals(Arrays.asList(newest), picked);
    }

    @Test
    public void emptyAlbumShowsItsEmptyState() throws Exception {
        AlbumActivityV2 album = launchPicker();
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        MediaItemBinder adapter = (MediaItemBinder) grid.getAdapter();
        // With no rows the item list never changes, so the loading dialog closing is what marks
        // the end of the load.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> loading != null && !loading.isShowing());

        layout(grid);
        // An empty result still produces one item: a placeholder slot whose text is the adapter's
        // emptyText.
        assertEquals(1, adapter.getItemCount());
        assertTrue(adapter.isEmptySlot(0));
        View empty = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(adapter.emptyText, ((TextView) empty).getText().toString());
        // Nothing is selected, so import stays disabled.
        assertFalse(album.findViewById(R.id.btn_import).isEnabled());
    }

    @Test
    public void choosingAFolderListsOnlyItsPhotos() throws Exception {
        insertImage("DCIM/Camera/a.jpg", 100);
        insertImage("DCIM/Camera/b.jpg", 300);
        String shot = insertImage("Pictures/Screenshots/c.png", 200);

        AlbumActivityV2 album = launchPicker();
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        MediaItemBinder adapter = (MediaItemBinder) grid.getAdapter();
        waitFor(() -> adapter.items.size() == 3);

        album.findViewById(R.id.ll_show_pop).performClick();
        // Idling lets the folder dialog show before it is read as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog folders = ShadowDialog.getLatestDialog();
        assertTrue(folders.isShowing());
        RecyclerView folderList = folders.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        layout(folderList);
        List<?> albums = ((AlbumAdapter) folderList.getAdapter()).items;
        // The Screenshots folder is found by albumName rather than by an assumed position; -1
        // means it was not found.
        int screenshots = -1;
        for (int i = 0; i < albums.size(); i++) {
            if ("Screenshots".equals(((Album) albums.get(i)).albumName)) {
                screenshots = i;
            }
        }
        assertTrue(screenshots >= 0);
        // Scrolling before the second layout makes sure that row has a view holder even if it lies
        // past the first screen.
        folderList.scrollToPosition(screenshots);
        layout(folderList);
        folderList.findViewHolderForAdapterPosition(screenshots).itemView.performClick();

        // Choosing the folder reloads the grid with its single photo and closes the dialog.
        waitFor(() -> adapter.items.size() == 1);
        assertEquals(shot, adapter.items.get(0).path);
        assertFalse(folders.isShowing());
    }

    @Test
    public void theCameraButtonOpensTheCamera() throws Exception {
        // Granted before launch, so the camera tap can go straight to the camera screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AlbumActivityV2 album = launchPicker(true);
        // The activity's first fragment is the ImageListFragment, and its thirdImage is the camera
        // button shown when showCamera is true.
        ImageListFragment grid = (ImageListFragment) album.getSupportFragmentManager().getFragments().get(0);
        View camera = grid.binding.thirdImage;
        assertEquals(View.VISIBLE, camera.getVisibility());

        camera.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(album).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FaceCameraActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theCameraButtonAsksForTheCameraWhenNotGranted() throws Exception {
        // CAMERA is not granted in this test, so the tap must ask for it instead of opening the
        // camera.
        AlbumActivityV2 album = launchPicker(true);
        ImageListFragment grid = (ImageListFragment) album.getSupportFragmentManager().getFragments().get(0);

        grid.binding.thirdImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(album.getSupportFragmentManager().findFragmentByTag("permissionDialog"));
    }

    @Test
    public void aSinglePickImportsTheTappedPhotoAtOnce() throws Exception {
        String photo = insertImage("DCIM/Camera/a.jpg", 100);
        insertImage("DCIM/Camera/b.jpg", 50);

        // the format tool asks for one photo
        AlbumActivityV2 album = launchPicker(false, 1);
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        MediaItemBinder adapter = (MediaItemBinder) grid.getAdapter();
        waitFor(() -> adapter.items.size() == 2);
        // The requested count reaches the grid adapter unchanged.
        assertEquals(1, adapter.maxCount);

        layout(grid);
        // With maxCount 1 a single tap returns its photo straight away, with no import press.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> picked != null);
        assertEquals(Arrays.asList(photo), picked);
    }

    @Test
    public void thePickForCompressionReturnsEveryTappedPhoto() throws Exception {
        String newest = insertImage("DCIM/Camera/a.jpg", 100);
        String older = insertImage("DCIM/Camera/b.jpg", 50);

        // compression asks for up to nine photos
        AlbumActivityV2 album = launchPicker(false, 9);
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        MediaItemBinder adapter = (MediaItemBinder) grid.getAdapter();
        waitFor(() -> adapter.items.size() == 2);

        layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A fresh layout before the second lookup, so the holder for position 1 is current after
        // the first tap.
        layout(grid);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        album.findViewById(R.id.btn_import).performClick();
        waitFor(() -> picked != null);
        // Both paths come back in the order tapped, which here is also the grid order.
        assertEquals(Arrays.asList(newest, older), picked);
    }

    @Test
    public void columnDividersOfTheFirstRowStartAtItsTop() throws Exception {
        insertImage("DCIM/Camera/a.jpg", 100);
        insertImage("DCIM/Camera/b.jpg", 300);

        AlbumActivityV2 album = launchPicker();
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        // Waiting for the second cell's holder means the grid has laid out both cells.
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // the grid sits below the picker's top bar
        assertTrue(grid.getTop() > 0);
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        List<RectF> drawn = new ArrayList<>();
        // A Canvas that only records drawRect calls, so the decoration's rectangles can be checked
        // as numbers instead of pixels.
        Canvas canvas = new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                drawn.add(new RectF(left, top, right, bottom));
            }
        };
        // Draws the grid's first item decoration directly onto the recording canvas, with an empty
        // State.
        grid.getItemDecorationAt(0).onDraw(canvas, grid, new RecyclerView.State());
        // Expects a rectangle 3 pixels wide along the first cell's right edge, from the cell's top
        // to its bottom. For example, a cell with right 360, top 0 and bottom 360 gives (360, 0,
        // 363, 360).
        assertTrue(drawn.contains(new RectF(first.getRight(), first.getTop(), first.getRight() + 3, first.getBottom())));
    }

    /**
     * Opens the picker as the home screen does and records what it hands back.
     */
    private AlbumActivityV2 launchPicker() throws InterruptedException {
        // Defaults to no camera button.
        return launchPicker(false);
    }

    private AlbumActivityV2 launchPicker(boolean showCamera) throws InterruptedException {
        // Defaults to up to nine photos.
        return launchPicker(showCamera, 9);
    }

    private AlbumActivityV2 launchPicker(boolean showCamera, int maxCount) throws InterruptedException {
        // MediaPicker needs an activity to start from. A bare Activity serves, and the intent it
        // records is what opens the picker.
        ActivityController<Activity> callerController = Robolectric.buildActivity(Activity.class).setup();
        started.add(callerController);
        Activity caller = callerController.get();
        // The callback only records the returned paths; Unit.INSTANCE is the return value the
        // Kotlin function type requires.
        MediaPicker.instance.launch(maxCount, caller, new ArrayList<>(), 1, true, showCamera, null, null, 0, (activity, paths) -> {
            picked = paths;
            return Unit.INSTANCE;
        });
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertNotNull(next);
        // The picker is built from the recorded intent, so the arguments passed to launch reach
        // it.
        ActivityController<AlbumActivityV2> albumController = Robolectric.buildActivity(AlbumActivityV2.class, next).setup();
        started.add(albumController);
        AlbumActivityV2 album = albumController.get();
        // Runs the work the picker posted at startup, such as showing its loading dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return album;
    }

    private String insertImage(String relativePath, long modified) throws Exception {
        // Inserts a 600×800 image row at the given relative path and modification time, and
        // returns the path the picker reports for it.
        return DeviceMediaStore.insertImage(app, relativePath, modified, 600, 800);
    }

    /**
     * Measures and lays out at exactly 1080×1920, so RecyclerView binds its visible rows without a
     * window.
     */
    private static void layout(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    /**
     * Polls until the condition holds and fails once 10 s of wall-clock time have passed. Each
     * round sleeps 20 ms for worker threads and advances the main looper by 50 ms so posted tasks
     * run.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
