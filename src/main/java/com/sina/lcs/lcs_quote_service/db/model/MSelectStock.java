package com.sina.lcs.lcs_quote_service.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import org.jetbrains.annotations.NotNull;

/**
 * One row per stock per user, keyed by (stock_code, u_id).
 */
@Entity(tableName = "tab_select_stocks", primaryKeys = {"stock_code", "u_id"})
public class MSelectStock {

    @NotNull
    public String stock_code;

    public String stock_name;
    public int stock_poptop;//是否置顶 0未 1置顶

    @ColumnInfo(name = "stock_score")
    public String stockScore;//股票评分
    @ColumnInfo(name = "stock_score_type")
    public String stockScoreType;//股票评分color 类型
    // Also written directly by MSelectStockDao.update(symbol, usrId, time).
    @ColumnInfo(name = "stock_browse_time")
    public long stockBrowseTime;//浏览时间

    public String all_rate;//扩展字段，本地只做保存
    public String pre_cl_pri;//扩展字段，本地只做保存
    public String cur_price;//扩展字段，本地只做保存
    public String drift_rate;//扩展字段，本地只做保存
    public String drift_date;//扩展字段，本地只做保存
    public String market;//扩展字段，本地只做保存
    public String exchange;//扩展字段，本地只做保存
    public String state_code;//扩展字段，本地只做保存
    public int state_type;

    public long sys_time;//最后修改添加时间
    // Defaults to 1, so a new row counts as a normal stock unless the caller sets another value.
    public int type = 1;//用来区分股票自选股 屏蔽股票   类型 0 表示 其他市场的股票和新股 2 表示屏蔽了股票 1 表示正常格式股票
    @NotNull
    public String u_id;

}
