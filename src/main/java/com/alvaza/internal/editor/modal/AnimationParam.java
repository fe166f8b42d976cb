/*
 * Describes an animation as a type, an interpolator and subclass-specific fields, and turns it
 * into bytes. toBytes obtains a ParcelWrapper, writes the type and interpolator ordinals, lets the
 * subclass append its own fields through writeTo, marshals the result and recycles the wrapper
 * even when a step throws. Subclasses also compute an anchor point inside given bounds;
 * EdgeAnimation is always of the EXPAND type.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.PointF;
import android.graphics.Rect;

import com.alvaza.internal.editor.utils.ParcelWrapper;

public abstract class AnimationParam {
    public final VisualM.AnimationType2 animationType;
    public final VisualM.Interpolator interpolator;
    public int flags;

    public AnimationParam(VisualM.AnimationType2 animationType, VisualM.Interpolator interpolator) {
        this.animationType = animationType;
        this.interpolator = interpolator;
        flags = 0;
    }

    public static final class EdgeAnimation extends AnimationParam {
        public Anchor anchor;
        public int reversed;

        public EdgeAnimation(VisualM.Interpolator interpolator) {
            super(VisualM.AnimationType2.EXPAND, interpolator);
        }

        public EdgeAnimation(Anchor anchor, boolean reverse) {
            this(VisualM.Interpolator.LINER, anchor, reverse);
        }

        public EdgeAnimation(VisualM.Interpolator interpolator, Anchor anchor, boolean reverse) {
            this(interpolator);
            this.anchor = anchor;
            // Stored as an int, 1 for reverse and 0 otherwise, so writeTo can emit it as it is.
            this.reversed = reverse ? 1 : 0;
        }

        @Override
        public void writeTo(ParcelWrapper w) {
            // Only the anchor ordinal and reversed follow the header that toBytes has already
            // written; a null anchor throws here.
            w.writeInt(anchor.ordinal());
            w.writeInt(reversed);
        }

        @Override
        public boolean computeAnchor(PointF dst, Rect bounds, Rect bias) {
            // Empty bounds give false and leave dst untouched; UP, DOWN and CENTER give true
            // without writing dst, so dst keeps whatever it held.
            if (bounds.isEmpty()) {
                return false;
            }
            float anchorX;
            if (anchor == Anchor.LEFT) {
                anchorX = bounds.width() / 2F;
            } else if (anchor == Anchor.RIGHT) {
                anchorX = bounds.right;
            } else {
                return true;
            }
            dst.x = anchorX;
            dst.y = bounds.height() / 2F;
            return true;
        }
    }

    public abstract boolean computeAnchor(PointF dst, Rect bounds, Rect bias);

    public VisualM.Interpolator getInterpolator() {
        return interpolator;
    }

    public byte[] toBytes() {
        ParcelWrapper w = null;
        try {
            w = ParcelWrapper.obtain();
            w.writeInt(animationType.ordinal());
            w.writeInt(interpolator.ordinal());
            writeTo(w);
            return w.marshall();
        } finally {
            if (w != null) {
                w.recycle();
            }
        }
    }

    public abstract void writeTo(ParcelWrapper w);

    public enum Anchor {
        LEFT,
        UP,
        RIGHT,
        DOWN,
        CENTER,
        ;

        public static Anchor valueOf(int flags) {
            // Out-of-range ordinals fall back to RIGHT instead of throwing, e.g. 7 or -1 gives
            // RIGHT, while 2 gives RIGHT by position.
            if (flags < 0 || flags >= values().length) {
                return RIGHT;
            }
            return values()[flags];
        }
    }
}
