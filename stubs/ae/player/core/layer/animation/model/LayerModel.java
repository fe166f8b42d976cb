// Stand-in for the AE template player (ae.player.core; not in the project): the parts of a layer's
// model that its effects read: the After Effects effects on the layer with their parameters.
package ae.player.core.layer.animation.model;

import ae.player.core.layer.animation.ColorAnimatable;
import ae.player.core.layer.animation.FloatAnimatable;
import ae.player.core.layer.animation.PointAnimatable;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LayerModel {

    public List<Effect> effects;

    /** One effect: its kind (type, subType), its After Effects match name and its parameters. */
    public static class Effect {
        public final int type;
        public final int subType;
        public final String matchName;
        public final List<EffectParam> params;
        /** The parameters by the hash code of their lower-cased names. */
        public final Map<Integer, EffectParam> paramsByNameHash = new HashMap<>();

        public Effect(int type, int subType, String matchName, List<EffectParam> params) {
            this.type = type;
            this.subType = subType;
            this.matchName = matchName;
            this.params = params;
            for (EffectParam param : params) {
                if (param.name != null) {
                    paramsByNameHash.put(param.name.toLowerCase(Locale.ROOT).hashCode(), param);
                }
            }
        }

        /** Whether the effect's match name contains the given name, case ignored. */
        public boolean matchName(String name) {
            return matchName != null && name != null
                    && matchName.toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT));
        }
    }

    public abstract static class EffectParam {
        public final String name;

        protected EffectParam(String name) {
            this.name = name;
        }
    }

    public static class FloatParam extends EffectParam {
        public final FloatAnimatable value;

        public FloatParam(String name, FloatAnimatable value) {
            super(name);
            this.value = value;
        }
    }

    public static class PointParam extends EffectParam {
        public final PointAnimatable value;

        public PointParam(String name, PointAnimatable value) {
            super(name);
            this.value = value;
        }
    }

    /** A fixed colour: r, g, b, a in 0..1. */
    public static class ColorParam extends EffectParam {
        public final float[] value;

        public ColorParam(String name, float[] value) {
            super(name);
            this.value = value;
        }
    }

    public static class AnimatedColorParam extends EffectParam {
        public final ColorAnimatable value;

        public AnimatedColorParam(String name, ColorAnimatable value) {
            super(name);
            this.value = value;
        }
    }

    public static class BooleanParam extends EffectParam {
        public final boolean value;

        public BooleanParam(String name, boolean value) {
            super(name);
            this.value = value;
        }
    }
}
