package app.common.base.core.util;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.common.util.collection.array.ext.ArrayUtils;
import app.permission.PermissionEntry;
import app.permission.PermissionFragment;
import app.permission.PermissionList;

import com.bravotra.aicapture.ui.PermissionExplainBean;
import com.bravotra.aicapture.ui.dialog.PermissionExplainDialog;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import zHIUD.TzIRuDlp.gkuqaIATi.rLMCEr;

public final class PermissionHelper {
    public static final PermissionHelper instance = new PermissionHelper();

    public static final void runCallback(Function0<Unit> callback, View view) {
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Kotlin default-argument bridge: bit 4 of mask means onDenied was omitted and becomes null,
     * bit 8 means requestManageStorage was omitted and becomes false.
     */
    public static void requestCameraAndStorageDefaults(PermissionHelper permissionHelper, zHIUD.TzIRuDlp.gkuqaIATi.eKDSHdbPC_2 activity, Function0 call, Function0 onDenied, boolean requestManageStorage, int mask) {
        if ((mask & 4) != 0) {
            onDenied = null;
        }
        if ((mask & 8) != 0) {
            requestManageStorage = false;
        }
        permissionHelper.requestCameraAndStorage(activity, call, onDenied, requestManageStorage);
    }

    public final void requestCameraAndStorage(zHIUD.TzIRuDlp.gkuqaIATi.eKDSHdbPC_2 activity, Function0<Unit> call, Function0<Unit> onDenied, boolean requestManageStorage) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(call, "call");
        // On API 30 and above, granting the storage permissions alone is not enough when all-files
        // access is wanted, so the success callback is wrapped to ask for it after the runtime
        // grant.
        if (Build.VERSION.SDK_INT >= 30 && requestManageStorage) {
            call = new ManageStorageAction(call, activity, onDenied);
        }
        requestWithExplanation(activity, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, call, onDenied);
    }

    public final void requestStorage(zHIUD.TzIRuDlp.gkuqaIATi.eKDSHdbPC_2 activity, Function0<Unit> call, Function0<Unit> onDenied, boolean requestManageStorage) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(call, "call");
        if (Build.VERSION.SDK_INT >= 30 && requestManageStorage) {
            call = new ManageStorageAction(call, activity, onDenied);
        }
        requestWithExplanation(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, call, onDenied);
    }

    /**
     * If every permission is already held, call runs at once and no dialog is shown; otherwise the
     * explanation dialog decides whether the system request starts.
     */
    public final void requestWithExplanation(zHIUD.TzIRuDlp.gkuqaIATi.eKDSHdbPC_2 activity, String[] permissions, Function0<Unit> call, Function0<Unit> onDenied) {
        if (hasPermissions(activity, permissions)) {
            call.invoke();
            return;
        }
        ArrayList<PermissionExplainBean> mutableList = new ArrayList<>();
        // Only permissions that were asked for and are still missing get an explanation entry, so
        // the dialog lists at most one camera row and one storage row.
        if (ArrayUtils.contains(permissions, "android.permission.CAMERA") && !hasPermissions(activity, new String[]{"android.permission.CAMERA"})) {
            String cameraTitle = activity.getString(2131755112);
            String cameraMessage = activity.getString(2131755113);
            mutableList.add(new PermissionExplainBean(2131624051, cameraTitle, cameraMessage, "android.permission.CAMERA"));
        }
        if (ArrayUtils.contains(permissions, "android.permission.WRITE_EXTERNAL_STORAGE") || ArrayUtils.contains(permissions, "android.permission.READ_EXTERNAL_STORAGE")) {
            // Read and write share one explanation row, keyed on the write grant alone, so a held
            // read with a missing write still shows the row.
            if (!hasPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                String storageTitle = activity.getString(2131755466);
                String storageMessage = activity.getString(2131755467);
                mutableList.add(new PermissionExplainBean(2131624131, storageTitle, storageMessage, "android.permission.READ_EXTERNAL_STORAGE"));
            }
        }
        PermissionExplainDialog.Builder builder = new PermissionExplainDialog.Builder();
        String dialogTitle = activity.getString(2131755106);
        builder.title = dialogTitle;
        builder.explanations = mutableList;
        // The system request starts only from the positive button; the negative button goes
        // straight to onDenied, which may be null and is then skipped.
        builder.positiveListener = view -> startPermissionRequest(activity, call, permissions, onDenied, view);
        builder.negativeListener = view -> runCallback(onDenied, view);
        PermissionExplainDialog permissionExplainDialog = new PermissionExplainDialog();
        Bundle bundle = new Bundle();
        // The builder travels in the arguments bundle rather than a field, so the dialog can
        // rebuild it if the fragment is recreated.
        bundle.putParcelable("builder", builder);
        permissionExplainDialog.setArguments(bundle);
        permissionExplainDialog.show(activity.getSupportFragmentManager(), "permissionDialog");
    }

    public static final void startPermissionRequest(zHIUD.TzIRuDlp.gkuqaIATi.eKDSHdbPC_2 activity, Function0 call, String[] permissions, Function0 onDenied, View view) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(call, "$call");
        Intrinsics.checkNotNullParameter(permissions, "$permissions");
        // The request start time is handed to the result handler alongside the callbacks.
        long currentTimeMillis = System.currentTimeMillis();
        PermissionList permissionList = new PermissionList();
        // The loop walks a copy of the array, so the permission list is built from the same order
        // as the caller passed.
        for (String permission : Arrays.copyOf(permissions, permissions.length)) {
            permissionList.entries.add(new PermissionEntry(permission));
        }
        PermissionResultCallback resultHandler = new PermissionResultCallback(currentTimeMillis, activity, onDenied, call);
        PermissionFragment permissionFragment = new PermissionFragment();
        permissionFragment.permissionList = permissionList;
        permissionFragment.resultHandler = resultHandler;
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        // add the request fragment without a container and commit
        rLMCEr transaction = new zHIUD.TzIRuDlp.gkuqaIATi.gkuqaIATi(supportFragmentManager);
        transaction.dBAgjkqGs(0, permissionFragment, "permission", 1);
        transaction.sYJqqutR();
    }

    public final boolean hasAllPermissions(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return hasPermissions(activity, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
    }

    public final boolean hasPermissions(Activity activity, String[] permissions) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        for (String permission : permissions) {
            // Any result other than zero (granted) counts as missing; an empty array yields true.
            if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                return false;
            }
        }
        return true;
    }
}
