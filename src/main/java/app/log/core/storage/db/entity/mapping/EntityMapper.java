/*
 * An abstract mapping step; subclasses build the result and may throw any exception to report
 * failure.
 */
package app.log.core.storage.db.entity.mapping;

import evvanix.core.storage.local.db.entity.BaseType;

import okhttp3.Response;

/**
 * Maps a server response onto the stored type it was requested for.
 */
public abstract class EntityMapper {

    public abstract BaseType map(Response response, BaseType request) throws Exception;
}
