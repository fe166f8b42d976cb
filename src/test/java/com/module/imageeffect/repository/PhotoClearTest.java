/*
 * Calls ImageEffectRepository and UploadFileRepository directly against the local server, blocking
 * on their Rx streams; the server address is set in Const before each test. setUp writes a 64 by
 * 64 PNG, blue on the left half and white on the right, into the cache dir. It then builds both
 * repositories with the same device and product values. Urls the repositories return are fetched
 * with a plain OkHttp call and decoded for checking.
 */
package com.module.imageeffect.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import com.module.imageeffect.appconfig.Const;
import com.module.imageeffect.entity.FileType;
import com.module.imageeffect.entity.ProcessState;
import com.module.imageeffect.entity.ResultDataWithPictureEffects2;
import com.module.imageeffect.entity.TaskIdResult;
import com.module.imageeffect.entity.UploadFileProgressInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.ServerClient;

/**
 * The photo-clarity family (照片变清晰) against the replacement server: the image goes up, the
 * server's processed image comes back (directly, or as a task that is polled to its url).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoClearTest {

    private File image;
    private ImageEffectRepository effects;
    private UploadFileRepository uploads;

    @Before
    public void setUp() throws IOException {
        Const.INSTANCE.setBackstageUrl(ServerClient.ensureServer());
        // Left half blue, right half white
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                bitmap.setPixel(x, y, x < 32 ? Color.BLUE : Color.WHITE);
            }
        }
        image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clear.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        effects = new ImageEffectRepository("device-1", 0L, "product-1");
        uploads = new UploadFileRepository("device-1", 0L, "product-1");
    }

    /** The server tones the photo: the blue half comes back warm (more red than blue). */
    private static void assertProcessed(Bitmap out) {
        assertEquals(64, out.getWidth());
        int blueHalf = out.getPixel(8, 32);
        assertTrue(Color.red(blueHalf) > Color.blue(blueHalf));
    }

    @Test
    public void photoClearReturnsTheProcessedImage() {
        // blockingFirst waits for the first emission and rethrows any stream error, so a failed
        // request fails the test.
        ResultDataWithPictureEffects2 result = effects.photoClear(image).blockingFirst();

        assertTrue(result.isSuccess());
        byte[] png = Base64.decode(result.getImage(), Base64.DEFAULT);
        assertProcessed(BitmapFactory.decodeByteArray(png, 0, png.length));
    }

    @Test
    public void photoClearTaskIsPolledToItsImage() throws IOException {
        TaskIdResult task = effects.photoClearAsync(image).blockingFirst();
        assertFalse(task.getTask_id().isEmpty());

        // checkoutTask is expected to resolve the task id to the processed image's url; the false
        // flag is passed as it stands.
        String url = uploads.checkoutTask(task.getTask_id(), false).blockingFirst();

        assertProcessed(download(url));
    }

    @Test
    public void uploadReportsProgressThenTheStoredUrl() throws IOException {
        // toList collects every progress item until the stream completes, so the last entry is the
        // final state.
        List<UploadFileProgressInfo> items = uploads.uploadFile(image, FileType.Photo).toList().blockingGet();

        UploadFileProgressInfo last = items.get(items.size() - 1);
        assertEquals(100, last.getProgress());
        assertEquals(ProcessState.UPLOAD_COMPLETE, last.getState());
        // Every item before the last must still lack a url and be under 100, so the url appears
        // only on completion.
        for (UploadFileProgressInfo item : items.subList(0, items.size() - 1)) {
            assertTrue(item.getUrl().isEmpty() && item.getProgress() < 100);
        }
        Bitmap stored = download(last.getUrl());
        // The upload stores the original image, so the blue half is still exactly blue, unlike the
        // processed results.
        assertEquals(Color.BLUE, stored.getPixel(8, 32));
    }

    @Test
    public void unknownTaskFailsWithTheServerMessage() {
        try {
            // fail() throws an AssertionError, which this catch does not take. The Rx error
            // arrives as a RuntimeException whose message must contain the server's "任务不存在" text,
            // and String.valueOf covers a null message.
            uploads.checkoutTask("no-such-task", false).blockingFirst();
            fail();
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getMessage()).contains("任务不存在"));
        }
    }

    private static Bitmap download(String url) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // The body is read whole. A body that is not an image decodes to null, and the
            // caller's next assertion then fails.
            byte[] bytes = response.body().bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }
}
