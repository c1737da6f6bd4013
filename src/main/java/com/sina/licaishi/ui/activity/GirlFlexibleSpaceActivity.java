/*
 * Shows a paged list fetched with MsgApi.getFinanceGirlPageData in a RecyclerView under a
 * collapsing AppBarLayout. It also offers pull-to-refresh, loading more on bottom scroll, and a
 * hotline button that opens the dialer. onCreate sets up the toolbar, views and listeners in that
 * order, then calls loadData(true). loadData resets to page 1 and hands the result to renderData,
 * which updates the page count and switches between the list and the empty layout. loadMoreData
 * appends later pages while page < pages. onOffsetChanged ties the refresh gesture and a compact
 * title to how far the app bar has collapsed.
 */
package com.sina.licaishi.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.util.LcsToast;
import com.sina.licaishi.R;
import com.sina.licaishi.api.MsgApi;
import com.sina.licaishi.commonuilib.permission.RxPermissions;
import com.sina.licaishi.model.MFinanceGirlModel;
import com.sina.licaishi.ui.intermediary.GirlPageIntermediary;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.OnRcvScrollListener;
import com.pelrezo.framework.util.TimeUtil;

@NBSInstrumented
public class GirlFlexibleSpaceActivity extends BaseShareActivity implements AppBarLayout.OnOffsetChangedListener {
    public NBSTraceUnit _nbs_trace;
    private Toolbar toolbar;
    private FrameLayout fl_top_title;
    private AppBarLayout app_bar_layout;
    /**
     * Stays 0 until the one-shot global layout listener measures the bar, so offset checks before
     * the first layout use a height of 0.
     */
    private int appbarHeight;   //AppBarLayout的高度


    private LinearLayout ll_empty;
    private SwipeRefreshLayout swipe_refresh_layout;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private RecyclerView recycler_view;
    private GirlPageIntermediary girlPageIntermediary;
    private ImageView iv_hotline;
    /**
     * page is the last page requested, page_num the page size, and pages the server's total; pages
     * starts at 1, so loading more does nothing until a successful load reports more.
     */
    private int page = 1, page_num = 10, pages = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(GirlFlexibleSpaceActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_girl_page);

        initToolbar();
        initView();
        setViewListener();
        loadData(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initToolbar() {
        // The theme's action bar is hidden and the layout's toolbar is installed in its place, so
        // the later getSupportActionBar call configures this toolbar.
        getSupportActionBar().hide();
        toolbar = (Toolbar) findViewById(R.id.toolbar_finance_girl);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        app_bar_layout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        fl_top_title = (FrameLayout) findViewById(R.id.fl_title);
    }

    private void initView() {
        iv_hotline = findViewById(R.id.iv_hotline);
        ll_empty = findViewById(R.id.ll_empty);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        // The same red is passed for all four scheme slots, so the refresh spinner stays one
        // colour.
        swipe_refresh_layout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        // The intermediary is created first and then given the adapter that wraps it, before the
        // adapter is attached to the list.
        girlPageIntermediary = new GirlPageIntermediary(this);
        mAdapter = new RecyclerViewHeaderFooterAdapter(manager, girlPageIntermediary);
        girlPageIntermediary.setAdapter(mAdapter);
        recycler_view.setAdapter(mAdapter);
    }

    private void loadData(boolean isInit) {
        if (isInit) {
            // Only the first load shows the progress bar; a pull-to-refresh relies on the swipe
            // spinner instead.
            showProgressBar();
        }
        // Resetting to 1 before the request means a refresh also restarts paging, and page stays 1
        // even if the request fails.
        page = 1;
        MsgApi.getFinanceGirlPageData(GirlFlexibleSpaceActivity.class.getSimpleName(), this, this, page + "", page_num + "", "2", new VolleyCallback<MFinanceGirlModel>() {
            @Override
            public void onSuccess(MFinanceGirlModel data) {
                renderData(data);
                if (!isInit) {
                    showUpdataSuccessTip(getString(R.string.lcs_live_tradetime_update_success));
                }
                dismissProgressBar();
                // Both callbacks stop the swipe spinner, so a refresh never stays spinning after a
                // response.
                swipe_refresh_layout.setRefreshing(false);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed load shows the empty layout even if rows were already on screen.
                showGirlPageEmptyLayout();
                if (!isInit) {
                    showUpdataSuccessTip(getString(R.string.tv_none_data));
                }
                dismissProgressBar();
                swipe_refresh_layout.setRefreshing(false);
            }
        });
    }

    /**
     * Called from onBottom. With pages = 3 and page = 1, bottom scrolls request page 2 and then
     * page 3, after which nothing more is sent.
     */
    private void loadMoreData() {
        // This stops once the last known page is reached. page is advanced before the request and
        // is restored on failure, so the next bottom scroll asks for the same page again.
        if (page < pages) {
            page = page + 1;
            final int requestPage = page;
            MsgApi.getFinanceGirlPageData(GirlFlexibleSpaceActivity.class.getSimpleName(), this, this, page + "", page_num + "", "2", new VolleyCallback<MFinanceGirlModel>() {
                @Override
                public void onSuccess(MFinanceGirlModel data) {
                    // A null or empty page is ignored, but page stays advanced, so that page is
                    // not asked for again.
                    if (data != null && data.getData() != null && data.getData().size() > 0) {
                        girlPageIntermediary.addData(data.getData());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // The rollback happens only if page was not moved meanwhile. If a refresh set
                    // page back to 1 while this request ran, the refresh's value is kept.
                    if (page == requestPage) {
                        page = requestPage - 1;
                    }
                }
            });
        }
    }


    private void renderData(MFinanceGirlModel data) {
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            // pages is updated only when data is non-empty; an empty string counts as 1, and a
            // non-numeric value would throw NumberFormatException.
            pages = Integer.parseInt(TextUtils.isEmpty(data.getPages()) ? "1" : data.getPages());
            showGirlPageContentLayout();
            // The first page goes through refreshData, while later pages use addData in
            // loadMoreData.
            girlPageIntermediary.refreshData(data.getData());
        } else {
            showGirlPageEmptyLayout();
        }

    }

    private void setViewListener() {
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });

