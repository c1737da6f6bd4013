/*
 * Stores stock records in the SQLite table tab_fd_stock_new through Room and reads them back one
 * at a time. Each MStock is flattened into one 49-column row: nine top-level columns, then eight
 * static_ columns from mStatic, eighteen statis_ columns from mStatistics and fourteen dyna_
 * columns from mDynaQuotation, in that order. The constructor builds three adapters once; each
 * holds one SQL statement and the code that binds an MStock to it. save, delete and update each
 * run one adapter call inside its own transaction. getMStock reverses the flattening and rebuilds
 * a nested object only when at least one of its columns holds a value.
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

import com.sina.lcs.lcs_quote_service.db.model.MStock;

@SuppressWarnings("unchecked")
public final class MStockDao_Impl implements MStockDao {
  /**
   * Database that every adapter and query in this class runs against. Transactions are opened and
   * closed on it around each write.
   */
  private final RoomDatabase __db;

  /**
   * Writes a full row with INSERT OR REPLACE. A row that clashes with an existing key or unique
   * constraint is replaced rather than causing a failure.
   */
  private final EntityInsertionAdapter<MStock> __insertionAdapterOfMStock;

  /**
   * Deletes rows matched by market and symbol. This is the only pair of fields its statement reads
   * from an MStock.
   */
  private final EntityDeletionOrUpdateAdapter<MStock> __deletionAdapterOfMStock;

  /**
   * Rewrites all 49 columns of the row matched by market and symbol. It binds 51 parameters: the
   * 49 column values first, then the two WHERE keys.
   */
  private final EntityDeletionOrUpdateAdapter<MStock> __updateAdapterOfMStock;

  /**
   * Builds all three adapters here so their SQL text is fixed for the life of this object. The
   * adapters compile and reuse statements against the same database, so they must share the
   * database instance passed in.
   */
  public MStockDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter. Its bind method must place each value at the position of its column in the
    // column list of createQuery, or values land in the wrong columns without any error.
    this.__insertionAdapterOfMStock = new EntityInsertionAdapter<MStock>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the parameter positions used by bind. For example,
        // static_tradingUnit is the 13th column, so bind writes tradingUnit with bindLong(13,
        // ...). Adding or reordering a column means renumbering every later bind call in both the
        // insert and update adapters.
        return "INSERT OR REPLACE INTO `tab_fd_stock_new` (`name`,`enName`,`symbol`,`exchange`,`market`,`ei`,`status`,`level`,`loanPercent`,`static_name`,`static_exchange`,`static_exchangeName`,`static_tradingUnit`,`static_minTradingUnit`,`static_maxTradingUnit`,`static_decimalBitNum`,`static_timezone`,`statis_preTradingDay`,`statis_tradingDay`,`statis_preSettlementPrice`,`statis_preClosePrice`,`statis_preOpenInterest`,`statis_preDelta`,`statis_openPrice`,`statis_closePrice`,`statis_upperLimitPrice`,`statis_lowerLimitPrice`,`statis_settlementPrice`,`statis_prePrice`,`statis_splitDate`,`statis_splitFrom`,`statis_splitTo`,`statis_splitDirection`,`statis_exDividendsDate`,`statis_exDividendsValue`,`dyna_tradingDay`,`dyna_time`,`dyna_highestPrice`,`dyna_lowestPrice`,`dyna_lastPrice`,`dyna_volume`,`dyna_amount`,`dyna_tickCount`,`dyna_avg`,`dyna_wk52High`,`dyna_wk52Low`,`dyna_peRatio`,`dyna_sharesOut`,`dyna_sharesOutTotalFloat`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 49 parameters of one statement for one stock. Reference fields bind NULL when
      // null, while primitive fields always bind a number, including zero.
      @Override
      public void bind(SupportSQLiteStatement stmt, MStock value) {
        // Each String field is tested for null because bindString takes a non-null value. NULL is
        // bound explicitly instead.
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        if (value.enName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.enName);
        }
        if (value.symbol == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.symbol);
        }
        if (value.exchange == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.exchange);
        }
        if (value.market == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.market);
        }
        if (value.ei == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ei);
        }
        // status is a primitive int, so it is written as a number with no null branch. It comes
        // back from getMStock with getInt.
        stmt.bindLong(7, value.status);
        if (value.level == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.level);
        }
        if (value.loanPercent == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.loanPercent);
        }
        // The nested object is read once into a local. If it is null, its eight columns (10 to 17)
        // are all bound NULL.
        final com.sina.lcs.lcs_quote_service.db.model.MStatic _tmpMStatic = value.mStatic;
        if (_tmpMStatic != null) {
          if (_tmpMStatic.name == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpMStatic.name);
          }
          if (_tmpMStatic.exchange == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpMStatic.exchange);
          }
          if (_tmpMStatic.exchangeName == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpMStatic.exchangeName);
          }
          // Primitive members are bound as numbers even when they are zero. As a result, any
          // non-null mStatic leaves columns 13 to 17 non-null, and getMStock rebuilds it as an
          // object rather than null.
          stmt.bindLong(13, _tmpMStatic.tradingUnit);
          stmt.bindDouble(14, _tmpMStatic.minTradingUnit);
          stmt.bindDouble(15, _tmpMStatic.maxTradingUnit);
          stmt.bindLong(16, _tmpMStatic.decimalBitNum);
          stmt.bindLong(17, _tmpMStatic.timezone);
        } else {
          // An absent mStatic writes NULL into all eight static_ columns. That all-NULL pattern is
          // exactly what getMStock checks for to restore mStatic as null.
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        // mStatistics covers positions 18 to 35. Its long, double and int members are bound
        // unconditionally, while its two String members, splitDate and exDividendsDate, get null
        // checks.
        final com.sina.lcs.lcs_quote_service.db.model.MStatistics _tmpMStatistics = value.mStatistics;
        if (_tmpMStatistics != null) {
          stmt.bindLong(18, _tmpMStatistics.preTradingDay);
          stmt.bindLong(19, _tmpMStatistics.tradingDay);
          stmt.bindDouble(20, _tmpMStatistics.preSettlementPrice);
          stmt.bindDouble(21, _tmpMStatistics.preClosePrice);
          stmt.bindDouble(22, _tmpMStatistics.preOpenInterest);
          stmt.bindDouble(23, _tmpMStatistics.preDelta);
          stmt.bindDouble(24, _tmpMStatistics.openPrice);
          stmt.bindDouble(25, _tmpMStatistics.closePrice);
          stmt.bindDouble(26, _tmpMStatistics.upperLimitPrice);
          stmt.bindDouble(27, _tmpMStatistics.lowerLimitPrice);
          stmt.bindDouble(28, _tmpMStatistics.settlementPrice);
          stmt.bindDouble(29, _tmpMStatistics.prePrice);
          // splitDate is a String, unlike its neighbouring numeric split fields, so it alone here
          // needs the NULL branch.
          if (_tmpMStatistics.splitDate == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpMStatistics.splitDate);
          }
          // splitFrom and splitTo are bound as doubles, and splitDirection as a long. They are
          // read back with getDouble and getInt, so the Java field types must stay in step with
          // these calls.
          stmt.bindDouble(31, _tmpMStatistics.splitFrom);
          stmt.bindDouble(32, _tmpMStatistics.splitTo);
          stmt.bindLong(33, _tmpMStatistics.splitDirection);
          if (_tmpMStatistics.exDividendsDate == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpMStatistics.exDividendsDate);
          }
          stmt.bindDouble(35, _tmpMStatistics.exDividendsValue);
        } else {
          // When mStatistics is null, all eighteen statis_ positions from 18 to 35 are bound NULL.
          // This lets the all-null test in getMStock return a null mStatistics.
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
        // mDynaQuotation fills the last fourteen column positions, 36 to 49. All of its members
        // are primitive, so when it is non-null every dyna_ column gets a number.
        final com.sina.lcs.lcs_quote_service.db.model.MDynaQuotation _tmpMDynaQuotation = value.mDynaQuotation;
        if (_tmpMDynaQuotation != null) {
          stmt.bindLong(36, _tmpMDynaQuotation.tradingDay);
          stmt.bindLong(37, _tmpMDynaQuotation.time);
          stmt.bindDouble(38, _tmpMDynaQuotation.highestPrice);
          stmt.bindDouble(39, _tmpMDynaQuotation.lowestPrice);
          stmt.bindDouble(40, _tmpMDynaQuotation.lastPrice);
          stmt.bindLong(41, _tmpMDynaQuotation.volume);
          stmt.bindDouble(42, _tmpMDynaQuotation.amount);
          stmt.bindLong(43, _tmpMDynaQuotation.tickCount);
          stmt.bindDouble(44, _tmpMDynaQuotation.avg);
          stmt.bindDouble(45, _tmpMDynaQuotation.wk52High);
          stmt.bindDouble(46, _tmpMDynaQuotation.wk52Low);
          stmt.bindDouble(47, _tmpMDynaQuotation.peRatio);
          stmt.bindDouble(48, _tmpMDynaQuotation.sharesOut);
          stmt.bindDouble(49, _tmpMDynaQuotation.sharesOutTotalFloat);
        } else {
          // A null mDynaQuotation writes NULL into all fourteen dyna_ columns, from 36 to 49.
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
        }
      }
    };
    // Delete adapter. It identifies rows only by market and symbol; every other field of the
    // passed stock is ignored.
    this.__deletionAdapterOfMStock = new EntityDeletionOrUpdateAdapter<MStock>(__db) {
      @Override
      public String createQuery() {
        // A NULL bound here makes its comparison unknown under SQL rules. So a stock with a null
        // market or symbol matches no row, and nothing is deleted for it.
        return "DELETE FROM `tab_fd_stock_new` WHERE `market` = ? AND `symbol` = ?";
      }

      // Binds market at position 1 and symbol at position 2, in the order they appear in the WHERE
      // clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, MStock value) {
        if (value.market == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.market);
        }
        if (value.symbol == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.symbol);
        }
      }
    };
    // Update adapter. The SET part is bound in the same order as the insert adapter, and the old
    // key follows at positions 50 and 51.
    this.__updateAdapterOfMStock = new EntityDeletionOrUpdateAdapter<MStock>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE means that if the new values clash with another row's unique
        // constraint, that other row is removed so this update can proceed. The row is located
        // with the same market and symbol it is being set to, so a call cannot move a row to a new
        // key.
        return "UPDATE OR REPLACE `tab_fd_stock_new` SET `name` = ?,`enName` = ?,`symbol` = ?,`exchange` = ?,`market` = ?,`ei` = ?,`status` = ?,`level` = ?,`loanPercent` = ?,`static_name` = ?,`static_exchange` = ?,`static_exchangeName` = ?,`static_tradingUnit` = ?,`static_minTradingUnit` = ?,`static_maxTradingUnit` = ?,`static_decimalBitNum` = ?,`static_timezone` = ?,`statis_preTradingDay` = ?,`statis_tradingDay` = ?,`statis_preSettlementPrice` = ?,`statis_preClosePrice` = ?,`statis_preOpenInterest` = ?,`statis_preDelta` = ?,`statis_openPrice` = ?,`statis_closePrice` = ?,`statis_upperLimitPrice` = ?,`statis_lowerLimitPrice` = ?,`statis_settlementPrice` = ?,`statis_prePrice` = ?,`statis_splitDate` = ?,`statis_splitFrom` = ?,`statis_splitTo` = ?,`statis_splitDirection` = ?,`statis_exDividendsDate` = ?,`statis_exDividendsValue` = ?,`dyna_tradingDay` = ?,`dyna_time` = ?,`dyna_highestPrice` = ?,`dyna_lowestPrice` = ?,`dyna_lastPrice` = ?,`dyna_volume` = ?,`dyna_amount` = ?,`dyna_tickCount` = ?,`dyna_avg` = ?,`dyna_wk52High` = ?,`dyna_wk52Low` = ?,`dyna_peRatio` = ?,`dyna_sharesOut` = ?,`dyna_sharesOutTotalFloat` = ? WHERE `market` = ? AND `symbol` = ?";
      }

      // Positions 1 to 49 mirror the insert binding exactly. Positions 50 and 51 repeat market and
      // symbol for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, MStock value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        if (value.enName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.enName);
        }
        if (value.symbol == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.symbol);
        }
        if (value.exchange == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.exchange);
        }
        if (value.market == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.market);
        }
        if (value.ei == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ei);
        }
        stmt.bindLong(7, value.status);
        if (value.level == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.level);
        }
        if (value.loanPercent == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.loanPercent);
        }
        // Same rule as for insert: a null mStatic sets columns 10 to 17 to NULL, which clears any
        // static values stored earlier in the row.
        final com.sina.lcs.lcs_quote_service.db.model.MStatic _tmpMStatic = value.mStatic;
        if (_tmpMStatic != null) {
          if (_tmpMStatic.name == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpMStatic.name);
          }
          if (_tmpMStatic.exchange == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpMStatic.exchange);
          }
          if (_tmpMStatic.exchangeName == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpMStatic.exchangeName);
          }
          stmt.bindLong(13, _tmpMStatic.tradingUnit);
          stmt.bindDouble(14, _tmpMStatic.minTradingUnit);
          stmt.bindDouble(15, _tmpMStatic.maxTradingUnit);
          stmt.bindLong(16, _tmpMStatic.decimalBitNum);
          stmt.bindLong(17, _tmpMStatic.timezone);
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        // A null mStatistics nulls positions 18 to 35, overwriting whatever statistics the row
        // held before.
        final com.sina.lcs.lcs_quote_service.db.model.MStatistics _tmpMStatistics = value.mStatistics;
        if (_tmpMStatistics != null) {
          stmt.bindLong(18, _tmpMStatistics.preTradingDay);
          stmt.bindLong(19, _tmpMStatistics.tradingDay);
          stmt.bindDouble(20, _tmpMStatistics.preSettlementPrice);
          stmt.bindDouble(21, _tmpMStatistics.preClosePrice);
          stmt.bindDouble(22, _tmpMStatistics.preOpenInterest);
          stmt.bindDouble(23, _tmpMStatistics.preDelta);
          stmt.bindDouble(24, _tmpMStatistics.openPrice);
          stmt.bindDouble(25, _tmpMStatistics.closePrice);
          stmt.bindDouble(26, _tmpMStatistics.upperLimitPrice);
          stmt.bindDouble(27, _tmpMStatistics.lowerLimitPrice);
          stmt.bindDouble(28, _tmpMStatistics.settlementPrice);
          stmt.bindDouble(29, _tmpMStatistics.prePrice);
          if (_tmpMStatistics.splitDate == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpMStatistics.splitDate);
          }
          stmt.bindDouble(31, _tmpMStatistics.splitFrom);
          stmt.bindDouble(32, _tmpMStatistics.splitTo);
          stmt.bindLong(33, _tmpMStatistics.splitDirection);
          if (_tmpMStatistics.exDividendsDate == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpMStatistics.exDividendsDate);
          }
          stmt.bindDouble(35, _tmpMStatistics.exDividendsValue);
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
        // A null mDynaQuotation nulls positions 36 to 49.
        final com.sina.lcs.lcs_quote_service.db.model.MDynaQuotation _tmpMDynaQuotation = value.mDynaQuotation;
        if (_tmpMDynaQuotation != null) {
          stmt.bindLong(36, _tmpMDynaQuotation.tradingDay);
          stmt.bindLong(37, _tmpMDynaQuotation.time);
          stmt.bindDouble(38, _tmpMDynaQuotation.highestPrice);
          stmt.bindDouble(39, _tmpMDynaQuotation.lowestPrice);
          stmt.bindDouble(40, _tmpMDynaQuotation.lastPrice);
          stmt.bindLong(41, _tmpMDynaQuotation.volume);
          stmt.bindDouble(42, _tmpMDynaQuotation.amount);
          stmt.bindLong(43, _tmpMDynaQuotation.tickCount);
          stmt.bindDouble(44, _tmpMDynaQuotation.avg);
          stmt.bindDouble(45, _tmpMDynaQuotation.wk52High);
          stmt.bindDouble(46, _tmpMDynaQuotation.wk52Low);
          stmt.bindDouble(47, _tmpMDynaQuotation.peRatio);
          stmt.bindDouble(48, _tmpMDynaQuotation.sharesOut);
          stmt.bindDouble(49, _tmpMDynaQuotation.sharesOutTotalFloat);
        } else {
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
        }
        // The WHERE values are bound after all 49 SET values because their placeholders come last
        // in the statement text. A null market or symbol here matches no row, so the update
        // changes nothing.
        if (value.market == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.market);
        }
        // symbol is bound last, at 51, matching the second WHERE placeholder.
        if (value.symbol == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.symbol);
        }
      }
    };
  }

  /**
   * Inserts or replaces one stock inside a transaction. If insert throws, setTransactionSuccessful
   * is skipped and endTransaction in the finally block rolls the write back before the exception
   * propagates.
   */
  @Override
  public void save(final MStock stock) {
    // Room's guard against running this blocking call inside a suspending transaction. It throws
    // before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMStock.insert(stock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every given stock inside one transaction, so either all of the deletes commit or none
   * do. An empty varargs array opens and commits a transaction that runs no statement.
   */
  @Override
  public void delete(final MStock... stocks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete statement once for each element, binding that element's
      // market and symbol.
      __deletionAdapterOfMStock.handleMultiple(stocks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the row keyed by this stock's market and symbol. If no row has that key, the
   * statement changes nothing and no row is inserted.
   */
  @Override
  public void update(final MStock stock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMStock.handle(stock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first row whose market and symbol equal the arguments, rebuilt as an MStock, or
   * null when no row matches.
   */
  @Override
  public MStock getMStock(final String market, final String symbol) {
    // select * returns every column of the table. Columns are later looked up by name, so their
    // order in the table does not matter.
    final String _sql = "select * from tab_fd_stock_new where market = ? and symbol = ?";
    // Takes a statement with two argument slots from Room's pool. It is handed back by release in
    // the finally block, and it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (market == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, market);
    }
    _argIndex = 2;
    if (symbol == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, symbol);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread. The false and null arguments ask for no copy of the
    // cursor and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is resolved before the first row is read. getColumnIndexOrThrow throws
      // if the table lacks any expected column, so a schema that has drifted fails here instead of
      // producing half-filled objects.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "enName");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfEi = CursorUtil.getColumnIndexOrThrow(_cursor, "ei");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfLoanPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "loanPercent");
      final int _cursorIndexOfStaticName = CursorUtil.getColumnIndexOrThrow(_cursor, "static_name");
      final int _cursorIndexOfStaticExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "static_exchange");
      final int _cursorIndexOfStaticExchangeName = CursorUtil.getColumnIndexOrThrow(_cursor, "static_exchangeName");
      final int _cursorIndexOfStaticTradingUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "static_tradingUnit");
      final int _cursorIndexOfStaticMinTradingUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "static_minTradingUnit");
      final int _cursorIndexOfStaticMaxTradingUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "static_maxTradingUnit");
      final int _cursorIndexOfStaticDecimalBitNum = CursorUtil.getColumnIndexOrThrow(_cursor, "static_decimalBitNum");
      final int _cursorIndexOfStaticTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "static_timezone");
      final int _cursorIndexOfStatisPreTradingDay = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_preTradingDay");
      final int _cursorIndexOfStatisTradingDay = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_tradingDay");
      final int _cursorIndexOfStatisPreSettlementPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_preSettlementPrice");
      final int _cursorIndexOfStatisPreClosePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_preClosePrice");
      final int _cursorIndexOfStatisPreOpenInterest = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_preOpenInterest");
      final int _cursorIndexOfStatisPreDelta = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_preDelta");
      final int _cursorIndexOfStatisOpenPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_openPrice");
      final int _cursorIndexOfStatisClosePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_closePrice");
      final int _cursorIndexOfStatisUpperLimitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_upperLimitPrice");
      final int _cursorIndexOfStatisLowerLimitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_lowerLimitPrice");
      final int _cursorIndexOfStatisSettlementPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_settlementPrice");
      final int _cursorIndexOfStatisPrePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_prePrice");
      final int _cursorIndexOfStatisSplitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_splitDate");
      final int _cursorIndexOfStatisSplitFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_splitFrom");
      final int _cursorIndexOfStatisSplitTo = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_splitTo");
      final int _cursorIndexOfStatisSplitDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_splitDirection");
      final int _cursorIndexOfStatisExDividendsDate = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_exDividendsDate");
      final int _cursorIndexOfStatisExDividendsValue = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_exDividendsValue");
      final int _cursorIndexOfDynaTradingDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_tradingDay");
      final int _cursorIndexOfDynaTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_time");
      final int _cursorIndexOfDynaHighestPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_highestPrice");
      final int _cursorIndexOfDynaLowestPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_lowestPrice");
      final int _cursorIndexOfDynaLastPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_lastPrice");
      final int _cursorIndexOfDynaVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_volume");
      final int _cursorIndexOfDynaAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_amount");
      final int _cursorIndexOfDynaTickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_tickCount");
      final int _cursorIndexOfDynaAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_avg");
      final int _cursorIndexOfDynaWk52High = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_wk52High");
      final int _cursorIndexOfDynaWk52Low = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_wk52Low");
      final int _cursorIndexOfDynaPeRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_peRatio");
      final int _cursorIndexOfDynaSharesOut = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_sharesOut");
      final int _cursorIndexOfDynaSharesOutTotalFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_sharesOutTotalFloat");
      // Declared final and assigned exactly once in each branch below: either a built stock or
      // null.
      final MStock _result;
      // Only the first matching row is used. If several rows share the market and symbol, the rest
      // are ignored; if none match, moveToFirst is false and the result is null.
      if(_cursor.moveToFirst()) {
        final com.sina.lcs.lcs_quote_service.db.model.MStatic _tmpMStatic;
        // mStatic is rebuilt only when at least one of its eight columns is non-null. For example,
        // a row saved with mStatic == null has all of columns 10 to 17 NULL, so the test fails and
        // mStatic stays null. A row saved with any MStatic has a non-null static_tradingUnit, so
        // an object is created.
        if (!(_cursor.isNull(_cursorIndexOfStaticName) && _cursor.isNull(_cursorIndexOfStaticExchange) && _cursor.isNull(_cursorIndexOfStaticExchangeName) && _cursor.isNull(_cursorIndexOfStaticTradingUnit) && _cursor.isNull(_cursorIndexOfStaticMinTradingUnit) && _cursor.isNull(_cursorIndexOfStaticMaxTradingUnit) && _cursor.isNull(_cursorIndexOfStaticDecimalBitNum) && _cursor.isNull(_cursorIndexOfStaticTimezone))) {
          _tmpMStatic = new com.sina.lcs.lcs_quote_service.db.model.MStatic();
          _tmpMStatic.name = _cursor.getString(_cursorIndexOfStaticName);
          _tmpMStatic.exchange = _cursor.getString(_cursorIndexOfStaticExchange);
          _tmpMStatic.exchangeName = _cursor.getString(_cursorIndexOfStaticExchangeName);
          _tmpMStatic.tradingUnit = _cursor.getInt(_cursorIndexOfStaticTradingUnit);
          _tmpMStatic.minTradingUnit = _cursor.getDouble(_cursorIndexOfStaticMinTradingUnit);
          _tmpMStatic.maxTradingUnit = _cursor.getDouble(_cursorIndexOfStaticMaxTradingUnit);
          _tmpMStatic.decimalBitNum = _cursor.getInt(_cursorIndexOfStaticDecimalBitNum);
          _tmpMStatic.timezone = _cursor.getInt(_cursorIndexOfStaticTimezone);
        } else {
          _tmpMStatic = null;
        }
        final com.sina.lcs.lcs_quote_service.db.model.MStatistics _tmpMStatistics;
        // Same rule for the eighteen statis_ columns: the object is created if any one of them
        // holds a value, and otherwise mStatistics is null.
        if (!(_cursor.isNull(_cursorIndexOfStatisPreTradingDay) && _cursor.isNull(_cursorIndexOfStatisTradingDay) && _cursor.isNull(_cursorIndexOfStatisPreSettlementPrice) && _cursor.isNull(_cursorIndexOfStatisPreClosePrice) && _cursor.isNull(_cursorIndexOfStatisPreOpenInterest) && _cursor.isNull(_cursorIndexOfStatisPreDelta) && _cursor.isNull(_cursorIndexOfStatisOpenPrice) && _cursor.isNull(_cursorIndexOfStatisClosePrice) && _cursor.isNull(_cursorIndexOfStatisUpperLimitPrice) && _cursor.isNull(_cursorIndexOfStatisLowerLimitPrice) && _cursor.isNull(_cursorIndexOfStatisSettlementPrice) && _cursor.isNull(_cursorIndexOfStatisPrePrice) && _cursor.isNull(_cursorIndexOfStatisSplitDate) && _cursor.isNull(_cursorIndexOfStatisSplitFrom) && _cursor.isNull(_cursorIndexOfStatisSplitTo) && _cursor.isNull(_cursorIndexOfStatisSplitDirection) && _cursor.isNull(_cursorIndexOfStatisExDividendsDate) && _cursor.isNull(_cursorIndexOfStatisExDividendsValue))) {
          _tmpMStatistics = new com.sina.lcs.lcs_quote_service.db.model.MStatistics();
          _tmpMStatistics.preTradingDay = _cursor.getLong(_cursorIndexOfStatisPreTradingDay);
          _tmpMStatistics.tradingDay = _cursor.getLong(_cursorIndexOfStatisTradingDay);
          _tmpMStatistics.preSettlementPrice = _cursor.getDouble(_cursorIndexOfStatisPreSettlementPrice);
          _tmpMStatistics.preClosePrice = _cursor.getDouble(_cursorIndexOfStatisPreClosePrice);
          _tmpMStatistics.preOpenInterest = _cursor.getDouble(_cursorIndexOfStatisPreOpenInterest);
          _tmpMStatistics.preDelta = _cursor.getDouble(_cursorIndexOfStatisPreDelta);
          _tmpMStatistics.openPrice = _cursor.getDouble(_cursorIndexOfStatisOpenPrice);
          _tmpMStatistics.closePrice = _cursor.getDouble(_cursorIndexOfStatisClosePrice);
          _tmpMStatistics.upperLimitPrice = _cursor.getDouble(_cursorIndexOfStatisUpperLimitPrice);
          _tmpMStatistics.lowerLimitPrice = _cursor.getDouble(_cursorIndexOfStatisLowerLimitPrice);
          _tmpMStatistics.settlementPrice = _cursor.getDouble(_cursorIndexOfStatisSettlementPrice);
          _tmpMStatistics.prePrice = _cursor.getDouble(_cursorIndexOfStatisPrePrice);
          _tmpMStatistics.splitDate = _cursor.getString(_cursorIndexOfStatisSplitDate);
          _tmpMStatistics.splitFrom = _cursor.getDouble(_cursorIndexOfStatisSplitFrom);
          _tmpMStatistics.splitTo = _cursor.getDouble(_cursorIndexOfStatisSplitTo);
          _tmpMStatistics.splitDirection = _cursor.getInt(_cursorIndexOfStatisSplitDirection);
          _tmpMStatistics.exDividendsDate = _cursor.getString(_cursorIndexOfStatisExDividendsDate);
          _tmpMStatistics.exDividendsValue = _cursor.getDouble(_cursorIndexOfStatisExDividendsValue);
        } else {
          _tmpMStatistics = null;
        }
        final com.sina.lcs.lcs_quote_service.db.model.MDynaQuotation _tmpMDynaQuotation;
        // Same rule for the fourteen dyna_ columns, which decide whether mDynaQuotation is rebuilt
        // or left null.
        if (!(_cursor.isNull(_cursorIndexOfDynaTradingDay) && _cursor.isNull(_cursorIndexOfDynaTime) && _cursor.isNull(_cursorIndexOfDynaHighestPrice) && _cursor.isNull(_cursorIndexOfDynaLowestPrice) && _cursor.isNull(_cursorIndexOfDynaLastPrice) && _cursor.isNull(_cursorIndexOfDynaVolume) && _cursor.isNull(_cursorIndexOfDynaAmount) && _cursor.isNull(_cursorIndexOfDynaTickCount) && _cursor.isNull(_cursorIndexOfDynaAvg) && _cursor.isNull(_cursorIndexOfDynaWk52High) && _cursor.isNull(_cursorIndexOfDynaWk52Low) && _cursor.isNull(_cursorIndexOfDynaPeRatio) && _cursor.isNull(_cursorIndexOfDynaSharesOut) && _cursor.isNull(_cursorIndexOfDynaSharesOutTotalFloat))) {
          _tmpMDynaQuotation = new com.sina.lcs.lcs_quote_service.db.model.MDynaQuotation();
          _tmpMDynaQuotation.tradingDay = _cursor.getLong(_cursorIndexOfDynaTradingDay);
          _tmpMDynaQuotation.time = _cursor.getLong(_cursorIndexOfDynaTime);
          _tmpMDynaQuotation.highestPrice = _cursor.getDouble(_cursorIndexOfDynaHighestPrice);
          _tmpMDynaQuotation.lowestPrice = _cursor.getDouble(_cursorIndexOfDynaLowestPrice);
          _tmpMDynaQuotation.lastPrice = _cursor.getDouble(_cursorIndexOfDynaLastPrice);
          _tmpMDynaQuotation.volume = _cursor.getLong(_cursorIndexOfDynaVolume);
          _tmpMDynaQuotation.amount = _cursor.getDouble(_cursorIndexOfDynaAmount);
          _tmpMDynaQuotation.tickCount = _cursor.getLong(_cursorIndexOfDynaTickCount);
          _tmpMDynaQuotation.avg = _cursor.getDouble(_cursorIndexOfDynaAvg);
          _tmpMDynaQuotation.wk52High = _cursor.getDouble(_cursorIndexOfDynaWk52High);
          _tmpMDynaQuotation.wk52Low = _cursor.getDouble(_cursorIndexOfDynaWk52Low);
          _tmpMDynaQuotation.peRatio = _cursor.getDouble(_cursorIndexOfDynaPeRatio);
          _tmpMDynaQuotation.sharesOut = _cursor.getDouble(_cursorIndexOfDynaSharesOut);
          _tmpMDynaQuotation.sharesOutTotalFloat = _cursor.getDouble(_cursorIndexOfDynaSharesOutTotalFloat);
        } else {
          _tmpMDynaQuotation = null;
        }
        // The top-level fields come straight from their columns. The three nested objects decided
        // above are attached after them.
        _result = new MStock();
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.enName = _cursor.getString(_cursorIndexOfEnName);
        _result.symbol = _cursor.getString(_cursorIndexOfSymbol);
        _result.exchange = _cursor.getString(_cursorIndexOfExchange);
        _result.market = _cursor.getString(_cursorIndexOfMarket);
        _result.ei = _cursor.getString(_cursorIndexOfEi);
        // status is read with getInt to match the bindLong that wrote it from an int field.
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.level = _cursor.getString(_cursorIndexOfLevel);
        _result.loanPercent = _cursor.getString(_cursorIndexOfLoanPercent);
        _result.mStatic = _tmpMStatic;
        _result.mStatistics = _tmpMStatistics;
        _result.mDynaQuotation = _tmpMDynaQuotation;
      } else {
        // No matching row: the method returns null, so callers must handle a missing stock.
        _result = null;
      }
      // Returning from inside the try still runs the finally block, which closes the cursor and
      // releases the statement before the caller receives the result.
      return _result;
    } finally {
      // The cursor is closed whether reading succeeded or threw, so no database cursor is left
      // open after this method.
      _cursor.close();
      // Releases the pooled statement last, after the cursor that used it is closed.
      _statement.release();
    }
  }
}
