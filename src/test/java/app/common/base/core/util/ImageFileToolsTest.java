/*
 * Builds a noisy 300 by 400 bitmap from a fixed seed, saves it as JPEG or PNG in a temporary
 * folder, and runs AppUtils2's compress and convert helpers on it. The tests then check output
 * size, format and pixels. Native graphics mode makes Robolectric encode and decode real image
 * data, so file sizes and pixel values mean something.
 */
package app.common.base.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tools' compress job (CompressActivity compresses each picked photo with compressJpeg or
 * compressPng to a target size) and the JPEG to PNG conversion.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFileToolsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File photo(String name, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // A fixed seed makes the noise identical on every run, and noise keeps the image hard to
        // compress, unlike a flat fill that would meet any target trivially.
        Random random = new Random(7);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // The & 0xff wraps channels into 0..255, since x * 3 plus noise reaches 897 + 59
                // at x = 299.
                bitmap.setPixel(x, y, Color.rgb((x * 3 + random.nextInt(60)) & 0xff, (y + random.nextInt(60)) & 0xff, random.nextInt(256)));
            }
        }
        File file = folder.newFile(name);
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 makes the JPEG source as large as possible, leaving room to shrink it,
            // while PNG ignores the quality value.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    @Test
    public void compressingToTargetSizeGivesFileNoLargerThanTarget() throws Exception {
        File source = photo("source.jpg", Bitmap.CompressFormat.JPEG);
        // Half the source in whole KB: a 184,320-byte source gives 180 KB and a target of 90.
        int targetKb = (int) (source.length() / 1024 / 2);
        File target = new File(folder.getRoot(), "com_source.jpg");

        assertTrue(AppUtils2.compressJpeg(source.getPath(), target.getPath(), targetKb));
        assertTrue(target.length() > 0);
        // The test counts a KB as 1024 bytes.
        assertTrue(target.length() <= targetKb * 1024L);
    }

    @Test
    public void unreachableTargetSizeIsReported() throws Exception {
        File source = photo("big.jpg", Bitmap.CompressFormat.JPEG);
        File target = new File(folder.getRoot(), "com_big.jpg");

        // A 0 KB target cannot be met, so the helper has to report false and leave no output file.
        assertFalse(AppUtils2.compressJpeg(source.getPath(), target.getPath(), 0));
        assertFalse(target.exists());
    }

    @Test
    public void compressingPngShrinksItToTargetSize() throws Exception {
        File source = photo("source.png", Bitmap.CompressFormat.PNG);
        // A third of the PNG's size, and since PNG quality has no effect, reaching it means
        // changing the image itself.
        int targetKb = (int) (source.length() / 1024 / 3);
        File target = new File(folder.getRoot(), "com_source.png");

        assertTrue(AppUtils2.compressPng(source.getPath(), target.getPath(), targetKb));
        assertTrue(target.length() <= targetKb * 1024L);
        // Confirms the output is still PNG data, not some other format saved under a .png name.
        assertEquals("PNG", AppUtils2.getImageFormat(target.getPath()));
    }

    @Test
    public void convertingJpegToPngKeepsThePixels() throws Exception {
        File jpeg = photo("photo.jpg", Bitmap.CompressFormat.JPEG);
        File png = new File(folder.getRoot(), "photo.png");

        assertTrue(AppUtils2.copyAsPng(jpeg.getPath(), png.getPath(), jpeg.length()));

        assertEquals("PNG", AppUtils2.getImageFormat(png.getPath()));
        // The reference is the JPEG decoded again, not the original bitmap, because JPEG already
        // changed the pixels and only the conversion has to be lossless.
        Bitmap expected = BitmapFactory.decodeFile(jpeg.getPath());
        Bitmap actual = BitmapFactory.decodeFile(png.getPath());
        assertEquals(expected.getWidth(), actual.getWidth());
        assertEquals(expected.getHeight(), actual.getHeight());
        int[] want = new int[expected.getWidth() * expected.getHeight()];
        int[] got = new int[want.length];
        expected.getPixels(want, 0, expected.getWidth(), 0, 0, expected.getWidth(), expected.getHeight());
        actual.getPixels(got, 0, actual.getWidth(), 0, 0, actual.getWidth(), actual.getHeight());
        // Every ARGB value must match exactly, which PNG's lossless encoding allows.
        assertArrayEquals(want, got);
    }
}
