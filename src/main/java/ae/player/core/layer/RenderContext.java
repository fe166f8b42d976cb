// Stand-in for the AE template player (ae.player.core; not in the project): what a layer's effects
// draw from: the layer's rendered content at the layer's size, drawn as it is or warped by a mesh,
// onto the engine's canvases. It stands here, not in stubs/, because it draws on the engine's
// com.alvaza.graphics classes (project classes), and is built with the effects that use it.
package ae.player.core.layer;

import android.graphics.Bitmap;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;

/**
 * Carries a layer's size, its input bitmap and two flags to each effect; the size comes from the
 * caller and is never read from the bitmap.
 */
public class RenderContext {

    /** Whether the input may be warped by a mesh (drawWithMatrix). */
    public boolean canDrawMesh = true;
    /** Whether this is the first effect drawn from the input in this frame. */
    public boolean first;
    protected final int width;
    protected final int height;
    protected final Bitmap input;

    public RenderContext(int width, int height, Bitmap input) {
        this.width = width;
        this.height = height;
        this.input = input;
    }

    /**
     * A copy shares the same input bitmap object and takes over both flags, so it can change
     * canDrawMesh or first without touching the original.
     */
    public RenderContext(RenderContext context) {
        this(context.width, context.height, context.input);
        this.canDrawMesh = context.canDrawMesh;
        this.first = context.first;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Draws the input warped onto the mesh's vertices; false when there is nothing to draw. */
    public boolean drawWithMatrix(Canvas canvas, int meshWidth, int meshHeight, float[] vertices, Paint paint) {
        // The draw is skipped, returning false, when the bitmap is absent or recycled, and also
        // when canDrawMesh is off.
        if (input == null || input.isRecycled() || !canDrawMesh) {
            return false;
        }
        // Vertices are read from index 0, and no per-vertex colours are passed.
        canvas.drawBitmapMesh(input, meshWidth, meshHeight, vertices, 0, null, 0, paint);
        return true;
    }

    /** Draws the input as it is; false when there is nothing to draw. */
    public boolean drawInput(Canvas canvas, Paint paint) {
        if (input == null || input.isRecycled()) {
            return false;
        }
        // The input is drawn at the canvas origin at its own pixel size.
        canvas.drawBitmap(input, 0, 0, paint);
        return true;
    }

    /** The input belongs to the layer: nothing of this context's own to free. */
    public void release() {
    }
}
