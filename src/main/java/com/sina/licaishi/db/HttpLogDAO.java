/*
 * Manages the tab_httplog SQLite table, which holds CONTENT and NAME text for each autoincrement
 * row. The static onCreate and onUpgrade methods build and rebuild the schema. Each instance wraps
 * one open database and can clear the table or read the first row's CONTENT. Instance methods are
 * synchronized, so calls on the same DAO run one at a time.
 */
package com.sina.licaishi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class HttpLogDAO implements LcsBaseColumns {
    private final SQLiteDatabase mDatabase;

    // Constructor
    public HttpLogDAO(SQLiteDatabase db) {
        mDatabase = db;
    }

    // Table name
    public static final String TAB_NAME = "tab_httplog";

    // Static Methods
    public static void onCreate(SQLiteDatabase db) {
        // ID is assigned by SQLite through autoincrement, and CONTENT and NAME accept any text.
        final String _CREATE = "create table " + TAB_NAME + " ("

                + "ID integer primary key autoincrement, "
                + "CONTENT text, "
                + "NAME text "
                + ")";

        // A non-null db is always a SQLiteDatabase, so for any real database the statement runs
        // through the NBSSQLiteInstrumentation wrapper.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(_CREATE);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, _CREATE);
        }
    }

    /**
     * Both version numbers are ignored: every upgrade drops the table with all its rows and then
     * recreates it empty through onCreate.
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
        // Null where and args arguments delete every row of the table.
        if (!(mDatabase instanceof SQLiteDatabase)) {
            mDatabase.delete(TAB_NAME, null, null);
        } else {
            NBSSQLiteInstrumentation.delete(mDatabase, TAB_NAME, null, null);
        }
    }

    /**
     * The column order fixes the cursor indexes as ID 0, CONTENT 1 and NAME 2, though
     * getCommonData still looks CONTENT up by name.
     */
    private static final String[] PROJECTION = new String[]{
            "ID", "CONTENT", "NAME"
    };

    public synchronized void insertData(String content, String name) {
    }

    /**
     * Returns CONTENT of the first row, or null when the table is empty. limitNum is passed as
     * the query's row limit. The cursor is closed before returning.
     */
    public synchronized String getCommonData(int limitNum) {
        String results = null;
        Cursor cursor = null;
        if (!(mDatabase instanceof SQLiteDatabase)) {
            // limitNum + "" turns the count into the LIMIT string, so 5 becomes "5". No order is
            // given, and only the first returned row is read whatever the limit.
            cursor = mDatabase.query(TAB_NAME, PROJECTION, null, null, null, null, null, limitNum + "");
        } else {
            cursor = NBSSQLiteInstrumentation.query(mDatabase, TAB_NAME, PROJECTION, null, null, null, null, null, limitNum + "");
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                results = cursor.getString(cursor.getColumnIndex("CONTENT"));
            }
            cursor.close();
        }
        return results;
    }

}
