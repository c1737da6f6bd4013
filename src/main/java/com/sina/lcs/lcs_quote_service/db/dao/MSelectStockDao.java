/*
 * Room data access for a user's watchlist, covering stocks, named groups, and the rows that link a
 * stock code to a group, with every table scoped by the u_id column. Stocks and groups are joined
 * only through relationship rows, so getGroupByCode and getStockByGid match a relationship to its
 * stock or group and require the same uid on both sides. Insert methods use REPLACE, so saving a
 * row whose primary key already exists overwrites the whole row. Delete methods match rows by the
 * primary key of the object passed in.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.sina.lcs.lcs_quote_service.db.model.MSelectGroup;
import com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship;
import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;

import java.util.List;

@Dao
public interface MSelectStockDao {

    /**
     * deviceId is bound to the u_id column, so it is the same key the other queries call uid.
     */
    @Query("SELECT * FROM tab_select_stocks WHERE u_id=:deviceId")
    List<MSelectStock> getSelectStockByDeviceId(String deviceId);

    /**
     * stock_code and u_id form the primary key, so at most one row matches, and Room returns null
     * when none does.
     */
    @Query("SELECT * FROM tab_select_stocks WHERE stock_code=:symbol AND u_id=:uid")
    MSelectStock getSelectStockBySymbol(String symbol, String uid);

    /**
     * A row with the same stock_code and u_id is replaced as a whole, so any field left unset on
     * the passed object overwrites the stored value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(MSelectStock selectStock);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<MSelectStock> selectStock);

    /**
     * Returns the number of rows changed, which is 0 when no row has the object's stock_code and
     * u_id.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(MSelectStock selectStock);

    @Update(onConflict = OnConflictStrategy.ROLLBACK)
    int update(List<MSelectStock> selectStock);

    @Delete
    void delete(MSelectStock selectStock);

    @Query("SELECT * FROM tab_select_stocks_group_relationship WHERE stock_code=:code AND u_id=:uid")
    List<MSelectRelationship> getMSelectRelationshipsByCode(String code, String uid);

    /**
     * With stock_code, gid and u_id as the relationship key, this list holds at most one row.
     */
    @Query("SELECT * FROM tab_select_stocks_group_relationship WHERE stock_code=:code AND gid=:gid AND u_id=:uid")
    List<MSelectRelationship> getMSelectRelationships(String code, String gid, String uid);

    @Query("SELECT * FROM tab_select_stocks_group_relationship WHERE u_id=:uid")
    List<MSelectRelationship> getMSelectRelationshipsByUid(String uid);

    @Query("SELECT * FROM tab_select_stocks_group_relationship WHERE gid=:gid AND u_id=:uid")
    List<MSelectRelationship> getMSelectRelationships(String gid, String uid);

    @Query("SELECT * FROM tab_select_stocks_group WHERE group_id=:gid AND u_id=:uid")
    MSelectGroup getMSelectGroup(String gid, String uid);

    /**
     * group_name is not part of the key, so several groups of one user can share a name and all of
     * them are returned.
     */
    @Query("SELECT * FROM tab_select_stocks_group WHERE group_name=:name AND u_id=:uid")
    List<MSelectGroup> getMSelectGroupByName(String name, String uid);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(MSelectGroup group);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(MSelectRelationship relationship);

    @Delete
    void delete(MSelectRelationship relationship);

    @Delete
    void delete(List<MSelectRelationship> relationships);

    @Query("SELECT G.* FROM tab_select_stocks_group G ,tab_select_stocks_group_relationship S WHERE G.group_id = S.gid AND S.stock_code=:code AND G.u_id=:uid AND S.u_id=:uid")
    List<MSelectGroup> getGroupByCode(String code, String uid);

    @Delete
    void delete(MSelectGroup group);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(MSelectGroup group);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(MSelectRelationship relationship);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveRelationships(List<MSelectRelationship> list);

    @Delete
    void deleteStocks(List<MSelectStock> list);

    @Delete
    void deleteGroups(List<MSelectGroup> list);

    /**
     * group_select=1 marks the default group; if several rows carry 1, Room returns only the first
     * row read.
     */
    @Query("SELECT * FROM tab_select_stocks_group WHERE group_select=1 AND u_id=:uid")
    MSelectGroup getDefaultSelectGroupByUid(String uid);

    /**
     * Stocks come back newest-added first, ordered by the relationship's sys_time rather than the
     * stock's own sys_time.
     */
    @Query("SELECT T.* FROM tab_select_stocks T ,tab_select_stocks_group_relationship S WHERE T.stock_code = S.stock_code AND S.gid=:gid AND T.u_id=:uid AND S.u_id=:uid ORDER BY S.sys_time DESC")
    List<MSelectStock> getStockByGid(String gid, String uid);

    @Query("SELECT * FROM tab_select_stocks_group WHERE u_id=:uid")
    List<MSelectGroup> getGroupByUid(String uid);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateRelationship(List<MSelectRelationship> relationship);

    /**
     * Changes only stock_browse_time; when no row matches, nothing is written and no error is
     * raised.
     */
    @Query("UPDATE tab_select_stocks SET stock_browse_time = :time WHERE stock_code = :symbol AND u_id=:usrId")
    void update(String symbol, String usrId, long time);
}
