package com.sina.lcs.lcs_quote_service.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class SocketConnDao_Impl implements SocketConnDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KLineDataDetail> __insertionAdapterOfKLineDataDetail;

  private final EntityDeletionOrUpdateAdapter<KLineDataDetail> __deletionAdapterOfKLineDataDetail;

  private final EntityDeletionOrUpdateAdapter<KLineDataDetail> __updateAdapterOfKLineDataDetail;

  public SocketConnDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKLineDataDetail = new EntityInsertionAdapter<KLineDataDetail>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `tab_kline_detail_new` (`_id`,`categoryId`,`lineType`,`type`,`open`,`tradeDate`,`saveDataDate`,`high`,`low`,`close`,`hfqClose`,`status`,`avg`,`volume`,`fqType`,`bs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          final KLineDataDetail value) {
        stmt.bindLong(1, value._id);
        if (value.categoryId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.categoryId);
        }
        if (value.lineType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lineType);
        }
        stmt.bindLong(4, value.type);
        stmt.bindDouble(5, value.open);
        stmt.bindLong(6, value.tradeDate);
        stmt.bindLong(7, value.saveDataDate);
        stmt.bindDouble(8, value.high);
        stmt.bindDouble(9, value.low);
        stmt.bindDouble(10, value.close);
        stmt.bindDouble(11, value.hfqClose);
        final int _tmp = value.status ? 1 : 0;
        stmt.bindLong(12, _tmp);
        stmt.bindDouble(13, value.avg);
        stmt.bindDouble(14, value.volume);
        stmt.bindLong(15, value.fqType);
        if (value.bs == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.bs);
        }
      }
    };
    this.__deletionAdapterOfKLineDataDetail = new EntityDeletionOrUpdateAdapter<KLineDataDetail>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `tab_kline_detail_new` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          final KLineDataDetail value) {
        stmt.bindLong(1, value._id);
      }
    };
    this.__updateAdapterOfKLineDataDetail = new EntityDeletionOrUpdateAdapter<KLineDataDetail>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `tab_kline_detail_new` SET `_id` = ?,`categoryId` = ?,`lineType` = ?,`type` = ?,`open` = ?,`tradeDate` = ?,`saveDataDate` = ?,`high` = ?,`low` = ?,`close` = ?,`hfqClose` = ?,`status` = ?,`avg` = ?,`volume` = ?,`fqType` = ?,`bs` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          final KLineDataDetail value) {
        stmt.bindLong(1, value._id);
        if (value.categoryId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.categoryId);
        }
        if (value.lineType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lineType);
        }
        stmt.bindLong(4, value.type);
        stmt.bindDouble(5, value.open);
        stmt.bindLong(6, value.tradeDate);
        stmt.bindLong(7, value.saveDataDate);
        stmt.bindDouble(8, value.high);
        stmt.bindDouble(9, value.low);
        stmt.bindDouble(10, value.close);
        stmt.bindDouble(11, value.hfqClose);
        final int _tmp = value.status ? 1 : 0;
        stmt.bindLong(12, _tmp);
        stmt.bindDouble(13, value.avg);
        stmt.bindDouble(14, value.volume);
        stmt.bindLong(15, value.fqType);
        if (value.bs == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.bs);
        }
        stmt.bindLong(17, value._id);
      }
    };
  }

  @Override
  public void save(final KLineDataDetail data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKLineDataDetail.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final List<KLineDataDetail> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKLineDataDetail.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final KLineDataDetail data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKLineDataDetail.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<KLineDataDetail> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKLineDataDetail.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final KLineDataDetail... data) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfKLineDataDetail.handleMultiple(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final KLineDataDetail data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfKLineDataDetail.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<KLineDataDetail> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfKLineDataDetail.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<KLineDataDetail> getLists(final String categoryId, final String lineType,
      final int type, final int fqType) {
    final String _sql = "select * from tab_kline_detail_new where categoryId= ? and lineType=? and type=? and fqType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 2;
    if (lineType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lineType);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, type);
    _argIndex = 4;
    _statement.bindLong(_argIndex, fqType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
      final int _cursorIndexOfTradeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeDate");
      final int _cursorIndexOfSaveDataDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDataDate");
      final int _cursorIndexOfHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high");
      final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
      final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "close");
      final int _cursorIndexOfHfqClose = CursorUtil.getColumnIndexOrThrow(_cursor, "hfqClose");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfFqType = CursorUtil.getColumnIndexOrThrow(_cursor, "fqType");
      final int _cursorIndexOfBs = CursorUtil.getColumnIndexOrThrow(_cursor, "bs");
      final List<KLineDataDetail> _result = new ArrayList<KLineDataDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KLineDataDetail _item;
        _item = new KLineDataDetail();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _item.categoryId = null;
        } else {
          _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        if (_cursor.isNull(_cursorIndexOfLineType)) {
          _item.lineType = null;
        } else {
          _item.lineType = _cursor.getString(_cursorIndexOfLineType);
        }
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.open = _cursor.getFloat(_cursorIndexOfOpen);
        _item.tradeDate = _cursor.getLong(_cursorIndexOfTradeDate);
        _item.saveDataDate = _cursor.getLong(_cursorIndexOfSaveDataDate);
        _item.high = _cursor.getFloat(_cursorIndexOfHigh);
        _item.low = _cursor.getFloat(_cursorIndexOfLow);
        _item.close = _cursor.getFloat(_cursorIndexOfClose);
        _item.hfqClose = _cursor.getFloat(_cursorIndexOfHfqClose);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _item.status = _tmp != 0;
        _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _item.volume = _cursor.getDouble(_cursorIndexOfVolume);
        _item.fqType = _cursor.getInt(_cursorIndexOfFqType);
        if (_cursor.isNull(_cursorIndexOfBs)) {
          _item.bs = null;
        } else {
          _item.bs = _cursor.getString(_cursorIndexOfBs);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount(final String categoryId, final String lineType, final int type,
      final int fqType) {
    final String _sql = "select count(*) from tab_kline_detail_new where categoryId= ? and lineType=? and type=? and fqType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 2;
    if (lineType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lineType);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, type);
    _argIndex = 4;
    _statement.bindLong(_argIndex, fqType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KLineDataDetail> getLists() {
    final String _sql = "select * from tab_kline_detail_new";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
      final int _cursorIndexOfTradeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeDate");
      final int _cursorIndexOfSaveDataDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDataDate");
      final int _cursorIndexOfHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high");
      final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
      final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "close");
      final int _cursorIndexOfHfqClose = CursorUtil.getColumnIndexOrThrow(_cursor, "hfqClose");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfFqType = CursorUtil.getColumnIndexOrThrow(_cursor, "fqType");
      final int _cursorIndexOfBs = CursorUtil.getColumnIndexOrThrow(_cursor, "bs");
      final List<KLineDataDetail> _result = new ArrayList<KLineDataDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KLineDataDetail _item;
        _item = new KLineDataDetail();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _item.categoryId = null;
        } else {
          _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        if (_cursor.isNull(_cursorIndexOfLineType)) {
          _item.lineType = null;
        } else {
          _item.lineType = _cursor.getString(_cursorIndexOfLineType);
        }
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.open = _cursor.getFloat(_cursorIndexOfOpen);
        _item.tradeDate = _cursor.getLong(_cursorIndexOfTradeDate);
        _item.saveDataDate = _cursor.getLong(_cursorIndexOfSaveDataDate);
        _item.high = _cursor.getFloat(_cursorIndexOfHigh);
        _item.low = _cursor.getFloat(_cursorIndexOfLow);
        _item.close = _cursor.getFloat(_cursorIndexOfClose);
        _item.hfqClose = _cursor.getFloat(_cursorIndexOfHfqClose);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _item.status = _tmp != 0;
        _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _item.volume = _cursor.getDouble(_cursorIndexOfVolume);
        _item.fqType = _cursor.getInt(_cursorIndexOfFqType);
        if (_cursor.isNull(_cursorIndexOfBs)) {
          _item.bs = null;
        } else {
          _item.bs = _cursor.getString(_cursorIndexOfBs);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
