/*
 * Runs SizeRespMapper on a page fetched through SizeRepository. RxJava and RxAndroid schedulers
 * are made synchronous, and an in-memory Room database is swapped into AppDatabaseHolder. It seeds
 * a stale row for tab 2, maps the page, then checks that the IDSizes follow the page's order and
 * that the tab's stored row count equals the page's size.
 */
package app.capture.core.ui;

import androidx.room.Room;

import app.core.data.database.AppDatabaseHolder;
import app.main.core.data.size.SizeRepository;

import com.bravotra.aicapture.model.http.bean.Size;
import com.bravotra.aicapture.model.http.bean.SizeResp;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.PublicViewModel;
import com.bravotra.repository.database.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A size page from the server, through SizeRespMapper: the screens get its sizes as IDSizes in
 * the server's order, and the page's stored rows are replaced by them.
 */
@RunWith(RobolectricTestRunner.class)
public class SizeRespMapperTest {

    @Before
    public void setUp() throws Exception {
        ServerClient.ensureServer();
        // Trampoline runs io and main-thread work on the calling thread, so each blocking call
        // returns with its side effects done.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // allowMainThreadQueries is needed because, with the trampoline schedulers, queries run on
        // the test thread, which Room rejects by default.
        AppDatabaseHolder.database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        // Clearing the singleton makes getInstance build a new repository for this test.
        SizeRepository.instance = null;
    }

    @After
    public void tearDown() {
        AppDatabaseHolder.database.close();
        // Resetting the hooks gives later tests the normal schedulers again.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void aSizePageBecomesIdSizesAndReplacesTheStoredPage() {
        SizeRepository repository = SizeRepository.getInstance();
        SizeResp page = repository.fetchSizePage(2).blockingFirst();
        // An empty page would make the comparisons below pass with nothing checked.
        assertFalse(page.getData().isEmpty());
        // an old row of the page, which the fresh page replaces
        Size old = new Size();
        // Tab 2 places the stale row in the same page the mapper will store.
        old.tab = 2;
        old.spec = 99999;
        repository.insertSize(old).blockingGet();

        PublicViewModel viewModel = new PublicViewModel();
        List<IDSize> sizes = Flowable.just(page)
                .compose(new SizeRespMapper(new PublicViewModel.SizeLoader(viewModel, 2)))
                .blockingFirst();

        assertEquals(page.getData().size(), sizes.size());
        for (int i = 0; i < sizes.size(); i++) {
            // Ids are compared position by position, so order matters as well as content.
            assertEquals(page.getData().get(i).toIDSize().id, sizes.get(i).id);
        }
        List<IDSize> stored = repository.getSizesByTab(2).blockingFirst();
        // Equal counts mean the seeded row was replaced rather than kept beside the fresh ones.
        assertEquals(page.getData().size(), stored.size());
    }
}
