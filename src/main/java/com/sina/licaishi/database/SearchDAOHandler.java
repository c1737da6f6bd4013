package com.sina.licaishi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.pelrezo.framework.FrameworkApp;

import java.util.ArrayList;
import java.util.List;

import search.data.db.entity.SearchHist;

/**
 * The search page's local history: each keyword with the search tab type it was searched under
 * (ALL, STOCK, PLANNER, VIEWPOINT), newest first. Searching a keyword again moves it to the front
 * with its new type; only the newest MAX_HIST keywords are kept.
 */
public class SearchDAOHandler {
    private static final int MAX_HIST = 10;
    private static final String[] TYPES = {"ALL", "STOCK", "PLANNER", "VIEWPOINT"};
    private static final String TABLE = "search_hist";

    private static Helper helper;

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "lcs_search.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, type TEXT, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new Helper(FrameworkApp.getInstance());
        }
        return helper.getWritableDatabase();
    }

    /** The tab index of a search type; an unknown type opens the first tab (全部). */
    public static int getTab(String type) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return i;
            }
        }
        return 0;
    }

    /** The search type of a tab index; an index out of range is ALL. */
    public static String getType(int tab) {
        return tab >= 0 && tab < TYPES.length ? TYPES[tab] : TYPES[0];
    }

    public static synchronized void saveHistByType(String keyword, String type) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        SQLiteDatabase db = db();
        ContentValues values = new ContentValues();
        values.put("name", keyword);
        values.put("type", type);
        values.put("time", System.currentTimeMillis());
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.execSQL("DELETE FROM " + TABLE + " WHERE name NOT IN (SELECT name FROM " + TABLE
                + " ORDER BY time DESC, rowid DESC LIMIT ?)", new Object[]{MAX_HIST});
    }

    public static synchronized List<SearchHist> getAllHists() {
        List<SearchHist> hists = new ArrayList<>();
        Cursor c = db().query(TABLE, new String[]{"name", "type"}, null, null, null, null, "time DESC, rowid DESC");
        try {
            while (c.moveToNext()) {
                hists.add(toHist(c));
            }
        } finally {
            c.close();
        }
        return hists;
    }

    /** The stored entry of a keyword, or null when it is not in the history. */
    public static synchronized SearchHist getSearchHist(String keyword) {
        Cursor c = db().query(TABLE, new String[]{"name", "type"}, "name = ?", new String[]{keyword}, null, null, null);
        try {
            return c.moveToFirst() ? toHist(c) : null;
        } finally {
            c.close();
        }
    }

    public static synchronized void deleteAllHist() {
        db().delete(TABLE, null, null);
    }

    private static SearchHist toHist(Cursor c) {
        SearchHist hist = new SearchHist();
        hist.name = c.getString(0);
        hist.type = c.getString(1);
        return hist;
    }
}
