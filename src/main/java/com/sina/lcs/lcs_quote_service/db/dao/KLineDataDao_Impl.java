/*
 * Implements KLineDataDao on a RoomDatabase. The constructor builds three statement adapters once,
 * holding the insert, delete and update SQL for tab_kline_info_new and the code that binds a
 * KLineData's fields to it. Each write method runs one adapter call inside its own transaction.
 * The two reads bind their arguments, run a pooled query and copy the columns into new KLineData
 * objects by column name. Update and delete find rows by id, lineType and type together.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.lcs.lcs_quote_service.db.model.KLineData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class KLineDataDao_Impl implements KLineDataDao {
  /**
   * Database shared by every method and adapter; it supplies transactions and compiles the
   * adapters' statements.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KLineData> __insertionAdapterOfKLineData;

  private final EntityDeletionOrUpdateAdapter<KLineData> __deletionAdapterOfKLineData;

  private final EntityDeletionOrUpdateAdapter<KLineData> __updateAdapterOfKLineData;

  public KLineDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT: a row that breaks a table constraint makes the insert throw, so the calling
    // save never marks its transaction successful and the transaction rolls back.
    this.__insertionAdapterOfKLineData = new EntityInsertionAdapter<KLineData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `tab_kline_info_new` (`id`,`nickName`,`name`,`categoryId`,`lineType`,`preClose`,`ei`,`type`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KLineData value) {
        // The String fields go through a null check because bindString does not accept null; a
        // null field is stored as SQL NULL.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.nickName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nickName);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.categoryId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.categoryId);
        }
        if (value.lineType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lineType);
        }
        // Primitive fields are bound directly to positions 6 to 8, which follow the column order
        // in the INSERT above.
        stmt.bindDouble(6, value.preClose);
        stmt.bindLong(7, value.ei);
        stmt.bindLong(8, value.type);
      }
    };
    // Deletes match on id, lineType and type. In SQL `= NULL` is never true, so an entity whose id
    // or lineType is null deletes nothing.
    this.__deletionAdapterOfKLineData = new EntityDeletionOrUpdateAdapter<KLineData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tab_kline_info_new` WHERE `id` = ? AND `lineType` = ? AND `type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KLineData value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.lineType == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.lineType);
        }
        stmt.bindLong(3, value.type);
      }
    };
    // Sets all eight columns from positions 1 to 8, then binds positions 9 to 11 for the WHERE
    // clause. Both sets come from the same object, so the key it matches is the object's current
    // id, lineType and type.
    this.__updateAdapterOfKLineData = new EntityDeletionOrUpdateAdapter<KLineData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tab_kline_info_new` SET `id` = ?,`nickName` = ?,`name` = ?,`categoryId` = ?,`lineType` = ?,`preClose` = ?,`ei` = ?,`type` = ? WHERE `id` = ? AND `lineType` = ? AND `type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KLineData value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.nickName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nickName);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.categoryId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.categoryId);
        }
        if (value.lineType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lineType);
        }
        stmt.bindDouble(6, value.preClose);
        stmt.bindLong(7, value.ei);
        stmt.bindLong(8, value.type);
        // Positions 9 to 11 take the same values as positions 1, 5 and 8 and serve as the row key.
        if (value.id == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.id);
        }
        if (value.lineType == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.lineType);
        }
        stmt.bindLong(11, value.type);
      }
    };
  }

  @Override
  public void save(KLineData data) {
    // Room throws if this thread is inside a coroutine-suspending transaction, because a blocking
    // call there could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKLineData.insert(data);
      // This line is reached only if insert did not throw; endTransaction in finally then commits,
      // and otherwise it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(List<KLineData> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so if the third of five rows fails, the first two
      // are rolled back too.
      __insertionAdapterOfKLineData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(KLineData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here; an entity that matches
      // no row is not an error.
      __updateAdapterOfKLineData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<KLineData> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once for each element inside the single transaction opened
      // above.
      __updateAdapterOfKLineData.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(KLineData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKLineData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<KLineData> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the delete of any element throws, the deletes of the whole list are rolled back.
      __deletionAdapterOfKLineData.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(KLineData... data) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfKLineData.handleMultiple(data);
      __db.setTransactionSuccessful();
      // The return sits inside try, so the finally block still runs endTransaction, and it commits
      // because setTransactionSuccessful already ran.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public KLineData getKLineData(String id, String lineType) {
    // The named :id and :lineType parameters become positional ? marks, bound 1 and 2 below.
    final String _sql = "select * from tab_kline_info_new where id= ? and lineType=?";
    // acquire takes a statement from Room's pool sized for two arguments; the release in finally
    // returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null id binds NULL, which no row's id equals, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (lineType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lineType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // if the table has no such column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
      final int _cursorIndexOfPreClose = CursorUtil.getColumnIndexOrThrow(_cursor, "preClose");
      final int _cursorIndexOfEi = CursorUtil.getColumnIndexOrThrow(_cursor, "ei");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final KLineData _result;
      // Only the first row is mapped. Rows that share id and lineType but differ in type all
      // match, and SQLite decides which one comes first.
      if(_cursor.moveToFirst()) {
        _result = new KLineData();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.nickName = _cursor.getString(_cursorIndexOfNickName);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _result.lineType = _cursor.getString(_cursorIndexOfLineType);
        _result.preClose = _cursor.getFloat(_cursorIndexOfPreClose);
        _result.ei = _cursor.getInt(_cursorIndexOfEi);
        _result.type = _cursor.getInt(_cursorIndexOfType);
      } else {
        // No matching row gives null, not an empty object.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KLineData> getKLineDatas() {
    final String _sql = "select * from tab_kline_info_new";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
      final int _cursorIndexOfPreClose = CursorUtil.getColumnIndexOrThrow(_cursor, "preClose");
      final int _cursorIndexOfEi = CursorUtil.getColumnIndexOrThrow(_cursor, "ei");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<KLineData> _result = new ArrayList<KLineData>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final KLineData _item;
        _item = new KLineData();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.nickName = _cursor.getString(_cursorIndexOfNickName);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item.lineType = _cursor.getString(_cursorIndexOfLineType);
        _item.preClose = _cursor.getFloat(_cursorIndexOfPreClose);
        _item.ei = _cursor.getInt(_cursorIndexOfEi);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cleanup in finally also runs after the return above.
      _cursor.close();
      _statement.release();
    }
  }
}
