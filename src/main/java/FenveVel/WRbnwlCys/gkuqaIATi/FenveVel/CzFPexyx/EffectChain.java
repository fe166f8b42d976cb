/*
 * Builds a layer's list of effects from its model and draws the layer through them. The
 * constructor maps each effect's type and subtype to an EffectNode subclass and sorts the list so
 * PREFIX effects come before BEHIND ones. drawEffects renders the effects in that order, passing
 * each produced node to the next effect through an IntermediateContext, and draws the final node
 * on the caller's canvas with the caller's paint. setProgress on each effect updates its
 * animations, and drawing reads their current values.
 */
package FenveVel.WRbnwlCys.gkuqaIATi.FenveVel.CzFPexyx;

import ae.player.core.layer.RenderContext;
import ae.player.core.layer.animation.model.LayerModel;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EffectChain {
    /**
     * Values stored in EffectNode.order; lower values run first in drawEffects.
     */
    static final int PREFIX = 0;
    static final int BEHIND = 1;

    public final List<EffectNode> effects = new ArrayList<>();

    public EffectChain(LayerModel layer) {
        if (layer.effects != null) {
            for (LayerModel.Effect param : layer.effects) {
                switch (param.type) {
                    case 5:
                        switch (param.subType) {
                            case 6:
                                effects.add(new CornerPinEffect(param));
                                break;
                            case 15:
                                effects.add(new BezierMeshEffect(param));
                                break;
                            case 5:
                            case 4:
                                // Subtypes 5 and 4 share this branch: only subtype 5 can become a
                                // mosaic, a name match on the twirl skips the effect, and anything
                                // else becomes a motion blur.
                                if (param.subType == 5 && param.matchName("mosaic")) {
                                    effects.add(new MosaicEffect(param));
                                } else if (param.matchName("ADBE Twirl")) {
                                    // 跳过
                                } else {
                                    effects.add(new MotionBlurEffect(param));
                                }
                                break;
                            case 7:
                                effects.add(new RadialBlurEffect(param));
                                break;
                            // This subtype adds an effect only when the name matches; other names
                            // are dropped.
                            case 81:
                                if (param.matchName("Keylight")) {
                                    effects.add(new KeylightEffect(param));
                                }
                                break;
                        }
                        break;
                    case 20:
                        effects.add(new ColorMatrixEffect(param));
                        break;
                    case 29:
                        effects.add(new GaussianBlurEffect(param));
                        break;
                }
            }
            //PREFIX 在CONTENT 前，BEHIND 在CONTENT 后
            Collections.sort(effects, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    EffectNode e1 = (EffectNode) o1;
                    EffectNode e2 = (EffectNode) o2;
                    // Collections.sort is stable, so effects with the same order keep the order
                    // they had in the layer model.
                    return Float.compare(e1.order, e2.order);
                }
            });
        }
    }

    public boolean drawEffects(Canvas canvas, RenderContext context, Paint paint) {
        if (effects.size() < 1) {
            return false;
        }
        // A lone PREFIX effect draws straight onto the caller's canvas with the caller's paint,
        // with no intermediate node.
        if (effects.size() == 1 && effects.get(0).order == 0) {
                return effects.get(0).drawWith(canvas, context, paint);
        } else {
            RenderContext ctx = context;
            for (int k = 0; k < effects.size(); k++) {
                boolean last = (k == effects.size() - 1);
                // Every stage receives first as false and copies it into the context it was given.
                RenderNode node = effects.get(k).render(ctx, false);
                // The context is released once its stage produces output, or after the last stage.
                // This also applies to the caller's context on the first pass.
                if (node != null || last) {
                    ctx.release();
                }
                if (last) {
                    if (node != null) {
                        // When the node carries its own layer paint, only the caller's alpha is
                        // copied onto it, so effect paints such as the keylight mask stay;
                        // otherwise the caller's paint becomes the layer paint.
                        Paint p = node.getLayerPaint();
                        if (p != null) {
                            if (paint != null) {
                                p.setAlpha(paint.getAlpha());
                                node.setLayerPaint(p);
                            }
                        } else {
                            node.setLayerPaint(paint);
                        }
                        canvas.drawNode(node);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // A stage that returns null leaves ctx unchanged, so the next stage reads the
                    // same input; e.g. a motion blur with no length animation is simply passed
                    // over.
                    if (node != null) {
                        ctx = new IntermediateContext(context, node);
                    }
                }
            }
            return false;
        }
    }

    /**
     * Context given to each stage after one that produced output: its input is the previous
     * stage's node, and it refuses mesh drawing, so mesh effects return null when run here.
     */
    public static class IntermediateContext extends RenderContext {

        public RenderNode middleNode = RenderNode.create("MiddleContent");
        public RenderNode inputNode;

        public IntermediateContext(RenderContext ctx, RenderNode node) {
            super(ctx);
            inputNode = node;
            canDrawMesh = false;
        }

        @Override
        public boolean drawWithMatrix(Canvas canvas, int meshWidth, int meshHeight, float[] vertices, Paint paint) {
            return false;
        }

        @Override
        public boolean drawInput(Canvas canvas, Paint paint) {
            if (inputNode != null) {
                // The input node is recorded into middleNode on each call so the stage's paint is
                // applied when middleNode is drawn onto the given canvas.
                Canvas contentCanvas = middleNode.start(getWidth(), getHeight());
                try {
                    contentCanvas.drawNode(inputNode);
                } finally {
                    middleNode.end(contentCanvas);
                }
                canvas.drawNode(middleNode, paint);
                return true;
            }
            return false;
        }

        @Override
        public void release() {
            // Only middleNode is destroyed; inputNode is held by the previous stage's effect,
            // which reuses it on later frames.
            middleNode.destroy();
        }
    }

    /**
     * Base for every effect: order fixes its place after sorting, setProgress updates its
     * animations, and render or drawWith produce output; the defaults return null and false, so an
     * effect that overrides neither is skipped by the chain.
     */
    public abstract static class EffectNode {
        public final int order;

        public EffectNode(LayerModel.Effect param, int order) {
            this.order = order;
        }

        public abstract void setProgress(float progress);

        public RenderNode render(RenderContext context, boolean first) {
            return null;
        }

        public boolean drawWith(Canvas canvas, RenderContext context, Paint paint) {
            return false;
        }
    }
}
