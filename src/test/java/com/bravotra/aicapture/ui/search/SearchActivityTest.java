/*
 * Tests the size search screen over sizes read from the replacement server into an in-memory Room
 * database. setUp makes all RxJava and Room work run on the calling thread. It then fetches the
 * size pages of tabs 2 and 3, stores every size, and only then opens SearchActivity, so the search
 * has data from the start. type() enters a word and returns the ids the suggestion list shows, or
 * nothing when that list is hidden. tearDown closes the activity and the database and restores the
 * Rx schedulers.
 */
package com.bravotra.aicapture.ui.search;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import app.core.data.database.AppDatabaseHolder;
import app.core.lib.common.ui.helper.CacheUtils;
import app.main.core.data.size.SizePageState;
import app.main.core.data.size.SizeRepository;
import idphoto.core.app.feature.edit.EditManager;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.model.http.bean.Size;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.repository.database.AppDatabase;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The size search screen over the sizes stored from the replacement server: typing a Chinese name
 * or its pinyin lists the size, an unknown word shows the empty result, a hot word searches itself and
 * clearing goes back to the history, and choosing a found size hands it to the photo flow
 * (EditManager and the home screen's size event) and closes the search.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Kept so tearDown can finish the activity; it is replaced when a test rebuilds the screen.
     */
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;

    @Before
    public void setUp() throws Exception {
        ServerClient.ensureServer();
        // Trampoline runs scheduled work on the calling thread, so io and main-thread streams
        // finish before the call returns and the tests need no waiting.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // setQueryExecutor(Runnable::run) runs Room's own queries inline as well.
        AppDatabaseHolder.database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().setQueryExecutor(Runnable::run).build();
        // Cleared so the repository is made again over the new database.
        SizeRepository.instance = null;
        SizeRepository repository = SizeRepository.getInstance();
        for (int tab : new int[]{2, 3}) {
            // blockingFirst and blockingGet wait for each fetch and insert, so all sizes are
            // stored before the activity starts.
            for (Size size : repository.fetchSizePage(tab).blockingFirst().getData()) {
                repository.insertSize(size).blockingGet();
            }
        }
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        AppDatabaseHolder.database.close();
        // Restores the default schedulers so other test classes don't run on trampoline.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private List<String> type(String word) {
        activity.binding.searchInput.setText(word);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        // A hidden list counts as no results even if the adapter still holds items from an earlier
        // word, so an unknown word yields an empty list.
        if (activity.binding.suggestList.getVisibility() == View.VISIBLE) {
            for (Object item : activity.idSizeAdapter.items) {
                names.add(((IDSize) item).id);
            }
        }
        return names;
    }

    @Test
    public void chineseNameAndPinyinListTheSize() {
        List<String> byName = type("一寸");
        // Each word matches only its own size: 一寸 lists 一寸 but not 二寸, and the pinyin ercun lists
        // 二寸 but not 一寸.
        assertTrue(byName.toString(), byName.contains("一寸") && !byName.contains("二寸"));
        List<String> byPinyin = type("ercun");
        assertTrue(byPinyin.toString(), byPinyin.contains("二寸") && !byPinyin.contains("一寸"));
        assertEquals(View.GONE, activity.binding.resultContainer.getVisibility());
    }

    @Test
    public void unknownWordShowsTheEmptyResult() {
        assertTrue(type("qwertyxyz").isEmpty());
        assertEquals(View.VISIBLE, activity.binding.resultContainer.getVisibility());
        assertEquals(View.GONE, activity.binding.suggestList.getVisibility());
    }

    @Test
    public void aHotWordSearchesItAndClearingGoesBackToTheHistory() {
        RecyclerView hotWords = activity.binding.historyList;
        // Measured and laid out at 1080 by 1920 so the list creates view holders; without this
        // findViewHolderForAdapterPosition gives null.
        hotWords.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        hotWords.layout(0, 0, 1080, 1920);
        String word = (String) activity.tagAdapter.items.get(0);
        hotWords.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(word, activity.binding.searchInput.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.suggestList.getVisibility());
        // The first size found must contain the hot word in its id.
        assertTrue(((IDSize) activity.idSizeAdapter.items.get(0)).id.contains(word));

        // Here searchIcon clears the input, which brings back the history and hides the
        // suggestions.
        activity.binding.searchIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", activity.binding.searchInput.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.historyLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.suggestList.getVisibility());
    }

    @Test
    public void confirmingTheHistoryDeleteDialogClearsTheHistory() {
        // History is stored as a comma-separated string under searchHistory. It is written before
        // the activity is rebuilt, so the new screen reads two entries.
        CacheUtils.putString("searchHistory", "一寸,二寸");
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
        assertEquals(2, activity.historyAdapter.items.size());

        activity.binding.clearButton.performClick();
        // The dialog's history_delete button confirms; afterwards the stored string is empty and
        // the hot word section is hidden.
        ShadowDialog.getLatestDialog().findViewById(R.id.history_delete).performClick();
        assertEquals("", CacheUtils.getString("searchHistory"));
        assertEquals(0, activity.historyAdapter.items.size());
        assertEquals(View.GONE, activity.binding.hotLayout.getVisibility());
    }

    @Test
    public void choosingAFoundSizeStartsThePhotoFlow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<SizePageState> posted = new ArrayList<>();
        // Records every SizePageState posted on the home screen's event; exactly one must arrive,
        // carrying the same object the list showed.
        Observer<SizePageState> home = posted::add;
        LiveEventBus.get("ID_SIZE_SELECT_TO_HOME", SizePageState.class).observeForever(home);
        try {
            assertTrue(type("ercun").contains("二寸"));
            RecyclerView list = activity.binding.suggestList;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            IDSize chosen = (IDSize) activity.idSizeAdapter.items.get(0);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertSame(chosen, EditManager.getInstance().idSize);
            assertEquals(1, posted.size());
            assertSame(chosen, posted.get(0).selected);
            assertTrue(activity.isFinishing());
        } finally {
            // Removed in finally so the forever-observer does not outlive the test, even when an
            // assertion fails.
            LiveEventBus.get("ID_SIZE_SELECT_TO_HOME", SizePageState.class).removeObserver(home);
        }
    }
}
