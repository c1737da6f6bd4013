/*
 * Shows a circle search screen: a search box, a block of locally stored past queries and a block
 * of server-supplied hot terms, both drawn as tappable chip spans inside TextViews. A tap on a
 * chip is mapped back to its span and put into the SearchView as a submitted query, so typed and
 * tapped searches share one submit path. Each submit records the query in the SQLite "records"
 * table unless it came from the hot block, reloads the history, and asks the server for matching
 * circles. Matches fill a RecyclerView whose rows open a circle's home page. The isIn flag carries
 * the "don't record" choice from the tap handler to the submit listener.
 */
package com.sina.licaishicircle.sections.circlesearch.activity;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.view.WidgetDrawableSpan;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MCircleHotModel;
import com.sina.licaishicircle.sections.circlesearch.adapter.HotSearchAdapter;
import com.sina.licaishicircle.sections.circlesearch.db.CircleSearchSQLiteOpenHelper;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 圈子搜索
 */

@NBSInstrumented
public class CircleSearchActivity extends BaseActionBarActivity {
    private SearchView searchView;
    private LinearLayout localHisLin;
    private HotSearchAdapter mAdapter;
    private RecyclerView recyclerView;
    private LinearLayout RecycleHister;
    private TextView mTextViewHotHistory;
    private TextView mTextViewNothing;
    private TextView mTextViewHistory;
    private TextView mTextViewBack;
    private InputMethodManager manager;
    private SQLiteDatabase db;
    /**
     * Built at field initialisation with this activity as context; every database method below
     * takes a fresh handle from it into db and closes that handle before returning.
     */
    private CircleSearchSQLiteOpenHelper helper = new CircleSearchSQLiteOpenHelper(this, 1);
    /**
     * Read and reset by onQueryTextSubmit: false skips saving the next submitted query to history,
     * then it goes back to true so later typed searches are saved again.
     */
    private boolean isIn = true;//是否插入

