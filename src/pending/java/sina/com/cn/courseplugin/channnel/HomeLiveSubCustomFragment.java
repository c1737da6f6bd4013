/*
 * Shows one tab of live course videos as a two-column grid that loads ten items per page from the
 * network. newInstance stores type, group id and group name in the arguments; onViewCreated reads
 * them, builds the grid, adapter and decorations, and wires pull-to-refresh, load-more and the
 * error-page retry to loadData. loadData sends the request and, in its callback, replaces or
 * appends list items, updates the no-more-data footer and switches the progress layout between
 * content, error and empty states. Becoming visible reloads from page 1, and optional listeners
 * hear about each finished load and each empty result.
 */
package sina.com.cn.courseplugin.channnel;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishi.commonuilib.adapter.NoMoreDataFooterDecoration;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.CourseLiveAdapterV2;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.callback.LoadFinishCallback;
import sina.com.cn.courseplugin.model.MVideoLive;
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel;

/**
 * 直播-自定义分组 tab页
 */
@NBSInstrumented
public class HomeLiveSubCustomFragment extends Fragment {
    private LcsRefreshLayout refreshLayout;
    private CourseLiveAdapterV2 adapter;
    private NoMoreDataFooterDecoration noMoreDataDecoration;
    private ProgressLayout progressLayout;
    private String type, groupId;
    /**
     * Last page requested, starting at 1; load-more raises it before the request and a failed
     * load-more lowers it back, so after page 3 fails the next load-more asks for page 3 again.
     */
    private int pageIndex = 1;
    private OnEmptyPageListener emptyPageListener;
    private LoadFinishCallback loadFinishListener;

