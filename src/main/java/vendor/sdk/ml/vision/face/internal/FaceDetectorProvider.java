/*
 * Creates a face detector for each options object, choosing the engine by where the detection code
 * is available. create receives a FaceDetectorOptions as its key object, which is cast without a
 * check, so any other type fails with a ClassCastException. It then builds either a
 * DynamiteFaceDetector or a LegacyFaceDetector and wraps the chosen backend, together with the
 * options and a telemetry logger, in a FaceDetectorImpl.
 */
package vendor.sdk.ml.vision.face.internal;

import vendor.sdk.services.play.common.PlayServicesAvailability;
import vendor.sdk.services.play.common.PlayServicesUtil;
import vendor.sdk.services.play.internal.telemetry.EventLogger;
import vendor.sdk.services.play.internal.telemetry.LoggerRegistry;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class FaceDetectorProvider
		extends
			vendor.sdk.ml.common.runtime.LazyInstanceMap {
	public final vendor.sdk.ml.common.runtime.MlContext mlKitContext;

	public FaceDetectorProvider(
			final vendor.sdk.ml.common.runtime.MlContext mlKitContext) {
		this.mlKitContext = mlKitContext;
	}

	@Override
	public final Object create(final Object object) {
		final vendor.sdk.ml.vision.face.FaceDetectorOptions opts = 
                (vendor.sdk.ml.vision.face.FaceDetectorOptions) object;
		final Context context = this.mlKitContext.getApplicationContext();
		final EventLogger logger = LoggerRegistry.getLogger(DetectorOptionUtils.getModuleName());
		FaceDetectorBackend backend = null;
		// The module is checked directly instead of through the cached DetectorOptionUtils value,
		// so this choice uses the current local version.
		final boolean dynamiteAvailable = DynamiteModule.getLocalVersion(context, "com.google.mlkit.dynamite.face") > 0;
		if (!dynamiteAvailable && PlayServicesAvailability.INSTANCE == null) {
			throw new NullPointerException();
		}
		// Without the dynamite module, an older Play services install gets the legacy detector.
		if (dynamiteAvailable || PlayServicesUtil.getApkVersion(context) >= 204500000) {
			backend = new DynamiteFaceDetector(context, opts, logger);
		} else {
			backend = new LegacyFaceDetector(context, opts, logger);
		}
		return new FaceDetectorImpl(LoggerRegistry.getLogger(DetectorOptionUtils.getModuleName()), opts, backend);
	}
}
