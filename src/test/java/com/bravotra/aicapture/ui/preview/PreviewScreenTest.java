/*
 * Checks the preview screen with Robolectric against an edit session built by hand. session()
 * fills the EditManager singleton with a size of three colours and the chosen colour. For two of
 * those colours it also adds a front image and a result image, each written as a solid PNG by
 * image(). Each test then starts PreViewNewActivity, waits in awaitImages() until both image views
 * show the expected centre colours, and reads the binding. Images are told apart only by the
 * centre pixel that centre() reads, so every file holds a single colour.
 */
package com.bravotra.aicapture.ui.preview;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base.common.net.api.HttpManager;
import app.main.ui.databinding.PreviewSettingsBinding;
import idphoto.core.app.feature.edit.EditManager;

import com.bravotra.aicapture.model.idsize.IDSize;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The preview screen opens with the edited photo: the photo and its result for the chosen
 * background colour side by side, the size's colours offered with the chosen one checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewScreenTest {

    /**
     * A fresh folder per test holds the PNGs, and JUnit deletes it after the test, so no image
     * path outlives the session that points at it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the app's clients read the server address when first made
        ServerClient.ensureServer();
        // Cleared after ensureServer, so the activity does not meet an HttpManager instance left
        // over from an earlier test.
        HttpManager.instance = null;
    }

    /** Gives DataBindingUtil back the app's own mapper for the tests that follow. */
    @After
    public void restoreMapper() throws Exception {
        Field field = DataBindingUtil.class.getDeclaredField("sMapper");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Writes a 60 by 80 bitmap filled with one colour as a lossless PNG and returns its path;
     * centre() on it reads pixel (30, 40), which is that colour.
     */
    private String image(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Only handles BitmapDrawable: awaitImages checks the type before calling it, while the
     * assertions call it directly after the wait, so a drawable of another kind throws
     * ClassCastException there.
     */
    private static int centre(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * reset() starts from a clean singleton. Both maps are keyed by colour name, and only 蓝 and 白
     * get files, so 红 has none. The chosen photoKey 白 is index 1 of the colour list.
     */
    private void session() throws Exception {
        EditManager manager = EditManager.getInstance().reset();
        IDSize size = new IDSize();
        size.id = "一寸";
        size.colors = new ArrayList<>(Arrays.asList("蓝", "白", "红"));
        manager.idSize = size;
        manager.isRetake = false;
        manager.photoKey = "白";
        manager.frontPathMap = new LinkedHashMap<>();
        manager.photoPaths = new LinkedHashMap<>();
        manager.frontPathMap.put("蓝", image("front_blue.png", Color.BLUE));
        manager.photoPaths.put("蓝", image("result_blue.png", Color.CYAN));
        manager.frontPathMap.put("白", image("front_white.png", Color.WHITE));
        manager.photoPaths.put("白", image("result_white.png", Color.GRAY));
    }

    /** Runs the main looper until both images show the given colours (or time runs out). */
    private static void awaitImages(PreviewSettingsBinding binding, int left, int right) throws Exception {
        // Ten-second deadline; on timeout the method just returns, and the assertions that follow
        // fail showing the actual colours.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Robolectric runs posted main-looper work only when idled, so each pass idles it
            // before reading the views, and the short sleep gives other threads time between
            // passes.
            shadowOf(Looper.getMainLooper()).idle();
            Drawable l = binding.leftImage.getDrawable();
            Drawable r = binding.rightImage.getDrawable();
            if (l instanceof BitmapDrawable && r instanceof BitmapDrawable && centre(l) == left && centre(r) == right) {
                return;
            }
            Thread.sleep(20);
        }
    }

    @Test
    public void opensWithTheEditedPhotoOfTheChosenColour() throws Exception {
        session();
        PreViewNewActivity activity = Robolectric.buildActivity(PreViewNewActivity.class).setup().get();
        PreviewSettingsBinding binding = (PreviewSettingsBinding) activity.binding;
        awaitImages(binding, Color.WHITE, Color.GRAY);

        // startsWith, so the title may carry more text after the size id.
        assertTrue(activity.titleText.getText().toString().startsWith("一寸"));
        assertEquals(Color.WHITE, centre(binding.leftImage.getDrawable()));
        assertEquals(Color.GRAY, centre(binding.rightImage.getDrawable()));
        // the size's three colours are offered, the chosen one (white, the second) checked
        assertEquals(View.VISIBLE, binding.radio1.getVisibility());
        assertEquals(View.VISIBLE, binding.radio5.getVisibility());
        assertEquals(View.VISIBLE, binding.radio6.getVisibility());
        // radio1, radio5 and radio6 are the three colours in order. photoKey 白 is the second one,
        // so radio5 is the checked button.
        assertTrue(binding.radio5.isChecked());
    }

    @Test
    public void choosingAnotherColourShowsThePhotoOnThatBackground() throws Exception {
        session();
        PreViewNewActivity activity = Robolectric.buildActivity(PreViewNewActivity.class).setup().get();
        PreviewSettingsBinding binding = (PreviewSettingsBinding) activity.binding;
        awaitImages(binding, Color.WHITE, Color.GRAY);

        // Checking radio1, the first colour, must set photoKey to 蓝 and selectedIndex to 0. It
        // must also switch both images to the BLUE front and CYAN result written by session().
        binding.optionGroup.check(binding.radio1.getId());
        awaitImages(binding, Color.BLUE, Color.CYAN);

        assertEquals("蓝", EditManager.getInstance().photoKey);
        assertEquals(0, activity.selectedIndex);
        assertEquals(Color.BLUE, centre(binding.leftImage.getDrawable()));
        assertEquals(Color.CYAN, centre(binding.rightImage.getDrawable()));
    }
}
