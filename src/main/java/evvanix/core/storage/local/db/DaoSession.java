/*
 * Builds a greenDAO session that holds a single DAO, for log entities. The constructor copies the
 * log DAO's config out of the supplied map and gives it an identity scope matching the requested
 * type. It then constructs the DAO from that config and registers it under LogEntity, so the base
 * session can route operations on that class to it.
 */
package evvanix.core.storage.local.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScope;
import org.greenrobot.greendao.identityscope.IdentityScopeLong;
import org.greenrobot.greendao.identityscope.IdentityScopeObject;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    public final DaoConfig daoConfig;
    public final LogEntityDao logEntityDao;


    public DaoSession(Database db,
            IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        daoConfig = new DaoConfig(daoConfigMap.get(LogEntityDao.class));
        // Identity scope: none, or a session scope chosen by key kind
        IdentityScope<?, ?> identityScope = null;
        if (type != IdentityScopeType.None) {
            if (type != IdentityScopeType.Session) {
                // Only None and Session are accepted; any other scope type fails here before a DAO
                // exists.
                throw new IllegalArgumentException("Unsupported type: " + type);
            }
            // A numeric primary key gets the long-keyed scope; any other key kind gets the
            // object-keyed one.
            identityScope = daoConfig.keyIsNumeric ? new IdentityScopeLong<>()
                    : new IdentityScopeObject<>();
        }
        // The scope is stored on the config before the DAO is constructed from it.
        daoConfig.setIdentityScope(identityScope);
        logEntityDao = new LogEntityDao(daoConfig, this);
        registerDao(LogEntity.class, logEntityDao);
    }
}
