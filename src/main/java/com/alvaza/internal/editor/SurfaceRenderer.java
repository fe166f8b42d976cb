/*
 * Drives a GL view through a small render state machine. onSurfaceCreated sets state 1.
 * onDrawFrame then resets features and colours (1), lays out the viewport (2), applies a pending
 * resize (3) or reset (4), and reaches the steady drawing state 5. postEventFromNative turns
 * integer event codes into texture creation, bitmap delivery, redraw requests, state drops and
 * handler messages. Setters that change layout drop the state back to 2 and switch to continuous
 * rendering. The viewport object doubles as the lock for this state, and release clears the
 * handler and all listeners.
 */
package com.alvaza.internal.editor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvaza.graphics.Canvas;
import com.alvaza.internal.editor.modal.Media;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.internal.view.GL2ViewBase;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class SurfaceRenderer implements GL2ViewBase.RenderCallback {

    /**
     * Initialises Canvas first, then the renderer and texture entry points, in that order.
     */
    public static void initNative() {
        Canvas.nativeInit();//初始化
        native_init();
        ExSurfaceTexture.native_init();
    }

    /**
     * Filled lazily by createTexture; releaseTextures releases each entry and nulls the list when
     * the surface is destroyed.
     */
    public ArrayList<ExSurfaceTexture> textures;
    public GL2ViewBase glView;
    public MessageListener messageListener;
    public FrameListener frameListener;
    public BitmapListener bitmapListener;
    public FeatureListener featureListener;

    /**
     * Set by requestFrame; adds bit 2 to every render call until a render returns 2.
     */
    public boolean frameRequested;

    /**
     * One-shot: onDrawFrame skips a single frame while this is set and then clears it.
     */
    public boolean suspended;
    // drawing state, advanced in onDrawFrame
    public int renderState = 0;

    public long m_lNativeContext; // accessed by native methods


    /**
     * Holds the GL surface size from onSurfaceChanged. invalidateTextureSize sets it to -1, so the
     * next onSurfaceChanged always counts as a change.
     */
    public int textureWidth;

    public int textureHeight;

    /**
     * Layout in state 2 waits until this is above 0; the check !(scale > 0) also rejects NaN.
     */
    public float scale = 0.0F;

    /**
     * Besides holding the computed viewport, this object is the lock for renderState, scale,
     * fitMode, suspended and frameRequested.
     */
    public final Rect viewport = new Rect();

    public RendererHandler handler;

    /**
     * 1 uses Media.computeViewport, 2 uses Media.computeViewportByScale, and any other value fills
     * the whole surface.
     */
    public int fitMode = 1;

    public int backgroundColor = Color.BLACK;
    public int borderColor = Color.BLACK;
    /**
     * Set on a size change. It keeps continuous mode after layout and adds bit 4 to the next
     * render, which then clears it.
     */
    public boolean surfaceChanged;
    public int maxSize;
    /**
     * Carries a pending resize into the state-2 layout, which then applies feature 2 once.
     */
    public boolean needsResize;

    /**
     * Needs a non-null view and an initialised editor. The handler binds to the calling thread's
     * looper.
     */
    public SurfaceRenderer(GL2ViewBase view) {
        if (view == null)
            throw new NullPointerException("GL2View is null");
        if (!EnhanceVideoEditor.isInitialized())
            throw new IllegalStateException("AlvaZa not initialized!");
        glView = view;
        initHandler();
        setMaxSize(0);
    }

    /**
     * The base is 960 when screen width exceeds 720 and 720 otherwise; the larger of that and size
     * is then capped by the longer screen side. Example: on a 1080x2340 screen, size 0 gives
     * min(2340, 960) = 960, and size 1920 gives 1920.
     */
    public SurfaceRenderer setMaxSize(int size) {
        if (Resources.getSystem().getDisplayMetrics().widthPixels > 720) {
            maxSize = 960;
        } else {
            maxSize = 720;
        }
        maxSize = Math.min(Math.max(Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels),
                Math.max(size, maxSize));

        return this;
    }

    public SurfaceRenderer setMessageListener(MessageListener listener) {
        messageListener = listener;
        return this;
    }

    public GL2ViewBase getGlView() {
        return glView;
    }

    // The native GL renderer can't be had: these entry points are a plain stand-in. Frames for
    // snapshots and for this view are composed by the editor (EnhanceVideoEditor.renderFrame, shown
    // in the view by showFrame); the GL view draws none itself.
    public static void native_init() {
    }

    // Called from native code; dispatches by message type.
    public static Object postEventFromNative(Object voutRef,
                                             final int arg0, final int arg1, final int arg2,
                                             Object obj) {
        final SurfaceRenderer receiver = (SurfaceRenderer) ((WeakReference<?>) voutRef)
                .get();
        if (receiver == null) {
            return null;
        }
        if (arg0 == 2) {
            return receiver.createTexture(arg1);
        } else if (arg0 == 8) {
            if (receiver.bitmapListener != null
                    && obj instanceof ByteBuffer) {
                ByteBuffer buffer = (ByteBuffer) obj;
                ((Buffer) buffer).rewind();
                Bitmap bitmap = Bitmap.createBitmap(arg1, arg2,
                        Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                receiver.bitmapListener.onBitmap(receiver, bitmap);
            }
            return null;
        } else if (receiver.m_lNativeContext == 0) {
            EditorLog.warn("AlvaZa(EditorRenderer)", "Surface renderer went away with unhandled events");
            return null;
        }

        switch (arg0) {
            case 1: {
                // In state 5 the render request goes out directly; otherwise the state is checked
                // again on the GL thread before requesting.
                if (receiver.renderState == 5)
                    receiver.requestRender();
                else {
                    receiver.glView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (getState(receiver) == 5)
                                applyPendingRender(receiver);
                        }
                    });
                }
                break;
            }
            case 3: {
                synchronized (receiver.viewport) {
                    // After layout, dropping to state 3 makes the next draw apply feature 2. In
                    // states 1 to 3 the layout still to come picks up needsResize instead.
                    if (receiver.renderState > 3) {
                        receiver.renderState = 3;
                        receiver.glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                    } else {
                        receiver.needsResize = true;
                    }
                }
                break;
            }
            case 4: {
                synchronized (receiver.viewport) {
                    // Drops only from state 5 to 4, so the next draw runs native_reset; states 1
                    // to 3 are left alone.
                    if (receiver.renderState > 4)
                        receiver.renderState = 4;
                    receiver.glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                }
                break;
            }
            case 5: {
                // Forwarded on the GL thread as feature 3 with the two arguments.
                receiver.glView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        applyFeatureOn(receiver, 3, arg1, arg2);
                    }
                });
            }
            break;
            case 7: {
                // The listener's long result is returned boxed; with no listener the method
                // returns null.
                if (receiver.featureListener != null)
                    return receiver.featureListener.onFeature(receiver, arg1, arg2, obj);
            }
            break;
            case 6: {
                // Posted to the handler so that the MessageListener runs on the looper captured at
                // construction.
                if (receiver.handler != null) {
                    receiver.handler.obtainMessage(6, arg1, arg2)
                            .sendToTarget();
                }
                break;
            }
            default:
                EditorLog.debug("AlvaZa(EditorRenderer)", "Unknown message type " + arg0);
                break;
        }
        return null;
    }

    /**
     * id is the GL texture name the new ExSurfaceTexture binds to.
     */
    private TextureProvider createTexture(int id) {
        TextureProvider provider = new ExSurfaceTexture(id);
        if (textures == null)
            textures = new ArrayList<>();
        textures.add((ExSurfaceTexture) provider);
        return provider;
    }

    private void releaseTextures() {
        if (textures != null) {
            for (ExSurfaceTexture texture : textures)
                texture.release();
            textures.clear();
            textures = null;
        }
    }

    private void requestRender() {
        glView.requestRender();
    }

    private void requestRedraw() {
        // States 3 to 5 drop to 2 so the viewport is laid out again. A pending state-3 resize
        // survives as needsResize. States 1 and 2 already lead to layout.
        if (renderState > 2) {
            if (renderState == 3)
                needsResize = true;
            renderState = 2;
        }
        if (glView != null) {
            glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        } else {
            EditorLog.debug("AlvaZa(EditorRenderer)", "Has be released.");
        }
    }

    /**
     * Only feature 1 with a positive size is scaled, so that its longer side fits within maxSize;
     * smaller sizes pass through unchanged.
     */
    private void applyFeature(int id, int w, int h) {
        if (id == 1 && w > 0 && h > 0) {
            int scaledW, scaledH;
            if (Math.max(w, h) > maxSize) {
                float _ratio = (float) w / h;
                if (_ratio == 1.0f) {
                    // A square gets the area of a 16:9 frame at maxSize. For 960: 960/1.777 = 540,
                    // so sqrt(960 x 540) = 720 and the result is 720x720. The "+ 1 & ~1" rounds
                    // odd values up to even.
                    scaledW = scaledH = (int) Math.floor(Math.pow(maxSize * ((int) (maxSize / (16.0f/9.0f)) + 1 & ~1), 0.5)) + 1 & ~1;
                } else if (w >= h) {
                    scaledW = maxSize;
                    // Example with maxSize 960: 1280x721 gives (int)(960 x 721 / 1280) = 540,
                    // which is already even, so the result is 960x540.
                    scaledH = (int) (maxSize * (float) h / (float) w) + 1 & ~1;
                } else {
                    scaledH = maxSize;
                    scaledW = (int) (maxSize * (float) w / (float) h) + 1 & ~1;
                }
            } else {
                scaledW = w;
                scaledH = h;
            }
            w = scaledW;
            h = scaledH;
        }

        // onFeatureStart and onFeatureApplied bracket only feature 1, and receive the scaled size.
        if (id == 1 && frameListener != null) {
            frameListener.onFeatureStart(this, w, h);
        }
        native_applyFeature(id, w, h, null);
        if (id == 1 && frameListener != null) {
            frameListener.onFeatureApplied(this);
        }
    }

    /** No renderer feature is available in the stand-in. */
    private Object native_applyFeature(int id, int a1, int a2, Object obj) {
        return null;
    }

    private void initHandler() {
        // Prefers the constructing thread's looper and falls back to the main looper.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            handler = new RendererHandler(this, looper);
        } else {
            looper = Looper.getMainLooper();
            if (looper != null) {
                handler = new RendererHandler(this, looper);
            } else {
                handler = null;
            }
        }

        native_setup(new WeakReference<SurfaceRenderer>(this));
    }

    private void native_setup(Object voutRef) {
    }

    public static class RendererHandler extends Handler {
        public WeakReference<SurfaceRenderer> rendererRef;

        public RendererHandler(SurfaceRenderer renderer, Looper mainLooper) {
            super(mainLooper);
            rendererRef = new WeakReference<SurfaceRenderer>(renderer);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets a queued message outlive the renderer without keeping it
            // alive.
            if (rendererRef == null || rendererRef.get() == null) {
                EditorLog.warn("AlvaZa(EditorRenderer)", "Renderer went away with unhandled events");
                return;
            }
            SurfaceRenderer receiver = rendererRef.get();
            if (receiver == null) {
                return;
            }
            if (msg.what == 6 && getMessageListener(receiver) != null) {
                getMessageListener(receiver).onMessage(receiver, msg.arg1, msg.arg2, null);
            }
        }
    }

    public void setBorderColor(int color) {
        borderColor = color;
        if (glView != null) {
            // The colour is stored immediately. The queued task reads the field when it runs on
            // the GL thread, so the latest value wins.
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    applyFeatureOn(SurfaceRenderer.this, 3, 4,
                            borderColorOf(SurfaceRenderer.this));
                }
            });
        } else {
            EditorLog.debug("AlvaZa(EditorRenderer)", "Has be released.");
        }
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;

        if (glView != null) {
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    applyFeatureOn(SurfaceRenderer.this, 3, 3,
                            backgroundColorOf(SurfaceRenderer.this));
                }
            });
        } else {
            EditorLog.debug("AlvaZa(EditorRenderer)", "Has be released.");
        }
    }


    private void native_reset() {
    }


    /**
     * Routed as feature 4, with type as the first argument and obj passed through.
     */
    public Object applyExtra(int type, Object obj) {
        return native_applyFeature(4, type, 0, obj);
    }


    // The aspect ratio (width / height) of the frames this renderer shows.
    private float aspectRatio;

    /**
     * An unchanged ratio causes no redraw. Unlike setScale, this does not take the viewport lock.
     */
    public void setAspectRatio(float ratio) {
        if (aspectRatio != ratio) {
            aspectRatio = ratio;
            requestRedraw();
        }
    }

    public void setScale(float val) {
        synchronized (viewport) {
            if (scale != val) {
                scale = val;
                requestRedraw();
            }
        }
    }


    public void setFitMode(int val) {
        synchronized (viewport) {
            if (fitMode != val) {
                fitMode = val;
                requestRedraw();
            }
        }
    }


    public int getBackgroundColor() {
        return backgroundColor;
    }


    public void setFeatureListener(FeatureListener listener) {
        featureListener = listener;
    }


    public void setFrameListener(FrameListener listener) {
        frameListener = listener;
    }


    public void setBitmapListener(BitmapListener listener) {
        bitmapListener = listener;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        // A size equal to the current one is ignored, so no redraw or surfaceChanged flag follows.
        if (textureWidth != w || textureHeight != h) {
            textureWidth = w;
            textureHeight = h;
            requestRedraw();
            surfaceChanged = true;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig cfg) {
        // Invalidating the size makes the following onSurfaceChanged always trigger layout.
        // requestFrame marks the first render as requested.
        renderState = 1;
        glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        invalidateTextureSize();
        requestFrame();
    }


    public void setSuspended(boolean suspend) {
        synchronized (viewport) {
            suspended = suspend;
        }
    }


    @Override
    public boolean onDrawFrame(GL10 gl) {
        synchronized (viewport) {
            // A null glView means release has run. Both cases return false, and suspended is
            // cleared so the next frame draws.
            if (glView == null || suspended) {
                if (glView == null) {
                    EditorLog.debug("AlvaZa(EditorRenderer)", "Has be released.");
                }
                suspended = false;
                return false;
            }

            switch (renderState) {
                // Continuous mode is still on from onSurfaceCreated, so the next frame proceeds
                // straight to layout in state 2.
                case 1: {
                    renderState = 2;
                    applyFeature(0, 0, 0);
                    applyFeature(3, 3, backgroundColor);
                    applyFeature(3, 4, borderColor);
                    break;
                }
                case 2:
                    // Stays in state 2 until the surface has a positive size and scale is set.
                    if (textureWidth == 0 || textureHeight == 0)
                        return false;
                    if (!(scale > 0.0f)) {
                        return false;
                    }
                    switch (fitMode) {
                        case 1:

                            Media.computeViewport(textureWidth, textureHeight, scale, viewport, true);
                            break;
                        case 2:
                            Media.computeViewportByScale(scale, textureWidth, textureHeight, viewport);
                            break;
                        default:
                            viewport.set(0, 0, textureWidth, textureHeight);
                            break;
                    }
                    GLES20.glViewport(viewport.left, viewport.top, viewport.width(), viewport.height());
                    applyFeature(1, viewport.width(), viewport.height());
                    if (needsResize) {
                        applyFeature(2, viewport.width(), viewport.height());
                        needsResize = false;
                    }
                    // A changed surface keeps continuous mode for one more frame, so state 5
                    // renders immediately with bit 4 set.
                    renderState = 5;
                    if (surfaceChanged)
                        glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                    else
                        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                    break;
                case 3:
                    // Applies the resize to the existing viewport without laying it out again.
                    applyFeature(2, viewport.width(), viewport.height());
                    needsResize = false;
                    renderState = 5;
                    glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                    break;
                case 4:
                    // Returns false after the reset, so no frame is reported for this pass.
                    native_reset();
                    renderState = 5;
                    return false;
                case 5: {

                    // A prepareFrame result of -1 skips the frame, and 1 sets bit 1.
                    GLES20.glViewport(viewport.left, viewport.top, viewport.width(), viewport.height());
                    glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    int status = 0;
                    if (frameListener != null) {
                        status = frameListener.prepareFrame(this);
                        if (status == -1)
                            return false;
                    }
                    boolean ready = false;
                    // Example: status 1, a requested frame and a changed surface give 1 | 2 | 4 =
                    // 7.
                    int flags = 0;
                    if (status == 1)
                        flags |= 1;
                    if (frameRequested)
                        flags |= 2;
                    if (surfaceChanged) {
                        flags |= 4;
                        surfaceChanged = false;
                    }
                    long result = native_renderFrame(flags);
                    // Any result of 0 or above counts as drawn. Only 2 clears frameRequested.
                    if (result >= 0)
                        ready = true;
                    if (result == 2)
                        frameRequested = false;
                    if (frameListener != null)
                        frameListener.onFrameRendered(this, result);
                    return ready;
                }
            }
            return false;
        }
    }

    /** No GL frame is drawn: reports 0 (nothing rendered). */
    private long native_renderFrame(int flag) {
        return 0L;
    }

    public int getViewportWidth() {
        return viewport.width();
    }


    public int getViewportHeight() {
        return viewport.height();
    }


    /**
     * Static accessors let the anonymous runnables and the handler read renderer state.
     */
    public static int getState(SurfaceRenderer receiver) {
        return receiver.renderState;
    }

    public static void applyPendingRender(SurfaceRenderer receiver) {
        receiver.requestRender();
    }

    private void native_viewDestroyed() {
    }

    public static void applyFeatureOn(SurfaceRenderer receiver, int id, int a1, int a2) {
        receiver.applyFeature(id, a1, a2);
    }

    public static MessageListener getMessageListener(SurfaceRenderer receiver) {
        return receiver.messageListener;
    }

    public static int backgroundColorOf(SurfaceRenderer receiver) {
        return receiver.backgroundColor;
    }

    public static int borderColorOf(SurfaceRenderer receiver) {
        return receiver.borderColor;
    }


    private void native_release() {
    }


    private void native_finalize() {
    }


    @Override
    public void finalize() throws Throwable {
        try {
            if (m_lNativeContext != 0)
                native_finalize();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            glView = null;
            messageListener = null;
            frameListener = null;
            bitmapListener = null;
            featureListener = null;
        } finally {
            super.finalize();
        }
    }

    /**
     * After this, glView is null: setters only log and onDrawFrame returns false. Pending handler
     * messages are removed.
     */
    public void release() {
        if (m_lNativeContext != 0)
            native_release();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        glView = null;
        messageListener = null;
        frameListener = null;
        bitmapListener = null;
        featureListener = null;
    }


    public void requestFrame() {
        // Taken under the viewport lock, the same lock onDrawFrame holds while it builds flags.
        synchronized (viewport) {
            frameRequested = true;
        }
    }

    @Override
    public void onSurfaceDestroyed(GL10 gl) {
        releaseTextures();
        native_viewDestroyed();
        if (frameListener != null)
            frameListener.onDestroyed(this);
        release();
    }

    public void invalidateTextureSize() {
        // -1 never equals a real surface size, so the next onSurfaceChanged is always treated as
        // new.
        textureWidth = -1;
        textureHeight = -1;
    }

    /**
     * Answers code 7 events; the long it returns goes back to the caller of postEventFromNative.
     */
    public static interface FeatureListener {

        long onFeature(SurfaceRenderer receiver, int feature, int arg1, Object obj);
    }

    public static interface FrameListener {
        /**
         * Return -1 to skip drawing and 1 to set render bit 1; any other value adds no bit.
         */
        public int prepareFrame(SurfaceRenderer renderer);

        public void onFrameRendered(SurfaceRenderer renderer, long result);

        public void onFeatureStart(SurfaceRenderer renderer, int w, int h);

        public void onFeatureApplied(SurfaceRenderer renderer);


        public void onDestroyed(SurfaceRenderer renderer);
    }

    public static interface BitmapListener {
        public void onBitmap(SurfaceRenderer renderer, Bitmap bitmap);
    }

    public static interface MessageListener {
        public void onMessage(SurfaceRenderer renderer, int type, int arg, Object msg);
    }
}
