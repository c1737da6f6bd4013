/*
 * Shows one watchlist group as two side-by-side RecyclerViews: a name column and a horizontally
 * scrollable data column, with a sortable header, an index block above, a signal ticker, a
 * floating banner and one-time guide popups. NewMyStockListPresenter pushes results back through
 * the MyStockListView callbacks (setListData, showEmpty, showContent, hasOptionStock), and both
 * adapters are always refreshed together so their rows stay aligned. List updates that arrive
 * while either list is scrolling are held in willRefreshData and applied when scrolling goes idle.
 * EventBus registration spans onAttach to onDetach. onResume reloads data and re-reads the
 * persisted header and index-tab config. onPause stops the ticker, the pending guide and the guide
 * animation.
 */
package com.sina.lcs.quotation.optional.ui.tab;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.MyStockConstantsKt;
import com.sina.lcs.aquote.home.entity.ResponseStockStauts;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.home.view.MyStockListView;
import com.sina.lcs.aquote.widgets.CustomLinkageHorizontalScrollView;
import com.sina.lcs.aquote.widgets.LinkageHorizontalScrollView;
import com.sina.lcs.aquote.widgets.PartialLoadRecyclerView;
import com.sina.lcs.aquote.widgets.SortTabView;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.popupwindow.MyStockScreenRotateGuidePopupWindow;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.NewBaseStockFragment;
import com.sina.lcs.quotation.model.HeaderFields;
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
import com.sina.lcs.quotation.util.SpUtils;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.view.NewIndexesAvgLineViewHolder;
import com.sina.lcs.view.OptionFloatView;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.ScreenUtil;
import com.pelrezo.framework.util.ToastUtil2;

import common.util.display.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MyStockListView so the presenter can drive the UI. Most view fields stay null until
 * initView runs inside initData, so callbacks that touch them rely on that having happened first.
 */
public class NewMyStockListFragment extends NewBaseStockFragment<NewMyStockListPresenter> implements MyStockListView {
    /**
     * Argument key under which build stores the stock type and createPresenter reads it back.
     */
    private static final String TYPE = "STOCKTYPE";
    /**
     * Stays 0 when the fragment has no arguments or the key is absent.
     */
    private int stockType = 0;
    private Activity mActivity;
    private String mGroupId;
    private String mGroupName;
    private String mChannelInfo;
    private MGroupModel mGroupModel;
    private MyStockListAdapter adapter;
    /**
     * Parallel to SYMBOLS by index: getCategoryInfos pairs NAMES[i] with SYMBOLS[i], so both
     * arrays must keep the same length and order. updateTabIndexIfNeed only accepts stored lists
     * of exactly three entries, which matches their current length.
     */
    public static final String[] NAMES = {"上证指数", "深证指数", "创业板指"};
    public static final String[] SYMBOLS = {"sh000001", "sz399001", "sz399006"};
    private SmartRefreshLayout refreshLayout;
    private FrameLayout indexBlockView;
    private NewIndexesAvgLineViewHolder indexesAvgLineViewHolder;
    /**
     * Value returned by sortTabView.setGroupId. It is handed to the data adapter through
     * getStockTitleSize and is recomputed when updateForm detects a header change.
     */
    private int formSize;
    private View csContentView;
    private View llEmptyView;
    private View mllAddStock;
    private SortTabView sortTabView;
    private CustomLinkageHorizontalScrollView horizontalScrollView;
    private MyStockListAdapter nameAdapter;
    /**
     * Row most recently long-pressed. Every popup menu action reads it after dismissing the popup,
     * and dismissing does not clear it.
     */
    private MOptionalModel selectedModel;
    private PopupWindow mItemLongPopupWindow;
    private PartialLoadRecyclerView rcDataListView;
    private PartialLoadRecyclerView rcNameListView;
    private StockAnalysisDialog stockAnalysisDialog;
    private StrategyStockFragment mStrategyStockFragment;
    private List<CategoryInfo> indexModels;
    private VerticalScrollSignalView mSignalView;
    /**
     * Starts at {1000, 1000} and is overwritten with the root view's real screen position once the
     * view has been laid out (see the post in initView).
     */
    private int[] locationOnScreen = new int[]{1000, 1000};
    private boolean isGuiNeedToShow = true;
    private MyStockScreenRotateGuidePopupWindow mScreenRotateGuidePopupWindow;
    /**
     * Posted with a 100 ms delay after each list refresh. Callers remove it before reposting, so
     * at most one is pending, and onPause removes it so no guide appears after the fragment leaves
     * the foreground.
     */
    private Runnable delayGuideRunnable = new Runnable() {
        @Override
        public void run() {
            showRotateGuide();
        }
    };

