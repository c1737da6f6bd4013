/*
 * Keeps a device's watch list in three SQLite tables through Room: stocks (tab_select_stocks),
 * groups (tab_select_stocks_group) and the links that place a stock in a group
 * (tab_select_stocks_group_relationship). The constructor builds an insert, a delete and an update
 * adapter for each table, plus one shared statement that changes only a stock's browse time. All
 * of them are bound to the same RoomDatabase. Every write method wraps its adapter call in its own
 * transaction, so a list either commits whole or rolls back whole. Read methods bind their
 * arguments into a pooled query, turn each cursor row into a new model object by column name, and
 * close the cursor and release the query in a finally block.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.lcs.lcs_quote_service.db.model.MSelectGroup;
import com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship;
import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the MSelectStockDao interface with blocking calls that run on the caller's thread.
 * Apart from the database reference, its fields are adapters and one statement, all set once in
 * the constructor and never reassigned.
 */
public final class MSelectStockDao_Impl implements MSelectStockDao {
    /**
     * Database behind every adapter, statement and query here. Write methods call beginTransaction
     * and endTransaction on it around the adapter work, so that work commits or rolls back as one
     * unit.
     */
    private final RoomDatabase __db;

    /**
     * Writes a full stock row with INSERT OR REPLACE. Saving a stock whose key already exists
     * replaces the stored row instead of failing with a constraint error.
     */
    private final EntityInsertionAdapter<MSelectStock> __insertionAdapterOfMSelectStock;

    /**
     * Writes a full group row with INSERT OR REPLACE. A group whose key already exists is
     * overwritten rather than rejected.
     */
    private final EntityInsertionAdapter<MSelectGroup> __insertionAdapterOfMSelectGroup;

    /**
     * Writes a stock-to-group link with INSERT OR REPLACE. Saving the same link twice does not
     * throw.
     */
    private final EntityInsertionAdapter<MSelectRelationship> __insertionAdapterOfMSelectRelationship;

    /**
     * Deletes stock rows by stock_code and u_id alone. Every other field of the passed object is
     * ignored.
     */
    private final EntityDeletionOrUpdateAdapter<MSelectStock> __deletionAdapterOfMSelectStock;

    /**
     * Deletes group rows by group_id and u_id alone.
     */
    private final EntityDeletionOrUpdateAdapter<MSelectGroup> __deletionAdapterOfMSelectGroup;

    /**
     * Deletes link rows only when stock_code, gid and u_id all match the passed object.
     */
    private final EntityDeletionOrUpdateAdapter<MSelectRelationship> __deletionAdapterOfMSelectRelationship;

    /**
     * Rewrites all eighteen stock columns of the row whose stock_code and u_id equal those of the
     * passed object.
     */
    private final EntityDeletionOrUpdateAdapter<MSelectStock> __updateAdapterOfMSelectStock;

    /**
     * Rewrites all six group columns of the row matched by group_id and u_id.
     */
    private final EntityDeletionOrUpdateAdapter<MSelectGroup> __updateAdapterOfMSelectGroup;

    /**
     * Rewrites all four link columns of the row matched by stock_code, gid and u_id.
     */
    private final EntityDeletionOrUpdateAdapter<MSelectRelationship> __updateAdapterOfMSelectRelationship;

