/*
 * Checks BitmapHelper.applyGradientOverlay, which lays a transparent-background cutout over a
 * background named by colour. The tests cover a solid colour reached through toChineseColorName, a
 * gradient named directly, and an unknown name. A null bitmap must give back null. All checks
 * sample pixels either in the transparent margin or inside the opaque subject.
 */
package app.photo.core.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The editor's background colour change: the matted photo (subject opaque, background
 * transparent) is laid over the chosen colour, by its Chinese name, solid or gradient.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundColourTest {

    /** 100x120 cutout: a grey subject in the middle, transparent around it. */
    private static Bitmap cutout() {
        // 100x120 so the size checks can tell width from height.
        Bitmap bitmap = Bitmap.createBitmap(100, 120, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 100; x++) {
                // The subject spans x 30–69 and y 30–119, reaching the bottom edge, so (2,2),
                // (97,117) and column 5 fall in the transparent area where the background shows.
                boolean subject = x >= 30 && x < 70 && y >= 30 && y < 120;
                bitmap.setPixel(x, y, subject ? Color.rgb(90, 80, 70) : Color.TRANSPARENT);
            }
        }
        return bitmap;
    }

    @Test
    public void blueBackgroundFillsTheMattedArea() {
        // The colour name goes through toChineseColorName first, so this also covers the mapping
        // from "blue" to the name the overlay expects.
        Bitmap result = BitmapHelper.applyGradientOverlay(cutout(), BitmapHelper.toChineseColorName("blue"));
        assertEquals(100, result.getWidth());
        assertEquals(120, result.getHeight());
        // Both opposite corners must show the exact same solid value, which rules out a gradient
        // or a partial fill.
        assertEquals(0xff3c90e8, result.getPixel(2, 2));
        assertEquals(0xff3c90e8, result.getPixel(97, 117));
        // the subject stays as it was
        assertEquals(Color.rgb(90, 80, 70), result.getPixel(50, 60));
    }

    @Test
    public void gradientRunsFromItsTopColourToItsBottomColour() {
        Bitmap result = BitmapHelper.applyGradientOverlay(cutout(), "红色渐变");
        // Column 5 is outside the subject from row 0 to 119, so these pixels are pure background
        // at both ends.
        int top = result.getPixel(5, 0);
        int bottom = result.getPixel(5, 119);
        assertTrue(Color.red(top) > 230 && Color.green(top) < 20 && Color.blue(top) < 20);
        // The bottom row must be close to white, so the red gradient fades to white rather than to
        // another red.
        assertTrue(Color.red(bottom) > 230 && Color.green(bottom) > 230 && Color.blue(bottom) > 230);
    }

    @Test
    public void unknownColourGivesWhiteAndEmptyPhotoGivesNothing() {
        // An unrecognised name still produces a bitmap, filled with white.
        assertEquals(Color.WHITE, BitmapHelper.applyGradientOverlay(cutout(), "none").getPixel(2, 2));
        assertNull(BitmapHelper.applyGradientOverlay(null, "蓝"));
    }
}
