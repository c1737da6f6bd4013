/*
 * Keeps the scan history as a JSON list under one preferences key. Reads parse it with Gson;
 * saveScanUrl edits the parsed list and writes it back whole through updateScanHistories.
 */
package com.sina.licaishi_weex.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sina.licaishi_weex.model.ScanHistoryBean;
import com.sina.licaishi_weex.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The addresses of scanned Weex pages, newest first, kept in preferences: a page scanned again
 * moves to the top with the name it was given, and only the latest MAX_COUNT are kept.
 */
public class ScanHistoryManager {
    static final String KEY = "weex_scan_histories";
    static final int MAX_COUNT = 30;

    public static List<ScanHistoryBean> getScanHistories(Context context) {
        String json = SharedPreferenceUtil.getString(context, KEY, null);
        List<ScanHistoryBean> histories = null;
        // Missing or malformed data yields an empty, mutable list instead of an exception, so
        // callers can add to the result.
        if (!TextUtils.isEmpty(json)) {
            try {
                histories = new Gson().fromJson(json, new TypeToken<List<ScanHistoryBean>>() {
                }.getType());
            } catch (RuntimeException e) {
                histories = null;
            }
        }
        return histories == null ? new ArrayList<ScanHistoryBean>() : histories;
    }

    public static void saveScanUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        List<ScanHistoryBean> histories = getScanHistories(context);
        String name = null;
        for (Iterator<ScanHistoryBean> it = histories.iterator(); it.hasNext(); ) {
            ScanHistoryBean bean = it.next();
            // Every entry with this url is removed; the name kept is the one from the last match.
            if (url.equals(bean.url)) {
                name = bean.name;
                it.remove();
            }
        }
        // The entry goes to the front; e.g. rescanning the third address makes it first with its
        // old name, while a new address gets a null name.
        histories.add(0, new ScanHistoryBean(name, url));
        // Trims from the end, dropping the oldest entries beyond 30.
        while (histories.size() > MAX_COUNT) {
            histories.remove(histories.size() - 1);
        }
        updateScanHistories(context, histories);
    }

    public static void updateScanHistories(Context context, List<ScanHistoryBean> histories) {
        SharedPreferenceUtil.saveString(context, KEY, new Gson().toJson(histories));
    }
}
