// Stand-in for the AE template player's asset request (the player is not in the project).
package anim.engine.asset;

/** An image layer asking for its content: the asset id and the file the template names. */
public class AssetRequest {
    public final String refId;
    public final String fileName;
    public final String folder;
    public final int width;
    public final int height;

    public AssetRequest(String refId, String fileName, String folder, int width, int height) {
        this.refId = refId;
        this.fileName = fileName;
        this.folder = folder;
        this.width = width;
        this.height = height;
    }
}
