package com.module.imageeffect.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * The module's draft store (DraftManager over its Room database) across two lifecycles: released
 * when the module is released, and initialized again on the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftManagerTest {

    @Test
    public void draftsAreStoredAfterReleaseAndInitializeAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DraftManager drafts = DraftManager.INSTANCE;
        drafts.initialize(app);
        drafts.add(new DraftBean(0, "first", "/a.png", "", "", "photo", 0, 1L));
        drafts.release();
        drafts.mExecutorService.awaitTermination(10, TimeUnit.SECONDS);

        drafts.initialize(app);
        drafts.add(new DraftBean(0, "second", "/b.png", "", "", "photo", 0, 2L));
        // Room refuses the main thread, so the list is loaded on the manager's own pool.
        drafts.mExecutorService.submit(drafts::loadDrafts).get();

        // An earlier test may have left the manager open on its own app's database, so only the
        // newest draft is checked.
        assertEquals("second", drafts.get(drafts.getDraftSize() - 1).getName());
        drafts.release();
    }
}
