/*
 * Applies a radial blur around an animated center to the layer input. The constructor reads the
 * amount, the center and a flag from parameters 1 to 3 and ignores parameter 0. render turns them
 * into a blur mask on the paint, records the input through it and returns the node when something
 * was drawn.
 */
package FenveVel.WRbnwlCys.gkuqaIATi.FenveVel.CzFPexyx;

import ae.player.core.layer.RenderContext;
import ae.player.core.layer.animation.keyframe.KeyframeAnimation;
import ae.player.core.layer.animation.model.LayerModel;

import android.graphics.PointF;

import com.alvaza.graphics.BlurMaskFilter;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

/**
 * 径向模糊
 */
public class RadialBlurEffect extends EffectChain.EffectNode {
    /**
     * The blur is applied once, when the input is recorded; the node gets no layer paint, so it is
     * not blurred again when drawn.
     */
    public Paint p = new Paint();
    public RenderNode node = RenderNode.create("RadialBlur");

    public KeyframeAnimation<Float, Float> amount;
    public KeyframeAnimation<PointF, PointF> center;
    /**
     * Holds the inverse of the boolean parameter; when true the amount is rescaled and the flag is
     * passed on to the blur mask.
     */
    public boolean scaled = false;


    public RadialBlurEffect(LayerModel.Effect chain) {
        super(chain, EffectChain.BEHIND);
        if (chain.params.size() >= 4) {
            LayerModel.EffectParam param = chain.params.get(1);
            if (param instanceof LayerModel.FloatParam) {
                amount = ((LayerModel.FloatParam) param).value.createAnimation();
            }
            LayerModel.EffectParam param1 = chain.params.get(2);
            if (param1 instanceof LayerModel.PointParam) {
                center = ((LayerModel.PointParam) param1).value.createAnimation();
            }

            LayerModel.EffectParam param2 = chain.params.get(3);
            if (param2 instanceof LayerModel.BooleanParam) {
                scaled = !((LayerModel.BooleanParam) param2).value;
            }
        }
    }

    @Override
    public void setProgress(float progress) {
        if (amount != null) {
            amount.setProgress(progress);
        }
        if (center != null) {
            center.setProgress(progress);
        }
    }

    @Override
    public RenderNode render(RenderContext context, boolean first) {
        // Without both amount and center animations the stage is skipped.
        if (amount == null || center == null) {
            return null;
        }
        float f = amount.getValue();
        if (scaled) {
            // E.g. an amount of 40 becomes 40 / 100 * 0.55 = 0.22.
            f = f / 100f * 0.55f;
        }
        if (f > 0f) {
            PointF pointf = center.getValue();
            // The center is normalized by the context size, so (540, 960) on a 1080 by 1920
            // context gives (0.5, 0.5).
            p.setMaskFilter(new BlurMaskFilter(f,
                    scaled,pointf.x / context.getWidth(), pointf.y / context.getHeight()));
        } else {
            p.setMaskFilter(null);
        }
        context.first = first;
        Canvas canvas = node.start(context.getWidth(), context.getHeight());
        boolean matrix;
        try {
            matrix = context.drawInput(canvas, p);
        } finally {
            node.end(canvas);
            node.setLayerPaint(null);
        }
        return matrix ? node : null;
    }
}
