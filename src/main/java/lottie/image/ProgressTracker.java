/*
 * Holds an enabled flag, a set of progress listeners and ProgressState entries keyed by name;
 * listeners receive a float progress value.
 */
package lottie.image;

import lottie.image.utils.ProgressState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ProgressTracker {
  public boolean enabled = false;
  public final Set<ProgressListener> listeners = new HashSet<>();
  public final Map<String, ProgressState> progressStates = new HashMap<>();

  public interface  ProgressListener{
    void onProgress(float progress);
  }

}
