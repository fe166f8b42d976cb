package com.alvaza.internal.speed.curve;

import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.internal.editor.utils.ParcelWrapper;
import com.alvaza.models.SpeedCurvePoint;

import java.util.List;

/**
 * Packs a speed curve for the renderer: the source length, the point count, then each point's
 * time (in the source, ms) and speed.
 */
public final class SpeedCurveCodec {

    private SpeedCurveCodec() {
    }

    /**
     * @param points   the curve
     * @param lengthMs the source length the time factors refer to
     * @param idOut    receives the curve's playing length (ms) in its first slot
     * @param reverse  whether the curve runs from the end of the source
     * @return the packed curve
     */
    public static synchronized byte[] encode(List<SpeedCurvePoint> points, int lengthMs, long[] idOut, boolean reverse) {
        ParcelWrapper wrapper = ParcelWrapper.obtain();
        try {
            wrapper.writeInt(lengthMs);
            wrapper.writeBoolean(reverse);
            int n = points != null ? points.size() : 0;
            wrapper.writeInt(n);
            for (int i = 0; i < n; i++) {
                SpeedCurvePoint p = points.get(reverse ? n - 1 - i : i);
                float factor = reverse ? 1f - p.timeFactor : p.timeFactor;
                wrapper.writeInt(Math.round(factor * lengthMs));
                wrapper.writeFloat(p.speed);
            }
            if (idOut != null && idOut.length > 0) {
                idOut[0] = EditorUtils.calcCurveDuration(points, lengthMs);
            }
            return wrapper.marshall();
        } finally {
            wrapper.recycle();
        }
    }
}
