/*
 * Robolectric tests cover the greenDAO log store. open builds a writable database through an
 * anonymous OpenHelper subclass, registers a DaoConfig for LogEntityDao and wraps both in a
 * DaoSession with the requested identity scope. One test inserts a LogEntity and reads every
 * column back. The other checks that ids are not reused after a delete and that the session scope
 * returns the cached object.
 */
package evvanix.core.storage.local.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The log store: OpenHelper's table, DaoSession's DAO, a row stored and read back. */
@RunWith(RobolectricTestRunner.class)
public class LogSessionTest {

    private DaoSession open(IdentityScopeType type) {
        // The empty anonymous subclass is all it takes to get an OpenHelper instance here; logs.db
        // is opened writable.
        Database db = new OpenHelper(RuntimeEnvironment.getApplication(), "logs.db") {
        }.getWritableDb();
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        configs.put(LogEntityDao.class, new DaoConfig(db, LogEntityDao.class));
        return new DaoSession(db, type, configs);
    }

    @Test
    public void storesAndReadsARow() {
        DaoSession session = open(IdentityScopeType.None);
        // A null id lets insert assign the key, which ends up in row.id and is compared with the
        // row read back.
        LogEntity row = new LogEntity(null, "http://logs.local/", "app", "events", "{\"a\":1}", 42L);
        session.insert(row);

        List<LogEntity> rows = session.loadAll(LogEntity.class);
        assertEquals(1, rows.size());
        LogEntity read = rows.get(0);
        assertEquals(row.id, read.id);
        assertEquals("http://logs.local/", read.endPoint);
        assertEquals("app", read.project);
        assertEquals("events", read.store);
        assertEquals("{\"a\":1}", read.jsonString);
        assertEquals(Long.valueOf(42L), read.timestamp);
    }

    @Test
    public void deletedIdsAreNotReusedAndTheSessionScopeKeepsOneObject() {
        DaoSession session = open(IdentityScopeType.Session);
        LogEntity first = new LogEntity(null, "e", "p", "s", "1", 1L);
        session.insert(first);
        session.delete(first);
        LogEntity second = new LogEntity(null, "e", "p", "s", "2", 2L);
        session.insert(second);

        assertNotEquals(first.id, second.id);
        // With IdentityScopeType.Session, load returns the very object that was inserted, not a
        // fresh copy.
        assertSame(second, session.load(LogEntity.class, second.id));
    }
}
