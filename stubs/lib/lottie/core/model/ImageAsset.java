// Stand-in for the AE template player's image asset (a Lottie-style model; the player is not in the project).
package lib.lottie.core.model;

public class ImageAsset {
    public final String id;
    public final int width;
    public final int height;
    public final String fileName;
    public final String dirName;

    public ImageAsset(String id, int width, int height, String fileName, String dirName) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.fileName = fileName;
        this.dirName = dirName;
    }
}
