/*
 * An immutable bundle of the request's start time, the activity it runs in and its two callbacks.
 * All four are fixed in the constructor, and the class adds no logic on top of PermissionRequest.
 */
package app.core.base.request.permission;

import androidx.fragment.app.FragmentActivity;

import app.permission.PermissionRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A permission request whose outcome goes to callbacks: onGranted when every permission is held,
 * onDenied (may be null) otherwise. requestTime is when the request started (milliseconds), so
 * an answer that comes back at once can be told from one the user gave in the system dialog.
 */
public class CallbackPermissionRequest extends PermissionRequest {
    public final long requestTime;
    public final FragmentActivity activity;
    /**
     * This may be null, so whoever reports a denial must check it before invoking it.
     */
    public final Function0<Unit> onDenied;
    public final Function0<Unit> onGranted;

    public CallbackPermissionRequest(long requestTime, FragmentActivity activity, Function0<Unit> onDenied,
                                     Function0<Unit> onGranted) {
        this.requestTime = requestTime;
        this.activity = activity;
        this.onDenied = onDenied;
        this.onGranted = onGranted;
    }
}
