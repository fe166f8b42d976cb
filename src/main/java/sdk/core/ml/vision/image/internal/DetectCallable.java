/*
 * Runs detection for one stored frame as a Callable: it starts a trace section, hands the frame to
 * a member of the stored detector and returns that result unchanged.
 */
package sdk.core.ml.vision.image.internal;

import sdk.core.ml.vision.image.InputFrame;
import sdk.core.platform.services.diagnostics.trace.TraceSection;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

public final class DetectCallable implements Callable {
  public final MobileVisionBase detector;
  public final InputFrame cache;

  @Override
  public final Object call() throws Exception {
    TraceSection trace = TraceSection.create("");
    trace.start();
    // Try-with-resources closes the trace section even when detection throws.
    try (TraceSection ignored = trace) {
      return detector.zHIUD.MaxAlehFCq(cache);
    }
  }

  public DetectCallable(MobileVisionBase detector, InputFrame cache) {
    this.detector = detector;
    this.cache = cache;
  }
}
