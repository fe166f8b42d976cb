/*
 * Wraps one ActivityResultLauncher registered in attach. launch stores the caller's callback in a
 * single field and starts the intent; the registered result handler takes that field, clears it
 * and invokes it. Only one callback is pending at a time, so a second launch before the first
 * result replaces the first callback.
 */
package app.core.lib.common.ui;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Starts activities for a result and hands the result to the callback given with each launch.
 * attach must run while the activity is being created (before it is started), as the activity
 * result API requires.
 */
public class ActivityLauncher {

    public ActivityResultLauncher<Intent> resultLauncher;
    public Function1<ActivityResult, Unit> callback;

    public void attach(ComponentActivity activity) {
        resultLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    Function1<ActivityResult, Unit> pending = callback;
                    // The field is cleared before invoking, so a callback that launches again
                    // keeps its new callback instead of having it wiped afterwards.
                    callback = null;
                    if (pending != null) {
                        pending.invoke(result);
                    }
                });
    }

    /**
     * resultLauncher is null until attach has run, so attach must come first.
     */
    public void launch(Intent intent, ActivityOptionsCompat options, Function1<ActivityResult, Unit> callback) {
        this.callback = callback;
        resultLauncher.launch(intent, options);
    }

    /**
     * The form the callers use: the launcher, the intent, the options (may be null), the callback
     * and a mask of the arguments left at their defaults (a null options is the default).
     */
    public static void launch(ActivityLauncher launcher, Intent intent, ActivityOptionsCompat options,
                              Function1<ActivityResult, Unit> callback, int defaults) {
        launcher.launch(intent, options, callback);
    }
}
