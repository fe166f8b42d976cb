/*
 * Exercises the album's MediaStore reading against DeviceMediaStore. setUp installs the provider
 * and inserts three images with different modification times. Each test then loads either the
 * media list through MediaListLoader or the album list through AlbumSource. Loading is
 * asynchronous, so load polls until the listener delivers, pumping the main looper between checks.
 */
package app.gallery.core.picker.media.loader;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bravotra.aicapture.ui.album2.MediaOptions;
import com.bravotra.aicapture.ui.album2.bean.Album;
import com.bravotra.aicapture.ui.album2.bean.MediaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.core.album.common.picker.MediaType2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The album's MediaStore reading: the photo list of an album and the album list, over the rows a
 * test inserts.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaListLoaderTest {

    private Application app;
    private FragmentActivity activity;
    private String camera1;
    private String camera2;
    private String screenshot;

    @Before
    public void setUp() throws Exception {
        // The provider is installed on every run before any row is inserted. An activity is built
        // because both loaders take it as their context.
        app = RuntimeEnvironment.getApplication();
        DeviceMediaStore.install();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Two camera shots and one screenshot, modified at 100, 300 and 200. Newest first
        // therefore gives camera2, then screenshot, then camera1.
        camera1 = DeviceMediaStore.insertImage(app, "DCIM/Camera/a.jpg", 100, 600, 800);
        camera2 = DeviceMediaStore.insertImage(app, "DCIM/Camera/b.jpg", 300, 600, 800);
        screenshot = DeviceMediaStore.insertImage(app, "Pictures/Screenshots/c.png", 200, 1080, 1920);
    }

    @Test
    public void insertedPhotosAreListedNewestFirstWithoutRawOrOverlongOnes() throws Exception {
        // These are newer than all three (400 and 500), so they would lead the list if they were
        // kept. The expected list shows that the DNG file and the 100 by 1200 strip are both left
        // out.
        DeviceMediaStore.insertImage(app, "DCIM/Camera/raw.dng", 400, 600, 800);
        DeviceMediaStore.insertImage(app, "DCIM/Camera/strip.jpg", 500, 100, 1200);

        List<MediaItem> items = load(new Album(), photoOptions(null));

        assertEquals(Arrays.asList(camera2, screenshot, camera1), paths(items));
        // Items carry a content URI in the images collection, built on the row id.
        assertTrue(items.get(0).uri.toString().startsWith("content://media/external/images/media/"));
    }

    @Test
    public void oneFolderAndTheIncludedTypesOnly() throws Exception {
        List<Album> albums = new AlbumSource(activity, photoOptions(null)).loadAlbums();
        // Index 0 is the all-media entry, so the first folder album comes after it.
        Album cameraAlbum = albums.get(1);
        assertEquals("Camera", cameraAlbum.albumName);

        assertEquals(Arrays.asList(camera2, camera1), paths(load(cameraAlbum, photoOptions(null))));
        // Restricting includeList to PNG leaves only the screenshot, the one .png file.
        assertEquals(Arrays.asList(screenshot), paths(load(new Album(), photoOptions(MediaType2.PNG))));
    }

    @Test
    public void albumsAreAllMediaThenOneEntryPerFolder() {
        List<Album> albums = new AlbumSource(activity, photoOptions(null)).loadAlbums();

        assertEquals(3, albums.size());
        // The all-media entry has id -1 and counts every image. The folders follow it: Camera with
        // two images and Screenshots with one.
        assertEquals("-1", albums.get(0).albumId);
        assertEquals(3, albums.get(0).mediaCount);
        assertEquals("Camera", albums.get(1).albumName);
        assertEquals(2, albums.get(1).mediaCount);
        assertEquals("Screenshots", albums.get(2).albumName);
        assertEquals(1, albums.get(2).mediaCount);
    }

    /**
     * A null argument leaves includeList as MediaOptions sets it. spanCount is set to 2 on every
     * call.
     */
    private static MediaOptions photoOptions(MediaType2 only) {
        MediaOptions options = new MediaOptions();
        options.spanCount = 2;
        if (only != null) {
            options.includeList = new ArrayList<>(Arrays.asList(only));
        }
        return options;
    }

    /**
     * Runs MediaListLoader.loadMedia as the album grid does and waits for its answer.
     */
    private List<MediaItem> load(Album album, MediaOptions options) throws InterruptedException {
        // Collects deliveries in a list so the anonymous listener can write into it; only the
        // first delivery is returned.
        List<List<MediaItem>> result = new ArrayList<>();
        MediaListLoader loader = new MediaListLoader();
        loader.context = activity;
        loader.options = options;
        loader.listener = new MediaListLoader.OnMediaLoadListener() {
            @Override
            public void onLoadStarted() {
            }

            @Override
            public void onMediaLoaded(List<MediaItem> list) {
                result.add(list);
            }
        };
        loader.loadMedia(album, 0);
        // Ten-second deadline. Each round sleeps 20 ms for background work, then runs main-looper
        // tasks due within the next 50 ms, so callbacks posted to the main thread can run.
        long end = System.currentTimeMillis() + 10_000;
        while (result.isEmpty()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return result.get(0);
    }

    /**
     * Keeps the loader's order, so comparing path lists also checks sorting.
     */
    private static List<String> paths(List<MediaItem> items) {
        List<String> paths = new ArrayList<>();
        for (MediaItem item : items) {
            paths.add(item.path);
        }
        return paths;
    }
}
