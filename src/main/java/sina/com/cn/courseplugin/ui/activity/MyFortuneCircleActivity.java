/*
 * Lists the user's own circles in a pull-to-refresh list, with an empty view and a button to the
 * course service's wealth college screen when there are none. Data is fetched on every onResume
 * behind a progress layout, and on pull-to-refresh without it. Both paths go through
 * loadData(boolean), whose callbacks hide the loading UI and then choose between the list and the
 * empty view. Tapping an item reports a click event and opens the routing activity with the item
 * id, and a renew action starts an order flow. From onCreate to onDestroy the activity listens on
 * EventBus for API events with code 9015 and refreshes the matching item.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.reporter.ClickEvent;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.adapter.NoMoreDataFooterDecoration;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;
import com.pelrezo.framework.util.ScreenUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.LcsCourseHelper;
import sina.com.cn.courseplugin.adapter.MyFurtuneCircleAdapter;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.listener.CourseItemClickListener;
import sina.com.cn.courseplugin.model.MyFurtuneCircleModel;
import sina.com.cn.courseplugin.tools.FortuneOrderHelper;

@NBSInstrumented
public class MyFortuneCircleActivity extends AppCompatActivity {

    private ImageView backButton;
    private TextView titleView;
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private View progressLayout;
    private RelativeLayout topBlock;
    /**
     * One footer decoration is kept for the activity's lifetime. It is marked as having no more
     * data after each successful load, because load-more is disabled and the list is not paged.
     */
    NoMoreDataFooterDecoration footerDecoration = new NoMoreDataFooterDecoration();

    /**
     * Called once from onCreate after setContentView. The loadData callbacks and refreshEmptyState
     * use the views looked up here, so they must not run before it; onResume only comes after
     * onCreate.
     */
    private void initView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        emptyView = findViewById(R.id.ll_empty_block);
        TextView tv1 = findViewById(R.id.tv_empty_view);
        tv1.setText("当前暂无知识社");
        progressLayout = findViewById(R.id.progress_layout);
        topBlock = findViewById(R.id.rl_top_block);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        titleView.setText("我的知识社");
        recyclerView = findViewById(R.id.rc_furtune_circle_list);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) topBlock.getLayoutParams();
        // The height is the status bar height plus the pixel value of 40dp, and the top padding
        // equals the status bar height, leaving a 40dp row for the back button and title. For
        // example, with a 60px status bar and 40dp mapped to 120px, the height is 180 and the
        // padding is 60.
        params1.height = (int) (StatusBarUtil.getStatusBarHeight(this) + ScreenUtil.dpToPx(this, 40));
        topBlock.setLayoutParams(params1);
        topBlock.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        //返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //刷新控件
        refreshLayout.setEnableRefresh(true);
        // Load-more is off, so the only reload paths are pull-to-refresh and onResume.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        //去财商学院页面
        findViewById(R.id.tv_goto_fortune_college).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LcsCourseHelper.getInstance().getCourseService().turnToWealthCollegeActivity(MyFortuneCircleActivity.this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //列表数据
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item gets 15dp on both sides and 10dp below, and only the first also gets
                // 10dp on top. Item 0 is therefore spaced 10/10 and later items 0/10, giving a
                // 10dp gap between neighbours.
                int adapterPosition = parent.getChildAdapterPosition(view);
                int size = (int) ScreenUtil.dpToPx(MyFortuneCircleActivity.this, 10);
                int size2 = (int) ScreenUtil.dpToPx(MyFortuneCircleActivity.this, 15);
                if (adapterPosition == 0) {
                    outRect.set(size2, size, size2, size);
                } else {
                    outRect.set(size2, 0, size2, size);
                }
            }
        });
        recyclerView.addItemDecoration(footerDecoration);
        adapter = new MyFurtuneCircleAdapter(new CourseItemClickListener() {
            @Override
            public void onClickCourseItem(MyFurtuneCircleModel model) {
                // Null models are ignored, so neither the report nor the navigation runs.
                if (model == null) {
                    return;
                }
                ReportEvent event = new ClickEvent();
                event.setTitle("我的财富圈_财富圈入口");
                event.setName(model.name);
                event.setPlannerName(model.planner_name);
                event.setUid(model.p_uid);
                event.send();

                // Only the id is passed, so the routing activity's dialog flag falls back to
                // false.
                Intent intent = new Intent(MyFortuneCircleActivity.this, LcsFortuneCircleMiddleActivity.class);
                intent.putExtra("furtune_circle_id", model.id);
                startActivity(intent);
            }

            public void onClickRenew(MyFurtuneCircleModel model) {
                if (model == null) {
                    return;
                }
                // Starts the order flow for this circle id with a true flag, passing this activity
                // for both context arguments and its fragment manager.
                FortuneOrderHelper.startOrder(MyFortuneCircleActivity.this, MyFortuneCircleActivity.this, model.id, true, getSupportFragmentManager());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * This overload shows the progress overlay first. Pull-to-refresh calls loadData(true)
     * directly, because the refresh header already shows progress.
     */
    private void loadData() {
        progressLayout.setVisibility(View.VISIBLE);
        loadData(true);
    }

    private void refreshEmptyState() {
        // The empty view is shown when the adapter is missing, its items are null or there are
        // zero items. The whole refresh layout is hidden in that case, so pull-to-refresh is not
        // reachable from the empty state.
        if (adapter == null || adapter.getItems() == null || adapter.getItems().size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

    }

    MyFurtuneCircleAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyFortuneCircleActivity.class.getName());
        // The status bar is made translucent before the content view is set; the top block padding
        // set in initView keeps the title row below it.
        StatusBarUtil.setTranslucentStatus(this);
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this activity only
        // between those two calls.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        setContentView(R.layout.lcs_course_my_furtune_circle_list);
        // The page-visit event is sent once per creation, not on every resume.
        ReportEvent event = new ClickEvent();
        event.setTitle("我的财富圈页访问");
        event.send();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApiEvent apiEvent) {
        try {
            // Only code 9015 is handled, and its data must be a String id. Any other data type
            // throws a ClassCastException, which the catch below swallows along with any exception
            // from the adapter.
            if (apiEvent.getCode() == 9015) {
                String circleId = (String) apiEvent.getData();
                if (!TextUtils.isEmpty(circleId)) {
                    if (adapter != null) {//刷新详情
                        adapter.refreshItemById(circleId);
                    }
                }
            }
        } catch (Exception ignore) {

        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyFortuneCircleActivity.class.getName());
        super.onResume();
        // The list reloads on every resume, including the first one after onCreate and any return
        // from the routing or order screens, and the progress overlay is shown each time.
        loadData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    //加载数据
    void loadData(final boolean isRefresh) {
        // Both callbacks hide the progress overlay, end the refresh animation and then recompute
        // the empty state, so neither leaves a spinner running. On failure the adapter is left
        // untouched, so an earlier non-empty list stays visible under the toast.
        CourseRequests.loadFortuneCircleMine(this, new ResponseCallback<List<MyFurtuneCircleModel>>() {
            @Override
            public void onFailure(int errorCode, String errorDesc) {
                progressLayout.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                ToastUtil2.show(errorDesc);
                refreshEmptyState();
            }

            @Override
            public void onSuccess(List<MyFurtuneCircleModel> data) {
                progressLayout.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                if (adapter != null) {
                    // isRefresh is passed through to the adapter; every call in this class passes
                    // true.
                    adapter.updateItems(data, isRefresh);
                }
                footerDecoration.setNoMoreData(true);
                refreshEmptyState();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyFortuneCircleActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyFortuneCircleActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyFortuneCircleActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyFortuneCircleActivity.class.getName());
        super.onStop();
    }

}
