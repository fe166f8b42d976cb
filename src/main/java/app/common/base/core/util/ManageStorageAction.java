/*
 * A no-argument Kotlin function that runs onGranted at once when the app already has all-files
 * access, and otherwise opens the system settings screen for this package's all-files permission.
 * The settings screen is launched through the host activity's result launcher, with a result
 * handler that chooses between onGranted and onDenied once the user returns. Only BaseActivity and
 * BaseShortcutsActivity hosts are handled; any other activity gets no launch and neither callback.
 */
package app.common.base.core.util;

import androidx.fragment.app.FragmentActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.activity.result.ActivityResult;

import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.ui.shortcuts.BaseShortcutsActivity;

import app.core.lib.common.ui.ActivityLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ManageStorageAction extends Lambda implements Function0 {
  public final Function0<Unit> onGranted;
  public final FragmentActivity activity;
  public final Function0<Unit> onDenied;

  public ManageStorageAction(Function0<Unit> onGranted, FragmentActivity activity,
      Function0<Unit> onDenied) {
    super(0);
    this.onGranted = onGranted;
    this.activity = activity;
    this.onDenied = onDenied;
  }

  @Override
  public Object invoke() {
    if (Environment.isExternalStorageManager()) {
      this.onGranted.invoke();
    } else {
      // ask the user to grant all-files access in the system settings
      Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
      // The settings action needs this package: URI to know which app's access to show.
      intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
      ActivityLauncher launcher;
      Function1<ActivityResult, Unit> resultHandler;
      if (this.activity instanceof BaseActivity) {
        launcher = ((BaseActivity) this.activity).launcher;
        resultHandler = new StorageAccessResultHandler(this.onGranted, this.onDenied);
        ActivityLauncher.launch(launcher, intent, null, resultHandler, 2);
      } else if (this.activity instanceof BaseShortcutsActivity) {
        launcher = ((BaseShortcutsActivity) this.activity).activityResultLauncher;
        resultHandler = new StorageResultAction(this.onGranted, this.onDenied);
        ActivityLauncher.launch(launcher, intent, null, resultHandler, 2);
      }
    }
    return Unit.INSTANCE;
  }
}
