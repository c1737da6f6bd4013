package com.sina.lcs.lcs_quote_service.db.model;

import androidx.room.Entity;

import org.jetbrains.annotations.NotNull;

/**
 * A group_id is unique only per user; another u_id may use the same group_id.
 */
@Entity(tableName = "tab_select_stocks_group", primaryKeys = {"group_id", "u_id"})
public class MSelectGroup {

    @NotNull
    public String group_id;
    public String group_name;
    public long sys_time;
    public long group_select;//是否默认 1 默认， 0 非默认
    public long group_poptop;//是否置顶 0未 1置顶
    @NotNull
    public String u_id;
}
