/*
 * Shows a market-plate tab as a vertical RecyclerView whose five rows are view holders built once
 * and handed out by position, then filled from LiveData on a fragment-scoped view model. initData
 * registers the observers and fires the first queries. Whichever result arrives first creates the
 * adapter, and each result is then pushed straight into its holder unless the list is scrolling. A
 * main-thread handler re-queries every 5 seconds while the tab is visible; it is started from
 * onResume and setUserVisibleHint and stopped on pause or hide. Pull-to-refresh and
 * refreshWithAnim run a full query including finance data, and isInitData keeps observers from
 * being registered twice on one view.
 */
package com.sina.lcs.aquote.home.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.data.quote.PlateComData;
import com.mvvm.DataBindingConfig;
import com.mvvm.MvvmBaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.EventReporter;
import com.reporter.PageLeaveEvent;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.sina.lcs.aquote.viewholder.QuotePlateBannerViewHolder;
import com.sina.lcs.aquote.viewholder.QuotePlateNoticeViewHolder;
import com.sina.lcs.aquote.viewholder.QuotePlateSubPlateViewHolder;
import com.sina.lcs.aquote.viewmodel.PlateQuoteVm;
import com.sina.lcs.aquote.viewmodel.QuoteActivityViewModel;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.databinding.QuoteFragmentPlateBinding;
import com.sina.lcs.quotation.model.PlateFinanceResult;
import com.sina.lcs.utils.LcsTimeUtils;
import com.pelrezo.framework.util.ScreenUtil;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@NBSInstrumented
public class PlateFragment extends MvvmBaseFragment {
    private static final String TAG = "PlateFragment";
    private QuoteFragmentPlateBinding plateBinding;
    private PlateQuoteVm plateQuoteVm;
    private AtomicBoolean isToast = new AtomicBoolean(false);
    /**
     * startVisiting is called in onResume and getVisitStringTime in onPause, so the leave event
     * carries the time since the last resume.
     */
    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();
    /**
     * Ordered rows backing the adapter: banner, industry, concept, area, notice. A row's index is
     * also its adapter position and its view type.
     */
    private List<RecyclerView.ViewHolder> viewHolders = new ArrayList<>();
    /**
     * Holders are kept as fields so the observers can push data into them directly instead of
     * going through onBindViewHolder.
     */
    private RecyclerView.ViewHolder plateBannerViewHolder;
    private RecyclerView.ViewHolder industryViewHolder;
    private RecyclerView.ViewHolder conceptViewHolder;
    private RecyclerView.ViewHolder areaViewHolder;
    /**
     * True once observers are registered for the current view; onDestroyView resets it so a
     * recreated view registers them again on its own lifecycle owner.
     */
    private boolean isInitData = false;
    /**
     * Runs timingRefreshRun on the main thread, so polling queries and reads of isScrolling happen
     * on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set by the scroll listener and true in any non-idle state. While true, polls and holder
     * updates are skipped, and a result arriving mid-scroll is dropped, not queued.
     */
    private boolean isScrolling;

    @Override
    protected void initViewModel() {
        // Shared with the activity; here it is used only to signal a pull-to-refresh.
        quoteActivityViewModel = getActivityScopeViewModel(QuoteActivityViewModel.class);
        plateQuoteVm = getFragmentScopeViewModel(PlateQuoteVm.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Passes plateQuoteVm as the layout's vm variable, so the binding gets null if
        // initViewModel has not run before this.
        return new DataBindingConfig(R.layout.quote_fragment_plate, BR.vm, plateQuoteVm);
    }


    @Override
    public void initView() {
        plateBinding = (QuoteFragmentPlateBinding) getBinding();

        // The row set is fixed, so only pull-to-refresh is enabled.
        plateBinding.lcsRefreshLayout.setEnableLoadMore(false);

        plateBinding.lcsRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Notifies the activity-level model first, then re-queries every plate including
            // finance data.
            quoteActivityViewModel.getFloatAvRefresh().setValue(true);
            quertAllData(true);
        });

