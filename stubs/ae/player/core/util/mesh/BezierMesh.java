// Stand-in for the AE template player (ae.player.core; not in the project): a mesh whose four edges
// are cubic Bezier curves (corners plus two tangent handles per edge), filled as a Coons patch.
package ae.player.core.util.mesh;

import android.graphics.PointF;

public class BezierMesh extends Mesh {

    public final PointF topTangentLeft = new PointF();
    public final PointF topTangentRight = new PointF();
    public final PointF rightTangentTop = new PointF();
    public final PointF rightTangentBottom = new PointF();
    public final PointF bottomTangentLeft = new PointF();
    public final PointF bottomTangentRight = new PointF();
    public final PointF leftTangentTop = new PointF();
    public final PointF leftTangentBottom = new PointF();

    public BezierMesh() {
        super(15, 15);
    }

    @Override
    public synchronized void update() {
        super.update();
    }

    @Override
    protected float point(float u, float v, boolean x) {
        float top = cubic(u, c(topLeft, x), c(topTangentLeft, x), c(topTangentRight, x), c(topRight, x));
        float bottom = cubic(u, c(bottomLeft, x), c(bottomTangentLeft, x), c(bottomTangentRight, x), c(bottomRight, x));
        float left = cubic(v, c(topLeft, x), c(leftTangentTop, x), c(leftTangentBottom, x), c(bottomLeft, x));
        float right = cubic(v, c(topRight, x), c(rightTangentTop, x), c(rightTangentBottom, x), c(bottomRight, x));
        return (1 - v) * top + v * bottom + (1 - u) * left + u * right - bilinear(u, v, x);
    }

    private static float c(PointF p, boolean x) {
        return x ? p.x : p.y;
    }

    private static float cubic(float t, float p0, float p1, float p2, float p3) {
        float s = 1 - t;
        return s * s * s * p0 + 3 * s * s * t * p1 + 3 * s * t * t * p2 + t * t * t * p3;
    }
}
