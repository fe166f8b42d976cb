/*
 * Empty class serving as the upper bound of EntityContext's type parameter.
 */
package evvanix.core.storage.local.db.entity;

public class Entity {
}