    /**
     * Keys written here must match those read in onViewCreated, where type is also parsed as an
     * integer.
     */
    public static HomeLiveSubCustomFragment newInstance(String type, String groupId, String groupName) {
        Bundle args = new Bundle();
        args.putString("key_type", type);
        args.putString("key_group_id", groupId);
        args.putString("key_group_name", groupName);
        HomeLiveSubCustomFragment fragment = new HomeLiveSubCustomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(HomeLiveSubCustomFragment.class.getName(), "sina.com.cn.courseplugin.channnel.HomeLiveSubCustomFragment", container);
        View inflate = inflater.inflate(R.layout.fragment_home_live_sub_custom, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(HomeLiveSubCustomFragment.class.getName(), "sina.com.cn.courseplugin.channnel.HomeLiveSubCustomFragment");
        return inflate;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments no views are set up and no data loads, but the tracking hook still
        // runs.
        if (arguments == null) {
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }
        type = arguments.getString("key_type");
        groupId = arguments.getString("key_group_id");
        String groupName = arguments.getString("key_group_name");
        progressLayout = view.findViewById(R.id.progress_layout);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView rv = view.findViewById(R.id.rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 2);
        // Items of view type 0 span both columns; every other item takes one of the two.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter is assigned below, before the grid lays out any item, so this lookup
                // only runs once it exists.
                return adapter.getItemViewType(position) == 0 ? 2 : 1;
            }
        });
        rv.setLayoutManager(gridLayoutManager);
        rv.addItemDecoration(new GridItemDecoration());
        noMoreDataDecoration = new NoMoreDataFooterDecoration();
        rv.addItemDecoration(noMoreDataDecoration);
        // A type of 1 gives the adapter the recommended-tab labels, any other number the
        // custom-tab labels; a missing group name becomes an empty string.
        int typeInt = Integer.parseInt(type);
        adapter = new CourseLiveAdapterV2(rv, typeInt == 1 ? "直播_推荐tab_直播主推位" : "直播_自定义tab_直播主推位",
                typeInt == 1 ? "直播_推荐tab_常规区域" : "直播_自定义tab_常规区域",
                groupName == null ? "" : groupName);
        rv.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadData(true, pageIndex);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pre-increment so the field and the request agree on the new page number.
                loadData(false, ++pageIndex);
            }
        });
        // Retry from the error page reloads from the first page, just like a pull-to-refresh.
        progressLayout.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadData(true, pageIndex);
            }
        });
        // The spinner stays until the first response arrives. Loading starts here if the tab is
        // already visible, and otherwise from refresh(), which runs when the tab becomes visible.
        progressLayout.showProgress();
        if (getUserVisibleHint()) refresh();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setOnEmptyPageListener(OnEmptyPageListener emptyPageListener) {
        this.emptyPageListener = emptyPageListener;
    }

    /**
     * Called on becoming visible and from onViewCreated; the response for page 1 replaces the
     * whole list.
     */
    public void refresh() {
        this.pageIndex = 1;
        loadData(true, pageIndex);
    }

    public void setOnLoadFinishListener(LoadFinishCallback loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }

    /**
     * Does nothing while type is empty, which also covers calls before onViewCreated has read the
     * arguments. Requests the given page with a page size of 10 for this type and group; isRefresh
     * decides whether results replace or extend the list.
     */
    private void loadData(boolean isRefresh, int pageIndex) {
        if (TextUtils.isEmpty(type)) return;
        CourseRequests.loadVideoLiveList(getContext(), type, pageIndex, 10, groupId, null, new ResponseCallback<MVideoLive>() {
            @Override
            public void onFailure(int i, String s) {
                // The finish listener hears first, before any view changes, with false for
                // failure.
                if (loadFinishListener != null) loadFinishListener.onLoadFinish(HomeLiveSubCustomFragment.this, false);
                // Only a failed load-more rolls the page back; a failed refresh is already at page
                // 1.
                if (!isRefresh) HomeLiveSubCustomFragment.this.pageIndex--;
                ToastUtil2.showFailure();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // An error page appears only when nothing is listed yet; otherwise the loaded
                // items stay visible.
                if (adapter.getItemCount() == 0) {
                    progressLayout.showError();
                } else {
                    progressLayout.showContent();
                }
            }

            @Override
            public void onSuccess(MVideoLive mVideoLive) {
                if (loadFinishListener != null) loadFinishListener.onLoadFinish(HomeLiveSubCustomFragment.this, true);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                progressLayout.showContent();
                // A null body still counts as success for the listener, but with an empty list it
                // puts the error page in place of the content just shown.
                if (mVideoLive == null) {
                    if (adapter.getItemCount() == 0) progressLayout.showError();
                    return;
                }
                // Builds the page as the flagged top video first, followed by the regular live
                // items; either part may be absent.
                ArrayList<RespCourseLiveItemModel> allList = new ArrayList<>();
                if (mVideoLive.getVideo().getLive_data() != null && !mVideoLive.getVideo().getLive_data().isEmpty()) {
                    allList.addAll(mVideoLive.getVideo().getLive_data());
                }
                if (mVideoLive.getVideo().getTop_video() != null) {
                    mVideoLive.getVideo().getTop_video().set_top_video(true);
                    allList.add(0, mVideoLive.getVideo().getTop_video());
                }
                // A refresh replaces the list, re-enables load-more and clears the footer; a
                // load-more that returns no items disables further loading and shows the
                // no-more-data footer, while any items it does return are appended.
                if (isRefresh) {
                    refreshLayout.setEnableLoadMore(true);
                    noMoreDataDecoration.setNoMoreData(false);
                    adapter.refresh(allList);
                } else {
                    if (allList.isEmpty()) {
                        refreshLayout.setEnableLoadMore(false);
                        noMoreDataDecoration.setNoMoreData(true);
                    }
                    adapter.add(allList);
                }
                // An empty list after either path shows the empty page and tells the listener
                // which type and group came back empty.
                if (adapter.getItemCount() == 0) {
                    progressLayout.showEmpty();
                    if (emptyPageListener != null) emptyPageListener.onEmptyPage(type, groupId);
                } else {
                    progressLayout.showContent();
                }
            }
        });
    }

    /**
     * Splits a 15dp column gap as 7.5dp on the inner side of each cell. When item 0 is full width,
     * pairs start at position 1, so odd positions are left cells: 1 and 2 form the first row, 1
     * getting right padding and 2 left padding. Without a full-width first item, even positions
     * are left cells instead.
     */
    public class GridItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            boolean isRecommend = adapter.getItemViewType(0) == 0;
            if (isRecommend) {
                if (childAdapterPosition == 0) {
                    //首位占满整行
                    outRect.set(0, 0, 0, 0);
                } else {
                    if (childAdapterPosition % 2 == 1) {
                        //左侧
                        outRect.set(0, 0, ViewUtils.dp2px(7.5f), 0);
                    } else {
                        //右侧
                        outRect.set(ViewUtils.dp2px(7.5f), 0, 0, 0);
                    }
                }
            } else {
                if (childAdapterPosition % 2 == 0) {
                    //左侧
                    outRect.set(0, 0, ViewUtils.dp2px(7.5f), 0);
                } else {
                    //右侧
                    outRect.set(ViewUtils.dp2px(7.5f), 0, 0, 0);
                }
            }
        }
    }

    public interface OnEmptyPageListener {
        void onEmptyPage(String type, String groupId);
    }

    /**
     * These lifecycle overrides only add tracing and analytics calls around the superclass call
     * and hold no state of their own.
     */
    @Override
    @SensorsDataInstrumented
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(HomeLiveSubCustomFragment.class.getName(),isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(HomeLiveSubCustomFragment.this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,HomeLiveSubCustomFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible the list reloads from page 1, even if it was already
        // loaded.
        if (isVisibleToUser) refresh();
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(HomeLiveSubCustomFragment.this, isVisibleToUser);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and its end is marked after it.
        NBSTraceEngine.startTracingInFragment(HomeLiveSubCustomFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(HomeLiveSubCustomFragment.class.getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(HomeLiveSubCustomFragment.this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(HomeLiveSubCustomFragment.class.getName(),"sina.com.cn.courseplugin.channnel.HomeLiveSubCustomFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(HomeLiveSubCustomFragment.class.getName(),"sina.com.cn.courseplugin.channnel.HomeLiveSubCustomFragment");
        FragmentTrackHelper.trackFragmentResume(HomeLiveSubCustomFragment.this);
    }

    @Override
    public void onStart() {
        // The start and end tracing calls bracket super.onStart so the measured span covers it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(HomeLiveSubCustomFragment.class.getName(),"sina.com.cn.courseplugin.channnel.HomeLiveSubCustomFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(HomeLiveSubCustomFragment.class.getName(),"sina.com.cn.courseplugin.channnel.HomeLiveSubCustomFragment");
    }
}
