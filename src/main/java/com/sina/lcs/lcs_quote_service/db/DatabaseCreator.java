/*
 * Builds and holds the one Room AppDatabase the helpers share, and hands it out through a lazily
 * created singleton. init must run first, because getAppDatabase throws until the static database
 * field is set. Each migration object runs one schema statement and picks the call that executes
 * it by the connection's runtime type.
 */
package com.sina.lcs.lcs_quote_service.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class DatabaseCreator {

    public static final String DATABASE_NAME = "lcs-quote-db";

    /**
     * Guards the first creation of INSTANCE so that concurrent callers of getInstance build only
     * one object.
     */
    private static final Object LOCK = new Object();

    private static DatabaseCreator INSTANCE;

    /**
     * Static and set only by init, so it is shared by every caller whichever DatabaseCreator
     * object they hold; calling init again replaces it with a newly built database.
     */
    private static AppDatabase appDatabase;


    private DatabaseCreator(){

    }
    public static DatabaseCreator getInstance(){
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new DatabaseCreator();
                }
            }
        }
        return INSTANCE;
    }

    public static void init(Context context){
        // The application context keeps the database from holding an Activity.
        // allowMainThreadQueries lets the helpers' synchronous DAO calls run on the UI thread
        // without Room throwing. fallbackToDestructiveMigration makes Room drop and recreate the
        // tables, losing stored rows, when it finds no migration path to version 4.
        appDatabase = Room.databaseBuilder(context.getApplicationContext(),
                AppDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    public @Nullable
    AppDatabase getAppDatabase() {
        // Fails fast with NullPointerException when init has not run yet.
        if (appDatabase == null) {
            throw new NullPointerException("数据库连接未初始化");
        }
        return appDatabase;
    }

    // Framework databases are routed through the monitoring agent's instrumentation
    private static Migration MIGRATION_1_2 = new Migration(1, 2) {
        private final String SQL = "CREATE TABLE tab_user_browse_stock (stock_code TEXT, stock_name TEXT, stock_browse_time, stock_score TEXT, stock_type TEXT, state_type INTEGER, PRIMARY KEY(stock_code))";

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL(SQL);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, SQL);
            }
        }
    };
    private static Migration MIGRATION_2_3 = new Migration(2, 3) {
        private final String SQL = "ALTER TABLE tab_select_stocks ADD COLUMN stock_score_type VARCHAR";

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL(SQL);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, SQL);
            }

        }
    };
}
