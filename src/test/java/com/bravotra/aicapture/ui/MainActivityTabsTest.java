/*
 * Drives the main screen under Robolectric in two tests: one clicks the bottom tab layouts and
 * checks which pager page shows and which tab is selected, the other shortens the title countdown
 * and checks the title it leaves. Both tests must set up the same state before building the
 * activity: login preferences, an empty signed-out user, and an in-memory Room database put in the
 * static holder. The server is started once for the class, and the database is closed and cleared
 * after each test.
 */
package com.bravotra.aicapture.ui;

import android.content.Intent;
import android.os.Looper;

import androidx.room.Room;

import app.core.data.database.AppDatabaseHolder;

import com.bravotra.loginandpaylib.utils.LoginLibSp;
import com.bravotra.repository.database.AppDatabase;

import lib.core.album.common.timer.countdown.TimerState;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's tab bar: each tab switches the pager to its page (home, photo format, orders,
 * profile) and marks itself selected.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The home page asks the replacement server for the size types.
        stubs.server.ServerClient.ensureServer();
    }

    /**
     * The holder is static, so without this the next test would find the previous test's closed or
     * stale database.
     */
    @After
    public void closeDatabase() {
        AppDatabaseHolder.database.close();
        // Nulling after closing leaves the next test to put in its own fresh in-memory database.
        AppDatabaseHolder.database = null;
    }

    @Test
    public void tabsSwitchPages() throws Exception {
        LoginLibSp.initLoginLibSp(RuntimeEnvironment.getApplication());
        // Not signed in: the order page shows no orders.
        com.bravotra.loginandpaylib.entity.UserLiveData.getInstance().setValue(new com.bravotra.loginandpaylib.entity.response.UserInfo());
        // The size table the order page reads (the app opens it once the agreement is accepted).
        AppDatabaseHolder.database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("isShowVipPage", false)).setup().get();
        // One adapter page per tab, four in all.
        assertEquals(4, activity.binding.viewPager.getAdapter().getCount());
        // Zero-based: the home page is shown first.
        assertEquals(0, activity.binding.viewPager.getCurrentItem());

        activity.binding.layoutThree.performClick();
        // Runs the work the click posted to the main looper before the pager is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The third layout maps to zero-based page 2, the orders page.
        assertEquals(2, activity.binding.viewPager.getCurrentItem());
        assertTrue(activity.binding.layoutThree.isSelected());
        assertFalse(activity.binding.layoutOne.isSelected());

        activity.binding.layoutFour.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.binding.viewPager.getCurrentItem());
        assertTrue(activity.binding.layoutFour.isSelected());

        // Going back to the first tab also checks that the selection leaves the fourth tab.
        activity.binding.layoutOne.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.binding.viewPager.getCurrentItem());
        assertTrue(activity.binding.layoutOne.isSelected());
        assertFalse(activity.binding.layoutFour.isSelected());
    }

    @Test
    public void theTitleCountdownEndsAtZero() throws Exception {
        LoginLibSp.initLoginLibSp(RuntimeEnvironment.getApplication());
        com.bravotra.loginandpaylib.entity.UserLiveData.getInstance().setValue(new com.bravotra.loginandpaylib.entity.response.UserInfo());
        AppDatabaseHolder.database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("isShowVipPage", false)).setup().get();
        // The title's countdown restarted one second before midnight, ticking every 250 ms.
        activity.countdownTimer.cancelTimer();
        // The chained assignment sets both fields to 1000 ms; with a 250 ms period that is four
        // ticks, for example 750, 500, 250, 0.
        activity.countdownTimer.durationMs = activity.countdownTimer.remainingMs = 1000;
        activity.countdownTimer.periodMs = 250;
        activity.countdownTimer.state = TimerState.FINISH;
        activity.countdownTimer.start();
        // The timer counts down off the test thread, so this polls every 20 ms, and the 5 second
        // bound stops a stuck timer from hanging the test.
        long end = System.currentTimeMillis() + 5000;
        while (activity.countdownTimer.state != TimerState.FINISH && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Lets the title update posted by the last tick run before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00:00", activity.binding.titleView.getText().toString());
    }
}
