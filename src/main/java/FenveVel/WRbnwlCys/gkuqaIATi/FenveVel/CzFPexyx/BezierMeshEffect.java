/*
 * Warps the layer through a Bezier-patch mesh driven by twelve animated point parameters. The
 * constructor turns the first twelve parameters into keyframe animations, setProgress advances
 * them, and drawWith reads their current values into the mesh and hands its vertices to the
 * context's drawWithMatrix. render records that drawing into a lazily created node and returns the
 * node only when the context actually drew. As a PREFIX effect it sorts ahead of the BEHIND
 * effects in the chain.
 */
package FenveVel.WRbnwlCys.gkuqaIATi.FenveVel.CzFPexyx;

import ae.player.core.layer.RenderContext;
import ae.player.core.layer.animation.keyframe.KeyframeAnimation;
import ae.player.core.layer.animation.model.LayerModel;
import ae.player.core.util.mesh.BezierMesh;

import android.graphics.PointF;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

/**
 * 贝塞尔曲线形变
 */
public class BezierMeshEffect extends EffectChain.EffectNode {

    public RenderNode node;
    public BezierMesh mesh;

    /**
     * Indexed by parameter position; with fewer than twelve parameters the array stays null, and a
     * parameter that is not a point leaves its slot null.
     */
    public KeyframeAnimation<PointF, PointF>[] handles;

    public BezierMeshEffect(LayerModel.Effect chain) {
        super(chain, EffectChain.PREFIX);
        int count = 0;
        LayerModel.EffectParam param;
        if (chain.params.size() >= 12) {
            handles = new KeyframeAnimation[12];
            for (int i = 0; i < 12; i++) {
                param = chain.params.get(i);
                if (param instanceof LayerModel.PointParam) {
                    handles[i] = ((LayerModel.PointParam) param).value.createAnimation();
                    count++;
                }
            }
            // The mesh is built only when all twelve handles are points, since drawWith reads
            // every entry.
            if (count == 12) {
                mesh = new BezierMesh();
            }
        }
    }

    @Override
    public void setProgress(float progress) {
        if (handles == null) {
            return;
        }
        for (KeyframeAnimation<PointF, PointF> handle : handles) {
            if (handle != null) {
                handle.setProgress(progress);
            }
        }
    }

    @Override
    public RenderNode render(RenderContext context, boolean first) {
        // The chain's intermediate contexts turn mesh drawing off, so this effect yields nothing
        // unless it runs on a context that allows it.
        if (!context.canDrawMesh) {
            return null;
        }
        if (node == null) {
            node = RenderNode.create("BezierMesh");
        }
        context.first = first;
        Canvas canvas = node.start(context.getWidth(), context.getHeight());
        boolean matrix;
        try {
            matrix = drawWith(canvas, context, null);
        } finally {
            node.end(canvas);
        }
        return matrix ? node : null;
    }

    @Override
    public boolean drawWith(Canvas canvas, RenderContext context, Paint paint) {
        if (context != null && mesh != null && context.canDrawMesh) {
            // 四个角点：左上、右上、左下、右下
            mesh.setCorners(handles[0].getValue(),handles[3].getValue(),handles[9].getValue(),handles[6].getValue());
            // The corners are handles 0, 3, 9 and 6, and each pair of neighbouring corners has two
            // tangent handles between them (1 and 2, 4 and 5, 7 and 8, 10 and 11), so the twelve
            // handles run around the patch edge.
            BezierMesh bezier = mesh;
            PointF topTangentLeft = handles[1].getValue();
            PointF leftTangentTop = handles[11].getValue();
            PointF topTangentRight = handles[2].getValue();
            PointF rightTangentTop = handles[4].getValue();
            PointF bottomTangentLeft = handles[8].getValue();
            PointF leftTangentBottom = handles[10].getValue();
            PointF bottomTangentRight = handles[7].getValue();
            PointF rightTangentBottom = handles[5].getValue();
            // Locking the mesh means any code that also synchronizes on it sees all eight tangents
            // of one frame together, never a mix of two frames.
            synchronized (bezier) {
                bezier.topTangentLeft.set(topTangentLeft);
                bezier.leftTangentTop.set(leftTangentTop);
                bezier.topTangentRight.set(topTangentRight);
                bezier.rightTangentTop.set(rightTangentTop);
                bezier.bottomTangentLeft.set(bottomTangentLeft);
                bezier.leftTangentBottom.set(leftTangentBottom);
                bezier.bottomTangentRight.set(bottomTangentRight);
                bezier.rightTangentBottom.set(rightTangentBottom);
            }
            // update runs after every corner and tangent write, so the vertices passed on below
            // come from this frame's handles.
            mesh.update();
            return context.drawWithMatrix(canvas,mesh.meshWidth,mesh.meshHeight,mesh.vertices,paint);
        }
        return false;
    }
}
