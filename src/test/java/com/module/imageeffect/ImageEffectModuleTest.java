/*
 * Runs ImageEffectModule's clarity, cartoon and inpaint calls against the local server from
 * ServerClient, and feeds failed upload results straight into the module's upload, error and
 * polling steps. Each end-to-end test passes a Result callback and calls await, which runs the
 * main looper until the callback holds a base64 image, a url or a failure. setUp points the
 * singleton at the ServerClient server before every test. Tests that poll tasks clear the static
 * mMapTaskState so later tests start with no tracked tasks. The inpaint test routes the module
 * through a recording proxy and restores the server address in a finally block.
 */
package com.module.imageeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.module.imageeffect.callback.RequestCallback;
import com.module.imageeffect.entity.ProcessState;
import com.module.imageeffect.entity.TaskIdResult;
import com.module.imageeffect.entity.UploadFileProgressInfo;
import com.module.imageeffect.service.AlgoType;
import com.module.imageeffect.service.CartoonType;
import com.module.imageeffect.util.BitmapUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import stubs.server.ServerClient;

/**
 * The photo-clarity family (照片变清晰, what the face-becomes-clear screen asks for) through
 * ImageEffectModule against the replacement server, and the module's failure path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEffectModuleTest {

    /**
     * Robolectric's application, set in setUp; its cache directory holds every file written by
     * file() and by the format-conversion test.
     */
    private Application app;

    /** What the module reported through the callback. */
    private static class Result implements RequestCallback {
        /**
         * At most one of the three fields is expected to be set per call; done() treats any
         * non-null one as the end of the call.
         */
        String base64;
        String url;
        String failure;

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onTaskProcessSucceed(String taskId) {
            // The argument is stored as url, and tests later open it with URL.openStream, so it
            // must be a fetchable address.
            url = taskId;
        }

        @Override
        public void onTaskProcessSucceedBase64(@NonNull String base64) {
            this.base64 = base64;
        }

        @Override
        public void onTaskProcessFailure(String error_msg) {
            failure = error_msg;
        }

        /**
         * Only these three fields count, so callbacks that report just progress never end await
         * early.
         */
        boolean done() {
            return base64 != null || url != null || failure != null;
        }
    }

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so each test starts against the ServerClient server even if an
        // earlier one re-pointed the module.
        ImageEffectModule.INSTANCE.initialize(app, "device-1", app.getPackageName(), ServerClient.ensureServer(),
                "1", "1.0", "", "test");
    }

    /**
     * Writes the bytes under the cache directory, replacing any earlier file of the same name; the
     * name alone does not make the content an image.
     */
    private File file(String name, byte[] bytes) throws IOException {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    /** Waits (running the main looper, where the module answers) until the callback was told. */
    private static void await(Result result) throws InterruptedException {
        // After 20 s await returns silently, so a call that never answers fails on the next
        // assertion instead of hanging.
        long end = System.currentTimeMillis() + 20000;
        while (!result.done() && System.currentTimeMillis() < end) {
            // Under Robolectric, work posted to the main looper runs only when the looper is
            // idled, so without this the callback would never be called.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the module's background threads time to finish before the next
            // idle.
            Thread.sleep(20);
        }
    }

    @Test
    public void photoClearSendsTheImageBackProcessed() throws Exception {
        // Left half blue, right half white
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                bitmap.setPixel(x, y, x < 32 ? Color.BLUE : Color.WHITE);
            }
        }
        // PNG at quality 100 is lossless, so the two exact colours and the 64-pixel width reach
        // the module unchanged.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Result result = new Result();

        ImageEffectModule.INSTANCE.photoClear(file("clear.png", png.toByteArray()), result);
        await(result);

        assertNull(result.failure);
        assertNotNull(result.base64);
        byte[] bytes = Base64.decode(result.base64, Base64.DEFAULT);
        Bitmap out = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Only the width is checked, which shows the image came back at its original size rather
        // than scaled.
        assertEquals(64, out.getWidth());
        // The server's repair tones the photo: the blue half comes back warm
        int blueHalf = out.getPixel(8, 32);
        // Pixel (8, 32) lies in the blue half because x < 32; pure blue has red 0 and blue 255, so
        // red above blue shows the pixel was changed.
        assertTrue(Color.red(blueHalf) > Color.blue(blueHalf));
    }

    @Test
    public void photoClearTaskReportsItsResultOnce() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // A one-element array lets the anonymous callback count calls from inside its method.
        final int[] succeeded = {0};
        Result result = new Result() {
            @Override
            public void onTaskProcessSucceed(String url) {
                super.onTaskProcessSucceed(url);
                succeeded[0]++;
            }
        };

        // The async form reports a task url through onTaskProcessSucceed instead of a base64
        // image, so done() ends on url.
        ImageEffectModule.INSTANCE.photoClearAsync(bitmap, result);
        await(result);
        // the task's result is polled every 2.5 s
        Thread.sleep(3000);
        // This idle runs anything a later poll posted during the 3 s wait; a second success report
        // would raise succeeded to 2.
        shadowOf(Looper.getMainLooper()).idle();
        // mMapTaskState is static and outlives the test, so it is cleared here to keep this task
        // out of later tests.
        ImageEffectModule.mMapTaskState.clear();

        assertNotNull(result.url);
        assertEquals(1, succeeded[0]);
    }

    @Test
    public void somethingThatIsNoImageComesBackAsAFailure() throws Exception {
        Result result = new Result();

        // The bytes are plain text under a .png name, so any decoding of the file must fail.
        ImageEffectModule.INSTANCE.photoClear(file("notes.png", "not a picture".getBytes("UTF-8")), result);
        await(result);

        assertNull(result.base64);
        assertNotNull(result.failure);
        // The exact text is compared, so changing the module's message for an undecodable file
        // breaks this test.
        assertEquals("图片无效", result.failure);
    }

    /** Each upload step, given a failed upload, caches and saves no entry and reports no progress. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void uploadStepsKeepAFailedUploadOutOfTheCache() throws Exception {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        File picture = file("upload.png", png.toByteArray());
        // Kotlin's shared-variable holders, passed to each step as its state; the test reads l
        // back as the list a step would cache into and p as the reported progress.
        Ref.ObjectRef u = new Ref.ObjectRef(), e = new Ref.ObjectRef(), br = new Ref.ObjectRef();
        Ref.ObjectRef l = new Ref.ObjectRef(), pics = new Ref.ObjectRef();
        Ref.IntRef p = new Ref.IntRef();
        ArrayList<String> uris = new ArrayList<>();
        Result cb = new Result();
        // Steps whose constructor takes br read the bitmap from it; the others receive b directly.
        br.element = b;
        // Steps that take a picture list get an empty one.
        pics.element = new ArrayList<String>();
        // One instance of every upload step; each must reject both failed inputs below.
        Function1[] steps = {
            new Image3DUploadProgress(u, e, br, l, p, cb), new ImageEffectModuleDynamicPhoto3(u, e, br, l, p, cb),
            new ImagePixlation3(u, e, br, l, p, cb), new OldPicPaint5(u, e, b, l, p, cb),
            new PortraitSegmentation6(u, e, b, l, p, cb), new ReplaceFaceOfRoopResult5(u, e, b, l, p, cb),
            new SimSwapUploadAction(u, e, b, l, p, cb), new UploadProgressHandler(u, e, br, l, p, cb),
            new AgeChanging2ImageUploadStep(u, e, b, l, p, cb), new AgeChanging2VideoUploadStep(u, e, b, l, p, cb),
            new AiPaintingForParmResult2(u, e, br, l, p, cb), new AiPaintingProgressHandler(u, e, br, l, p, cb),
            new AiPaintv2Result5(u, pics, e, br, l, p, cb), new CartoonFace2Image5(u, e, b, l, p, cb),
            new CartoonFaceImageModelScape5(u, e, b, l, p, cb), new ChangeHair5(u, e, b, l, p, cb),
            new ContorlNetOrigUploadHandler(u, pics, e, br, l, p, cb), new DouPai3(u, e, br, l, p, cb),
            new FaceStyleTransfer5(u, e, b, l, p, cb), new GenderChanging2ImageUpload5(u, e, b, l, p, cb),
            new GenderChanging2VideoUploadCallback(u, e, b, l, p, cb), new GenderTypeUploadCallback(uris, e, b, l, p, cb),
            new ImageTxtDiscernUpload(u, uris, e, b, l, p, cb), new OilPaintingUploadCallback(u, e, b, l, p, cb),
            new ReplaceFaceOfRoopMultip5(u, e, b, l, p, cb), new ResolutionChange6(u, e, b, l, p, cb),
            new TextToImage4(u, e, b, l, p, cb), new Wav2lip3(u, e, picture, l, p, cb),
        };
        // An upload that ended in the ERROR state, with code 10000.
        UploadFileProgressInfo failed = new UploadFileProgressInfo();
        failed.setState(ProcessState.ERROR);
        failed.setCode(10000);
        // An upload marked complete but carrying code 10070; every step must reject this as well,
        // so the state alone does not decide success.
        UploadFileProgressInfo refused = new UploadFileProgressInfo();
        refused.setState(ProcessState.UPLOAD_COMPLETE);
        refused.setCode(10070);
        // Both inputs go through every step, so each step is checked against both kinds of failed
        // upload.
        for (UploadFileProgressInfo info : new UploadFileProgressInfo[]{failed, refused}) {
            for (Function1 step : steps) {
                String name = step.getClass().getSimpleName() + " " + info.getState();
                // A fresh list for each step, so the size check below belongs to that step only.
                l.element = new ArrayList<>();
                try {
                    step.invoke(info);
                    // fail throws an AssertionError, which is an Error rather than an Exception,
                    // so the catch below cannot swallow it.
                    fail(name + " passed a failed upload");
                } catch (Exception expected) {
                    // the failure ends the chain
                }
                // An empty list means the step cached nothing for the failed upload.
                assertEquals(name, 0, ((List) l.element).size());
                // p is shared by all steps and never reset, so one step raising it would fail its
                // own check and every later one.
                assertEquals(name, 0, p.element);
            }
            ArrayList<String> frames = new ArrayList<>();
            try {
                // This step takes a different set of holders, so it is checked on its own; its
                // frame list must stay empty.
                new FrameInsertionUpload(new Ref.IntRef(), frames, new Ref.IntRef(), cb).invoke(info);
                fail("FrameInsertionUpload passed a failed upload");
            } catch (Exception expected) {
                // the failure ends the chain
            }
            assertEquals("FrameInsertionUpload " + info.getState(), 0, frames.size());
        }
    }

    /** A failed upload reaches the callback once, through the chain's error step. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aFailedUploadIsReportedOnce() {
        Ref.ObjectRef u = new Ref.ObjectRef(), e = new Ref.ObjectRef(), br = new Ref.ObjectRef();
        Ref.ObjectRef l = new Ref.ObjectRef(), pics = new Ref.ObjectRef(), tag = new Ref.ObjectRef();
        Ref.IntRef p = new Ref.IntRef();
        // cancel is left false, so no error step treats its chain as cancelled and skips the
        // report.
        Ref.BooleanRef cancel = new Ref.BooleanRef();
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        br.element = b;
        // tag holds an empty string so the error steps have a non-null value to read.
        tag.element = "";
        final int[] failures = {0};
        // Only counts the calls, so a second report from either step shows up as 2.
        Result cb = new Result() {
            @Override
            public void onTaskProcessFailure(String error_msg) {
                failures[0]++;
            }
        };
        // Each row pairs an upload step with the error step of the same chain: the first must
        // throw and the second must report.
        Function1[][] chains = {
            {new ContorlNetOrigUploadHandler(u, pics, e, br, l, p, cb), new ContorlNetOrigResult6(tag, cancel, cb)},
            {new AiPaintingForParmResult2(u, e, br, l, p, cb), new AiPaintingForParmResult6(tag, cancel, cb)},
            {new AiPaintingProgressHandler(u, e, br, l, p, cb), new AiPaintingResultError(tag, cancel, cb)},
            {new AiPaintv2Result5(u, pics, e, br, l, p, cb), new ImageEffectModuleAiPaintv2Result6(tag, cancel, cb)},
            {new TextToImage4(u, e, b, l, p, cb), new ImageEffectModuleTextToImageResult7(tag, cancel, cb)},
            // the erase chain's error step, given an error without a message
            {x -> { throw new NullPointerException(); }, new EraseErrorHandler(cb)},
        };
        // Only the state is set; the code keeps its default.
        UploadFileProgressInfo failed = new UploadFileProgressInfo();
        failed.setState(ProcessState.ERROR);
        for (Function1[] chain : chains) {
            // Reset per chain so each count covers one chain.
            failures[0] = 0;
            // The throw in doOnNext turns into onError, which calls the error step;
            // Observable.just emits synchronously, so the count is final once subscribe returns.
            Observable.just(failed).doOnNext(chain[0]::invoke).subscribe(x -> { }, chain[1]::invoke);
            // Exactly one: a second call would mean the upload step also reported the failure
            // itself.
            assertEquals(chain[1].getClass().getSimpleName(), 1, failures[0]);
        }
    }

    /** A multi-template face swap whose task fails on the server ends with that failure. */
    @Test
    public void aFailedMultiTemplateSwapStopsPolling() {
        // A task id the server does not know, so its first poll must fail.
        TaskIdResult task = new TaskIdResult("no-such-task");
        try {
            // invoke returns the polling stream; if the first poll emitted instead of failing,
            // take(2) would wait for a second poll and blockingLast would return, reaching fail.
            Observable.wrap(new ReplaceFaceOfRoopMultip7(new Ref.ObjectRef<>(), new Ref.ObjectRef<>(), new Result())
                    .invoke(task)).take(2).blockingLast();
            fail("the failed task was polled on");
        } catch (RuntimeException e) {
            // blockingLast rethrows the stream's error, and its message must carry the server's
            // text for the unknown task.
            assertTrue(e.getMessage(), e.getMessage().contains("任务不存在"));
        } finally {
            // Cleared in finally so a failed assertion still leaves no task in the static map.
            ImageEffectModule.mMapTaskState.clear();
        }
    }

    /** The target's suffix names the format; a target without one, or a missing source, throws nothing. */
    @Test
    public void formatConversionWritesWhatTheTargetNames() throws Exception {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        // The source is a real JPEG, so each conversion has to re-encode it to reach another
        // format.
        String source = file("source.jpg", jpeg.toByteArray()).getPath();
        // A target with no suffix, so no format is named by it.
        File noSuffix = new File(app.getCacheDir(), "converted");
        // Two dots: only the last suffix, png, should pick the format.
        File dotted = new File(app.getCacheDir(), "photo.v2.png");
        // The source for this target does not exist.
        File fromNothing = new File(app.getCacheDir(), "nothing.png");

        BitmapUtil.INSTANCE.formatConversion(source, noSuffix.getPath());
        BitmapUtil.INSTANCE.formatConversion(source, dotted.getPath());
        // Must return without throwing even though its source is missing.
        BitmapUtil.INSTANCE.formatConversion(new File(app.getCacheDir(), "missing.jpg").getPath(), fromNothing.getPath());

        // Some decodable image was still written for the target without a suffix.
        assertNotNull(BitmapFactory.decodeFile(noSuffix.getPath()));
        // a PNG file starts with \x89PNG
        assertEquals('P', Files.readAllBytes(dotted.toPath())[1]);
        // No file is created when the source is missing.
        assertFalse(fromNothing.exists());
    }

    /** A landscape or face cartoon starts one task, with the uploaded picture, and its result is that picture's. */
    @Test
    public void cartoonsSendThePictureOnce() throws Exception {
        // Width 64 differs from height 48, so the width checked at the end ties the result to this
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 160, 90));
        // Pass 0 uses the landscape model, pass 1 the face cartoon, with the same bitmap.
        for (int face = 0; face < 2; face++) {
            final int[] tasks = {0};
            // Task receipt is reported through onTaskRcvSucceed; the guideLine is stored as url so
            // done() ends await, and each call is counted.
            Result result = new Result() {
                @Override
                public void onTaskRcvSucceed(String taskId, String guideLine, boolean hasPay) {
                    url = guideLine;
                    tasks[0]++;
                }
            };

            if (face == 0) {
                ImageEffectModule.INSTANCE.cartoonFaceImageModelScape(bitmap, result, AlgoType.ANIME, "");
            } else {
                ImageEffectModule.INSTANCE.cartoonFace2Image(bitmap, result, CartoonType.anime, "");
            }
            await(result);
            // a second task would be polled as soon
            Thread.sleep(1000);
            // Runs anything posted during the wait, so a second task would be counted before the
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            ImageEffectModule.mMapTaskState.clear();

            assertNull(result.failure);
            // Exactly one task per cartoon call.
            assertEquals(1, tasks[0]);
            // The guideLine is fetched as a URL; a decoded width of 64 shows it serves the
            // uploaded picture.
            try (InputStream in = new URL(result.url).openStream()) {
                assertEquals(64, BitmapFactory.decodeStream(in).getWidth());
            }
        }
    }

    /** An inpaint (aiPaintv2 with a mask) sends one request, with the mask's url, also for a cached picture. */
    @Test
    public void inpaintSendsItsMaskOnce() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Bitmap mask = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // White mask against a blue picture, so the fetched image shows which of the two was sent.
        mask.eraseColor(Color.WHITE);
        // Synchronized because the proxy's handler threads add bodies while the test reads them.
        List<String> bodies = Collections.synchronizedList(new ArrayList<>());
        HttpServer proxy = recordingProxy(bodies);
        try {
            // The module now talks to the proxy, on the port the proxy was bound to.
            ImageEffectModule.INSTANCE.initialize(app, "device-1", app.getPackageName(),
                    "http://127.0.0.1:" + proxy.getAddress().getPort() + "/", "1", "1.0", "", "test");
            // Two calls with the same bitmap; the second covers the case where the picture is
            // already cached.
            for (int call = 1; call <= 2; call++) {
                Result result = new Result() {
                    @Override
                    public void onTaskStateNotify(ProcessState state, Object info) {
                        // The TASK_CREATED info is stored as url only so that done() ends await.
                        if (state == ProcessState.TASK_CREATED) {
                            url = String.valueOf(info);
                        }
                    }
                };
                ImageEffectModule.INSTANCE.aiPaintv2(bitmap, mask, "sea", "", "m", "s", 20, 7, 50, 1f, false, 1, 0,
                        false, false, "", result);
                await(result);

                assertNull(result.failure);
                List<String> paints = new ArrayList<>();
                // A copy is iterated, since the proxy may add bodies meanwhile.
                for (String body : new ArrayList<>(bodies)) {
                    // Requests are picked out by their JSON cmd field.
                    if (body.contains("\"cmd\":\"ai-paint\"")) {
                        paints.add(body);
                    }
                }
                // After call n there are exactly n ai-paint bodies: one request per call.
                assertEquals(call, paints.size());
                // The newest ai-paint body is parsed with Gson into a map to read mask_url.
                Map<?, ?> sent = new com.google.gson.Gson().fromJson(paints.get(call - 1), Map.class);
                assertNotNull(sent.get("mask_url"));
                try (InputStream in = new URL((String) sent.get("mask_url")).openStream()) {
                    // white: the mask, not the blue picture
                    assertTrue(Color.red(BitmapFactory.decodeStream(in).getPixel(32, 32)) > 200);
                }
            }
        } finally {
            // Restores the ServerClient server even on failure, so later tests do not reach a
            // stopped proxy.
            ImageEffectModule.INSTANCE.initialize(app, "device-1", app.getPackageName(), ServerClient.ensureServer(),
                    "1", "1.0", "", "test");
            // A delay of 0 stops the proxy at once.
            proxy.stop(0);
        }
    }

    /** A loopback proxy in front of the replacement server that keeps the body of each request. */
    private static HttpServer recordingProxy(List<String> bodies) throws IOException {
        // Base address every recorded request is forwarded to.
        URL server = new URL(ServerClient.ensureServer());
        // Port 0 lets the system pick a free port on loopback; a backlog of 0 leaves the system
        // default.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            // The body is read in full and recorded before forwarding, so it is kept even if
            // forwarding fails.
            byte[] body = readAll(exchange.getRequestBody());
            bodies.add(new String(body, StandardCharsets.UTF_8));
            // The request's path and query are resolved against the server URL, so the same
            // endpoint is reached.
            HttpURLConnection c = (HttpURLConnection) new URL(server, exchange.getRequestURI().toString()).openConnection();
            c.setRequestMethod(exchange.getRequestMethod());
            // Only Content-Type is copied to the forwarded request; other request headers are
            // dropped.
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null) {
                c.setRequestProperty("Content-Type", type);
            }
            // Output is enabled only for a non-empty body, so a bodiless GET is forwarded
            // unchanged.
            if (body.length > 0) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = c.getResponseCode();
            // HttpURLConnection's getInputStream throws for codes of 400 and above, so the error
            // stream is read for those.
            byte[] reply = readAll(code < 400 ? c.getInputStream() : c.getErrorStream());
            if (c.getContentType() != null) {
                exchange.getResponseHeaders().set("Content-Type", c.getContentType());
            }
            // HttpServer takes -1 as no body and 0 as a chunked body, so an empty reply is sent as
            // -1.
            exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        proxy.start();
        return proxy;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // getErrorStream can return null, which is read as no bytes.
        if (in == null) {
            return new byte[0];
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The loop ends when read returns -1 at the end of the stream.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test(expected = IllegalStateException.class)
    public void aModuleWhoseValidityHasEndedDoesNotStart() {
        // A time one minute in the past, as a decimal millisecond string.
        String ended = String.valueOf(System.currentTimeMillis() - 60000);

        // initModule must throw IllegalStateException for this time, or the test fails.
        ImageEffectModule.INSTANCE.initModule("device-1", app.getPackageName(), ended, app.getCacheDir());
    }
}
