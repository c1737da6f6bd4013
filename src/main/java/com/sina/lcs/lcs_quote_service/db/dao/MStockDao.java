/*
 * Room access to cached stock snapshots in tab_fd_stock_new, keyed by market and symbol; save
 * replaces an existing row with that key, and getMStock returns null when none matches.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.sina.lcs.lcs_quote_service.db.model.MStock;

@Dao
public interface MStockDao {

    @Query("select * from tab_fd_stock_new where market = :market and symbol = :symbol")
    MStock getMStock(String market, String symbol);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(MStock mStock);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(MStock mStock);

    @Delete
    void delete(MStock... mStock);
}
