/*
 * Skin settings (smoothing, whitening, ruddy), all starting at zero, plus a list of faces.
 */
package FenveVel.CynoTor.MaxAlehFCq.dBAgjkqGs;

import java.util.ArrayList;

public class FaceState {
    public float smoothing = 0.0f;
    public float whitening = 0.0f;
    public float ruddy = 0.0f;
    public final ArrayList<FaceInfo2> faces = new ArrayList<>();

    public FaceState() {
    }
}
