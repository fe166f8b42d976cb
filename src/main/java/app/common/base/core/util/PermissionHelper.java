/*
 * Asks the user for camera and storage runtime permissions before running a callback. Every
 * request path ends in requestWithExplanation. If all requested permissions are already granted,
 * the callback runs at once. Otherwise an explanation dialog lists the missing ones. Its positive
 * button adds a headless PermissionFragment that reports to a CallbackPermissionRequest holding
 * call and onDenied, and its negative button runs onDenied. The static methods taking an int mask
 * fill in defaults before forwarding.
 */
package app.common.base.core.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.base.request.permission.CallbackPermissionRequest;
import app.permission.PermissionEntry;
import app.permission.PermissionFragment;
import app.permission.PermissionList;

import com.bravotra.aicapture.ui.PermissionExplainBean;
import com.bravotra.aicapture.ui.dialog.PermissionExplainDialog;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionHelper {
    /**
     * A single shared instance; INSTANCE refers to the same object, and the static
     * requestPermissions uses it.
     */
    public static final PermissionHelper instance = new PermissionHelper();
    public static final PermissionHelper INSTANCE = instance;

    /**
     * Used as the dialog's negative listener; the view is ignored and a null callback does
     * nothing.
     */
    public static final void runCallback(Function0<Unit> callback, View view) {
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Bit 4 of mask replaces onDenied with null and bit 8 replaces requestManageStorage with
     * false, whatever was passed. For example, mask 12 forwards null and false, while mask 0
     * forwards the arguments as given.
     */
    public static void requestCameraAndStorageDefaults(PermissionHelper permissionHelper, FragmentActivity activity, Function0 call, Function0 onDenied, boolean requestManageStorage, int mask) {
        if ((mask & 4) != 0) {
            onDenied = null;
        }
        if ((mask & 8) != 0) {
            requestManageStorage = false;
        }
        permissionHelper.requestCameraAndStorage(activity, call, onDenied, requestManageStorage);
    }

    public final void requestCameraAndStorage(FragmentActivity activity, Function0<Unit> call, Function0<Unit> onDenied, boolean requestManageStorage) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(call, "call");
        // On Android 11 and above, when requested, call is wrapped in a ManageStorageAction built
        // from call, activity and onDenied, so the permission flow runs the wrapper instead of
        // call directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && requestManageStorage) {
            call = new ManageStorageAction(call, activity, onDenied);
        }
        requestWithExplanation(activity, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, call, onDenied);
    }

    /**
     * The Kotlin default-argument bridge of requestCameraAndStorage (see
     * requestCameraAndStorageDefaults).
     */
    public static void requestCameraAndStorage(PermissionHelper permissionHelper, FragmentActivity activity, Function0 call, Function0 onDenied, boolean requestManageStorage, int mask) {
        requestCameraAndStorageDefaults(permissionHelper, activity, call, onDenied, requestManageStorage, mask);
    }

    /** Camera and storage, as for taking and keeping a photo. */
    public final void requestPermissions(FragmentActivity activity, Function0<Unit> call, Function0<Unit> onDenied, boolean requestManageStorage) {
        requestCameraAndStorage(activity, call, onDenied, requestManageStorage);
    }

    /**
     * Same defaults handling as requestCameraAndStorageDefaults; requestPermissionAndRun below is
     * identical.
     */
    public static void requestPermissions(PermissionHelper permissionHelper, FragmentActivity activity, Function0 call, Function0 onDenied, boolean requestManageStorage, int mask) {
        requestCameraAndStorageDefaults(permissionHelper, activity, call, onDenied, requestManageStorage, mask);
    }

    public static void requestPermissionAndRun(PermissionHelper permissionHelper, FragmentActivity activity, Function0 call, Function0 onDenied, boolean requestManageStorage, int mask) {
        requestCameraAndStorageDefaults(permissionHelper, activity, call, onDenied, requestManageStorage, mask);
    }

    /** The given permissions, with the explanation dialog first when some are missing. */
    public static void requestPermissions(FragmentActivity activity, String[] permissions, Function0<Unit> call, Function0<Unit> onDenied) {
        instance.requestWithExplanation(activity, permissions, call, onDenied);
    }

    /** Storage only, as for picking a picture from the gallery. */
    public final void requestPermission(FragmentActivity activity, Function0<Unit> call, Function0<Unit> onDenied, boolean requestManageStorage) {
        requestStorage(activity, call, onDenied, requestManageStorage);
    }

    public final void requestGalleryPermission(FragmentActivity activity, Function0<Unit> call, Function0<Unit> onDenied, boolean requestManageStorage) {
        requestStorage(activity, call, onDenied, requestManageStorage);
    }

    /** Storage, before a paid photo is saved. */
    public final void checkOrderPaid(FragmentActivity activity, Function0<Unit> call, Function0<Unit> onDenied, boolean requestManageStorage) {
        requestStorage(activity, call, onDenied, requestManageStorage);
    }

    /**
     * Same wrapping rule as requestCameraAndStorage, but only the two storage permissions are
     * requested; the three methods above forward here unchanged.
     */
    public final void requestStorage(FragmentActivity activity, Function0<Unit> call, Function0<Unit> onDenied, boolean requestManageStorage) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(call, "call");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && requestManageStorage) {
            call = new ManageStorageAction(call, activity, onDenied);
        }
        requestWithExplanation(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, call, onDenied);
    }

    public final void requestWithExplanation(FragmentActivity activity, String[] permissions, Function0<Unit> call, Function0<Unit> onDenied) {
        // With everything granted, call runs synchronously and no dialog is shown.
        if (hasPermissions(activity, permissions)) {
            call.invoke();
            return;
        }
        ArrayList<PermissionExplainBean> mutableList = new ArrayList<>();
        // Only permissions that are requested and still missing get an explanation item. For
        // example, with camera granted and storage missing, the list holds just the storage item,
        // yet the positive button still requests the whole permissions array.
        if (ArraysKt.contains(permissions, "android.permission.CAMERA") && !hasPermissions(activity, new String[]{"android.permission.CAMERA"})) {
            String cameraTitle = activity.getString(2131755112);
            String cameraMessage = activity.getString(2131755113);
            mutableList.add(new PermissionExplainBean(2131624051, cameraTitle, cameraMessage, "android.permission.CAMERA"));
        }
        if (ArraysKt.contains(permissions, "android.permission.WRITE_EXTERNAL_STORAGE") || ArraysKt.contains(permissions, "android.permission.READ_EXTERNAL_STORAGE")) {
            // One storage item stands for both storage permissions and is added while write access
            // is not granted, even when only read was requested.
            if (!hasPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                String storageTitle = activity.getString(2131755466);
                String storageMessage = activity.getString(2131755467);
                mutableList.add(new PermissionExplainBean(2131624131, storageTitle, storageMessage, "android.permission.READ_EXTERNAL_STORAGE"));
            }
        }
        PermissionExplainDialog.Builder builder = new PermissionExplainDialog.Builder();
        String dialogTitle = activity.getString(2131755106);
        builder.header = dialogTitle;
        builder.items = mutableList;
        // The listeners capture activity, call, permissions and onDenied; the builder travels to
        // the dialog as a Parcelable argument under the key "builder".
        builder.positiveListener = view -> startPermissionRequest(activity, call, permissions, onDenied, view);
        builder.negativeListener = view -> runCallback(onDenied, view);
        PermissionExplainDialog permissionExplainDialog = new PermissionExplainDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("builder", builder);
        permissionExplainDialog.setArguments(bundle);
        // Shown through the activity's fragment manager with tag "permissionDialog"; this method
        // returns before the user answers.
        permissionExplainDialog.show(activity.getSupportFragmentManager(), "permissionDialog");
    }

    /**
     * Runs when the dialog's positive button is pressed. Each permission becomes a PermissionEntry
     * in a fresh PermissionList. The request time in milliseconds is passed with activity,
     * onDenied and call to the CallbackPermissionRequest that the fragment receives.
     */
    public static final void startPermissionRequest(FragmentActivity activity, Function0 call, String[] permissions, Function0 onDenied, View view) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(call, "$call");
        Intrinsics.checkNotNullParameter(permissions, "$permissions");
        long currentTimeMillis = System.currentTimeMillis();
        PermissionList permissionList = new PermissionList();
        for (String permission : Arrays.copyOf(permissions, permissions.length)) {
            permissionList.permissions.add(new PermissionEntry(permission));
        }
        CallbackPermissionRequest resultHandler = new CallbackPermissionRequest(currentTimeMillis, activity, onDenied, call);
        PermissionFragment permissionFragment = new PermissionFragment();
        permissionFragment.permissionList = permissionList;
        permissionFragment.request = resultHandler;
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        // add the request fragment without a container and commit
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(permissionFragment, "permission");
        // commit schedules the transaction rather than running it at once, so the fragment is
        // attached after this method returns.
        transaction.commit();
    }

    public final boolean hasAllPermissions(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Checks the same three permissions that requestCameraAndStorage asks for.
        return hasPermissions(activity, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
    }

    /**
     * Used both for the fast path and per permission when building dialog items.
     */
    public final boolean hasPermissions(Activity activity, String[] permissions) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        for (String permission : permissions) {
            // Any result other than granted counts as missing; an empty array yields true.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
