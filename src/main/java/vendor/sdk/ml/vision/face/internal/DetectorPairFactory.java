/*
 * Component factory that builds a DetectorPair from the FaceDetectorProvider and ExecutorSelector
 * in the container. It has no fields, so the shared INSTANCE keeps no state between create calls.
 */
package vendor.sdk.ml.vision.face.internal;

import vendor.sdk.platform.components.ComponentContainer;
import vendor.sdk.platform.components.ComponentFactory;

public final class DetectorPairFactory implements ComponentFactory {
	public static final DetectorPairFactory INSTANCE = new DetectorPairFactory();

	@Override
	public final Object create(
			final ComponentContainer componentContainer) {
		return new DetectorPair(
				componentContainer.get(FaceDetectorProvider.class),
				componentContainer.get(
						vendor.sdk.ml.common.runtime.ExecutorSelector.class));
	}
}
