/*
 * Empty base class that CacheType and StandardType extend and that bounds GenericType.
 */
package evvanix.core.storage.local.db.entity;

public class BaseType {
}
