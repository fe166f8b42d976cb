/*
 * Pairs one entity with an OkHttp client, its own new identity cache and a weak reference to a
 * session.
 */
package evvanix.core.storage.local.db.entity;

import okhttp3.OkHttpClient;
import evvanix.core.storage.local.db.entity.session.Session;

import java.lang.ref.WeakReference;

public class EntityContext<T extends Entity> {


    public WeakReference<Session> sessionRef;

    public T entity;

    public OkHttpClient database;

    public IdentityCache cache = new IdentityCache();


    public EntityContext(OkHttpClient database, T entity) {
        this.database = database;
        this.entity = entity;
    }


    /**
     * Throws NullPointerException while sessionRef is unassigned, and returns null after the
     * referenced session has been collected.
     */
    public Session getSessionRef() {
        return sessionRef.get();
    }
}
