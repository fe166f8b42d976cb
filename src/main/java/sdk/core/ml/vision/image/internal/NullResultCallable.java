/*
 * A shared, stateless Callable whose call reads a static MobileVisionBase field and always returns
 * null.
 */
package sdk.core.ml.vision.image.internal;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

public final class NullResultCallable implements Callable {
  public static final NullResultCallable INSTANCE = new NullResultCallable();

  @Override
  public final Object call() {
    int i = MobileVisionBase.WRbnwlCys;
    return null;
  }
}
