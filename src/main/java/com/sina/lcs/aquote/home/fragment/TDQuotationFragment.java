/*
 * Pull-to-refresh home page for T+D quotes: a banner image, a block of three fixed SGE contracts
 * at the top, and a list of TDStock rows, each of which opens TDQuotationDetailActivity.
 * loadBanner and loadTDStockList ask tdQuoteVm to fetch, and the observers registered in initData
 * push the banner, the list and the refresh-finished flag back into the views. The first load
 * happens 100 ms after the first resume, through mRunnable and the loadedData flag; after that
 * only pull-to-refresh and refreshWithAnim reload. A pull-to-refresh also sets a flag on the
 * activity-scoped QuoteActivityViewModel, which other parts of the same activity can observe.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mvvm.DataBindingConfig;
import com.mvvm.MvvmBaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.home.adapter.TDQuotationListAdapter;
import com.sina.lcs.aquote.home.model.AgTDStock;
import com.sina.lcs.aquote.home.model.GoldTDStock;
import com.sina.lcs.aquote.home.model.MauTDStock;
import com.sina.lcs.aquote.home.model.TDBanner;
import com.sina.lcs.aquote.home.model.TDStock;
import com.sina.lcs.aquote.logic.QuoteLogic;
import com.sina.lcs.aquote.viewholder.QuoteIndexBlocksVH;
import com.sina.lcs.aquote.viewmodel.QuoteActivityViewModel;
import com.sina.lcs.aquote.viewmodel.TdQuoteVm;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.TDQuotationDetailActivity;
import com.sina.lcs.quotation.databinding.FragmentTdquotationBinding;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.commonuilib.imageloader.GlideApp;

import java.util.List;

/**
 * TD行情首页
 */
@NBSInstrumented
public class TDQuotationFragment extends MvvmBaseFragment {

    public NBSTraceUnit _nbs_trace;
    private QuoteActivityViewModel quoteActivityViewModel;
    private TdQuoteVm tdQuoteVm;
    private FragmentTdquotationBinding tdquotationBinding;

    //对比区
    private QuoteIndexBlocksVH quoteIndexBlocksVH;

