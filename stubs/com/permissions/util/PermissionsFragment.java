package com.permissions.util;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the permission helper library's headless fragment (not served): it asks the
 * system for permissions and reports the result to its callback.
 */
public class PermissionsFragment extends Fragment {

    public PermissionCallback callback;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (callback == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        List<String> rationale = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(permissions[i])) {
                    rationale.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                }
            }
        }
        if (denied.isEmpty() && rationale.isEmpty()) {
            callback.onGranted();
        } else if (!rationale.isEmpty()) {
            callback.onShouldShowRationale(rationale);
        } else {
            callback.onDenied(denied);
        }
    }
}
