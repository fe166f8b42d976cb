/*
 * Wraps one Android permission name string, held in a PermissionList.
 */
package app.permission;

public class PermissionEntry {
    public String permissionName;

    public PermissionEntry(String permissionName) {
        this.permissionName = permissionName;
    }
}
