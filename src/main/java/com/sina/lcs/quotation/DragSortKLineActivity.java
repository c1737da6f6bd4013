/*
 * Runs the screen where the user reorders the K-line indicators of either the main or the sub
 * chart and opens a parameter window for MA, BOLL, MACD, KDJ or RSI. onCreate reads the list,
 * mode, category id and line type from the intent, then calls initView, initBar, initData and
 * initSettingAdapter in that order; initView must come first because it finds the list view and
 * strips the "多空" item before the adapter is built. The adapter edits mItems in place, so each
 * drop changes the list that save() writes to preferences and posts on EventBus. sortType holds
 * the mode, and the toolbar button toggles it between sort and set.
 */
package com.sina.lcs.quotation;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickReportEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.baseui.dslv.DragSortListView;
import com.sina.lcs.quotation.adapter.BollIndexSettingAdapter;
import com.sina.lcs.quotation.adapter.DragSortAdapter;
import com.sina.lcs.quotation.adapter.IndexSettingBaseAdapter;
import com.sina.lcs.quotation.adapter.KDJIndexSettingAdapter;
import com.sina.lcs.quotation.adapter.MaIndexSettingAdapter;
import com.sina.lcs.quotation.adapter.MacdIndexSettingAdapter;
import com.sina.lcs.quotation.adapter.RsiIndexSettingAdapter;
import com.sina.lcs.quotation.widget.IndexSettingWindow;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.model.IndexSortEvent;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.util.PreferencesUtil;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * K线指标排序、MA等指标参数设置页
 */
@NBSInstrumented
public class DragSortKLineActivity extends AppCompatActivity implements DragSortAdapter.ConfigClickListener {

    /**
     * Main-chart modes are 0 and 1 and sub-chart modes are 2 and 3; initBar, the toolbar toggle
     * and save all test the values in these pairs.
     */
    private static final int SORT_TYPE_MAIN_SORT = 0;//拖动主图
    private static final int SORT_TYPE_MAIN_SET = 1;//参数主图设置按钮
    private static final int SORT_TYPE_SUB_SORT = 2;//拖动副图
    private static final int SORT_TYPE_SUB_SET = 3;//参数副图设置按钮

    public static final String EXTRA_SORTED_ARRAY = "EXTRA_SORTED_ARRAY";
    public static final String EXTRA_SORTED_ARRAY_MAIN = "EXTRA_SORTED_ARRAY_MAIN";

    public static final String RECEIVER_ACTION_SORTED_INDEX = "RECEIVER_ACTION_SORTED_INDEX";
    /**
     * Keys read in onCreate: SORT_TYPE is an int that defaults to the main sort mode, SORT_LIST is
     * the indicator names, SID becomes mCategoryId and LINE_TYPE_VALUE is passed to
     * LineType.getByValue.
     */
    public static final String SORT_TYPE = "sort_type";
    public static final String SORT_LIST = "sort_list";
    public static final String SID = "sid";
    public static final String LINE_TYPE_VALUE = "line_type_value";

    public NBSTraceUnit _nbs_trace;

    private String mCategoryId;
    private String mCurrentLineTypeValue;

    /**
     * 结果条目
     */
    public static ArrayList<String> sortedArray = new ArrayList<>();
    public static ArrayList<String> sortedMainArray = new ArrayList<>();

    /**
     * Replaced in onCreate by the intent's list; the adapter, the "多空" removal in initView and
     * save() all work on this same instance.
     */
    private ArrayList<String> mItems = new ArrayList<>();
    private DragSortListView mDragListView;
    /**
     * 当前的类型
     */
    private int sortType;
    private DragSortAdapter mDragSortAdapter;

    /**
     * Filled by initSettingAdapter under the names "MA", "BOLL", "MACD", "KDJ" and "RSI";
     * onConfigClick opens nothing for a name without an entry.
     */
    public Map<String, IndexSettingBaseAdapter> mBaseindexSettingAdapters = new HashMap<>();

    private TextView tvTitle;
    private TextView tvSetting;
    private TextView tvIndexDes;

