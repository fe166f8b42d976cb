/*
 * Builds the launcher activity named by the package manager's launch intent and idles the main
 * looper. It then composes one bitmap from the activity's decor view and every still-showing
 * dialog window, collecting the texts of visible TextViews on the way. The activity's decor view
 * sizes the bitmap, and each dialog is drawn centred on it. Besides the image, it prints the
 * activity class, any activity it started next and the collected texts.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ServerClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program the way Android does (the replacement server first, then the application
 * and the manifest's launcher activity, with Robolectric as the host), then writes what the screen
 * shows to target/start-screen.png and prints its visible texts. Not part of the test run: the
 * README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @BeforeClass
    public static void startServer() throws Exception {
        ServerClient.ensureServer();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The device's part: an Android id, as every device has.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5d2f0a3c9e8b7a61");
        // getLaunchIntentForPackage gives null when the manifest has no launcher activity, and the
        // run would then stop on the next line with a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, and passing launch makes
        // getIntent() return the launch intent.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // This runs the tasks the start posted to the main looper, so dialogs shown by them are
        // found below.
        shadowOf(Looper.getMainLooper()).idle();

        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                windows.add(dialog.getWindow().getDecorView());
            }
        }
        // The activity's decor view comes first in the list and sets the canvas size; Math.max
        // keeps it at least 1×1 because createBitmap rejects a zero width or height.
        View root = windows.get(0);
        Bitmap screen = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        List<String> texts = new ArrayList<>();
        for (View window : windows) {
            // save and restoreToCount undo each window's translation, so the next window starts
            // from the origin again.
            int save = canvas.save();
            // A dialog window is drawn centred over the activity, as the window manager places it.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            // For example, a 1080-wide root and an 800-wide dialog give an x offset of (1080 -
            // 800) / 2 = 140; the decor view itself gets an offset of 0.
            window.draw(canvas);
            canvas.restoreToCount(save);
            collectTexts(window, texts);
        }
        File out = new File("target/start-screen.png");
        // mkdirs creates target when it is missing; the path is relative to the working directory.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen: " + activity.getClass().getName() + " (" + windows.size() + " window(s)), written to " + out.getAbsolutePath());
        // peekNextStartedActivity looks at the activity the launcher started without consuming it,
        // and gives null when none was started.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            System.out.println("Opened next: " + next.getComponent().getClassName());
        }
        System.out.println("Visible texts:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    /**
     * Depth-first walk that stops at any view that is not VISIBLE, so hidden or gone subtrees add
     * nothing. Non-empty TextView texts, buttons included, are added in tree order.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
