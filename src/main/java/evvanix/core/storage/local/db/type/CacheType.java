/*
 * Empty BaseType subclass, valid as a type argument for GenericType.
 */
package evvanix.core.storage.local.db.type;

import evvanix.core.storage.local.db.entity.BaseType;

public class CacheType extends BaseType {
}
