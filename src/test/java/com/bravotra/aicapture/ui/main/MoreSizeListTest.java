/*
 * Drives MoreSizeViewModel against the local test server and checks two things: the list it
 * publishes in mSizes, and what SizeRepository stored from the same fetch. Setup sends Rx's io and
 * main-thread schedulers to trampoline and gives Room a query executor that runs inline. As a
 * result, getSize and getHotSize finish before they return, and the tests read mSizes without
 * polling. Each test gets a new in-memory database and a cleared SizeRepository singleton, so
 * sizes stored by one test are not seen by the next.
 */
package com.bravotra.aicapture.ui.main;

import androidx.room.Room;

import app.core.data.database.AppDatabaseHolder;
import app.main.core.data.size.SizeRepository;
import app.photo.core.ui.size.ProgressVisibility;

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
 * The more-sizes page's lists (a size category and the hot sizes) fill from the replacement
 * server, with the progress shown while loading, and are kept in the size tables.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSizeListTest {

    /**
     * Records each value the view model passes to the navigator, in call order.
     * categoryListFillsFromTheServer expects exactly two entries: true, then false.
     */
    private final List<Boolean> progress = new ArrayList<>();
    /** Held here: the view model keeps its navigator weakly. */
    private final ProgressVisibility navigator = progress::add;
    private MoreSizeViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        ServerClient.ensureServer();
        // All three handlers are needed. The io one covers the request itself, and the two
        // main-thread ones cover observeOn whether or not the main scheduler was already
        // initialised.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AppDatabaseHolder.database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().setQueryExecutor(Runnable::run).build();
        // Cleared so the next getInstance call makes a new repository instead of reusing one from
        // an earlier test.
        SizeRepository.instance = null;
        viewModel = new MoreSizeViewModel();
        viewModel.setNavigator(navigator);
    }

    @After
    public void tearDown() {
        AppDatabaseHolder.database.close();
        // Resetting both plugin sets hands the real schedulers back to other test classes run in
        // the same JVM.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Lists are compared by id only, so the checks don't depend on how IDSize implements equals.
     */
    private static List<String> names(List<IDSize> sizes) {
        List<String> names = new ArrayList<>();
        for (IDSize idSize : sizes) {
            names.add(idSize.id);
        }
        return names;
    }

    @Test
    public void categoryListFillsFromTheServer() {
        viewModel.getSize(3);
        List<IDSize> shown = viewModel.mSizes.getValue();
        assertFalse(shown.isEmpty());
        for (IDSize idSize : shown) {
            assertEquals("护照签证", idSize.title);
        }
        // With the trampoline schedulers, both progress calls have already happened by the time
        // getSize returns.
        assertEquals(2, progress.size());
        assertTrue(progress.get(0));
        assertFalse(progress.get(1));
        // the page is kept in the size table for the other screens
        assertEquals(names(shown), names(SizeRepository.getInstance().getSizesByTab(3).blockingFirst()));
    }

    @Test
    public void hotSizesFillFromTheServer() {
        viewModel.getHotSize();
        List<String> shown = names(viewModel.mSizes.getValue());
        assertTrue(shown.toString(), shown.contains("一寸"));
        // The stored hot sizes must match the shown list in the same order, not just contain 一寸.
        assertEquals(shown, names(SizeRepository.getInstance().getHotSizes().blockingFirst()));
    }
}
