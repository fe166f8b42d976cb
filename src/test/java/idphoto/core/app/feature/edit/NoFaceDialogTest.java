/*
 * This test runs the no-face path of EditActivity2 end to end under Robolectric. It starts the
 * replacement server, sets an Android id, initialises the SDKs, signs in through OrderApiTest and
 * points AlbumSaver at a temporary pictures folder. It then saves a plain grey 600×800 JPEG, hands
 * it to the editor with EditScreenSupport.oneInchOnBlue and launches the activity. Finally it
 * waits for the no-face dialog, presses its positive button and expects the activity to finish.
 */
package idphoto.core.app.feature.edit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.module.main.network.api.OrderApiTest;
import app.photo.core.util.AlbumSaver;
import common.core.base.app.SdkInitializer;

import com.bravotra.aicapture.ui.edit.EditScreenSupport;
import com.bravotra.aicapture.ui.edit.EditActivity2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A photo without a face: the editor opens on it as the camera leaves it, the ID photo check
 * refuses it (nothing stands out from the background), the no-face dialog shows, and confirming
 * it leaves the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoFaceDialogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Searches every dialog shown so far for a still-showing AlertDialog whose message is exactly
     * 没有检查到人脸. It skips dialogs without a message view and returns null until a match appears.
     */
    private static AlertDialog noFaceDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (dialog instanceof AlertDialog && dialog.isShowing() && message != null
                    && "没有检查到人脸".contentEquals(message.getText())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void photoWithoutFaceShowsTheNoFaceDialog() throws Exception {
        ServerClient.ensureServer();
        // the device's id, then the app start once the agreement is accepted: database, libraries,
        // editing engine
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5d2f0a3c9e8b7a61");
        SdkInitializer.instance.initSdks();
        // Signs a phone number in on the replacement server this test started, using
        // OrderApiTest's helper.
        OrderApiTest.signIn(ReplacementServer.current(), "13900006666");
        AlbumSaver.getInstance().pictureDir = folder.newFolder("pictures").getPath();
        // a plain wall, nobody in front of it
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 230, 230));
        File photo = folder.newFile("wall.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Hands the photo to the editor as a one-inch photo on blue, which is what EditActivity2
        // opens on.
        EditScreenSupport.oneInchOnBlue(photo);

        EditActivity2 activity = Robolectric.buildActivity(EditActivity2.class).setup().get();
        // The dialog is not there right after setup, so the test waits until noFaceDialog finds
        // it.
        OrderApiTest.waitUntil(() -> noFaceDialog() != null);

        noFaceDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, so finishing has been requested before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
