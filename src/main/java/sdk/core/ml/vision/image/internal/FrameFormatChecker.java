/*
 * Warns when bitmap frames arrive too fast, which suggests camera frames are being passed as
 * Bitmaps; it keeps the arrival times of the last five bitmap frames and logs at most one warning
 * every five seconds.
 */
package sdk.core.ml.vision.image.internal;

import sdk.core.ml.vision.image.InputFrame;
import sdk.core.platform.services.shared.logging.Logger;
import app.common.base.core.util.AppUtils2;

import android.os.SystemClock;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public class FrameFormatChecker {
  public static final Logger LOGGER = new Logger("StreamingFormatChecker", "");
  /**
   * Holds up to five elapsedRealtime stamps, oldest first.
   */
  public final LinkedList timestamps = new LinkedList<>();
  /**
   * Minus one means no warning has been logged yet.
   */
  public long lastWarningMillis = -1L;

  public void checkFrame(InputFrame input) {
    // Only bitmap input is checked.
    if (input.format != -1) {
      return;
    }

    long now = SystemClock.elapsedRealtime();
    timestamps.add(now);
    if (timestamps.size() > 5) {
      timestamps.removeFirst();
    }
    // With frames at 0, 1000, 2000, 3000 and 4000 ms, the oldest is 0 and 4000 - 0 < 5000, so a
    // warning is logged; a sixth frame at 4500 is only 500 ms after that warning, so it logs
    // nothing.
    if (timestamps.size() == 5) {
      Long oldest = (Long) timestamps.peekFirst();
      AppUtils2.checkNotNull(oldest);
      if (now - oldest < 5000L) {
        if (lastWarningMillis == -1L
            || now - lastWarningMillis >= TimeUnit.SECONDS.toMillis(5L)) {
          lastWarningMillis = now;
          LOGGER.log(
              "StreamingFormatChecker",
              "ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object."
                  + " This is inefficient. Please use YUV_420_888 format for camera2 API or NV21"
                  + " format for (legacy) camera API and directly pass down the byte array to ML Kit.");
        }
      }
    }
  }
}