        // Lays out an extra screen height beyond the viewport, so with only five rows most of them
        // stay laid out off screen.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return ScreenUtil.getScreenHeight(getActivity());
            }
        };
        layoutManager.setItemPrefetchEnabled(true);
        // A prefetch count of 10 covers all five rows.
        layoutManager.setInitialPrefetchItemCount(10);
        plateBinding.rcList.setLayoutManager(layoutManager);
        plateBinding.rcList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 12dp gap under every row except the last. With 5 rows, positions 0 to 3
                // get the gap and position 4 does not; NO_POSITION (-1) also gets none.
                int pos = parent.getChildViewHolder(view).getAdapterPosition();
                if (pos >= 0 && pos < parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = (int) ScreenUtil.dp2px(parent.getContext(), 12.0F);
                }
            }
        });
        plateBinding.rcList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 0 is the idle state; dragging and settling both count as scrolling.
                if (newState == 0) {
                    isScrolling = false;
                } else {
                    isScrolling = true;
                }

            }
        });


    }

    private void initAdapterIfNeed() {
        // The adapter is created once per RecyclerView. Every update method calls this, so the
        // first LiveData result to arrive builds it.
        if (plateBinding.rcList.getAdapter() == null) {
            initViewHolder();
            plateBinding.rcList.setAdapter(new MyAdapter(viewHolders));
        }
    }

    private void initViewHolder() {
        // Cleared first so that a rebuild does not append a second set of holders.
        viewHolders.clear();
        plateBannerViewHolder = new QuotePlateBannerViewHolder(plateBinding.rcList);
        viewHolders.add((QuotePlateBannerViewHolder) plateBannerViewHolder);

        // The second argument is the same 1, 2 or 3 that the query methods pass as the first
        // builder argument for industry, concept and area.
        industryViewHolder = new QuotePlateSubPlateViewHolder(plateBinding.rcList, 1);
        viewHolders.add((QuotePlateSubPlateViewHolder) industryViewHolder);

        conceptViewHolder = new QuotePlateSubPlateViewHolder(plateBinding.rcList, 2);
        viewHolders.add((QuotePlateSubPlateViewHolder) conceptViewHolder);

        areaViewHolder = new QuotePlateSubPlateViewHolder(plateBinding.rcList, 3);
        viewHolders.add((QuotePlateSubPlateViewHolder) areaViewHolder);

        QuotePlateNoticeViewHolder quotePlateNoticeViewHolder = new QuotePlateNoticeViewHolder(plateBinding.rcList);
        viewHolders.add(quotePlateNoticeViewHolder);
    }

    /**
     * Serves the prebuilt holders instead of inflating and recycling rows.
     */
    private class MyAdapter extends RecyclerView.Adapter {
        private List<RecyclerView.ViewHolder> mDataList;

        public MyAdapter(List<RecyclerView.ViewHolder> mDataList) {
            this.mDataList = mDataList;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows.
            return mDataList == null ? 0 : mDataList.size();
        }

        // Each position is its own view type, so the pre-built holder for that position is handed out
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType >= 0 && viewType < mDataList.size()) {
                viewHolder = mDataList.get(viewType);
            }
            // A view type outside the list gets an empty placeholder view instead of an index
            // error.
            if (viewHolder == null) {
                viewHolder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }
            return viewHolder;
        }

        /**
         * Left empty because content reaches each holder through the update methods, so a
         * re-attached row shows whatever its holder last received.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemViewType(int position) {
            // Position doubles as view type so onCreateViewHolder can index the list; for example,
            // position 2 gives type 2 and the concept holder.
            return position;
        }
    }

    @Override
    public void initData() {
        // Set before observing so that onCreateView does not call this again for the same view.
        isInitData = true;
        // Every observer below is bound to the view lifecycle and removed when the view is
        // destroyed, which is why isInitData is reset in onDestroyView.
        plateQuoteVm.isRefreshFinish().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a true value ends the refresh animation.
                if (aBoolean) {
                    plateBinding.lcsRefreshLayout.finishRefresh();
                }
            }
        });
        plateQuoteVm.isToastSuccess().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // True shows the success toast and false shows the failure toast.
                if (aBoolean) {
                    ToastUtil2.showSuccess();
                } else {
                    ToastUtil2.showFailure();
                }
            }
        });

        plateQuoteVm.getFinancePlateModel().observe(getViewLifecycleOwner(), new Observer<PlateFinanceResult>() {
            @Override
            public void onChanged(PlateFinanceResult plateFinanceResult) {
                // A null result is ignored, and the holder keeps its previous content.
                if (plateFinanceResult != null) {
                    updatePlateFinance(plateFinanceResult);
                }
            }
        });
        // The three rank models feed setContentData, and the three viewholder models further down
        // feed addMapView on the same holder.
        plateQuoteVm.getIndustryPlateModel().observe(getViewLifecycleOwner(), new Observer<PlateComData>() {
            @Override
            public void onChanged(PlateComData plateComData) {
                if (plateComData != null) {
                    updateIndustryRank(plateComData.getItems());
                }
            }
        });

        plateQuoteVm.getConceptPlateModel().observe(getViewLifecycleOwner(), new Observer<PlateComData>() {
            @Override
            public void onChanged(PlateComData plateComData) {
                if (plateComData != null) {
                    updateConceptRank(plateComData.getItems());
                }
            }
        });
        plateQuoteVm.getAreaPlateModel().observe(getViewLifecycleOwner(), new Observer<PlateComData>() {
            @Override
            public void onChanged(PlateComData plateComData) {
                if (plateComData != null) {
                    updateAreaRank(plateComData.getItems());
                }
            }
        });

        // Results of the second request in each query pair arrive here, per plate type.
        plateQuoteVm.getIndustryviewholderModel().observe(getViewLifecycleOwner(), new Observer<PlateComData>() {
            @Override
            public void onChanged(PlateComData plateComData) {
                if (plateComData != null) {
                    updateIndustryMap(plateComData.getItems());
                }
            }
        });
        plateQuoteVm.getConceptViewholderModel().observe(getViewLifecycleOwner(), new Observer<PlateComData>() {
            @Override
            public void onChanged(PlateComData plateComData) {
                if (plateComData != null) {
                    updateConceptMap(plateComData.getItems());
                }
            }
        });
        plateQuoteVm.getAreaViewholderModel().observe(getViewLifecycleOwner(), new Observer<PlateComData>() {
            @Override
            public void onChanged(PlateComData plateComData) {
                if (plateComData != null) {
                    updateAreaMap(plateComData.getItems());
                }
            }
        });

        // The first load asks for finance data as well.
        quertAllData(true);
    }

    /**
     * needFinanceData is true for the first load, pull-to-refresh and refreshWithAnim, and false
     * for polling ticks; it is only passed through to the view model.
     */
    private void quertAllData(boolean needFinanceData) {
        queryPlateFinanceRank(needFinanceData);
        queryIndustryPlateRank();
        queryconceptPlateRank();
        queryareaPlateRank();
    }

    private void queryPlateFinanceRank(boolean needFinanceData) {
        Parameter parameter = PostParamBuilder.buildPlateFinanceParameter(0);
        plateQuoteVm.queryPlateFinanceRank(needFinanceData, parameter);
    }

    private void queryIndustryPlateRank() {
        // Each plate method sends two requests with the same plate number. The first goes to the
        // rank LiveData, and the second goes to queryPlateViewHolder with the type repeated.
        Parameter.PlateParameterRequestBody parameter1 = PostParamBuilder.buildPlateParameterRequestBody(1, "", 1, 9, 2, 1);
        plateQuoteVm.queryIndustryPlateRank(parameter1);

        Parameter.PlateParameterRequestBody parameter2 = PostParamBuilder.buildPlateParameterRequestBody(1, "", 1, 20, 1, 1);
        // The type 1 passed here routes the response to the industry holder's map LiveData.
        plateQuoteVm.queryPlateViewHolder(1, parameter2);
    }

    private void queryconceptPlateRank() {
        Parameter.PlateParameterRequestBody parameter1 = PostParamBuilder.buildPlateParameterRequestBody(2, "", 1, 9, 2, 1);
        plateQuoteVm.queryConceptPlateRank(parameter1);

        Parameter.PlateParameterRequestBody parameter2 = PostParamBuilder.buildPlateParameterRequestBody(2, "", 1, 20, 1, 1);
        plateQuoteVm.queryPlateViewHolder(2, parameter2);
    }

    private void queryareaPlateRank() {
        Parameter.PlateParameterRequestBody parameter1 = PostParamBuilder.buildPlateParameterRequestBody(3, "", 1, 9, 2, 1);
        plateQuoteVm.queryAreaPlateRank(parameter1);

        Parameter.PlateParameterRequestBody parameter2 = PostParamBuilder.buildPlateParameterRequestBody(3, "", 1, 20, 1, 1);
        plateQuoteVm.queryPlateViewHolder(3, parameter2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tracing begin and end calls bracket the base view creation.
        NBSFragmentSession.fragmentOnCreateViewBegin(PlateFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.PlateFragment", container);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after the view exists so getViewLifecycleOwner is valid; the guard skips it when
        // initData already ran for this view.
        if (!isInitData) {
            initData();
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(PlateFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.PlateFragment");
        return view;
    }

    private QuoteActivityViewModel quoteActivityViewModel;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next onCreateView will register observers again on the new view.
        isInitData = false;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PlateFragment.class.getName(), isVisible());
        ReportEvent event = new PageLeaveEvent();
        event.setEventName("行情_板块tab离开");
        // The reported visit time is measured from startVisiting in onResume.
        event.setVisitTime(lcsTimeUtils.getVisitStringTime());
        EventReporter.report(event);
        super.onPause();
        // Polling stops whenever the fragment pauses.
        stopTimingRefresh();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PlateFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.PlateFragment");
        lcsTimeUtils.startVisiting();
        ReportEvent event = new PageVisitEvent();
        event.setEventName("行情_板块tab访问");
        EventReporter.report(event);
        super.onResume();
        // The first poll comes 100 ms after resuming, and later ones every 5000 ms.
        startTimingRefresh(100);
        NBSFragmentSession.fragmentSessionResumeEnd(PlateFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.PlateFragment");
    }

    /**
     * @param toTop true 滚动到顶部
     */
    public void refreshWithAnim(boolean toTop) {
        // With no context or a hidden fragment this does nothing.
        if (getContext() == null || !isVisible()) {
            return;
        }
        if (toTop) {
            // The current fling is stopped first; otherwise it could carry the list away from the
            // top after the jump.
            plateBinding.rcList.stopScroll();
            plateBinding.rcList.scrollToPosition(0);
        }
        // After 100 ms, toTop triggers the layout's refresh animation; otherwise all data is
        // queried directly without animation.
        plateBinding.lcsRefreshLayout.postDelayed(() -> {
            if (toTop) {
                plateBinding.lcsRefreshLayout.autoRefresh();
            } else {
                quertAllData(true);
            }
        }, 100);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, PlateFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible starts polling after 100 ms, and becoming hidden cancels any pending
        // tick.
        if (isVisibleToUser) {
            startTimingRefresh(100);
        } else {
            stopTimingRefresh();
        }
    }

    private void startTimingRefresh(long delayMills) {
        // Pending ticks are removed before posting, so repeated starts never run two polling
        // chains at once.
        handler.removeCallbacks(timingRefreshRun);
        handler.postDelayed(timingRefreshRun, delayMills);
    }

    private void stopTimingRefresh() {
        handler.removeCallbacks(timingRefreshRun);
    }

    /**
     * Polls every 5000 ms while visible. If a tick finds the list scrolling, it skips the query
     * but still reposts. If it finds the fragment hidden, it does not repost. Polling then
     * resumes only through startTimingRefresh, from
     * onResume or setUserVisibleHint.
     */
    private Runnable timingRefreshRun = new Runnable() {
        @Override
        public void run() {
            // A tick that finds the fragment hidden returns without reposting, which ends the
            // chain.
            if (getUserVisibleHint()) {
                if (!isScrolling) {
                    quertAllData(false);
                }
                handler.postDelayed(this, 5000);
            }
        }
    };


    private void updatePlateFinance(PlateFinanceResult plateFinanceResult) {
        initAdapterIfNeed();
        // Skipped while scrolling; the next 5000 ms poll delivers fresh data again.
        if (plateBannerViewHolder != null && !isScrolling) {
            ((QuotePlateBannerViewHolder) plateBannerViewHolder).setContentData(plateFinanceResult);
        }

    }

    private void updateIndustryRank(List<PlateComData.ItemsBean> list) {
        initAdapterIfNeed();
        // Like the banner update, this is dropped while scrolling and re-sent by the next poll.
        if (industryViewHolder != null && !isScrolling) {
            ((QuotePlateSubPlateViewHolder) industryViewHolder).setContentData(list);
        }
    }

    private void updateConceptRank(List<PlateComData.ItemsBean> list) {
        initAdapterIfNeed();
        if (conceptViewHolder != null && !isScrolling) {
            ((QuotePlateSubPlateViewHolder) conceptViewHolder).setContentData(list);
        }
    }

    private void updateAreaRank(List<PlateComData.ItemsBean> list) {
        initAdapterIfNeed();
        if (areaViewHolder != null && !isScrolling) {
            ((QuotePlateSubPlateViewHolder) areaViewHolder).setContentData(list);
        }
    }


    private void updateIndustryMap(List<PlateComData.ItemsBean> list) {
        initAdapterIfNeed();
        // Map updates follow the same rule: adapter first, then skipped during a scroll.
        if (industryViewHolder != null && !isScrolling) {
            ((QuotePlateSubPlateViewHolder) industryViewHolder).addMapView(list);
        }
    }

    private void updateConceptMap(List<PlateComData.ItemsBean> list) {
        initAdapterIfNeed();
        if (conceptViewHolder != null && !isScrolling) {
            ((QuotePlateSubPlateViewHolder) conceptViewHolder).addMapView(list);
        }
    }

    private void updateAreaMap(List<PlateComData.ItemsBean> list) {
        initAdapterIfNeed();
        if (areaViewHolder != null && !isScrolling) {
            ((QuotePlateSubPlateViewHolder) areaViewHolder).addMapView(list);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the base onCreate and its end is reported after it.
        NBSTraceEngine.startTracingInFragment(PlateFragment.class.getName());
        super.onCreate(savedInstanceState);

        NBSFragmentSession.fragmentOnCreateEnd(PlateFragment.class.getName());
    }

    @Override
    public void onStart() {
        // Session start and end calls bracket the base onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(PlateFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.PlateFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(PlateFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.PlateFragment");
    }
    public NBSTraceUnit _nbs_trace;

}
