/*
 * Empty base type; the fragment casts it to CallbackPermissionRequest.
 */
package app.permission;

public abstract class PermissionRequest {

}
