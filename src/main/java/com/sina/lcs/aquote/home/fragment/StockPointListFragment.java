/*
 * Shows a paged list of stock viewpoints loaded from CommonApi.getProductPoints in batches of 15,
 * with a placeholder panel for the empty and logged-out states. onCreateView inflates the layout
 * and wires the refresh layout, list, adapter and footer. Every onResume and every pull-down
 * reloads from page 0, and reaching the list bottom asks for the next page. Refresh and load-more
 * share a single Disposable and the page counters: a refresh cancels a pending request, a
 * load-more waits for it, and onDestroy disposes it.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.home.intermediary.StockPointRmediary;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.commonuilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishi.commonuilib.listener.RecyclerOnScrollListener;
import com.sina.licaishi.commonuilib.utils.FooterUtil;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.HttpApiFactory;
import com.pelrezo.framework.util.LogUtils;

import io.reactivex.disposables.Disposable;

/**
 * 个股观点界面
 */
@NBSInstrumented
public class StockPointListFragment extends Fragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * Index of the next page to request: reset to 0 by a refresh and incremented after each
     * non-empty batch.
     */
    private int page = 0;
    /**
     * Size of the last non-empty batch. Load-more only runs while it is at least 15, the page
     * size.
     */
    private int data_size = 0;
    private Button btnGo;
    private LinearLayout linearLayout;
    private RecyclerView recyclerView;
    public SmartRefreshLayout smartRefreshLayouts;

    private View contentView;
    private StockPointRmediary discoverNewIndexrmediary;
    private RecyclerViewHeaderFooterAdapter lcsNoticeAdapter;
    private TextView textViewLog;
    private ImageView empty_image;
    private View footerView;
    private FooterUtil footerUtil;
    /**
     * The single in-flight request shared by refresh and load-more.
     */
    private Disposable subscribe;

    private void initView() {
        smartRefreshLayouts = (SmartRefreshLayout) contentView.findViewById(R.id.discover_newsindex_swiprefreshlayout);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.discover_newindex_recycleview);
        linearLayout = (LinearLayout) contentView.findViewById(R.id.lcs_lin_hide);
        btnGo = (Button) contentView.findViewById(R.id.btn_go_search);
        textViewLog = (TextView) contentView.findViewById(R.id.text_log);
        empty_image = (ImageView) contentView.findViewById(R.id.empty_image);
        // The refresh layout's own load-more is off. Paging comes from the scroll listener's
        // onBottom and the footer view instead.
        smartRefreshLayouts.setEnableLoadMore(false);
        smartRefreshLayouts.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadNoticeData(true, false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            protected boolean isSlideToTop(RecyclerView recyclerView) {
                // 处理列表滑动和下拉冲突
                if (recyclerView == null) return false;
                // True only when the list is scrolled fully to the top, meaning the vertical
                // offset is 0 or less.
                if (recyclerView.computeVerticalScrollOffset() <= 0)
                    return true;
                return false;
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // Example: a batch of 9 sets data_size to 9, so reaching the bottom makes no
                // further request. A batch of 15 lets the next page load.
                if (data_size >= 15) {
                    loadNoticeData(false, false);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll event, so the list is enabled only while it sits at the
                // top.
                if (isSlideToTop(recyclerView)) {
                    recyclerView.setEnabled(true);
                } else {
                    recyclerView.setEnabled(false);
                }
            }
        });
        final LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(manager);
        this.discoverNewIndexrmediary = new StockPointRmediary(getContext());
        // The adapter wraps the intermediary, and the intermediary then gets the adapter back. The
        // two reference each other, and list changes go through the intermediary's refreshData and
        // addData.
        this.lcsNoticeAdapter = new RecyclerViewHeaderFooterAdapter(manager, discoverNewIndexrmediary);
        discoverNewIndexrmediary.setAdapter(this.lcsNoticeAdapter);
        footerUtil = new FooterUtil(getContext());
        footerView = footerUtil.getFooterView();
        // The footer is added before the adapter is attached. footerUtil keeps a handle on it and
        // later switches its text between loading, load-more and all-loaded.
        lcsNoticeAdapter.addFooter(footerView);
        recyclerView.setAdapter(this.lcsNoticeAdapter);

    }

    /**
     * With isFlash true this reloads from page 0 and replaces the list. With isFlash false it
     * fetches the page held in page and appends it.
     */
    private void loadNoticeData(final boolean isFlash, final boolean isNetError) {
        // A load-more waits while a request is pending, so it never cancels a refresh. Any other
        // call cancels the pending request, so a refresh and a load-more never both deliver.
        if (!isFlash && subscribe != null && !subscribe.isDisposed()) {
            return;
        }
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        // The reset happens before the request is built, so a refresh always asks for page 0.
        if (isFlash) {
            page = 0;
        }
        // The request runs on the IO scheduler and results are delivered on the main thread, which
        // lets both callbacks touch views directly.
        subscribe = HttpApiFactory.createApi(CommonApi.class, Domain.APIC1).getProductPoints("-1", page, 15)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(point -> {
                    // Runs for load-more responses too. Ending a refresh that isn't running is
                    // part of every successful reply.
                    smartRefreshLayouts.finishRefresh(true);
                    // Code -1001 switches to the login placeholder without touching the list, page
                    // or data_size.
                    if (point.getCode() == -1001) {
                        showEmty("去登录");
                        return;
                    }

                    if (point.getData() != null && point.getData().getData() != null && !point.getData().getData().isEmpty()) {
                        if (point.getData() != null && point.getData().getData().size() > 0) {
                            // The page advances only after data arrives. Example: a refresh
                            // requests page 0 and moves page to 1, so the next load-more requests
                            // page 1.
                            page++;
                            data_size = point.getData().getData().size();
                            if (point.getData().getData().size() < 15) {
                                footerUtil.setLoading(false);
                            } else {
                                footerUtil.setLoading(true);
                            }
                            // A refresh swaps the placeholder back for the list and replaces its
                            // contents. A load-more appends to the current contents.
                            if (isFlash) {
                                recyclerView.setVisibility(View.VISIBLE);
                                linearLayout.setVisibility(View.GONE);
                                discoverNewIndexrmediary.refreshData(point.getData().getData());
                            } else {
                                footerUtil.setLoading(false);
                                discoverNewIndexrmediary.addData(point.getData().getData());
                            }
                            // The footer text depends on batch size. With 15 items it shows the
                            // load-more text. With 7 it shows 已加载全部, since a short batch means the
                            // last page.
                            if (point.getData().getData().size() >= 15) {
                                footerUtil.showLoadMoreText();
                            } else {
                                footerUtil.setFooterState(0, "已加载全部");
                            }
                        } else if (page == 0) {
                            showEmty("去搜索添加");
                        } else {
                            footerUtil.setLoading(false);
                            footerUtil.setFooterState(0, "已加载全部");
                        }
                    } else if (page == 0) {
                        showEmty("去搜索添加");
                    } else {
                        // 加载更多时没有新数据，保留已有列表
                        footerUtil.setLoading(false);
                        footerUtil.setFooterState(0, "已加载全部");
                    }
                }, e -> {
                    // A failed refresh shows the search placeholder even if a list was on screen.
                    // A failed load-more leaves page unchanged and restores the footer, so
                    // scrolling to the bottom again retries the same page.
                    if (isFlash) {
                        smartRefreshLayouts.finishRefresh(true);
                        showEmty("去搜索添加");
                        LogUtils.print("网络异常，无法刷新");
                    } else {
                        footerUtil.setLoading(false);
                        footerUtil.showLoadMoreText();
                        LogUtils.print("网络异常，加载失败");
                    }
                });
    }

    /**
     * The text picks the button label, image, caption and click target. Only 去搜索添加 leads to stock
     * search, and any other text is treated as the login case. Each call replaces the button's
     * click listener.
     */
    private void showEmty(String text) {
        recyclerView.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        btnGo.setText(text);
        if ("去搜索添加".equals(text)) {
            empty_image.setImageResource(R.drawable.common_empyt_lion);
            textViewLog.setText("添加的自选股观点将显示在这");
        } else {
            empty_image.setImageResource(R.mipmap.lookafter_qihuo);
            textViewLog.setText("登录后自选股观点将显示在这");
        }

        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Instrumentation enter and exit calls bracket the click handling, and the
                // analytics click tracking runs after it.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if ("去搜索添加".equals(text)) {
                    StockDetailNavHelper.startStockSearchActivity(getActivity());
                } else {
                    QuotationHelper.getInstance().getNavigator().isToLogin(getContext());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Reruns initView, which looks the views up again and builds a new intermediary, adapter and
     * footer. contentView must already be inflated by onCreateView.
     */
    public void initData() {
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(StockPointListFragment.class.getName(),
                "com.sina.lcs.aquote.home.fragment.StockPointListFragment", container);
        contentView = inflater.inflate(R.layout.lcs_quotation_fragment_point_list, null);
        // The views and adapter must exist before onResume, because the load callbacks use them.
        initView();
        View view = contentView;
        NBSFragmentSession.fragmentOnCreateViewEnd(StockPointListFragment.class.getName(),
                "com.sina.lcs.aquote.home.fragment.StockPointListFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels a pending request so its callbacks don't update views after the fragment is
        // destroyed.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(StockPointListFragment.class.getName(),
                "com.sina.lcs.aquote.home.fragment.StockPointListFragment");
        super.onResume();
        // Each resume reloads from page 0, cancelling any pending load-more.
        loadNoticeData(true, false);
        NBSFragmentSession.fragmentSessionResumeEnd(StockPointListFragment.class.getName(),
                "com.sina.lcs.aquote.home.fragment.StockPointListFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the create-end mark follows it, so the
        // instrumentation brackets the base class work.
        NBSTraceEngine.startTracingInFragment(StockPointListFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(StockPointListFragment.class.getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        // Reports the pause to the session instrumentation with the current visibility before the
        // base class handles it.
        NBSFragmentSession.getInstance().fragmentSessionPause(StockPointListFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(StockPointListFragment.class.getName(),
                        "com.sina.lcs.aquote.home.fragment.StockPointListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(StockPointListFragment.class.getName(),
                "com.sina.lcs.aquote.home.fragment.StockPointListFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint goes to both instrumentation libraries around the base call.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, StockPointListFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
