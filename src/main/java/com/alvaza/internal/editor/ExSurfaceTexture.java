/*
 * Wraps an Android SurfaceTexture that is bound to a given GL texture name, and lets a producer
 * write to it through a Surface that is created lazily. Frame-available callbacks arrive on the
 * shared SurfaceHandler thread and set a flag under frameLock. awaitFrame waits on that same lock,
 * latches the new image with updateTexImage and keeps a copy of its transform matrix.
 * postEventFromNative maps integer codes to waiting, surface access, buffer sizing and release.
 */
package com.alvaza.internal.editor;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.alvaza.internal.editor.utils.EditorLog;

import java.lang.ref.WeakReference;

/** Natively backed GL SurfaceTexture */
public final class ExSurfaceTexture
        implements android.graphics.SurfaceTexture.OnFrameAvailableListener,
        TextureProvider {
    /**
     * Guards frameAvailable and pairs the notifyAll in onFrameAvailable with the wait in
     * awaitFrame.
     */
    public final Object frameLock = new Object();
    public SurfaceTexture surface;
    public int textureId;
    public Surface displaySurface;
    public float[] transformMatrix;

    public boolean frameAvailable;
    public long m_lNativeContext; // accessed by native methods

    public int width;
    public int height;
    /**
     * Optional extra listener, called on the SurfaceHandler thread while frameLock is held, before
     * the frame flag is set.
     */
    public SurfaceTexture.OnFrameAvailableListener frameListener;


    /**
     * texName should name an existing GL texture. The listener is registered on the SurfaceHandler
     * thread, so frame callbacks do not depend on the caller having a looper.
     */
    public ExSurfaceTexture(int texName) {
        initNative();
        transformMatrix = new float[16];
        textureId = texName;
        surface = new SurfaceTexture(textureId);
        surface.setOnFrameAvailableListener(this, SurfaceHandler.getInstance().getHandler());
    }


    // The native texture bridge can't be had: a plain stand-in that keeps the last transform.
    public static void native_init() {
    }


    /**
     * Calls setDefaultBufferSize only when the size actually changes, so repeated requests for the
     * same size cost nothing.
     */
    private void setBufferSize(int width, int height) {
        if (this.width != width || this.height != height) {
            surface.setDefaultBufferSize(width, height);
            this.width = width;
            this.height = height;
        }
    }

    /**
     * timeout is in milliseconds. At 0 or below there is no wait, and the method returns false
     * unless a frame is already pending. A wakeup without a frame returns false rather than
     * waiting again. The flag is cleared before updateTexImage, so a frame that arrives during the
     * update counts as the next one.
     */
    private boolean awaitFrame(int timeout) {
        boolean available;
        System.currentTimeMillis();
        synchronized (frameLock) {
            while (!frameAvailable) {
                available = false;
                try {
                    if (timeout > 0)
                        frameLock.wait(timeout);
                    available = frameAvailable;
                } catch (InterruptedException e) {
                    EditorLog.error("AlvaZa(RendererTex)","updateTexImage called," + e.toString());
                    return available;
                }
                if (!available)
                    return false;
            }
            frameAvailable = false;
            try {
                // SurfaceTexture requires updateTexImage to run on the thread whose GL context
                // owns the texture. Any exception here is printed, and the method still returns
                // true.
                surface.updateTexImage();
                surface.getTransformMatrix(transformMatrix);
                native_setTransformMatrix(transformMatrix);
            } catch (Exception e) {

                e.printStackTrace();
            }
            return true;
        }
    }

    private float[] nativeTransform;

    private void native_setTransformMatrix(float[] transformMatrix) {
        // Stores a clone, so later writes into transformMatrix by getTransformMatrix do not alter
        // the kept copy.
        nativeTransform = transformMatrix != null ? transformMatrix.clone() : null;
    }


    private void native_release() {
        nativeTransform = null;
    }


    private void native_setup(Object v) {
    }


    private void native_finalize() {
        nativeTransform = null;
    }


    private void initNative() {
        native_setup(new WeakReference<>(this));
    }

    // Called from native code; dispatches by message type.
    public static Object postEventFromNative(Object voutRef, int w, int h,
                                             int plane, Object obj_data) {
        // voutRef is the WeakReference made in initNative. Once the texture has been collected,
        // every code returns null.
        ExSurfaceTexture texture = (ExSurfaceTexture) ((WeakReference<?>) voutRef)
                .get();
        if (texture == null) {
            return null;
        }
        // Codes: 1 waits up to h ms and gives Boolean.TRUE or null; 2 gives the Surface; 3 drops
        // the Surface; 4 releases everything; 5 sizes the buffer; 6 gives the SurfaceTexture.
        if (w == 1) {
            return texture.awaitFrame(h) ? Boolean.TRUE : null;
        } else if (w == 2) {
            return texture.getSurface();
        } else if (w == 3) {
            if (texture.displaySurface != null) {
                texture.displaySurface.release();
                texture.displaySurface = null;
            }
        } else if (w == 4) {
            texture.release();
        } else if (w == 5 && h > 0 && plane > 0) {
            // h and plane are used as width and height, and both must be positive or the request
            // is ignored.
            texture.setBufferSize(h, plane);
        } else if (w == 6) {
            return texture.getSurfaceTexture();
        }
        return null;
    }

    public void release() {
        if (displaySurface != null) {
            displaySurface.release();
            displaySurface = null;
        }
        if (surface != null) {
            // The listener is detached before release, so no frame callback reaches this object
            // once teardown has begun.
            surface.setOnFrameAvailableListener(null);
            surface.release();
            surface = null;
        }

        if (m_lNativeContext != 0)
            native_release();
        transformMatrix = null;
        frameListener = null;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surface;
    }


    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (frameLock) {
            if (frameListener != null)
                frameListener.onFrameAvailable(surfaceTexture);
            // A flag that is still set means the previous frame was never latched, and the next
            // updateTexImage will take only the newest image.
            if (frameAvailable)
                EditorLog.warn("AlvaZa(RendererTex)", " frame could be dropped" );
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    public Surface getSurface() {
        // Created on first use and reused until code 3 or release drops it; the next call then
        // builds a fresh one.
        if (displaySurface == null)
            displaySurface = new Surface(surface);
        return displaySurface;
    }

}
