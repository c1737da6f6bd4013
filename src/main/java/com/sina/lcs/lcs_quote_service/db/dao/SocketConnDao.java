/*
 * Room access to K-line detail rows in tab_kline_detail_new, read and counted by categoryId,
 * lineType, type and fqType. Each detail row references a tab_kline_info_new row through
 * categoryId, lineType and type, so inserting a detail whose parent is missing fails, and deleting
 * the parent cascades to its details. The inserts use Room's default conflict strategy, so a
 * clashing _id aborts the insert instead of replacing it.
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
public interface SocketConnDao {

    @Query("select * from tab_kline_detail_new where categoryId= :categoryId and lineType=:lineType and type=:type and fqType=:fqType")
    List<KLineDataDetail> getLists(String categoryId, String lineType, int type, int fqType);

    @Insert
    void save(KLineDataDetail data) throws Exception;

    @Insert
    void save(List<KLineDataDetail> data) throws Exception;

    @Delete
    void delete(KLineDataDetail data) throws Exception;

    @Delete
    void delete(List<KLineDataDetail> data) throws Exception;

    /**
     * Returns how many of the passed rows were deleted.
     */
    @Delete
    int delete(KLineDataDetail... data) throws Exception;

    @Update
    void update(KLineDataDetail data) throws Exception;

    @Update
    void update(List<KLineDataDetail> data) throws Exception;

    /**
     * Uses the same filter as getLists, so it counts exactly the rows that getLists would return.
     */
    @Query("select count(*) from tab_kline_detail_new where categoryId= :categoryId and lineType=:lineType and type=:type and fqType=:fqType")
    int getCount(String categoryId, String lineType, int type, int fqType);

    /**
     * Reads every row of every stock and line type, with no filter.
     */
    @Query("select * from tab_kline_detail_new")
    List<KLineDataDetail> getLists();
}
