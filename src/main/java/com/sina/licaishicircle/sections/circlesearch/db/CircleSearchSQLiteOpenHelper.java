/*
 * Opens the SQLite database named by the shared name field, at whatever version the caller passes.
 * When the database is first created, onCreate builds two tables, tab_search_home and records.
 * Each table has an autoincrement integer id and a name column.
 */
package com.sina.licaishicircle.sections.circlesearch.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class CircleSearchSQLiteOpenHelper extends SQLiteOpenHelper {
    /**
     * Static, so every helper instance opens the same database file.
     */
    private static String name = "licaishi";

    public CircleSearchSQLiteOpenHelper(Context context, int version) {
        super(context, name, null, version);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This table is created before the records table, and both run within the same onCreate
        // call.
        String sql = "create table " + "tab_search_home" +
                " (" + "id integer primary key autoincrement, "
                + "name text" + ")";
        // Each statement goes either straight to db.execSQL or through
        // NBSSQLiteInstrumentation.execSQL, depending on this instanceof test.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }
        //创建历史记录表
        String historySql = "create table records(id integer primary key autoincrement,name varchar(200))";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(historySql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, historySql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
