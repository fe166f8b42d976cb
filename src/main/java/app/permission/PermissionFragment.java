/*
 * Drives one permission round trip from a headless fragment and then removes that fragment. The
 * caller fills permissionList and request before the fragment is attached. In onActivityCreated it
 * first opens a system settings page for each missing install-packages or overlay grant, counting
 * them in pendingSettings. It then asks for all listed permissions at once, either immediately or
 * from onActivityResult after the last settings page returns. onRequestPermissionsResult replaces
 * some results with the live system state, then calls the request's onGranted or onDenied
 * callback. Both the granted and denied paths end in removeFragment.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.core.base.request.permission.CallbackPermissionRequest;
import app.lib.common.util.device.os.SdkVersion;
import app.ui.helper.PermissionReporter;

public class PermissionFragment extends Fragment {

    /**
     * Permissions to ask for; null is treated like an empty list, which counts as granted.
     */
    public PermissionList permissionList;

    /**
     * Holds the callbacks; cast to CallbackPermissionRequest wherever it is used, so any other
     * subclass fails with ClassCastException.
     */
    public PermissionRequest request;

    /**
     * Host activity captured in onAttach; removeFragment needs it to reach the fragment manager.
     */
    public AppCompatActivity activity;

    /**
     * Number of settings pages opened and not yet returned; onActivityResult counts it down.
     */
    private int pendingSettings;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, or this cast throws.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With nothing to ask for, the request succeeds at once and the fragment removes itself.
        if (permissionList == null) {
            runGrantedCallback();
            return;
        }

        ArrayList<String> pNames = new ArrayList<>();
        for (PermissionEntry p : permissionList.permissions) {
            pNames.add(p.permissionName);
        }

        if (pNames.isEmpty()) {
            runGrantedCallback();
            return;
        }

        // Set when a settings page is launched, which defers the runtime request to
        // onActivityResult.
        boolean newRequested = false;

        // action for install permission
        if (pNames.contains(Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
            // first check
            boolean ipGranted = true;
            // Before Android O this grant is not checked here and counts as held.
            if (SdkVersion.isAtLeastO()) {
                ipGranted = getActivity().getPackageManager().canRequestPackageInstalls();
            }
            // action
            if (!ipGranted) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse(new StringBuilder("package:").append(getActivity().getPackageName()).toString()));
                // Both settings pages and the runtime request share code 7777, and
                // onActivityResult filters on it.
                startActivityForResult(intent, 7777);
                pendingSettings++;
                newRequested = true;
            }
        }

        // action for overlay permission
        if (pNames.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            boolean overlayGranted = true;
            // Before Android M overlays are not checked and count as allowed.
            if (SdkVersion.isAtLeastM()) {
                overlayGranted = Settings.canDrawOverlays(getActivity());
            }
            if (!overlayGranted) {
                Intent overlay = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse(new StringBuilder("package:").append(getActivity().getPackageName()).toString()));
                startActivityForResult(overlay, 7777);
                pendingSettings++;
                newRequested = true;
            }
        }

        // If a settings page is open, the runtime request waits until every page has returned.
        if (!newRequested) {
            if (SdkVersion.isAtLeastM()) {
                String[] pArray = new String[pNames.size()];
                pNames.toArray(pArray);
                // The array still contains install and overlay names when listed; their reported
                // results are overwritten in the result callback.
                requestPermissions(pArray, 7777);
            } else {
                // 不支持运行时权限申请的系统上，直接按已授予处理
                runGrantedCallback();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once every settings page has returned, run the skipped request; install and overlay
        // results are replaced with the live system state in onRequestPermissionsResult.
        if (requestCode != 7777 || --pendingSettings > 0) {
            // Example: with both pages open the counter is 2, so the first return drops it to 1
            // and stops here. The second drops it to 0 and falls through. Other request codes
            // leave the counter untouched.
            return;
        }
        // permissionList is non-null here, because settings pages are only launched after the null
        // check in onActivityCreated.
        ArrayList<String> pNames = new ArrayList<>();
        for (PermissionEntry p : permissionList.permissions) {
            pNames.add(p.permissionName);
        }
        requestPermissions(pNames.toArray(new String[0]), 7777);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Without a request there are no callbacks to run, so the fragment is only removed.
        if (request == null) {
            removeFragment();
            return;
        }

        // Rewrites grantResults in place, so the counting below sees the adjusted values.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // 安装权限的结果以系统当前状态为准
            if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
                boolean ipGranted = true;
                if (SdkVersion.isAtLeastO()) {
                    ipGranted = getActivity().getPackageManager().canRequestPackageInstalls();
                }
                if (ipGranted) {
                    grantResults[i] = PackageManager.PERMISSION_GRANTED;
                } else {
                    grantResults[i] = PackageManager.PERMISSION_DENIED;
                }
            }
            // 悬浮框权限的结果同样以系统当前状态为准
            if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                boolean overlayGranted = true;
                if (SdkVersion.isAtLeastM()) {
                    overlayGranted = Settings.canDrawOverlays(getActivity());
                }
                if (overlayGranted) {
                    grantResults[i] = PackageManager.PERMISSION_GRANTED;
                } else {
                    grantResults[i] = PackageManager.PERMISSION_DENIED;
                }
            }
            // 较旧的系统上，接听电话和读取电话号码权限按已授予处理
            if (permissions[i].equals(Manifest.permission.ANSWER_PHONE_CALLS) ||
                    permissions[i].equals(Manifest.permission.READ_PHONE_NUMBERS)) {
                // From Android O on, the system's own result for these two permissions is kept.
                if (!SdkVersion.isAtLeastO()) {
                    grantResults[i] = PackageManager.PERMISSION_GRANTED;
                }
            }
        }

        // Collects the names whose result, after the rewrite, is PERMISSION_GRANTED.
        ArrayList<String> grantedPermissions = new ArrayList<String>();
        for (int i=0;i<grantResults.length;i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permissions[i]);
            }
        }

        int len = permissions.length;

        // Example: three permissions with two granted gives 2 != 3, so the denial path runs; full
        // success needs every entry granted.
        if (grantedPermissions.size() != len) {
            boolean maybeOpen = false;

            // collect the rejected permissions
            ArrayList<String> rejectedPersmissions = new ArrayList<String>();

            // Only entries equal to PERMISSION_DENIED are collected for the permanent-denial
            // check.
            for (int i=0;i<grantResults.length;i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    rejectedPersmissions.add(permissions[i]);
                }
            }

            Activity context = getActivity();
            for (String permission : rejectedPersmissions) {
                // install & overlay permissions are granted through settings pages
                if (permission.equals(Manifest.permission.REQUEST_INSTALL_PACKAGES) || permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                    // A denial here cannot be marked "don't ask again", so it never sets
                    // maybeOpen.
                    continue;
                }
                // without runtime permissions, or phone permissions on older systems, can not be checked
                if (!SdkVersion.isAtLeastM() || (!SdkVersion.isAtLeastO() &&
                        (permission.equals(Manifest.permission.ANSWER_PHONE_CALLS) || permission.equals(Manifest.permission.READ_PHONE_NUMBERS)))) {
                    continue;
                }
                // now, for the other permissions, check it through checkSelfPermission
                if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED && !context.shouldShowRequestPermissionRationale(permission)) {
                    // rejected and the system will not ask again
                    maybeOpen = true;
                    // One permanently denied permission is enough to flag it, so the scan stops.
                    break;
                }
            }

            if (request != null) {
                // requestTime and activity come from the caller's request object.
                CallbackPermissionRequest g = (CallbackPermissionRequest) request;
                // a result within 500 ms means no dialog was shown to the user
                if (maybeOpen && System.currentTimeMillis() - g.requestTime < 500L) {
                    // Reports only when a permanent denial coincides with an instant result.
                    PermissionReporter.report(g.activity);
                }
                // onDenied is optional and is skipped when null.
                if (g.onDenied != null) {
                    g.onDenied.invoke();
                }
            }

            // The fragment removes itself after the denial callbacks have run.
            removeFragment();
        } else {
            // 如果没有申请的权限未被允许
            runGrantedCallback();
        }
    }

    /**
     * Invokes onGranted when a request is set, then removes the fragment in every case.
     */
    public final void runGrantedCallback() {
        if (request != null) {
            CallbackPermissionRequest g = (CallbackPermissionRequest) request;
            g.onGranted.invoke();
        }
        removeFragment();
    }

    /**
     * Used by every completion path; commit schedules the removal rather than running it at once.
     */
    public final void removeFragment() {
        // 进行事务，删除此fragment
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transactor = fm.beginTransaction();
        transactor.remove(this);
        transactor.commit();
    }

    /**
     * This and the following lifecycle overrides call super first, then forward the event to the
     * analytics tracking helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
