/*
 * Implements DraftDao over a RoomDatabase by mapping DraftBean objects to rows of the draft_list
 * table and back. Writes go through three adapters built once in the constructor. Each adapter
 * pairs an SQL string with a bind method that fills its placeholders from the bean's getters.
 * Every write runs in its own transaction, which commits only when the adapter call returns
 * normally. Reads acquire a pooled RoomSQLiteQuery, copy each cursor row into a new DraftBean, and
 * close the cursor and release the statement in a finally block.
 */
package com.module.imageeffect.util;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftDao_Impl implements DraftDao {
  // Database that owns the transactions and connections; shared by every method and all three
  // adapters.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<DraftBean> __insertionAdapterOfDraftBean;

  public final EntityDeletionOrUpdateAdapter<DraftBean> __deletionAdapterOfDraftBean;

  public final EntityDeletionOrUpdateAdapter<DraftBean> __updateAdapterOfDraftBean;

  // Creates the three write adapters once; none touches the database until a write method invokes
  // it.
  public DraftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDraftBean = new EntityInsertionAdapter<DraftBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the AUTOINCREMENT key assigns a fresh id. For
        // example, id 0 inserts under the next id, while id 7 inserts as 7, and if row 7 already
        // exists OR ABORT fails the statement with a constraint error.
        return "INSERT OR ABORT INTO `draft_list` (`id`,`name`,`path`,`path2`,`extra`,`funType`,`mediaType`,`timeStamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DraftBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        if (value.getPath2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath2());
        }
        if (value.getExtra() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExtra());
        }
        if (value.getFunType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFunType());
        }
        stmt.bindLong(7, value.getMediaType());
        stmt.bindLong(8, value.getTimeStamp());
      }
    };
    this.__deletionAdapterOfDraftBean = new EntityDeletionOrUpdateAdapter<DraftBean>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the row with that id is removed whatever the bean's other
        // fields hold.
        return "DELETE FROM `draft_list` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DraftBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDraftBean = new EntityDeletionOrUpdateAdapter<DraftBean>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose id matches. Placeholders 1 and 9 both receive the
        // bean's id, so the key itself stays unchanged.
        return "UPDATE OR ABORT `draft_list` SET `id` = ?,`name` = ?,`path` = ?,`path2` = ?,`extra` = ?,`funType` = ?,`mediaType` = ?,`timeStamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DraftBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        if (value.getPath2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath2());
        }
        if (value.getExtra() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExtra());
        }
        if (value.getFunType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFunType());
        }
        stmt.bindLong(7, value.getMediaType());
        stmt.bindLong(8, value.getTimeStamp());
        stmt.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public void insert(DraftBean bean) {
    // Room's check that this blocking call is not made from inside a suspending transaction; every
    // DAO method begins with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDraftBean.insert(bean);
      // Marking success before endTransaction is what commits; if the insert throws, this is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the rows removed: 1 when a row with the bean's id existed, 0 otherwise, since id is
  // the primary key.
  @Override
  public int delete(DraftBean bean) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfDraftBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public int deleteAll(List<DraftBean> beans) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple deletes once per bean and sums the counts in this one transaction. For
      // example, three beans of which one has no row give 2; an empty list gives 0.
      _total +=__deletionAdapterOfDraftBean.handleMultiple(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public void update(DraftBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so updating a bean whose id has no row changes
      // nothing and reports nothing.
      __updateAdapterOfDraftBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the row with this id as a new DraftBean, or null when none exists; the primary key
  // allows at most one match.
  @Override
  public DraftBean queryById(int id) {
    final String _sql = "SELECT * FROM draft_list WHERE id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading; a missing column throws
      // instead of returning a bad index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfPath2 = CursorUtil.getColumnIndexOrThrow(_cursor, "path2");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfFunType = CursorUtil.getColumnIndexOrThrow(_cursor, "funType");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final DraftBean _result;
      // moveToFirst is false on an empty result, which selects the null branch.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        // Each text column is tested with isNull first, so a NULL cell maps to a null field.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpPath2;
        if (_cursor.isNull(_cursorIndexOfPath2)) {
          _tmpPath2 = null;
        } else {
          _tmpPath2 = _cursor.getString(_cursorIndexOfPath2);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpFunType;
        if (_cursor.isNull(_cursorIndexOfFunType)) {
          _tmpFunType = null;
        } else {
          _tmpFunType = _cursor.getString(_cursorIndexOfFunType);
        }
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        // Argument order must match the DraftBean constructor: id, name, path, path2, extra,
        // funType, mediaType, timeStamp.
        _result = new DraftBean(_tmpId,_tmpName,_tmpPath,_tmpPath2,_tmpExtra,_tmpFunType,_tmpMediaType,_tmpTimeStamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when reading throws, so the cursor is closed and the statement returned to
      // Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every draft row in a new list, empty when the table is empty. With no ORDER BY, row
  // order is whatever SQLite yields.
  @Override
  public List<DraftBean> getDraftList() {
    final String _sql = "SELECT * FROM draft_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfPath2 = CursorUtil.getColumnIndexOrThrow(_cursor, "path2");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfFunType = CursorUtil.getColumnIndexOrThrow(_cursor, "funType");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      // Pre-sized to the cursor's row count, so filling it never grows the list.
      final List<DraftBean> _result = new ArrayList<DraftBean>(_cursor.getCount());
      // The cursor starts before the first row, so the loop visits each row once and skips an
      // empty result.
      while (_cursor.moveToNext()) {
        final DraftBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpPath2;
        if (_cursor.isNull(_cursorIndexOfPath2)) {
          _tmpPath2 = null;
        } else {
          _tmpPath2 = _cursor.getString(_cursorIndexOfPath2);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpFunType;
        if (_cursor.isNull(_cursorIndexOfFunType)) {
          _tmpFunType = null;
        } else {
          _tmpFunType = _cursor.getString(_cursorIndexOfFunType);
        }
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item = new DraftBean(_tmpId,_tmpName,_tmpPath,_tmpPath2,_tmpExtra,_tmpFunType,_tmpMediaType,_tmpTimeStamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no type converters; DraftDatabase_Impl registers this empty list under
  // DraftDao.class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
