/*
 * Stores VMMsgModel objects as JSON text in the tab_vmmsg table, with each model's time in a UTIME
 * column beside it. The static onCreate and onUpgrade methods manage the schema. An instance wraps
 * one open database and offers single and batched inserts, a full read that parses each CONTENT
 * back through JsonUtils2, and a delete of all rows. Instance methods are synchronized, so a batch
 * insert and a read on the same DAO never overlap.
 */
package com.sina.licaishi.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sina.licaishi.model.VMMsgModel;
import com.pelrezo.framework.json.JsonUtils2;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class VMMsgModelDAO implements LcsBaseColumns {
    private final SQLiteDatabase mDatabase;

    // Constructor
    public VMMsgModelDAO(SQLiteDatabase db) {
        mDatabase = db;
    }

    // Table name
    public static final String TAB_NAME = "tab_vmmsg";

    // Static Methods
    public static void onCreate(SQLiteDatabase db) {
        final String _CREATE = "create table " + TAB_NAME + " ("

                + "ID integer primary key autoincrement, "
                + "CONTENT text, "
                + "UTIME text "
                + ")";

        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(_CREATE);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, _CREATE);
        }
    }

    /**
     * Version numbers are ignored: every upgrade drops all stored messages and recreates the table
     * empty.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion,
                                 int newVersion) {
        final String _DROP = "DROP TABLE IF EXISTS " + TAB_NAME;

        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(_DROP);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, _DROP);
        }

        onCreate(db);
    }

    // CRUD
    public synchronized void delete() {
        // Null where and args arguments remove every stored message.
        if (!(mDatabase instanceof SQLiteDatabase)) {
            mDatabase.delete(TAB_NAME, null, null);
        } else {
            NBSSQLiteInstrumentation.delete(mDatabase, TAB_NAME, null, null);
        }
    }

    private static final String[] PROJECTION = new String[]{
            "ID", "CONTENT", "UTIME"
    };

    /**
     * Returns null, not an empty list, when the cursor is null or the table has no rows. Otherwise
     * it returns one model per row, in the order the query yields them, since no ORDER BY is
     * given.
     */
    public synchronized ArrayList<VMMsgModel> getVMMsgModelList() {
        ArrayList<VMMsgModel> models = null;
        Cursor cursor = null;
        if (!(mDatabase instanceof SQLiteDatabase)) {
            cursor = mDatabase.query(TAB_NAME, PROJECTION, null, null, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query(mDatabase, TAB_NAME, PROJECTION, null, null, null, null, null);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                models = new ArrayList<>();
                do {
                    // UTIME is not read back, so each model's time comes only from its parsed
                    // JSON.
                    VMMsgModel model = JsonUtils2.fromJson(cursor.getString(cursor.getColumnIndex("CONTENT")), VMMsgModel.class);
                    models.add(model);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return models;
    }

    public synchronized void insertItem(VMMsgModel mVMMsgModel) {
        // A null model is ignored. Otherwise one row is written with the JSON form and getTime()
        // beside it.
        if (mVMMsgModel == null) return;
        ContentValues values = new ContentValues();
        values.put("CONTENT", JsonUtils2.toJson2(mVMMsgModel));
        values.put("UTIME", mVMMsgModel.getTime());
        if (!(mDatabase instanceof SQLiteDatabase)) {
            mDatabase.insert(TAB_NAME, null, values);
        } else {
            NBSSQLiteInstrumentation.insert(mDatabase, TAB_NAME, null, values);
        }
    }

    public synchronized void insertItems(List<VMMsgModel> msgModelList) {
        if (msgModelList == null || msgModelList.isEmpty()) return;
        // All rows share one transaction: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of the batch.
        mDatabase.beginTransaction();
        SQLiteStatement stm = null;
        try {
            // The placeholders follow the column list, so index 1 binds the time and index 2 the
            // JSON.
            stm = mDatabase.compileStatement("INSERT INTO " + TAB_NAME + " (UTIME, CONTENT) VALUES (?,?)");
            for (VMMsgModel item : msgModelList) {
                stm.bindString(1, item.getTime());
                stm.bindString(2, JsonUtils2.toJson2(item));
                stm.executeInsert();
            }
            mDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // The statement is closed before the transaction ends, and both steps run on success
            // and failure alike.
            if (stm != null) {
                stm.close();
            }
            mDatabase.endTransaction();
        }
    }
}
