/*
 * Pins the layer's four corners to animated points by drawing it through a 15 by 15 mesh. The
 * constructor builds animations from the first four parameters, setProgress advances them, and
 * drawWith sets the mesh corners from their current values before the context draws the mesh.
 * render records that drawing into a lazily created node for use as a chain stage, while a chain
 * whose only effect is this one calls drawWith directly on the caller's canvas.
 */
package FenveVel.WRbnwlCys.gkuqaIATi.FenveVel.CzFPexyx;

import ae.player.core.layer.RenderContext;
import ae.player.core.layer.animation.keyframe.KeyframeAnimation;
import ae.player.core.layer.animation.model.LayerModel;
import ae.player.core.util.mesh.Mesh;

import android.graphics.PointF;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

/**
 * 边角定位
 */
public class CornerPinEffect extends EffectChain.EffectNode {

    public RenderNode node;
    public Mesh mesh;

    /**
     * Slot i holds the animation for parameter i, or null where that parameter is not a point.
     */
    public KeyframeAnimation<PointF, PointF>[] points;

    public CornerPinEffect(LayerModel.Effect chain) {
        super(chain, EffectChain.PREFIX);
        if (chain.params.size() >= 4) {
            points = new KeyframeAnimation[4];
            int count = 0;
            LayerModel.EffectParam param;
            if (chain.params.get(0) instanceof LayerModel.PointParam) {
                param = chain.params.get(0);
                points[0] = ((LayerModel.PointParam) param).value.createAnimation();
                count++;
            }
            if (chain.params.get(1) instanceof LayerModel.PointParam) {
                param = chain.params.get(1);
                points[1] = ((LayerModel.PointParam) param).value.createAnimation();
                count++;
            }
            if (chain.params.get(2) instanceof LayerModel.PointParam) {
                param = chain.params.get(2);
                points[2] = ((LayerModel.PointParam) param).value.createAnimation();
                count++;
            }
            if (chain.params.get(3) instanceof LayerModel.PointParam) {
                param = chain.params.get(3);
                points[3] = ((LayerModel.PointParam) param).value.createAnimation();
                count++;
            }
            // The mesh exists only when all four slots are filled, and drawWith checks the mesh
            // first, so it never reads a null slot.
            if (count == 4) {
                mesh = new Mesh(15, 15);
            }
        }
    }

    @Override
    public void setProgress(float progress) {
        // points is null if there were fewer than four parameters, so there is nothing to
        // update then.
        if (points == null) {
            return;
        }
        for (KeyframeAnimation<PointF, PointF> point : points) {
            if (point != null) {
                point.setProgress(progress);
            }
        }
    }

    @Override
    public RenderNode render(RenderContext context, boolean first) {
        // Returns null on contexts that cannot draw meshes, such as the chain's intermediate
        // contexts.
        if (!context.canDrawMesh) {
            return null;
        }
        if (node == null) {
            node = RenderNode.create("CornerPin");
        }
        context.first = first;
        Canvas canvas = node.start(context.getWidth(), context.getHeight());
        boolean matrix;
        try {
            matrix = drawWith(canvas, context, null);
        } finally {
            node.end(canvas);
        }
        // The node is returned only when drawWithMatrix reported drawing; otherwise the chain
        // keeps feeding its current input to the next stage.
        return matrix ? node : null;
    }

    @Override
    public boolean drawWith(Canvas canvas, RenderContext context, Paint paint) {
        if (context != null && mesh != null && context.canDrawMesh) {
            mesh.setCorners(points[0].getValue(),points[1].getValue(),points[2].getValue(),points[3].getValue());
            mesh.update();
            return context.drawWithMatrix(canvas,mesh.meshWidth,mesh.meshHeight,mesh.vertices,paint);
        }
        return false;
    }
}
