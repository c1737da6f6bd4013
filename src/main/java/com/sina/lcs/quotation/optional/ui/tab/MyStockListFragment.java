/*
 * Shows the stock list of the watchlist group picked in the parent MyStockTabFragment, and acts as
 * the view side of MyStockListPresenter. User actions (sort, pull-to-refresh, delete, pin, move)
 * and EventBus messages go to the presenter, which calls back into the MyStockListView methods to
 * draw the list, the empty states, the floating banner and the scrolling signal ticker. The
 * current group is always read from the parent through a cast, so this fragment must be hosted as
 * a child of MyStockTabFragment. Set-up runs in initData (views, then listeners, then the index
 * chart holder), onViewCreated seeds local data, and each onResume reloads from the presenter. Bus
 * registration spans onAttach to onDetach.
 */
package com.sina.lcs.quotation.optional.ui.tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.event.MyStockEvent;
import com.sina.lcs.aquote.home.entity.ResponseStockStauts;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.home.view.MyStockListView;
import com.sina.lcs.aquote.widgets.MyStockListHeaderView;
import com.sina.lcs.aquote.widgets.SortTabView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.BaseStockFragment;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.optional.DateUtil;
import com.sina.lcs.quotation.optional.MyStockExecutors;
import com.sina.lcs.quotation.optional.SPUtil;
import com.sina.lcs.quotation.optional.constant.OptEventConstant;
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil;
import com.sina.lcs.quotation.optional.dialog.StockAnalysisDialog;
import com.sina.lcs.quotation.optional.model.NSignalModel;
import com.sina.lcs.quotation.optional.model.NStockAnalysisModel;
import com.sina.lcs.quotation.optional.model.NStockInformationModel;
import com.sina.lcs.quotation.optional.ui.adapter.MyStockListAdapter;
import com.sina.lcs.quotation.optional.ui.group.OptionStockEditActivity;
import com.sina.lcs.quotation.optional.ui.strategy.StrategyStockFragment;
import com.sina.lcs.quotation.optional.widget.VerticalScrollSignalView;
import com.sina.lcs.quotation.util.FragmentUtils;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.lcs.quotation.widget.WrapperPopWindow;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.view.HSIndexesAvgLineViewHolder;
import com.sina.lcs.view.IndexesAvgLineViewHolder;
import com.sina.lcs.view.OptionFloatView;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.PrefUtil;
import com.pelrezo.framework.util.ScreenUtil;
import com.pelrezo.framework.util.ToastUtil2;

import common.ui.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description  自选股界面
 */
public class MyStockListFragment extends BaseStockFragment<MyStockListPresenter> implements MyStockListView {
    /**
     * Argument key that build writes and createPresenter reads back.
     */
    private static final String TYPE = "STOCKTYPE";
    private SmartRefreshLayout refreshLayout;
    private MyStockListHeaderView headerView;
    private RecyclerView rvStocks;
    private DialogFragment guideDialog;

    private SortTabView sortTabView;
    private OptionFloatView floatView;
    private PopupWindow mItemLongPopupWindow;
    private MOptionalModel selectedModel;
    private MyStockListAdapter adapter;

    /**
     * Holds placeholder values until the callback posted in initView writes the root view's real
     * screen position into this array.
     */
    private int[] locationOnScreen = new int[]{1000, 1000};
    /**
     * Cleared by bus event 10018. Once false, showStockGuide will not show the guide again for
     * this instance.
     */
    private boolean isGuiNeedToShow = true;
    /**
     * Set by showEmpty and read by setUserVisibleHint to decide whether to retry the guide when
     * the page becomes visible.
     */
    private boolean isEmpty = false;
    private WrapperPopWindow indexPopWindow;
    private StockAnalysisDialog stockAnalysisDialog;
    private Activity mActivity;
    /**
     * Tracks whether the index chart block is expanded. The header toggles it, and a tap on the
     * block or the holder's start-activity callback clears it.
     */
    private boolean isShowIndex;
    private FrameLayout indexBlockView;
    private IndexesAvgLineViewHolder indexesAvgLineViewHolder;
    private ProgressLayout progress_widget;
    private VerticalScrollSignalView mSignalView;
    private View mStrategyContainer;

