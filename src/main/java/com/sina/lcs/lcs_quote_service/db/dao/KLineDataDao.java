/*
 * Room interface for the tab_kline_info_new table. It reads one KLineData row by id and lineType,
 * or reads every row, and saves, updates or deletes single rows, lists or varargs of them.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.sina.lcs.lcs_quote_service.db.model.KLineData;

import java.util.List;

@Dao
public interface KLineDataDao
{
    /**
     * KLineDataDao_Impl uses only the first matching row and returns null when none matches.
     */
    @Query("select * from tab_kline_info_new where id= :id and lineType=:lineType")
    KLineData getKLineData(String id, String lineType);

    @Query("select * from tab_kline_info_new")
    List<KLineData> getKLineDatas();

    @Insert
    void save(KLineData data) throws Exception;
    @Insert
    void save(List<KLineData> data) throws Exception;

    @Update
    void update(KLineData data) throws Exception;
    @Update
    void update(List<KLineData> data) throws Exception;

    @Delete
    void delete(KLineData data) throws Exception;
    @Delete
    void delete(List<KLineData> data) throws Exception;
    @Delete
    int delete(KLineData... data) throws Exception;
}