    /**
     * Factory that stores stockType in the fragment arguments rather than a field, so the value is
     * restored with the fragment and is available when createPresenter runs.
     */
    public static NewMyStockListFragment build(int stockType) {
        NewMyStockListFragment newMyStockListFragment = new NewMyStockListFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, stockType);
        newMyStockListFragment.setArguments(args);
        return newMyStockListFragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.quote_fragment_new_selected_stock;
    }

    /**
     * The presenter can still be null here because visibility hints may arrive before it has been
     * created.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (presenter != null) {
            presenter.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * isResume is set before anything else so that a guide scheduled by the reload sees the
     * fragment as resumed. updateTabIndexIfNeed and updateForm re-read persisted index-tab and
     * header settings so that changes saved while paused take effect.
     */
    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        showHeaderView(true);
        presenter.onResume();
        reloadData();
        presenter.getMyStockStatus();
        updateTabIndexIfNeed();
        updateForm();
    }

    /**
     * Gates canShowGuide. It is true only between onResume and onPause.
     */
    private boolean isResume;

    /**
     * Tears down everything that could keep running in the background: the pending guide runnable,
     * the signal ticker, the rotate-guide popup and the scroll-guide animation.
     */
    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
        rootView.removeCallbacks(delayGuideRunnable);
        if (presenter != null) {
            presenter.onPause();
        }
        stopSignalLoop();
        if (mScreenRotateGuidePopupWindow != null) {
            mScreenRotateGuidePopupWindow.dismiss();
        }
        cancelGuideAnim();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * Unregisters from EventBus to mirror the register call in onAttach, and drops the cached
     * Activity reference.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hands the presenter the list cached on disk. That list may still be null if the background
     * read started in onCreate has not finished yet.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            List<MOptionalModel> localList = getLocalOptionData();
            presenter.initLocalData(getCurrentGroupModel(), localList);
        }
    }

    /**
     * Builds the model lazily from mGroupId and mGroupName on the first call and returns the same
     * instance afterwards, so setGroupId and setGroupName must run before the first call for their
     * values to be used. reloadData can later overwrite group_id on this cached instance.
     */
    private MGroupModel getCurrentGroupModel() {
        if (null == mGroupModel) {
            mGroupModel = new MGroupModel();
            mGroupModel.group_id = mGroupId;
            mGroupModel.group_name = mGroupName;
        }
        return mGroupModel;
    }


    /**
     * Builds the three default index tabs. The instrument is the symbol with its letters removed
     * and the market is the symbol with its digits removed; for example sh000001 gives instrument
     * 000001 and market sh.
     */
    private List<CategoryInfo> getCategoryInfos() {
        List<CategoryInfo> categoryInfoList = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            Stock stock = Stock.buildStock(SYMBOLS[i], NAMES[i]);
            CategoryInfo categoryInfo = CategoryInfo.buildCategoryByStock(stock);
            categoryInfo.setInstrument(SYMBOLS[i].replaceAll("[a-zA-Z]", ""));
            categoryInfo.setMarketOfInstrument(SYMBOLS[i].replaceAll("[0-9]", ""));
            categoryInfoList.add(categoryInfo);
        }
        return categoryInfoList;
    }

    /**
     * initView must run first because everything after it uses the views. Index tabs come from the
     * per-group persisted JSON. When that JSON is empty, equal to "[]" or unparsable, the defaults
     * from getCategoryInfos are used and written back to storage. The index holder is created only
     * once indexModels is resolved, because it is built from them.
     */
    @Override
    public void initData() {
        initView();
        initViewListener();
        String indexTabJson = MyStockConstantsKt.getMyStockTabIndexJson(getContext(), mGroupId);
        // An empty array is treated like no setting at all, so a group always ends up with the
        // default tabs rather than none.
        if (!TextUtils.isEmpty(indexTabJson) && !TextUtils.equals("[]", indexTabJson)) {
            try {
                indexModels = JSON.parseArray(indexTabJson, CategoryInfo.class);
            } catch (Exception e) {
                // Corrupt JSON is replaced in storage as well as in memory, so the next read in
                // updateTabIndexIfNeed parses cleanly.
                indexModels = getCategoryInfos();
                MyStockConstantsKt.setMyStockTabIndexJson(getContext(), mGroupId,
                        indexModels != null ? JSON.toJSONString(indexModels) : "");
            }
        } else {
            indexModels = getCategoryInfos();
            MyStockConstantsKt.setMyStockTabIndexJson(getContext(), mGroupId, indexModels != null ? JSON.toJSONString(indexModels) : "");
        }
        indexesAvgLineViewHolder = new NewIndexesAvgLineViewHolder(getContext(), indexModels, mGroupId);
        showIndexBlock();
        // Builds the header columns for this group. The returned column count is what the data
        // adapter reads through getStockTitleSize.
        formSize = sortTabView.setGroupId(mGroupId);
        reloadData();
    }

    /**
     * Maps header actions to presenter.sort keys: changePriceSort uses "Fluctuation", onSort
     * passes the header title, onPriceSort uses "price" and onRateSort uses "rate". The edit
     * action opens OptionStockEditActivity for the current group.
     */
    private void initViewListener() {
        sortTabView.setOnSortCallback(new SortTabView.OnSortCallback() {
            @Override
            public void changePriceSort(int price) {
                presenter.sort("Fluctuation", price);
            }

            @Override
            public void onSort(String title, int price) {
                presenter.sort(title, price);
            }

            @Override
            public void onSortActivity() {
                ReportEvent event = new ReportEvent();
                event.setEventName("自选-自选股表头-编辑点击");
                event.report();
                final Intent startIntent = new Intent(getContext(), OptionStockEditActivity.class);
                startIntent.putExtra("cur_group_id", getCurrentGroupModel() == null ? "-1" : getCurrentGroupModel().group_id);
                startIntent.putExtra("cur_group_name", getCurrentGroupModel() == null ? "我的自选" : getCurrentGroupModel().group_name);
                getContext().startActivity(startIntent);
            }

            @Override
            public void onPriceSort(int s) {
                ReportEvent event = new ReportEvent();
                event.setEventName("自选_股票列表表头_最新价切换排序");
                EventReporter.report(event);
                presenter.sort("price", s);
            }

            @Override
            public void onRateSort(int s) {
                ReportEvent event = new ReportEvent();
                event.setEventName("自选_股票列表表头_涨跌幅切换排序");
                EventReporter.report(event);
                presenter.sort("rate", s);
            }
        });
        mllAddStock.setOnClickListener(v -> {
            EventReporter.report(new ReportEvent().setEventName("自选_空态_默认添加自选按钮"));
            StockDetailNavHelper.startStockSearchActivity(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Both lists apply the same rule. Pull-to-refresh is enabled only when the first
        // completely visible item is position 0 or there is none, in which case
        // findFirstCompletelyVisibleItemPosition returns -1. This way the refresh gesture cannot
        // start while the list is scrolled down.
        rcDataListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                dealScrollDataStatus(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 列表滚动到顶部时才允许下拉刷新
                LinearLayoutManager linearLayoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition =
                        linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstPosition <= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        // The name list gets the same idle handling and refresh-enable rule as the data list, so
        // scrolling either column updates the shared state.
        rcNameListView.setScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                dealScrollDataStatus(newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition =
                        linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstPosition <= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * True while either list is in any state other than idle. setListData reads it to defer
     * updates, and the data adapter reads it through getScrollingStatus.
     */
    private boolean isListScrolling = false;
    /**
     * On idle, applies the deferred list to both adapters and schedules the guide if the fragment
     * is the current page. If nothing was deferred, it instead rebinds every visible data-list row
     * from the MOptionalModel stored in its item tag. Any non-idle state just marks scrolling.
     */
    private void dealScrollDataStatus(int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            isListScrolling = false;
            if (hasDataListChange) {
                hasDataListChange = false;
                if (adapter != null) {
                    adapter.refreshData(willRefreshData);
                }
                if (nameAdapter != null) {
                    nameAdapter.refreshData(willRefreshData);
                }
                if (isCurFragmentShow()) {
                    rootView.removeCallbacks(delayGuideRunnable);
                    rootView.postDelayed(delayGuideRunnable, 100);
                }
            } else {
                if (rcDataListView != null) {
                    // 停止滚动后，重新绑定当前显示的列表项
                    for (int i = 0; i < rcDataListView.getChildCount(); i++) {
                        View child = rcDataListView.getChildAt(i);
                        RecyclerView.ViewHolder holder = rcDataListView.getChildViewHolder(child);
                        if (holder != null && holder instanceof MyStockListAdapter.ListViewHolder) {
                            ((MyStockListAdapter.ListViewHolder) holder).bind((MOptionalModel) holder.itemView.getTag());
                        }
                    }
                }
            }
        } else {
            isListScrolling = true;
        }
    }

    /**
     * Guides appear only when this page is the parent's current tab, the fragment is resumed, and
     * the data adapter has at least one row.
     */
    private boolean canShowGuide() {
        return isCurFragmentShow() && isResume && adapter != null && adapter.getItemCount() > 0;
    }

    /**
     * Holds only the most recent list received during a scroll. Earlier lists delivered in the
     * same scroll are replaced, not merged.
     */
    private List<MOptionalModel> willRefreshData;
    private boolean hasDataListChange = false; // 滚动时，列表数据发生变化
    /**
     * Runs on the main thread executor. If the fragment is not visible, the list is dropped
     * entirely, not deferred. While scrolling, it only records the list for dealScrollDataStatus.
     * Otherwise it refreshes both adapters at once and schedules the guide 100 ms later. datas
     * must be non-null because size() is read unconditionally.
     */
    @Override
    public void setListData(List<MOptionalModel> datas) {
        MyStockExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (!isVisible())
                    return;
                dismissParentProgress();
                if (isListScrolling) {
                    hasDataListChange = true;
                    willRefreshData = datas;
                } else {
                    hasDataListChange = false;
                    if (adapter != null) {
                        adapter.refreshData(datas);
                    }
                    if (nameAdapter != null) {
                        nameAdapter.refreshData(datas);
                    }
                    if (isCurFragmentShow()) {
                        rootView.removeCallbacks(delayGuideRunnable);
                        rootView.postDelayed(delayGuideRunnable, 100);
                    }
                }
                // Checked outside the scrolling branch, so an empty result shows the empty page
                // immediately even when the adapters will only be refreshed after scrolling stops.
                if (datas.size() == 0) {
                    showEmpty();
                }
            }
        });
    }

    @Override
    public void showOrHideJumpPosition(DayKSignalModel.SourceBannerModel sourceBanner) {

    }

    /**
     * Stored so that setFloatView can apply it later. It is also pushed straight to floatView when
     * that view already exists.
     */
    public void setChannelInfo(String channelInfo) {
        mChannelInfo = channelInfo;
        if (floatView != null) {
            floatView.setChannelInfo(mChannelInfo);
        }
    }

    /**
     * Stays null when nothing is stored under "local_optional_list". It is filled from the
     * background thread started in onCreate.
     */
    private List<MOptionalModel> localOptionalList = null;

    /**
     * Reads the cached JSON list on the network IO executor so that parsing stays off the main
     * thread. The result is only visible to onViewCreated if the read finishes before then.
     */
    void loadLocalOptionList() {
        MyStockExecutors.getInstance().netWorkIO().execute(new Runnable() {
            @Override
            public void run() {
                final String json = (String) SPUtil.getParam(getContext(), "local_optional_list", "");
                if (!TextUtils.isEmpty(json)) {
                    localOptionalList = JSON.parseArray(json, MOptionalModel.class);
                }
            }
        });
    }

    private List<MOptionalModel> getLocalOptionData() {
        return localOptionalList;
    }

    /**
     * Registers here so events are received for the whole attachment. Because onMessageEvent is
     * sticky, the most recent sticky ApiEvent is delivered as soon as registration happens.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLocalOptionList();
    }

    /**
     * Releases the index holder's resources and tells the presenter to stop together with the
     * view, while the presenter itself lives on until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != indexesAvgLineViewHolder) {
            indexesAvgLineViewHolder.onDestroyView();
        }
        if (presenter != null) {
            presenter.onStop();
        }
    }

    /**
     * Collects the names of stored header fields whose is_selected is 1, in stored order, and
     * compares them position by position with sortTabView.showTitleList. The header is rebuilt and
     * the data adapter notified only when the lists differ, or when no stored selection exists.
     * For example, stored [A, B, C] against shown [A, C, B] differs at index 1 and triggers a
     * rebuild.
     */
    private void updateForm() {
        boolean isNeedNotify = false;
        List<String> names = null;
        List<HeaderFields> fields = null;
        try {
            fields = JSON.parseArray(MyStockConstantsKt.getMyStockGroupTitleJson(getContext(), mGroupId), HeaderFields.class);
        } catch (Exception ignored) {
        }
        if (fields != null && fields.size() > 0) {
            names = new ArrayList<>();
            for (int i = 0; i < fields.size(); i++) {
                if (fields.get(i).getIs_selected() == 1) {
                    names.add(fields.get(i).getName());
                }
            }
        }
        // A size mismatch, or an empty shown list, forces a rebuild without comparing names.
        if (names != null && names.size() > 0) {
            if (sortTabView.showTitleList.size() > 0 && names.size() == sortTabView.showTitleList.size()) {
                for (int i = 0; i < names.size(); i++) {
                    if (!TextUtils.equals(names.get(i), sortTabView.showTitleList.get(i))) {
                        isNeedNotify = true;
                        break;
                    }
                }
            } else {
                isNeedNotify = true;
            }
        } else {
            // Missing or unparsable config, or a config with nothing selected, also forces a
            // rebuild.
            isNeedNotify = true;
        }
        if (!isNeedNotify) {
            return;
        }
        // With an empty group id the header is left as is, but the adapter is still notified.
        if (!TextUtils.isEmpty(mGroupId)) {
            formSize = sortTabView.setGroupId(mGroupId);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sticky, main-thread handler that dispatches on the event type to presenter calls: group-list
     * reloads, a sync, a delete follow-up, a data reload or a sort reset. Type 10018 is ignored,
     * and any type not listed does nothing unless it equals OPTION_RESET_ORDER.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent apiEvent) {
        if (2000002 == apiEvent.getType() || 10086 == apiEvent.getType()) {
            presenter.getStockGroupList();
        } else if (9001 == apiEvent.getType()) {
            presenter.getStockGroupList();
            presenter.syncStockList();
        } else if (2000001 == apiEvent.getType()) {
            presenter.onDeleteStockEvent();
            presenter.getStockGroupList();
        } else if (OptEventConstant.OPTION_STOCK_ADD_STOCK == apiEvent.getType()) {
            reloadData();
        } else if (OptEventConstant.OPTION_STOCK_DELETE_ALL == apiEvent.getType()) {
            presenter.getStockGroupList();
        } else if (10018 != apiEvent.getType()) {
            if (OptEventConstant.OPTION_RESET_ORDER == apiEvent.getType()) {
                resetSortTab();
            }
        }
    }

    /**
     * Refreshes the cached group model. completed is passed through to the presenter unchanged.
     */
    public void refreshData(boolean completed) {
        presenter.refreshData(getCurrentGroupModel(), completed);
    }

    /**
     * Pull-to-refresh path. It resets the optional sort state in the header before refreshing, so
     * the refreshed list is not shown under a stale sort indicator.
     */
    private void refreshData() {
        if (sortTabView != null) {
            sortTabView.resetTvOptional();
        }
        refreshData(true);
    }

    /**
     * Relies on initData having created indexesAvgLineViewHolder.
     */
    @Override
    public void refreshStatus(ResponseStockStauts responseStockStauts) {
        indexesAvgLineViewHolder.refreshAnimNewView(responseStockStauts);
    }

    /**
     * For the group whose name equals the default-group literal, a logged-in user forces group_id
     * to "-1" on the cached model before reloading. The change persists on mGroupModel, so later
     * calls and menu actions also see "-1".
     */
    public void reloadData() {
        MGroupModel model = getCurrentGroupModel();
        if (TextUtils.equals(model.group_name, "我的自选")) {
            if (QuotationHelper.getInstance().getNavigator().isLogin(getActivity())) {
                model.group_id = "-1";
            }
        }
        presenter.reloadData(model);
    }

    @Override
    public void syncStocks() {
    }

    /**
     * Reads the type saved by build, defaulting to 0.
     */
    @Override
    public NewMyStockListPresenter createPresenter() {
        if (getArguments() != null) {
            stockType = getArguments().getInt(TYPE, 0);
        }
        return new NewMyStockListPresenter(this, stockType);
    }

    @Override
    public void showProgress() {

    }

    /**
     * Finishes the refresh and shows the success toast only when a pull-to-refresh is open, so a
     * plain reload that comes back empty shows no toast.
     */
    @Override
    public void showEmpty() {
        dismissParentProgress();
        setEmptyPage(true);
        if (refreshLayout.getState().isOpening) {
            refreshLayout.finishRefresh();
            ToastUtil2.showRefreshSuccess();
        }
    }

    /**
     * Unlike showEmpty, the success toast is posted 50 ms later whether or not a pull-to-refresh
     * was open.
     */
    @Override
    public void showContent() {
        dismissParentProgress();
        setEmptyPage(false);
        if (refreshLayout.getState().isOpening) {
            refreshLayout.finishRefresh();
        }
        refreshLayout.postDelayed(() -> ToastUtil2.showRefreshSuccess(), 50);
    }

    /**
     * The failure toast is shown on every error, with or without an open refresh.
     */
    @Override
    public void showError() {
        if (refreshLayout.getState().isOpening) {
            refreshLayout.finishRefresh();
        }
        ToastUtil2.showRefreshFailed();
    }

    /**
     * Per-stock quote updates go only to the data adapter, since the name column does not show
     * quote values.
     */
    @Override
    public void updateStockInfo(String stockCode, String precision, MCommonStockInfo stockInfo) {
        if (adapter != null) {
            adapter.updateStockInfo(stockCode, precision, stockInfo);
        }
    }

    /**
     * Redraws the name column for a general stock-info change.
     */
    @Override
    public void updateStockInfo() {
        if (adapter != null) {
            nameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setIndexPrice(MCommonStockInfo item) {


    }

    /**
     * Looks up all views and builds the two adapters, so it must run before any listener or
     * callback that uses them. The data scroll view's left margin is a quarter of the screen width
     * minus 7 dp, which reserves room for the name column. For example, 1080 px at 3x density
     * gives (1080 - 21) / 4 = 264 px.
     */
    private void initView() {
        refreshLayout = rootView.findViewById(R.id.lcs_stock_refresh);
        indexBlockView = rootView.findViewById(R.id.fl_index_block);
        sortTabView = rootView.findViewById(R.id.sortTabView);
        csContentView = rootView.findViewById(R.id.csContent);
        rcNameListView = rootView.findViewById(R.id.rcNameList);
        rcDataListView = rootView.findViewById(R.id.rcDataList);
        horizontalScrollView = rootView.findViewById(R.id.hsDataScrollView);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) horizontalScrollView.getLayoutParams();
        float width = ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dip2px(getContext(), 7.0F);
        lp.leftMargin = (int) (width / 4f);

        // On touch-down in the name list, the horizontal scroller is restarted with zero velocity
        // so any ongoing sideways fling stops. Returning false leaves the touch to the list
        // itself.
        rcNameListView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                horizontalScrollView.fling(0);
            }
            return false;
        });
        // Links the name and data lists to each other, and the header title container to the data
        // scroll view, so that scrolling one is passed on to its partner.
        rcNameListView.setLinkageRecyclerView(rcDataListView);
        rcDataListView.setLinkageRecyclerView(rcNameListView);
        // Item animators are removed so refreshData updates appear without animation.
        rcNameListView.setItemAnimator(null);
        rcDataListView.setItemAnimator(null);
        LinkageHorizontalScrollView headerScroll = sortTabView.findViewById(R.id.hsTitlesContainer);
        horizontalScrollView.setLinkageView(headerScroll);
        headerScroll.setLinkageView(horizontalScrollView);
        mSignalView = rootView.findViewById(R.id.lay_bottom);
        llEmptyView = rootView.findViewById(R.id.llEmpty);
        mllAddStock = rootView.findViewById(R.id.ll_add_Stock);
        floatView = rootView.findViewById(R.id.float_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Name-column adapter: built with the true flag and no callback, and sharing nothing with
        // the data adapter except the data lists passed to both.
        nameAdapter = new MyStockListAdapter(mActivity, new ArrayList(), mGroupId, layoutManager, true, null);
        rcNameListView.setLayoutManager(layoutManager);
        rcNameListView.setItemAnimator(null);
        rcNameListView.setAdapter(nameAdapter);
        // The long-pressed row view's tag must be its MOptionalModel. The popup opens only when a
        // model is available.
        nameAdapter.setCustomItemLongClickListener((view, position) -> {
            try {
                selectedModel = (MOptionalModel) view.getTag();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            if (selectedModel != null) {
                showItemLongClickDialog(view, position);
            }
        });
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        // The data adapter's callback exposes the header title container, the current scroll state
        // and the number of header columns, all of which it reads while binding rows.
        adapter = new MyStockListAdapter(mActivity, new ArrayList(), mGroupId, layoutManager1, false,
                new MyStockListAdapter.OnStockListInfoCallback() {
                    @Override
                    public ViewGroup getRelativeView() {
                        return sortTabView.getTitlesContainer();
                    }

                    @Override
                    public boolean getScrollingStatus() {
                        return isListScrolling;
                    }

                    @Override
                    public int getStockTitleSize() {
                        return formSize;
                    }
                });
        rcDataListView.setLayoutManager(layoutManager1);
        rcDataListView.setItemAnimator(null);
        rcDataListView.setAdapter(adapter);
        adapter.setCustomItemLongClickListener((view, position) -> {
            try {
                selectedModel = (MOptionalModel) view.getTag();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            if (selectedModel != null) {
                showItemLongClickDialog(view, position);
            }
        });
        initItemLongPopWindow();
        // Posted so the position is measured after the first layout rather than before the view
        // has been placed.
        rootView.post(() -> rootView.getLocationOnScreen(locationOnScreen));
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh calls the private refreshData, which resets the sort tab first.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
    }

    /**
     * Adapter position of the row highlighted by the open popup, or -1 when none is open.
     */
    private int longClickPosition = -1;
    /**
     * One row is split across two lists, so both the data half and the name half at the same
     * adapter position are highlighted. Either half may be off-screen, in which case its holder
     * lookup returns nothing. The popup is placed at a quarter of the row's x position and 50 dp
     * above its top.
     */
    private void showItemLongClickDialog(View view, int position) {
        if (mItemLongPopupWindow != null) {
            longClickPosition = position;
            RecyclerView.ViewHolder holder = rcDataListView.findViewHolderForAdapterPosition(longClickPosition);
            if (holder instanceof MyStockListAdapter.ListViewHolder) {
                ((MyStockListAdapter.ListViewHolder) holder).showLongClickBackground(true);
            }
            RecyclerView.ViewHolder nameHolder = rcNameListView.findViewHolderForAdapterPosition(longClickPosition);
            if (nameHolder instanceof MyStockListAdapter.ListNameViewHolder) {
                ((MyStockListAdapter.ListNameViewHolder) nameHolder).showLongClickBackground(true);
            }
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            mItemLongPopupWindow.showAtLocation(view,
                    Gravity.NO_GRAVITY,
                    location[0] / 4,
                    location[1] - DensityUtil.dp2px(getContext(), 50.0F));
        }
    }

    /**
     * Builds the popup once. Touching outside it dismisses it, and the dismiss listener removes
     * the highlight from both row halves and resets longClickPosition. Each menu action dismisses
     * first and then acts on selectedModel, which is still set after the dismissal.
     */
    private void initItemLongPopWindow() {
        mItemLongPopupWindow = new PopupWindow();
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.quote_stocks_item_popupwindow, null);// 设置View
        this.mItemLongPopupWindow.setContentView(popupView);
        mItemLongPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mItemLongPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mItemLongPopupWindow.setTouchable(true);
        mItemLongPopupWindow.setFocusable(true);
        mItemLongPopupWindow.setOutsideTouchable(true);
        // Gives the window a fully transparent, non-null background, which PopupWindow uses
        // together with outside-touchable to dismiss on outside taps.
        mItemLongPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mItemLongPopupWindow.update();
        mItemLongPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                RecyclerView.ViewHolder holder = rcDataListView.findViewHolderForAdapterPosition(longClickPosition);
                if (holder instanceof MyStockListAdapter.ListViewHolder) {
                    ((MyStockListAdapter.ListViewHolder) holder).showLongClickBackground(false);
                }
                RecyclerView.ViewHolder nameHolder = rcNameListView.findViewHolderForAdapterPosition(longClickPosition);
                if (nameHolder instanceof MyStockListAdapter.ListNameViewHolder) {
                    ((MyStockListAdapter.ListNameViewHolder) nameHolder).showLongClickBackground(false);
                }
                longClickPosition = -1;
            }
        });
        View deleteView = popupView.findViewById(R.id.tv_stockitem_delete);
        deleteView.setOnClickListener(v -> {
            EventReporter.reportClick(new ClickEvent().setEventName("自选-自选股列表项长按菜单-删除自选").setStockSymbol(selectedModel.symbol).setStockName(selectedModel.name));
            mItemLongPopupWindow.dismiss();
            presenter.deleteStock(selectedModel.symbol);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        View popView = popupView.findViewById(R.id.tv_stockitem_pop);
        popView.setOnClickListener(v -> {
            EventReporter.reportClick(new ClickEvent().setEventName("自选-自选股列表项长按菜单-置顶").setStockSymbol(selectedModel.symbol).setStockName(selectedModel.name));
            mItemLongPopupWindow.dismiss();
            presenter.setTopStock(selectedModel.symbol);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        View modifyView = popupView.findViewById(R.id.tv_stockitem_modify);
        modifyView.setOnClickListener(v -> {
            EventReporter.reportClick(new ClickEvent().setEventName("自选-自选股列表项长按菜单-修改分组"));
            mItemLongPopupWindow.dismiss();
            updateSelfChoose(selectedModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        View buyView = popupView.findViewById(R.id.tv_stockitem_buy);
        buyView.setOnClickListener(v -> {
            EventReporter.reportClick(new ClickEvent().setEventName("自选-自选股列表项长按菜单-模拟买入").setStockSymbol(selectedModel.symbol).setStockName(selectedModel.name));
            mItemLongPopupWindow.dismiss();
            // The buy action passes 0 as the second argument. The sell action below passes 1 for
            // the same call.
            QuotationHelper.getInstance().getNavigator().turnToSimulateAmongActivity(getContext(), 0, selectedModel.symbol);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        View sellView = popupView.findViewById(R.id.tv_stockitem_sell);
        sellView.setOnClickListener(v -> {
            EventReporter.reportClick(new ClickEvent().setEventName("自选-自选股列表项长按菜单-模拟卖出").setStockSymbol(selectedModel.symbol).setStockName(selectedModel.name));
            mItemLongPopupWindow.dismiss();
            QuotationHelper.getInstance().getNavigator().turnToSimulateAmongActivity(getContext(), 1, selectedModel.symbol);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        View editView = popupView.findViewById(R.id.tv_stockitem_edit);
        editView.setOnClickListener(v -> {
            EventReporter.reportClick(new ClickEvent().setEventName("自选-自选股列表项长按菜单-编辑列表"));
            mItemLongPopupWindow.dismiss();
            final Intent startIntent = new Intent(getContext(), OptionStockEditActivity.class);
            startIntent.putExtra("cur_group_id",
                    getCurrentGroupModel() == null ? "-1" : getCurrentGroupModel().group_id);
            startIntent.putExtra("cur_group_name",
                    getCurrentGroupModel() == null ? "我的自选" : getCurrentGroupModel().group_name);
            getContext().startActivity(startIntent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Passes the current group's id and name to the strategy card as arguments, and keeps the
     * instance for later reuse.
     */
    private StrategyStockFragment createStrategyStockFragment() {
        mStrategyStockFragment = new StrategyStockFragment();
        Bundle bundle = new Bundle();
        bundle.putString("strategy_group_id", getCurrentGroupModel().group_id);
        bundle.putString("strategy_group_name", getCurrentGroupModel().group_name);
        mStrategyStockFragment.setArguments(bundle);
        return mStrategyStockFragment;
    }

    /**
     * Reuses the single card instance. Before adding it, any fragment already registered under the
     * "StrategyStockFragment" tag is removed, so two cards never stack in the container.
     */
    private void showStrategyStockCard() {
        if (mStrategyStockFragment == null) {
            createStrategyStockFragment();
        }
        if (!mStrategyStockFragment.isAdded()) {
            Fragment oldFragment = getChildFragmentManager().findFragmentByTag("StrategyStockFragment");
            if (oldFragment != null) {
                FragmentUtils.removeFragment(getChildFragmentManager(), oldFragment);
            }
            FragmentUtils.pushFragment(getChildFragmentManager(), R.id.fragment_strategy_stock,
                    mStrategyStockFragment, "StrategyStockFragment");
        }
    }

    private void hideStrategyStockCard() {
        if (mStrategyStockFragment == null) {
            return;
        }
        FragmentUtils.removeFragment(getChildFragmentManager(), mStrategyStockFragment);
    }

    private void hideFragment(Fragment fragment) {
        FragmentUtils.hideFragment(getChildFragmentManager(), fragment);
    }

    /**
     * Hides the list content when true and shows it otherwise. The empty view is switched the
     * opposite way through showEmptyAddStock.
     */
    private void setEmptyPage(boolean x) {
        if (x) {
            csContentView.setVisibility(View.GONE);
        } else {
            csContentView.setVisibility(View.VISIBLE);
        }
        showEmptyAddStock(x);
    }

    /**
     * Only toggles the empty view and strategy card. The list content is left visible.
     */
    @Override
    public void setStrategyStockVisibility(boolean isEmpty) {
        showEmptyAddStock(isEmpty);
    }

    private void updateSelfChoose(MOptionalModel item) {
        MyStockHelper.INSTANCE.turnToOptionGroupMoveActivity(getContext(), item.getSymbol(), getGroupId());
    }

    /**
     * Adds the index holder's view only when the container is empty. It is first detached from any
     * previous parent, because a View with a parent cannot be added to another ViewGroup. The
     * average line is kept hidden on every call.
     */
    private void showIndexBlock() {
        if (indexBlockView.getChildCount() == 0) {
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (indexesAvgLineViewHolder.itemView.getParent() != null) {
                ((ViewGroup) indexesAvgLineViewHolder.itemView.getParent()).removeView(indexesAvgLineViewHolder.itemView);
            }
            indexBlockView.addView(indexesAvgLineViewHolder.itemView, param);
        }
        indexesAvgLineViewHolder.showStockAvgLine(View.GONE);
        indexesAvgLineViewHolder.onShow();
    }

    /**
     * -1 until the parent calls setViewPageIndex. While it stays -1, isCurFragmentShow is false
     * unless the parent reports -1 as its current page.
     */
    private int viewPageIndex = -1;

    public void setViewPageIndex(int index) {
        viewPageIndex = index;
    }

    /**
     * False when there is no parent or the parent is not a NewMyStockTabFragment, which also
     * blocks every guide.
     */
    private boolean isCurFragmentShow() {
        Fragment parentFragment = getParentFragment();
        return parentFragment != null && parentFragment instanceof NewMyStockTabFragment && (viewPageIndex == ((NewMyStockTabFragment) parentFragment).getCurShowViewPage());
    }

    /**
     * Returns early before initView has run. Otherwise it resets the header's optional sort and
     * asks for a "rate" sort with value 0.
     */
    public void resetSortTab() {
        if (null == sortTabView)
            return;
        sortTabView.resetTvOptional();
        presenter.sort("rate", 0);
    }

    /**
     * "OptionRefreshComplete" is posted immediately in both paths, not when the refresh finishes.
     * autoRefresh plays the pull animation, which in turn fires the refresh listener. The other
     * path calls refreshData directly after 200 ms without animation.
     */
    public void scrollToTop(boolean autoRefresh) {
        if (refreshLayout == null) {
            EventBus.getDefault().post("OptionRefreshComplete");
            return;
        }
        if (autoRefresh) {
            refreshLayout.postDelayed(() -> refreshLayout.autoRefresh(), 200L);
        } else {
            refreshLayout.postDelayed(() -> refreshData(), 200L);
        }
        EventBus.getDefault().post("OptionRefreshComplete");
    }

    /**
     * The index block, float view and ticker are updated on every call. The ticker appears only
     * when hasHkOrUsStock is true and the model has at least one data entry. A ticker that is
     * already scrolling keeps its current list and click handler. When hasHkOrUsStock is false,
     * the ticker is hidden and any analysis dialog is dismissed and dropped.
     */
    @Override
    public void hasOptionStock(boolean hasHkOrUsStock, NStockInformationModel stockInformationModel) {
        indexesAvgLineViewHolder.setEmpty(!hasHkOrUsStock);
        indexesAvgLineViewHolder.showAnimNewView();
        setFloatView(stockInformationModel);
        if (!hasHkOrUsStock) {
            mSignalView.setVisibility(View.GONE);
            if (stockAnalysisDialog == null) return;
            if (stockAnalysisDialog.isVisible()) {
                stockAnalysisDialog.dismiss();
            }
            stockAnalysisDialog = null;
        } else {
            if (stockInformationModel != null && stockInformationModel.getData() != null && stockInformationModel.getData().size() != 0) {
                mSignalView.setVisibility(View.VISIBLE);
                if (mSignalView != null && !mSignalView.isScrolling()) {
                    List<NSignalModel> list = prepareSignalLoop(stockInformationModel);
                    startSignalLoop(list);
                    setSignalOnClickListener(stockInformationModel);
                }
            } else {
                mSignalView.setVisibility(View.GONE);
            }
        }
    }

    private OptionFloatView floatView;

    /**
     * The banner is shown only when stock_num is at least 3, the banner has a router, and the flag
     * stored under "option_float_hide" plus the current date is not set. Because the key includes
     * the date, a hide lasts one day. The banner image is copied into the router before setData,
     * since the view is given only the router.
     */
    private void setFloatView(NStockInformationModel stockInformationModel) {
        if (stockInformationModel != null && stockInformationModel.getStock_num() >= 3 &&
                stockInformationModel.getBanner_image() != null && stockInformationModel.getBanner_image().getRouter() != null) {
            boolean isHide = (boolean) SPUtil.getParam("option_float_hide" + DateUtil.getCurDate(), false);
            if (!isHide) {
                floatView.setVisibility(View.VISIBLE);
                floatView.setFloatType(1);
                floatView.setChannelInfo(mChannelInfo);
                stockInformationModel.getBanner_image().getRouter().setImage(stockInformationModel.getBanner_image().getImage());
                floatView.setData(stockInformationModel.getBanner_image().getRouter());
            } else {
                floatView.setVisibility(View.GONE);
            }
        } else {
            floatView.setVisibility(View.GONE);
        }
    }

    /**
     * Searches the fragments of the manager that holds this fragment, and tells the first
     * NewMyStockTabFragment found to hide its progress.
     */
    private void dismissParentProgress() {
        List<Fragment> fragmentList = getFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment == null) continue;
            if (fragment instanceof NewMyStockTabFragment) {
                ((NewMyStockTabFragment) fragment).disProgress();
                break;
            }
        }
    }

    /**
     * Re-reads the stored index tabs and considers them only when they parse to exactly three
     * entries. They are compared with indexModels by position on market and instrument. At the
     * first difference, for example sh against sz at position 1, the whole stored list replaces
     * indexModels and the holder is updated. If nothing changed, or the stored list was invalid,
     * the holder re-subscribes its current stocks.
     */
    private void updateTabIndexIfNeed() {
        String indexTabJson = MyStockConstantsKt.getMyStockTabIndexJson(getContext(), mGroupId);
        List<CategoryInfo> list = null;
        try {
            list = (ArrayList<CategoryInfo>) JSON.parseArray(indexTabJson, CategoryInfo.class);
        } catch (Exception ignored) {
        }
        boolean isUpdated = false;
        if (list != null && list.size() == 3) {
            if (indexModels != null && indexModels.size() == 3) {
                for (int i = 0; i < list.size(); i++) { //判断 数据是否相同
                    CategoryInfo current = indexModels.get(i);
                    CategoryInfo target = list.get(i);
                    // Null entries on either side are skipped, so they never count as a change.
                    if (current != null && target != null) {
                        if (!TextUtils.equals(current.getMarketOfInstrument(), target.getMarketOfInstrument())
                                || !TextUtils.equals(current.getInstrument(), target.getInstrument())) {
                            isUpdated = true;
                            indexModels = list;
                            indexesAvgLineViewHolder.updateTabIndexs(list);
                            break;
                        }
                    }
                }
            } else {
                // When the current models are missing or not three long, a valid stored list is
                // always applied.
                indexModels = list;
                isUpdated = true;
                indexesAvgLineViewHolder.updateTabIndexs(list);
            }
        }
        if (!isUpdated && indexesAvgLineViewHolder != null) {
            indexesAvgLineViewHolder.reSubscribeStock();
        }
    }

    /**
     * The tapped index is ignored: the dialog always opens with the whole result. It is kept in
     * stockAnalysisDialog so that hasOptionStock can dismiss it.
     */
    private void setSignalOnClickListener(final NStockInformationModel result) {
        mSignalView.setOnItemClickListener(index -> {
            EventReporter.report(new ClickEvent().setEventName("自选_自选情报").setContent("展开"));
            if (result.getData() == null || result.getData().size() == 0)
                return;

            stockAnalysisDialog = StockAnalysisDialog.newInstance(result);
            stockAnalysisDialog.show(getChildFragmentManager(), "StockAnalysisDialog");

        });
    }

    /**
     * Flattens every analysis model's signals into one ticker list, stamping each signal with its
     * stock name (this modifies the signal objects themselves). For example, two stocks with 2 and
     * 1 signals give 3 entries, in stock order.
     */
    private List<NSignalModel> prepareSignalLoop(NStockInformationModel result) {
        List<NSignalModel> list = new ArrayList<>();
        for (NStockAnalysisModel model : result.getData()) {
            List<NSignalModel> signalModelList = model.getSignal();
            for (NSignalModel signalModel : signalModelList) {
                signalModel.setName(model.getSymbol_name());
            }
            list.addAll(signalModelList);
        }
        return list;
    }

    /**
     * The empty state also shows the strategy card. Leaving the empty state only hides the empty
     * view, so the card stays attached.
     */
    private void showEmptyAddStock(boolean isEmpty) {
        if (isEmpty) {
            llEmptyView.setNestedScrollingEnabled(false);
            llEmptyView.setVisibility(View.VISIBLE);
            showStrategyStockCard();
        } else {
            llEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Each signal stays for 3000 ms, with a 300 ms transition between signals.
     */
    private void startSignalLoop(List<NSignalModel> models) {
        mSignalView.setAnimTime(300L);
        mSignalView.setTextStillTime(3000L);
        mSignalView.setTextList(models);
        mSignalView.startAutoScroll();
    }

    private void stopSignalLoop() {
        if (null != mSignalView)
            mSignalView.stopAutoScroll();
    }

    /**
     * Single-item update. Unlike the list version, it is applied even while scrolling and never
     * triggers the guide.
     */
    @Override
    public void setListData(MOptionalModel item) {
        MyStockExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (!isVisible())
                    return;
                dismissParentProgress();
                adapter.refreshData(item);
                nameAdapter.refreshData(item);
            }
        });
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    /**
     * Turns the pull-to-refresh gesture on or off. onResume always turns it on.
     */
    @Override
    public void showHeaderView(boolean show) {
        refreshLayout.setEnableRefresh(show);
    }

    /**
     * Important messages use the success dialog and all others use the error dialog.
     */
    @Override
    public void showCustomToast(String msg, boolean isImportant) {
        if (isImportant) {
            OptionDialogUtil.showSuccessDialog(msg);
        } else {
            OptionDialogUtil.showErrorDialog(msg);
        }
    }

    @Override
    public void showToast(String text) {
        ToastUtil2.showToast(text);
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    /**
     * Blocks touches through the parent's overlay while the scroll guide animates.
     */
    private void showParentForbidClickView(boolean show) {
        // 使用父级的禁止点击view
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof NewMyStockTabFragment) {
            ((NewMyStockTabFragment) parentFragment).showForbidClickView(show);
        }
    }

    /**
     * Guides run in a fixed chain. The rotate guide appears only after the "more function" flag
     * has been set and only once. Dismissing it records the rotate flag and moves on to the scroll
     * guide. If the rotate guide was already shown but the scroll guide was not, the scroll guide
     * runs directly.
     */
    void showRotateGuide() {
        if (canShowGuide()) {
            boolean showed = (boolean) SpUtils.getParam(getContext(), "new_my_stock_more_function_guide", false);
            boolean isShowedRotateGuide = (boolean) SpUtils.getParam(getContext(), "new_my_stock_list_rotate_guide", false);
            boolean isShowedScrollGuide = (boolean) SpUtils.getParam(getContext(), "new_my_stock_list_scroll_guide", false);
            if (showed && !isShowedRotateGuide) {
                if (null == mScreenRotateGuidePopupWindow) {
                    mScreenRotateGuidePopupWindow = new MyStockScreenRotateGuidePopupWindow(getContext());
                    mScreenRotateGuidePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            SpUtils.setParam(getContext(), "new_my_stock_list_rotate_guide", true);
                            showScrollGuide();
                        }
                    });
                }
                // The popup is created once and reused. This check stops repeated scheduled runs
                // from showing it twice.
                if (!mScreenRotateGuidePopupWindow.isShowing()) {
                    mScreenRotateGuidePopupWindow.showAtLocation(refreshLayout,
                            Gravity.NO_GRAVITY | Gravity.TOP,
                            0,
                            0);
                }
            } else if (isShowedRotateGuide && !isShowedScrollGuide) {
                showScrollGuide();
            }
        }
    }

    private ValueAnimator valueAnimator;

    /**
     * cancel is called before the listeners are removed because cancelling a running ValueAnimator
     * also fires onAnimationEnd, which lifts the parent's touch block. Removing the listeners
     * first would leave touches blocked.
     */
    private void cancelGuideAnim() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.removeAllListeners();
        }
    }

    /**
     * The shown flag is saved before the animation starts, so the guide plays at most once even if
     * onPause cancels it. Touches in the parent are blocked until the animation ends or is
     * cancelled.
     */
    private void showScrollGuide() {
        if (canShowGuide()) {
            boolean isShowed = (boolean) SpUtils.getParam(getContext(), "new_my_stock_list_scroll_guide", false);
            if (!isShowed) {
                SpUtils.setParam(getContext(), "new_my_stock_list_scroll_guide", true);
                // 使用父级的禁止点击view
                showParentForbidClickView(true);
                cancelGuideAnim();
                // Scrolls the data columns right by up to 150 px and back over 700 ms. Halfway
                // through, at about 350 ms, the offset peaks at 150.
                valueAnimator = ValueAnimator.ofInt(0, 150, 0);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int translatioX = (int) animation.getAnimatedValue();
                        horizontalScrollView.scrollTo(translatioX, 0);
                    }
                });
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showParentForbidClickView(false);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                valueAnimator.setDuration(700);
                valueAnimator.start();
            }
        }
    }
}