    /**
     * The report is picked from the title that initBar set: "K线主图" contains "主图", "K线副图" does not.
     * It is sent on every drop, even when from equals to.
     */
    private DragSortListView.DropListener onMainDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (tvTitle.getText().toString().contains("主图")) {
                ReportEvent reportEvent = new ClickReportEvent();
                reportEvent.setEventId("个股详情页_竖屏_主图设置_指标排序设置");
                EventReporter.report(reportEvent);
            } else {
                ReportEvent reportEvent = new ClickReportEvent();
                reportEvent.setEventId("个股详情页_竖屏_附图设置_指标排序设置");
                EventReporter.report(reportEvent);
            }
            // The item at from is taken out and put back at to, so a drop onto its own row leaves
            // the list unchanged.
            if (from != to) {
                String item = mDragSortAdapter.getItem(from);
                mDragSortAdapter.remove(from);
                mDragSortAdapter.insert(item, to);
            }
        }
    };

    /**
     * The title text set here is what onMainDrop later uses to choose the main or sub report
     * event.
     */
    private void initBar() {
        if (sortType == SORT_TYPE_MAIN_SORT || sortType == SORT_TYPE_MAIN_SET) {
            tvTitle.setText("K线主图");
            tvIndexDes.setText("主图指标设置");
        } else {
            tvTitle.setText("K线副图");
            tvIndexDes.setText("副图指标设置");
        }
    }

    /**
     * 初始化adapter
     */
    private void initData() {
        // The adapter is built on mItems itself, so drag edits change the list that save() stores
        // and posts (for the sub chart, as a reversed copy).
        mDragSortAdapter = new DragSortAdapter(this, mItems, mCategoryId, mCurrentLineTypeValue);
        // Registers this activity as the adapter's config listener, so a tap on a row's settings
        // control reaches onConfigClick.
        mDragSortAdapter.setCheckableListener(this);
        mDragListView.setDragEnabled(true);
        mDragListView.setDropListener(onMainDrop);
        mDragListView.setAdapter(mDragSortAdapter);
    }

    private void initSettingAdapter() {
        // Shared by all five adapters: on any change it asks IndexFactory for the index's current
        // values and stores them per category, line type and index name.
        IndexSettingBaseAdapter.OnIndexSettingChangedListener onTagChangedListener = new IndexSettingBaseAdapter.OnIndexSettingChangedListener() {
            @Override
            public void onIndexSettingChanged(String indexName) {
                PreferencesUtil.setIndexSetting(DragSortKLineActivity.this, mCategoryId, LineType.getByValue(mCurrentLineTypeValue), indexName, IndexFactory.getIndexLine(mCategoryId, indexName).getIndexConfig().getIndexValues());
            }
        };

        IndexSettingBaseAdapter maIndexSettingAdapter = new MaIndexSettingAdapter(this, mCategoryId, LineType.getByValue(mCurrentLineTypeValue));
        IndexSettingBaseAdapter bollIndexSettingAdapter = new BollIndexSettingAdapter(this, mCategoryId, LineType.getByValue(mCurrentLineTypeValue));
        IndexSettingBaseAdapter macdIndexSettingAdapter = new MacdIndexSettingAdapter(this, mCategoryId, LineType.getByValue(mCurrentLineTypeValue));
        IndexSettingBaseAdapter kdjIndexSettingAdapter = new KDJIndexSettingAdapter(this, mCategoryId, LineType.getByValue(mCurrentLineTypeValue));
        IndexSettingBaseAdapter rsiIndexSettingAdapter = new RsiIndexSettingAdapter(this, mCategoryId, LineType.getByValue(mCurrentLineTypeValue));

        maIndexSettingAdapter.setOnIndexSettingChangedListener(onTagChangedListener);
        bollIndexSettingAdapter.setOnIndexSettingChangedListener(onTagChangedListener);
        macdIndexSettingAdapter.setOnIndexSettingChangedListener(onTagChangedListener);
        kdjIndexSettingAdapter.setOnIndexSettingChangedListener(onTagChangedListener);
        rsiIndexSettingAdapter.setOnIndexSettingChangedListener(onTagChangedListener);

        mBaseindexSettingAdapters.put("MA", maIndexSettingAdapter);
        mBaseindexSettingAdapters.put("BOLL", bollIndexSettingAdapter);
        mBaseindexSettingAdapters.put("MACD", macdIndexSettingAdapter);
        mBaseindexSettingAdapters.put("KDJ", kdjIndexSettingAdapter);
        mBaseindexSettingAdapters.put("RSI", rsiIndexSettingAdapter);
    }

    /**
     * 初始化view
     */
    private void initView() {
        ImageView ivBack = findViewById(R.id.ic_back);
        // After save() and finish(), onStop also runs save() again, because the adapter is
        // non-null by then.
        ivBack.setOnClickListener(v -> {
            save();
            setResult(RESULT_OK);
            this.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // "多空" is shown as a fixed row with its edit and drag controls hidden, and is removed from
        // mItems, so it is neither draggable nor saved. This must happen before initData hands
        // mItems to the adapter.
        if (mItems.contains("多空")) {
            ViewGroup vgPriceRange = findViewById(R.id.vg_price_range);
            vgPriceRange.setVisibility(View.VISIBLE);
            ImageView ivEdit = (ImageView) vgPriceRange.findViewById(R.id.iv_edit);
            LinearLayout llDrag = (LinearLayout) vgPriceRange.findViewById(R.id.ll_drag);
            ivEdit.setVisibility(View.GONE);
            llDrag.setVisibility(View.GONE);
            mItems.remove("多空");
        }

        tvTitle = findViewById(R.id.lcs_title);
        tvSetting = findViewById(R.id.common_toolbar_right_text_action);
        tvIndexDes = findViewById(R.id.tv_line_index_des);
        // The two if-chains cannot both fire because main and sub modes do not overlap: for
        // example, mode 0 becomes 1 in the first chain, and 1 then fails both tests of the second.
        // Set mode shows "排序" and sort mode shows "完成".
        tvSetting.setOnClickListener(v -> {
            if (sortType == SORT_TYPE_MAIN_SORT) {
                sortType = SORT_TYPE_MAIN_SET;
                mDragSortAdapter.setDragMode(false);
                tvIndexDes.setText("主图指标设置");
                tvSetting.setText("排序");
            } else if (sortType == SORT_TYPE_MAIN_SET) {
                sortType = SORT_TYPE_MAIN_SORT;
                mDragSortAdapter.setDragMode(true);
                tvIndexDes.setText("拖动改变顺序");
                tvSetting.setText("完成");
            }
            if (sortType == SORT_TYPE_SUB_SORT) {
                sortType = SORT_TYPE_SUB_SET;
                mDragSortAdapter.setDragMode(false);
                tvIndexDes.setText("副图指标设置");
                tvSetting.setText("排序");
            } else if (sortType == SORT_TYPE_SUB_SET) {
                sortType = SORT_TYPE_SUB_SORT;
                mDragSortAdapter.setDragMode(true);
                tvIndexDes.setText("拖动改变顺序");
                tvSetting.setText("完成");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // initData reads this field, so it has to be set before initData runs.
        mDragListView = findViewById(R.id.drag_list_view_index);
    }

    /**
     * Called on back key, back icon and onStop. Main order is stored as shown. Sub order is
     * reversed in a copy before storing, so the posted event carries the same reversed list.
     */
    private void save() {
        IndexSortEvent indexSortEvent = new IndexSortEvent();
        // For the main chart the event carries mItems itself; if sortType is outside 0..3, no
        // preference is written and the event keeps the type IndexSortEvent starts with.
        ArrayList<String> sortList = mItems;
        if (sortType == SORT_TYPE_MAIN_SORT || sortType == SORT_TYPE_MAIN_SET) {
            indexSortEvent.type = 0;
            // Order is stored per category, for example under "kline_main_sort_" followed by the
            // sid; a sub list shown as [A, B, C] is stored as [C, B, A].
            PreferencesUtil.saveStringArray(this, "kline_main_sort_" + mCategoryId, mItems);
        } else if (sortType == SORT_TYPE_SUB_SORT || sortType == SORT_TYPE_SUB_SET) {
            indexSortEvent.type = 1;
            sortList = new ArrayList<>(mItems);
            Collections.reverse(sortList);
            PreferencesUtil.saveStringArray(this, "kline_sub_sort_" + mCategoryId, sortList);
        }
        indexSortEvent.sortList = sortList;
        EventBus.getDefault().post(indexSortEvent);
    }

    @Override
    public void onConfigClick(String indexName, String lineTypeValue, String lineTypeName) {
        // Only the index name is used here; the adapter is refreshed by initView before the window
        // is built around it.
        IndexSettingBaseAdapter adapter = mBaseindexSettingAdapters.get(indexName);
        if (adapter != null) {
            adapter.initView();
            IndexSettingWindow indexSettingWindow = new IndexSettingWindow(DragSortKLineActivity.this, adapter);
            // Runs on every dismissal, so closing the window in any way counts as confirming the
            // settings.
            indexSettingWindow.setOnDismissListener(() -> adapter.notifyConfirmClicked());
            indexSettingWindow.showAtLocation(tvTitle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(DragSortKLineActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setContentAndStatusBar(this, R.layout.lcs_quotation_activity_sort);

        // With a null intent none of the init methods runs and mDragSortAdapter stays null, which
        // onStop relies on. With null extras mItems stays empty, the mode stays 0 and the category
        // id stays null.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mItems = bundle.getStringArrayList(SORT_LIST);
                sortType = bundle.getInt(SORT_TYPE, SORT_TYPE_MAIN_SORT);
                mCategoryId = bundle.getString(SID);
                mCurrentLineTypeValue = bundle.getString(LINE_TYPE_VALUE);
            }

            initView();
            initBar();
            initData();
            initSettingAdapter();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, DragSortKLineActivity.class.getName());
        // Returning true consumes the back key, so super does not finish the activity a second
        // time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            save();
            setResult(RESULT_OK);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(DragSortKLineActivity.class.getName());
        super.onStop();
        // Guards the case where onCreate skipped initialisation; otherwise the order is saved on
        // every stop, including when the app only goes to the background.
        if (mDragSortAdapter == null) {
            return;
        }
        save();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(DragSortKLineActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(DragSortKLineActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(DragSortKLineActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
