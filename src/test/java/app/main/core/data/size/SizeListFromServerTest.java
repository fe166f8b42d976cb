/*
 * Checks the size repository against the replacement server and a fresh in-memory database. Sizes
 * fetched for a tab, or as hot sizes, are written into the size tables and read back as IDSize
 * lists. setUp makes RxJava's io and main-thread schedulers run work on the calling thread, so
 * blockingFirst and blockingGet return without a looper. It also resets the repository singleton
 * so the next getInstance builds against the new database.
 */
package app.main.core.data.size;

import androidx.room.Room;

import app.core.data.database.AppDatabaseHolder;

import com.bravotra.aicapture.model.http.bean.HotSize;
import com.bravotra.aicapture.model.http.bean.Size;
import com.bravotra.aicapture.model.http.bean.SizeResp;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.repository.database.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The size lists: a tab's sizes and the hot sizes come from the replacement server, are stored
 * in the size tables and read back from there as the screens' IDSize lists.
 */
@RunWith(RobolectricTestRunner.class)
public class SizeListFromServerTest {

    @Before
    public void setUp() throws Exception {
        ServerClient.ensureServer();
        // Trampoline runs each task on the thread that schedules it, after any task already
        // running there, so every stream completes inside the blocking call.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Both main-thread hooks are set: the init handler covers the scheduler's first creation,
        // and the other covers every later lookup.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Each test gets an empty database. It is assigned before SizeRepository.instance is
        // cleared, so the repository built by getInstance comes after it.
        AppDatabaseHolder.database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        SizeRepository.instance = null;
    }

    @After
    public void tearDown() {
        AppDatabaseHolder.database.close();
        // Resetting the plugins restores the normal schedulers for later test classes in the same
        // run.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void tabSizesFillFromTheServerAndTheSizeTable() {
        SizeRepository repository = SizeRepository.getInstance();
        // Tab 2's page from the server; every size in it must carry tab 2.
        SizeResp resp = repository.fetchSizePage(2).blockingFirst();
        assertFalse(resp.getData().isEmpty());
        for (Size size : resp.getData()) {
            assertEquals(2, size.tab);
        }
        // as the more-sizes page stores a page: the tab's rows go, the fresh ones come in
        assertEquals(0, (int) repository.getSizeById(2).blockingGet());
        for (Size size : resp.getData()) {
            repository.insertSize(size).blockingGet();
        }
        List<IDSize> stored = repository.getSizesByTab(2).blockingFirst();
        assertEquals(resp.getData().size(), stored.size());
        List<String> names = new ArrayList<>();
        // The IDSize id holds the size's name, which is what the check below looks for.
        for (IDSize idSize : stored) {
            names.add(idSize.id);
        }
        assertTrue(names.toString(), names.contains("一寸"));
        // Only tab 2 was stored, so the whole table holds exactly the page's rows.
        assertEquals(resp.getData().size(), repository.getAllSizes().blockingFirst().size());
        assertEquals(resp.getData().size(), (int) repository.getSizeById(2).blockingGet());
        assertTrue(repository.getSizesByTab(2).blockingFirst().isEmpty());
    }

    @Test
    public void anEmptyHotSizeTableIsFilledFromTheServer() {
        SizeRepository repository = SizeRepository.getInstance();
        // The table starts empty because the database is new for this test.
        assertTrue(repository.getHotSizes().blockingFirst().isEmpty());
        // The fetch's size is evaluated first, and the hot-size read afterwards must match it.
        // That match shows the fetch filled the table.
        assertEquals(repository.fetchHotSizes().blockingFirst().size(), repository.getHotSizes().blockingFirst().size());
    }

    @Test
    public void hotSizesComeFromTheServerInItsOrder() {
        SizeRepository repository = SizeRepository.getInstance();
        List<HotSize> hot = repository.fetchHotSizes().blockingFirst();
        assertFalse(hot.isEmpty());
        // orderId follows the server's list position, 0 for the first entry, so the stored list's
        // first entry must be the server's first size.
        int order = 0;
        for (HotSize hotSize : hot) {
            hotSize.orderId = order++;
            repository.insertHotSize(hotSize).blockingGet();
        }
        List<IDSize> stored = repository.getHotSizes().blockingFirst();
        assertEquals(hot.size(), stored.size());
        assertEquals(hot.get(0).name, stored.get(0).id);
        // deleteAllHotSizes returns the number of rows removed, which is every row just inserted.
        assertEquals(hot.size(), (int) repository.deleteAllHotSizes().blockingGet());
    }
}
