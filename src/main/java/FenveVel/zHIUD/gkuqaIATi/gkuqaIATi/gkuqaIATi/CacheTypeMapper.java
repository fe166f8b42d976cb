/*
 * Maps a response by ignoring it and handing back the request object unchanged, cast to CacheType.
 */
package FenveVel.zHIUD.gkuqaIATi.gkuqaIATi.gkuqaIATi;

import okhttp3.Response;

import evvanix.core.storage.local.db.entity.BaseType;
import app.log.core.storage.db.entity.mapping.EntityMapper;
import evvanix.core.storage.local.db.type.CacheType;

public class CacheTypeMapper extends EntityMapper {
    public CacheTypeMapper() {
    }

    @Override
    public BaseType map(Response response, BaseType request) throws Exception {
        // The cast throws ClassCastException when the request is not a CacheType.
        return (CacheType) request;
    }
}
