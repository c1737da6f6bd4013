/*
 * Shows the signed-in user's welfare list in a pull-to-refresh list that switches between
 * progress, empty, error and content pages. Every load path sets page back to 1 and calls loadData
 * with refresh true, from first view creation, pull-down, the error-page retry, the public refresh
 * method and becoming visible. loadData checks login first, then requests the list and sends the
 * result to the adapter and page state. An optional LoadFinishCallback learns whether each load
 * ended well. The lifecycle overrides only add NBS and Sensors tracing around the framework calls.
 */
package com.sina.licaishi_discover.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_discover.model.WelfareModel;
import com.sina.licaishi_discover.sections.ui.adatper.MyWelfareAdapter;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.List;

import sina.com.cn.courseplugin.callback.LoadFinishCallback;

@NBSInstrumented
public class MyWelfareFragment extends Fragment {
    public NBSTraceUnit _nbs_trace;

    private ProgressLayout progressLayout;
    private LcsRefreshLayout refreshLayout;

    /**
     * Set back to 1 before every load call in this class, so it stays 1 here.
     */
    private int page = 1;

    private MyWelfareAdapter adapter;

    /**
     * Single receiver of load results; a new setOnLoadFinishListener call replaces the old one,
     * and null means nobody is told.
     */
    private LoadFinishCallback onLoadFinishListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The NBS begin and end calls bracket the inflation so the tracer can time it;
        // attachToRoot is false because the fragment manager adds the view itself.
        NBSFragmentSession.fragmentOnCreateViewBegin(MyWelfareFragment.class.getName(),
                "com.sina.licaishi_discover.mine.MyWelfareFragment", container);
        View view = inflater.inflate(R.layout.fragment_my_welfare, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(MyWelfareFragment.class.getName(),
                "com.sina.licaishi_discover.mine.MyWelfareFragment");
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressLayout = view.findViewById(R.id.progress_layout);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.rv);

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The adapter gets the child fragment manager, so any fragments it hosts belong to this
        // fragment and not to the activity.
        recyclerView.setAdapter(adapter = new MyWelfareAdapter(getChildFragmentManager()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData(true, page);
            }
        });
        // Load-more only ends the footer animation at once and fetches nothing.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });
        progressLayout.setEmptyText("暂无福利");
        progressLayout.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData(true, page);
            }
        });
        // The progress page shows until the first callback of loadData picks the empty, error or
        // content page.
        progressLayout.showProgress();

        // Load-more starts off and is only switched on after a successful refresh in loadData.
        refreshLayout.setEnableLoadMore(false);
        loadData(true, page);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /** 加载福利列表 */
    private void loadData(final boolean refresh, int page) {
        // Without a login no request is sent: both indicators stop, the empty page shows and the
        // listener is told the load succeeded.
        if (!(ModuleProtocolUtils.getCommonModuleProtocol(getActivity()).isLogin(getActivity()))) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            progressLayout.showEmpty();
            if (onLoadFinishListener != null) {
                onLoadFinishListener.onLoadFinish(MyWelfareFragment.this, true);
            }
            return;
        }
        // The class name and this fragment are passed along with the activity; the callback runs
        // later, so views must still exist when it fires.
        DiscoverApis.getMyWelfareList(MyWelfareFragment.class.getName(), this, getActivity(),new ResponseCallback<List<WelfareModel>>() {
            @Override
            public void onFailure(int code, String message) {
                if (onLoadFinishListener != null) {
                    onLoadFinishListener.onLoadFinish(MyWelfareFragment.this, false);
                }
                ToastUtil2.showFailure();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // When items from an earlier load are shown, a failed reload keeps them on screen
                // and only the toast reports the failure.
                if (adapter.getData().isEmpty()) {//空列表才展示错误页
                    progressLayout.showError();
                } else {
                    progressLayout.showContent();
                }
            }

            @Override
            public void onSuccess(List<WelfareModel> list) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Content is shown first and may be replaced below by the error or empty page once
                // the list is checked.
                progressLayout.showContent();

                if (onLoadFinishListener != null) {
                    onLoadFinishListener.onLoadFinish(MyWelfareFragment.this, true);
                }

                // A null list counts as a failure for display only: the error page appears when
                // nothing is loaded, yet the listener has already been told true.
                if (list == null) {
                    if (adapter.getData().isEmpty()) {
                        progressLayout.showError();
                    }
                    return;
                }

                // A refresh replaces all items and turns load-more back on; an append adds items,
                // and an empty page switches load-more off.
                if (refresh) {
                    refreshLayout.setEnableLoadMore(true);
                    adapter.refreshData(list);

                } else {
                    if (list.isEmpty()) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    adapter.addData(list);
                }
                // The page follows the adapter after the update, so a refresh that returns an
                // empty list, for example, ends on the empty page.
                if (adapter.getData().isEmpty()) {
                    progressLayout.showEmpty();

                } else {
                    progressLayout.showContent();
                }
            }
        });
    }

    /**
     * Public entry for a reload from page one, the same path the pull-down gesture takes.
     */
    public void refresh() {
        page = 1;
        loadData(true, page);
    }

    public void setOnLoadFinishListener(LoadFinishCallback onLoadFinishListener) {
        this.onLoadFinishListener = onLoadFinishListener;
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,MyWelfareFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the fragment becomes visible to the user once its views exist, the list
        // reloads from page one.
        if (isVisibleToUser && refreshLayout != null) {
            page = 1;
            loadData(true, page);
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and is closed after it, so the tracer measures the
        // whole framework call.
        NBSTraceEngine.startTracingInFragment(MyWelfareFragment.class.getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(MyWelfareFragment.class.getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        // The tracer is told of the pause before super.onPause runs, along with whether the
        // fragment is still visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(MyWelfareFragment.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // Resume tracing has a begin before super.onResume and an end after it; Sensors tracking
        // runs last.
        NBSFragmentSession.fragmentSessionResumeBegin(MyWelfareFragment.class.getName(),
                "com.sina.licaishi_discover.mine.MyWelfareFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(MyWelfareFragment.class.getName(),
                "com.sina.licaishi_discover.mine.MyWelfareFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        // Start tracing follows the same pattern, with a session start before super.onStart and an
        // end after it.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(MyWelfareFragment.class.getName(),
                "com.sina.licaishi_discover.mine.MyWelfareFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(MyWelfareFragment.class.getName(),
                "com.sina.licaishi_discover.mine.MyWelfareFragment");
    }
}
