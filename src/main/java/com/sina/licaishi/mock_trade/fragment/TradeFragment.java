/*
 * Shows one mock-trading account's order list in a paged RecyclerView with swipe refresh, and puts
 * a buy or sell entry header above it for those two types. getInstance packs the type, account id
 * and symbol into arguments. onCreate builds the whole view through getLayoutView, which reads
 * those arguments, wires the adapters and sends the first requests, so onCreateView only hands
 * back the prebuilt view. List pages come from StockApi.getTradeOrderList and are tracked by the
 * shared page counter; buy and sell types also fetch account data to fill the header. Swipe
 * refresh, becoming visible, header events and row cancels all lead back into loadListData and
 * loadPlanData.
 */
package com.sina.licaishi.mock_trade.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.TradeBaseFragment;
import com.sina.licaishi.mock_trade.adapter.MultiItemTypeAdapter;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.delegate.BusinessEmptyViewHolder;
import com.sina.licaishi.mock_trade.delegate.HeaderAndFooterWrapper;
import com.sina.licaishi.mock_trade.delegate.LoadMoreWrapper;
import com.sina.licaishi.mock_trade.delegate.RecyclerSwipeRefreshLayout;
import com.sina.licaishi.mock_trade.delegate.TradeDelegate;
import com.sina.licaishi.mock_trade.listener.OnTradeEventListener;
import com.sina.licaishi.mock_trade.model.MAccountData;
import com.sina.licaishi.mock_trade.model.MDelegateStockModel;
import com.sina.licaishi.mock_trade.view.BaseLayoutView;
import com.sina.licaishi.mock_trade.view.RecycleViewDivider;
import com.sina.licaishi.mock_trade.view.TradeHeaderView;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class TradeFragment extends TradeBaseFragment implements OnTradeEventListener {

    /**
     * Fragment types passed through getInstance; buy and sell get a trade header and account data,
     * while cancel and query show only the list.
     */
    public static final int TYPE_BUY_IN = 1;
    public static final int TYPE_SELL_OUT = 2;
    public static final int TYPE_CANCEL_DELEGATE = 3;
    public static final int TYPE_QUERY_DELEGATE = 4;
    private static final String TAG = TradeFragment.class.getSimpleName();
    private static final String PARAM_FRAGMENT_TYPE = "param_fragment_type";
    private static final String PARAM_PLAN_ID = "param_account_id";
    private static final String PARAM_SYMBOL = "param_symbol";
    public NBSTraceUnit _nbs_trace;
    private int type_fragment;
    /**
     * Derived from the type in getBundleData; it stays 0 for a type outside the four constants.
     */
    private int is_curr = 0;
    /**
     * One-based page of the last list request; load-more raises it, any full reload resets it to
     * 1, and a failed load-more rolls it back.
     */
    private int page = 1;

    private TradeHeaderView mTraderHeaderView;
    private MultiItemTypeAdapter<MDelegateStockModel> mAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private LoadMoreWrapper<String> loadMoreWrapper;

    private String account_id;
    private String symbol;
    protected RecyclerSwipeRefreshLayout mRootLayout;
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected TradeDelegate tradeDelegate;
    protected View mContentView;
    protected BaseLayoutView mBaseLayoutView;

    private BusinessEmptyViewHolder emptyViewHolder;
    /**
     * Set at the end of onCreate; setUserVisibleHint ignores visibility changes before then
     * because the list views and adapters do not exist yet.
     */
    protected boolean isCreated = false;
    /**
     * Lets onResume move focus to the amount field on the first resume only.
     */
    private boolean isFirstIn = true;
    private OnFragmentInteractionListener mListener;
    public TradeFragment() {
    }

    /**
     * Without arguments the type stays 0, so no header is built and no account data is loaded.
     * Mapping example: TYPE_CANCEL_DELEGATE (3) gives is_curr 1, TYPE_QUERY_DELEGATE (4) gives 2,
     * and buy or sell give 3.
     */
    private void getBundleData() {
        if (getArguments() != null) {
            type_fragment = getArguments().getInt(PARAM_FRAGMENT_TYPE);
            account_id = getArguments().getString(PARAM_PLAN_ID);
            symbol = getArguments().getString(PARAM_SYMBOL);
        }
        if (type_fragment == TYPE_BUY_IN || type_fragment == TYPE_SELL_OUT) {
            is_curr = 3;
        } else if (type_fragment == TYPE_CANCEL_DELEGATE) {
            is_curr = 1;
        } else if (type_fragment == TYPE_QUERY_DELEGATE) {
            is_curr = 2;
        }
    }

    /**
     * Values go into the argument bundle rather than fields so they survive the system recreating
     * the fragment through the empty constructor.
     */
    public static TradeFragment getInstance(int type, String planId, String symbol) {
        TradeFragment fragment = new TradeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_FRAGMENT_TYPE, type);
        bundle.putString(PARAM_PLAN_ID, planId);
        bundle.putString(PARAM_SYMBOL, symbol);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The view is built in code by getLayoutView, so no layout resource id is supplied.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    public int getContentViewLayoutId() {
        return 0;
    }

    public void initData() {

    }

    /**
     * Runs from getLayoutView during onCreate. mRecyclerView and mSwipeRefreshLayout must already
     * be assigned, and the arguments must be read first because every later step branches on the
     * type.
     */
    @Override
    public void initView() {
        getBundleData();
        initRecyclerView();
        if (type_fragment == TYPE_BUY_IN || type_fragment == TYPE_SELL_OUT) {
            loadPlanData();
        }
        loadListData(false);
    }

    /**
     * The adapter chain is MultiItemTypeAdapter inside HeaderAndFooterWrapper inside
     * LoadMoreWrapper, and the RecyclerView gets the outermost one. The header and the empty
     * footer are added on the middle layer.
     */
    private void initRecyclerView() {
        mAdapter = new MultiItemTypeAdapter<MDelegateStockModel>(getActivity());
        tradeDelegate = new TradeDelegate(account_id, mAdapter, getActivity());
        // After a row's cancel click, buy and sell screens refetch account data so the header
        // shows the new state.
        tradeDelegate.setOnCancelOnClickListener(new TradeDelegate.OnCancelOnClickListener() {
            @Override
            public void onCancelClick() {
                if (type_fragment == TYPE_BUY_IN || type_fragment == TYPE_SELL_OUT) {
                    loadPlanData();
                }
            }
        });
        mAdapter.addItemViewDelegate(tradeDelegate, MDelegateStockModel.class);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 1));
        headerAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        if (type_fragment == TYPE_BUY_IN || type_fragment == TYPE_SELL_OUT) {
            // The header takes 1 for buy and 2 for sell, mapped from the fragment type.
            mTraderHeaderView = new TradeHeaderView(getActivity(), type_fragment == TYPE_BUY_IN ? 1 : 2, account_id);
            mTraderHeaderView.setTradeEventListener(this);
            headerAndFooterWrapper.addHeaderView(mTraderHeaderView);
        }

        loadMoreWrapper = new LoadMoreWrapper<String>(headerAndFooterWrapper, 15);
        mRecyclerView.setAdapter(loadMoreWrapper);
        // Each load-more asks for the next page and appends it to the rows already shown.
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadListData(true);
            }
        });
        // A pull reloads the list from page 1 and, on buy and sell screens, the account data too.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
                if (type_fragment == TYPE_BUY_IN || type_fragment == TYPE_SELL_OUT) {
                    loadPlanData();
                }
            }
        });
        // The empty view is shown as a footer, and loadListData's callbacks toggle it; only the
        // cancel screen shows its image.
        emptyViewHolder = new BusinessEmptyViewHolder(getActivity(), getEmptyText(), this);
        emptyViewHolder.showImg(type_fragment == TYPE_CANCEL_DELEGATE);

    }

    /**
     * Fetches the account and hands it to the header. A failure only shows a toast and leaves the
     * header as it was.
     */
    private void loadPlanData() {
        StockApi.queryAccountData(getActivity(), account_id, new ResponseCallback<MAccountData>() {
            @Override
            public void onFailure(int code, String error) {
                ToastUtil2.showMessage(error);
            }

            @Override
            public void onSuccess(MAccountData data) {
                // Only buy and sell screens have a header, so on any other type the response is
                // dropped here.
                if (mTraderHeaderView == null) {
                    return;
                }
                mTraderHeaderView.setAccountData(data);
                // The header's holding list keeps only positions with available > 0. For example,
                // holdings A with 0 and B with 200 give a list of just B.
                List<MAccountData.HoldInfoBean> holdInfoList = new ArrayList<MAccountData.HoldInfoBean>();
                if (data != null && data.getHold_info() != null && data.getHold_info().size() > 0) {
                    for (int i = 0; i < data.getHold_info().size(); i++) {
                        if (data.getHold_info().get(i).getAvailable() > 0) {
                            holdInfoList.add(data.getHold_info().get(i));
                        }
                    }
                }
                mTraderHeaderView.setDelegateListInfo(holdInfoList);
                // Buy pre-fills the symbol as given. Sell pre-fills it only when that symbol is
                // held with available > 0, passing the first matching holding's available amount.
                // With the holdings above, symbol B sets B with 200 and symbol A sets nothing.
                if (type_fragment == TYPE_BUY_IN) {
                    mTraderHeaderView.setSymbol(symbol);
                } else if (type_fragment == TYPE_SELL_OUT) {
                    if (!TextUtils.isEmpty(symbol) && data != null) {
                        if (data.getHold_info() != null && !data.getHold_info().isEmpty()) {
                            for (int i = 0; i < data.getHold_info().size(); i++) {
                                if (symbol.equals(data.getHold_info().get(i).getSymbol()) && data.getHold_info().get(i).getAvailable() > 0) {
                                    mTraderHeaderView.setSymbol(symbol, data.getHold_info().get(i).getAvailable());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Called from onCreate, before the fragment's view is requested, so the first network requests
     * start from here. The root layout's children must be captured before initView, which uses
     * them.
     */
    public View getLayoutView() {
        mRootLayout = new RecyclerSwipeRefreshLayout(getActivity());
        mRecyclerView = mRootLayout.mRecyclerView;
        mSwipeRefreshLayout = mRootLayout.mSwipeRefreshLayout;
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mock_trade_color_f0f0f0));
        initView();
        return mRootLayout;
    }

    /**
     * isAdd true appends the next page; false restarts at page 1 and replaces the list. The
     * counter moves before the request is sent, so a second call made while one is pending already
     * targets the following page.
     */
    public void loadListData(final boolean isAdd) {
        if (isAdd) {
            page++;
        } else {
            page = 1;
        }
        StockApi.getTradeOrderList(this, account_id, 1, "", "", 10, page, new ResponseCallback<List<MDelegateStockModel>>() {
            @Override
            public void onFailure(int code, String error) {
                // Returns when the fragment is no longer attached, since the toast needs an
                // activity. Otherwise refreshing stops and the empty footer is shown, even if rows
                // are already listed. A failed next page is requested again on the next load-more.
                if (isAdd && page > 1) {
                    page--;
                }
                if (getActivity() == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                ToastUtil2.showToast(getActivity(), error);
                headerAndFooterWrapper.setFooterVisibility(emptyViewHolder.getConvertView(), true);
            }

            @Override
            public void onSuccess(List<MDelegateStockModel> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                // For an append the current rows are copied first and the new page goes after
                // them. For a reload the list starts empty, so the old rows disappear.
                List<MDelegateStockModel> oldData = new ArrayList<MDelegateStockModel>();
                if (isAdd) {
                    oldData.addAll(mAdapter.getDatas());
                }
                // A null response counts as an empty page, so an append keeps the old rows and a
                // reload clears the list.
                if (response == null) {
                    response = new ArrayList<>();
                }
                oldData.addAll(response);
                mAdapter.refreshData(oldData);
                // The empty footer appears only when nothing is listed and the page is 1. A reload
                // with zero rows shows it, while an empty third page after earlier rows keeps it
                // hidden.
                boolean isShow = oldData.isEmpty() && page == 1;
                headerAndFooterWrapper.setFooterVisibility(emptyViewHolder.getConvertView(), isShow);
            }
        });
    }

    private String getEmptyText() {
        return "暂无委托";
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Builds the full content view here rather than in onCreateView and wraps it in
     * BaseLayoutView. isCreated is set only after that is done. The NBS calls bracket the method
     * for the instrumentation agent.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(TradeFragment.class.getName());
        super.onCreate(savedInstanceState);
        mBaseLayoutView = new BaseLayoutView(getActivity());
        mContentView = getLayoutView();
        mBaseLayoutView.setup(mContentView);
        isCreated = true;
        NBSFragmentSession.fragmentOnCreateEnd(TradeFragment.class.getName());
    }

    /**
     * Returns the view built in onCreate; the inflater and container are not used to create it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(TradeFragment.class.getName(),
                "com.sina.licaishi.mock_trade.fragment.TradeFragment", container);
        BaseLayoutView layoutView = mBaseLayoutView;
        NBSFragmentSession.fragmentOnCreateViewEnd(TradeFragment.class.getName(),
                "com.sina.licaishi.mock_trade.fragment.TradeFragment");
        return layoutView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Each time the fragment becomes visible after onCreate, the list reloads from page 1; account
     * data is not refetched here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, TradeFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
            return;
        }
        if (isVisibleToUser) {
            reloadData();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(TradeFragment.class.getName(),
                "com.sina.licaishi.mock_trade.fragment.TradeFragment");
        super.onResume();
        // Only on the first resume, and only for a buy screen opened with a symbol, does the
        // header's amount field take focus. isFirstIn is cleared on the first resume whatever the
        // type.
        if (isFirstIn) {
            if (!TextUtils.isEmpty(symbol) && mTraderHeaderView != null) {
                if (type_fragment == TYPE_BUY_IN) {
                    mTraderHeaderView.requestAmountFocus(getActivity());
                }

            }
        }
        isFirstIn = false;
        NBSFragmentSession.fragmentSessionResumeEnd(TradeFragment.class.getName(),
                "com.sina.licaishi.mock_trade.fragment.TradeFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(TradeFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(TradeFragment.class.getName(),
                "com.sina.licaishi.mock_trade.fragment.TradeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(TradeFragment.class.getName(),
                "com.sina.licaishi.mock_trade.fragment.TradeFragment");
    }

    /**
     * Passes a refresh request to the header; it does nothing on screens without one.
     */
    public void refreshBuySellList() {
        if (mTraderHeaderView != null) {
            mTraderHeaderView.refreshBuySellList();
        }
    }

    /**
     * Full list reload from page 1, also used by swipe refresh and by visibility changes.
     */
    @Override
    public void reloadData() {
        loadListData(false);
    }

    /**
     * Event callback; the header receives this fragment as its trade event listener. It reloads
     * the list and, for buy and sell, the account data, the same pair that a swipe refresh
     * triggers.
     */
    @Override
    public void refreshDelegateList() {
        loadListData(false);
        if (type_fragment == TYPE_BUY_IN || type_fragment == TYPE_SELL_OUT) {
            loadPlanData();
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
