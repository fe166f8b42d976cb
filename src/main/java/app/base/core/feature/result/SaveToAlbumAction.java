/*
 * A no-argument Kotlin function object built from a result activity and an index. Non-VIP users
 * are sent to the payment activity. For VIP users, an already-saved result only shows a toast.
 * Otherwise the event is tracked, a timestamped PNG path under a weidu/rec/works folder is chosen
 * and its folder created, the loading dialog is shown, and SaveBitmapTask starts on the IO
 * dispatcher in the activity's lifecycle scope.
 */
package app.base.core.feature.result;

import app.photo.core.util.LoginManager;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;

import android.os.Build;
import android.os.Environment;

import androidx.lifecycle.LifecycleOwnerKt;

import com.bravotra.aicapture.ui.facebecomesclear.PhotoMaskParallelResultActivity;
import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;
import com.solnero.sensors.SensorsTrackerFactory;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Saves the current result image as a PNG for VIP users, otherwise opens the VIP payment page.
 */
public final class SaveToAlbumAction extends Lambda<Unit> implements Function0<Unit> {
    public final PhotoMaskParallelResultActivity activity;
    /**
     * The position passed with the task info to findBuriedPoint, which picks the result whose tags
     * are tracked.
     */
    public final int index;

    public SaveToAlbumAction(PhotoMaskParallelResultActivity activity, int index) {
        super(0);
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Unit invoke() {
        String filename;
        if (LoginManager.instance.isVip()) {
            if (this.activity.isSaved()) {
                AppUtils2.showToast("图片已保存至相册");
            } else {
                // Tracking is skipped when no sensors tracker exists or when findBuriedPoint
                // returns null for this index; saving goes ahead in both cases.
                if (SensorsTrackerFactory.getSensorsTracker() != null) {
                    BuriedPoint buriedPoint = this.activity.viewModel.findBuriedPoint(this.activity.getTaskInfo(), this.index);
                    if (buriedPoint != null) {
                        AppUtils2.trackEvent("", buriedPoint.title, buriedPoint.tabName, "", buriedPoint.name);
                    }
                }
                StringBuilder filePath = new StringBuilder();
                PhotoMaskParallelResultActivity activity = this.activity;
                if (activity == null) {
                    throw null;
                }
                // With external storage mounted, API 29 (Q) and above uses the public DCIM folder
                // and older versions use the storage root. Otherwise the app's internal files
                // directory is used. For example, on a newer device the file becomes
                // <DCIM>/weidu/rec/works/<millis>.png.
                if (Intrinsics.areEqual("mounted", Environment.getExternalStorageState())) {
                    StringBuilder basePath = new StringBuilder();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        basePath.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
                    } else {
                        basePath.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                    }
                    filename = basePath.toString();
                } else {
                    filename = activity.getApplicationContext().getFilesDir().toString();
                }
                String dirPath = filename + File.separator + "weidu" + File.separator + "rec" + File.separator + "works";
                File file = new File(dirPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                filePath.append(dirPath);
                filePath.append(File.separator);
                filePath.append(System.currentTimeMillis());
                filePath.append(".png");
                this.activity.getLoadingDialog().show();
                // The coroutine is tied to the activity's lifecycle scope, so it is cancelled when
                // the activity is destroyed. The full path string and the activity are handed to
                // SaveBitmapTask.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveBitmapTask(filePath.toString(), this.activity, null));
            }
        } else {
            ActivityNavigator instance = ActivityNavigator.getInstance();
            PhotoMaskParallelResultActivity photoMaskParallelResultActivity = this.activity;
            if (photoMaskParallelResultActivity == null) {
                throw null;
            }
            instance.startActivity(photoMaskParallelResultActivity, VipPaymentActivity.class);
        }
        return Unit.INSTANCE;
    }
}
