/*
 * Static holder for a shared granted flag and a singleton slot.
 */
package app.common.base.core.util;

public class PermissionState {

    public static PermissionState instance;

    public static boolean granted;

}
