// Stand-in for the AE template player's view of the host's template info (the player is not in the project).
package lib.lottie.core;

import java.util.List;

/** What the renderer asks of the host's template info: its images folder and its classified layers. */
public interface FragmentSource {
    String getImagesFolder();

    Object findLayer(String refId);

    List<?> getEditableLayers();

    List<?> getNoneEditLayers();

    /** Rebuilds the editable and non-editable lists from the classified layers. */
    void splitLayers();

    boolean isUseAllScene();

    void setRenderType(int type);
}
