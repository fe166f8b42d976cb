/*
 * Fills an in-memory Room database with the sizes from two pages fetched from the replacement
 * server, then runs the search view model and checks which size ids a word finds. setUp has to run
 * in order: the server first, then trampoline schedulers so every Rx step runs on the calling
 * thread, then the database, then the repository and view model that read it. search() empties the
 * live data before each query, so a null result can only have been set by the search itself.
 */
package com.bravotra.aicapture.ui.search;

import androidx.room.Room;

import app.core.data.database.AppDatabaseHolder;
import app.main.core.data.size.SizeRepository;

import com.bravotra.aicapture.model.http.bean.Size;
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

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The size search over the stored sizes (filled from the replacement server): a Chinese name and
 * its pinyin find the size, an unknown word finds none.
 */
@RunWith(RobolectricTestRunner.class)
public class SizeSearchTest {

    private SearchViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        ServerClient.ensureServer();
        // With trampoline on the io and main-thread schedulers, the blocking calls below and the
        // view model's search finish before the next line runs; otherwise results could arrive on
        // other threads after the assertions.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AppDatabaseHolder.database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().setQueryExecutor(Runnable::run).build();
        // Clearing the singleton makes getInstance build a repository over the database set just
        // above, not one kept from an earlier test.
        SizeRepository.instance = null;
        SizeRepository repository = SizeRepository.getInstance();
        // Only pages 2 and 3 are fetched and stored, so every size the tests expect has to come
        // from those pages.
        for (int tab : new int[]{2, 3}) {
            for (Size size : repository.fetchSizePage(tab).blockingFirst().getData()) {
                repository.insertSize(size).blockingGet();
            }
        }
        viewModel = new SearchViewModel();
        viewModel.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AppDatabaseHolder.database.close();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private List<String> search(String word) {
        // The search starts from an empty list, so a null read afterwards was set by
        // getIDSizeSearch; unknownWordFindsNone depends on this.
        viewModel.idSizeLiveData.setValue(new ArrayList<>());
        viewModel.getIDSizeSearch(RuntimeEnvironment.getApplication(), word);
        List<IDSize> found = viewModel.idSizeLiveData.getValue();
        if (found == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (IDSize idSize : found) {
            names.add(idSize.id);
        }
        return names;
    }

    @Test
    public void chineseNameFindsTheSize() {
        List<String> names = search("一寸");
        // The word "一寸" also finds "小一寸", so a size matches when its name contains the word, while
        // "二寸" must not match.
        assertTrue(String.valueOf(names), names.contains("一寸") && names.contains("小一寸"));
        assertTrue(names.toString(), !names.contains("二寸"));
    }

    @Test
    public void pinyinFindsTheSize() {
        List<String> names = search("ercun");
        assertTrue(String.valueOf(names), names.contains("二寸"));
        assertTrue(names.toString(), !names.contains("一寸"));
    }

    @Test
    public void unknownWordFindsNone() {
        assertNull(search("qwertyxyz"));
    }
}
