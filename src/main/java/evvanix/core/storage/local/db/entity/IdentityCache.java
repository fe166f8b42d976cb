/*
 * Empty class; each EntityContext creates its own instance when constructed.
 */
package evvanix.core.storage.local.db.entity;

public class IdentityCache {
}
