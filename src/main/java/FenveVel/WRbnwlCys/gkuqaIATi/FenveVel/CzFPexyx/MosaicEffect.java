/*
 * Pixelates the layer input with a mosaic mask whose cell width and height come from the first two
 * parameters, each animated. render records the input through that paint into a node and returns
 * the node when something was drawn.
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
 * 马赛克
 */
public class MosaicEffect extends EffectChain.EffectNode {

    public Paint paint = new Paint();
    public RenderNode node = RenderNode.create("Mosaic");

    public KeyframeAnimation<Float, Float>[] cellSizes;


    public MosaicEffect(LayerModel.Effect chain) {
        super(chain, EffectChain.BEHIND);
        if (chain.params.size() > 1) {
            // Slot 0 feeds w and slot 1 feeds h below; a parameter that is not a float leaves its
            // slot null.
            cellSizes = new KeyframeAnimation[2];
            for (int index = 0; index < 2; index++) {
                LayerModel.EffectParam param = chain.params.get(index);
                if (param instanceof LayerModel.FloatParam) {
                    cellSizes[index] = ((LayerModel.FloatParam) param).value.createAnimation();
                }
            }
        }
    }

    @Override
    public void setProgress(float progress) {
        if (cellSizes != null) {
            for (KeyframeAnimation<Float, Float> cellSize : cellSizes) {
                if (cellSize != null) {
                    cellSize.setProgress(progress);
                }
            }
        }
    }

    @Override
    public RenderNode render(RenderContext context, boolean first) {
        // Both sizes must be animated for the effect to draw; otherwise the stage is skipped.
        if (cellSizes == null || cellSizes.length < 2 || cellSizes[0] == null || cellSizes[1] == null) {
            return null;
        }
        float l = cellSizes[0].getValue();

        float t=cellSizes[1].getValue();

        // 取整后的方格宽高
        float w = ((int) l);
        float h = ((int) t);

        // The casts truncate, so a cell size of 12.7 gives 12 and anything below 1 gives 0.
        paint.setMaskFilter(new BlurMaskFilter(false,w,h));
        context.first = first;
        Canvas canvas = node.start(context.getWidth(), context.getHeight());
        boolean matrix;
        try {
            matrix = context.drawInput(canvas, paint);
        } finally {
            node.end(canvas);
            // Unlike the blur effects, the mask paint also stays on the node as its layer paint,
            // so the chain only copies the caller's alpha onto it.
            node.setLayerPaint(paint);
        }
        return matrix ? node : null;
    }
}
