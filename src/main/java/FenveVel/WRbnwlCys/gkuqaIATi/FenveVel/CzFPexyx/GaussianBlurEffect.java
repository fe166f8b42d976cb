/*
 * Blurs the layer input with a normal blur mask whose radius comes from an animated float
 * parameter. render records the input through the blur paint into a node and returns it only when
 * the context drew something.
 */
package FenveVel.WRbnwlCys.gkuqaIATi.FenveVel.CzFPexyx;

import ae.player.core.layer.RenderContext;
import ae.player.core.layer.animation.keyframe.KeyframeAnimation;
import ae.player.core.layer.animation.model.LayerModel;

import com.alvaza.graphics.BlurMaskFilter;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

/**
 * 高斯模糊
 */
public class GaussianBlurEffect extends EffectChain.EffectNode {
    public Paint paint = new Paint();
    public RenderNode node = RenderNode.create("GaussianBlur");
    public KeyframeAnimation<Float, Float> radius;


    public GaussianBlurEffect(LayerModel.Effect chain) {
        super(chain, EffectChain.BEHIND);
        // Each float parameter overwrites radius, so the last one in the list is used.
        for (LayerModel.EffectParam item : chain.params) {
            if (item instanceof LayerModel.FloatParam) {
                radius = ((LayerModel.FloatParam) item).value.createAnimation();
            }
        }
    }

    @Override
    public void setProgress(float progress) {
        if (radius != null) {
            radius.setProgress(progress);
        }
    }

    @Override
    public RenderNode render(RenderContext context, boolean first) {
        float radius = this.radius != null ? this.radius.getValue() : 0f;
        // A zero, negative or missing radius removes the mask, so the input is copied unblurred.
        if (radius > 0f) {
            paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        } else {
            // 关闭
            paint.setMaskFilter(null);
        }
        context.first = first;
        Canvas canvas = node.start(context.getWidth(), context.getHeight());
        boolean matrix;
        try {
            matrix = context.drawInput(canvas, paint);
        } finally {
            node.end(canvas);
            // The layer paint is cleared so the node is not blurred a second time when the chain
            // draws it.
            node.setLayerPaint(null);
        }
        return matrix ? node : null;
    }
}
