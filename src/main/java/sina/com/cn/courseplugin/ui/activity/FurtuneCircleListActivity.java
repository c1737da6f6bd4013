/*
 * Shows a pull-to-refresh, paged list of items for one group. The group id comes from the intent
 * extra group_id and the bar title from the extra title. onCreate runs parseIntent, then initView,
 * then initData. The views and the adapter must exist before initData, because loadData's
 * callbacks use refreshLayout, progressLayout, adapter and footerDecoration. Paging uses a cursor:
 * a refresh sends an empty cursor, and load-more sends the c_time of the last item the adapter
 * holds. Each response stops the spinners, turns load-more and the footer's no-more-data flag on
 * or off depending on whether the page had items, passes the items to the adapter, and shows the
 * empty or content state based on how many items the adapter now holds. Tapping an item reports a
 * click event and opens LcsFortuneCircleMiddleActivity.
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.adapter.NoMoreDataFooterDecoration;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ScreenUtil;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.FurtuneCircleListAdapter;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.listener.FortuneCircleItemClickListener;
import sina.com.cn.courseplugin.model.FurtuneCircleItemModel;

@NBSInstrumented
public class FurtuneCircleListActivity extends AppCompatActivity {

    SmartRefreshLayout refreshLayout;
    private RecyclerView listView;
    ProgressLayout progressLayout;
    private RelativeLayout topBlock;
    private TextView titleView;
    private FurtuneCircleListAdapter adapter;
    /**
     * Default bar title, overwritten by parseIntent from the title extra. It is also sent as the
     * source title of click reports.
     */
    String title = "价值投资创造者";
    private String groupId;

    /**
     * Shared state: initView attaches it to the list once, and each successful load switches its
     * no-more-data flag.
     */
    NoMoreDataFooterDecoration footerDecoration = new NoMoreDataFooterDecoration();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(FurtuneCircleListActivity.class.getName());
        // The status bar is made translucent so the top bar can draw beneath it; initView then
        // pads the bar by the status-bar height.
        StatusBarUtil.setTranslucentStatus(this);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        setContentView(R.layout.lcs_course_furtune_circle_list);
        // parseIntent may call finish, but finish only schedules the close, so initView and
        // initData still run afterwards.
        parseIntent();
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        // The progress view stays up until the first response replaces it with the empty or
        // content state.
        progressLayout.showProgress();
        loadData(true);
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        progressLayout = findViewById(R.id.progress_layout);
        topBlock = findViewById(R.id.rl_top_block);
        ImageView iv_back = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        listView = findViewById(R.id.rc_furtune_circle_list);

        // 设置顶部栏高度（含状态栏高度）
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topBlock.getLayoutParams();
        // Worked example: a 72 px status bar plus 40dp at density 3 (120 px) gives 192 px. The top
        // padding of 72 px then leaves 120 px for the bar's content.
        float height = StatusBarUtil.getStatusBarHeight(this) + ScreenUtil.dpToPx(this, 40f);
        params.height = (int) height;
        topBlock.setLayoutParams(params);
        topBlock.setPadding(0,StatusBarUtil.getStatusBarHeight(this),0,0);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        refreshLayout.setEnableRefresh(true);
        // Load-more stays off until a successful page arrives with at least one item.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Passing true sends an empty cursor, and the adapter's update is told that this
                // is a refresh.
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passing false makes the request continue from the c_time of the last item held.
                loadData(false);
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first row gets a top gap as well. Every other row gets only a bottom
                // gap, so rows are separated by one gap, not two. At density 3 the gap is 30 px.
                int positon = parent.getChildAdapterPosition(view);
                int space = (int) ScreenUtil.dpToPx(FurtuneCircleListActivity.this, 10f);
                if (positon == 0) {
                    outRect.set(space, space, space, space);
                } else {
                    outRect.set(space, 0, space, space);
                }
            }
        });
        listView.addItemDecoration(footerDecoration);
        adapter = new FurtuneCircleListAdapter(new FortuneCircleItemClickListener() {
            @Override
            public void onClickFurtuneCircleItem(FurtuneCircleItemModel.FurtuneCircleItemInfo info) {
                // A null item does nothing: no report and no navigation.
                if (info == null) {
                    return;
                }
                // The click is reported before the detail screen opens, tagged with the item's
                // name, planner and this screen's title.
                ReportEvent event = new ClickEvent();
                event.setEventName("财富学院_栏目详情_财富圈");
                event.setContentTitle(info.name);
                event.setPlannerName(info.planner_name);
                event.setPlannerUid(info.p_uid);
                event.setSourceTitle(title);
                event.report();
                Intent intent = new Intent(FurtuneCircleListActivity.this, LcsFortuneCircleMiddleActivity.class);
                // The target screen reads the item id under the key furtune_circle_id.
                intent.putExtra("furtune_circle_id", info.id);
                startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
    }

    void loadData(final boolean isRefresh) {
        // getLastCircleTime is evaluated when the request is built, before any response can change
        // the adapter's items.
        CourseRequests.loadFortuneCircleGroupDetail(FurtuneCircleListActivity.this, groupId, getLastCircleTime(isRefresh), new ResponseCallback<FurtuneCircleItemModel>() {
            @Override
            public void onFailure(int code, String msg) {
                // A failure leaves load-more and the footer flag unchanged and keeps any items
                // already shown.
                ToastUtil2.showToast(msg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The empty view appears only when nothing is held at all, so a failed load-more
                // on a filled list still shows the content.
                if (adapter == null || adapter.getItems() == null || adapter.getItems().size() == 0) {
                    progressLayout.showEmpty();
                } else {
                    progressLayout.showContent();
                }

            }

            @Override
            public void onSuccess(FurtuneCircleItemModel model) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A null model, null list or empty list is treated as the end of the data:
                // load-more is switched off and the footer shows that there is no more.
                if (model == null || model.circle_list == null || model.circle_list.size() == 0) {
                    refreshLayout.setEnableLoadMore(false);
                    // 没有更多数据
                    footerDecoration.setNoMoreData(true);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    footerDecoration.setNoMoreData(false);
                }
                // With a null model the adapter is not touched, so on a refresh the previous items
                // stay.
                if (model != null && adapter != null) {
                    adapter.updateItems(model.circle_list, isRefresh);
                }
                // The choice depends on all items held, not just this page, so an empty later page
                // still leaves the content visible.
                if (adapter == null || adapter.getItems() == null || adapter.getItems().size() == 0) {
                    progressLayout.showEmpty();
                } else {
                    progressLayout.showContent();
                }

            }
        });
    }

    /**
     * Builds the paging cursor. A refresh always uses "". Otherwise it uses the c_time of the
     * adapter's last item, cast to FurtuneCircleItemInfo, and falls back to "" when the adapter,
     * its list or that last item is absent or the list is empty. For example, with items whose
     * times are t1, t2 and t3, the next page is requested from t3.
     */
    private String getLastCircleTime(boolean isReFresh) {
        if (isReFresh) {
            return "";
        } else {
            return adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0 && adapter.getItems().get(adapter.getItems().size() - 1) != null ? ((FurtuneCircleItemModel.FurtuneCircleItemInfo) adapter.getItems().get(adapter.getItems().size() - 1)).c_time : "";
        }
    }
    private void parseIntent() {
        // Any exception from reading the extras is swallowed, and the fields keep whatever values
        // were set before it.
        try {
            groupId = getIntent().getStringExtra("group_id");
            title = getIntent().getStringExtra("title");
        } catch (Exception e) {
        }

        // Both a null id and an empty id close the screen and show a toast.
        if(TextUtils.isEmpty(groupId)){
            finish();
            ToastUtil2.showToast("栏目id不存在");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, FurtuneCircleListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FurtuneCircleListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FurtuneCircleListActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FurtuneCircleListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FurtuneCircleListActivity.class.getName());
        super.onStop();
    }
}
