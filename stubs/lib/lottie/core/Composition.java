// Stand-in for the AE template player's composition (a Lottie-style player; it is not in the project):
// a template parsed from its JSON (see CompositionParser).
package lib.lottie.core;

import android.graphics.Rect;

import anim.engine.asset.AnimComposition;
import lib.lottie.core.model.ImageAsset;
import lib.lottie.core.model.Layer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Composition {
    public static class PerformanceTracker {
        public boolean enabled;
    }

    public Rect bounds = new Rect();
    public float startFrame;
    public float endFrame;
    public float frameRate;
    /** How the template wants to be drawn (0 auto); the engine's layer classification reads it. */
    public int renderType;
    public List<Layer> layers = new ArrayList<>();
    public Map<String, List<Layer>> precomps = new HashMap<>();
    public Map<String, ImageAsset> images = new HashMap<>();
    public final PerformanceTracker tracker = new PerformanceTracker();
    /** Where the image layers get their content. */
    public final AnimComposition assets = new AnimComposition();

    public List<Layer> getPrecomps(String id) {
        return precomps.get(id);
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }

    /** Duration in milliseconds. */
    public float getDuration() {
        // Lottie truncates this to whole milliseconds; this stub keeps the fraction and gives 0
        // when the frame rate is 0 or less.
        return frameRate <= 0 ? 0f : getDurationFrames() / frameRate * 1000f;
    }
}
