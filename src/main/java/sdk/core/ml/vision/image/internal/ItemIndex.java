package sdk.core.ml.vision.image.internal;

import app.common.base.core.util.AppUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ItemIndex {

  public static class Dependency {}

  public final Map index = new HashMap<>();

  public ItemIndex(Set set) {
    Map<Dependency, Integer> scores = new HashMap<>();

    for (Dependency dep : (Set<Dependency>) set) {

      if (dep == null) {
        throw null;
      }

      if (index.containsKey(null)) {
        Integer score = scores.get(null);
        AppUtils2.checkNotNull(score);
        if (score > 0) {
          // An existing entry with a positive score is kept.
          continue;
        }
      }
      index.put(null, null);
      scores.put(null, 0);
    }
  }
}
