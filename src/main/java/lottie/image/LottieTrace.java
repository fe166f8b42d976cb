/*
 * Static trace-section counters gated by enabled, plus warnOnce, which logs each distinct warning
 * string under the LOTTIE tag only the first time it is seen.
 */
package lottie.image;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class LottieTrace {
  public static final Set<String> loggedWarnings = new HashSet<>();

  public static boolean enabled;
  public static int depth;
  public static int overflowCount;

  public static void beginSection(String section) {
    if (!enabled){
      return;
    }
    if (depth != 20) {
      throw null;
    }
    overflowCount++;
  }

  public static float endSection(String section) {
    // Sections counted as overflow are closed first, returning 0 without touching depth.
    if (overflowCount > 0) {
      overflowCount--;
      return 0f;
    }
    if (!enabled){
      return 0f;
    }
    depth--;
    if (depth != -1) {
      throw null;
    }
    throw new IllegalStateException("Can't end trace section. There are none.");
  }

  /**
   * Logs warning once.
   */
  public static void warnOnce(String warning) {
    // The set gains one entry per distinct message and is not cleared in this class.
    if (loggedWarnings.contains(warning)) {
      return;
    }
    Log.w("LOTTIE", warning);
    loggedWarnings.add(warning);
  }
}
