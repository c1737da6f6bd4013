package com.sina.lcs.lcs_quote_service.db.model;

import androidx.room.Entity;

import org.jetbrains.annotations.NotNull;

/**
 * One link per stock, group and user. Saving with REPLACE refreshes sys_time instead of adding a
 * duplicate link.
 */
@Entity(tableName = "tab_select_stocks_group_relationship", primaryKeys = {"stock_code", "gid", "u_id"})
public class MSelectRelationship {

    //sys_time 代表股票添加到分组中时间,不能用于自选股中
    @NotNull
    public String stock_code;
    public long sys_time;
    @NotNull
    public String gid;
    @NotNull
    public String u_id;
}
