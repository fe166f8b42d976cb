/*
 * Round-trips two Photo records through an in-memory Room database. They are inserted with the
 * generated DAO, read back with a raw query through PhotoQueryCallable, and every stored field is
 * compared. The second record sets only its path, so it shows which defaults come back.
 */
package app.data.local.db.photo;

import androidx.room.Room;
import androidx.room.RoomSQLiteQuery;

import com.bravotra.repository.database.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app database's Photo table: records written by the DAO come back field for field, new
 * records (id 0) get generated ids, flags are stored as 0/1.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoRecordTest {

    @Test
    public void insertedRecordsReadBackWithGeneratedIds() throws Exception {
        // allowMainThreadQueries is needed because the DAO calls run directly on the test thread,
        // which Room would otherwise refuse.
        AppDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        // The cast reaches the generated implementation, which is what PhotoQueryCallable takes.
        PhotoDaoImpl dao = (PhotoDaoImpl) database.photoDao();
        Photo first = new Photo();
        first.path = "/album/a.jpg";
        first.res_path = "/album/a_result.png";
        first.width = 295;
        first.height = 413;
        first.create_time = 1700000000123L;
        first.is_beautiful = true;
        first.blur = 0.25f;
        Photo second = new Photo();
        second.path = "/album/b.jpg";

        dao.insertAll(Arrays.asList(first, second));
        // The query has no bind arguments, hence the 0. Ordering by _id makes index 0 the first
        // record inserted.
        List<Photo> photos = new PhotoQueryCallable(dao, RoomSQLiteQuery.acquire("SELECT * FROM Photo ORDER BY _id", 0)).call();

        assertEquals(2, photos.size());
        Photo a = photos.get(0);
        assertTrue(a._id > 0);
        // The batch's ids must be consecutive in list order, so the second record gets the first
        // id plus one.
        assertEquals(a._id + 1, photos.get(1)._id);
        assertEquals("/album/a.jpg", a.path);
        assertEquals("/album/a_result.png", a.res_path);
        assertEquals(295, a.width);
        assertEquals(413, a.height);
        assertEquals(1700000000123L, a.create_time);
        assertTrue(a.is_beautiful);
        assertFalse(a.is_dressing);
        // 0.25 is exact in binary floating point, so a zero tolerance holds.
        assertEquals(0.25f, a.blur, 0f);
        assertNull(photos.get(1).res_path);
        database.close();
    }
}
