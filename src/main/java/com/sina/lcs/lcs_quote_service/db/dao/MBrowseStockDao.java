/*
 * Room interface for tab_user_browse_stock. It inserts, updates and deletes one MBrowseStock at a
 * time and lists every row, newest browse time first.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.sina.lcs.lcs_quote_service.db.model.MBrowseStock;

import java.util.List;

@Dao
public interface MBrowseStockDao {

    @Insert
    void saveStock(MBrowseStock browseStock);

    @Update
    void updateStock(MBrowseStock browseStock);

    @Delete
    void deleteStock(MBrowseStock browseStock);

    @Query("SELECT * FROM tab_user_browse_stock ORDER BY stock_browse_time DESC")
    List<MBrowseStock> selectAllBrowse();

}
