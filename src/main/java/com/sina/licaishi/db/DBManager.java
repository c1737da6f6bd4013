package com.sina.licaishi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sina.licaishi.model.VMMsgModel;
import com.pelrezo.framework.FrameworkApp;

import java.util.List;

/**
 * The app's local database: cached data by type (start-up ads 21, styles, quotation settings 25),
 * the message index (tab_vmmsg) and the push log (tab_httplog). stopDb closes it; the next
 * getInstance opens it again.
 */
public class DBManager {

    private static final String DB_NAME = "licaishi.db";
    private static final int DB_VERSION = 1;

    /** Cached data: one row per TYPE, the newest write replacing the older one. */
    private static final String TAB_COMMON = "tab_commondata";

    private static DBManager sInstance;

    private final DbHelper mHelper;
    private final SQLiteDatabase mDatabase;

    private DBManager(Context context) {
        mHelper = new DbHelper(context);
        mDatabase = mHelper.getWritableDatabase();
    }

    public static synchronized DBManager getInstance() {
        if (sInstance == null) {
            sInstance = new DBManager(FrameworkApp.getInstance());
        }
        return sInstance;
    }

    /**
     * The CONTENT last stored for type, or null when none is stored.
     */
    public synchronized String getCommonData(int type) {
        // An instance that stopDb closed hands the call to the open one.
        if (!mDatabase.isOpen()) {
            return getInstance().getCommonData(type);
        }
        String result = null;
        Cursor cursor = mDatabase.query(TAB_COMMON, new String[]{"CONTENT"}, "TYPE=?",
                new String[]{String.valueOf(type)}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Stores content under type in place of what that type held; id names the write.
     */
    public synchronized void insertCommonData(String id, String content, int type) {
        if (!mDatabase.isOpen()) {
            getInstance().insertCommonData(id, content, type);
            return;
        }
        mDatabase.beginTransaction();
        try {
            mDatabase.delete(TAB_COMMON, "TYPE=?", new String[]{String.valueOf(type)});
            ContentValues values = new ContentValues();
            values.put("ID", id);
            values.put("CONTENT", content);
            values.put("TYPE", type);
            mDatabase.insert(TAB_COMMON, null, values);
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Keeps the message index the server just answered in place of the old one.
     */
    public synchronized void insertMsgItems(List<VMMsgModel> items) {
        if (!mDatabase.isOpen()) {
            getInstance().insertMsgItems(items);
            return;
        }
        VMMsgModelDAO dao = new VMMsgModelDAO(mDatabase);
        dao.delete();
        dao.insertItems(items);
    }

    public synchronized void insertHttpLogData(String content, String name) {
        if (!mDatabase.isOpen()) {
            getInstance().insertHttpLogData(content, name);
            return;
        }
        new HttpLogDAO(mDatabase).insertData(content, name);
    }

    /**
     * Closes the database once no call is using it; the next getInstance opens it again, and a
     * call on this instance afterwards goes to that one.
     */
    public void stopDb() {
        synchronized (DBManager.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
        synchronized (this) {
            mHelper.close();
        }
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table " + TAB_COMMON + " (ID text, CONTENT text, TYPE integer)");
            VMMsgModelDAO.onCreate(db);
            HttpLogDAO.onCreate(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TAB_COMMON);
            db.execSQL("create table " + TAB_COMMON + " (ID text, CONTENT text, TYPE integer)");
            VMMsgModelDAO.onUpgrade(db, oldVersion, newVersion);
            HttpLogDAO.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
