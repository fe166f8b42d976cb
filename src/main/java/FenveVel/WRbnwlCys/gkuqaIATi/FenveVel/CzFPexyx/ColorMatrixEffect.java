/*
 * Desaturates the layer input and then remaps its colors between a before color and an after
 * color, composing the result in two render nodes. The constructor picks an amount animation and
 * up to two colors, static or animated, and setProgress advances the animated ones. render first
 * records the input through a saturation filter into contentNode. It then draws into
 * colorMatrixNode a second copy of the input while the amount is below 100, overlays contentNode
 * tinted by the color matrix, and returns colorMatrixNode.
 */
package FenveVel.WRbnwlCys.gkuqaIATi.FenveVel.CzFPexyx;

import ae.player.core.layer.RenderContext;
import ae.player.core.layer.animation.keyframe.KeyframeAnimation;
import ae.player.core.layer.animation.model.LayerModel;

import android.graphics.ColorMatrix;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.ColorMatrixColorFilter;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

/**
 * 改变色彩、色相
 */
public class ColorMatrixEffect extends EffectChain.EffectNode {
    public RenderNode colorMatrixNode;
    public RenderNode contentNode;
    public final ColorMatrix saturationMatrix = new ColorMatrix();
    public final ColorMatrixColorFilter saturationFilter = new ColorMatrixColorFilter(saturationMatrix);
    public final ColorMatrix mColorFilterMatrixL2 = new ColorMatrix();
    public final ColorMatrixColorFilter mColorFilterL2 = new ColorMatrixColorFilter(mColorFilterMatrixL2);
    public Paint paint = new Paint();
    public Paint mMiddleP = new Paint();

    public KeyframeAnimation<Float, Float> amount;
    // 改变前颜色、改变后颜色（按参数顺序）
    public KeyframeAnimation<float[], float[]> colorBefore, colorAfter;
    public float[] before, after;

    public ColorMatrixEffect(LayerModel.Effect chain) {
        super(chain, EffectChain.BEHIND);
        colorMatrixNode = RenderNode.create("colorMatrix");
        contentNode = RenderNode.create("content");

        {
            // count advances for every parameter, float ones included, so a color is taken only
            // when it sits at position 0 (before) or 1 (after); each float parameter replaces the
            // amount, so the last one wins.
            int count = 0;

            for (LayerModel.EffectParam item : chain.params) {
                if (item instanceof LayerModel.FloatParam) {
                    amount = ((LayerModel.FloatParam) item).value.createAnimation();
                } else if (item instanceof LayerModel.ColorParam) {
                    if (count == 0) {
                        before = ((LayerModel.ColorParam) item).value;
                    } else if (count == 1) {
                        after = ((LayerModel.ColorParam) item).value;
                    }
                } else if (item instanceof LayerModel.AnimatedColorParam) {
                    if (count == 0) {
                        colorBefore = ((LayerModel.AnimatedColorParam) item).value.createAnimation();
                    } else if (count == 1) {
                        colorAfter = ((LayerModel.AnimatedColorParam) item).value.createAnimation();
                    }
                }
                count++;
            }
        }
    }

    @Override
    public void setProgress(float progress) {
        if (amount != null) {
            amount.setProgress(progress);
        }
        if (colorBefore != null) {
            colorBefore.setProgress(progress);
        }
        if (colorAfter != null) {
            colorAfter.setProgress(progress);
        }
    }

    @Override
    public RenderNode render(RenderContext context, boolean first) {
        // The amount is read as a percentage, e.g. 40 becomes 0.4; with no amount animation the
        // value is 0, which keeps full saturation and gives a zero alpha scale below.
        float value = amount != null ? (float) amount.getValue() / 100f : 0f;

        context.first = first;
        Canvas canvas = contentNode.start(context.getWidth(), context.getHeight());
        // Saturation is 1 minus the fraction, so an amount of 40 gives 0.6 and an amount of 100
        // gives a fully grey content node.
        saturationMatrix.setSaturation(1 - value);
        saturationFilter.setColorMatrix(saturationMatrix);
        paint.setColorFilter(saturationFilter);
        boolean matrix = context.drawInput(canvas, paint);
        contentNode.end(canvas);
        // When nothing was drawn into contentNode, the second pass is skipped and the chain gets
        // no node from this stage.
        if (!matrix) {
            return null;
        }
        Canvas mMiddleCanvas = colorMatrixNode.start(context.getWidth(), context.getHeight());

        float[] b1 = before;
        float[] b2 = after;
        if (this.colorBefore != null) {
            b1 = this.colorBefore.getValue();
        }
        if (this.colorAfter != null) {
            b2 = this.colorAfter.getValue();
        }

        // Reset leaves an identity matrix when either color is missing, so contentNode is then
        // overlaid with its colors unchanged.
        mColorFilterMatrixL2.reset();
        if (b1 != null && b2 != null) {
            float rscale = b2[0] - b1[0];

            float gscale = b2[1] - b1[1];

            float bscale = b2[2] - b1[2];

            float ascale = value;

            // Each color channel is scaled by after minus before, and alpha by the amount
            // fraction; e.g. before red 0.2 and after red 0.8 give a red scale of 0.6.
            mColorFilterMatrixL2.setScale(rscale, gscale, bscale, ascale);

            float[] tempArray = mColorFilterMatrixL2.getArray();
            // Indices 4, 9 and 14 are the offset column of the red, green and blue rows of the 4x5
            // matrix, so a before red of 0.2 adds an offset of 60.
            tempArray[4] = b1[0] * 300.f;
            tempArray[9] = b1[1] * 300.f;
            tempArray[14] = b1[2] * 300.f;
        }
        mColorFilterL2.setColorMatrix(mColorFilterMatrixL2);
        if (value < 1) {
            context.drawInput(mMiddleCanvas, paint);
        }

        mMiddleP.setColorFilter(mColorFilterL2);
        mMiddleCanvas.drawNode(contentNode, mMiddleP);
        colorMatrixNode.end(mMiddleCanvas);
        return colorMatrixNode;

    }
}
