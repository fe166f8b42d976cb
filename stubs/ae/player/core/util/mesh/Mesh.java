// Stand-in for the AE template player (ae.player.core; not in the project): a grid of
// meshWidth x meshHeight cells spanned between four corners, as the vertices of Canvas.drawBitmapMesh.
package ae.player.core.util.mesh;

import android.graphics.PointF;

public class Mesh {

    public final int meshWidth;
    public final int meshHeight;
    /** (meshWidth + 1) * (meshHeight + 1) x/y pairs, row by row from the top left. */
    public final float[] vertices;
    public final PointF topLeft = new PointF();
    public final PointF topRight = new PointF();
    public final PointF bottomLeft = new PointF();
    public final PointF bottomRight = new PointF();

    public Mesh(int meshWidth, int meshHeight) {
        this.meshWidth = meshWidth;
        this.meshHeight = meshHeight;
        this.vertices = new float[(meshWidth + 1) * (meshHeight + 1) * 2];
    }

    public void setCorners(PointF topLeft, PointF topRight, PointF bottomLeft, PointF bottomRight) {
        this.topLeft.set(topLeft);
        this.topRight.set(topRight);
        this.bottomLeft.set(bottomLeft);
        this.bottomRight.set(bottomRight);
    }

    /** Recomputes the vertices from the corners. */
    public void update() {
        int index = 0;
        for (int row = 0; row <= meshHeight; row++) {
            float v = (float) row / meshHeight;
            for (int col = 0; col <= meshWidth; col++) {
                float u = (float) col / meshWidth;
                vertices[index++] = point(u, v, true);
                vertices[index++] = point(u, v, false);
            }
        }
    }

    /** The x (or y) of the point at (u, v) of the grid, both in 0..1. */
    protected float point(float u, float v, boolean x) {
        return bilinear(u, v, x);
    }

    protected final float bilinear(float u, float v, boolean x) {
        float tl = x ? topLeft.x : topLeft.y;
        float tr = x ? topRight.x : topRight.y;
        float bl = x ? bottomLeft.x : bottomLeft.y;
        float br = x ? bottomRight.x : bottomRight.y;
        return (1 - v) * ((1 - u) * tl + u * tr) + v * ((1 - u) * bl + u * br);
    }
}
