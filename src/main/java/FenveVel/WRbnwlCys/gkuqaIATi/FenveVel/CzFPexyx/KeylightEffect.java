/*
 * Keys out a color from the layer input with a mask filter built from an animated or static key
 * color and a tolerance. The constructor finds both parameters by name hash, setProgress advances
 * the animated ones, and render rebuilds the filter only when the key color or tolerance changed
 * since the last frame. The input is recorded without the filter, and the filter is attached as
 * the node's layer paint, so it takes effect when the chain draws the node.
 */
package FenveVel.WRbnwlCys.gkuqaIATi.FenveVel.CzFPexyx;

import ae.player.core.layer.RenderContext;
import ae.player.core.layer.animation.keyframe.KeyframeAnimation;
import ae.player.core.layer.animation.model.LayerModel;
import ae.player.core.util.ColorUtils;

import android.graphics.Color;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;
import com.alvaza.graphics.TypedMaskFilter;
import com.alvaza.models.VisualFilterConfig;

/**
 * 键控
 */
public class KeylightEffect extends EffectChain.EffectNode {

    public Paint paint = new Paint();
    public RenderNode node = RenderNode.create("Keylight");
    public KeyframeAnimation<float[], float[]> colorSource;
    /**
     * Set instead of colorSource when the key color parameter is not animated.
     */
    public float[] staticColor;
    public KeyframeAnimation<Float, Float> tolerance;
    public TypedMaskFilter mKeylightFilter;
    /**
     * Cache of the last key color and tolerance; mTolerance starts as NaN, which compares unequal
     * to every value, so the first render always builds a filter.
     */
    public int mKeylightColor = -1;
    public float mTolerance = Float.NaN;


    public KeylightEffect(LayerModel.Effect chain) {
        super(chain, EffectChain.BEHIND);
        // Parameters are looked up by the hash of the lowercased match name rather than by
        // position, so their place in the list does not matter.
        if (chain.params.size() > 1) {
            LayerModel.EffectParam param = chain.paramsByNameHash.get("Keylight 906-0004".toLowerCase().hashCode());
            if (param instanceof LayerModel.ColorParam) {
                staticColor = ((LayerModel.ColorParam) param).value;
            } else if (param instanceof LayerModel.AnimatedColorParam) {
                colorSource = ((LayerModel.AnimatedColorParam) param).value.createAnimation();
            }
            LayerModel.EffectParam param1 = chain.paramsByNameHash.get("Keylight 906-0005".toLowerCase().hashCode());
            if (param1 instanceof LayerModel.FloatParam) {
                tolerance = ((LayerModel.FloatParam) param1).value.createAnimation();
            }
        }
    }

    @Override
    public void setProgress(float progress) {
        if (colorSource != null) {
            colorSource.setProgress(progress);
        }
        if (tolerance != null) {
            tolerance.setProgress(progress);
        }
    }

    @Override
    public RenderNode render(RenderContext context, boolean first) {
        if (colorSource == null && staticColor == null) {
            return null;
        }
        int keylightColor = computeKeyColor();
        // Tolerance defaults to 50 when there is no tolerance animation.
        float tolerance = this.tolerance != null ? this.tolerance.getValue() : 50f;
        if (computeKeyColor() != mKeylightColor || tolerance != mTolerance) {
            TypedMaskFilter filter;
            // A pure black key gets a filter without chroma-key settings.
            if (keylightColor == Color.BLACK) {
                filter = new TypedMaskFilter(65561);
            } else {
                // Tolerance is read as a percentage, e.g. 50 becomes 0.5, and is passed as both
                // mode values.
                float fixTolerance = tolerance / 100f;
                filter = new TypedMaskFilter(65560,
                        new VisualFilterConfig.ChromaKey(keylightColor)
                                .setMode(2, fixTolerance, fixTolerance)
                                .build());
            }
            mKeylightFilter = filter;
            mKeylightColor = keylightColor;
            mTolerance = tolerance;
        }
        paint.setMaskFilter(mKeylightFilter);
        context.first = first;
        Canvas canvas = node.start(context.getWidth(), context.getHeight());
        boolean matrix;
        try {
            matrix = context.drawInput(canvas, null);
        } finally {
            node.end(canvas);
            node.setLayerPaint(paint);
        }
        return matrix ? node : null;
    }

    public final int computeKeyColor() {
        float alpha, red, green, blue;
        // The color arrays hold red, green, blue and alpha at indices 0 to 3, reordered here into
        // the alpha-first argument order of toColor.
        if (colorSource != null) {
            float[] cs = colorSource.getValue();
            alpha = cs[3];
            red = cs[0];
            green = cs[1];
            blue = cs[2];
        } else {
            if (staticColor == null) {
                // Green is the fallback when neither color source exists; render never gets here,
                // because it returns early in that case.
                return Color.GREEN;
            }
            alpha = staticColor[3];
            red = staticColor[0];
            green = staticColor[1];
            blue = staticColor[2];
        }
        return ColorUtils.toColor(alpha, red, green, blue);
    }
}
