/*
 * Holds the mutable, initially empty list of entries the fragment requests.
 */
package app.permission;

import java.util.ArrayList;
import java.util.List;

public class PermissionList {

    public List<PermissionEntry> permissions = new ArrayList<PermissionEntry>();
}
