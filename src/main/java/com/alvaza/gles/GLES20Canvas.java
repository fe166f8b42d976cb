/*
 * Draws external or 2D textures as quads on the window surface or into RawTexture render targets,
 * using two lazily linked shader programs that share one vertex shader. beginRenderTarget and
 * endRenderTarget switch the bound frame buffer and the viewport, and drawTexture reads which of
 * them is current to turn a pixel rect into device coordinates. Render targets are released in two
 * steps: recycle queues their ids, and deleteRecycledResources deletes them later on the GL
 * thread. setSize must come before drawing to the surface, since a zero size makes drawTexture do
 * nothing.
 */
package com.alvaza.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws textures with OpenGL ES 2.0, on the current surface or into a {@link RawTexture}. Calls
 * must come from the GL thread. Positions are in pixels of the current target, from the top left
 * of the surface, and from the bottom left of a render target (where glReadPixels starts); a
 * texture is sampled through its 4x4 texture transform.
 */
public class GLES20Canvas {

    /**
     * Maps the unit quad into the rect uRect (x, y, width, height in device coordinates) and
     * passes each quad corner through uTexMatrix as its texture coordinate, so the identity
     * samples the whole texture once.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n"
                    + "uniform vec4 uRect;\n"
                    + "attribute vec2 aPosition;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  vec2 p = uRect.xy + aPosition * uRect.zw;\n"
                    + "  gl_Position = vec4(p, 0.0, 1.0);\n"
                    + "  vTexCoord = (uTexMatrix * vec4(aPosition, 0.0, 1.0)).xy;\n"
                    + "}\n";
    private static final String FRAGMENT_2D =
            "precision mediump float;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "uniform sampler2D uTexture;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
                    + "}\n";
    /**
     * Same as the 2D shader but samples through samplerExternalOES, which external textures need
     * and which needs the extension directive.
     */
    private static final String FRAGMENT_OES =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "uniform samplerExternalOES uTexture;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
                    + "}\n";

    /**
     * Corners of the unit square in triangle-strip order, (0,0), (1,0), (0,1), (1,1), so four
     * vertices make the two triangles of the rect.
     */
    private static final float[] QUAD = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final FloatBuffer quad;
    /**
     * Render targets that have been begun and not yet recycled.
     */
    private final List<RawTexture> targets = new ArrayList<>();
    /**
     * Pairs of {texture id, frame buffer id} waiting for deleteRecycledResources.
     */
    private final List<int[]> recycled = new ArrayList<>();
    /**
     * A value of 0 means not linked yet; each program is linked on the first draw with its texture
     * kind.
     */
    private int program2d;
    private int programOes;
    private int width;
    private int height;
    /**
     * Null while drawing to the surface; drawTexture takes its size and its y origin from this.
     */
    private RawTexture currentTarget;

    public GLES20Canvas() {
        // glVertexAttribPointer reads this client buffer, which must be direct and in native byte
        // order, at 4 bytes per float. The position is reset to 0 so reading starts at the first
        // vertex.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    /** The size of the surface drawn to outside a render target. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
    }

    public void beginRenderTarget(RawTexture target) {
        target.prepare();
        if (!targets.contains(target)) {
            targets.add(target);
        }
        currentTarget = target;
        // prepare leaves frame buffer 0 bound, so the target's frame buffer is bound after it.
        // Calling again without endRenderTarget just switches to the new target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.frameBufferId);
        GLES20.glViewport(0, 0, target.getWidth(), target.getHeight());
    }

    public void endRenderTarget() {
        currentTarget = null;
        // Returns to the surface with the viewport from setSize.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, width, height);
    }

