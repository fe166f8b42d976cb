/*
 * Drives the format conversion screen under Robolectric. setUp initialises the login library's
 * preferences, and signOut publishes an empty user after each test, so only tests that call
 * signInAsVip run as a VIP. jpeg writes a 60x40 gradient to the cache, and open starts the screen
 * with its path. Each test clicks the title and pumps the main looper. The VIP test expects
 * ConvertSucActivity with a result bundle and a pixel-identical PNG. The bad-file test expects the
 * failure toast, and the non-VIP test expects the VIP payment screen.
 */
package com.bravotra.aicapture.ui.format;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;


import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;
import com.bravotra.loginandpaylib.utils.LoginLibSp;
import com.bravotra.loginandpaylib.entity.UserLiveData;
import com.bravotra.loginandpaylib.entity.response.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The format conversion screen: a VIP's JPEG becomes a PNG of the same pixels beside it, and the
 * success screen is opened with its path; a user without VIP is sent to the VIP cashier instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormatConvertActivityTest {

    @Before
    public void setUp() throws Exception {
        LoginLibSp.initLoginLibSp(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() {
        UserLiveData.getInstance().setValue(new UserInfo());
    }

    /**
     * Publishes a user with one VIP entry whose auth_value is now plus 365 days in epoch seconds.
     */
    private static void signInAsVip() {
        UserInfo user = new UserInfo();
        user.usertoken = "token";
        UserInfo.VipDTO vip = new UserInfo.VipDTO();
        vip.auth_value = System.currentTimeMillis() / 1000 + 365L * 24 * 3600;
        user.vip = new ArrayList<>();
        user.vip.add(vip);
        UserLiveData.getInstance().setValue(user);
    }

    private static File jpeg() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 60; x++) {
                // Channels stay in range without masking: x * 4 reaches 236, y * 6 reaches 234 and
                // (x + y) * 2 reaches 196.
                bitmap.setPixel(x, y, Color.rgb(x * 4, y * 6, (x + y) * 2));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 is lossy, but the check below compares against the decoded JPEG, so the
            // loss cancels out.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // A row-major ARGB array with a stride equal to the width; assertArrayEquals also fails on
        // differing sizes.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static FormatConvertActivity open(File source) {
        // The source path travels under the extra key "intent".
        Intent intent = new Intent().putExtra("intent", source.getPath());
        return Robolectric.buildActivity(FormatConvertActivity.class, intent).setup().get();
    }

    @Test
    public void convertingJpegToPngGivesPngOfSamePixels() throws Exception {
        signInAsVip();
        File source = jpeg();
        FormatConvertActivity activity = open(source);
        // The second option is checked on opening, and with no change the conversion targets PNG.
        assertTrue(activity.binding.secondRadio.isChecked());

        activity.binding.titleText.performClick();
        Intent next = null;
        // Up to 200 rounds of 20 ms, about 4 s, stopping as soon as an activity is started.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        // The failure message carries the latest toast, so a failed conversion shows why.
        assertNotNull(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), next);
        assertEquals(ConvertSucActivity.class.getName(), next.getComponent().getClassName());
        // The result fields come in a Bundle under "open_activity".
        Bundle result = next.getParcelableExtra("open_activity");
        assertEquals("PNG", result.getString("targetFormat"));
        assertEquals("JPG", result.getString("originFormat"));
        File png = new File(result.getString("targetPath"));
        // The PNG sits beside the source with the extension swapped: photo.jpg gives photo.png.
        assertEquals(new File(source.getParent(), "photo.png"), png);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the header without pixels, which is enough for the MIME type.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(png.getPath(), options);
        assertEquals("image/png", options.outMimeType);
        // Equal pixel arrays show the conversion kept every decoded pixel unchanged.
        assertArrayEquals(pixels(BitmapFactory.decodeFile(source.getPath())), pixels(BitmapFactory.decodeFile(png.getPath())));
    }

    @Test
    public void aFileThatIsNoImageIsReportedNotConverted() throws Exception {
        signInAsVip();
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.jpg");
        // A .jpg name with text content, so decoding the file fails.
        Files.write(source.toPath(), "not an image".getBytes());
        FormatConvertActivity activity = open(source);

        activity.binding.titleText.performClick();
        String failed = activity.getString(R.string.convert_failed);
        // Waits until the latest toast equals the failure string, or about 4 s.
        for (int i = 0; i < 200 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // The progress bar must be hidden again after the failure.
        assertEquals(View.GONE, activity.binding.progressBar.getVisibility());
    }

    @Test
    public void withoutVipTheCashierOpensAndNothingIsConverted() throws Exception {
        File source = jpeg();
        FormatConvertActivity activity = open(source);

        activity.binding.titleText.performClick();
        // One idle is enough: the cashier is expected to open straight from the click.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipPaymentActivity.class.getName(), next.getComponent().getClassName());
        // Nothing is converted, so no PNG appears beside the source.
        assertTrue(!new File(source.getParent(), "photo.png").exists());
    }
}
