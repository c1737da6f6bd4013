package com.sina.lcs.lcs_quote_service.db.model;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Each row must point at an existing KLineData through (categoryId, lineType, type). The index on
 * those columns backs the foreign-key checks and the cascade delete.
 */
@Entity(tableName = "tab_kline_detail_new",
        indices = {@Index(value = {"categoryId", "lineType", "type"})},
        foreignKeys = {@ForeignKey(entity = KLineData.class, parentColumns = {"id", "lineType", "type"}, childColumns = {"categoryId", "lineType", "type"}, onDelete = ForeignKey.CASCADE)})
public class KLineDataDetail {

    // Leave this at 0 on insert so SQLite assigns the id.
    @PrimaryKey(autoGenerate = true)
    public int _id;//数据库主键 PrimaryKey
    public long saveDataDate;//数据保存时的时间
    public String lineType;//时间类型: time 时K; day 日k; week 周k; month 月K; m1  1分钟 ; m5 5分钟; 为了外键保护!
    public String categoryId;//股票symbol 或指数symbol；  为了外键保护!
    public int type;//0股票， 1 大盘指数; 为了外键保护!
    public boolean status;//当前数据的状态：true 有效数据、 false 是本地数据无法在服务中查到，即为失效数据
    public float avg;//均价
    public long tradeDate;//时间戳 time long 类型
    public float low;//最低价
    public double volume;//成交量
    public float close;//收盘价
    public float hfqClose;//复权后的收盘价
    public float high;//最高价
    public String bs;//bs: B 买；S 卖
    public float open;//开盘价
    public int fqType;//复权标识
}
