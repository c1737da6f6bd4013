/*
 * Implements MBrowseStockDao on a RoomDatabase. The constructor builds insert, delete and update
 * adapters for tab_user_browse_stock, and each write method wraps one adapter call in its own
 * transaction. stock_code is the key that delete and update match on. The browse time passes
 * through DateConverter both ways, stored as a nullable Long, and selectAllBrowse maps every row
 * into new MBrowseStock objects by column name.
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

import com.sina.lcs.lcs_quote_service.db.DateConverter;
import com.sina.lcs.lcs_quote_service.db.model.MBrowseStock;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class MBrowseStockDao_Impl implements MBrowseStockDao {
  private final RoomDatabase __db;

  /**
   * Statement adapters built once in the constructor and reused by every call.
   */
  private final EntityInsertionAdapter<MBrowseStock> __insertionAdapterOfMBrowseStock;

  private final EntityDeletionOrUpdateAdapter<MBrowseStock> __deletionAdapterOfMBrowseStock;

  private final EntityDeletionOrUpdateAdapter<MBrowseStock> __updateAdapterOfMBrowseStock;

  public MBrowseStockDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT: inserting a row that breaks a constraint, for example a duplicate key,
    // throws, and saveStock's transaction rolls back.
    this.__insertionAdapterOfMBrowseStock = new EntityInsertionAdapter<MBrowseStock>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `tab_user_browse_stock` (`stock_code`,`stock_name`,`stock_browse_time`,`stock_score`,`stock_type`,`state_type`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MBrowseStock value) {
        if (value.stockCode == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.stockCode);
        }
        if (value.stockName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.stockName);
        }
        final Long _tmp;
        // The Date goes through DateConverter.fromDate as a Long; a null result is stored as SQL
        // NULL rather than unboxed.
        _tmp = DateConverter.fromDate(value.stockBrowseTime);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.stockScore == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.stockScore);
        }
        // stockType and stateType are primitives and are always bound, with no null case.
        stmt.bindLong(5, value.stockType);
        stmt.bindLong(6, value.stateType);
      }
    };
    // Delete matches on stock_code alone; a null stockCode binds NULL and removes nothing, since
    // `= NULL` is never true in SQL.
    this.__deletionAdapterOfMBrowseStock = new EntityDeletionOrUpdateAdapter<MBrowseStock>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tab_user_browse_stock` WHERE `stock_code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MBrowseStock value) {
        if (value.stockCode == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.stockCode);
        }
      }
    };
    // All six columns are rewritten; position 7 repeats stockCode to find the row, so the code
    // being saved is also the one matched.
    this.__updateAdapterOfMBrowseStock = new EntityDeletionOrUpdateAdapter<MBrowseStock>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tab_user_browse_stock` SET `stock_code` = ?,`stock_name` = ?,`stock_browse_time` = ?,`stock_score` = ?,`stock_type` = ?,`state_type` = ? WHERE `stock_code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MBrowseStock value) {
        if (value.stockCode == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.stockCode);
        }
        if (value.stockName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.stockName);
        }
        final Long _tmp;
        _tmp = DateConverter.fromDate(value.stockBrowseTime);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.stockScore == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.stockScore);
        }
        stmt.bindLong(5, value.stockType);
        stmt.bindLong(6, value.stateType);
        if (value.stockCode == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.stockCode);
        }
      }
    };
  }

  @Override
  public void saveStock(MBrowseStock browseStock) {
    // Throws if called inside a coroutine-suspending Room transaction on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMBrowseStock.insert(browseStock);
      // Reached only if the insert succeeded; endTransaction in finally commits or rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStock(MBrowseStock browseStock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of updated rows is dropped; an unknown stockCode changes nothing and raises no
      // error.
      __updateAdapterOfMBrowseStock.handle(browseStock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteStock(MBrowseStock browseStock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting a stock that is not stored is a no-op.
      __deletionAdapterOfMBrowseStock.handle(browseStock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MBrowseStock> selectAllBrowse() {
    // In SQLite, NULL sorts below every value, so rows with no browse time come last in this
    // descending order.
    final String _sql = "SELECT * FROM tab_user_browse_stock ORDER BY stock_browse_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_name");
      final int _cursorIndexOfStockBrowseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_browse_time");
      final int _cursorIndexOfStockScore = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_score");
      final int _cursorIndexOfStockType = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_type");
      final int _cursorIndexOfStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "state_type");
      // The list is presized to the row count; an empty table gives an empty list.
      final List<MBrowseStock> _result = new ArrayList<MBrowseStock>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MBrowseStock _item;
        _item = new MBrowseStock();
        _item.stockCode = _cursor.getString(_cursorIndexOfStockCode);
        _item.stockName = _cursor.getString(_cursorIndexOfStockName);
        final Long _tmp;
        // The isNull check comes first because getLong reads NULL as 0, which would turn into a
        // real date instead of staying null.
        if (_cursor.isNull(_cursorIndexOfStockBrowseTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStockBrowseTime);
        }
        // DateConverter.toDate turns the stored Long, or null, back into the stockBrowseTime
        // field.
        _item.stockBrowseTime = DateConverter.toDate(_tmp);
        _item.stockScore = _cursor.getString(_cursorIndexOfStockScore);
        _item.stockType = _cursor.getInt(_cursorIndexOfStockType);
        _item.stateType = _cursor.getInt(_cursorIndexOfStateType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