    /**
     * Set once mRunnable has loaded and never reset here, so the delayed first load happens at
     * most once per fragment instance, however often it is paused and resumed.
     */
    private boolean loadedData = false;
    /**
     * Same guard as in onCreateView: true while the observers of the current view are registered,
     * cleared in onDestroyView.
     */
    private boolean isInitData = false;
    /**
     * True between onResume and onPause, so a post of mRunnable that fires after a pause does
     * nothing.
     */
    private boolean isResume = false;
    private Handler mHandler = new Handler();
    private TDQuotationListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Posted 100 ms after each resume; it loads only while resumed and only the first time.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (isResume && !loadedData) {
                loadedData = true;
                loadBanner();
                loadTDStockList();
            }
        }
    };


    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // tdQuoteVm is bound as the layout's vm variable, so initViewModel has to have set it
        // before this runs.
        return new DataBindingConfig(com.sina.lcs.quotation.R.layout.fragment_tdquotation, BR.vm, tdQuoteVm);
    }

    @Override
    protected void initData() {
        isInitData = true;
        tdQuoteVm.isRefreshFinish().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // Only a true value stops the pull-to-refresh animation; false leaves it running.
                if (result) {
                    tdquotationBinding.refreshLayout.finishRefresh();
                }
            }
        });

        tdQuoteVm.getInstrumentList().observe(getViewLifecycleOwner(), new Observer<List<TDStock>>() {
            @Override
            public void onChanged(List<TDStock> searchResult) {
                // adapter is created in initRecyclerView; the check skips a list that arrives
                // before that.
                if (null != adapter) {
                    adapter.refresh(searchResult);
                }
            }
        });

        tdQuoteVm.getTdBannerModel().observe(getViewLifecycleOwner(), new Observer<TDBanner>() {
            @Override
            public void onChanged(TDBanner bannerResult) {
                // The banner is hidden when there is no banner, no Android part, or an empty image
                // URL.
                if (bannerResult != null && bannerResult.getAndroid() != null) {
                    TDBanner.Android bannerAndroid = bannerResult.getAndroid();
                    if (TextUtils.isEmpty(bannerAndroid.getImage())) {
                        tdquotationBinding.ivBanner.setVisibility(View.GONE);
                    } else {
                        tdquotationBinding.ivBanner.setVisibility(View.VISIBLE);
                        // The image is loaded into a custom target and set on ivBanner only once
                        // the drawable is ready.
                        GlideApp.with(tdquotationBinding.ivBanner.getContext()).load(bannerAndroid.getImage()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                tdquotationBinding.ivBanner.setImageDrawable(resource);
                            }
                        });
                        // A click handler is attached only when there is a router; otherwise the
                        // listener is cleared so one left from an earlier banner cannot fire.
                        if (bannerAndroid.getRouter() != null) {
                            tdquotationBinding.ivBanner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reports the click, with description "TD" when is_td equals 1
                                    // and "非TD" otherwise, then copies the router's type, url,
                                    // relation_id and path into a Bundle for the navigator.
                                    EventReporter.report(new ClickEvent().eventName("TD行情_banner").remark(bannerAndroid.getRemark()).description(bannerAndroid.getIs_td() == 1 ? "TD" : "非TD"));
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("type", bannerAndroid.getRouter().getType());
                                    mBundle.putString("url", bannerAndroid.getRouter().getUrl());
                                    mBundle.putString("relation_id", bannerAndroid.getRouter().getRelation_id());
                                    mBundle.putString("path", bannerAndroid.getRouter().getPath());
                                    QuotationHelper.getInstance().getNavigator().turnToBannerClick(tdquotationBinding.ivBanner.getContext(), mBundle, 0, "");
                                    // Also hands the click to the analytics auto-tracker.
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else {
                            tdquotationBinding.ivBanner.setOnClickListener(null);
                        }
                    }
                } else {
                    tdquotationBinding.ivBanner.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initView() {
        tdquotationBinding = (FragmentTdquotationBinding) getBinding();
        // Only pull-down refresh is used; load-more is turned off.
        tdquotationBinding.refreshLayout.setEnableRefresh(true);
        tdquotationBinding.refreshLayout.setEnableLoadMore(false);
        tdquotationBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Sets the shared activity flag first, then requests both banner and list again;
            // refresh ends when isRefreshFinish emits true.
            quoteActivityViewModel.getFloatAvRefresh().setValue(true);
            loadBanner();
            loadTDStockList();
        });

        //加入对比区域
        addMarketBlocks(tdquotationBinding.llContainer);

        // Runs after addMarketBlocks has put the contract block at index 0 of llContainer.
        initRecyclerView();
    }

    @Override
    protected void initViewModel() {
        // Activity scope shares this model with the hosting activity; tdQuoteVm below belongs to
        // this fragment alone.
        quoteActivityViewModel = getActivityScopeViewModel(QuoteActivityViewModel.class);
        tdQuoteVm = getFragmentScopeViewModel(TdQuoteVm.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(TDQuotationFragment.class.getName(),
                "com.sina.lcs.aquote.home.fragment.TDQuotationFragment", container);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (!isInitData) {
            initData();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(TDQuotationFragment.class.getName(),
                "com.sina.lcs.aquote.home.fragment.TDQuotationFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInitData = false;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(TDQuotationFragment.class.getName(), isVisible());
        super.onPause();
        // Cancels a first load that is still pending, so it cannot run while paused.
        isResume = false;
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(TDQuotationFragment.class.getName(),
                "com.sina.lcs.aquote.home.fragment.TDQuotationFragment");
        super.onResume();
        isResume = true;
        // Removing before posting keeps at most one pending mRunnable across repeated resumes.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 100);
        NBSFragmentSession.fragmentSessionResumeEnd(TDQuotationFragment.class.getName(),
                "com.sina.lcs.aquote.home.fragment.TDQuotationFragment");
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        tdquotationBinding.rv.setLayoutManager(layoutManager);
        // The list sits inside the scroll view sv that refreshWithAnim scrolls, so its own nested
        // scrolling is switched off.
        tdquotationBinding.rv.setHasFixedSize(true);
        tdquotationBinding.rv.setNestedScrollingEnabled(false);

        // A row click opens the detail screen with the tapped TDStock under "key_td_stock", the
        // same key the contract block uses.
        adapter = new TDQuotationListAdapter(getViewLifecycleOwner(), new TDQuotationListAdapter.OnTdItemClickListener() {
            @Override
            public void onItemClick(TDStock s) {
                Intent intent = new Intent(getContext(), TDQuotationDetailActivity.class);
                intent.putExtra("key_td_stock", s);
                startActivity(intent);
            }
        });
        tdquotationBinding.rv.setAdapter(adapter);
    }


    private void loadBanner() {
        tdQuoteVm.getTdBannerInfo();
    }

    private void loadTDStockList() {
        tdQuoteVm.getTDInstrumentList(getContext());
    }

    private void addMarketBlocks(LinearLayout llContainer) {
        // The block shows three contracts, each given as symbol, market and name; a click maps the
        // symbol to a new stock model, for example "Ag(T+D)" gives an AgTDStock, and any other
        // symbol opens the detail screen with no stock extra.
        quoteIndexBlocksVH = new QuoteIndexBlocksVH(getViewLifecycleOwner(), llContainer, new QuoteIndexBlocksVH.OnItemClickListener<QuoteLogic.Result>() {
            @Override
            public void onItemClick(Context mContext, QuoteLogic.Result result) {

                Intent intent = new Intent(mContext, TDQuotationDetailActivity.class);
                switch (result.getSymbol()) {
                    case "Au(T+D)":
                        intent.putExtra("key_td_stock", new GoldTDStock());
                        break;
                    case "mAu(T+D)":
                        //mAu(T+D)
                        intent.putExtra("key_td_stock", new MauTDStock());
                        break;
                    case "Ag(T+D)":
                        //Ag(T+D)
                        intent.putExtra("key_td_stock", new AgTDStock());
                        break;
                }

                mContext.startActivity(intent);
            }
        }, new QuoteLogic.Result("Au(T+D)", "SGE", "黄金(T+D)"),
                new QuoteLogic.Result("Ag(T+D)", "SGE", "白银(T+D)"),
                new QuoteLogic.Result("mAu(T+D)", "SGE", "mAu(T+D)")
        );

        // The holder is cast to RecyclerView.ViewHolder to reach its itemView, made full width,
        // and inserted at index 0 so it stays above the rest of llContainer.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((RecyclerView.ViewHolder) quoteIndexBlocksVH).itemView.setLayoutParams(layoutParams);
        llContainer.addView(((RecyclerView.ViewHolder) quoteIndexBlocksVH).itemView, 0);
    }

    /**
     * Created once and reused, so removeCallbacks can cancel an auto-refresh that was posted
     * earlier.
     */
    private Runnable autoRefreshRunnable = null;

    /**
     * 带动画地触发下拉刷新，或延时直接重新加载数据
     */
    public void refreshWithAnim(boolean isShow) {
        // Does nothing when the fragment is detached or not visible; past this check the binding
        // is read.
        if (getContext() == null || !isVisible()) {
            return;
        }

        // With animation: scrolls the list and the outer scroll view to the top, then starts the
        // refresh layout's auto-refresh 100 ms later, replacing any auto-refresh still pending.
        if (isShow) {
            tdquotationBinding.rv.scrollTo(0, 0);
            tdquotationBinding.sv.smoothScrollTo(0, 0);

            if (autoRefreshRunnable == null) {
                autoRefreshRunnable = () -> tdquotationBinding.refreshLayout.autoRefresh();
            }

            tdquotationBinding.refreshLayout.removeCallbacks(autoRefreshRunnable);
            tdquotationBinding.refreshLayout.postDelayed(autoRefreshRunnable, 100);
        } else {
            // Without animation: reloads banner and list 100 ms later; these posts are not
            // cancelled, so each call adds its own reload.
            tdquotationBinding.refreshLayout.postDelayed(() -> {
                loadBanner();
                loadTDStockList();
            }, 100);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(TDQuotationFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(TDQuotationFragment.class.getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(TDQuotationFragment.class.getName(),
                "com.sina.lcs.aquote.home.fragment.TDQuotationFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(TDQuotationFragment.class.getName(),
                "com.sina.lcs.aquote.home.fragment.TDQuotationFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, TDQuotationFragment.class.getName());
        // Unlike in StockRateFragment, visibility changes here start no polling; loading is driven
        // by resume and refresh.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
