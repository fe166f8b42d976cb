// Stand-in for the AE template player's scale value (a Lottie-style model; the player is not in the project).
package lib.lottie.core.model;

public class ScaleXY {
    public final float scaleX;
    public final float scaleY;

    public ScaleXY(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
