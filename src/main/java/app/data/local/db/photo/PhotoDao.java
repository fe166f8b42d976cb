/*
 * Empty interface that PhotoDaoImpl implements; it declares no methods.
 */
package app.data.local.db.photo;

public interface PhotoDao {
}