    /**
     * Draws the texture over the rect (x, y, w, h) of the current target, sampled through
     * texMatrix (the identity when null).
     */
    public void drawTexture(ExtTexture texture, float[] texMatrix, int x, int y, int w, int h) {
        int targetWidth = currentTarget != null ? currentTarget.getWidth() : width;
        int targetHeight = currentTarget != null ? currentTarget.getHeight() : height;
        // A zero size, as before setSize is called, would make the divisions below infinite, so
        // nothing is drawn.
        if (targetWidth <= 0 || targetHeight <= 0) {
            return;
        }
        boolean oes = texture.getTarget() == GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        int program = oes ? programOes() : program2d();
        GLES20.glUseProgram(program);
        // Works on a copy, so the flip below never changes the caller's matrix. A null or short
        // array falls back to the identity.
        float[] matrix = new float[16];
        if (texMatrix != null && texMatrix.length >= 16) {
            System.arraycopy(texMatrix, 0, matrix, 0, 16);
        } else {
            Matrix.setIdentityM(matrix, 0);
        }
        if (texture.isFlippedVertically()) {
            // Applied before the texture's own transform: the corner (s, t) becomes (s, 1 - t), so
            // t = 0 samples where t = 1 would.
            Matrix.translateM(matrix, 0, 0f, 1f, 0f);
            Matrix.scaleM(matrix, 0, 1f, -1f, 1f);
        }
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, matrix, 0);
        // Pixel rect to normalised device coordinates.
        float left = 2f * x / targetWidth - 1f;
        // For x = 50, y = 20, w = 100, h = 40 on a 200 x 100 surface, left = -0.5 and bottom = 1 -
        // 2 * 60 / 100 = -0.2, so the rect spans -0.2 to 0.6, and 0.6 is pixel row 20 from the
        // top. In a render target y counts from the bottom, which gives bottom = -0.6.
        float bottom = currentTarget != null ? 2f * y / targetHeight - 1f
                : 1f - 2f * (y + h) / targetHeight;
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "uRect"), left, bottom,
                2f * w / targetWidth, 2f * h / targetHeight);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(texture.getTarget(), texture.getId());
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        if (texture.isOpaque()) {
            GLES20.glDisable(GLES20.GL_BLEND);
        } else {
            GLES20.glEnable(GLES20.GL_BLEND);
            // Premultiplied-alpha blending: the source colour is added in full and the destination
            // is kept in proportion to the source's transparency.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        quad.position(0);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quad);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        // Unbinds, so later GL calls on this unit don't touch the drawn texture.
        GLES20.glBindTexture(texture.getTarget(), 0);
    }

    /** Rotates a texture transform about the texture's centre by degrees. */
    public static void rotateTextureMatrix(float[] matrix, int degrees) {
        // Works in place. A multiple of 360, including 0 and -360, leaves the matrix as it is.
        if (matrix == null || matrix.length < 16 || degrees % 360 == 0) {
            return;
        }
        // Moves the centre (0.5, 0.5) to the origin, rotates about z and moves back, so for 90
        // degrees the corner (0, 0) maps to (1, 0).
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f);
        Matrix.rotateM(matrix, 0, degrees, 0f, 0f, 1f);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f);
    }

    /** Queues a render target's GL objects for deletion. */
    public void recycle(RawTexture target) {
        // A zero texture id means the target was never prepared or was already recycled, so
        // nothing is queued twice. Zeroing the ids lets a later beginRenderTarget make new
        // objects.
        if (target.textureId != 0) {
            recycled.add(new int[]{target.textureId, target.frameBufferId});
            target.textureId = 0;
            target.frameBufferId = 0;
        }
        targets.remove(target);
    }

    /** Deletes the GL objects of the render targets recycled since the last call. */
    public void deleteRecycledResources() {
        for (int[] ids : recycled) {
            // ids[0] is the texture and ids[1] the frame buffer, hence the offsets 0 and 1. This
            // must run on the GL thread with the context current.
            GLES20.glDeleteTextures(1, ids, 0);
            GLES20.glDeleteFramebuffers(1, ids, 1);
        }
        recycled.clear();
    }

    private int program2d() {
        // 0 is never a valid program id, so it marks a program not yet linked.
        if (program2d == 0) {
            program2d = link(VERTEX_SHADER, FRAGMENT_2D);
        }
        return program2d;
    }

    private int programOes() {
        if (programOes == 0) {
            programOes = link(VERTEX_SHADER, FRAGMENT_OES);
        }
        return programOes;
    }

    private static int link(String vertex, String fragment) {
        int vs = compile(GLES20.GL_VERTEX_SHADER, vertex);
        int fs = compile(GLES20.GL_FRAGMENT_SHADER, fragment);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // On failure the program is deleted and an IllegalStateException carries the driver's log.
        // The field then stays 0, so the next draw tries again.
        if (status[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new IllegalStateException("GL program link failed: " + log);
        }
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A failed compile throws before linking, with the compiler's log.
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new IllegalStateException("GL shader compile failed: " + log);
        }
        return shader;
    }
}
