/*
 * Shows a paged list of viewpoints from CommenApi.getActualPoint, narrowed by three header
 * selectors for sort order, category and fee filter. All three selectors share one PopupWindow and
 * one CommonPopupSelectedAdapter. lastId records which selector's list is showing, and picking an
 * item writes its value into order_by, ind_id or free, then reloads from page 1. Starting
 * selections can come from a JSON "summary" intent extra. Network results go through a Handler
 * that replaces or appends adapter data and updates the list footer, while load-more raises page
 * and a failed load-more lowers it again.
 */
package com.sina.licaishi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.android.uilib.listview.LoadMoreListView;
import com.android.uilib.util.FooterUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.ui.adapter.BuyLookPointAdapter;
import com.sina.licaishi.ui.adapter.CommonPopupSelectedAdapter;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 观点分类
 */

@NBSInstrumented
public class BuyLookPointSummaryActivity extends BaseActionBarActivity2 {


    /**
     * Message code that onSuccess posts and handleMessage switches on to apply a finished page
     * load.
     */
    private static final int LOAD_POINT_SUCCESS = 1;

    public NBSTraceUnit _nbs_trace;

    /* 智能排序 */
    private RadioButton tv_intelligent_sort;
    /* 筛选 */
    private RadioButton tv_filter;
    /* 分类 */
    private RadioButton tv_classify;

    /**
     * Shared by all three selectors; dealCustomClick swaps in the matching option list before
     * showing the popup.
     */
    private CommonPopupSelectedAdapter selectedAdapter;

    /**
     * Anchor view the popup is dropped below in showAsDropDownFor_N.
     */
    private LinearLayout liear_select_root;

    /**
     * One popup instance is reused for every selector, so only one option list can be visible at a
     * time.
     */
    private PopupWindow selectWin;
    private ListView popView;

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Sort code sent to getActualPoint; the default "1" matches the first entry of
     * selects_intelligence_entry.
     */
    private String order_by = "1";
    private LoadMoreListView listView;
    /**
     * View id of the header whose popup is open, or -1 when none is; dealCustomClick compares
     * against it so a second tap on the same header closes the popup.
     */
    private int lastId = -1;
    /**
     * Fee filter code ("0", "1" or "2" from selects_sort_entry) sent to getActualPoint.
     */
    private String free = "0";
    private String ind_id = "1";
    /**
     * One-based page number; loadMore raises it before requesting, loadData(true) resets it to 1
     * and a failed non-refresh load lowers it again.
     */
    private int page = 1;
    /**
     * Given to listView.setSize; loadData sends the literal "15" as the page size, so the two must
     * be changed together.
     */
    private static final int PAGE_SIZE = 15;
    private BuyLookPointAdapter buyLookPointAdapter;
    /**
     * False until the first successful load, when handleMessage attaches the footer exactly once.
     */
    private boolean addFooterView = false;
    private FooterUtil footerUtil;
    /**
     * Option lists for the sort, category and fee selectors, built in initPopAdapterData with
     * their API codes as values.
     */
    private List<CommonPopupSelectedAdapter.PopupSelectEntity> selects_intelligence_entry, selects_type_entry, selects_sort_entry;

    private View pWinView;

    /**
     * initViews must run before loadData so the adapter, list and selector state exist when
     * results arrive; the first load uses page 1 and appends to the empty adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(BuyLookPointSummaryActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.look_point_summary_all);
        setTitle("观点");
        initViews();
        showProgressBar();
        loadData(false);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Every header container shares the single customOnClick, so it must be created before this is
     * called.
     */
    private void addOnClick(View view) {
        view.setOnClickListener(customOnClick);
    }


    /**
     * Created at the top of initViews, before the three addOnClick calls that install it.
     */
    private CustomOnClick customOnClick;

    @Override
    public void reloadData() {

    }

