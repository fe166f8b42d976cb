/*
 * An empty interface in the size package; it declares no methods at all.
 */
package app.data.local.db.size;

public interface SizeDao {
}
