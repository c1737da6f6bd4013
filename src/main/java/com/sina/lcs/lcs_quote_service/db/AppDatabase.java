/*
 * Declares the Room database holding seven entity tables at schema version 4, with DateConverter
 * applied so DateTime fields are stored as longs. Room generates the concrete subclass, and
 * callers reach tables only through the DAO getters. The group and relationship entities have no
 * getter of their own; they are served through the select-stock DAO.
 */
package com.sina.lcs.lcs_quote_service.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDao;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDetailDao;
import com.sina.lcs.lcs_quote_service.db.dao.MBrowseStockDao;
import com.sina.lcs.lcs_quote_service.db.dao.MSelectStockDao;
import com.sina.lcs.lcs_quote_service.db.dao.MStockDao;
import com.sina.lcs.lcs_quote_service.db.model.KLineData;
import com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail;
import com.sina.lcs.lcs_quote_service.db.model.MBrowseStock;
import com.sina.lcs.lcs_quote_service.db.model.MSelectGroup;
import com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship;
import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;
import com.sina.lcs.lcs_quote_service.db.model.MStock;

@Database(entities = {MStock.class, KLineData.class, KLineDataDetail.class, MSelectStock.class, MSelectGroup.class, MSelectRelationship.class, MBrowseStock.class}, version = 4)
@TypeConverters({DateConverter.class})
public abstract class AppDatabase extends RoomDatabase {

    // Room implements each getter, and the helpers fetch their DAO once in their constructors and
    // keep it.
    public abstract MStockDao getMStockDao();

    public abstract KLineDataDao getKLineDataDao();

    public abstract KLineDataDetailDao getKLineDataDetailDao();

    public abstract MSelectStockDao getMSelectStockDao();

    public abstract MBrowseStockDao getMBrowseStockDao();


}
