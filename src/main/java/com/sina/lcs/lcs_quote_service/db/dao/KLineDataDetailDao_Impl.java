/*
 * Stores and reads candlestick-style price rows in the SQLite table tab_kline_detail_new through
 * Room, turning KLineDataDetail objects into statement arguments and cursor rows back into
 * objects. Three statement adapters are built once in the constructor: an insert, a delete keyed
 * on _id, and an update keyed on _id. Each write method wraps one adapter call in a transaction on
 * the shared RoomDatabase. Each read method binds its filters to a pooled query, walks the cursor,
 * and copies every column into a new object. The filtered reads all match on the same four keys
 * (categoryId, lineType, type, fqType) and differ in row cap, date bound and sort order.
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

import com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements KLineDataDetailDao on top of one RoomDatabase; it keeps no state apart from that
 * database and the three adapters, so one instance can serve every call made against that
 * database.
 */
public final class KLineDataDetailDao_Impl implements KLineDataDetailDao {
    /**
     * Shared by every method: the writes use it to open and close transactions, and the reads pass
     * it to DBUtil.query.
     */
    private final RoomDatabase __db;

    /**
     * Turns one object into one INSERT; bind() writes the 16 columns in the same order as the
     * column list in createQuery().
     */
    private final EntityInsertionAdapter<KLineDataDetail> __insertionAdapterOfKLineDataDetail;

    /**
     * Deletes by primary key alone, so only _id on the passed object matters.
     */
    private final EntityDeletionOrUpdateAdapter<KLineDataDetail> __deletionAdapterOfKLineDataDetail;

    /**
     * Rewrites every column of the row whose _id equals the object's _id.
     */
    private final EntityDeletionOrUpdateAdapter<KLineDataDetail> __updateAdapterOfKLineDataDetail;

