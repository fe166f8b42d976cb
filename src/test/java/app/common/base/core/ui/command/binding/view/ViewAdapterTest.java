/*
 * Binds an ActionHolder to a plain View with ViewAdapter.onClickCommand, fires two performClick
 * calls back to back and counts how often the action ran, once for each throttle setting.
 */
package app.common.base.core.ui.command.binding.view;

import android.view.View;

import app.common.base.core.ui.command.action.ActionHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ViewAdapterTest {

    // Throttled (false): a second click within the interval is dropped.
    @Test
    public void throttledClickCommandRunsOncePerInterval() {
        View view = new View(RuntimeEnvironment.getApplication());
        AtomicInteger calls = new AtomicInteger();
        // The counter is the only thing the action changes, so its value is the number of runs.
        ViewAdapter.onClickCommand(view, new ActionHolder(calls::incrementAndGet), false);
        view.performClick();
        // The second click follows at once, inside any throttle interval, so the outcome does not
        // depend on timing.
        view.performClick();
        assertEquals(1, calls.get());
    }

    // Not throttled (true): every click runs the action.
    @Test
    public void unthrottledClickCommandRunsOnEveryClick() {
        View view = new View(RuntimeEnvironment.getApplication());
        AtomicInteger calls = new AtomicInteger();
        ViewAdapter.onClickCommand(view, new ActionHolder(calls::incrementAndGet), true);
        view.performClick();
        view.performClick();
        assertEquals(2, calls.get());
    }
}
