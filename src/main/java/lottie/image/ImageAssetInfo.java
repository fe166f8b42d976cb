/*
 * Immutable description of one image asset (pixel size, id, file name and name), which
 * ImageAssetManager uses to locate, load and cache its bitmap.
 */
package lottie.image;

import app.util.text.TextHelper;

public class ImageAssetInfo {
    public final int height;
    public final int width;
    public final String id;
    public final String fileName;
    public final String name;

    public ImageAssetInfo( int width, int height, String id, String fileName, String name) {
        this.width = width;
        this.height = height;
        this.id = id;
        this.fileName = fileName;
        this.name = name;
    }

    @Override
    public String toString() {
        // The text shows width, height and the quoted id, closed with a quote and a brace;
        // fileName and name are not included.
        return TextHelper.appendTwoChars(TextHelper.newBuilderOf("LottieImageAsset{width=")
                .append(width)
                .append(", height=")
                .append(height)
                .append(", id='"), id, '\'', '}');
    }
}