    /**
     * Forwards the clicked view's id to dealCustomClick, wrapped by the click instrumentation
     * calls.
     */
    @NBSInstrumented
    private class CustomOnClick implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            dealCustomClick(v.getId());
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * All arrows are reset first, so afterward at most the opened selector shows the up arrow. For
     * each header, a tap while lastId equals its id closes the popup and clears lastId. Otherwise
     * the tap stores the id, highlights the saved index, loads that header's options and shows the
     * popup. For example, tapping the sort header twice opens and then closes its list.
     */
    private void dealCustomClick(int id) {
        resetRbtnRightArrow();
        switch (id) {
            case R.id.linear_buy_intelligent_sorting:
                if (lastId == id) {
                    this.lastId = -1;
                    toDismissWin(selectWin);
                    tv_intelligent_sort.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.plan_main_arrow_selector),
                            null);
                } else {
                    // Marks the currently chosen option in the list, using the index kept from the
                    // last pick or from the summary extra.
                    selectedAdapter.setColor_position(intelligent_position);
                    this.lastId = id;
                    selectedAdapter.refreshData(selects_intelligence_entry);
                    showAsDropDownFor_N(selectWin, liear_select_root, 0, 0);
                    tv_intelligent_sort.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_up_red),
                            null);
                    tv_intelligent_sort.requestFocus();
                    tv_intelligent_sort.requestFocusFromTouch();
                    tv_intelligent_sort.setFocusableInTouchMode(true);
                    tv_intelligent_sort.setFocusable(true);
                }
                break;
            case R.id.linear_classify:
                if (lastId == id) {
                    this.lastId = -1;
                    toDismissWin(selectWin);
                    tv_classify.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.plan_main_arrow_selector),
                            null);
                } else {
                    selectedAdapter.setColor_position(classify_position);
                    this.lastId = id;
                    selectedAdapter.refreshData(selects_type_entry);
                    showAsDropDownFor_N(selectWin, liear_select_root, 0, 0);
                    tv_classify.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_up_red), null);
                    tv_classify.requestFocus();
                    tv_classify.requestFocusFromTouch();
                    tv_classify.setFocusableInTouchMode(true);
                    tv_classify.setFocusable(true);
                }
                break;
            case R.id.linear_filter:
                if (lastId == id) {
                    this.lastId = -1;
                    toDismissWin(selectWin);
                    tv_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.plan_main_arrow_selector), null);

                } else {
                    selectedAdapter.setColor_position(filter_position);
                    this.lastId = id;
                    selectedAdapter.refreshData(selects_sort_entry);
                    showAsDropDownFor_N(selectWin, liear_select_root, 0, 0);
                    tv_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_up_red), null);
                    tv_filter.requestFocus();
                    tv_filter.requestFocusFromTouch();
                    tv_filter.setFocusableInTouchMode(true);
                    tv_filter.setFocusable(true);
                }
                break;
        }
    }

    /**
     * Option values are the codes sent to the API; the sort codes are "1", "3" and "4". The string
     * arrays need at least three, one and three entries, or the indexing below throws.
     */
    private void initPopAdapterData() {
        String[] lookpoint_intelligence_title = getResources().getStringArray(R.array.lookpoint_intelligence_title);
        String[] answers_type_title = getResources().getStringArray(R.array.answers_type_title);
        String[] answers_select_title = getResources().getStringArray(R.array.answers_select_title);
        selects_type_entry = new ArrayList<>();
        selects_intelligence_entry = new ArrayList<>();
        selects_sort_entry = new ArrayList<>();

        CommonPopupSelectedAdapter.PopupSelectEntity intelligence_zh = new CommonPopupSelectedAdapter.PopupSelectEntity();
        intelligence_zh.key = lookpoint_intelligence_title[0];
        intelligence_zh.value = "1";
        CommonPopupSelectedAdapter.PopupSelectEntity intelligence_pm = new CommonPopupSelectedAdapter.PopupSelectEntity();
        intelligence_pm.key = lookpoint_intelligence_title[1];
        intelligence_pm.value = "3";
        CommonPopupSelectedAdapter.PopupSelectEntity intelligence_zx = new CommonPopupSelectedAdapter.PopupSelectEntity();
        intelligence_zx.key = lookpoint_intelligence_title[2];
        intelligence_zx.value = "4";

        CommonPopupSelectedAdapter.PopupSelectEntity type_hq = new CommonPopupSelectedAdapter.PopupSelectEntity();
        type_hq.key = answers_type_title[0];
        type_hq.value = "1";

        CommonPopupSelectedAdapter.PopupSelectEntity select_jfbt = new CommonPopupSelectedAdapter.PopupSelectEntity();
        select_jfbt.key = answers_select_title[0];
        select_jfbt.value = "0";
        CommonPopupSelectedAdapter.PopupSelectEntity select_jf = new CommonPopupSelectedAdapter.PopupSelectEntity();
        select_jf.key = answers_select_title[1];
        select_jf.value = "1";
        CommonPopupSelectedAdapter.PopupSelectEntity select_bf = new CommonPopupSelectedAdapter.PopupSelectEntity();
        select_bf.key = answers_select_title[2];
        select_bf.value = "2";

        selects_intelligence_entry.add(intelligence_zh);
        selects_intelligence_entry.add(intelligence_pm);
        selects_intelligence_entry.add(intelligence_zx);

        selects_type_entry.add(type_hq);

        selects_sort_entry.add(select_jfbt);
        selects_sort_entry.add(select_jf);
        selects_sort_entry.add(select_bf);

        // If the extra holds JSON, optString turns each missing key into an empty string. Because
        // no option value is empty, that leaves the label and index unchanged for that selector.
        // If parsing throws, fields set before the failure keep their new values.
        String summary = getIntent().getStringExtra("summary");
        if (!TextUtils.isEmpty(summary)) {
            try {
                JSONObject json = new JSONObject(summary);
                ind_id = json.optString("ind_id");
                free = json.optString("fee");
                order_by = json.optString("order_by");
            } catch (Exception e) {
            }
            // Example: order_by "3" matches the second entry, so the sort label becomes that title
            // and intelligent_position becomes 1.
            for (CommonPopupSelectedAdapter.PopupSelectEntity r : selects_intelligence_entry) {
                if (order_by.equalsIgnoreCase((String) r.value)) {
                    tv_intelligent_sort.setText(r.key);
                    intelligent_position = selects_intelligence_entry.indexOf(r);
                    break;
                }
            }

            for (CommonPopupSelectedAdapter.PopupSelectEntity r : selects_type_entry) {
                if (ind_id.equalsIgnoreCase((String) r.value)) {
                    tv_classify.setText(r.key);
                    classify_position = selects_type_entry.indexOf(r);
                    break;
                }
            }

            for (CommonPopupSelectedAdapter.PopupSelectEntity r : selects_sort_entry) {
                if (free.equalsIgnoreCase((String) r.value)) {
                    tv_filter.setText(r.key);
                    filter_position = selects_sort_entry.indexOf(r);
                    break;
                }
            }
        }
    }


    /**
     * Wires the header clicks, the result list with paging, the shared popup and its listeners,
     * and pull-to-refresh. initPopAdapterData runs after the RadioButtons are found because it may
     * set their text.
     */
    private void initViews() {
        this.customOnClick = new CustomOnClick();

        addOnClick(findViewById(R.id.linear_buy_intelligent_sorting));
        addOnClick(findViewById(R.id.linear_classify));
        addOnClick(findViewById(R.id.linear_filter));
        tv_classify = (RadioButton) findViewById(R.id.tv_classify);
        tv_filter = (RadioButton) findViewById(R.id.tv_filter);
        tv_intelligent_sort = (RadioButton) findViewById(R.id.tv_intelligent_sort);
        selectedAdapter = new CommonPopupSelectedAdapter(this);
        liear_select_root = (LinearLayout) findViewById(R.id.liear_select_root);
        buyLookPointAdapter = new BuyLookPointAdapter(this, false);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swip_refresh);
        listView = (LoadMoreListView) findViewById(R.id.content_list);

        // The footer is added before setAdapter and removed right after; on older ListView
        // versions a footer can only be added later if one was present when the adapter was set.
        // handleMessage adds it back after the first load.
        footerUtil = new FooterUtil(this);
        listView.deleteFooterView = false;
        listView.addFooterView(footerUtil.getFooterView());
        footerUtil.setFooterState(1);

        listView.setAdapter(buyLookPointAdapter);
        listView.removeFooterView(footerUtil.getFooterView());
        // Page size the list uses with its have flag, which handleMessage reads to choose the
        // footer state.
        listView.setSize(PAGE_SIZE);
        listView.setLoadListener(new LoadMoreListView.LoadListener() {

            @Override
            public void loadMore() {
                // Advances to the next page and appends it; onFailure rolls page back if the
                // request fails.
                page++;
                loadData(false);
            }
        });


        // The popup fills the window. With a background drawable set and outside touches enabled,
        // touching outside its content dismisses it.
        pWinView = LayoutInflater.from(this).inflate(R.layout.plan_main_select_list, null);
        selectWin = new PopupWindow(pWinView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popView = (ListView) pWinView.findViewById(R.id.lv_scts);
        popView.setAdapter(selectedAdapter);
        selectWin.setTouchable(true);
        selectWin.setFocusable(true);
        selectWin.setBackgroundDrawable(new ColorDrawable());
        selectWin.setOutsideTouchable(true);
        // lastId tells which header opened the list, so the picked value goes to the matching
        // field and index. loadData(true) then restarts at page 1 and replaces the list.
        // Dismissing afterward fires the dismiss listener, which clears lastId.
        popView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                showProgressBar();
                switch (lastId) {
                    case R.id.linear_buy_intelligent_sorting:
                        tv_intelligent_sort.setText(selectedAdapter.getItem(position).key);
                        // Values are stored as Object, so concatenating with an empty string turns
                        // the code back into the String the API call takes.
                        order_by = selectedAdapter.getItem(position).value + "";
                        intelligent_position = position;
                        loadData(true);
                        break;
                    case R.id.linear_classify:
                        tv_classify.setText(selectedAdapter.getItem(position).key);
                        ind_id = selectedAdapter.getItem(position).value + "";
                        classify_position = position;
                        loadData(true);
                        break;
                    case R.id.linear_filter:
                        tv_filter.setText(selectedAdapter.getItem(position).key);
                        free = selectedAdapter.getItem(position).value + "";
                        filter_position = position;
                        loadData(true);
                        break;
                }
                resetRbtnRightArrow();
                selectWin.dismiss();
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        initPopAdapterData();

        // Runs on every dismissal, including outside touches and item picks, so lastId never
        // points at a closed popup.
        selectWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                lastId = -1;
                resetRbtnRightArrow();
            }
        });


        // Touches that reach the content view itself dismiss the popup. Returning false leaves the
        // event unconsumed.
        selectWin.getContentView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                toDismissWin(selectWin);
                lastId = -1;
                return false;
            }
        });

        // Opens the detail screen with the item's id, title and summary, and first bumps the shown
        // read count. For example "12" becomes "13". A count that is not a number throws, is
        // caught, and the detail screen still opens.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                MViewModel viewModel = buyLookPointAdapter.getItem(position);
                Intent intent = new Intent(BuyLookPointSummaryActivity.this, ViewDetailNewActivity.class);
                intent.putExtra("v_id", viewModel.getV_id());
                intent.putExtra("title", viewModel.getTitle());
                intent.putExtra("summary", viewModel.getSummary());
                intent.putExtra("type", 1);
                try {
                    int readNum = Integer.parseInt(viewModel.getClick());
                    readNum += 1;
                    viewModel.setClick("" + readNum);
                    buyLookPointAdapter.notifyDataSetChanged();
                } catch (Exception err) {
                    err.printStackTrace();
                }
                startActivity(intent);
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // Pull-to-refresh only reloads page 1; further pages come from LoadMoreListView's load
        // listener.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

    }

    /**
     * A refresh resets page to 1 before the request. The current ind_id, free and order_by values
     * are sent with page as a string and a fixed size of "15".
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        CommenApi.getActualPoint(BuyLookPointSummaryActivity.class.getSimpleName(), ind_id, free, order_by, page + "", "15", new ResponseCallback<List<MViewModel>>() {

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissProgressBar();
                if (!refresh) {
                    if (page > 1) {
                        page--;
                    }
                    listView.loadFinish();
                }
                // Stops the pull-to-refresh spinner only when it is running, since a load-more or
                // popup pick also reaches here.
                if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(List<MViewModel> responseData) {
                // Results are handed to handler together with the refresh flag. handleMessage then
                // picks between replacing and appending the list.
                Message msg = handler.obtainMessage(LOAD_POINT_SUCCESS);
                Bundle bdl = new Bundle();
                bdl.putBoolean("refresh", refresh);
                msg.setData(bdl);
                msg.obj = responseData;
                msg.sendToTarget();
                dismissProgressBar();
                if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Built in a field initializer, so the handler uses the looper of the thread that creates the
     * activity. handleMessage attaches the footer once, replaces or appends data by the refresh
     * flag, then sets the footer to "没有更多了" (no more) when the list reports no further pages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_POINT_SUCCESS:
                    List<MViewModel> viewModels = (List<MViewModel>) msg.obj;
                    // If the flag were missing, this would default to replacing the list rather
                    // than appending.
                    boolean refresh = msg.getData().getBoolean("refresh", true);
                    if (!addFooterView) {
                        listView.addFooterView(footerUtil.getFooterView());
                        addFooterView = true;
                    }
                    if (refresh) {
                        buyLookPointAdapter.refreshData(viewModels);
                    } else {
                        buyLookPointAdapter.addData(viewModels);
                    }
                    if (!listView.have) {
                        footerUtil.setFooterState(0, "没有更多了");
                    } else {
                        footerUtil.setFooterState(1);
                    }
                    // Ends the list's loading state so another load-more can be triggered.
                    listView.loadFinish();
                    break;
            }
        }
    };
    /* 智能排序下标 */
    int intelligent_position = 0;
    /* 分类下标 */
    int classify_position = 0;
    /* 筛选下标 */
    int filter_position = 0;

    /**
     * Puts the down arrow back on all three headers; called before each toggle, after a pick, and
     * on every dismissal.
     */
    private void resetRbtnRightArrow() {
        tv_intelligent_sort.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.plan_main_arrow_selector), null);
        tv_classify.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.plan_main_arrow_selector), null);
        tv_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.plan_main_arrow_selector), null);
    }

    /**
     * On API 24 and above, this reads the anchor's screen position and shows the popup at the
     * anchor's bottom edge. On API 25 and above it also limits the height to the screen space
     * below. For example, screen height 1920, anchor top 300, anchor height 120 and offY 0 give
     * height 1500 and y 420. Older versions use showAsDropDown.
     */
    public static void showAsDropDownFor_N(PopupWindow popupWindow, View anchor, int offX, int offY) {
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            if (Build.VERSION.SDK_INT >= 25) {
                WindowManager windowManager = (WindowManager) popupWindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
                int height = windowManager.getDefaultDisplay().getHeight();
                popupWindow.setHeight(height - location[1] - anchor.getHeight() - offY);
            }
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, offX, location[1] + anchor.getHeight() + offY);
        } else {
            popupWindow.showAsDropDown(anchor, offX, offY);
        }
    }

    /**
     * Dismisses only a non-null, showing window; a dismissal also runs the dismiss listener set in
     * initViews.
     */
    public void toDismissWin(PopupWindow window) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    /**
     * Reports the key press to the NBS agent before default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,BuyLookPointSummaryActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override wraps the superclass call with the NBS agent's begin/end or
     * state-monitor calls, keyed by this class name.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(BuyLookPointSummaryActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BuyLookPointSummaryActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(BuyLookPointSummaryActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BuyLookPointSummaryActivity.class.getName());
        super.onStop();
    }

}