    /**
     * Runs from onCreate after setContentView, so every findViewById here finds the inflated
     * layout.
     */
    private void initView() {
        getSupportActionBar().hide();
        manager = ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE));
        mTextViewHistory = (TextView) findViewById(R.id.tv_local_history);
        mTextViewBack = (TextView) findViewById(R.id.circle_manager_tv);
        recyclerView = (RecyclerView) findViewById(R.id.rv_lcs_search_list);
        mTextViewHotHistory = (TextView) findViewById(R.id.tv_hot_history);
        mTextViewNothing = (TextView) findViewById(R.id.tv_lcs_search_nothing);
        localHisLin = (LinearLayout) findViewById(R.id.lin_local_history);
        RecycleHister = (LinearLayout) findViewById(R.id.lin_recycler_history);
        // Taps on history chips are resolved by dealHotWordClick; returning false leaves the event
        // to the TextView's own handling.
        mTextViewHistory.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dealHotWordClick((int) event.getX(), (int) event.getY(), mTextViewHistory.getEditableText(), mTextViewHistory);
                }
                return false;
            }
        });
        mTextViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The history block is shown only when the records table already holds a row, and
        // queryData then fills it and may hide it again if the read yields nothing.
        if (tabbleIsExist("records")) {
            localHisLin.setVisibility(View.VISIBLE);
            queryData();
        }
        // The progress bar shown here is dismissed in both the success and failure callbacks of
        // getHotSearch.
        showProgressBar();
        getHotSearch();
        // The SearchView must be set up before any chip tap can call searchView.setQuery.
        initSearchView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HotSearchAdapter(this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 获取热门搜索项
     */
    private void getHotSearch() {
        // On success each hot title becomes one chip appended to the hot TextView, and only then
        // is its touch listener attached, so the hot block ignores taps until data has arrived.
        CircleApis.getSearchHotCircle(CircleSearchActivity.class.getSimpleName(), this, this, new VolleyCallback<MCircleHotModel>() {
            @Override
            public void onSuccess(final MCircleHotModel m) {
                dismissProgressBar();
                List<MCircleHotModel.DataBean> data = m.getData();
                for (MCircleHotModel.DataBean dataBean : data) {
                    mTextViewHotHistory.append(getSpannableString(dataBean.getTitle()));
                }

                mTextViewHotHistory.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            dealHotWordClick((int) event.getX(), (int) event.getY(), mTextViewHotHistory.getEditableText(), mTextViewHotHistory);
                        }
                        return false;
                    }
                });
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissProgressBar();
                LogUtils.log(strMsg);
            }
        });

    }

    //热词处理
    private void dealHotWordClick(int x, int y, Editable suggestText, TextView hisTextView) {
        // Maps a touch to the chip under it. The y offset is shifted by the top padding and the
        // scroll to find the text line, and the chips on that line are walked left to right,
        // summing drawable widths. With widths 100 and 80 and x = 130, the first chip spans 0 to
        // 100 and misses; the second spans 100 to 180 and matches. Both bounds are strict, so a
        // touch exactly on a chip edge selects nothing.
        int dx = x;
        int dy = y;
        int j = 0;
        // An empty TextView has no chips to hit.
        if (hisTextView.length() != 0) {
            int newY = dy - hisTextView.getExtendedPaddingTop() + hisTextView.getScrollY();
            Layout layout = hisTextView.getLayout();
            int line = layout.getLineForVertical(newY);
            j = layout.getLineStart(line);
            int off = layout.getLineEnd(line);
            WidgetDrawableSpan[] lineSpan = suggestText.getSpans(j, off, WidgetDrawableSpan.class);
            if (lineSpan != null) {
                // j switches from a character offset to a running pixel width, so it restarts at
                // zero for the first chip on the line.
                j = 0;
                for (int i = 0; i < lineSpan.length; i++) {
                    j += lineSpan[i].getDrawable().getIntrinsicWidth();
                    if (dx > j - lineSpan[i].getDrawable().getIntrinsicWidth() && dx < j) {
                        String hot_key = lineSpan[i].getString();
                        // Hot terms are searched without being added to local history; history
                        // chips are re-submitted with isIn left true, which moves them to the top.
                        if (hisTextView == mTextViewHotHistory) {
                            this.isIn = false;
                        }
                        // Passing true submits at once, which runs onQueryTextSubmit below.
                        searchView.setQuery(hot_key, true);
                    }
                }
            }
        }
    }

    //触摸事件隐藏软键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached for touches that no child view consumed, so tapping empty space hides the soft
        // keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    private void initSearchView() {
        searchView = (SearchView) findViewById(R.id.search_view);
        SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
        // Links the view to this activity's searchable configuration from the system
        // SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getString(R.string.lcs_circle_search_title));
        CircleUtils.setLcsSearchViewStyle(this, searchView);
        searchView.setIconified(false);//一直展开
        //监听输入字符串变化
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text hides the results block; typing alone never searches, only a
                // submit does.
                if (TextUtils.isEmpty(newText)) {
                    RecycleHister.setVisibility(View.GONE);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The order matters: save first, then reset the flag, then reload history, so the
                // just-submitted term already shows at the top.
                if (isIn) {
                    insertData(query);
                }
                isIn = true;
                queryData();
                // An empty query still updates history but sends no request and shows no loading
                // dialog.
                if (!TextUtils.isEmpty(query)) {
                    ProgressDialogUtil.showLoading(CircleSearchActivity.this);
                    searchCircle(query);
                }
                // Returning false leaves SearchView to run its own default submit handling as
                // well.
                return false;
            }
        });
    }


    /**
     * 搜索(输入关键词)
     *
     * @param circle_title 关键词
     */
    private void searchCircle(String circle_title) {
        // Success always reveals the results block; a non-empty list is handed to the adapter,
        // while an empty or null list hides the list and shows the "nothing" text. Failure only
        // closes the loading dialog.
        CircleApis.searchHotCircle(circle_title, CircleSearchActivity.class.getSimpleName(), this, this, new VolleyCallback<MCircleHotModel>() {
            @Override
            public void onSuccess(final MCircleHotModel data) {
                ProgressDialogUtil.dismiss(CircleSearchActivity.this);
                RecycleHister.setVisibility(View.VISIBLE);
                if (mAdapter != null) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        mTextViewNothing.setVisibility(View.GONE);
                        mAdapter.addData(data.getData());
                        // The listener captures this response, so a clicked position is looked up
                        // in the list from the latest successful search.
                        mAdapter.setOnItemClickLitener(new HotSearchAdapter.OnSearchOnClick() {
                            @Override
                            public void onItemClick(View view, int position) {
                                HashMap<String, Object> map = new HashMap<>();
                                // The home-page call receives the fixed index 1 together with the
                                // clicked circle's id.
                                map.put("index", 1);
                                map.put("data", data.getData().get(position).getId());
                                ModuleProtocolUtils.getCommonModuleProtocol(CircleSearchActivity.this).turnToLcsHomePageActivity(CircleSearchActivity.this, map);
                            }
                        });
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        mTextViewNothing.setVisibility(View.VISIBLE);

                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ProgressDialogUtil.dismiss(CircleSearchActivity.this);
            }
        });
    }

    @Override
    public void reloadData() {

    }

    /*
    * 判断 records 表中是否有数据
    * result - true - 有 false - 没有或查询失败
    * */
    public boolean tabbleIsExist(String tableName) {
        boolean result = false;
        if (tableName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            db = helper.getReadableDatabase();
            SQLiteDatabase sqldb = helper.getReadableDatabase();
            String[] values = {"name"};
            if (!(sqldb instanceof SQLiteDatabase)) {
                cursor = sqldb.query("records", values, null, null, null, null, null);
            } else {
                cursor = NBSSQLiteInstrumentation.query(sqldb, "records", values, null, null, null, null, null);
            }
            if (cursor.moveToNext()) {
                result = true;
            }
        } catch (Exception e) {
        } finally {
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }
        return result;
    }


    /**
     * 查询表中所有数据
     */

    private void queryData() {
        // Clearing first keeps repeated calls from appending the same chips twice.
        mTextViewHistory.setText("");
        List<String> list = new ArrayList<>();
        db = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String[] values = {"name"};
            if (!(db instanceof SQLiteDatabase)) {
                // Sorting by id descending lists the most recently inserted names first.
                cursor = db.query("records", values, null, null, null, null, "id desc");
            } else {
                cursor = NBSSQLiteInstrumentation.query(db, "records", values, null, null, null, null, "id desc");
            }
            if (cursor.moveToFirst()) {
                do {
                    //遍历Cursor对象，取出数据
                    list.add(cursor.getString(cursor.getColumnIndex("name")));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        for (String str : list) {
            mTextViewHistory.append(getSpannableString(str));
        }
        // With no rows the whole history block is hidden, which is how clearing history makes it
        // disappear.
        if (list.size() > 0)
            localHisLin.setVisibility(View.VISIBLE);
        else
            localHisLin.setVisibility(View.GONE);
    }

    //插入数据
    private void insertData(String key) {
        db = helper.getWritableDatabase();
        Cursor cursor = null;
        try {
            SQLiteDatabase sqldb = db;
            String[] values = {"name"};
            if (!(sqldb instanceof SQLiteDatabase)) {
                cursor = sqldb.query("records", values, null, null, null, null, null);
            } else {
                cursor = NBSSQLiteInstrumentation.query(sqldb, "records", values, null, null, null, null, null);
            }
            if (cursor.moveToFirst()) {
                do {
                    //这里的key是前面自定义的查找关键字
                    if (cursor.getString(cursor.getColumnIndex("name")).equals(key)) {
                        SQLiteDatabase sql2db = db;
                        String[] whereArgs = {key};
                        if (!(sql2db instanceof SQLiteDatabase)) {
                            sql2db.delete("records", "name=?", whereArgs);
                        } else {
                            NBSSQLiteInstrumentation.delete(sql2db, "records", "name=?", whereArgs);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only the cursor is closed here; db stays open for the insert below and is closed
            // after it.
            if (cursor != null)
                cursor.close();
        }
        // The insert runs even if the duplicate scan failed, since it sits outside the try block.
        ContentValues cv = new ContentValues();
        cv.put("name", key);
        SQLiteDatabase sql3db = db;
        if (!(sql3db instanceof SQLiteDatabase)) {
            sql3db.insert("records", null, cv);
        } else {
            NBSSQLiteInstrumentation.insert(sql3db, "records", null, cv);
        }
        db.close();
    }

    /**
     * 删除表中所有数据
     */
    private void deleteData() {
        db = helper.getWritableDatabase();
        try {
            SQLiteDatabase sql4db = db;
            String sql = "delete from records";
            if (!(sql4db instanceof SQLiteDatabase)) {
                sql4db.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL(sql4db, sql);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * Factory for an explicit intent that opens this screen from any context.
     */
    public static Intent newIntentInstance(Context context) {
        return new Intent(context, CircleSearchActivity.class);
    }

    /**
     * Clears the table, then queryData empties the history text and hides its block because no
     * rows remain.
     */
    public void DeleteCircleLocalHistory(View view) {
        deleteData();
        queryData();
    }


    /**
     * Builds one chip: the raw name is attached as a span over the whole text, then an inflated
     * item TextView showing the name is wrapped in a WidgetDrawableSpan over the same range.
     * dealHotWordClick later reads that span's getString() and its drawable width to resolve taps.
     * A new item view is inflated on every call.
     */
    public SpannableString getSpannableString(String cicleName) {
        SpannableString string = new SpannableString(cicleName);
        int length = string.length();
        string.setSpan(cicleName, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView textView = (TextView) LayoutInflater.from(CircleSearchActivity.this).inflate(R.layout.lcs_circle_item_history1, null);
        textView.setText(string.toString());
        WidgetDrawableSpan span = new WidgetDrawableSpan(CircleSearchActivity.this, textView, false);
        string.setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }
    public NBSTraceUnit _nbs_trace;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CircleSearchActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }
 @Override
 protected void onCreate(Bundle savedInstanceState) { NBSTraceEngine.startTracing(CircleSearchActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_search);
        initView();
    NBSAppInstrumentation.activityCreateEndIns();
}
 @Override
 protected void onRestart() { NBSAppInstrumentation.activityRestartBeginIns(CircleSearchActivity.class.getName());
        super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
}
 @Override
 protected void onResume() { NBSAppInstrumentation.activityResumeBeginIns(CircleSearchActivity.class.getName());
        super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
}
 @Override
 protected void onStart() { NBSApplicationStateMonitor.getInstance().activityStarted(CircleSearchActivity.class.getName());
        super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
}
 @Override
 protected void onStop() { NBSApplicationStateMonitor.getInstance().activityStopped(CircleSearchActivity.class.getName());
        super.onStop();
}
}
