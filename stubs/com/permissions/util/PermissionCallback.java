package com.permissions.util;

import java.util.List;

/**
 * Stands in for the runtime-permission helper library the result screens use (not served): the
 * answer to one permission request.
 */
public interface PermissionCallback {

    /** Some permissions were refused with "don't ask again" unticked: the app may explain them. */
    void onShouldShowRationale(List<String> shouldRationale);

    void onGranted();

    void onDenied(List<String> deniedPermission);
}
