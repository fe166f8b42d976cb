/*
 * Face detection engine contract: check availability, detect on an InputImage into a Pair, then
 * release.
 */
package vendor.sdk.ml.vision.face.internal;

import android.util.Pair;

public interface FaceDetectorBackend {
	public boolean isAvailable()
			throws vendor.sdk.ml.common.MlException;

	public Pair detect(
			final vendor.sdk.ml.vision.image.InputImage inputImage)
			throws vendor.sdk.ml.common.MlException;

	public void release();
}