    /**
     * Each adapter is tied to the given database and is only built here, so each write method
     * reuses the same three adapters.
     */
    public KLineDataDetailDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfKLineDataDetail = new EntityInsertionAdapter<KLineDataDetail>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an _id of 0 into NULL, so an object that has never been given
                // a key is not stored with key 0 and the key is left to the table's own column
                // rules. OR ABORT makes a constraint clash, such as a duplicate key, throw and
                // undo this statement instead of replacing the row.
                return "INSERT OR ABORT INTO `tab_kline_detail_new` (`_id`,`categoryId`,`lineType`,`type`,`open`,`tradeDate`,`saveDataDate`,`high`,`low`,`close`,`hfqClose`,`status`,`avg`,`volume`,`fqType`,`bs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, KLineDataDetail value) {
                // Position 1 matches the first column named in the INSERT; each later bind index
                // must keep the same order as that column list.
                stmt.bindLong(1, value._id);
                // Java null is stored as SQL NULL, because bindString does not take a null value.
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
                // The int and long fields are bound with bindLong and the numeric price fields
                // with bindDouble, so SQLite gets integer and real values for these columns.
                stmt.bindLong(4, value.type);
                stmt.bindDouble(5, value.open);
                stmt.bindLong(6, value.tradeDate);
                stmt.bindLong(7, value.saveDataDate);
                stmt.bindDouble(8, value.high);
                stmt.bindDouble(9, value.low);
                stmt.bindDouble(10, value.close);
                stmt.bindDouble(11, value.hfqClose);
                // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false;
                // the readers turn any non-zero value back into true.
                final int _tmp = value.status ? 1 : 0;
                stmt.bindLong(12, _tmp);
                stmt.bindDouble(13, value.avg);
                stmt.bindDouble(14, value.volume);
                stmt.bindLong(15, value.fqType);
                // bs is the third nullable text column, handled like categoryId and lineType.
                if (value.bs == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.bs);
                }
            }
        };
        this.__deletionAdapterOfKLineDataDetail = new EntityDeletionOrUpdateAdapter<KLineDataDetail>(__db) {
            @Override
            public String createQuery() {
                // Only the primary key is used to match, so an object whose other fields differ
                // from the stored row still deletes that row.
                return "DELETE FROM `tab_kline_detail_new` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, KLineDataDetail value) {
                // An object whose _id has no stored row deletes nothing and adds 0 to the count of
                // affected rows.
                stmt.bindLong(1, value._id);
            }
        };
        this.__updateAdapterOfKLineDataDetail = new EntityDeletionOrUpdateAdapter<KLineDataDetail>(__db) {
            @Override
            public String createQuery() {
                // The SET list repeats all 16 columns, including _id, and the WHERE clause adds a
                // 17th argument. Because both _id positions get the same value, the key never
                // changes through this statement.
                return "UPDATE OR ABORT `tab_kline_detail_new` SET `_id` = ?,`categoryId` = ?,`lineType` = ?,`type` = ?,`open` = ?,`tradeDate` = ?,`saveDataDate` = ?,`high` = ?,`low` = ?,`close` = ?,`hfqClose` = ?,`status` = ?,`avg` = ?,`volume` = ?,`fqType` = ?,`bs` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, KLineDataDetail value) {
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
                // Argument 17 fills the WHERE clause. If no row has this _id, nothing changes and
                // no error is raised.
                stmt.bindLong(17, value._id);
            }
        };
    }

    @Override
    public void save(KLineDataDetail mKLineDataDetail) {
        // Room throws here if the call is made inside a suspending transaction from a thread that
        // does not own it, instead of running the write outside that transaction.
        __db.assertNotSuspendingTransaction();
        // The transaction makes the insert one unit. If the adapter throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the work back.
        __db.beginTransaction();
        try {
            // Throws on a constraint clash because of OR ABORT; that exception leaves this method
            // after the finally block has ended the transaction.
            __insertionAdapterOfKLineDataDetail.insert(mKLineDataDetail);
            // Must come after the write and before endTransaction; without it the finally block
            // would roll the insert back even on success.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure so the transaction is always closed; on failure it is
            // closed without the success mark, which undoes the work.
            __db.endTransaction();
        }
    }

    /**
     * Returns the total number of rows removed. For example, three objects where two have stored
     * keys give 2. An empty array deletes nothing and returns 0.
     */
    @Override
    public int delete(KLineDataDetail... mKLineDataDetail) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per object and adds up the rows each run
            // changed. All deletes share this one transaction, so an exception on any object
            // undoes the earlier ones.
            _total += __deletionAdapterOfKLineDataDetail.handleMultiple(mKLineDataDetail);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates one row by its _id. The number of changed rows is not returned, so a caller cannot
     * tell a missing row from a successful update.
     */
    @Override
    public void update(KLineDataDetail mKLineDataDetail) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds all 17 arguments and runs the UPDATE once. OR ABORT makes a constraint
            // clash throw, which then rolls the transaction back.
            __updateAdapterOfKLineDataDetail.handle(mKLineDataDetail);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same work as the varargs delete, but the row count from handleMultiple is dropped.
     */
    @Override
    public void delete(List<KLineDataDetail> mKLineDataDetail) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfKLineDataDetail.handleMultiple(mKLineDataDetail);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts the whole list in one transaction, so it is all or nothing: if the third of five
     * objects clashes on a key, the first two are undone as well. An empty list commits an empty
     * transaction.
     */
    @Override
    public void save(List<KLineDataDetail> mKLineDataDetail) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfKLineDataDetail.insert(mKLineDataDetail);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the UPDATE once per object inside one transaction; objects with no matching _id are
     * skipped without error.
     */
    @Override
    public void update(List<KLineDataDetail> mKLineDataDetail) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfKLineDataDetail.handleMultiple(mKLineDataDetail);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes one row by _id; an _id with no stored row changes nothing.
     */
    @Override
    public void delete(KLineDataDetail mKLineDataDetail) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfKLineDataDetail.handle(mKLineDataDetail);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every stored row, in no order set by the query; an empty table gives an empty list,
     * not null.
     */
    @Override
    public List<KLineDataDetail> getLists() {
        final String _sql = "select * from tab_kline_detail_new";
        // Takes a statement with 0 arguments from Room's pool; it is handed back by release() in
        // the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The false and null arguments ask for no cursor copy and no cancellation signal; the
        // cursor has to be closed by this method.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, and throw if a name is
            // missing from the result. This keeps the row copy independent of the table's column
            // order.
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
            // getCount() on the cursor sets the starting capacity, so the list does not have to
            // grow while rows are added.
            final List<KLineDataDetail> _result = new ArrayList<KLineDataDetail>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final KLineDataDetail _item;
                _item = new KLineDataDetail();
                // _id is read as an int, while tradeDate and saveDataDate below are read as long.
                _item._id = _cursor.getInt(_cursorIndexOfId);
                _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _item.lineType = _cursor.getString(_cursorIndexOfLineType);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                // open, high, low, close, hfqClose and avg are read with getFloat, so they come
                // back at float precision even though they were bound with bindDouble; volume is
                // read with getDouble.
                _item.open = _cursor.getFloat(_cursorIndexOfOpen);
                _item.tradeDate = _cursor.getLong(_cursorIndexOfTradeDate);
                _item.saveDataDate = _cursor.getLong(_cursorIndexOfSaveDataDate);
                _item.high = _cursor.getFloat(_cursorIndexOfHigh);
                _item.low = _cursor.getFloat(_cursorIndexOfLow);
                _item.close = _cursor.getFloat(_cursorIndexOfClose);
                _item.hfqClose = _cursor.getFloat(_cursorIndexOfHfqClose);
                final int _tmp;
                // Reverses the 1/0 storage used by the adapters: any non-zero stored value becomes
                // true.
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
                _item.status = _tmp != 0;
                _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
                // A NULL in a numeric column reads back as 0 through these getters, since the
                // fields being filled are primitives.
                _item.volume = _cursor.getDouble(_cursorIndexOfVolume);
                _item.fqType = _cursor.getInt(_cursorIndexOfFqType);
                _item.bs = _cursor.getString(_cursorIndexOfBs);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool, and both steps also
            // run when reading a column throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts rows matching all four keys. A null categoryId or lineType is bound as SQL NULL, and
     * categoryId = NULL is never true in SQL, so either null gives a count of 0.
     */
    @Override
    public int getCount(String categoryId, String lineType, int type, int fqType) {
        // The ? positions are 1 for categoryId, 2 for lineType, 3 for type and 4 for fqType; the
        // binds below fill them by those indexes.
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
            // count(*) without GROUP BY always yields one row, so the else branch only guards an
            // empty cursor and returns 0.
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

    /**
     * Returns every row matching all four keys, in no order set by the query. A null categoryId or
     * lineType matches no row and gives an empty list.
     */
    @Override
    public List<KLineDataDetail> getLists(String categoryId, String lineType, int type, int fqType) {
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
                _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _item.lineType = _cursor.getString(_cursorIndexOfLineType);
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
                _item.bs = _cursor.getString(_cursorIndexOfBs);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like the four-key getLists but capped at limit rows. With no ORDER BY, the query does not
     * fix which rows are taken when more than limit match.
     */
    @Override
    public List<KLineDataDetail> getLists(String categoryId, String lineType, int type, int fqType,
            int limit) {
        // LIMIT 0,? reads as offset 0 and then a row cap. A limit of 0 gives an empty list, and in
        // SQLite a negative cap means no cap at all.
        final String _sql = "select * from tab_kline_detail_new where categoryId= ? and lineType=? and type=? and fqType=? LIMIT 0,?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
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
        _argIndex = 5;
        // Argument 5 is the row cap; it comes after the four filter keys because it is the last ?
        // in the SQL.
        _statement.bindLong(_argIndex, limit);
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
                _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _item.lineType = _cursor.getString(_cursorIndexOfLineType);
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
                _item.bs = _cursor.getString(_cursorIndexOfBs);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Example: stored tradeDate values 1 to 10, startDate 8 and limit 3. The inner query keeps 7,
     * 6, 5 (tradeDate strictly under 8, newest first, three rows), and the outer query turns them
     * into 5, 6, 7. If only two rows are older than startDate, both are returned. A row whose
     * tradeDate equals startDate is left out.
     */
    @Override
    public List<KLineDataDetail> getListsFromStartTime(String categoryId, String lineType, int type, int fqType,
            long startDate, int limit) {
        // The limit rows just before startDate (tradeDate earlier than it) are returned, oldest
        // first. The first number in the LIMIT clause is the offset and the second, bound from
        // limit, is the row cap.
        final String _sql = "select * from (select * from tab_kline_detail_new where categoryId= ? and lineType=? and type=? and fqType=? and tradeDate<? order by tradeDate DESC LIMIT 0,?) order by tradeDate ASC";
        // Six arguments: the four keys, then startDate and limit, both inside the inner SELECT.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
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
        _argIndex = 5;
        // startDate is compared with tradeDate using <, so it must use the same unit and scale as
        // the stored tradeDate values.
        _statement.bindLong(_argIndex, startDate);
        _argIndex = 6;
        _statement.bindLong(_argIndex, limit);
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
                _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _item.lineType = _cursor.getString(_cursorIndexOfLineType);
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
                _item.bs = _cursor.getString(_cursorIndexOfBs);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every matching row, newest tradeDate first, so the latest row, if there is one, is
     * at index 0. The whole match set is read into memory, not just that row.
     */
    @Override
    public List<KLineDataDetail> findLastDataOrderByTradeDate(String categoryId, String lineType,
            int type, int fqType) {
        // Rows that share the same tradeDate come back in no order set by the query.
        final String _sql = "select * from tab_kline_detail_new where categoryId= ? and lineType=? and type=? and fqType=? order by tradeDate DESC";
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
            // An empty result gives an empty list, so a caller must check the size before taking
            // index 0.
            final List<KLineDataDetail> _result = new ArrayList<KLineDataDetail>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final KLineDataDetail _item;
                _item = new KLineDataDetail();
                _item._id = _cursor.getInt(_cursorIndexOfId);
                _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _item.lineType = _cursor.getString(_cursorIndexOfLineType);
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
                _item.bs = _cursor.getString(_cursorIndexOfBs);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
