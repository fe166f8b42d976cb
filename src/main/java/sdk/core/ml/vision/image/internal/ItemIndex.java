package sdk.core.ml.vision.image.internal;

import app.common.base.core.util.AppUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ItemIndex {

  /** A value to index under its key; of several under one key, the highest score wins. */
  public static class Dependency {
    public final Object key;
    public final int score;
    public final Object value;

    public Dependency(Object key, int score, Object value) {
      this.key = key;
      this.score = score;
      this.value = value;
    }
  }

  public final Map index = new HashMap<>();

  public ItemIndex(Set set) {
    Map<Object, Integer> scores = new HashMap<>();

    for (Dependency dep : (Set<Dependency>) set) {

      if (dep == null) {
        throw null;
      }

      if (index.containsKey(dep.key)) {
        Integer score = scores.get(dep.key);
        AppUtils2.checkNotNull(score);
        if (score > dep.score) {
          // An existing entry with a higher score is kept.
          continue;
        }
      }
      index.put(dep.key, dep.value);
      scores.put(dep.key, dep.score);
    }
  }
}
