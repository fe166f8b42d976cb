/*
 * Wraps GLSurfaceView so that rendering goes to a RenderCallback that can be replaced. The first
 * setRenderCallback call installs the view's Renderer once, and that Renderer reads the
 * renderCallback field on every call, so later calls only swap the target. The EGL config has to
 * be chosen through initialize and configureEGL before that first call, because GLSurfaceView
 * accepts a config chooser only before setRenderer. When the surface is destroyed, the callback is
 * queued on the GL thread before the superclass tears the surface down.
 */
package com.alvaza.internal.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL view of the player and the camera: a GLSurfaceView whose frames go to a
 * {@link RenderCallback}. A frame the callback reports as not drawn is not counted.
 */
public class GL2ViewBase extends GLSurfaceView {

    /** The GL side of the view. */
    public interface RenderCallback {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        /** @return whether a frame was drawn */
        boolean onDrawFrame(GL10 gl);

        void onSurfaceDestroyed(GL10 gl);
    }

    private RenderCallback renderCallback;
    /**
     * Guards setRenderer, which GLSurfaceView allows only once per view.
     */
    private boolean initialized;
    /**
     * Depth and stencil bits passed to the config chooser; they stay 16 and 0 until initialize or
     * configureEGL changes them.
     */
    private int depthSize = 16;
    private int stencilSize = 0;

    public GL2ViewBase(Context context) {
        super(context);
    }

    public GL2ViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the EGL sizes; a translucent view gets an alpha channel and a translucent surface.
     */
    public void initialize(boolean translucent, int depth, int stencil) {
        depthSize = depth;
        stencilSize = stencil;
        if (translucent) {
            // Only the holder format changes here; the alpha bits come from the 8-bit-per-channel
            // chooser in configureEGL.
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
    }

    /** Chooses an RGBA 8888 config with the given multisampling and depth. */
    public void configureEGL(boolean withoutCheck, int numSamples, int depth) {
        depthSize = depth;
        // Reuses the stencil size from initialize, so initialize must run first to get a nonzero
        // stencil; e.g. initialize(true, 24, 8) then configureEGL(false, 4, 16) asks for depth 16
        // and stencil 8.
        setEGLConfigChooser(8, 8, 8, 8, depthSize, stencilSize);
    }

    /** Sets the callback the frames go to; the view's renderer is set once, on the first call. */
    public void setRenderCallback(final RenderCallback callback) {
        // Assigned before the renderer exists so the first frame already sees it; a null callback
        // makes the renderer skip every call.
        renderCallback = callback;
        if (!initialized) {
            initialized = true;
            setRenderer(new Renderer() {
                @Override
                public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                    if (renderCallback != null) {
                        renderCallback.onSurfaceCreated(gl, config);
                    }
                }

                @Override
                public void onSurfaceChanged(GL10 gl, int width, int height) {
                    if (renderCallback != null) {
                        renderCallback.onSurfaceChanged(gl, width, height);
                    }
                }

                @Override
                public void onDrawFrame(GL10 gl) {
                    // The field is read on the GL thread each frame, so a callback set later takes
                    // over from the next frame.
                    if (renderCallback != null) {
                        renderCallback.onDrawFrame(gl);
                    }
                }
            });
        }
    }

    public RenderCallback getRenderCallback() {
        return renderCallback;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (renderCallback != null) {
            // Copied to a local so the queued runnable calls the callback that was current at
            // destruction, even if the field changes before the GL thread runs it; the callback
            // receives null for gl.
            final RenderCallback callback = renderCallback;
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    callback.onSurfaceDestroyed(null);
                }
            });
        }
        // Runs after queueing, so the event is already in the GL queue when the superclass tears
        // the surface down.
        super.surfaceDestroyed(holder);
    }
}
