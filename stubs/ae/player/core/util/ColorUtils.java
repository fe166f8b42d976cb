// Stand-in for the AE template player (ae.player.core; not in the project): colour helpers.
package ae.player.core.util;

public final class ColorUtils {

    private ColorUtils() {
    }

    /** Packs components in 0..1 into an ARGB colour. */
    public static int toColor(float alpha, float red, float green, float blue) {
        return (channel(alpha) << 24) | (channel(red) << 16) | (channel(green) << 8) | channel(blue);
    }

    private static int channel(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
    }
}