    private StrategyStockFragment mStrategyStockFragment;
    private View mllAddStock;
    private String mChannelInfo;
    /**
     * Filled from the TYPE argument in createPresenter; stays 0 when there are no arguments.
     */
    private int stockType = 0;

    /**
     * Factory that stores showType in the arguments, so it survives recreation and reaches the
     * presenter through createPresenter.
     */
    public static MyStockListFragment build(int showType) {
        MyStockListFragment selectedStockFragment = new MyStockListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, showType);
        selectedStockFragment.setArguments(bundle);
        return selectedStockFragment;
    }

    /**
     * Stores the new instance in mStrategyStockFragment and also returns it. It passes the current
     * group's id and name as its arguments.
     */
    private StrategyStockFragment createStrategyStockFragment() {
        mStrategyStockFragment = new StrategyStockFragment();
        Bundle bundle = new Bundle();
        bundle.putString("strategy_group_id", getCurrentGroupModel().group_id);
        bundle.putString("strategy_group_name", getCurrentGroupModel().group_name);
        mStrategyStockFragment.setArguments(bundle);
        return mStrategyStockFragment;
    }

    private void dismissParentProgress() {
        ((MyStockTabFragment) getParentFragment()).disProgress();
    }

    private MGroupModel getCurrentGroupModel() {
        return ((MyStockTabFragment) getParentFragment()).getCurrentGroupModel();
    }

    private void hideFragment(Fragment fragment) {
        FragmentUtils.hideFragment(getChildFragmentManager(), fragment);
    }

    /**
     * Removes the child fragment rather than hiding it. Does nothing if the card was never
     * created.
     */
    private void hideStrategyStockCard() {
        if (mStrategyStockFragment == null) {
            return;
        }
        FragmentUtils.removeFragment(getChildFragmentManager(), mStrategyStockFragment);
    }

    /**
     * Counterpart of showIndexBlock. It collapses the block, lets the holder release its live
     * updates through onDismiss, broadcasts MyStockEvent(false) to other subscribers and resets
     * the header arrow.
     */
    private void hidenIndexBlock() {
        indexBlockView.setVisibility(View.GONE);
        indexesAvgLineViewHolder.onDismiss();
        EventBus.getDefault().post(new MyStockEvent(false));
        headerView.checkArrow(false);
    }

    private void initIndexPop() {
    }

    /**
     * Builds the long-press popup once. Its three actions all act on selectedModel, which the
     * adapter's long-click listener sets before the popup is shown.
     */
    private void initItemLongPopWindow() {
        mItemLongPopupWindow = new PopupWindow();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.quote_stocks_item_popupwindow, null);
        mItemLongPopupWindow.setContentView(contentView);
        mItemLongPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mItemLongPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mItemLongPopupWindow.setTouchable(true);
        mItemLongPopupWindow.setFocusable(true);
        mItemLongPopupWindow.setOutsideTouchable(true);
        // A background plus outside-touchable lets a tap outside the popup dismiss it.
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        mItemLongPopupWindow.setBackgroundDrawable(colorDrawable);
        mItemLongPopupWindow.update();

        contentView.findViewById(R.id.tv_stockitem_delete).setOnClickListener(v -> {
            mItemLongPopupWindow.dismiss();
            // The popup is dismissed before the presenter call, so it does not stay on screen
            // while the deletion is handled.
            presenter.deleteStock(selectedModel.getSymbol());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        contentView.findViewById(R.id.tv_stockitem_pop).setOnClickListener(v -> {
            mItemLongPopupWindow.dismiss();
            // 置顶
            presenter.setTopStock(selectedModel.getSymbol());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        contentView.findViewById(R.id.tv_stockitem_edit).setOnClickListener(v -> {
            mItemLongPopupWindow.dismiss();
            // 移动
            updateSelfChoose(selectedModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Binds every view field. initViewListener attaches listeners to these fields, so this must
     * run first.
     */
    private void initView() {
        mSignalView = rootView.findViewById(R.id.lay_bottom);
        mStrategyContainer = rootView.findViewById(R.id.fragment_strategy_stock);
        mllAddStock = rootView.findViewById(R.id.ll_add_Stock);
        refreshLayout = rootView.findViewById(R.id.lcs_stock_refresh);
        sortTabView = rootView.findViewById(R.id.sortTabView);
        headerView = rootView.findViewById(R.id.listHeaderView);
        progress_widget = rootView.findViewById(R.id.progress_widget);
        rvStocks = rootView.findViewById(R.id.lv_stocks);
        floatView = rootView.findViewById(R.id.float_view);
        indexBlockView = rootView.findViewById(R.id.fl_index_block);
        indexBlockView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The flag is cleared before collapsing so the next header tap expands the block
                // again instead of collapsing it twice.
                isShowIndex = false;
                hidenIndexBlock();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The adapter starts with an empty list and is filled later by setListData. The string
        // literal is the same group name that showEmptyAddStock and reloadData compare against.
        adapter = new MyStockListAdapter(mActivity, new ArrayList(), "\u6211\u7684\u81ea\u9009", false, null);
        rvStocks.setLayoutManager(new LinearLayoutManager(getContext()));
        rvStocks.setAdapter(adapter);
        // The row view's tag is expected to hold its MOptionalModel. The popup is shown only when
        // a model was resolved.
        adapter.setCustomItemLongClickListener((v, pos) -> {
            try {
                selectedModel = (MOptionalModel) v.getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (selectedModel != null) {
                showItemLongClickDialog(v);
            }

        });
        initItemLongPopWindow();
        // 延迟获取展示的起始位置
        rootView.post(() -> rootView.getLocationOnScreen(locationOnScreen));

        // Load-more is switched off. Pulling down goes to the private refreshData(), which also
        // refetches the group list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
    }

    private void initViewListener() {

        // Maps each header tab to a presenter sort key ("price", "rate", "Fluctuation") and passes
        // SortTabView's status through unchanged.
        sortTabView.setOnSortCallback(new SortTabView.OnSortCallback() {
            @Override
            public void onPriceSort(int status) {
                ReportEvent reportEvent = new ReportEvent()
                        .setEventName("\u81ea\u9009_\u80a1\u7968\u5217\u8868\u8868\u5934_\u6700\u65b0\u4ef7\u5207\u6362\u6392\u5e8f");
                EventReporter.report(reportEvent);

                presenter.sort("price", status);
            }

            @Override
            public void onRateSort(int status) {
                ReportEvent reportEvent = new ReportEvent()
                        .setEventName("\u81ea\u9009_\u80a1\u7968\u5217\u8868\u8868\u5934_\u6da8\u8dcc\u5e45\u5207\u6362\u6392\u5e8f");
                EventReporter.report(reportEvent);

                presenter.sort("rate", status);
            }

            @Override
            public void changePriceSort(int status) {
                presenter.sort("Fluctuation", status);
            }

            @Override
            public void onSort(String s, int status) {

            }


            @Override
            public void onSortActivity() {
                ReportEvent reportEvent = new ReportEvent()
                        .setEventName("\u81ea\u9009_\u80a1\u7968\u5217\u8868\u8868\u5934_\u7f16\u8f91\uff08\u81ea\u9009\uff09");
                EventReporter.report(reportEvent);
                Intent intent = new Intent(getContext(), OptionStockEditActivity.class);
                // Sends "-1" as the group id when the parent has no current group.
                intent.putExtra("cur_group_id", (getCurrentGroupModel() == null ? "-1" : getCurrentGroupModel().group_id));
                getContext().startActivity(intent);
            }
        });

        initIndexPop();
        // Flips isShowIndex and then shows or hides the block to match, so the flag and the
        // visible state stay in step.
        headerView.setOnIndexClick(v -> {
            if (isShowIndex) {
                isShowIndex = !isShowIndex;
                hidenIndexBlock();
            } else {
                isShowIndex = !isShowIndex;
                showIndexBlock();
            }
        });

        mllAddStock.setOnClickListener(v -> {
            ReportEvent reportEvent = new ReportEvent()
                    .setEventName("\u81ea\u9009_\u7a7a\u6001_\u9ed8\u8ba4\u6dfb\u52a0\u81ea\u9009\u6309\u94ae");
            EventReporter.report(reportEvent);
            StockDetailNavHelper.startStockSearchActivity(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        rvStocks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh stays on only while the list sits at its top.
                // findFirstCompletelyVisibleItemPosition gives 0 at the top and -1 when no row
                // fits fully, and both enable it. When row 3 is the first fully visible row, it is
                // disabled, so a downward drag mid-list scrolls the list instead of refreshing.
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstVisibleItem <= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }

            }
        });
    }

    /**
     * Flattens the signals of every analysed stock into one ticker list in order, writing each
     * stock's symbol name onto its own signal objects in place. Example: stocks with 2 and 1
     * signals give 3 entries, the first two named after the first stock. Both getData and each
     * getSignal must be non-null, or the loops throw.
     */
    private List<NSignalModel> prepareSignalLoop(NStockInformationModel stockInformationModel) {
        List<NSignalModel> textList = new ArrayList<>();
        for (NStockAnalysisModel stockAnalysisModel : stockInformationModel.getData()) {
            List<NSignalModel> signalModelList = stockAnalysisModel.getSignal();
            for (NSignalModel signalModel : signalModelList) {
                signalModel.setName(stockAnalysisModel.getSymbol_name());
            }
            textList.addAll(signalModelList);
        }
        return textList;
    }

    /**
     * Shows or hides the list, then hands the same flag to showEmptyAddStock so the empty-state
     * widgets follow.
     */
    private void setEmptyPage(boolean isEmpty) {
        if (isEmpty) {
            rvStocks.setVisibility(View.GONE);
        } else {
            rvStocks.setVisibility(View.VISIBLE);
        }
        showEmptyAddStock(isEmpty);
    }

    /**
     * The banner appears only when there are at least 3 stocks and a banner with a router. The
     * preference key includes the current date, so hiding it applies to that day only. The banner
     * image is copied onto the router object before it goes to the view.
     */
    private void setFloatView(NStockInformationModel stockInformationModel) {
        if (stockInformationModel != null && stockInformationModel.getStock_num() >= 3 && stockInformationModel.getBanner_image() != null && stockInformationModel.getBanner_image().getRouter() != null) {
            // 当天是否已经取消
            boolean isHideFloat = (boolean) SPUtil.getParam("option_float_hide" + DateUtil.getCurDate(), false);
            if (isHideFloat) {
                floatView.setVisibility(View.GONE);
            } else {
                floatView.setVisibility(View.VISIBLE);
                floatView.setFloatType(1);
                floatView.setChannelInfo(mChannelInfo);
                stockInformationModel.getBanner_image().getRouter().setImage(stockInformationModel.getBanner_image().getImage());
                floatView.setData(stockInformationModel.getBanner_image().getRouter());
            }
        } else {
            floatView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener captures this model, so a click opens the analysis dialog for the data that was
     * current when the ticker started. A click still reports the event even when the data is empty
     * and no dialog opens.
     */
    private void setSignalOnClickListener(NStockInformationModel stockInformationModel) {
        mSignalView.setOnItemClickListener(position -> {
            ReportEvent eventModel = new ClickEvent()
                    .setEventName("\u81ea\u9009_\u81ea\u9009\u60c5\u62a5")
                    .setEventDetail("\u5c55\u5f00");
            EventReporter.report(eventModel);
            if (stockInformationModel.getData() == null || stockInformationModel.getData().size() == 0) {
                return;
            }
            stockAnalysisDialog = StockAnalysisDialog.newInstance(stockInformationModel);
            stockAnalysisDialog.show(getChildFragmentManager(), "StockAnalysisDialog");
        });
    }

    /**
     * When the list is empty, a group whose name equals the literal gets the strategy stock card
     * and every other group gets the add-stock button. A non-empty list hides both.
     */
    private void showEmptyAddStock(boolean isEmpty) {
        if (isEmpty) {
            if (TextUtils.equals(getCurrentGroupModel().group_name, "\u6211\u7684\u81ea\u9009")) {
                mllAddStock.setVisibility(View.GONE);
                mStrategyContainer.setVisibility(View.VISIBLE);
                showStrategyStockCard();
            } else {
                mllAddStock.setVisibility(View.VISIBLE);
                mStrategyContainer.setVisibility(View.GONE);
            }
        } else {
            mllAddStock.setVisibility(View.GONE);
            mStrategyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The holder's view is attached only the first time, while the container has no children. It
     * is first detached from any earlier parent, because addView throws IllegalStateException for
     * a view that already has one. The block is 250dp tall.
     */
    private void showIndexBlock() {
        if (indexBlockView.getChildCount() == 0) {
            if (indexesAvgLineViewHolder.itemView.getParent() != null) {
                ((ViewGroup) indexesAvgLineViewHolder.itemView.getParent()).removeView(indexesAvgLineViewHolder.itemView);
            }
            int height = (int) ScreenUtil.dp2px(getContext(), 250);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
            indexBlockView.addView(indexesAvgLineViewHolder.itemView, layoutParams);
        }
        indexBlockView.setVisibility(View.VISIBLE);
        headerView.checkArrow(true);
        EventBus.getDefault().post(new MyStockEvent(true));
        indexesAvgLineViewHolder.onShow();

    }

    private void showItemLongClickDialog(View v) {
        if (mItemLongPopupWindow != null) {
            int[] locationOh = new int[2];
            v.getLocationOnScreen(locationOh);
            // The popup is centred near mid-screen and raised 30dp above the row. Example: on a
            // 1080px-wide screen at density 3, x = 540 − 210 = 330.
            mItemLongPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels / 2 - DisplayUtil.dp2px(getContext(), 70)), locationOh[1] - DisplayUtil.dp2px(getContext(), 30));
        }
    }

    /**
     * Called when the list has stocks. It marks the guide as seen so it will not appear later, and
     * closes one that is already open.
     */
    private void showMyStockTips() {
        if (getActivity() != null && !PrefUtil.contains(getActivity(), "show_stock_guide")) {
            PrefUtil.putInt(getActivity(), "show_stock_guide", 1);
        }
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
    }

    /**
     * The guide shows at most once, because the pref key is written before show and is checked on
     * every call. Event 10020 is posted only when the page is visible to the user. Otherwise any
     * open guide is closed and a hidden status is posted.
     */
    private void showStockGuide() {
        if (!PrefUtil.contains(getActivity(), "show_stock_guide") && isGuiNeedToShow) {

            ReportEvent eventModel = new PageVisitEvent()
                    .setEventName("\u81ea\u9009tab_\u7a7a\u6001_\u52a0\u81ea\u9009\u5f15\u5bfc\u8499\u5c42");
            EventReporter.reportPageVisit(eventModel);

            guideDialog = new MyStockListGuideDialog();
            PrefUtil.putInt(getActivity(), "show_stock_guide", 1);
            guideDialog.show(getChildFragmentManager(), MyStockListFragment.class.getSimpleName());
            // 自选股引导层显示
            EventBus.getDefault().post(MyStockEvent.changeGuideStatu(true));
            if (getUserVisibleHint()) {
                EventBus.getDefault().post(new ApiEvent(10020, ""));
            }
        } else {
            if (guideDialog != null) {
                guideDialog.dismiss();
            }
            // 自选股引导层隐藏
            EventBus.getDefault().post(MyStockEvent.changeGuideStatu(false));
        }
    }

    /**
     * Reuses one card instance. Before pushing it, any other fragment already registered under the
     * same tag (for example one the manager restored) is removed, so the container does not end up
     * with two cards.
     */
    private void showStrategyStockCard() {
        if (mStrategyStockFragment == null) {
            createStrategyStockFragment();
        }
        if (!mStrategyStockFragment.isAdded()) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("StrategyStockFragment");
            if (fragment != null) {
                FragmentUtils.removeFragment(getChildFragmentManager(), fragment);
            }
            FragmentUtils.pushFragment(getChildFragmentManager(), R.id.fragment_strategy_stock, mStrategyStockFragment, "StrategyStockFragment");
        }
    }

    /**
     * Sets the animation and per-item hold timing before handing over the list and starting the
     * scroll.
     */
    private void startSignalLoop(List<NSignalModel> textList) {
        mSignalView.setAnimTime(300);
        mSignalView.setTextStillTime(3000);
        mSignalView.setTextList(textList);
        mSignalView.startAutoScroll();
    }

    private void stopSignalLoop() {
        mSignalView.stopAutoScroll();
    }

    /**
     * Opens the move-to-group screen for this symbol, with the current group id as the source.
     */
    private void updateSelfChoose(MOptionalModel model) {
        MyStockHelper.INSTANCE.turnToOptionGroupMoveActivity(getContext(), model.getSymbol(), getCurrentGroupModel().group_id);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.quote_fragment_selected_stock;
    }

    @Override
    public void hasOptionStock(boolean hasStock, NStockInformationModel stockInformationModel) {
        // The header and floating banner are updated on every call, whether or not there are
        // stocks.
        headerView.setEmpty(!hasStock);
        headerView.showAnimNewView();
        setFloatView(stockInformationModel);
        if (!hasStock) {
            mSignalView.setVisibility(View.GONE);
            // With no stocks, an open analysis dialog is closed and dropped so it cannot show
            // stale data.
            if (stockAnalysisDialog == null) {
                return;
            }
            if (stockAnalysisDialog.isVisible()) {
                stockAnalysisDialog.dismiss();
            }
            stockAnalysisDialog = null;
        } else {
            if (stockInformationModel == null || stockInformationModel.getData() == null || stockInformationModel.getData().size() == 0) {
                mSignalView.setVisibility(View.GONE);
            } else {
                mSignalView.setVisibility(View.VISIBLE);
                // The ticker restarts only when it is not already scrolling, so repeated presenter
                // callbacks do not reset its position or replace the click listener.
                if (mSignalView != null && !mSignalView.isScrolling()) {
                    startSignalLoop(prepareSignalLoop(stockInformationModel));
                    setSignalOnClickListener(stockInformationModel);
                }
            }
        }
    }

    /**
     * Order matters: views must be bound before listeners attach. The index holder is created
     * last, and hidenIndexBlock and showIndexBlock depend on it.
     */
    @Override
    public void initData() {
        initView();
        initViewListener();

        // The holder pushes each index quote into the header through setIndexPrice.
        indexesAvgLineViewHolder = new HSIndexesAvgLineViewHolder(getContext(), (symbol, stockType, model) -> setIndexPrice(model));
        indexesAvgLineViewHolder.setOnStartActivityListener(new IndexesAvgLineViewHolder.OnStartActivityListener() {
            @Override
            public void onStartActivity() {
                isShowIndex = false;
                hidenIndexBlock();
            }
        });
    }

    /**
     * Registration is paired with unregister in onDetach. EventBus throws if the same subscriber
     * registers twice, so the two must stay balanced.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = getActivity();
        // 订阅事件消息
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    /**
     * Releases the index holder and stops the presenter with the view. The presenter itself is
     * torn down only in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        indexesAvgLineViewHolder.onDestroyView();
        presenter.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and dispatches on the event type. Only the 10100 branch reads the
     * payload, and it ignores anything that is not an MGroupModel. It stores the group in the
     * parent before refreshing, because refreshData reads the group from there. The other branches
     * call the presenter or reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        if (10100 == event.getType()) {
            if (event.getData() == null || !(event.getData() instanceof MGroupModel)) {
                return;
            }
            ((MyStockTabFragment) getParentFragment()).setGroupModel((MGroupModel) event.getData());
            refreshData(false);
        } else if (2000002 == event.getType()
                || 10086 == event.getType()) {
            presenter.getStockGroupList();
        } else if (9001 == event.getType()) {
            presenter.getStockGroupList();
            presenter.syncStockList();
        } else if (2000001 == event.getType()) {
            presenter.onDeleteStockEvent();
            presenter.getStockGroupList();
        } else if (OptEventConstant.OPTION_STOCK_ADD_STOCK == event.getType()) {
            reloadData();
        } else if (OptEventConstant.OPTION_STOCK_DELETE_ALL == event.getType()) {
            presenter.getStockGroupList();
        } else if (OptEventConstant.OPTION_STOCK_SYNC == event.getType()) {
            refreshData(false);
        } else if (10018 == event.getType()) {
            isGuiNeedToShow = false;
            if (guideDialog != null) {
                guideDialog.dismiss();
            }
        } else if (10090 == event.getType()) {
            refreshData(false);
        }
    }

    /**
     * Stops the ticker and closes the index popup while the page is not in front. onResume calls
     * reloadData to bring the list back up to date.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        stopSignalLoop();
        if (indexPopWindow != null && indexPopWindow.isShowing()) {
            indexPopWindow.dismiss();
        }

    }

    @Override
    public void onResume() {
        // Every resume shows the header, resumes the presenter and reloads the current group.
        super.onResume();
        showHeaderView(true);
        presenter.onResume();
        reloadData();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Seeds the presenter with the parent's cached local list, so rows can appear before the
        // reload that onResume starts.
        if (presenter != null) {
            List<MOptionalModel> localList = ((MyStockTabFragment) getParentFragment()).getLocalOptionData();
            presenter.initLocalData(getCurrentGroupModel(), localList);
        }
    }

    /**
     * preLocal is forwarded unchanged. Pull-to-refresh passes true, and bus events pass false.
     */
    public void refreshData(boolean preLocal) {
        presenter.refreshData(getCurrentGroupModel(), preLocal);
    }

    @Override
    public void refreshStatus(ResponseStockStauts stauts) {
        headerView.refreshAnimNewView(stauts);
    }

    /**
     * For a logged-in user whose group name equals the literal, group_id is overwritten with "-1"
     * on the returned model before the presenter reloads it.
     */
    public void reloadData() {
        MGroupModel model = getCurrentGroupModel();
        if (model.group_name.equals("\u6211\u7684\u81ea\u9009") && QuotationHelper.getInstance().getNavigator().isLogin(getActivity())) {
            model.group_id = "-1";
        }
        presenter.reloadData(model);
    }

    /**
     * Returns the header tabs to their default state and re-sorts by "rate" with status 0. Does
     * nothing before initView has bound the tab view.
     */
    public void resetSortTab() {
        if (sortTabView == null) {
            return;
        }
        sortTabView.resetTvOptional();
        presenter.sort("rate", 0);
    }

    /**
     * Both branches wait 200ms. autoRefresh plays the pull animation, which triggers the refresh
     * listener. The other branch calls refreshData() directly. The string event is posted at once,
     * before the delayed refresh runs.
     */
    public void scrollToTop(boolean isChangeData) {
        if (refreshLayout == null) {
            return;
        }
        if (isChangeData) {
            refreshLayout.postDelayed(() -> refreshLayout.autoRefresh(), 200);
        } else {
            refreshLayout.postDelayed(() -> refreshData(), 200);
        }
        EventBus.getDefault().post("OptionRefreshComplete");
    }

    /**
     * May run before the view exists. The value is kept and applied again in setFloatView.
     */
    public void setChannelInfo(String channelCode) {
        mChannelInfo = channelCode;
        if (floatView != null) {
            floatView.setChannelInfo(mChannelInfo);
        }
    }

    /**
     * Runs before the presenter exists, so stockType is read straight from the arguments here.
     */
    @Override
    public MyStockListPresenter createPresenter() {
        if (getArguments() != null) {
            stockType = getArguments().getInt(TYPE, 0);
        }
        return new MyStockListPresenter(this, stockType);
    }

    @Override
    public void setIndexPrice(MCommonStockInfo cinfo) {
        if (cinfo != null && this.headerView != null) {
            this.headerView.setCurrentPrice(cinfo);
        }
    }

    @Override
    public void setListData(List<MOptionalModel> stockModels) {
        // Presenter results may arrive off the main thread, so the work is posted there. If the
        // fragment is not visible by then, the result is dropped.
        MyStockExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (!isVisible()) {
                    return;
                }
                dismissParentProgress();
                progress_widget.showContent();
                adapter.refreshData(getCurrentGroupModel().group_id, stockModels);
                // An empty list goes through showEmpty, which may show the guide. A non-empty list
                // marks the guide as seen through showMyStockTips.
                if (stockModels.size() == 0) {
                    showEmpty();
                } else {
                    headerView.setEmpty(false);
                    headerView.showAnimNewView();
                    showMyStockTips();
                }
            }
        });

    }

    @Override
    public void setListData(MOptionalModel localModel) {
        // Updates a single row from a local model, without touching empty states.
        MyStockExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (!isVisible()) {
                    return;
                }
                dismissParentProgress();
                adapter.refreshData(localModel);
            }
        });
    }

    /**
     * Reuses the empty-state switch, so a true value follows the same group-name rule as an empty
     * list.
     */
    @Override
    public void setStrategyStockVisibility(boolean isOpenByBetaPkg) {
        showEmptyAddStock(isOpenByBetaPkg);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before createPresenter, hence the null check.
        if (presenter != null) {
            presenter.setUserVisibleHint(isVisibleToUser);
        }
        // 空状态引导页面
        if (isVisibleToUser && isEmpty) {
            showStockGuide();
        }
    }

    @Override
    public void showContent() {
        dismissParentProgress();
        rvStocks.setVisibility(View.VISIBLE);
        showEmptyAddStock(false);
        sortTabView.setVisibility(View.VISIBLE);
        // finishRefresh is called only while a refresh is in progress, so a programmatic load does
        // not end a refresh that never started.
        if (refreshLayout.getState().isOpening) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showCustomToast(String content, boolean isSuccessDialog) {
        if (isSuccessDialog) {
            OptionDialogUtil.showSuccessDialog(content);
        } else {
            OptionDialogUtil.showErrorDialog(content);
        }
    }

    @Override
    public void showEmpty() {
        dismissParentProgress();
        // Recording isEmpty lets setUserVisibleHint show the guide later if the page is hidden
        // now.
        isEmpty = true;
        rvStocks.setVisibility(View.GONE);
        sortTabView.setVisibility(View.GONE);
        setEmptyPage(true);
        if (refreshLayout.getState().isOpening) {
            refreshLayout.finishRefresh();
        }
        showStockGuide();
    }

    @Override
    public void showError() {
        if (refreshLayout.getState().isOpening) {
            refreshLayout.finishRefresh();
        }
        ToastUtil2.showErrorToast();
    }

    @Override
    public void showHeaderView(boolean visiable) {
        // Pull-to-refresh follows the header's visibility.
        refreshLayout.setEnableRefresh(visiable);
        headerView.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOrHideJumpPosition(DayKSignalModel.SourceBannerModel sourceBannerModel) {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showToast(String message) {
        ToastUtil2.showToast(message);
    }

    @Override
    public void syncStocks() {
        ((MyStockTabFragment)getParentFragment()).getStockGroupList(true);
    }

    @Override
    public void updateStockInfo() {
    }

    @Override
    public void updateStockInfo(String parentId, String symbolCode, MCommonStockInfo cinfo) {
    }

    /**
     * Serves pull-to-refresh and scrollToTop. The sort tab reset and the local-first refresh run
     * only when the parent is a MyStockTabFragment, but the group list is fetched again every
     * time.
     */
    private void refreshData() {
        headerView.refreshNewToday();
        if (getParentFragment() instanceof MyStockTabFragment) {
            if (sortTabView != null) {
                sortTabView.resetTvOptional();
            }
            refreshData(true);
        }
        presenter.getStockGroupList();
    }
}
