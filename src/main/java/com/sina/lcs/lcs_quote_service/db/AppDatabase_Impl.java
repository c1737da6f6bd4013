package com.sina.lcs.lcs_quote_service.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.sina.lcs.lcs_quote_service.db.dao.MStockDao;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDao;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDetailDao;
import com.sina.lcs.lcs_quote_service.db.dao.MSelectStockDao;
import com.sina.lcs.lcs_quote_service.db.dao.MBrowseStockDao;
import com.sina.lcs.lcs_quote_service.db.dao.MStockDao_Impl;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDao_Impl;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDetailDao_Impl;
import com.sina.lcs.lcs_quote_service.db.dao.MSelectStockDao_Impl;
import com.sina.lcs.lcs_quote_service.db.dao.MBrowseStockDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile MStockDao _mStockDao;

  private volatile KLineDataDao _kLineDataDao;

  private volatile KLineDataDetailDao _kLineDataDetailDao;

  private volatile MSelectStockDao _mSelectStockDao;

  private volatile MBrowseStockDao _mBrowseStockDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_fd_stock_new` (`name` TEXT, `enName` TEXT, `symbol` TEXT NOT NULL, `exchange` TEXT, `market` TEXT NOT NULL, `ei` TEXT, `status` INTEGER NOT NULL, `level` TEXT, `loanPercent` TEXT, `static_name` TEXT, `static_exchange` TEXT, `static_exchangeName` TEXT, `static_tradingUnit` INTEGER, `static_minTradingUnit` REAL, `static_maxTradingUnit` REAL, `static_decimalBitNum` INTEGER, `static_timezone` INTEGER, `statis_preTradingDay` INTEGER, `statis_tradingDay` INTEGER, `statis_preSettlementPrice` REAL, `statis_preClosePrice` REAL, `statis_preOpenInterest` REAL, `statis_preDelta` REAL, `statis_openPrice` REAL, `statis_closePrice` REAL, `statis_upperLimitPrice` REAL, `statis_lowerLimitPrice` REAL, `statis_settlementPrice` REAL, `statis_prePrice` REAL, `statis_splitDate` TEXT, `statis_splitFrom` REAL, `statis_splitTo` REAL, `statis_splitDirection` INTEGER, `statis_exDividendsDate` TEXT, `statis_exDividendsValue` REAL, `dyna_tradingDay` INTEGER, `dyna_time` INTEGER, `dyna_highestPrice` REAL, `dyna_lowestPrice` REAL, `dyna_lastPrice` REAL, `dyna_volume` INTEGER, `dyna_amount` REAL, `dyna_tickCount` INTEGER, `dyna_avg` REAL, `dyna_wk52High` REAL, `dyna_wk52Low` REAL, `dyna_peRatio` REAL, `dyna_sharesOut` REAL, `dyna_sharesOutTotalFloat` REAL, PRIMARY KEY(`market`, `symbol`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_kline_info_new` (`id` TEXT NOT NULL, `nickName` TEXT, `name` TEXT, `categoryId` TEXT, `lineType` TEXT NOT NULL, `preClose` REAL NOT NULL, `ei` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`, `lineType`, `type`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_kline_detail_new` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` TEXT, `lineType` TEXT, `type` INTEGER NOT NULL, `open` REAL NOT NULL, `tradeDate` INTEGER NOT NULL, `saveDataDate` INTEGER NOT NULL, `high` REAL NOT NULL, `low` REAL NOT NULL, `close` REAL NOT NULL, `hfqClose` REAL NOT NULL, `status` INTEGER NOT NULL, `avg` REAL NOT NULL, `volume` REAL NOT NULL, `fqType` INTEGER NOT NULL, `bs` TEXT, FOREIGN KEY(`categoryId`, `lineType`, `type`) REFERENCES `tab_kline_info_new`(`id`, `lineType`, `type`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tab_kline_detail_new_categoryId_lineType_type` ON `tab_kline_detail_new` (`categoryId`, `lineType`, `type`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_select_stocks` (`u_id` TEXT NOT NULL, `stock_name` TEXT, `stock_code` TEXT NOT NULL, `exchange` TEXT, `market` TEXT, `type` INTEGER NOT NULL, `state_type` INTEGER NOT NULL, `drift_rate` TEXT, `drift_date` TEXT, `all_rate` TEXT, `cur_price` TEXT, `pre_cl_pri` TEXT, `state_code` TEXT, `stock_poptop` INTEGER NOT NULL, `sys_time` INTEGER NOT NULL, `stock_browse_time` INTEGER NOT NULL, `stock_score` TEXT, `stock_score_type` TEXT, PRIMARY KEY(`stock_code`, `u_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_select_stocks_group` (`group_id` TEXT NOT NULL, `u_id` TEXT NOT NULL, `group_name` TEXT, `group_poptop` INTEGER NOT NULL, `group_select` INTEGER NOT NULL, `sys_time` INTEGER NOT NULL, PRIMARY KEY(`group_id`, `u_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_select_stocks_group_relationship` (`stock_code` TEXT NOT NULL, `gid` TEXT NOT NULL, `u_id` TEXT NOT NULL, `sys_time` INTEGER NOT NULL, PRIMARY KEY(`stock_code`, `gid`, `u_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_user_browse_stock` (`stock_code` TEXT NOT NULL, `stock_name` TEXT, `stock_browse_time` INTEGER, `stock_score` TEXT, `stock_type` INTEGER NOT NULL, `state_type` INTEGER NOT NULL, PRIMARY KEY(`stock_code`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cdfe4224f163c2ec299bec719eb18250')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `tab_fd_stock_new`");
        db.execSQL("DROP TABLE IF EXISTS `tab_kline_info_new`");
        db.execSQL("DROP TABLE IF EXISTS `tab_kline_detail_new`");
        db.execSQL("DROP TABLE IF EXISTS `tab_select_stocks`");
        db.execSQL("DROP TABLE IF EXISTS `tab_select_stocks_group`");
        db.execSQL("DROP TABLE IF EXISTS `tab_select_stocks_group_relationship`");
        db.execSQL("DROP TABLE IF EXISTS `tab_user_browse_stock`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsMStock = new HashMap<String, TableInfo.Column>(49);
        _columnsMStock.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("enName", new TableInfo.Column("enName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("exchange", new TableInfo.Column("exchange", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("market", new TableInfo.Column("market", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("ei", new TableInfo.Column("ei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("level", new TableInfo.Column("level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("loanPercent", new TableInfo.Column("loanPercent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("static_name", new TableInfo.Column("static_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("static_exchange", new TableInfo.Column("static_exchange", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("static_exchangeName", new TableInfo.Column("static_exchangeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("static_tradingUnit", new TableInfo.Column("static_tradingUnit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("static_minTradingUnit", new TableInfo.Column("static_minTradingUnit", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("static_maxTradingUnit", new TableInfo.Column("static_maxTradingUnit", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("static_decimalBitNum", new TableInfo.Column("static_decimalBitNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("static_timezone", new TableInfo.Column("static_timezone", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("statis_preTradingDay", new TableInfo.Column("statis_preTradingDay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("statis_tradingDay", new TableInfo.Column("statis_tradingDay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("statis_preSettlementPrice", new TableInfo.Column("statis_preSettlementPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("statis_preClosePrice", new TableInfo.Column("statis_preClosePrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("statis_preOpenInterest", new TableInfo.Column("statis_preOpenInterest", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("statis_preDelta", new TableInfo.Column("statis_preDelta", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("statis_openPrice", new TableInfo.Column("statis_openPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("statis_closePrice", new TableInfo.Column("statis_closePrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("statis_upperLimitPrice", new TableInfo.Column("statis_upperLimitPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("statis_lowerLimitPrice", new TableInfo.Column("statis_lowerLimitPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("statis_settlementPrice", new TableInfo.Column("statis_settlementPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("statis_prePrice", new TableInfo.Column("statis_prePrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("statis_splitDate", new TableInfo.Column("statis_splitDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("statis_splitFrom", new TableInfo.Column("statis_splitFrom", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("statis_splitTo", new TableInfo.Column("statis_splitTo", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("statis_splitDirection", new TableInfo.Column("statis_splitDirection", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("statis_exDividendsDate", new TableInfo.Column("statis_exDividendsDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("statis_exDividendsValue", new TableInfo.Column("statis_exDividendsValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("dyna_tradingDay", new TableInfo.Column("dyna_tradingDay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("dyna_time", new TableInfo.Column("dyna_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("dyna_highestPrice", new TableInfo.Column("dyna_highestPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("dyna_lowestPrice", new TableInfo.Column("dyna_lowestPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("dyna_lastPrice", new TableInfo.Column("dyna_lastPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("dyna_volume", new TableInfo.Column("dyna_volume", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("dyna_amount", new TableInfo.Column("dyna_amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("dyna_tickCount", new TableInfo.Column("dyna_tickCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("dyna_avg", new TableInfo.Column("dyna_avg", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("dyna_wk52High", new TableInfo.Column("dyna_wk52High", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("dyna_wk52Low", new TableInfo.Column("dyna_wk52Low", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("dyna_peRatio", new TableInfo.Column("dyna_peRatio", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("dyna_sharesOut", new TableInfo.Column("dyna_sharesOut", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMStock.put("dyna_sharesOutTotalFloat", new TableInfo.Column("dyna_sharesOutTotalFloat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMStock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMStock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMStock = new TableInfo("tab_fd_stock_new", _columnsMStock, _foreignKeysMStock, _indicesMStock);
        final TableInfo _existingMStock = TableInfo.read(db, "tab_fd_stock_new");
        if (!_infoMStock.equals(_existingMStock)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_fd_stock_new(com.sina.lcs.lcs_quote_service.db.model.MStock).\n"
                  + " Expected:\n" + _infoMStock + "\n"
                  + " Found:\n" + _existingMStock);
        }
        final HashMap<String, TableInfo.Column> _columnsKLineData = new HashMap<String, TableInfo.Column>(8);
        _columnsKLineData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineData.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineData.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineData.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineData.put("lineType", new TableInfo.Column("lineType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineData.put("preClose", new TableInfo.Column("preClose", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineData.put("ei", new TableInfo.Column("ei", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineData.put("type", new TableInfo.Column("type", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKLineData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKLineData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKLineData = new TableInfo("tab_kline_info_new", _columnsKLineData, _foreignKeysKLineData, _indicesKLineData);
        final TableInfo _existingKLineData = TableInfo.read(db, "tab_kline_info_new");
        if (!_infoKLineData.equals(_existingKLineData)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_kline_info_new(com.sina.lcs.lcs_quote_service.db.model.KLineData).\n"
                  + " Expected:\n" + _infoKLineData + "\n"
                  + " Found:\n" + _existingKLineData);
        }
        final HashMap<String, TableInfo.Column> _columnsKLineDataDetail = new HashMap<String, TableInfo.Column>(16);
        _columnsKLineDataDetail.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineDataDetail.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineDataDetail.put("lineType", new TableInfo.Column("lineType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineDataDetail.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineDataDetail.put("open", new TableInfo.Column("open", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineDataDetail.put("tradeDate", new TableInfo.Column("tradeDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineDataDetail.put("saveDataDate", new TableInfo.Column("saveDataDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineDataDetail.put("high", new TableInfo.Column("high", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineDataDetail.put("low", new TableInfo.Column("low", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineDataDetail.put("close", new TableInfo.Column("close", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineDataDetail.put("hfqClose", new TableInfo.Column("hfqClose", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineDataDetail.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineDataDetail.put("avg", new TableInfo.Column("avg", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineDataDetail.put("volume", new TableInfo.Column("volume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineDataDetail.put("fqType", new TableInfo.Column("fqType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineDataDetail.put("bs", new TableInfo.Column("bs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKLineDataDetail = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysKLineDataDetail.add(new TableInfo.ForeignKey("tab_kline_info_new", "CASCADE", "NO ACTION", Arrays.asList("categoryId", "lineType", "type"), Arrays.asList("id", "lineType", "type")));
        final HashSet<TableInfo.Index> _indicesKLineDataDetail = new HashSet<TableInfo.Index>(1);
        _indicesKLineDataDetail.add(new TableInfo.Index("index_tab_kline_detail_new_categoryId_lineType_type", false, Arrays.asList("categoryId", "lineType", "type"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoKLineDataDetail = new TableInfo("tab_kline_detail_new", _columnsKLineDataDetail, _foreignKeysKLineDataDetail, _indicesKLineDataDetail);
        final TableInfo _existingKLineDataDetail = TableInfo.read(db, "tab_kline_detail_new");
        if (!_infoKLineDataDetail.equals(_existingKLineDataDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_kline_detail_new(com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail).\n"
                  + " Expected:\n" + _infoKLineDataDetail + "\n"
                  + " Found:\n" + _existingKLineDataDetail);
        }
        final HashMap<String, TableInfo.Column> _columnsMSelectStock = new HashMap<String, TableInfo.Column>(18);
        _columnsMSelectStock.put("u_id", new TableInfo.Column("u_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectStock.put("stock_name", new TableInfo.Column("stock_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectStock.put("stock_code", new TableInfo.Column("stock_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectStock.put("exchange", new TableInfo.Column("exchange", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectStock.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectStock.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectStock.put("state_type", new TableInfo.Column("state_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectStock.put("drift_rate", new TableInfo.Column("drift_rate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectStock.put("drift_date", new TableInfo.Column("drift_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectStock.put("all_rate", new TableInfo.Column("all_rate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectStock.put("cur_price", new TableInfo.Column("cur_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectStock.put("pre_cl_pri", new TableInfo.Column("pre_cl_pri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectStock.put("state_code", new TableInfo.Column("state_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectStock.put("stock_poptop", new TableInfo.Column("stock_poptop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectStock.put("sys_time", new TableInfo.Column("sys_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectStock.put("stock_browse_time", new TableInfo.Column("stock_browse_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectStock.put("stock_score", new TableInfo.Column("stock_score", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectStock.put("stock_score_type", new TableInfo.Column("stock_score_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMSelectStock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMSelectStock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMSelectStock = new TableInfo("tab_select_stocks", _columnsMSelectStock, _foreignKeysMSelectStock, _indicesMSelectStock);
        final TableInfo _existingMSelectStock = TableInfo.read(db, "tab_select_stocks");
        if (!_infoMSelectStock.equals(_existingMSelectStock)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_select_stocks(com.sina.lcs.lcs_quote_service.db.model.MSelectStock).\n"
                  + " Expected:\n" + _infoMSelectStock + "\n"
                  + " Found:\n" + _existingMSelectStock);
        }
        final HashMap<String, TableInfo.Column> _columnsMSelectGroup = new HashMap<String, TableInfo.Column>(6);
        _columnsMSelectGroup.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectGroup.put("u_id", new TableInfo.Column("u_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectGroup.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectGroup.put("group_poptop", new TableInfo.Column("group_poptop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectGroup.put("group_select", new TableInfo.Column("group_select", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectGroup.put("sys_time", new TableInfo.Column("sys_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMSelectGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMSelectGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMSelectGroup = new TableInfo("tab_select_stocks_group", _columnsMSelectGroup, _foreignKeysMSelectGroup, _indicesMSelectGroup);
        final TableInfo _existingMSelectGroup = TableInfo.read(db, "tab_select_stocks_group");
        if (!_infoMSelectGroup.equals(_existingMSelectGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_select_stocks_group(com.sina.lcs.lcs_quote_service.db.model.MSelectGroup).\n"
                  + " Expected:\n" + _infoMSelectGroup + "\n"
                  + " Found:\n" + _existingMSelectGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsMSelectRelationship = new HashMap<String, TableInfo.Column>(4);
        _columnsMSelectRelationship.put("stock_code", new TableInfo.Column("stock_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectRelationship.put("gid", new TableInfo.Column("gid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectRelationship.put("u_id", new TableInfo.Column("u_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMSelectRelationship.put("sys_time", new TableInfo.Column("sys_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMSelectRelationship = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMSelectRelationship = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMSelectRelationship = new TableInfo("tab_select_stocks_group_relationship", _columnsMSelectRelationship, _foreignKeysMSelectRelationship, _indicesMSelectRelationship);
        final TableInfo _existingMSelectRelationship = TableInfo.read(db, "tab_select_stocks_group_relationship");
        if (!_infoMSelectRelationship.equals(_existingMSelectRelationship)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_select_stocks_group_relationship(com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship).\n"
                  + " Expected:\n" + _infoMSelectRelationship + "\n"
                  + " Found:\n" + _existingMSelectRelationship);
        }
        final HashMap<String, TableInfo.Column> _columnsMBrowseStock = new HashMap<String, TableInfo.Column>(6);
        _columnsMBrowseStock.put("stock_code", new TableInfo.Column("stock_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMBrowseStock.put("stock_name", new TableInfo.Column("stock_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMBrowseStock.put("stock_browse_time", new TableInfo.Column("stock_browse_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMBrowseStock.put("stock_score", new TableInfo.Column("stock_score", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMBrowseStock.put("stock_type", new TableInfo.Column("stock_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMBrowseStock.put("state_type", new TableInfo.Column("state_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMBrowseStock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMBrowseStock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMBrowseStock = new TableInfo("tab_user_browse_stock", _columnsMBrowseStock, _foreignKeysMBrowseStock, _indicesMBrowseStock);
        final TableInfo _existingMBrowseStock = TableInfo.read(db, "tab_user_browse_stock");
        if (!_infoMBrowseStock.equals(_existingMBrowseStock)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_user_browse_stock(com.sina.lcs.lcs_quote_service.db.model.MBrowseStock).\n"
                  + " Expected:\n" + _infoMBrowseStock + "\n"
                  + " Found:\n" + _existingMBrowseStock);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cdfe4224f163c2ec299bec719eb18250", "b9194603da5ec844059285e3787a5812");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tab_fd_stock_new","tab_kline_info_new","tab_kline_detail_new","tab_select_stocks","tab_select_stocks_group","tab_select_stocks_group_relationship","tab_user_browse_stock");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `tab_fd_stock_new`");
      _db.execSQL("DELETE FROM `tab_kline_info_new`");
      _db.execSQL("DELETE FROM `tab_kline_detail_new`");
      _db.execSQL("DELETE FROM `tab_select_stocks`");
      _db.execSQL("DELETE FROM `tab_select_stocks_group`");
      _db.execSQL("DELETE FROM `tab_select_stocks_group_relationship`");
      _db.execSQL("DELETE FROM `tab_user_browse_stock`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MStockDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(KLineDataDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(KLineDataDetailDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MSelectStockDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MBrowseStockDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public MStockDao getMStockDao() {
    if (_mStockDao != null) {
      return _mStockDao;
    } else {
      synchronized(this) {
        if(_mStockDao == null) {
          _mStockDao = new MStockDao_Impl(this);
        }
        return _mStockDao;
      }
    }
  }

  @Override
  public KLineDataDao getKLineDataDao() {
    if (_kLineDataDao != null) {
      return _kLineDataDao;
    } else {
      synchronized(this) {
        if(_kLineDataDao == null) {
          _kLineDataDao = new KLineDataDao_Impl(this);
        }
        return _kLineDataDao;
      }
    }
  }

  @Override
  public KLineDataDetailDao getKLineDataDetailDao() {
    if (_kLineDataDetailDao != null) {
      return _kLineDataDetailDao;
    } else {
      synchronized(this) {
        if(_kLineDataDetailDao == null) {
          _kLineDataDetailDao = new KLineDataDetailDao_Impl(this);
        }
        return _kLineDataDetailDao;
      }
    }
  }

  @Override
  public MSelectStockDao getMSelectStockDao() {
    if (_mSelectStockDao != null) {
      return _mSelectStockDao;
    } else {
      synchronized(this) {
        if(_mSelectStockDao == null) {
          _mSelectStockDao = new MSelectStockDao_Impl(this);
        }
        return _mSelectStockDao;
      }
    }
  }

  @Override
  public MBrowseStockDao getMBrowseStockDao() {
    if (_mBrowseStockDao != null) {
      return _mBrowseStockDao;
    } else {
      synchronized(this) {
        if(_mBrowseStockDao == null) {
          _mBrowseStockDao = new MBrowseStockDao_Impl(this);
        }
        return _mBrowseStockDao;
      }
    }
  }
}
