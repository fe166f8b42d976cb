/*
 * Component factory that builds a FaceDetectorProvider from the MlContext in the container. Each
 * create call returns a new provider, and INSTANCE is the shared factory.
 */
package vendor.sdk.ml.vision.face.internal;

import vendor.sdk.platform.components.ComponentContainer;
import vendor.sdk.platform.components.ComponentFactory;

public final class FaceDetectorProviderFactory implements ComponentFactory {
	public static final FaceDetectorProviderFactory INSTANCE = new FaceDetectorProviderFactory();

	@Override
	public final Object create(
			final ComponentContainer componentContainer) {
		return new FaceDetectorProvider(componentContainer
				.get(vendor.sdk.ml.common.runtime.MlContext.class));
	}
}
