/*
 * Lets the user pick one item to push (a package, a viewpoint, a plan or a question) from a paged,
 * pull-to-refresh list, and hands it back to the caller as an activity result. The push_type extra
 * picks the title and the loader loadData runs. Each loader calls a PushApi endpoint and passes
 * the rows to renderData, which replaces the list on page 1 and appends later pages through
 * CustomerPushListIntermediary. The intermediary's check callback stores the chosen row and
 * enables the confirm menu item, and confirming puts push_type and that row into the result
 * intent. In viewpoint mode a toolbar popup of packages changes relation_id and reloads from page
 * 1, while the shared page and is_loading_more fields gate the scroll-to-bottom paging.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.recyclerviewPopupWindow.Item;
import com.android.uilib.recyclerviewPopupWindow.RecyclerPopupWindow;
import com.android.uilib.widget.DividerItemDecoration;
import com.android.uilib.widget.MyItemAnimator;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.PushApi;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.model.MAskModel;
import com.sina.licaishicircle.model.MPackageBaseModel;
import com.sina.licaishicircle.model.VMBaseViewModel;
import com.sina.licaishicircle.model.VMPackageDetailModel;
import com.sina.licaishicircle.model.VMPkgModel;
import com.sina.licaishicircle.model.VMPlanModel;
import com.sina.licaishicircle.model.VMServiceViewModel;
import com.sina.licaishicircle.sections.circledetail.utils.PackageUtils;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.DisplayUtil;
import com.pelrezo.framework.util.MenuItemUtil;
import com.pelrezo.framework.util.OnRcvScrollListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Implements OnRefreshListener so that a pull-to-refresh lands in onRefresh, which restarts at
 * page 1 without the full-screen progress bar.
 */
