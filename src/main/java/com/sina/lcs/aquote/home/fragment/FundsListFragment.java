/*
 * Shows one tab of a ranked, paged fund-flow list in two linked RecyclerViews: a name column and a
 * content column inside a horizontally scrolled strip. The tab type comes from the "index"
 * argument. Lifecycle callbacks, paging listeners and sort-header clicks all go through getData,
 * which picks the FundsListVm request for that tab type; the view model's LiveData then feeds both
 * adapters and the progress widget. Sort state is allAEi for "自选" and "沪深", or rankKind for the
 * plate tabs, plus rankType, while mStart and mSize hold the current row window. No request is
 * sent until onActivityCreated has set isViewInitFinished and the page has been marked visible to
 * the user.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mvvm.MvvmBaseFragment;
import com.mvvm.DataBindingConfig;
import com.reporter.ClickEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.home.InPlateRankActivity;
import com.sina.lcs.aquote.home.adapter.FundsContentAdapter;
import com.sina.lcs.aquote.home.adapter.FundsNameAdapter;
import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.aquote.viewmodel.FundsListVm;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.databinding.QuoteFragmentFundsListBinding;
import com.sina.lcs.quotation.model.Finance;
import com.sina.lcs.quotation.model.StockRankBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class FundsListFragment extends MvvmBaseFragment {


    /**
     * Sort field codes stored in allAEi for the "自选" and "沪深" tabs. EI_LSPRI is passed only by the
     * latest-price header, which setLsPriView shows just for those two tabs.
     */
    private static final int EI_NET_MAX_ORD = 1000007;
    private static final int EI_NET_MAIN_IN = 1000008;
    private static final int EI_MAIN_IN = 1000009;
    private static final int EI_MAIN_OUT = 1000010;
    private static final int EI_RATE = 1000011;
    private static final int EI_LSPRI = 1000012;
    /**
     * Sort kinds stored in rankKind for the "行业", "概念" and "地区" tabs. None of them matches the
     * latest-price header, which is hidden on these tabs.
     */
    private static final int RANK_KIND_NET_MAX_ORD = 1;
    private static final int RANK_KIND_NET_MAIN_IN = 2;
    private static final int RANK_KIND_MAIN_IN = 3;
    private static final int RANK_KIND_MAIN_OUT = 4;
    private static final int RANK_KIND_RATE = 5;
    /**
     * Plate type passed both to getPlateFinanceRank and as the "plate_type" extra when
     * InPlateRankActivity is opened.
     */
    private static final int PLATE_TYPE_HANGYE = 1;
    private static final int PLATE_TYPE_GAINIAN = 2;
    private static final int PLATE_TYPE_AREA = 3;
    /**
     * Values of rankType. figureRankType toggles between them, and a newly chosen column always
     * starts at RANK_TYPE_UP, which setupDrawable draws with the down arrow.
     */
    private static final int RANK_TYPE_UP = 0;
    private static final int RANK_TYPE_DOWN = 1;
    private static final String TYPE = "index";
    /**
     * ITEM_COUNT_DEFAULT is the starting total and the page size restored after a sort change.
     * HS_ITEMS_DEFAULT replaces the returned list size as the total for "沪深".
     */
    private static final int ITEM_COUNT_DEFAULT = 25;
    private static final int HS_ITEMS_DEFAULT = 200;
    private QuoteFragmentFundsListBinding bindingLayout;
    private FundsContentAdapter mContentAdapter;
    private FundsNameAdapter mNameAdapter;
    private FundsListVm fundsListVm;
    /**
     * Set only in onActivityCreated. Until then getData returns without sending a request.
     */
    private boolean isViewInitFinished;

    /**
     * Held as a long but compared with the int choice in onRankBtnClicked. It starts on the same
     * column that initView marks as active.
     */
    private long allAEi = EI_NET_MAX_ORD;
    private int rankType = RANK_TYPE_UP;
    private int rankKind = RANK_KIND_NET_MAX_ORD;
    /**
     * Header that currently carries a direction arrow; setupDrawable swaps it back to the
     * unselected arrow when another header becomes active.
     */
    private TextView mRankView;
    private String mFundsType;
    /**
     * Row window last requested. The load listeners update it, a sort click resets it, and
     * onResume and the retry button reuse it.
     */
    private int mStart = 0;
    private int mSize = 25;
    private boolean isVisibleToUser = false;
    /**
     * Stays true until a getData call gets past its guard. After that, setUserVisibleHint and
     * onActivityCreated no longer fetch, which leaves onResume, paging, sort clicks and retry.
     */
    private boolean isFirstGetData = true;

    /**
     * Total row count given to both adapters and both lists. onCreate sets it to 0 for "自选" before
     * onViewCreated builds the adapters with it.
     */
    private int mTotalItems = ITEM_COUNT_DEFAULT;

    @Override
    protected void initView() {
        bindingLayout = (QuoteFragmentFundsListBinding) getBinding();
        bindingLayout.progressWidget.showContent();

        // The net-max-order header starts as the active column, matching the defaults of allAEi
        // and rankKind. Passing true first puts the unselected arrow on all six headers and then
        // the direction arrow on this one.
        mRankView = bindingLayout.fundsNetMaxOrd;
        setLsPriView();
        setupDrawable(bindingLayout.fundsNetMaxOrd, true);
    }

    @Override
    protected void initData() {
        // The blocking progress dialog is shown while a refresh is pending and dismissed once it
        // completes.
        fundsListVm.isRefreshFinish().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean completed) {
                if (completed) {
                    ProgressDialogUtil.dismiss(getActivity());
                } else {
                    ProgressDialogUtil.showLoading(getActivity());
                }

            }
        });

        fundsListVm.getEmptyData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean integer) {
                if (integer) {
                    showEmptyView();
                } else {
                    bindingLayout.progressWidget.showContent();
                }
            }
        });

        // An empty list shows the empty view. Otherwise the total is the list size, except on
        // "沪深", where it is fixed at 200. For example, if "沪深" returns 25 rows while mTotalItems
        // is 25, the total becomes 200 and all four components are updated once. A plate tab
        // returning 30 rows sets the total to 30. The update is skipped when the total is
        // unchanged.
        fundsListVm.getCustomFinanceList().observe(getViewLifecycleOwner(), new Observer<List<Finance>>() {
            @Override
            public void onChanged(List<Finance> financeList) {
                if (financeList.size() == 0) {
                    showEmptyView();
                } else {
                    int totalCounts = financeList.size();
                    bindingLayout.progressWidget.showContent();

                    if (mFundsType.equals("沪深"))
                        totalCounts = HS_ITEMS_DEFAULT;
                    if (mTotalItems != totalCounts) {
                        mTotalItems = totalCounts;
                        mNameAdapter.setTotalItemCounts(mTotalItems);
                        mContentAdapter.setTotalItemCounts(mTotalItems);
                        bindingLayout.mRvName.setTotalItemCount(mTotalItems);
                        bindingLayout.mRvContent.setTotalItemCount(mTotalItems);
                    }
                    // Both adapters get the same list and the same window, so the two columns are
                    // filled from the same rows.
                    mNameAdapter.setData(financeList, mStart, mSize);
                    mContentAdapter.setData(financeList, mStart, mSize);
                }
            }
        });


    }

    @Override
    protected void initViewModel() {
        // Scoped to this fragment, so each tab instance has its own view model.
        fundsListVm = getFragmentScopeViewModel(FundsListVm.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binds fundsListVm as the layout's vm variable, so initViewModel has to have assigned it
        // before this runs.
        return new DataBindingConfig(R.layout.quote_fragment_funds_list, BR.vm, fundsListVm);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initListeners sets click listeners on the adapters, so it has to follow initAdapter.
        // initAdapter reads mTotalItems, which onCreate has already adjusted for "自选".
        initWidget();
        initAdapter(mTotalItems);
        initListeners();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is the first point where getData can pass its guard. If the page was already marked
        // visible, the first fetch happens here.
        isViewInitFinished = true;
        if (isFirstGetData) getData(mStart, mSize);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A type that matches none of the switch cases makes getData send nothing, yet it still
        // clears isFirstGetData.
        mFundsType = getArguments().getString(TYPE, "");
        if (mFundsType.equals("自选"))
            mTotalItems = 0;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can arrive before the view is ready. getData's guard then drops the call, and
        // isFirstGetData stays true so onActivityCreated can retry.
        this.isVisibleToUser = isVisibleToUser;
        if (isFirstGetData) getData(mStart, mSize);
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the current window on every resume; the visibility and init guard still
        // applies.
        getData(mStart, mSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showEmptyView() {
        bindingLayout.progressWidget.showEmpty();
    }


    private void figureRankType() {
        // type: 0 - 降序，1 - 升序
        if (rankType == RANK_TYPE_UP)
            rankType = RANK_TYPE_DOWN;
        else
            rankType = RANK_TYPE_UP;
    }

    /**
     * "自选" sends only the sort field and direction, ignoring the window. "沪深" sends allAEi with
     * the window, and the plate tabs send rankKind with the window.
     */
    private void getData(int start, int size) {
        if (!isViewInitFinished || !isVisibleToUser || mFundsType == null) return;
        switch (mFundsType) {
            case "自选":
                fundsListVm.getCustomStockFundsRank(allAEi, rankType);
                break;
            case "沪深":
                fundsListVm.getStockFundsRank(allAEi, rankType, start, size);
                break;
            case "行业":
                fundsListVm.getPlateFinanceRank(PLATE_TYPE_HANGYE, rankType, rankKind, start, size);
                break;
            case "概念":
                fundsListVm.getPlateFinanceRank(PLATE_TYPE_GAINIAN, rankType, rankKind, start, size);
                break;
            case "地区":
                fundsListVm.getPlateFinanceRank(PLATE_TYPE_AREA, rankType, rankKind, start, size);
                break;
        }

        // Reached only after the guard passes, even when the type matched no case.
        isFirstGetData = false;
    }

    /**
     * The position indexes mNameAdapter's data, whichever column was tapped. Stock tabs open stock
     * detail by security code, and plate tabs open the plate ranking screen.
     */
    private void goToDetail(int position) {
        switch (mFundsType) {
            case "自选":
            case "沪深":
                StockDetailNavHelper.startStockDetailActivity(getActivity(), mNameAdapter.getDatas().get(position).getSecurityCode());
                break;
            case "行业":
                startInPlateRankActivity(position, PLATE_TYPE_HANGYE);
                break;
            case "概念":
                startInPlateRankActivity(position, PLATE_TYPE_GAINIAN);
                break;
            case "地区":
                startInPlateRankActivity(position, PLATE_TYPE_AREA);
                break;

        }
    }


    /**
     * 初始化ReclerView
     */
    private void initAdapter(int itemsCount) {
        // Both adapters start with Finance.init() and the current total, before any data arrives.
        mNameAdapter = new FundsNameAdapter(getContext(), itemsCount, Finance.init(), mFundsType);
        mContentAdapter = new FundsContentAdapter(getContext(), itemsCount, Finance.init(), mFundsType);

        bindingLayout.mRvName.setAdapter(mNameAdapter);
        bindingLayout.mRvName.setLayoutManager(new LinearLayoutManager(getContext()));

        bindingLayout.mRvContent.setAdapter(mContentAdapter);
        bindingLayout.mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * 初始化品种排序的点击事件
     */
    private void initListeners() {
        // A scroll of either the horizontal header strip or the content strip calls
        // removeScrollListener on both lists.
        bindingLayout.mHSTitle.setOnScrollListener((l, t, oldl, oldt) -> {
            bindingLayout.mRvName.removeScrollListener();
            bindingLayout.mRvContent.removeScrollListener();
        });

        bindingLayout.mHSContent.setOnScrollListener((l, t, oldl, oldt) -> {
            bindingLayout.mRvName.removeScrollListener();
            bindingLayout.mRvContent.removeScrollListener();
        });

        mNameAdapter.setOnItemClickListener((view, position) -> goToDetail(position));
        mContentAdapter.setOnItemClickListener((view, position) -> goToDetail(position));

        // Either list can ask for a window; the requested window is recorded before fetching so
        // that resume and retry repeat it.
        bindingLayout.mRvContent.setLoadDataListener((start, size) -> {
            mStart = start;
            mSize = size;
            getData(start, size);
        });

        bindingLayout.mRvName.setLoadDataListener((start, size) -> {
            mStart = start;
            mSize = size;
            getData(start, size);
        });
        // A touch-down on the name column calls fling(0) on the content strip. Returning false
        // leaves the touch for the list to handle as usual.
        bindingLayout.mRvName.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                bindingLayout.mHSContent.fling(0);
            }
            return false;
        });

        // The latest-price header reports a click event only on "沪深".
        bindingLayout.fundsLspri.setOnClickListener(v -> {
            onRankBtnClicked(EI_LSPRI, bindingLayout.fundsLspri);
            switch (mFundsType) {
                case "沪深":
                    new ClickEvent().setEventName("主力资金详情页_沪深tab_最新价").report();
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Stock tabs pass EI codes and plate tabs pass RANK_KIND codes, because onRankBtnClicked
        // compares the choice with allAEi or rankKind respectively. "自选" reports no event for this
        // header.
        bindingLayout.fundsNetMaxOrd.setOnClickListener(v -> {
            switch (mFundsType) {
                case "自选":
                    onRankBtnClicked(EI_NET_MAX_ORD, bindingLayout.fundsNetMaxOrd);
                    break;
                case "沪深":
                    new ClickEvent().setEventName("主力资金详情页_沪深tab_大单净量").report();
                    onRankBtnClicked(EI_NET_MAX_ORD, bindingLayout.fundsNetMaxOrd);
                    break;
                case "行业":
                    new ClickEvent().setEventName("主力资金详情页_行业tab_大单净量").report();
                    onRankBtnClicked(RANK_KIND_NET_MAX_ORD, bindingLayout.fundsNetMaxOrd);
                    break;
                case "概念":
                    new ClickEvent().setEventName("主力资金详情页_概念tab_大单净量").report();
                    onRankBtnClicked(RANK_KIND_NET_MAX_ORD, bindingLayout.fundsNetMaxOrd);
                    break;
                case "地区":
                    new ClickEvent().setEventName("主力资金详情页_地区tab_大单净量").report();
                    onRankBtnClicked(RANK_KIND_NET_MAX_ORD, bindingLayout.fundsNetMaxOrd);
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        // "自选" sorts without reporting an event. The other tabs report their event after the sort
        // has been applied.
        bindingLayout.fundsRate.setOnClickListener(v -> {
            switch (mFundsType) {
                case "自选":
                    onRankBtnClicked(EI_RATE, bindingLayout.fundsRate);
                    break;
                case "沪深":
                    onRankBtnClicked(EI_RATE, bindingLayout.fundsRate);
                    new ClickEvent().setEventName("主力资金详情页_沪深tab_涨跌幅").report();
                    break;
                case "行业":
                    onRankBtnClicked(RANK_KIND_RATE, bindingLayout.fundsRate);
                    new ClickEvent().setEventName("主力资金详情页_行业tab_涨跌幅").report();
                    break;
                case "概念":
                    onRankBtnClicked(RANK_KIND_RATE, bindingLayout.fundsRate);
                    new ClickEvent().setEventName("主力资金详情页_概念tab_涨跌幅").report();
                    break;
                case "地区":
                    onRankBtnClicked(RANK_KIND_RATE, bindingLayout.fundsRate);
                    new ClickEvent().setEventName("主力资金详情页_地区tab_涨跌幅").report();
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        // Here, and in the main-in and main-out headers below, every tab including "自选" reports an
        // event before sorting.
        bindingLayout.fundsNetMainIn.setOnClickListener(v -> {
            switch (mFundsType) {
                case "自选":
                    new ClickEvent().setEventName("主力资金详情页_自选tab_主力净流入").report();
                    onRankBtnClicked(EI_NET_MAIN_IN, bindingLayout.fundsNetMainIn);
                    break;
                case "沪深":
                    new ClickEvent().setEventName("主力资金详情页_沪深tab_主力净流入").report();
                    onRankBtnClicked(EI_NET_MAIN_IN, bindingLayout.fundsNetMainIn);
                    break;
                case "行业":
                    new ClickEvent().setEventName("主力资金详情页_行业tab_主力净流入").report();
                    onRankBtnClicked(RANK_KIND_NET_MAIN_IN, bindingLayout.fundsNetMainIn);
                    break;
                case "概念":
                    new ClickEvent().setEventName("主力资金详情页_概念tab_主力净流入").report();
                    onRankBtnClicked(RANK_KIND_NET_MAIN_IN, bindingLayout.fundsNetMainIn);
                    break;
                case "地区":
                    new ClickEvent().setEventName("主力资金详情页_地区tab_主力净流入").report();
                    onRankBtnClicked(RANK_KIND_NET_MAIN_IN, bindingLayout.fundsNetMainIn);
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        bindingLayout.fundsMainIn.setOnClickListener(v -> {
            switch (mFundsType) {
                case "自选":
                    new ClickEvent().setEventName("主力资金详情页_自选tab_主力流入").report();
                    onRankBtnClicked(EI_MAIN_IN, bindingLayout.fundsMainIn);
                    break;
                case "沪深":
                    new ClickEvent().setEventName("主力资金详情页_沪深tab_主力流入").report();
                    onRankBtnClicked(EI_MAIN_IN, bindingLayout.fundsMainIn);
                    break;
                case "行业":
                    new ClickEvent().setEventName("主力资金详情页_行业tab_主力流入").report();
                    onRankBtnClicked(RANK_KIND_MAIN_IN, bindingLayout.fundsMainIn);
                    break;
                case "概念":
                    new ClickEvent().setEventName("主力资金详情页_概念tab_主力流入").report();
                    onRankBtnClicked(RANK_KIND_MAIN_IN, bindingLayout.fundsMainIn);
                    break;
                case "地区":
                    new ClickEvent().setEventName("主力资金详情页_地区tab_主力流入").report();
                    onRankBtnClicked(RANK_KIND_MAIN_IN, bindingLayout.fundsMainIn);
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        bindingLayout.fundsMainOut.setOnClickListener(v -> {
            switch (mFundsType) {
                case "自选":
                    new ClickEvent().setEventName("主力资金详情页_自选tab_主力流出").report();
                    onRankBtnClicked(EI_MAIN_OUT, bindingLayout.fundsMainOut);
                    break;
                case "沪深":
                    new ClickEvent().setEventName("主力资金详情页_沪深tab_主力流出").report();
                    onRankBtnClicked(EI_MAIN_OUT, bindingLayout.fundsMainOut);
                    break;
                case "行业":
                    new ClickEvent().setEventName("主力资金详情页_行业tab_主力流出").report();
                    onRankBtnClicked(RANK_KIND_MAIN_OUT, bindingLayout.fundsMainOut);
                    break;
                case "概念":
                    new ClickEvent().setEventName("主力资金详情页_概念tab_主力流出").report();
                    onRankBtnClicked(RANK_KIND_MAIN_OUT, bindingLayout.fundsMainOut);
                    break;
                case "地区":
                    new ClickEvent().setEventName("主力资金详情页_地区tab_主力流出").report();
                    onRankBtnClicked(RANK_KIND_MAIN_OUT, bindingLayout.fundsMainOut);
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        // The retry button inside the progress widget refetches the current window.
        bindingLayout.progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(v -> {
            getData(mStart, mSize);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Clicking the active column flips the direction; clicking another column selects it in
     * ascending-constant order. Example on "沪深": with allAEi at EI_NET_MAX_ORD and rankType 0,
     * tapping rate sets allAEi to EI_RATE and rankType to 0. Tapping rate again flips rankType to
     * 1.
     */
    private void onRankBtnClicked(int choice, TextView textView) {
        switch (mFundsType) {
            case "自选":
            case "沪深":
                if (allAEi == choice)
                    figureRankType();
                else {
                    allAEi = choice;
                    rankType = RANK_TYPE_UP;
                }
                break;
            case "行业":
            case "概念":
            case "地区":
                if (rankKind == choice) {
                    figureRankType();
                } else {
                    rankKind = choice;
                    rankType = RANK_TYPE_UP;
                }
                break;
        }

        // Both lists jump to the top and the window restarts at row 0, so the new order is shown
        // from its first row.
        bindingLayout.mRvName.scrollToPosition(0);
        bindingLayout.mRvContent.scrollToPosition(0);
        mStart = 0;
        // "自选" keeps mSize because its request ignores the window. The other tabs go back to 25
        // rows.
        mSize = mFundsType.equals("自选") ? mSize : ITEM_COUNT_DEFAULT;
        getData(mStart, mSize);
        // Runs after rankType has been updated, so the arrow matches the direction that was just
        // requested.
        setupDrawable(textView, false);
    }

    /**
     * Only the stock tabs show the latest-price column; any other type leaves its visibility
     * unchanged.
     */
    private void setLsPriView() {
        switch (mFundsType) {
            case "自选":
            case "沪深":
                bindingLayout.fundsLspri.setVisibility(View.VISIBLE);
                break;
            case "行业":
            case "概念":
            case "地区":
                bindingLayout.fundsLspri.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * One drawable instance is set on all six headers.
     */
    private void initTextArrow(Drawable drawableArrow) {
        Observable.fromArray(bindingLayout.fundsNetMaxOrd, bindingLayout.fundsLspri, bindingLayout.fundsRate, bindingLayout.fundsNetMainIn, bindingLayout.fundsMainIn,
                bindingLayout.fundsMainOut)
                .forEach(v -> v.setCompoundDrawables(null, null, drawableArrow, null));
    }

    /**
     * The arrows are 8 by 10 dp. setCompoundDrawables draws a drawable at its own bounds, so
     * setBounds has to come first.
     */
    private void setupDrawable(TextView textView, boolean isFirstCreate) {
        int width = DensityUtil.convertDpToPx(getActivity(), 8);
        int height = DensityUtil.convertDpToPx(getActivity(), 10);
        Drawable drawableUnSelect = ContextCompat.getDrawable(getContext(), R.mipmap.quote_list_arrow_unselected);
        Drawable drawableArrow = getResources().getDrawable(rankType == RANK_TYPE_UP ? R.mipmap.quote_list_arrow_down : R.mipmap.quote_list_arrow_up);
        drawableUnSelect.setBounds(0, 0, width, height);
        drawableArrow.setBounds(0, 0, width, height);
        if (isFirstCreate)
            initTextArrow(drawableUnSelect);
        // When the active header is tapped again, only its arrow is replaced, because it is both
        // the old and the new mRankView.
        if (textView != mRankView)
            mRankView.setCompoundDrawables(null, null, drawableUnSelect, null);
        textView.setCompoundDrawables(null, null, drawableArrow, null);
        mRankView = textView;

    }


    /**
     * Passes the tapped row's security code and name, plus the plate type, to the plate ranking
     * screen.
     */
    private void startInPlateRankActivity(int position, int hangyeType) {
        Intent intent = new Intent(getActivity(), InPlateRankActivity.class);
        intent.putExtra("plate_key", mNameAdapter.getDatas().get(position).getSecurityCode());
        intent.putExtra("plate_name_key", mNameAdapter.getDatas().get(position).getSecurityName());
        intent.putExtra("plate_type", hangyeType);
        startActivity(intent);
    }

    /**
     * Nested scrolling is turned off on both lists. Each list and each horizontal strip is linked
     * to its partner, and both strips are given mRvName.
     */
    private void initWidget() {
        bindingLayout.mRvName.setNestedScrollingEnabled(false);
        bindingLayout.mRvContent.setNestedScrollingEnabled(false);

        bindingLayout.mRvName.setLinkageRecyclerView(bindingLayout.mRvContent);
        bindingLayout.mRvContent.setLinkageRecyclerView(bindingLayout.mRvName);
        bindingLayout.mHSTitle.setLinkageView(bindingLayout.mHSContent);
        bindingLayout.mHSContent.setLinkageView(bindingLayout.mHSTitle);
        bindingLayout.mHSContent.setRecyclerView(bindingLayout.mRvName);
        bindingLayout.mHSTitle.setRecyclerView(bindingLayout.mRvName);
    }

    /**
     * The tab type is stored under "index", where onCreate reads it.
     */
    public static FundsListFragment newInstance(String types) {
        FundsListFragment fragment = new FundsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, types);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Entries with a null security code are skipped, so the result can be shorter than the input
     * and its indices may not match the input's.
     */
    private List<StockRankBean> convert(List<Finance> financeList) {
        List<StockRankBean> stockRankBeanList = new ArrayList<>();
        for (int i = 0; i < financeList.size(); i++) {
            StockRankBean bean = new StockRankBean();
            if (financeList.get(i).getSecurityCode() != null) {
                bean.setStockId(financeList.get(i).getSecurityCode());
                stockRankBeanList.add(bean);
            }

        }
        return stockRankBeanList;
    }
}
