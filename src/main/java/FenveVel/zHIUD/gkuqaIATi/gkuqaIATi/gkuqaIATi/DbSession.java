/*
 * Builds a session around one database. It takes the record DAO's config from the given map and
 * gives its own copy the requested identity scope. It then creates the DAO on that copy and
 * registers it under the entity class.
 */
package FenveVel.zHIUD.gkuqaIATi.gkuqaIATi.gkuqaIATi;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session over the record database: one RecordDao, with a session identity scope when asked.
 */
@SuppressWarnings("unchecked")
public class DbSession extends AbstractDaoSession {
    public final DaoConfig recordDaoConfig;
    public final RecordDao recordDao;

    public DbSession(Database db, IdentityScopeType type,
                     Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Working on a clone keeps the identity-scope setup per session and leaves the map's
        // shared config as it was.
        recordDaoConfig = daoConfigMap.get(RecordDao.class).clone();
        // None leaves the DAO without an identity scope; Session gives it one by key kind.
        recordDaoConfig.initIdentityScope(type);
        recordDao = new RecordDao(recordDaoConfig, this);
        // Registering under RecordEntity.class lets the session's generic entity methods find this
        // DAO.
        registerDao(RecordEntity.class, recordDao);
    }

    public RecordDao getRecordDao() {
        return recordDao;
    }
}