@NBSInstrumented
public class CustomerPushListActivity extends BaseActionBarActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * ACTIVITY_RESULT_CODE is the code turn2PushActivity passes to setResult, so the caller must
     * match this value rather than RESULT_OK.
     */
    public static final int START_ACTIVITY = 1, START_ACTIVITY_FOR_RESULT = 2, ACTIVITY_RESULT_CODE = 153;
    public NBSTraceUnit _nbs_trace;
    /**
     * The stub is inflated only on the first showEmptyView, and empty_layout stays null until
     * then.
     */
    private ViewStub empty_viewstub;
    private View empty_layout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private Toolbar mToolbar;
    private TextView tv_name;
    /**
     * The confirm menu item, assigned in onCreateOptionsMenu; renderData, renderPackageData and
     * the check listener dereference it, so they rely on the menu already existing.
     */
    private MenuItem item;
    /**
     * Selects both the title in titleArray and the branch in loadData; it stays 0 when the extras
     * are absent, and a value outside 0..4 would throw in setToolBar.
     */
    private int push_type;
    private int[] titleArray = {R.string.tv_unknown_push, R.string.tv_pkg_push, R.string.tv_viewpoint_push, R.string.tv_plan_push, R.string.tv_ask_push};
    /**
     * The row the intermediary reported as checked; turn2PushActivity casts it to Serializable for
     * the result intent.
     */
    private Object check_object;
    /**
     * Non-null only while the package popup is open; the title click opens a new popup only when
     * this is null, and the popup callback clears it.
     */
    private RecyclerPopupWindow recyclerPopupWindow;
    /**
     * Package entries for the popup, filled by renderPackageData; the popup cannot open while this
     * list is empty.
     */
    private List<Item> pkg_items;

    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * The value "-1" means no package has been picked yet, so in viewpoint mode loadData calls
     * loadPackageData; after a popup choice stores a real id, it calls loadViewpointData.
     */
    private String relation_id = "-1";
    private String plan_type = "2,3,4,5,6,7";
    private String coupon_type = "4";
    /**
     * One-based page of the current list; reloadData and onRefresh reset it to 1.
     */
    private int page = 1;
    /**
     * True when another page may be requested; onBottom clears it before requesting, and
     * renderData sets it again from the size of each result.
     */
    private boolean is_loading_more = true;
    //启动情境模式：1-startactivity 2-startactivityforresult
    private int start_mode = START_ACTIVITY;
    private CustomerPushListIntermediary mIntermediary;
    private boolean check_status = false;//选择状态


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CustomerPushListActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_push_chose);
        // The order matters: push_type must be read before setToolBar picks the title, and
        // initView must create the views and intermediary before setViewListener registers on
        // them.
        getIntentData();
        setToolBar();
        initView();
        setViewListener();
        loadData(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getIntentData() {
        // With no extras, start_mode keeps START_ACTIVITY and push_type stays 0, so the
        // unknown-type title is shown and loadData sends no request.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            start_mode = data.getInt("start_mode");
            push_type = data.getInt("push_type");
        }
    }

    private void setToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_push);
        // The default action bar is hidden and the layout's toolbar takes its place as the support
        // action bar.
        getSupportActionBar().hide();//隐藏掉整个ActionBar
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(titleArray[push_type]);
        // Only viewpoint mode keeps the layout's drawable beside the title, the cue that tapping
        // it opens the package popup.
        if (push_type != 2) {
            tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Created here, before any load callback or title tap can read it.
        pkg_items = new ArrayList<>();
    }

    private void setViewListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                // Clearing the flag before the request stops repeated bottom events from firing
                // duplicate loads of the same page.
                if (is_loading_more) {
                    is_loading_more = false;
                    // page is advanced before loading, and the load runs without the full progress
                    // bar. A failed later page steps it back, so the next scroll asks again.
                    page++;
                    loadData(false);
                }
            }
        });
        mIntermediary.setCheckListener(new CustomerPushListIntermediary.CheckListener() {
            @Override
            public void check(Object check_object, boolean check_bool, int position) {
                CustomerPushListActivity.this.check_object = check_object;
                check_status = check_bool;
                // Confirm is enabled only while a row is checked, and unchecking disables it
                // again.
                item.setEnabled(check_status);
                MenuItemUtil.setTextColor(item, ContextCompat.getColor(CustomerPushListActivity.this, (check_status) ? R.color.white : R.color.white_ff998d));
            }
        });
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The popup opens only in viewpoint mode, when no popup is already showing and
                // renderPackageData has supplied at least one package.
                if ((recyclerPopupWindow == null) && (push_type == 2) && (!pkg_items.isEmpty())) {
                    tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lcs_arrow_down, 0);
                    recyclerPopupWindow = new RecyclerPopupWindow(pkg_items);
                    // Anchored to the toolbar with a fixed width of 156dp; the offsets centre it
                    // horizontally and lift it slightly.
                    recyclerPopupWindow.showPopupWindow(CustomerPushListActivity.this, mToolbar, (int) DisplayUtil.dp2px(CustomerPushListActivity.this, 156.0F), Gravity.RIGHT, getXOffSet(), getYOffSet());
                    recyclerPopupWindow.setCallBack(new RecyclerPopupWindow.CallBack() {
                        @Override
                        public void callback(String relation_id, String relation_name) {
                            tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lcs_org_arrow_up, 0);
                            // Cleared on every callback so that the next title tap can open a
                            // fresh popup.
                            recyclerPopupWindow = null;
                            // An empty id means the popup closed without a choice, so the current
                            // package and list are kept.
                            if (!TextUtils.isEmpty(relation_id)) {
                                CustomerPushListActivity.this.relation_id = relation_id;
                                tv_name.setText(relation_name);
                                // onRefresh resets to page 1, and because relation_id is no longer
                                // "-1", loadData now fetches this package's viewpoints.
                                onRefresh();
                            }
                        }
                    });
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Centres the 156dp popup over the toolbar; for example, a 1080px toolbar at density 3 (popup
     * 468px) gives (1080 - 468) / 2 = 306px, with integer division dropping any half pixel.
     */
    private int getXOffSet() {
        int width = mToolbar.getWidth();
        return (width - (int) DisplayUtil.dp2px(CustomerPushListActivity.this, 156.0F)) / 2;
    }

    /**
     * The negative value moves the popup up by 8dp so that it overlaps the toolbar's lower edge.
     */
    private int getYOffSet() {
        return -(int) DisplayUtil.dp2px(CustomerPushListActivity.this, 8.0F);
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        empty_viewstub = (ViewStub) findViewById(R.id.viewstub_empty);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.setItemAnimator(new MyItemAnimator());
        // The adapter wraps the intermediary and the intermediary gets the adapter back, so both
        // are linked before the RecyclerView receives the adapter.
        mIntermediary = new CustomerPushListIntermediary(this);
        mAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mIntermediary.setAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * show_progress is true for the first load and reloadData; pull-to-refresh and paging rely on
     * the swipe spinner or show nothing.
     */
    private void loadData(boolean show_progress) {
        if (show_progress)
            showProgressBar();
        switch (push_type) {
            case 1:
                getUserPkgData();
                break;
            case 2:
                // Until a package is chosen, the combined package-and-viewpoint request runs;
                // after that, only the chosen package's viewpoints are requested.
                if ("-1".equals(relation_id))
                    loadPackageData();
                else
                    loadViewpointData();
                break;
            case 3:
                loadPlanData();
                break;
            case 4:
                loadAskData();
                break;
        }

    }

    /** Steps back a failed later page (except on no connection), so the next scroll asks again. */
    private void stepBackFailedPage(int errorCode) {
        // For example, if page 3 fails with a server error, page returns to 2 and paging is
        // re-armed, so the next scroll asks for page 3 again; on no connection, page stays
        // advanced and is_loading_more stays false, so paging stops until a refresh resets page.
        if (page > 1 && errorCode != NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) { page--; is_loading_more = true; }
    }

    /**
     * 获取用户产品信息
     */
    private void getUserPkgData() {
        // Requests a page of the user's packages; the rows are filtered by status before they are
        // rendered.
        PushApi.getPkgList("CustomerPushTypeActivity", this, 0, "pkg", 1, Integer.MAX_VALUE, page, new VolleyCallback<VMServiceViewModel>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                // Only a failed first page changes the screen: no connection shows the package
                // hint and other errors show the server message, while a failed later page leaves
                // the list as it is.
                if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode() && page == 1)
                    showEmptyView(getString(R.string.tv_empty_package_hint));
                else if (page == 1)
                    showEmptyView(msg);
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                stepBackFailedPage(errorCode);
            }

            @Override
            public void onSuccess(VMServiceViewModel VMServiceViewModel) {
                if ((VMServiceViewModel.pkg_list != null) && (VMServiceViewModel.pkg_list.data != null) && !VMServiceViewModel.pkg_list.data.isEmpty()) {
                    List<MPackageBaseModel> pkg_list = VMServiceViewModel.pkg_list.data;
                    //过滤掉非0状态产品
                    Iterator<MPackageBaseModel> iterator = pkg_list.iterator();
                    while (iterator.hasNext()) {
                        MPackageBaseModel pkg = iterator.next();
                        if (pkg.status != 0)
                            iterator.remove();
                    }
                    if (pkg_list.isEmpty() && (page == 1))
                        showEmptyView(getString(R.string.tv_empty_package_hint));
                    else
                        renderData(pkg_list);
                } else {
                    // An empty later page leaves is_loading_more false (as onBottom set it), so
                    // paging ends there.
                    if (page == 1)
                        showEmptyView(getString(R.string.tv_empty_package_hint));
                }
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 点击选择产品进来 某个产品下的观点
     */
    private void loadViewpointData() {
        // Fetches one page of viewpoints for the package picked in the popup.
        PushApi.getPkgInfo("CustomerPushListActivity", this, relation_id, 0, page, new VolleyCallback<VMPackageDetailModel>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode() && page == 1)
                    showEmptyView(getString(R.string.tv_empty_viewpoint_hint));
                else if (page == 1)
                    showEmptyView(msg);
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                stepBackFailedPage(errorCode);
            }

            @Override
            public void onSuccess(VMPackageDetailModel VMPackageDetailModel) {
                VMBaseViewModel view_list = VMPackageDetailModel.getView_list();
                if ((view_list != null) && (view_list.data != null) && !view_list.data.isEmpty())
                    renderData(view_list.data);
                else {
                    if (page == 1)
                        showEmptyView(getString(R.string.tv_empty_viewpoint_hint));
                }
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadPlanData() {
        // plan_type is sent unchanged as the filter on every plan request.
        PushApi.getPlanList("CustomerPushListActivity", this, page, plan_type, new VolleyCallback<VMPlanModel>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode() && page == 1)
                    showEmptyView(getString(R.string.tv_empty_plan_hint));
                else if (page == 1)
                    showEmptyView(msg);
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                stepBackFailedPage(errorCode);
            }

            @Override
            public void onSuccess(VMPlanModel VMPlanModel) {
                if ((VMPlanModel.data != null) && !VMPlanModel.data.isEmpty())
                    renderData(VMPlanModel.data);
                else {
                    if (page == 1)
                        showEmptyView(getString(R.string.tv_empty_plan_hint));
                }
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadAskData() {
        // Fetches one page of questions for the ask mode.
        PushApi.getQuestionList(CustomerPushListActivity.class.getSimpleName(), this, 1, -1, -1, page, new VolleyCallback<List<MAskModel>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode() && page == 1)
                    showEmptyView(getString(R.string.tv_empty_ask_hint));
                else if (page == 1)
                    showEmptyView(msg);
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                stepBackFailedPage(errorCode);
            }

            @Override
            public void onSuccess(List<MAskModel> result) {
                // Unlike the other loaders, this chooses no empty view; renderData receives the
                // result directly, so an empty first page shows an empty list.
                renderData(result);
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadPackageData() {//解决第一个界面的头部信息请求
        // The same package endpoint as getUserPkgData, but with a null type; the first page's
        // response carries both pkg_list for the popup and view_list for the default package.
        PushApi.getPkgList("CustomerPushTypeActivity", this, 0, null, 1, Integer.MAX_VALUE, page, new VolleyCallback<VMServiceViewModel>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                // As in the other loaders, only page 1 shows the empty view.
                if (page == 1)
                    showEmptyView(msg);
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                stepBackFailedPage(errorCode);
            }

            @Override
            public void onSuccess(VMServiceViewModel VMServiceViewModel) {
                // Page 1 goes through renderPackageData so that the popup items and title are set;
                // later pages only append view_list rows.
                if (page == 1)
                    renderPackageData(VMServiceViewModel);
                else {
                    VMBaseViewModel view_list = VMServiceViewModel.view_list;
                    if ((view_list != null) && (view_list.data != null) && !view_list.data.isEmpty())
                        renderData(VMServiceViewModel.view_list.data);
                }
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * PackageUtils inspects pkg_list and answers through exactly one of the two listener
     * callbacks, either showing the empty state or delivering the package entries.
     */
    private void renderPackageData(VMServiceViewModel serviceViewModel) {
        PackageUtils.setPkgList(serviceViewModel.pkg_list, new PackageUtils.PkgFilterListener() {
            @Override
            public void showEmpty(int resId) {
                showEmptyView(getString(resId));
                // With no usable package, confirm is disabled and its text is made transparent,
                // hiding it.
                item.setEnabled(false);
                MenuItemUtil.setTextColor(item, ContextCompat.getColor(CustomerPushListActivity.this, R.color.transparent));
            }

            @Override
            public void showPackage(List<Item> pkg_items) {
                // The field list is cleared and refilled rather than replaced, so the popup is
                // always built from this one list object.
                CustomerPushListActivity.this.pkg_items.clear();
                CustomerPushListActivity.this.pkg_items.addAll(pkg_items);
                // The title shows the first package, but relation_id stays "-1", so later pages
                // still come from loadPackageData's view_list.
                tv_name.setText(pkg_items.get(0).getTitle());
                VMBaseViewModel view_list = serviceViewModel.view_list;
                if ((view_list != null) && (view_list.data != null) && !view_list.data.isEmpty())
                    renderData(serviceViewModel.view_list.data);
                else {
                    if (page == 1)
                        showEmptyView(getString(R.string.tv_empty_viewpoint_hint));
                }
            }
        });
    }

    private void renderData(Collection<?> collection) {
        showContentView();
        // A result of 15 or more rows is taken to mean more pages exist; 15 rows keeps paging on,
        // and 14 rows turns it off.
        is_loading_more = collection.size() >= 15;
        // A first page replaces all rows, so the previous selection is dropped and confirm is
        // disabled, since the old row may no longer be listed.
        if (page == 1) {
            mIntermediary.refreshData(collection);
            check_object = null;
            check_status = false;
            item.setEnabled(false);
            MenuItemUtil.setTextColor(item, ContextCompat.getColor(this, R.color.white_ff998d));
        } else {
            mIntermediary.addData(collection);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        item = menu.findItem(R.id.action_confirm);
        // Starts disabled until the check listener reports a selected row.
        item.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        if (item.getItemId() == R.id.action_confirm)
            turn2PushActivity();
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    private void turn2PushActivity() {
        // Confirming does nothing unless a row is both checked and stored; the stored object must
        // be Serializable, or the cast throws.
        if (check_status & (check_object != null)) {
            Intent intent = new Intent();
            intent.putExtra("push_type", push_type);
            intent.putExtra("push_model", (Serializable) check_object);
            // The result carries push_type, so the caller can tell which kind of model push_model
            // holds.
            setResult(ACTIVITY_RESULT_CODE, intent);
            finish();
        }
    }

    /**
     * A ViewStub can be inflated only once, so the first call inflates it and later calls just
     * show the inflated layout again.
     */
    public void showEmptyView(String text) {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        if (empty_layout != null)
            empty_layout.setVisibility(View.VISIBLE);
        else
            empty_layout = empty_viewstub.inflate();
        TextView textView = (TextView) empty_layout.findViewById(R.id.tv_empty);
        textView.setText(text);
    }

    /**
     * Safe to call before any empty view exists, since a null empty_layout is simply skipped.
     */
    public void showContentView() {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        if (empty_layout != null)
            empty_layout.setVisibility(View.GONE);
    }

    /**
     * Restarts at page 1 with the full progress bar, unlike onRefresh.
     */
    @Override
    public void reloadData() {
        page = 1;
        loadData(true);
    }

    /**
     * Triggered by pull-to-refresh and by a popup package choice; renderData sets is_loading_more
     * again from the new first page.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadData(false);
    }

    /**
     * API events are deliberately ignored here; every result arrives through the VolleyCallback
     * passed to each request.
     */
    @Override
    public void onReceiverMessageEvent(ApiEvent event) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CustomerPushListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides from here on only wrap the super calls with the monitoring agent's
     * start and end hooks, and add no behaviour of their own.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CustomerPushListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CustomerPushListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CustomerPushListActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CustomerPushListActivity.class.getName());
        super.onStop();
    }

}
