/*
 * Converts the public face detector options and a load outcome into telemetry types, and picks a
 * logger name based on whether the face dynamite module is installed locally. isModuleAvailable
 * checks the module version once and caches the result in a shared AtomicReference, which
 * getModuleName then reads. toDetectorOptions copies each option into a DetectorOptionsBuilder,
 * and reportLoadEvent passes a load result to an EventLogger.
 */
package vendor.sdk.ml.vision.face.internal;

import vendor.sdk.services.play.internal.telemetry.ClassificationMode;
import vendor.sdk.services.play.internal.telemetry.ContourMode;
import vendor.sdk.services.play.internal.telemetry.DetectorOptionsBuilder;
import vendor.sdk.services.play.internal.telemetry.DetectorOptionsInfo;
import vendor.sdk.services.play.internal.telemetry.ErrorCode;
import vendor.sdk.services.play.internal.telemetry.EventLogger;
import vendor.sdk.services.play.internal.telemetry.EventType;
import vendor.sdk.services.play.internal.telemetry.LandmarkMode;
import vendor.sdk.services.play.internal.telemetry.PerformanceMode;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.concurrent.atomic.AtomicReference;

public final class DetectorOptionUtils {
	/**
	 * Holds a Boolean once isModuleAvailable has run, and null means no check has been made yet.
	 * Nothing in this class clears it, so a module installed later is not detected.
	 */
	public static final AtomicReference cachedAvailability = new AtomicReference();

	public static String getModuleName() {
		// The returned name is used to look up the telemetry logger, so the two cases log under
		// different names.
		return isModuleAvailable() ? "face-detection" : "play-services-mlkit-face-detection";
	}

	public static boolean isModuleAvailable() {
		if (cachedAvailability.get() != null) {
			return ((Boolean) cachedAvailability.get())
					.booleanValue();
		}
		final boolean available;
		final Context context = vendor.sdk.ml.common.runtime.MlContext.getInstance().getApplicationContext();
		// A local version above zero counts as installed, and zero or less counts as absent.
		if (DynamiteModule.getLocalVersion(context, "com.google.mlkit.dynamite.face") > 0) available = true;else available = false;
		cachedAvailability.set(Boolean.valueOf(available));
		return available;
	}

	public static DetectorOptionsInfo toDetectorOptions(
			final vendor.sdk.ml.vision.face.FaceDetectorOptions faceDetectorOptions) {
		final DetectorOptionsBuilder builder = new DetectorOptionsBuilder();
		LandmarkMode landmarkMode;
		// Each mode maps code 1 to the off value and code 2 to the on value. Any other code, such
		// as 0 or 3, becomes the UNKNOWN value instead of failing.
		switch(faceDetectorOptions.landmarkMode) {
			case 1 :
				landmarkMode = LandmarkMode.NO_LANDMARKS;
				break;
			case 2 :
				landmarkMode = LandmarkMode.ALL_LANDMARKS;
				break;
			default :
				landmarkMode = LandmarkMode.UNKNOWN_LANDMARKS;
		}
        builder.landmarkMode = landmarkMode;
		ClassificationMode classificationMode;
		switch(faceDetectorOptions.classificationMode) {
			case 1 :
				classificationMode = ClassificationMode.NO_CLASSIFICATIONS;
				break;
			case 2 :
				classificationMode = ClassificationMode.ALL_CLASSIFICATIONS;
				break;
			default :
                classificationMode = ClassificationMode.UNKNOWN_CLASSIFICATIONS;
		}
        builder.classificationMode = classificationMode;
		PerformanceMode performanceMode;
		switch(faceDetectorOptions.performanceMode) {
			case 1 :
				performanceMode= PerformanceMode.FAST;
				break;
			case 2 :
				performanceMode= PerformanceMode.ACCURATE;
				break;
			default :
				performanceMode= PerformanceMode.UNKNOWN_PERFORMANCE;
		}
        builder.performanceMode = performanceMode;
		ContourMode contourMode;
		switch(faceDetectorOptions.contourMode) {
			case 1 :
				contourMode= ContourMode.NO_CONTOURS;
				break;
			case 2 :
				contourMode= ContourMode.ALL_CONTOURS;
				break;
			default :
				contourMode= ContourMode.UNKNOWN_CONTOURS;
		}
        builder.contourMode = contourMode;
		// Tracking and minimum face size are copied unchanged, with no range check.
		builder.trackingEnabled = faceDetectorOptions.trackingEnabled;
		builder.minFaceSize = faceDetectorOptions.minFaceSize;
		return new DetectorOptionsInfo(builder);
	}

	public static void reportLoadEvent(final EventLogger mlkitLogger,
			final boolean loaded,
			final ErrorCode errorCode) {
		// The outcome and error code are wrapped in a LoadEventSupplier and logged under the
		// on-device face load event type.
		mlkitLogger.log(new LoadEventSupplier(loaded, errorCode), EventType.ON_DEVICE_FACE_LOAD);
	}
}