    /**
     * Compiled statement that sets only stock_browse_time and is reused across calls. Each use
     * must acquire it and later release it, so the next caller can take it again.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdate;

    public MSelectStockDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMSelectStock = new EntityInsertionAdapter<MSelectStock>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes each placeholder's position: bind must put u_id at
                // 1, stock_name at 2 and so on up to stock_score_type at 18. Adding a column means
                // changing both this list and every bind index after it.
                return "INSERT OR REPLACE INTO `tab_select_stocks` (`u_id`,`stock_name`,`stock_code`,`exchange`,`market`,`type`,`state_type`,`drift_rate`,`drift_date`,`all_rate`,`cur_price`,`pre_cl_pri`,`state_code`,`stock_poptop`,`sys_time`,`stock_browse_time`,`stock_score`,`stock_score_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MSelectStock value) {
                // A null field is bound as SQL NULL. For a key column such as u_id, NULL never
                // satisfies the `= ?` tests that the delete, update and select statements use, so
                // such a row cannot be found by key later.
                if (value.u_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.u_id);
                }
                if (value.stock_name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.stock_name);
                }
                if (value.stock_code == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.stock_code);
                }
                if (value.exchange == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.exchange);
                }
                if (value.market == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.market);
                }
                // type and state_type are read back with getInt. They are bound as integers with
                // no null branch.
                stmt.bindLong(6, value.type);
                stmt.bindLong(7, value.state_type);
                if (value.drift_rate == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.drift_rate);
                }
                if (value.drift_date == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.drift_date);
                }
                if (value.all_rate == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.all_rate);
                }
                if (value.cur_price == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.cur_price);
                }
                if (value.pre_cl_pri == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.pre_cl_pri);
                }
                if (value.state_code == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.state_code);
                }
                // Positions 14 to 16 take stock_poptop, sys_time and stockBrowseTime.
                // stockBrowseTime fills the stock_browse_time column, the same column that the
                // shared browse-time statement changes.
                stmt.bindLong(14, value.stock_poptop);
                stmt.bindLong(15, value.sys_time);
                stmt.bindLong(16, value.stockBrowseTime);
                // stockScore and stockScoreType feed stock_score and stock_score_type, the last
                // two placeholders, 17 and 18.
                if (value.stockScore == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.stockScore);
                }
                if (value.stockScoreType == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.stockScoreType);
                }
            }
        };
        this.__insertionAdapterOfMSelectGroup = new EntityInsertionAdapter<MSelectGroup>(__db) {
            @Override
            public String createQuery() {
                // Placeholder order is group_id, u_id, group_name, group_poptop, group_select,
                // sys_time, matching indices 1 to 6 in bind below.
                return "INSERT OR REPLACE INTO `tab_select_stocks_group` (`group_id`,`u_id`,`group_name`,`group_poptop`,`group_select`,`sys_time`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MSelectGroup value) {
                // group_id and u_id are the pair the group delete and update statements match on.
                // A null here becomes NULL and can no longer be matched.
                if (value.group_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.group_id);
                }
                if (value.u_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.u_id);
                }
                if (value.group_name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.group_name);
                }
                // These three are bound as integers without a null check.
                // getDefaultSelectGroupByUid later looks for rows whose group_select equals 1.
                stmt.bindLong(4, value.group_poptop);
                stmt.bindLong(5, value.group_select);
                stmt.bindLong(6, value.sys_time);
            }
        };
        this.__insertionAdapterOfMSelectRelationship = new EntityInsertionAdapter<MSelectRelationship>(__db) {
            @Override
            public String createQuery() {
                // A link row ties a stock_code to a group id (gid) for one u_id. Placeholder order
                // is stock_code, gid, u_id, sys_time.
                return "INSERT OR REPLACE INTO `tab_select_stocks_group_relationship` (`stock_code`,`gid`,`u_id`,`sys_time`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MSelectRelationship value) {
                if (value.stock_code == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.stock_code);
                }
                if (value.gid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.gid);
                }
                if (value.u_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.u_id);
                }
                // sys_time is the column getStockByGid sorts on (descending), so it decides the
                // order of stocks inside a group.
                stmt.bindLong(4, value.sys_time);
            }
        };
        this.__deletionAdapterOfMSelectStock = new EntityDeletionOrUpdateAdapter<MSelectStock>(__db) {
            @Override
            public String createQuery() {
                // The stock row is removed only when both stock_code and u_id match the passed
                // object.
                return "DELETE FROM `tab_select_stocks` WHERE `stock_code` = ? AND `u_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MSelectStock value) {
                // Position 1 is stock_code and position 2 is u_id, following the WHERE clause
                // rather than the insert's column order.
                if (value.stock_code == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.stock_code);
                }
                if (value.u_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.u_id);
                }
            }
        };
        this.__deletionAdapterOfMSelectGroup = new EntityDeletionOrUpdateAdapter<MSelectGroup>(__db) {
            @Override
            public String createQuery() {
                // Matches on group_id and u_id. Other group fields, such as the name, play no part
                // in finding the row.
                return "DELETE FROM `tab_select_stocks_group` WHERE `group_id` = ? AND `u_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MSelectGroup value) {
                // Position 1 is group_id and position 2 is u_id, in WHERE order.
                if (value.group_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.group_id);
                }
                if (value.u_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.u_id);
                }
            }
        };
        this.__deletionAdapterOfMSelectRelationship = new EntityDeletionOrUpdateAdapter<MSelectRelationship>(__db) {
            @Override
            public String createQuery() {
                // All three identifying columns must match. Deleting a link with the right
                // stock_code and gid but another u_id removes nothing.
                return "DELETE FROM `tab_select_stocks_group_relationship` WHERE `stock_code` = ? AND `gid` = ? AND `u_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MSelectRelationship value) {
                // Positions 1 to 3 follow the WHERE order: stock_code, gid, u_id.
                if (value.stock_code == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.stock_code);
                }
                if (value.gid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.gid);
                }
                if (value.u_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.u_id);
                }
            }
        };
        this.__updateAdapterOfMSelectStock = new EntityDeletionOrUpdateAdapter<MSelectStock>(__db) {
            @Override
            public String createQuery() {
                // The SET list covers all eighteen columns and the WHERE adds two more
                // placeholders, for twenty bindings in total. With OR REPLACE, if the new values
                // collide with another row on a unique or primary key, SQLite deletes that other
                // row instead of aborting.
                return "UPDATE OR REPLACE `tab_select_stocks` SET `u_id` = ?,`stock_name` = ?,`stock_code` = ?,`exchange` = ?,`market` = ?,`type` = ?,`state_type` = ?,`drift_rate` = ?,`drift_date` = ?,`all_rate` = ?,`cur_price` = ?,`pre_cl_pri` = ?,`state_code` = ?,`stock_poptop` = ?,`sys_time` = ?,`stock_browse_time` = ?,`stock_score` = ?,`stock_score_type` = ? WHERE `stock_code` = ? AND `u_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MSelectStock value) {
                // Positions 1 to 18 receive the new column values, in the same order as the insert
                // statement.
                if (value.u_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.u_id);
                }
                if (value.stock_name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.stock_name);
                }
                if (value.stock_code == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.stock_code);
                }
                if (value.exchange == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.exchange);
                }
                if (value.market == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.market);
                }
                stmt.bindLong(6, value.type);
                stmt.bindLong(7, value.state_type);
                if (value.drift_rate == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.drift_rate);
                }
                if (value.drift_date == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.drift_date);
                }
                if (value.all_rate == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.all_rate);
                }
                if (value.cur_price == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.cur_price);
                }
                if (value.pre_cl_pri == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.pre_cl_pri);
                }
                if (value.state_code == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.state_code);
                }
                stmt.bindLong(14, value.stock_poptop);
                stmt.bindLong(15, value.sys_time);
                stmt.bindLong(16, value.stockBrowseTime);
                if (value.stockScore == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.stockScore);
                }
                if (value.stockScoreType == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.stockScoreType);
                }
                // Positions 19 and 20 reuse this object's own stock_code and u_id for the WHERE
                // clause. The update can therefore only reach a row whose key already equals the
                // new values. For example, changing stock_code from "A" to "B" on the object
                // targets a row keyed "B", not the one stored as "A".
                if (value.stock_code == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.stock_code);
                }
                if (value.u_id == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.u_id);
                }
            }
        };
        this.__updateAdapterOfMSelectGroup = new EntityDeletionOrUpdateAdapter<MSelectGroup>(__db) {
            @Override
            public String createQuery() {
                // Six SET placeholders are followed by two WHERE placeholders, for eight bindings
                // in all.
                return "UPDATE OR REPLACE `tab_select_stocks_group` SET `group_id` = ?,`u_id` = ?,`group_name` = ?,`group_poptop` = ?,`group_select` = ?,`sys_time` = ? WHERE `group_id` = ? AND `u_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MSelectGroup value) {
                // Positions 1 to 6 carry the new values in column-list order.
                if (value.group_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.group_id);
                }
                if (value.u_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.u_id);
                }
                if (value.group_name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.group_name);
                }
                stmt.bindLong(4, value.group_poptop);
                stmt.bindLong(5, value.group_select);
                stmt.bindLong(6, value.sys_time);
                // Positions 7 and 8 take group_id and u_id from the same object. As with stocks,
                // this update cannot move a group to a new group_id.
                if (value.group_id == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.group_id);
                }
                if (value.u_id == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.u_id);
                }
            }
        };
        this.__updateAdapterOfMSelectRelationship = new EntityDeletionOrUpdateAdapter<MSelectRelationship>(__db) {
            @Override
            public String createQuery() {
                // Four SET placeholders are followed by three WHERE placeholders, for seven
                // bindings in all.
                return "UPDATE OR REPLACE `tab_select_stocks_group_relationship` SET `stock_code` = ?,`gid` = ?,`u_id` = ?,`sys_time` = ? WHERE `stock_code` = ? AND `gid` = ? AND `u_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MSelectRelationship value) {
                // Positions 1 to 4 carry the new values: stock_code, gid, u_id, sys_time.
                if (value.stock_code == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.stock_code);
                }
                if (value.gid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.gid);
                }
                if (value.u_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.u_id);
                }
                // In practice only sys_time can differ from the stored row. The three key columns
                // are bound again below as the WHERE values, so they always equal the row they
                // update.
                stmt.bindLong(4, value.sys_time);
                // Positions 5 to 7 repeat stock_code, gid and u_id to select the row to update.
                if (value.stock_code == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.stock_code);
                }
                if (value.gid == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.gid);
                }
                if (value.u_id == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.u_id);
                }
            }
        };
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Changes stock_browse_time and nothing else. Its placeholders, in order, are the
                // new time, stock_code and u_id.
                final String _query = "UPDATE tab_select_stocks SET stock_browse_time = ? WHERE stock_code = ? AND u_id=?";
                return _query;
            }
        };
    }

    /**
     * Inserts or replaces one stock in its own transaction. If the insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the transaction back.
     */
    @Override
    public void save(MSelectStock stock) {
        // Guards against calling this blocking method from inside a suspending Room transaction.
        // Every method here opens with this check.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMSelectStock.insert(stock);
            // Marks the transaction for commit. Only code that reaches this line ends in a commit.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on every path, commits if the transaction was marked successful and otherwise
            // rolls back.
            __db.endTransaction();
        }
    }

    /**
     * Returns how many rows the UPDATE changed: 0 when no row has the object's stock_code and
     * u_id, 1 when one does. The return inside try still runs the finally block, which commits
     * after the count has been taken.
     */
    @Override
    public int update(MSelectStock stock) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // handle binds the object through the update adapter and yields its affected-row
            // count, which is added to a total that starts at 0.
            _total +=__updateAdapterOfMSelectStock.handle(stock);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes the stock row keyed by this object's stock_code and u_id. A missing row is not an
     * error and leaves the table unchanged.
     */
    @Override
    public void delete(MSelectStock stock) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMSelectStock.handle(stock);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one group in its own transaction. A failure rolls it back.
     */
    @Override
    public void save(MSelectGroup group) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMSelectGroup.insert(group);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates one group by group_id and u_id. The affected-row count is not returned, so callers
     * cannot tell whether a row matched.
     */
    @Override
    public void update(MSelectGroup group) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfMSelectGroup.handle(group);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes one group by group_id and u_id. No row matching is not an error.
     */
    @Override
    public void delete(MSelectGroup group) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMSelectGroup.handle(group);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one link row in its own transaction.
     */
    @Override
    public void save(MSelectRelationship relationship) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMSelectRelationship.insert(relationship);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates one link by its three key columns. Since the same values feed both SET and WHERE,
     * this effectively refreshes sys_time.
     */
    @Override
    public void update(MSelectRelationship relationship) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfMSelectRelationship.handle(relationship);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes one link matched by stock_code, gid and u_id.
     */
    @Override
    public void delete(MSelectRelationship relationship) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMSelectRelationship.handle(relationship);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * handleMultiple runs the update once per element and adds up the affected rows. For example,
     * three stocks of which two exist in the table return 2, and an empty list returns 0. All
     * elements share one transaction, so an exception on any element rolls back the earlier ones
     * too.
     */
    @Override
    public int update(List<MSelectStock> stocks) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            _total +=__updateAdapterOfMSelectStock.handleMultiple(stocks);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates each link in the list inside one transaction. The counts are discarded.
     */
    @Override
    public void updateRelationship(List<MSelectRelationship> relationships) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfMSelectRelationship.handleMultiple(relationships);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes each listed group inside one transaction. The list either fully commits or fully
     * rolls back.
     */
    @Override
    public void deleteGroups(List<MSelectGroup> groups) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMSelectGroup.handleMultiple(groups);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces every stock in the list inside one transaction, so a failure partway
     * leaves none of them written.
     */
    @Override
    public void save(List<MSelectStock> stocks) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMSelectStock.insert(stocks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes each listed stock by stock_code and u_id inside one transaction.
     */
    @Override
    public void deleteStocks(List<MSelectStock> stocks) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMSelectStock.handleMultiple(stocks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes each listed link by its three key columns inside one transaction.
     */
    @Override
    public void delete(List<MSelectRelationship> relationships) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMSelectRelationship.handleMultiple(relationships);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces every link in the list inside one transaction.
     */
    @Override
    public void saveRelationships(List<MSelectRelationship> relationships) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMSelectRelationship.insert(relationships);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Sets stock_browse_time to sysTime on the stock row matching code and deviceId. Nothing
     * changes when no row matches, and no count is returned. A null code or deviceId binds NULL,
     * which matches no row.
     */
    @Override
    public void update(String code, String deviceId, long sysTime) {
        __db.assertNotSuspendingTransaction();
        // Takes the shared compiled statement. It must go back through release in the finally
        // block below so later calls can take it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        int _argIndex = 1;
        // Position 1 is the new time, 2 the stock_code and 3 the u_id, following the SQL text.
        _stmt.bindLong(_argIndex, sysTime);
        _argIndex = 2;
        if (code == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, code);
        }
        _argIndex = 3;
        if (deviceId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, deviceId);
        }
        // The arguments were bound before the transaction began. They stay bound until
        // executeUpdateDelete runs.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release comes after endTransaction in the same finally block, so the statement is
            // returned even if execution throws.
            __preparedStmtOfUpdate.release(_stmt);
        }
    }

    /**
     * Returns the stock with this stock_code and u_id, or null when there is none. A null in
     * either argument binds NULL, which `=` never matches, so that case also returns null.
     */
    @Override
    public MSelectStock getSelectStockBySymbol(String symbol, String deviceId) {
        final String _sql = "SELECT * FROM tab_select_stocks WHERE stock_code=? AND u_id=?";
        // The second argument is the placeholder count, and it must equal the number of `?` in the
        // SQL. The pooled query is released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (symbol == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, symbol);
        }
        _argIndex = 2;
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the bound query on the database without a cancellation signal. The cursor is closed
        // in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name and each lookup throws if a column is missing. The
            // order in which SELECT * returns them therefore does not matter.
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_name");
            final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
            final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
            final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "state_type");
            final int _cursorIndexOfDriftRate = CursorUtil.getColumnIndexOrThrow(_cursor, "drift_rate");
            final int _cursorIndexOfDriftDate = CursorUtil.getColumnIndexOrThrow(_cursor, "drift_date");
            final int _cursorIndexOfAllRate = CursorUtil.getColumnIndexOrThrow(_cursor, "all_rate");
            final int _cursorIndexOfCurPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cur_price");
            final int _cursorIndexOfPreClPri = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_cl_pri");
            final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "state_code");
            final int _cursorIndexOfStockPoptop = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_poptop");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final int _cursorIndexOfStockBrowseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_browse_time");
            final int _cursorIndexOfStockScore = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_score");
            final int _cursorIndexOfStockScoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_score_type");
            final MSelectStock _result;
            // Only the first row is read. If several rows matched, which one comes back is not
            // fixed, because the query has no ORDER BY.
            if (_cursor.moveToFirst()) {
                _result = new MSelectStock();
                _result.u_id = _cursor.getString(_cursorIndexOfUId);
                _result.stock_name = _cursor.getString(_cursorIndexOfStockName);
                _result.stock_code = _cursor.getString(_cursorIndexOfStockCode);
                _result.exchange = _cursor.getString(_cursorIndexOfExchange);
                _result.market = _cursor.getString(_cursorIndexOfMarket);
                _result.type = _cursor.getInt(_cursorIndexOfType);
                _result.state_type = _cursor.getInt(_cursorIndexOfStateType);
                _result.drift_rate = _cursor.getString(_cursorIndexOfDriftRate);
                _result.drift_date = _cursor.getString(_cursorIndexOfDriftDate);
                _result.all_rate = _cursor.getString(_cursorIndexOfAllRate);
                _result.cur_price = _cursor.getString(_cursorIndexOfCurPrice);
                _result.pre_cl_pri = _cursor.getString(_cursorIndexOfPreClPri);
                _result.state_code = _cursor.getString(_cursorIndexOfStateCode);
                _result.stock_poptop = _cursor.getInt(_cursorIndexOfStockPoptop);
                _result.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _result.stockBrowseTime = _cursor.getLong(_cursorIndexOfStockBrowseTime);
                _result.stockScore = _cursor.getString(_cursorIndexOfStockScore);
                _result.stockScoreType = _cursor.getString(_cursorIndexOfStockScoreType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closes the cursor, then returns the pooled query for reuse. This runs on the success
            // path, the null path and when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every group stored for this u_id. The list is empty, never null, when there are none
     * or when deviceId is null.
     */
    @Override
    public List<MSelectGroup> getGroupByUid(String deviceId) {
        final String _sql = "SELECT * FROM tab_select_stocks_group WHERE u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfGroupPoptop = CursorUtil.getColumnIndexOrThrow(_cursor, "group_poptop");
            final int _cursorIndexOfGroupSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "group_select");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            // Capacity is the cursor's row count, so the list does not grow while it is filled.
            final List<MSelectGroup> _result = new ArrayList<MSelectGroup>(_cursor.getCount());
            // The cursor starts before the first row, so this loop visits each row exactly once
            // and adds one new MSelectGroup per row.
            while(_cursor.moveToNext()) {
                final MSelectGroup _item;
                _item = new MSelectGroup();
                _item.group_id = _cursor.getString(_cursorIndexOfGroupId);
                _item.u_id = _cursor.getString(_cursorIndexOfUId);
                _item.group_name = _cursor.getString(_cursorIndexOfGroupName);
                _item.group_poptop = _cursor.getLong(_cursorIndexOfGroupPoptop);
                _item.group_select = _cursor.getLong(_cursorIndexOfGroupSelect);
                _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the group matching both group_id and u_id, or null when none matches or either
     * argument is null.
     */
    @Override
    public MSelectGroup getMSelectGroup(String gid, String deviceId) {
        final String _sql = "SELECT * FROM tab_select_stocks_group WHERE group_id=? AND u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (gid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gid);
        }
        _argIndex = 2;
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfGroupPoptop = CursorUtil.getColumnIndexOrThrow(_cursor, "group_poptop");
            final int _cursorIndexOfGroupSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "group_select");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final MSelectGroup _result;
            // Reads only the first row. With no ORDER BY, duplicates would come back in an
            // unspecified order.
            if (_cursor.moveToFirst()) {
                _result = new MSelectGroup();
                _result.group_id = _cursor.getString(_cursorIndexOfGroupId);
                _result.u_id = _cursor.getString(_cursorIndexOfUId);
                _result.group_name = _cursor.getString(_cursorIndexOfGroupName);
                _result.group_poptop = _cursor.getLong(_cursorIndexOfGroupPoptop);
                _result.group_select = _cursor.getLong(_cursorIndexOfGroupSelect);
                _result.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the group whose group_select is 1 for this u_id, or null if there is none. If
     * several groups have group_select 1, only the first row the cursor yields is used, and with
     * no ORDER BY that choice is not fixed.
     */
    @Override
    public MSelectGroup getDefaultSelectGroupByUid(String deviceId) {
        final String _sql = "SELECT * FROM tab_select_stocks_group WHERE group_select=1 AND u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfGroupPoptop = CursorUtil.getColumnIndexOrThrow(_cursor, "group_poptop");
            final int _cursorIndexOfGroupSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "group_select");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final MSelectGroup _result;
            if (_cursor.moveToFirst()) {
                _result = new MSelectGroup();
                _result.group_id = _cursor.getString(_cursorIndexOfGroupId);
                _result.u_id = _cursor.getString(_cursorIndexOfUId);
                _result.group_name = _cursor.getString(_cursorIndexOfGroupName);
                _result.group_poptop = _cursor.getLong(_cursorIndexOfGroupPoptop);
                _result.group_select = _cursor.getLong(_cursorIndexOfGroupSelect);
                _result.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every link for one gid and u_id, in other words the membership of one group. The
     * list is empty when nothing matches.
     */
    @Override
    public List<MSelectRelationship> getMSelectRelationships(String gid, String deviceId) {
        final String _sql = "SELECT * FROM tab_select_stocks_group_relationship WHERE gid=? AND u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (gid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gid);
        }
        _argIndex = 2;
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final List<MSelectRelationship> _result = new ArrayList<MSelectRelationship>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MSelectRelationship _item;
                _item = new MSelectRelationship();
                _item.stock_code = _cursor.getString(_cursorIndexOfStockCode);
                _item.gid = _cursor.getString(_cursorIndexOfGid);
                _item.u_id = _cursor.getString(_cursorIndexOfUId);
                _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the links matching all three keys. Placeholder order is stock_code, gid, u_id. The
     * result is a list, empty when the link does not exist.
     */
    @Override
    public List<MSelectRelationship> getMSelectRelationships(String code, String gid, String u_id) {
        final String _sql = "SELECT * FROM tab_select_stocks_group_relationship WHERE stock_code=? AND gid=? AND u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (code == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, code);
        }
        _argIndex = 2;
        if (gid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gid);
        }
        _argIndex = 3;
        if (u_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, u_id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final List<MSelectRelationship> _result = new ArrayList<MSelectRelationship>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MSelectRelationship _item;
                _item = new MSelectRelationship();
                _item.stock_code = _cursor.getString(_cursorIndexOfStockCode);
                _item.gid = _cursor.getString(_cursorIndexOfGid);
                _item.u_id = _cursor.getString(_cursorIndexOfUId);
                _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every link stored for this u_id, across all groups.
     */
    @Override
    public List<MSelectRelationship> getMSelectRelationshipsByUid(String deviceId) {
        final String _sql = "SELECT * FROM tab_select_stocks_group_relationship WHERE u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final List<MSelectRelationship> _result = new ArrayList<MSelectRelationship>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MSelectRelationship _item;
                _item = new MSelectRelationship();
                _item.stock_code = _cursor.getString(_cursorIndexOfStockCode);
                _item.gid = _cursor.getString(_cursorIndexOfGid);
                _item.u_id = _cursor.getString(_cursorIndexOfUId);
                _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every link of one stock_code for this u_id, one entry per group that contains the
     * stock.
     */
    @Override
    public List<MSelectRelationship> getMSelectRelationshipsByCode(String code, String deviceId) {
        final String _sql = "SELECT * FROM tab_select_stocks_group_relationship WHERE stock_code=? AND u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (code == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, code);
        }
        _argIndex = 2;
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final List<MSelectRelationship> _result = new ArrayList<MSelectRelationship>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MSelectRelationship _item;
                _item = new MSelectRelationship();
                _item.stock_code = _cursor.getString(_cursorIndexOfStockCode);
                _item.gid = _cursor.getString(_cursorIndexOfGid);
                _item.u_id = _cursor.getString(_cursorIndexOfUId);
                _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns stock rows joined to link rows on stock_code, newest link first. For example, links
     * with sys_time 200 and 100 put the first stock ahead of the second. A stock row appears once
     * for each link row that meets all the conditions, so duplicate links produce duplicate
     * entries.
     */
    @Override
    public List<MSelectStock> getStockByGid(String deviceId, String gId) {
        final String _sql = "SELECT T.* FROM tab_select_stocks T ,tab_select_stocks_group_relationship S WHERE T.stock_code = S.stock_code AND S.gid=? AND T.u_id=? AND S.u_id=? ORDER BY S.sys_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        _argIndex = 2;
        if (gId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gId);
        }
        _argIndex = 3;
        if (gId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_name");
            final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
            final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
            final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "state_type");
            final int _cursorIndexOfDriftRate = CursorUtil.getColumnIndexOrThrow(_cursor, "drift_rate");
            final int _cursorIndexOfDriftDate = CursorUtil.getColumnIndexOrThrow(_cursor, "drift_date");
            final int _cursorIndexOfAllRate = CursorUtil.getColumnIndexOrThrow(_cursor, "all_rate");
            final int _cursorIndexOfCurPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cur_price");
            final int _cursorIndexOfPreClPri = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_cl_pri");
            final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "state_code");
            final int _cursorIndexOfStockPoptop = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_poptop");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final int _cursorIndexOfStockBrowseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_browse_time");
            final int _cursorIndexOfStockScore = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_score");
            final int _cursorIndexOfStockScoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_score_type");
            // Each joined row becomes a new MSelectStock built only from T's columns. The link's
            // own sys_time is used for sorting and is not returned.
            final List<MSelectStock> _result = new ArrayList<MSelectStock>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MSelectStock _item;
                _item = new MSelectStock();
                _item.u_id = _cursor.getString(_cursorIndexOfUId);
                _item.stock_name = _cursor.getString(_cursorIndexOfStockName);
                _item.stock_code = _cursor.getString(_cursorIndexOfStockCode);
                _item.exchange = _cursor.getString(_cursorIndexOfExchange);
                _item.market = _cursor.getString(_cursorIndexOfMarket);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.state_type = _cursor.getInt(_cursorIndexOfStateType);
                _item.drift_rate = _cursor.getString(_cursorIndexOfDriftRate);
                _item.drift_date = _cursor.getString(_cursorIndexOfDriftDate);
                _item.all_rate = _cursor.getString(_cursorIndexOfAllRate);
                _item.cur_price = _cursor.getString(_cursorIndexOfCurPrice);
                _item.pre_cl_pri = _cursor.getString(_cursorIndexOfPreClPri);
                _item.state_code = _cursor.getString(_cursorIndexOfStateCode);
                _item.stock_poptop = _cursor.getInt(_cursorIndexOfStockPoptop);
                _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _item.stockBrowseTime = _cursor.getLong(_cursorIndexOfStockBrowseTime);
                _item.stockScore = _cursor.getString(_cursorIndexOfStockScore);
                _item.stockScoreType = _cursor.getString(_cursorIndexOfStockScoreType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every stock stored for this u_id. With no ORDER BY, the order is whatever SQLite
     * yields.
     */
    @Override
    public List<MSelectStock> getSelectStockByDeviceId(String deviceId) {
        final String _sql = "SELECT * FROM tab_select_stocks WHERE u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_name");
            final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
            final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
            final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "state_type");
            final int _cursorIndexOfDriftRate = CursorUtil.getColumnIndexOrThrow(_cursor, "drift_rate");
            final int _cursorIndexOfDriftDate = CursorUtil.getColumnIndexOrThrow(_cursor, "drift_date");
            final int _cursorIndexOfAllRate = CursorUtil.getColumnIndexOrThrow(_cursor, "all_rate");
            final int _cursorIndexOfCurPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cur_price");
            final int _cursorIndexOfPreClPri = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_cl_pri");
            final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "state_code");
            final int _cursorIndexOfStockPoptop = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_poptop");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final int _cursorIndexOfStockBrowseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_browse_time");
            final int _cursorIndexOfStockScore = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_score");
            final int _cursorIndexOfStockScoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_score_type");
            final List<MSelectStock> _result = new ArrayList<MSelectStock>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MSelectStock _item;
                _item = new MSelectStock();
                _item.u_id = _cursor.getString(_cursorIndexOfUId);
                _item.stock_name = _cursor.getString(_cursorIndexOfStockName);
                _item.stock_code = _cursor.getString(_cursorIndexOfStockCode);
                _item.exchange = _cursor.getString(_cursorIndexOfExchange);
                _item.market = _cursor.getString(_cursorIndexOfMarket);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.state_type = _cursor.getInt(_cursorIndexOfStateType);
                _item.drift_rate = _cursor.getString(_cursorIndexOfDriftRate);
                _item.drift_date = _cursor.getString(_cursorIndexOfDriftDate);
                _item.all_rate = _cursor.getString(_cursorIndexOfAllRate);
                _item.cur_price = _cursor.getString(_cursorIndexOfCurPrice);
                _item.pre_cl_pri = _cursor.getString(_cursorIndexOfPreClPri);
                _item.state_code = _cursor.getString(_cursorIndexOfStateCode);
                _item.stock_poptop = _cursor.getInt(_cursorIndexOfStockPoptop);
                _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _item.stockBrowseTime = _cursor.getLong(_cursorIndexOfStockBrowseTime);
                _item.stockScore = _cursor.getString(_cursorIndexOfStockScore);
                _item.stockScoreType = _cursor.getString(_cursorIndexOfStockScoreType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every group with this exact name for this u_id, or an empty list. The match is `=`
     * on the name, so comparison follows the column's collation.
     */
    @Override
    public List<MSelectGroup> getMSelectGroupByName(String name, String deviceId) {
        final String _sql = "SELECT * FROM tab_select_stocks_group WHERE group_name=? AND u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        _argIndex = 2;
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfGroupPoptop = CursorUtil.getColumnIndexOrThrow(_cursor, "group_poptop");
            final int _cursorIndexOfGroupSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "group_select");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final List<MSelectGroup> _result = new ArrayList<MSelectGroup>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MSelectGroup _item;
                _item = new MSelectGroup();
                _item.group_id = _cursor.getString(_cursorIndexOfGroupId);
                _item.u_id = _cursor.getString(_cursorIndexOfUId);
                _item.group_name = _cursor.getString(_cursorIndexOfGroupName);
                _item.group_poptop = _cursor.getLong(_cursorIndexOfGroupPoptop);
                _item.group_select = _cursor.getLong(_cursorIndexOfGroupSelect);
                _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the groups that contain a given stock_code, joining groups to links on group_id =
     * gid. The same deviceId fills both u_id placeholders, so the group and its link must belong
     * to the same u_id. For example, one stock linked into two groups yields two groups.
     */
    @Override
    public List<MSelectGroup> getGroupByCode(String code, String deviceId) {
        final String _sql = "SELECT G.* FROM tab_select_stocks_group G ,tab_select_stocks_group_relationship S WHERE G.group_id = S.gid AND S.stock_code=? AND G.u_id=? AND S.u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (code == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, code);
        }
        _argIndex = 2;
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        _argIndex = 3;
        // The third placeholder is S.u_id, given the same value as G.u_id above.
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfGroupPoptop = CursorUtil.getColumnIndexOrThrow(_cursor, "group_poptop");
            final int _cursorIndexOfGroupSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "group_select");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            // A group appears once per matching link row. If the links table held two rows for the
            // same gid, stock_code and u_id, that group would be listed twice.
            final List<MSelectGroup> _result = new ArrayList<MSelectGroup>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MSelectGroup _item;
                _item = new MSelectGroup();
                _item.group_id = _cursor.getString(_cursorIndexOfGroupId);
                _item.u_id = _cursor.getString(_cursorIndexOfUId);
                _item.group_name = _cursor.getString(_cursorIndexOfGroupName);
                _item.group_poptop = _cursor.getLong(_cursorIndexOfGroupPoptop);
                _item.group_select = _cursor.getLong(_cursorIndexOfGroupSelect);
                _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
