package evvanix.core.storage.local.db;

import java.util.Map;

public class DaoSession extends TzIRuDlp.gkuqaIATi.gkuqaIATi.MaxAlehFCq {
    public final TzIRuDlp.gkuqaIATi.gkuqaIATi.rvQfBtsCJ.gkuqaIATi daoConfig;
    public final LogEntityDao logEntityDao;


    public DaoSession(TzIRuDlp.gkuqaIATi.gkuqaIATi.zHIUD.MaxAlehFCq db,
            TzIRuDlp.gkuqaIATi.gkuqaIATi.ndLWbLU.FenveVel_2 type,
            Map<Class<? extends TzIRuDlp.gkuqaIATi.gkuqaIATi.gkuqaIATi<?, ?>>, TzIRuDlp.gkuqaIATi.gkuqaIATi.rvQfBtsCJ.gkuqaIATi> daoConfigMap) {
        super(db);
        daoConfig = new TzIRuDlp.gkuqaIATi.gkuqaIATi.rvQfBtsCJ.gkuqaIATi(daoConfigMap.get(LogEntityDao.class));
        // Identity scope: none, or a session scope chosen by key kind
        TzIRuDlp.gkuqaIATi.gkuqaIATi.ndLWbLU.gkuqaIATi identityScope = null;
        // Only None and Session are accepted; any other kind fails here before the DAO is built.
        if (type != TzIRuDlp.gkuqaIATi.gkuqaIATi.ndLWbLU.FenveVel_2.None) {
            if (type != TzIRuDlp.gkuqaIATi.gkuqaIATi.ndLWbLU.FenveVel_2.Session) {
                throw new IllegalArgumentException("Unsupported type: " + type);
            }
            // The flag on the config picks which session scope class is used.
            identityScope = daoConfig.eKDSHdbPC ? new TzIRuDlp.gkuqaIATi.gkuqaIATi.ndLWbLU.MaxAlehFCq<>()
                    : new TzIRuDlp.gkuqaIATi.gkuqaIATi.ndLWbLU.CzFPexyx<>();
        }
        // Stays null when the type is None, so the DAO runs without an identity scope.
        daoConfig.TyDSnONRr = identityScope;
        // The scope must be set on the config before this line, since the DAO is built from that
        // config.
        logEntityDao = new LogEntityDao(daoConfig, this);
        // Registers the DAO under the entity class so the session can find it by type.
        MaxAlehFCq.put(LogEntity.class, logEntityDao);
    }
}
