/*
 * Applies a directional blur to the layer input, with an animated angle from the first parameter
 * and an animated length from the second. render turns them into a blur mask on the paint, records
 * the input through it and returns the node when something was drawn.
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
 * 运动模糊
 */
public class MotionBlurEffect extends EffectChain.EffectNode {
    public Paint paint = new Paint();
    public RenderNode node = RenderNode.create("MotionBlur");
    public KeyframeAnimation<Float, Float> angle;
    public KeyframeAnimation<Float, Float> length;


    public MotionBlurEffect(LayerModel.Effect chain) {
        super(chain, EffectChain.BEHIND);
        if (chain.params.size() > 1) {
            LayerModel.EffectParam param = chain.params.get(0);
            if (param instanceof LayerModel.FloatParam) {
                angle = ((LayerModel.FloatParam) param).value.createAnimation();
            }
            LayerModel.EffectParam param1 = chain.params.get(1);
            if (param1 instanceof LayerModel.FloatParam) {
                length = ((LayerModel.FloatParam) param1).value.createAnimation();
            }
        }
    }

    @Override
    public void setProgress(float progress) {
        if (length != null) {
            length.setProgress(progress);
        }
        if (angle != null) {
            angle.setProgress(progress);
        }
    }

    @Override
    public RenderNode render(RenderContext context, boolean first) {
        // Both animations are required; with fewer than two parameters, or with parameters that
        // are not floats, the stage is skipped.
        if (angle == null || length == null) {
            return null;
        }
        float l = length.getValue();
        if (l > 0f) {
            // Length maps linearly to the blur strength and the angle is floored, e.g. length 50
            // gives 50 / 100 * 0.21 = 0.105 and angle 45.8 gives 45.
            paint.setMaskFilter(new BlurMaskFilter(l / 100f * 0.21f,
                    (int) Math.floor(angle.getValue())));
        } else {
            paint.setMaskFilter(null);
        }
        context.first = first;
        Canvas canvas = node.start(context.getWidth(), context.getHeight());
        boolean matrix;
        try {
            matrix = context.drawInput(canvas, paint);
        } finally {
            node.end(canvas);
            // The layer paint is cleared so the blur applies only once, when the input is
            // recorded.
            node.setLayerPaint(null);
        }
        return matrix ? node : null;
    }
}
