/*
 * Empty generic class whose type parameter must be BaseType or a subclass.
 */
package evvanix.core.storage.local.db.entity;

public class GenericType<T extends BaseType> {
}
