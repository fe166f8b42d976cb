package sdk.core.ml.vision.image.internal;

import sdk.core.platform.services.shared.logging.Logger;

/** Holder class for the shared ImageUtils instance. */
public class ImageUtilsHolder {
  static {
    new Logger("MLKitImageUtils", "");
  }

  public static ImageUtilsHolder INSTANCE = new ImageUtilsHolder();
}
