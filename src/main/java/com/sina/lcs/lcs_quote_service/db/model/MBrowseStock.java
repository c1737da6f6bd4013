/*
 * Room entity for a browsed stock, keyed by stock_code alone so each code holds one row;
 * stockBrowseTime is a Joda DateTime, which Room can store only through a type converter.
 */
package com.sina.lcs.lcs_quote_service.db.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import org.joda.time.DateTime;

@Entity(tableName = "tab_user_browse_stock", primaryKeys = {"stock_code"})
public class MBrowseStock {

    @NonNull
    @ColumnInfo(name = "stock_code")
    public String stockCode;
    @ColumnInfo(name = "state_type")
    public int stateType;
    @ColumnInfo(name = "stock_type")
    public int stockType;

    @ColumnInfo(name = "stock_browse_time")
    public DateTime stockBrowseTime;
    @ColumnInfo(name = "stock_name")
    public String stockName;
    @ColumnInfo(name = "stock_score")
    public String stockScore;


}
