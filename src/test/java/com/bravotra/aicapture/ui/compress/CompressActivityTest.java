/*
 * Drives the compress screen under Robolectric with a signed-in VIP. setUp grants storage
 * permissions, points the album saver's folders into the cache directory and publishes a user
 * whose VIP entry expires a year ahead. signOut replaces that user after each test. photo writes a
 * noisy 300x400 JPEG, open starts the screen with its path, and run clicks the title and pumps the
 * main looper while the progress dialog shows. Each test then checks the output file and the next
 * screen against the slider's target.
 */
package com.bravotra.aicapture.ui.compress;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import app.photo.core.util.AlbumSaver;

import com.bravotra.loginandpaylib.entity.UserLiveData;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.utils.LoginLibSp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The compress screen: a VIP's photo is compressed to the chosen share of its size (no larger than
 * that target) and the success screen opens; a target no quality reaches is reported as a failure.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressActivityTest {

    /**
     * Cache directory of the test application; the source photo and both album saver folders live
     * under it.
     */
    private File dir;

    @Before
    public void setUp() throws Exception {
        LoginLibSp.initLoginLibSp(RuntimeEnvironment.getApplication());
        // Both permissions are granted up front so the screen's permission checks pass without a
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the shared storage the all-files-access check looks at
        ShadowEnvironment.addExternalDir("external");
        dir = RuntimeEnvironment.getApplication().getCacheDir();
        // the folders the app's start gives the album saver
        AlbumSaver.getInstance().pictureDir = new File(dir, "pictures").getPath();
        AlbumSaver.getInstance().albumDir = new File(dir, "album").getPath();
        new File(dir, "album").mkdirs();
        UserInfo user = new UserInfo();
        user.usertoken = "token";
        UserInfo.VipDTO vip = new UserInfo.VipDTO();
        // auth_value is an epoch time in seconds: now plus 365 days (31,536,000 s), so the VIP
        // stays active for the whole run.
        vip.auth_value = System.currentTimeMillis() / 1000 + 365L * 24 * 3600;
        user.vip = new ArrayList<>();
        user.vip.add(vip);
        // Publishing the user makes the screen see a signed-in VIP when the compress button is
        // clicked.
        UserLiveData.getInstance().setValue(user);
    }

    @After
    public void signOut() {
        // An empty UserInfo replaces the VIP so the singleton does not carry the signed-in state
        // into later tests.
        UserLiveData.getInstance().setValue(new UserInfo());
    }

    private File photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // The fixed seed 7 gives the same noise, and so the same file size, on every run; the
        // noise keeps the JPEG large enough for a shrunken target to mean real work.
        Random random = new Random(7);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 300; x++) {
                // Each channel is masked with 0xff to stay in 0..255: x * 3 reaches 897 plus up to
                // 59 of noise, so red wraps around across the width.
                bitmap.setPixel(x, y, Color.rgb((x * 3 + random.nextInt(60)) & 0xff, (y + random.nextInt(60)) & 0xff, random.nextInt(256)));
            }
        }
        File file = new File(dir, "photo.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 gives the largest file, leaving room below it for the chosen share.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * Returns null when compression ends without starting a screen, which is what the failure test
     * expects.
     */
    private static Intent run(CompressActivity activity) throws Exception {
        activity.binding.titleText.performClick();
        // Waits at most 300 rounds of 20 ms (about 6 s) while the dialog shows; idling the main
        // looper delivers the results posted from the background work.
        for (int i = 0; i < 300 && activity.progressDialog.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private CompressActivity open(File source) {
        ArrayList<String> list = new ArrayList<>();
        list.add(source.getPath());
        // The screen reads its source paths from the "checkList" string-list extra; one photo is
        // passed.
        Intent intent = new Intent().putStringArrayListExtra("checkList", list);
        // setup() runs create, start and resume, so binding and progressDialog exist before the
        // test touches them.
        return Robolectric.buildActivity(CompressActivity.class, intent).setup().get();
    }

    @Test
    public void compressingToTargetGivesFileNoLargerThanTarget() throws Exception {
        File source = photo();
        CompressActivity activity = open(source);
        // Progress 40 sets compressRatio, which the bound below is derived from.
        activity.binding.seekBar.setProgress(40);
        // Whole kilobytes of the source times the ratio, truncated, back in bytes: a 150,000-byte
        // source is 146 KB, and at ratio 0.4 that is 58.4, truncated to 58 KB or 59,392 bytes.
        long targetBytes = (long) ((int) (source.length() / 1024) * activity.compressRatio) * 1024;

        Intent next = run(activity);
        assertNotNull(next);
        assertEquals(CompressSucActivity.class.getName(), next.getComponent().getClassName());
        // The compressed copy is expected under pictureDir, named with the com_ prefix before the
        // source name.
        File out = new File(AlbumSaver.getInstance().pictureDir, "com_photo.jpg");
        assertTrue(out.length() > 0);
        assertTrue(out.length() <= targetBytes);
    }

    @Test
    public void unreachableTargetIsReported() throws Exception {
        File source = photo();
        CompressActivity activity = open(source);
        // Progress 0 asks for a target no JPEG quality reaches, so the screen must report failure.
        activity.binding.seekBar.setProgress(0);

        Intent next = run(activity);
        assertEquals(null, next);
        // The toast is compared with the string resource of that id rather than with a literal.
        assertEquals(activity.getString(2131755164), ShadowToast.getTextOfLatestToast());
        // A failed run must leave no output file behind.
        assertFalse(new File(AlbumSaver.getInstance().pictureDir, "com_photo.jpg").exists());
    }
}
