/*
 * Shows a paged, filterable stock-screening list with live quotes. loadData builds a query URL
 * from the page number and three filter flags, fetches one page off the main thread with RxJava
 * and appends it to initDataList. loadStockQuote then asks QueryApi for quotes of every code
 * collected so far, and showData merges those quotes with the screening figures in a background
 * AsyncTask before showContent draws them. Logged-in users get the full scrollable table in
 * layoutPermission; everyone else gets at most three cards in svNoPermission, each written into
 * two parallel sets of views. After the first page, a LoadThread posts to handler every five
 * seconds so quotes keep refreshing until onDestroy. The watchlist set symbols is filled from the
 * local database and rebuilt on EventBus events, so add-to-watchlist marks stay current, and a
 * share dialog renders the scroll view to a bitmap before shareSuccess sets the screen's
 * permission flag and reloads.
 */
package com.sina.lcs.aquote.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.bean.MAccountData;
import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.aquote.home.EmptyActivity;
import com.sina.lcs.aquote.home.adapter.ChooseStockAdapter;
import com.sina.lcs.aquote.home.entity.ChooseStockBean;
import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.aquote.utils.QueryApi;
import com.sina.lcs.aquote.widgets.CustomHScrollView;
import com.sina.lcs.aquote.widgets.HorizontalRecyclerView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.WebViewActivity;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.ChooseStockResponse;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.quotation.util.LpHttpUtil;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.ApiEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class ChooseStockFragmentNew extends BaseFragment implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;

    private View rootView;
    /**
     * Snapshot of hasPermission() taken at the start of each loadData call. The empty-response
     * branch and showData's three-result cutoff read this snapshot, while loadfail and showContent
     * re-check login directly.
     */
    private boolean permission;//有权限

    private ScrollView svNoPermission;  //没有权限时显示最新推荐的三支股票
    private CustomHScrollView listTitleLayout;//展示有权限时的titles
    private LinearLayout layoutPermission;
    private ProgressLayout progressWidget;//没权限
    private ProgressLayout progressWidgetPermission;//有权限
    /**
     * Filter flag toggled in onClick; loadData sends it as whfl=1 or whfl=0. zjfl below is sent as
     * zjlr, and dktr as dtqs.
     */
    private boolean whfl;
    private boolean zjfl;
    private boolean dktr;
    private TextView tvTitleB;
    //本身无权限的时候需要展示给用户看的数据用
    private TextView tvName1;
    private TextView tvName2;
    private TextView tvName3;
    private TextView tvName_1;
    private TextView tvName_2;
    private TextView tvName_3;
    private TextView tvIn1;
    private TextView tvIn2;
    private TextView tvIn3;
    private TextView tvPrice1;
    private TextView tvPrice2;
    private TextView tvPrice3;
    private TextView tvZB1;
    private TextView tvZB2;
    private TextView tvZB3;

    /**
     * Second set of views for the three no-permission cards. showContent writes the same values
     * into both sets and shows or hides each pair together.
     */
    private TextView tvName11;
    private TextView tvName21;
    private TextView tvName31;
    private TextView tvName_11;
    private TextView tvName_21;
    private TextView tvName_31;
    private TextView tvIn11;
    private TextView tvIn21;
    private TextView tvIn31;
    private TextView tvPrice11;
    private TextView tvPrice21;
    private TextView tvPrice31;
    private TextView tvZB11;
    private TextView tvZB21;
    private TextView tvZB31;
    private TextView tvShare; //股票分享
    private TextView tvZjfl;//资金流入
    private TextView tvWhfl; //温和放量
    private TextView tvDktr; //多头趋势
    private ImageView imgQuestion;  //问号的图标
    private HorizontalRecyclerView horizontalRecyclerView; //有权限的列表
    private ChooseStockAdapter chooseStockAdapter;

    /**
     * Holds every page received since the last clearing load. It is emptied only when loadData
     * runs with isClear, so quote polling and merging always cover all pages loaded so far.
     */
    private List<ChooseStockResponse.DataBeanX.DataBean> initDataList = new ArrayList<>();//得到的原始数据
    /**
     * Replaced as a whole in showData's onPostExecute. The adapter receives a copy, so later
     * changes to this list do not reach the adapter until showContent runs again.
     */
    private List<ChooseStockBean> chooseStockBeanList = new ArrayList<>(); //算好的的数据
    /**
     * Replaced by the result of each successful quote query. showData copies it before the
     * background merge reads it.
     */
    private List<MAccountData.HoldInfoBean> holdInfoBeans = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Volatile because the main thread writes it and LoadThread reads it in its loop. It is set
     * true just before a new thread starts and false in onDestroy, which ends polling after the
     * thread's current sleep.
     */
    private volatile boolean needLoad;
    private SmartRefreshLayout swip_choose_stock_no_permission;
    /**
     * The polling thread. loadQuoteData starts a new one only when none exists or the previous one
     * has finished.
     */
    private LoadThread loadThread;
    private LinearLayout linScroll;
    private NestedScrollView scrollView;
    private TextView tvShareTime;
    private AlertDialog shareDialog;
    /**
     * Last image captured by getBitMap, kept in a field so shareSuccess can recycle it.
     */
    private Bitmap bitmap = null;
    /**
     * Set by loadData() and onSwitchChange and consumed once by showContent, which scrolls the
     * table back to the top. The no-permission branch clears it without scrolling.
     */
    private boolean isRefresh;


    /**
     * Opens this fragment inside EmptyActivity under the given title, so a caller needs only an
     * Activity.
     */
    public static void JumpToChooseStockFragment(Activity activity) {
        EmptyActivity.handleLaunch(activity, ChooseStockFragmentNew.class.getName(), "多空选股", true, null);
    }

    /**
     * Stops the refresh and load-more indicators on both refresh layouts and swaps the permission
     * list's progress for its content. It is called on empty responses, on failures and after each
     * merge, so no indicator is left spinning after a load ends.
     */
    private void finishiLoad() {
        progressWidgetPermission.showContent();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        swip_choose_stock_no_permission.finishRefresh();

    }

    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(ChooseStockFragmentNew.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(ChooseStockFragmentNew.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(ChooseStockFragmentNew.class.getName(), "com.sina.lcs.aquote.home.fragment.ChooseStockFragmentNew", container);
        rootView = inflater.inflate(R.layout.quote_fragment_choose_stock_new, null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        // EventBus throws if an already registered subscriber registers again, so the check keeps
        // a second onCreateView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
        // Rebuilds the watchlist set only when the user is logged in and a default group exists;
        // otherwise it stays empty and no row is marked as added.
        symbols.clear();
        if (QuotationHelper.getInstance().getNavigator().isLogin(getActivity())
                && DBManager.getInstance().getStocksGroupDao().getDefaultGroup() != null) {
            List<MStocksModel> list = DBManager.getInstance().getStocksGroupDao().getStockListByGroupId(DBManager.getInstance().getStocksGroupDao().getDefaultGroup().group_id);
            if (list != null && !list.isEmpty()) {
                try {
                    synchronized (symbols) {
                        for (MStocksModel stock : list) {
                            symbols.add(stock.symbol);
                        }
                    }
                } catch (Throwable e) {
                    NBSFragmentSession.fragmentOnCreateViewEnd(ChooseStockFragmentNew.class.getName(), "com.sina.lcs.aquote.home.fragment.ChooseStockFragmentNew");
                    throw e;
                }
            }
        }
        // First load starts at page 1 and clears any old rows.
        loadData();
        NBSFragmentSession.fragmentOnCreateViewEnd(ChooseStockFragmentNew.class.getName(), "com.sina.lcs.aquote.home.fragment.ChooseStockFragmentNew");
        return rootView;
    }

    private void initView() {
        progressWidget = (ProgressLayout) rootView.findViewById(R.id.progress_widget_choose_stock);
        progressWidgetPermission = (ProgressLayout) rootView.findViewById(R.id.progress_widget_choose_stock_permission);
        // The no-permission area starts with its spinner and keeps it until showContent or an
        // empty state replaces it.
        progressWidget.showProgress();
        tvTitleB = (TextView) rootView.findViewById(R.id.common_toolbar_title_big);
        tvName1 = (TextView) rootView.findViewById(R.id.quote_choose_stock_name1);
        tvName2 = (TextView) rootView.findViewById(R.id.quote_choose_stock_name2);
        tvName3 = (TextView) rootView.findViewById(R.id.quote_choose_stock_name3);
        tvName_1 = (TextView) rootView.findViewById(R.id.quote_choose_stock_name_1);
        tvName_2 = (TextView) rootView.findViewById(R.id.quote_choose_stock_name_2);
        tvName_3 = (TextView) rootView.findViewById(R.id.quote_choose_stock_name_3);
        tvPrice1 = (TextView) rootView.findViewById(R.id.quote_choose_stock_rate1);
        tvPrice2 = (TextView) rootView.findViewById(R.id.quote_choose_stock_rate2);
        tvPrice3 = (TextView) rootView.findViewById(R.id.quote_choose_stock_rate3);
        tvIn1 = (TextView) rootView.findViewById(R.id.quote_choose_stock_in1);
        tvIn2 = (TextView) rootView.findViewById(R.id.quote_choose_stock_in2);
        tvIn3 = (TextView) rootView.findViewById(R.id.quote_choose_stock_in3);
        tvZB1 = (TextView) rootView.findViewById(R.id.quote_choose_stock_zb1);
        tvZB2 = (TextView) rootView.findViewById(R.id.quote_choose_stock_zb2);
        tvZB3 = (TextView) rootView.findViewById(R.id.quote_choose_stock_zb3);
        tvName11 = (TextView) rootView.findViewById(R.id.quote_choose_stock_name11);
        tvName21 = (TextView) rootView.findViewById(R.id.quote_choose_stock_name21);
        tvName31 = (TextView) rootView.findViewById(R.id.quote_choose_stock_name31);
        tvName_11 = (TextView) rootView.findViewById(R.id.quote_choose_stock_name_11);
        tvName_21 = (TextView) rootView.findViewById(R.id.quote_choose_stock_name_21);
        tvName_31 = (TextView) rootView.findViewById(R.id.quote_choose_stock_name_31);
        tvPrice11 = (TextView) rootView.findViewById(R.id.quote_choose_stock_rate11);
        tvPrice21 = (TextView) rootView.findViewById(R.id.quote_choose_stock_rate21);
        tvPrice31 = (TextView) rootView.findViewById(R.id.quote_choose_stock_rate31);
        tvIn11 = (TextView) rootView.findViewById(R.id.quote_choose_stock_in11);
        tvIn21 = (TextView) rootView.findViewById(R.id.quote_choose_stock_in21);
        tvIn31 = (TextView) rootView.findViewById(R.id.quote_choose_stock_in31);
        tvZB11 = (TextView) rootView.findViewById(R.id.quote_choose_stock_zb11);
        tvZB21 = (TextView) rootView.findViewById(R.id.quote_choose_stock_zb21);
        tvZB31 = (TextView) rootView.findViewById(R.id.quote_choose_stock_zb31);
        tvShare = (TextView) rootView.findViewById(R.id.tv_choose_stock_share);
        tvZjfl = (TextView) rootView.findViewById(R.id.tv_choose_stock_zjfl);
        tvWhfl = (TextView) rootView.findViewById(R.id.tv_choose_stock_whfl);
        tvDktr = (TextView) rootView.findViewById(R.id.tv_choose_stock_dktr);
        imgQuestion = (ImageView) rootView.findViewById(R.id.img_choose_stock_question);
        imgQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                getActivity().startActivity(WebViewActivity.build(getActivity(), "http://quote.example/wap/index.html#/dkxg", "多空雷达"));
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //权限部分的
        horizontalRecyclerView = (HorizontalRecyclerView) rootView.findViewById(R.id.list_choose_stock);
        listTitleLayout = (CustomHScrollView) rootView.findViewById(R.id.hs_choose_stock_title);
        // Keeps the header and the table scrolled together horizontally: scrolling the header
        // pushes its x offset into the list.
        listTitleLayout.setOnXScrollChangedListener(new CustomHScrollView.OnXScrollChangedListener() {
            @Override
            public void onXScrollChanged(int l) {
                horizontalRecyclerView.setCurrentXScroll(l);
            }
        });
        horizontalRecyclerView.setListener(new HorizontalRecyclerView.OnChildXScrollChangedListener() {
            @Override
            public void onChildXScrollChanged(int x) {
                // The list pushes its offset back to the header only when the two differ, so the
                // two listeners do not keep calling scrollTo on each other with the same value.
                if (listTitleLayout.getScrollX() != x) {
                    listTitleLayout.scrollTo(x, 0);
                }
            }
        });

        //没有权限的内容
        svNoPermission = (ScrollView) rootView.findViewById(R.id.scroll_choose_stock_no_permission);
        layoutPermission = (LinearLayout) rootView.findViewById(R.id.layout_choose_stock_permission);
        smartRefreshLayout = rootView.findViewById(R.id.swip_choose_stock);
        swip_choose_stock_no_permission = rootView.findViewById(R.id.swip_choose_stock_no_permission);
        // The no-permission view shows at most three cards, so only pull-to-refresh is offered
        // there, and it reloads from page 1.
        swip_choose_stock_no_permission.setEnableLoadMore(false);
        swip_choose_stock_no_permission.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);
        linScroll = rootView.findViewById(R.id.lin_scroll);
        tvShareTime = rootView.findViewById(R.id.tv_share_time);
        rootView.findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                getActivity().finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Main table: load-more calls loadData(false) for the next page, and pull-to-refresh
        // reloads from page 1.
        smartRefreshLayout.setEnableNestedScroll(false);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setFooterHeight(50);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnLoadMoreListener(loadmoreListener);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // This assigns a static field, so the "no more" text applies to every ClassicsFooter in
        // the process, not just this screen.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多";

        tvShare.setOnClickListener(this);
        tvWhfl.setOnClickListener(this);
        tvZjfl.setOnClickListener(this);
        tvDktr.setOnClickListener(this);


        // The adapter starts empty and is filled by showContent. The tapped row position is stored
        // before the empty-symbol check, so onMessageEvent can later refresh just that row's add
        // mark.
        chooseStockAdapter = new ChooseStockAdapter(getActivity(), new ArrayList<ChooseStockBean>(), new ChooseStockAdapter.OnAddStockListener() {
            @Override
            public void onAddStock(int currentPosition, final String symbol, String name) {
                currentAddPosition = currentPosition;
                if (TextUtils.isEmpty(symbol)) return;
                MyStockHelper.INSTANCE.turntoAddCustomChooseActivity(getActivity(), symbol, null);
            }
        });
        horizontalRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        horizontalRecyclerView.setAdapter(chooseStockAdapter);
    }

    /**
     * A field initializer, so the listener exists before initView registers it in onCreateView.
     */
    OnLoadMoreListener loadmoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            loadData(false);
        }
    };
    /**
     * One-based page index sent as p. It is reset to 1 on a clearing load and increased only after
     * a response carrying data.
     */
    private int dataPager = 1;
    /**
     * Row count after the current page is added; loadQuoteData compares it with the server's total
     * to decide whether load-more stays enabled.
     */
    private int allNum;

    /**
     * 刷新 clear
     */
    private void loadData() {
        // isRefresh is set after the request is issued. When called on the main thread this still
        // happens before the response, because the result is delivered through the main thread
        // only after this method returns.
        loadData(true);
        isRefresh = true;
    }

    /**
     * 加载数据
     */
    private void loadData(final boolean isClear) {
        if (isClear) {
            dataPager = 1;
            initDataList.clear();
            // Load-more may have been switched off after an earlier load reached the total, so a
            // clearing load turns it back on.
            smartRefreshLayout.setEnableLoadMore(true);
        }
        permission = hasPermission();
        String startString = "Load   " + System.currentTimeMillis();
        final String apiUrl = Domain.APIC1 + "getDuoKongReGu?" + LpHttpUtil.getLcsParams() + "&debug=1" + "&p=" + dataPager + "&num=30";
        String whflUrl;
        String zjflUrl;
        String dtqsUrl;
        if (whfl) {
            whflUrl = apiUrl + "&whfl=1";
        } else {
            whflUrl = apiUrl + "&whfl=0";
        }
        if (zjfl) {
            zjflUrl = whflUrl + "&zjlr=1";
        } else {
            zjflUrl = whflUrl + "&zjlr=0";
        }
        if (dktr) {
            dtqsUrl = zjflUrl + "&dtqs=1";
        } else {
            dtqsUrl = zjflUrl + "&dtqs=0";
        }

        // A new API client is created for each request.
        CommonApi api = ApiClientFactory.create(CommonApi.class, Domain.APIC1);

        api.queryChooseStockData(dtqsUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Drops results that arrive after the fragment has left its activity, since
                    // every later step touches views or the context.
                    if (getActivity() == null || getContext() == null) return;
                    // A missing body stops the indicators. Only a clearing load shows the empty
                    // state, chosen by the permission snapshot; on a load-more page the rows
                    // already shown stay.
                    if (response == null || response.getData() == null) {
                        finishiLoad();
                        if (isClear) {
                            if (permission) {
                                progressWidgetPermission.showEmpty();
                            } else {
                                progressWidget.showEmpty();
                            }
                        }
                        return;
                    }
                    // The page number advances only after a usable response, so a failed or empty
                    // page is asked for again by the next load-more.
                    dataPager++;
                    loadQuoteData(response);
                }, e -> loadfail());
    }

    /**
     * 加载报价信息
     */
    private void loadQuoteData(final ChooseStockResponse response) {

        if (response != null
                && response.getData() != null) {

            allNum = initDataList.size() + response.getData().getNum();
            if (allNum == response.getData().getSum() || allNum >= 700) {
                smartRefreshLayout.setEnableLoadMore(false);
            }
            initDataList.addAll(response.getData().getData());
            // Quotes are requested right away for the new page; the polling thread repeats the
            // request later.
            loadStockQuote();

        } else {
            finishiLoad();
            return;
        }
        // Starts at most one polling thread. A load while one is still alive reuses it, because
        // loadStockQuote always reads the latest initDataList.
        if (loadThread == null || !loadThread.isAlive()) {
            needLoad = true;
            loadThread = null;
            loadThread = new LoadThread();
            loadThread.start();
        }
    }


    /**
     * Built with the no-looper Handler constructor during fragment construction, so it uses that
     * thread's looper, normally the main one. LoadThread's polls therefore run loadStockQuote on
     * that thread, and the message contents are ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            loadStockQuote();
            return true;
        }
    });

    /**
     * 加载报价信息
     */
    private void loadStockQuote() {

        // Every poll re-queries quotes for all accumulated codes, not just the latest page. With
        // no codes it shows the empty state at once.
        List<String> stockCodes = new ArrayList<>();
        for (ChooseStockResponse.DataBeanX.DataBean data : initDataList) {
            stockCodes.add(data.getStock_code());
        }
        if (stockCodes.isEmpty()) {
            loadfail();
            return;
        }
        // On success the quote list replaces holdInfoBeans and the merge is redone; on failure the
        // empty state is shown.
        QueryApi.queryQuotes(getActivity(), stockCodes, new QueryApi.DataListener<List<MAccountData.HoldInfoBean>>() {
            @Override
            public void onFailure(int statusCode, String errorMessage) {
                loadfail();
            }

            @Override
            public void onSuccess(List<MAccountData.HoldInfoBean> data) {
                holdInfoBeans = data;
                showData();
            }
        });
    }

    //所有的修改都会请求到这儿
    private void onSwitchChange() {
        isRefresh = true;
        progressWidgetPermission.showProgress();

        allNum = 0;
        loadData();
    }


    /**
     * 加载失败
     */
    private void loadfail() {
        if (getActivity() != null && getContext() != null) {
            chooseStockAdapter.notifyDataSetChanged();
            finishiLoad();
            if (hasPermission()) {
                progressWidgetPermission.showEmpty();
            } else {
                progressWidget.showEmpty();
            }
        }
    }

    /**
     * 合并行情与选股数据后展示
     */
    @SuppressLint("StaticFieldLeak")
    private void showData() {
        if (getActivity() == null || getContext() == null) return;

        // Cleared now and refilled in onPostExecute, so until the task finishes the field is
        // empty, while the adapter keeps showing its own earlier copy.
        chooseStockBeanList.clear();
        final List<ChooseStockBean> list = new ArrayList<>();
        final List<ChooseStockResponse.DataBeanX.DataBean> beans = new ArrayList<>(initDataList);
        final List<MAccountData.HoldInfoBean> holdInfoBeanList = new ArrayList<>(holdInfoBeans);
        AsyncTask<Void, Void, List<ChooseStockBean>> task = new AsyncTask<Void, Void, List<ChooseStockBean>>() {
            @Override
            protected List<ChooseStockBean> doInBackground(Void... voids) {
                List<String> symbols = new ArrayList<>();

                // The output follows the order of the quote list. A quote becomes a row only if a
                // screening row has the same stock code, so quotes with no match are dropped.
                for (MAccountData.HoldInfoBean itemData : holdInfoBeanList) {
                    if (itemData == null) continue;
                    ChooseStockBean stockBean = new ChooseStockBean();

                    stockBean.setPrice(itemData.getPrice());
                    stockBean.setSymbol(itemData.getSymbol());
                    stockBean.setName(itemData.getName());
                    stockBean.setRate(itemData.getRiseRate());
                    // Reading symbols is locked because the main thread may be rebuilding the set
                    // in onMessageEvent while this runs in the background.
                    synchronized (ChooseStockFragmentNew.this.symbols) {
                        stockBean.setStockAdd(ChooseStockFragmentNew.this.symbols.contains(stockBean.getSymbol()));
                    }
                    for (ChooseStockResponse.DataBeanX.DataBean bean : beans) {
                        if (!TextUtils.isEmpty(stockBean.getSymbol())) {
                            // The local symbols list makes each symbol appear once, even when
                            // several quotes or screening rows share it; only the first match is
                            // used.
                            if (!symbols.contains(stockBean.getSymbol())) {
                                if (bean != null) {
                                    if (stockBean.getSymbol().equals(bean.getStock_code())) {
                                        // je and jzb must be numeric strings here, because
                                        // Double.parseDouble throws on any other text.
                                        stockBean.setMainIn(Double.parseDouble(bean.getJe()));
                                        stockBean.setMainZb(Double.parseDouble(bean.getJzb()));
                                        stockBean.setDate(bean.getDt());
                                        list.add(stockBean);
                                        symbols.add(stockBean.getSymbol());
                                    }

                                }

                            }
                        }
                    }
                    // Without permission the screen has only three cards, so the merge stops after
                    // three matched rows.
                    if (list.size() >= 3 && !permission) {
                        return list;
                    }
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<ChooseStockBean> chooseStockBeans) {
                super.onPostExecute(chooseStockBeans);
                chooseStockBeanList.clear();
                chooseStockBeanList.addAll(chooseStockBeans);
                showContent();

                finishiLoad();
            }
        };

        task.execute();
    }

    /**
     * Watchlist symbols used to mark rows as already added. Code that may run off the main thread
     * locks on this list.
     */
    private List<String> symbols = new ArrayList<>();

    /**
     * Stays -1 until the adapter reports a tap on a row's add button; after that onMessageEvent
     * refreshes only that row.
     */
    private int currentAddPosition = -1;

    /**
     * Permission here means only that the user is logged in.
     */
    private boolean hasPermission() {
        return QuotationHelper.getInstance().getNavigator().isLogin(getActivity());
    }

    /**
     * Each filter chip flips its flag, changes its text suffix from + to √ or back, updates its
     * colours and then reloads through onSwitchChange. The share chip calls isToLogin and records
     * a tracking event. The cancel button belongs to the share dialog, which registers this
     * listener on it.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.tv_choose_stock_whfl) {
            if (whfl) {
                whfl = false;
                tvWhfl.setText("温和放量+");
                tvWhfl.setTextColor(getResources().getColor(R.color.quote_red_ff484a));
                tvWhfl.setBackground(getResources().getDrawable(R.drawable.quote_bg_btn_choose_stock_uncheck));
            } else {
                whfl = true;
                tvWhfl.setText("温和放量√");
                tvWhfl.setTextColor(getResources().getColor(R.color.lcs_quotation_quote_white));
                tvWhfl.setBackground(getResources().getDrawable(R.drawable.quote_bg_go_wx_btn));
            }
            onSwitchChange();
        } else if (view.getId() == R.id.tv_choose_stock_zjfl) {
            if (zjfl) {
                zjfl = false;
                tvZjfl.setText("资金流入+");
                tvZjfl.setTextColor(getResources().getColor(R.color.quote_red_ff484a));
                tvZjfl.setBackground(getResources().getDrawable(R.drawable.quote_bg_btn_choose_stock_uncheck));

            } else {
                zjfl = true;
                tvZjfl.setText("资金流入√");
                tvZjfl.setTextColor(getResources().getColor(R.color.lcs_quotation_quote_white));
                tvZjfl.setBackground(getResources().getDrawable(R.drawable.quote_bg_go_wx_btn));
            }
            onSwitchChange();
        } else if (view.getId() == R.id.tv_choose_stock_dktr) {
            if (dktr) {
                dktr = false;
                tvDktr.setText("多头趋势+");
                tvDktr.setTextColor(getResources().getColor(R.color.quote_red_ff484a));
                tvDktr.setBackground(getResources().getDrawable(R.drawable.quote_bg_btn_choose_stock_uncheck));
            } else {
                dktr = true;
                tvDktr.setText("多头趋势√");
                tvDktr.setTextColor(getResources().getColor(R.color.lcs_quotation_quote_white));
                tvDktr.setBackground(getResources().getDrawable(R.drawable.quote_bg_go_wx_btn));
            }
            onSwitchChange();
        } else if (view.getId() == R.id.tv_choose_stock_share) {
            QuotationHelper.getInstance().getNavigator().isToLogin(getActivity());
            AppUtil.buriedPoint(getActivity(), "click_dkxg_share");
        } else if (view.getId() == R.id.btn_cancel) {
            shareDialog.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sleeps five seconds before each poll, so the first poll comes five seconds after the thread
     * starts. The loop ends when needLoad goes false, when the fragment detaches, or when the
     * thread is interrupted.
     */
    class LoadThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                while (needLoad) {
                    Thread.sleep(5 * 1000);
                    if (needLoad && getActivity() != null && getContext() != null && !isInterrupted()) {
                        handler.sendEmptyMessage(0);
                    } else {
                        break;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handled on the main thread. For event type 10086 or 2000001 the watchlist set is rebuilt
     * from the database in the same way as in onCreateView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ApiEvent event) {
        if (event.getType() == 10086 || event.getType() == 2000001) {
            //修改添加自选
            synchronized (symbols) {
            symbols.clear();
            if (QuotationHelper.getInstance().getNavigator().isLogin(getActivity())
                    && DBManager.getInstance().getStocksGroupDao().getDefaultGroup() != null) {
                List<MStocksModel> list = DBManager.getInstance().getStocksGroupDao().getStockListByGroupId(DBManager.getInstance().getStocksGroupDao().getDefaultGroup().group_id);
                if (list != null && !list.isEmpty()) {
                    synchronized (symbols) {
                        for (MStocksModel stock : list) {
                            symbols.add(stock.symbol);
                        }
                    }

                }
            }
            }
            // Once an add tap has been recorded, only that row's add mark is refreshed. Otherwise
            // quotes are queried again, which rebuilds every row through showData.
            if (currentAddPosition != -1) {
                chooseStockAdapter.refreshAddStatus(currentAddPosition, symbols);
            } else {
                loadStockQuote();
            }
        } else if (9001 == event.getType()) {
            IMOptStockImpl.getOptionStockController().getStockList("-1")
                    .subscribe(new ConsumerResult<MGroupStocksModel>() {
                        @Override
                        public void accept(MGroupStocksModel data) {
                            synchronized (symbols) {
                                symbols.clear();
                                if (data != null && data.list != null && !data.list.isEmpty()) {
                                    for (MStocksModel stock : data.list) {
                                        if ((stock != null) && (!TextUtils.isEmpty(stock.getSymbol()))) {
                                            symbols.add(stock.getSymbol());
                                        }
                                    }
                                }
                            }
                            shareSuccess();//收获自选成功
                        }
                    }, new ConsumerError<Throwable>() {
                        @Override
                        public void onError(int code, String error) {
                            shareSuccess();//收获自选失败
                        }
                    });
        }
    }

    /**
     * 分享成功后开放权限并重新加载
     */
    public void shareSuccess() {
        AppUtil.setChooseStockAndHotStockPermission("TYPE_CHOOSE", true);
        progressWidget.showProgress();
        allNum = 0;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();    //回收图片所占的内存
        }
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        needLoad = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Bottom sheet with three share targets and a cancel button. AlertDialog installs its own
     * layout when first shown, so the window content and its full-width layout are set after
     * show().
     */
    public void createShareDialog() {
        shareDialog = new AlertDialog.Builder(getContext()).create();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.quote_dialog_share, null);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.quote_share_dialog_style);//添加动画
        window.setContentView(contentView);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        ImageView iv_weibo = (ImageView) contentView.findViewById(R.id.iv_weibo);
        ImageView iv_wechat = (ImageView) contentView.findViewById(R.id.iv_wechat);
        ImageView iv_wechat_user = (ImageView) contentView.findViewById(R.id.iv_wechat_user);
        TextView btn_cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        // Posting defers the capture until after the next layout pass, by which time linScroll,
        // made visible below, is laid out and the scroll view has real sizes. One bitmap is
        // captured and shared by all three icons, which pass share types 0, 1 and 2.
        scrollView.post(new Runnable() {
            @Override
            public void run() {

                final Bitmap bitmap = getBitMap();
                iv_wechat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        shareScrollView(0, bitmap);
                        shareSuccess();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                iv_wechat_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        shareScrollView(1, bitmap);
                        shareSuccess();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                iv_weibo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        shareScrollView(2, bitmap);
                        shareSuccess();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        });
        // This runs before the posted capture, so the header strip is part of the image; getBitMap
        // hides it again after drawing.
        linScroll.setVisibility(View.VISIBLE);
    }


    /**
     * Hands the captured image to the navigator's share call and then closes the dialog.
     */
    private void shareScrollView(int type, Bitmap bitmap) {
        QuotationHelper.getInstance().getNavigator().shareChooseStockBitmap(getActivity(), type, bitmap);
        shareDialog.dismiss();
    }

    // 将 ScrollView 的全部内容绘制成一张图片
    private Bitmap getBitMap() {

        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        scrollView.draw(canvas);
        linScroll.setVisibility(View.GONE);
        return bitmap;
    }

    /**
     * Logged-in users get the table, filled from a copy of the merged list along with the
     * watchlist set. Others get up to three cards, each written into both view sets; a card with
     * no result is hidden together with its copy.
     */
    private void showContent() {
        if (hasPermission()) {
            swip_choose_stock_no_permission.setEnableRefresh(false);
            tvTitleB.setVisibility(View.VISIBLE);
            svNoPermission.setVisibility(View.GONE);
            layoutPermission.setVisibility(View.VISIBLE);
            List<ChooseStockBean> tempBeanList = new ArrayList<>(chooseStockBeanList);
            chooseStockAdapter.setDatas(tempBeanList, symbols);

            if (isRefresh) {
                horizontalRecyclerView.scrollToPosition(0);
                isRefresh = false;
            }
        } else {
            isRefresh = false;
            layoutPermission.setVisibility(View.GONE);
            svNoPermission.setVisibility(View.VISIBLE);
            tvTitleB.setVisibility(View.VISIBLE);
            if (chooseStockBeanList.size() >= 1) {
                rootView.findViewById(R.id.choose_stock_item1).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.choose_stock_item11).setVisibility(View.VISIBLE);
                final ChooseStockBean bean1 = chooseStockBeanList.get(0);


                // substring(2) drops the first two characters of the symbol, so a symbol "ab1234"
                // shows as "1234". The date label keeps everything after the fifth character when
                // the date is longer than five characters, shows only the suffix text when it is
                // shorter, and is empty when there is no date.
                tvName1.setText(bean1.getName() + " " + bean1.getSymbol().substring(2));
                tvName11.setText(bean1.getName() + " " + bean1.getSymbol().substring(2));
                tvName_1.setText(!TextUtils.isEmpty(bean1.getDate()) ? (bean1.getDate().length() > 5 ? bean1.getDate().substring(5) : "") + " 入选至今涨幅" : "");
                tvName_11.setText(!TextUtils.isEmpty(bean1.getDate()) ? (bean1.getDate().length() > 5 ? bean1.getDate().substring(5) : "") + " 入选至今涨幅" : "");

                // DataHelper.setRate fills the text first, then a "+" is put in front only for
                // rates above zero; a rate of exactly 0 gets no sign.
                DataHelper.setRate(tvPrice1, bean1.getRate(), 0.00, true);
                DataHelper.setRate(tvPrice11, bean1.getRate(), 0.00, true);
                if (bean1.getRate() > 0) {
                    tvPrice1.setText("+" + tvPrice1.getText().toString());
                    tvPrice11.setText("+" + tvPrice11.getText().toString());
                }
                // The formatted inflow is computed once, shown in both copies of the card, and the
                // ratio is multiplied by 100 before formatting, so 0.1234 becomes 12.34 and then
                // gets a "%".
                String in = DataHelper.setFormatBigNum(tvIn1, bean1.getMainIn(), 2, false);
                tvIn1.setText(in + "");
                tvIn11.setText(in);
                DataHelper.setText(tvZB1, DataHelper.setFormatNum(null, bean1.getMainZb() * 100) + "%");
                DataHelper.setText(tvZB11, DataHelper.setFormatNum(null, bean1.getMainZb() * 100) + "%");

                // Tapping the card opens the detail screen for its symbol; the symbol is captured
                // as a final local so each card keeps its own stock.
                rootView.findViewById(R.id.choose_stock_item1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        openStock(bean1.getSymbol());
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                // Cards beyond the number of results are hidden, together with their copies.
                rootView.findViewById(R.id.choose_stock_item1).setVisibility(View.GONE);
                rootView.findViewById(R.id.choose_stock_item11).setVisibility(View.GONE);
            }

            if (chooseStockBeanList.size() >= 2) {
                rootView.findViewById(R.id.choose_stock_item2).setVisibility(View.VISIBLE);
                final ChooseStockBean bean1 = chooseStockBeanList.get(1);


                tvName2.setText(bean1.getName() + " " + bean1.getSymbol().substring(2));
                tvName_2.setText(!TextUtils.isEmpty(bean1.getDate()) ? (bean1.getDate().length() > 5 ? bean1.getDate().substring(5) : "") + " 入选至今涨幅" : "");
                DataHelper.setRate(tvPrice2, bean1.getRate(), 0.00, true);

                String in = DataHelper.setFormatBigNum(tvIn2, bean1.getMainIn(), 2, false);
                tvIn2.setText(in + "");
                DataHelper.setText(tvZB2, DataHelper.setFormatNum(null, bean1.getMainZb() * 100) + "%");

                rootView.findViewById(R.id.choose_stock_item21).setVisibility(View.VISIBLE);
                tvName21.setText(bean1.getName() + " " + bean1.getSymbol().substring(2));
                tvName_21.setText(!TextUtils.isEmpty(bean1.getDate()) ? (bean1.getDate().length() > 5 ? bean1.getDate().substring(5) : "") + " 入选至今涨幅" : "");
                DataHelper.setRate(tvPrice21, bean1.getRate(), 0.00, true);
                tvIn21.setText(in);
                DataHelper.setText(tvZB21, DataHelper.setFormatNum(null, bean1.getMainZb() * 100) + "%");

                if (bean1.getRate() > 0) {
                    tvPrice2.setText("+" + tvPrice2.getText().toString());
                    tvPrice21.setText("+" + tvPrice21.getText().toString());
                }

                rootView.findViewById(R.id.choose_stock_item2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        openStock(bean1.getSymbol());
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                rootView.findViewById(R.id.choose_stock_item2).setVisibility(View.GONE);
                rootView.findViewById(R.id.choose_stock_item21).setVisibility(View.GONE);
            }

            if (chooseStockBeanList.size() >= 3) {
                rootView.findViewById(R.id.choose_stock_item3).setVisibility(View.VISIBLE);
                final ChooseStockBean bean1 = chooseStockBeanList.get(2);


                tvName3.setText(bean1.getName() + " " + bean1.getSymbol().substring(2));
                tvName_3.setText(!TextUtils.isEmpty(bean1.getDate()) ? (bean1.getDate().length() > 5 ? bean1.getDate().substring(5) : "") + " 入选至今涨幅" : "");
                DataHelper.setRate(tvPrice3, bean1.getRate(), 0.00, true);


                String in = DataHelper.setFormatBigNum(tvIn3, bean1.getMainIn(), 2, false);
                tvIn3.setText(in + "");
                DataHelper.setText(tvZB3, DataHelper.setFormatNum(null, bean1.getMainZb() * 100) + "%");

                rootView.findViewById(R.id.choose_stock_item31).setVisibility(View.VISIBLE);
                tvName31.setText(bean1.getName() + " " + bean1.getSymbol().substring(2));
                tvName_31.setText(!TextUtils.isEmpty(bean1.getDate()) ? (bean1.getDate().length() > 5 ? bean1.getDate().substring(5) : "") + " 入选至今涨幅" : "");
                DataHelper.setRate(tvPrice31, bean1.getRate(), 0.00, true);
                tvIn31.setText(in);
                DataHelper.setText(tvZB31, DataHelper.setFormatNum(null, bean1.getMainZb() * 100) + "%");

                if (bean1.getRate() > 0) {
                    tvPrice3.setText("+" + tvPrice3.getText().toString());
                    tvPrice31.setText("+" + tvPrice31.getText().toString());
                }
                rootView.findViewById(R.id.choose_stock_item3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        openStock(bean1.getSymbol());
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {

                rootView.findViewById(R.id.choose_stock_item3).setVisibility(View.GONE);
                rootView.findViewById(R.id.choose_stock_item31).setVisibility(View.GONE);
            }

        }
        // Both progress layouts switch to content whichever branch ran, replacing any spinner
        // started by a reload.
        progressWidget.showContent();
        progressWidgetPermission.showContent();
    }

    /**
     * 打开股票
     */
    private void openStock(String symbol) {
        if (TextUtils.isEmpty(symbol)) return;
        StockDetailNavHelper.startStockDetailActivity(getActivity(), symbol);
    }


    /**
     * These lifecycle overrides only wrap the superclass calls in tracing session hooks and add no
     * behaviour of their own.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(ChooseStockFragmentNew.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ChooseStockFragmentNew.class.getName(), "com.sina.lcs.aquote.home.fragment.ChooseStockFragmentNew");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(ChooseStockFragmentNew.class.getName(), "com.sina.lcs.aquote.home.fragment.ChooseStockFragmentNew");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(ChooseStockFragmentNew.class.getName(), "com.sina.lcs.aquote.home.fragment.ChooseStockFragmentNew");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ChooseStockFragmentNew.class.getName(), "com.sina.lcs.aquote.home.fragment.ChooseStockFragmentNew");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ChooseStockFragmentNew.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
