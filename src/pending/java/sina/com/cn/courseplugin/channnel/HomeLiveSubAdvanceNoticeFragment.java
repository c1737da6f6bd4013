/*
 * Shows a paged list of live notices as a sticky-header timeline in a RecyclerView, wrapped in a
 * pull-to-refresh layout and a progress layout. onViewCreated builds the adapter and decorations
 * and attaches listener objects, each given this fragment. All reloads go through loadData, which
 * passes the page number and a clean flag to CourseApi together with a load listener bound to this
 * fragment. Both refresh and a visible hint reset page to 1 before loading. The view fields are
 * only assigned in onViewCreated, so code that touches them needs that call to have happened
 * first.
 */
package sina.com.cn.courseplugin.channnel;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.adapter.NoMoreDataFooterDecoration;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.StickyLiveTimeLineAdapter;
import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.listener.FragmentVisibilityListener;

/**
 * <p>直播带预告的列表</p>
 */
@NBSInstrumented
public class HomeLiveSubAdvanceNoticeFragment extends Fragment {
    /**
     * Paged list of live notices; page holds the last requested page, starting at 1, and steps
     * back when a load-more fails.
     */
    LcsRefreshLayout refreshLayout;
    /**
     * Put into its progress state when the view is created; its retry listener is bound to this
     * fragment.
     */
    ProgressLayout progressLayout;
    /**
     * Takes the child fragment manager, not the parent's, so anything it manages is scoped to this
     * fragment.
     */
    StickyLiveTimeLineAdapter adapter;
    StickyRecyclerHeadersDecoration headersDecoration;
    NoMoreDataFooterDecoration footerDecoration;
    /**
     * Null until the host calls setOnLoadFinishListener.
     */
    FragmentVisibilityListener loadFinishListener;

    /**
     * Starts at 1, the same first page that refresh and the visible hint load.
     */
    int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(HomeLiveSubAdvanceNoticeFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(HomeLiveSubAdvanceNoticeFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager attaches it to
        // the container itself.
        NBSFragmentSession.fragmentOnCreateViewBegin(HomeLiveSubAdvanceNoticeFragment.class.getName(),"sina.com.cn.courseplugin.channnel.HomeLiveSubAdvanceNoticeFragment",container);
        View view = inflater.inflate(R.layout.fragment_home_live_sub_advance_notice, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(HomeLiveSubAdvanceNoticeFragment.class.getName(),"sina.com.cn.courseplugin.channnel.HomeLiveSubAdvanceNoticeFragment");
        return view;
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each of these lookups depends on the ids existing in the inflated layout; a missing id
        // gives null and fails at the first use.
        progressLayout = view.findViewById(R.id.progress_layout);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        RecyclerView recyclerView = view.findViewById(R.id.rv);
        // layoutManager
        LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
        // The layout manager is set before the adapter, since a RecyclerView cannot lay out items
        // without one.
        recyclerView.setLayoutManager(manager);
        // adapter
        this.adapter = new StickyLiveTimeLineAdapter(getChildFragmentManager());
        // The headers decoration is added before the footer one, so it draws first.
        headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecoration);
        footerDecoration = new NoMoreDataFooterDecoration();
        recyclerView.addItemDecoration(footerDecoration);
        // The observer is registered before setAdapter so it sees the first data change.
        this.adapter.registerAdapterDataObserver(new AdvanceNoticeDataObserver(this));
        recyclerView.setAdapter(adapter);
        // listeners
        refreshLayout.setOnRefreshListener(new AdvanceNoticeRefreshListener(this));
        // Pull-to-refresh and load-more get separate listener objects, each holding this fragment.
        refreshLayout.setOnLoadMoreListener(new AdvanceNoticeLoadMoreListener(this));
        progressLayout.setOnRefreshListener(new AdvanceNoticeProgressRefreshListener(this));
        // The progress view shows from view creation until the load listener changes it.
        progressLayout.showProgress();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * <p>load直播预告列表</p>
     */
    final void loadData(boolean cleanData, int page) {
        // cleanData is passed on to the load listener; both reload paths here pass true.
        CourseApi.loadAdvanceNoticeList(this, page, new AdvanceNoticeLoadListener(this, cleanData));
    }

    /**
     * 从第一页重新加载
     */
    public void refresh() {
        // A refresh always restarts at page 1.
        page = 1;
        // Passes true, so the listener is told to drop the current list rather than append to it.
        loadData(true, page);
    }

    /**
     * A later call replaces the earlier listener, and null clears it.
     */
    public void setOnLoadFinishListener(FragmentVisibilityListener listener) {
        this.loadFinishListener = listener;
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The monitoring hook runs before super, matching the order used in the other lifecycle
        // methods.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, HomeLiveSubAdvanceNoticeFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it reloads from page 1, discarding the paging
        // position.
        if (isVisibleToUser) {
            page = 1;
            loadData(true, page);
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // The analytics call comes after super, so it records the already updated hidden state.
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        // Only the monitoring session is paused here; the list and page are left as they are.
        NBSFragmentSession.getInstance().fragmentSessionPause(HomeLiveSubAdvanceNoticeFragment.class.getName(),isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(HomeLiveSubAdvanceNoticeFragment.class.getName(),"sina.com.cn.courseplugin.channnel.HomeLiveSubAdvanceNoticeFragment");
        // A resume does not reload; reloading here is driven by refresh and by the visible hint.
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(HomeLiveSubAdvanceNoticeFragment.class.getName(),"sina.com.cn.courseplugin.channnel.HomeLiveSubAdvanceNoticeFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(HomeLiveSubAdvanceNoticeFragment.class.getName(),"sina.com.cn.courseplugin.channnel.HomeLiveSubAdvanceNoticeFragment");
        // super.onStart sits between the session start and end hooks so the monitor times the
        // framework work.
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(HomeLiveSubAdvanceNoticeFragment.class.getName(),"sina.com.cn.courseplugin.channnel.HomeLiveSubAdvanceNoticeFragment");
    }
}