        // onScrolled only forwards to the superclass; onBottom is the hook that drives paging.
        recycler_view.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            @TargetApi(14)
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onBottom() {
                loadMoreData();
            }
        });


        iv_hotline.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The number comes from a string resource and is passed on to the dialer flow.
                turn2DialActivity(getString(R.string.tv_finance_girl_telephone));
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        app_bar_layout.addOnOffsetChangedListener(this);
        app_bar_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so appbarHeight is measured once,
                // after the bar has been laid out.
                app_bar_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                appbarHeight = app_bar_layout.getMeasuredHeight();
            }
        });

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //Offset < 0即为向上滑动，当值为最小时表示appBar已经完全隐藏
        if (verticalOffset == 0) {
            // Refresh is allowed only when the bar is fully expanded (offset 0); any collapse
            // turns the pull gesture off.
            swipe_refresh_layout.setEnabled(true);
        } else {
            swipe_refresh_layout.setEnabled(false);
        }

        // Shows the compact title once the bar has scrolled within 56dp of its full height. For
        // example, with appbarHeight 600px at density 3, 56dp is 168px, so offsets of -432 or
        // beyond show it. Before measurement the threshold is negative, so the title shows.
        if (Math.abs(verticalOffset) >= (appbarHeight - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics()))) {
            fl_top_title.setVisibility(View.VISIBLE);
        } else {
            fl_top_title.setVisibility(View.GONE);
        }
    }

    private void showGirlPageEmptyLayout() {
        // Each switch acts only when the current state differs, so repeated calls leave the views
        // alone.
        if (ll_empty.getVisibility() == View.GONE) {
            ll_empty.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }
    }

    private void showGirlPageContentLayout() {
        if (ll_empty.getVisibility() == View.VISIBLE) {
            ll_empty.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        }

    }

    private void showUpdataSuccessTip(String updataMsg) {
        // The time shown is the current time plus 28,800,000 ms (8 hours), formatted by TimeUtil
        // and appended after a space.
        LcsToast.getInstance(this).show(this, updataMsg + " " + TimeUtil.formatTime(System.currentTimeMillis() + 28800000L), 200, 1000L);
    }

    private void turn2DialActivity(final String number) {
        RxPermissions rxPermissions = new RxPermissions(GirlFlexibleSpaceActivity.this);
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE).subscribe(granted -> {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            // Errors from the permission stream are only printed.
            Uri uri = Uri.parse("tel:" + number);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            //startActivity方法是启动其他Activity
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }, Throwable::printStackTrace);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is reported to the agent before the default handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode,GirlFlexibleSpaceActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GirlFlexibleSpaceActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GirlFlexibleSpaceActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GirlFlexibleSpaceActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GirlFlexibleSpaceActivity.class.getName());
        super.onStop();
    }
}
