/*
 * Reads the sizes of both image files once, in the constructor, and keeps them as display strings.
 */
package client.module.main.ui.abtest;

import app.common.base.core.util.AppUtils2;

/**
 * The pixel sizes of the photo on the cashier, with beauty and outfit and without, as the outfit
 * box shows them ("width*heightpx").
 */
public class PhotoSpecs {
    public String beautySpec;
    public String plainSpec;

    public PhotoSpecs(String beautyPath, String plainPath) {
        int[] beautySize = AppUtils2.getImageSize(beautyPath);
        int[] plainSize = AppUtils2.getImageSize(plainPath);
        // Index 0 is the width and index 1 the height: a 600 by 800 image gives "600*800px".
        beautySpec = beautySize[0] + "*" + beautySize[1] + "px";
        plainSpec = plainSize[0] + "*" + plainSize[1] + "px";
    }
}
