/*
 * Permission request that carries the request code, the host activity and the callbacks for
 * granted and denied outcomes; all are final, so a new request is needed for a different activity
 * or outcome handling.
 */
package app.common.base.core.util;

import androidx.fragment.app.FragmentActivity;

import app.permission.PermissionRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StorageRequest extends PermissionRequest {
  public final long requestCode;
  public final FragmentActivity activity;
  public final Function0<Unit> onGranted;
  public final Function0<Unit> onDenied;

  public StorageRequest(
      final long requestCode,
      final FragmentActivity activity,
      final Function0<Unit> onGranted,
      final Function0<Unit> onDenied) {
    super();
    this.requestCode = requestCode;
    this.activity = activity;
    this.onGranted = onGranted;
    this.onDenied = onDenied;
  }
}
