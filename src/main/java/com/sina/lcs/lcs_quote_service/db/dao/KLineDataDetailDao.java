/*
 * Room interface for per-bar rows in tab_kline_detail_new. Every filtered query keys on
 * categoryId, lineType, type and fqType together, and the queries differ in ordering, row limit,
 * the tradeDate cut-off and whether they return rows or a count.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail;

import java.util.List;

@Dao
public interface KLineDataDetailDao
{
    @Query("select * from tab_kline_detail_new")
    List<KLineDataDetail> getLists();

    /**
     * Returns all matching rows newest tradeDate first, so index 0 is the latest bar and an empty
     * list means there are none.
     */
    @Query("select * from tab_kline_detail_new where categoryId= :categoryId and lineType=:lineType and type=:type and fqType=:fqType order by tradeDate DESC")
    List<KLineDataDetail> findLastDataOrderByTradeDate(String categoryId, String lineType, int type, int fqType);

    @Query("select * from tab_kline_detail_new where categoryId= :categoryId and lineType=:lineType and type=:type and fqType=:fqType")
    List<KLineDataDetail> getLists(String categoryId, String lineType, int type, int fqType);

    /**
     * Counts the same rows that the four-argument getLists returns, without loading them.
     */
    @Query("select count(*) from tab_kline_detail_new where categoryId= :categoryId and lineType=:lineType and type=:type and fqType=:fqType")
    int getCount(String categoryId, String lineType, int type, int fqType);

    /**
     * LIMIT 0,:size skips nothing and takes at most size rows. The query has no ORDER BY, so which
     * rows come back is up to SQLite.
     */
    @Query("select * from tab_kline_detail_new where categoryId= :categoryId and lineType=:lineType and type=:type and fqType=:fqType LIMIT 0,:size")
    List<KLineDataDetail> getLists(String categoryId, String lineType, int type, int fqType, int size);

    /**
     * The size rows just before startTime (tradeDate earlier than it) are selected, oldest first.
     */
    @Query("select * from (select * from tab_kline_detail_new where categoryId= :categoryId and lineType=:lineType and type=:type and fqType=:fqType and tradeDate<:startTime order by tradeDate DESC LIMIT 0,:size) order by tradeDate ASC")
    List<KLineDataDetail> getListsFromStartTime(String categoryId, String lineType, int type, int fqType, long startTime, int size);

    @Insert
    void save(KLineDataDetail data) throws Exception;
    @Insert
    void save(List<KLineDataDetail> data) throws Exception;

    @Update
    void update(KLineDataDetail data) throws Exception;
    @Update
    void update(List<KLineDataDetail> data) throws Exception;

    @Delete
    void delete(KLineDataDetail data) throws Exception;
    @Delete
    void delete(List<KLineDataDetail> data) throws Exception;
    @Delete
    int delete(KLineDataDetail... data) throws Exception;
}
