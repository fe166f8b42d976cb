/*
 * Pairs the face detector provider with an ExecutorSelector so the component container can hand
 * them out together.
 */
package vendor.sdk.ml.vision.face.internal;

public final class DetectorPair {
	public final FaceDetectorProvider provider;
	public final vendor.sdk.ml.common.runtime.ExecutorSelector loader;

	public DetectorPair(final FaceDetectorProvider provider,
			final vendor.sdk.ml.common.runtime.ExecutorSelector loader) {
		this.provider = provider;
		this.loader = loader;
	}
}
