/*
 * Shows one plate type's ranking list (the type comes from setmPlateRankType) and lets the user
 * switch the sort between two directions. loadData sends a request through plateRankVm, and the
 * result comes back through the getPlateRankModel LiveData observed in initData: non-null data
 * goes to showContent, null goes to showError. pendingRequests and responsed together decide which
 * results are still awaited, so overlapping requests from a sort toggle, pull-to-refresh or retry
 * each settle once. Tapping an item opens InPlateRankActivity with that plate's code, name and
 * type.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nortevio.data.quote.PlateComData;
import com.mvvm.DataBindingConfig;
import com.mvvm.MvvmBaseFragment;
import com.reporter.ClickEvent;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.lcs.aquote.adapter.RecyclerViewDivider;
import com.sina.lcs.aquote.home.InPlateRankActivity;
import com.sina.lcs.aquote.quote.adapter.PlateRankAdapter;
import com.sina.lcs.aquote.quote.enums.PlateRankType;
import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.aquote.viewmodel.PlateRankVm;
import com.sina.lcs.aquote.viewmodel.QuoteActivityViewModel;
import com.sina.lcs.baseui.dx_recyclerview.adapter.LoadMoreCombinationFcAdapter;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.databinding.QuoteFragmentPlateRankBinding;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlateRankFragment extends MvvmBaseFragment implements LoadMoreCombinationFcAdapter.OnLoadMoreListener,
        OnRefreshListener {

    /**
     * currentRank holds only these two values, so flipping it with 1 - currentRank toggles between
     * them.
     */
    private static final int PROFIT_RANK = 0;
    private static final int LOSS_RANK = 1;
    /**
     * True when no request is awaited; showContent discards any result that arrives while it is
     * true.
     */
    private AtomicBoolean responsed = new AtomicBoolean(true);
    /**
     * Number of requests sent by loadData whose result has not arrived yet.
     */
    private int pendingRequests = 0;
    private int currentRank = PROFIT_RANK;
    private PlateRankType mPlateRankType;
    private LoadMoreCombinationFcAdapter loadMoreCombinationFcAdapter;
    private PlateRankAdapter adapter;
    private AnimationDrawable animationDrawable;
    /**
     * Guards onCreateView so the observers are registered once per view; onDestroyView clears it
     * so a recreated view registers them again.
     */
    private boolean isInitData = false;
    private PlateRankVm plateRankVm;
    private QuoteActivityViewModel quoteActivityViewModel;

    @Override
    protected void initViewModel() {
        quoteActivityViewModel = getActivityScopeViewModel(QuoteActivityViewModel.class);

        plateRankVm = getFragmentScopeViewModel(PlateRankVm.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.quote_fragment_plate_rank, BR.vm, plateRankVm);
    }

    private QuoteFragmentPlateRankBinding rankBinding;

    @Override
    protected void initData() {
        isInitData = true;
        // Observers bind to the view lifecycle, so LiveData drops them when the view is destroyed
        // and they never touch a stale binding.
        plateRankVm.isRefreshFinish().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFinish) {
                if (isFinish) {
                    rankBinding.swipeContainerView.finishRefresh();
                }
            }
        });
        plateRankVm.getPlateRankModel().observe(getViewLifecycleOwner(), new Observer<PlateComData>() {
            @Override
            public void onChanged(PlateComData plateComData) {
                if (plateComData != null) {
                    showContent(plateComData);
                } else {
                    showError();
                }
            }
        });
    }


    @Override
    protected void initView() {
        rankBinding = (QuoteFragmentPlateRankBinding) getBinding();
        // The list arrives in a single response, so the swipe layout only handles pull-to-refresh.
        rankBinding.swipeContainerView.setEnableLoadMore(false);
        rankBinding.swipeContainerView.setOnRefreshListener(this);
        rankBinding.tvProfit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Toggles 0 to 1 or 1 to 0, then the arrow is redrawn and the list is fetched
                // again in the new order.
                currentRank = 1 - currentRank;
                setupDrawable(rankBinding);
                loadData();
                if (mPlateRankType == PlateRankType.INDUSTRY) {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("板块列表详情页_行业板块_涨跌幅");
                    event.report();
                } else if (mPlateRankType == PlateRankType.CONCEPT) {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("板块列表详情页_概念板块_涨跌幅");
                    event.report();
                } else if (mPlateRankType == PlateRankType.AREA) {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("板块列表详情页_地区板块_涨跌幅");
                    event.report();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rankBinding.recyclerView.setLayoutManager(layoutManager);
        rankBinding.recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, R.mipmap.divide_line));
        adapter = new PlateRankAdapter(getActivity());

        // Needs mPlateRankType to be set, because its type is put into the intent together with
        // the tapped item's code and name.
        adapter.setOnItemClickListener((itemView, position) -> {
            if (mPlateRankType == PlateRankType.CONCEPT) {
                new ClickEvent().setEventName("概念板块详情页_相关专题").report();
            }
            Intent intent = new Intent(getActivity(), InPlateRankActivity.class);
            intent.putExtra("plate_key", adapter.getItem(position).getCode());
            intent.putExtra("plate_name_key", adapter.getItem(position).getName());
            intent.putExtra("plate_type", mPlateRankType.getType());
            startActivity(intent);
        });

        loadMoreCombinationFcAdapter = new LoadMoreCombinationFcAdapter<>(getActivity(), adapter);
        loadMoreCombinationFcAdapter.setOnLoadMoreListener(this);
        rankBinding.recyclerView.setAdapter(loadMoreCombinationFcAdapter);
        initProgressWidget();
        // Draws the initial arrow so it matches the default PROFIT_RANK before any tap.
        setupDrawable(rankBinding);
    }

    private void initProgressWidget() {
        // The retry button inside the error state shows the spinner and sends the request again.
        rankBinding.progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rankBinding.progressWidget.showProgress();
                loadData();
            }
        });

    }

    /**
     * Without a plate type there is nothing to query, so the call returns before the counters
     * change; onResume retries while the list is empty.
     */
    private void loadData() {
        if (mPlateRankType == null) {
            return;
        }

        pendingRequests++;
        responsed.set(false);
        // The last argument encodes the sort: currentRank 0 sends 1, and 1 sends 2.
        Parameter.PlateParameterRequestBody body = PostParamBuilder.buildPlateParameterRequestBody(
                mPlateRankType.getType(),
                "", 1, 200, 2,
                currentRank == 0 ? 1 : 2);

        plateRankVm.queryPlateRankData(body);
    }

    /**
     * Ends the pull-to-refresh animation, with enable passed as the success flag of finishRefresh.
     */
    private void setRefreshing(boolean enable) {
        if (rankBinding.progressWidget == null) {
            return;
        }
        rankBinding.swipeContainerView.finishRefresh(enable);
    }


    /**
     * 设置跌涨图标
     */
    private void setupDrawable(QuoteFragmentPlateRankBinding rankBinding) {
        int iconWidth = DensityUtil.convertDpToPx(getActivity(), 7);
        int iconHeight = DensityUtil.convertDpToPx(getActivity(), 9);
        // Rank 0 shows the down arrow and rank 1 the up arrow, sized 7 by 9 dp converted to
        // pixels.
        Drawable drawable = getResources().getDrawable(currentRank == 0 ? R.mipmap.quote_list_arrow_down : R.mipmap.quote_list_arrow_up);
        drawable.setBounds(0, 0, iconWidth, iconHeight);
        rankBinding.tvProfit.setCompoundDrawables(null, null, drawable, null);
    }


    private void showContent(PlateComData data) {
        // Example: two quick toggles set pendingRequests to 2. The first result decrements it to 1
        // and is shown. The second brings it to 0 and sets responsed. Any later emission is then
        // ignored until loadData runs again.
        if (responsed.get()) {
            return;
        }
        // While newer requests are still pending, this result is shown and later replaced.
        if (--pendingRequests <= 0) {
            pendingRequests = 0;
            responsed.set(true);
        }

        setRefreshing(true);

        List<PlateComData.ItemsBean> items = data.getItems();
        // An empty item list shows the empty state and leaves the adapter's earlier rows in place.
        if (items.isEmpty()) {
            rankBinding.progressWidget.showEmpty();
            rankBinding.progressWidget.setEmptyText("暂无数据");
        } else {
            rankBinding.progressWidget.showContent();
            adapter.refresh(items);
            // The whole ranking comes in one response, so the footer is marked as fully loaded.
            loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.LOADED_ALL);
            rankBinding.swipeContainerView.setEnableLoadMore(false);
        }

    }

    /**
     * Releases one pending slot without going below zero. A failure replaces the screen with the
     * error view only when no rows are shown; otherwise the rows stay and a toast reports the
     * failure.
     */
    private void showError() {
        if (pendingRequests > 0) {
            pendingRequests--;
        }
        setRefreshing(false);
        if (adapter.getItemCount() == 0) {
            rankBinding.progressWidget.showError();
        } else {
            rankBinding.progressWidget.showContent();
            ToastUtil2.showErrorToast();
        }
        loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.ERROR);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs initData only here, after the base class has built the view, so that rankBinding
        // and the view lifecycle owner exist before the observers attach.
        if (!isInitData)
            initData();
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInitData = false;
    }

    /**
     * Must be called before the fragment loads; until then loadData does nothing.
     */
    public void setmPlateRankType(PlateRankType plateRankType) {
        this.mPlateRankType = plateRankType;
    }


    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on first display, and again on return whenever an earlier attempt left the list
        // empty.
        if (adapter.isEmpty()) {
            loadData();
        }
    }
}
