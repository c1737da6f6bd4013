package com.sina.lcs.lcs_quote_service.db.model;

import androidx.room.Entity;

import org.jetbrains.annotations.NotNull;

/**
 * Header row for one instrument and line type. Detail rows reference its (id, lineType, type) key,
 * so deleting it cascades to its details.
 */
@Entity(tableName = "tab_kline_info_new", primaryKeys = {"id", "lineType", "type"})
public class KLineData {

    @NotNull
    public String id;//股票symbol 或指数symbol，和 lineType、type 共同构建唯一主键 unique primary key
    public String categoryId;//股票symbol 或指数symbol
    public int type;//0股票， 1 大盘指数
    public float preClose;//前收
    public String nickName;//股票或指数昵称，如：上证指数，上证
    public String name;//股票或指数名称, 如 000001
    public int ei;//交易所标识  (HK, US, CN)
    @NotNull
    public String lineType;// 分时, 日K, 周k, 月K

}
