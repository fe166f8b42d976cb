/*
 * Tests the size categories screen against the replacement server. setUp makes RxJava's io and
 * main schedulers run work in place and swaps in an in-memory Room database, so that the size
 * lists are loaded before the activity starts and is idled. tearDown closes that database and
 * undoes the scheduler hooks. One test reads the tab strip and pager. The other lays out the third
 * page's list, taps its first size and catches the post on the home screen's size event.
 */
package com.bravotra.aicapture.ui.ai;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import app.core.data.database.AppDatabaseHolder;
import app.main.core.data.size.SizePageState;
import app.main.core.data.size.SizeRepository;
import app.photo.core.ui.size.MoreSizeFragment;
import app.photo.core.ui.size.IdSizeRemarkBinder;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.repository.database.AppDatabase;
import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The size categories screen: one tab per category over a pager of size lists filled from the
 * replacement server; a size chosen there goes to the home screen's size event and the screen
 * closes.
 */
@RunWith(RobolectricTestRunner.class)
public class IDSizeActivityTest {

    /**
     * A new controller and activity are built for every test in setUp.
     */
    private ActivityController<IDSizeActivity> controller;
    private IDSizeActivity activity;

    @Before
    public void setUp() throws Exception {
        ServerClient.ensureServer();
        // With trampoline schedulers, io and main-thread work runs at once on the calling thread,
        // so the lists are filled before the assertions run.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // An in-memory database that allows main-thread queries and runs them directly replaces
        // the app's database for this test.
        AppDatabaseHolder.database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().setQueryExecutor(Runnable::run).build();
        // Clearing the repository makes it load again against this test's database.
        SizeRepository.instance = null;
        controller = Robolectric.buildActivity(IDSizeActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // The activity is destroyed before its database is closed, and the Rx hooks are reset last
        // so that later tests get the real schedulers.
        controller.pause().stop().destroy();
        AppDatabaseHolder.database.close();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void oneTabPerCategoryAndATabShowsItsPage() {
        SlidingTabLayout tabs = activity.binding.slidingTabLayout;
        List<String> titles = new ArrayList<>();
        // The titles are read from each tab's tv_tab_title view inside the tab container.
        for (int i = 0; i < tabs.mTabsContainer.getChildCount(); i++) {
            titles.add(((TextView) tabs.mTabsContainer.getChildAt(i).findViewById(R.id.tv_tab_title)).getText().toString());
        }
        assertEquals(Arrays.asList("热门规格", "常规尺寸", "护照签证", "考试照片", "生活其他"), titles);
        assertEquals(5, activity.binding.viewPager.getAdapter().getItemCount());

        // A tap on the third tab moves the pager to index 2 once the looper is idle.
        tabs.mTabsContainer.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.binding.viewPager.getCurrentItem());
    }

    @Test
    public void aChosenSizeGoesHomeAndTheScreenCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<SizePageState> posted = new ArrayList<>();
        Observer<SizePageState> home = posted::add;
        // observeForever records every post without needing a lifecycle. The finally block removes
        // the observer so that later tests don't feed this list.
        LiveEventBus.get("ID_SIZE_SELECT_TO_HOME", SizePageState.class).observeForever(home);
        try {
            activity.binding.slidingTabLayout.mTabsContainer.getChildAt(2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // ViewPager2's fragment adapter tags each page "f" followed by its item id, so "f2" is
            // the third tab's page.
            MoreSizeFragment page = (MoreSizeFragment) activity.getSupportFragmentManager().findFragmentByTag("f2");
            RecyclerView list = page.binding.recyclerView;
            IdSizeRemarkBinder sizes = (IdSizeRemarkBinder) list.getAdapter();
            assertFalse(sizes.items.isEmpty());
            // Every size on this page belongs to the third category, 护照签证.
            for (Object size : sizes.items) {
                assertEquals("护照签证", ((IDSize) size).title);
            }
            // Measuring and laying out the list at 1080 by 1920 creates the view holder for
            // position 0 so that it can be tapped.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            IDSize chosen = (IDSize) sizes.items.get(0);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, posted.size());
            // The event carries the very object that was tapped, together with a pageSize of 3.
            assertSame(chosen, posted.get(0).selected);
            assertEquals(3, posted.get(0).pageSize);
            assertTrue(activity.isFinishing());
        } finally {
            LiveEventBus.get("ID_SIZE_SELECT_TO_HOME", SizePageState.class).removeObserver(home);
        }
    }
}
