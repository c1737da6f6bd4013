/*
 * Shows a two-page screen of strategies: the first page lists every strategy returned by the
 * server, and the second lists only those whose subscribed() is true. Either list lets the user
 * subscribe or unsubscribe. onCreate builds two RecyclerViews inside a ViewPager, each with its
 * own adapter over the shared allData and subData lists, then calls loadStrategy to fill both. A
 * tap on a row's subscribe label goes through onClick to subscribeStrategy, which reloads the
 * whole list on success so both pages show the new state. When isToLogin reports true, the tapped
 * id and action are parked in reqParams, and onResume replays them only if isLogin then reports
 * true.
 */
package com.sina.lcs.aquote.home.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.home.model.JAResult;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.StrategyModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.utils.LcsTimeUtils;
import com.sina.licaishi.commonuilib.dialog.CenterTitleDialog;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.util.ToastUtil2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description: 策略列表
 */
@NBSInstrumented
public class StrategyListActivity extends BaseActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    public void onBack(View view) {
        finish();
    }

    /**
     * Backing lists for the two pages. Both are created in onCreate before any adapter or load
     * uses them, and loadStrategy clears and refills them in place, so the adapters keep reading
     * the same objects.
     */
    private ArrayList<StrategyModel> allData;
    private ArrayList<StrategyModel> subData;

    /**
     * Kept as fields so the network callbacks and onResume can notify them; onCreate assigns them
     * before loadStrategy is first called.
     */
    private RecyclerView.Adapter<VH> adapterAll;
    private RecyclerView.Adapter<VH> adapterSub;

    /**
     * Returns a new list holding, in their original order, only the items whose subscribed() is
     * true; an empty input gives an empty list. For example, three items where only the second is
     * subscribed yield a one-item list with that second item.
     */
    private List<StrategyModel> filter(List<StrategyModel> list) {
        List<StrategyModel> ret = new ArrayList<>();
        for (StrategyModel item : list) {
            if (item.subscribed()) {
                ret.add(item);
            }
        }
        return ret;
    }

    /**
     * Handle to the list request in flight, kept so a newer load can cancel an older one and
     * onDestroy can cancel whatever is pending.
     */
    private Disposable rxStrategy;

    private void loadStrategy() {
        // Cancels any earlier load still running, so its result cannot arrive after the newer one
        // and overwrite it.
        if (rxStrategy != null && !rxStrategy.isDisposed()) {
            rxStrategy.dispose();
            rxStrategy = null;
        }
        rxStrategy = ApiClientFactory.create(CommonApi.class, Domain.APP).getStrategyList().subscribe(new Consumer<JAResult<StrategyModel>>() {
            @Override
            public void accept(JAResult<StrategyModel> jaResult) {
                // Both lists are cleared before the null check, so a response without data leaves
                // both pages empty instead of showing old rows.
                allData.clear();
                subData.clear();
                if (jaResult != null && jaResult.data != null) {
                    allData.addAll(Arrays.asList(jaResult.data));
                    // subData is derived from allData, not from the raw array, so the same
                    // StrategyModel objects appear on both pages.
                    subData.addAll(filter(allData));
                    adapterAll.notifyDataSetChanged();
                    adapterSub.notifyDataSetChanged();
                } else {
                    adapterAll.notifyDataSetChanged();
                    adapterSub.notifyDataSetChanged();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // On failure the lists are not touched, so the last loaded rows stay visible and
                // only a toast appears.
                ToastUtil2.showToast("网络异常，请稍后重试");
            }
        });
    }

    /**
     * Handle to the pending subscribe or unsubscribe call; as with rxStrategy, a new request
     * cancels the previous one.
     */
    private Disposable rxSubscription;
    /**
     * Action codes passed straight to the subscribeStrategy API as its type argument and also used
     * to pick the success toast.
     */
    private static final int SUBSCRIBE = 1;
    private static final int UNSUBSCRIBE = 2;

    /**
     * Sends one subscribe or unsubscribe request for a strategy id. An error code of zero counts
     * as success: it shows a toast chosen by type and calls loadStrategy, which refetches every
     * strategy instead of patching the tapped row. Any other error code shows nothing and changes
     * nothing, and a thrown error shows a generic failure toast.
     */
    private void subscribeStrategy(String id, final int type) {
        // Disposing the earlier request means a second quick tap replaces the first, whose
        // callbacks then no longer run.
        if (rxSubscription != null && !rxSubscription.isDisposed()) {
            rxSubscription.dispose();
            rxSubscription = null;
        }
        rxSubscription = ApiClientFactory.create(CommonApi.class, Domain.APP).subscribeStrategy(id, type)
                .subscribe(new Consumer<FdResult>() {
                    @Override
                    public void accept(FdResult jaResult) {
                        if (jaResult.errorCode() == 0) {
                            ToastUtil2.showToast(type == SUBSCRIBE ? "订阅成功" : "已取消订阅");
                            loadStrategy();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtil2.showToast("操作失败，请稍后重试");
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(StrategyListActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_list);
        CustomTabLayout tabLayout = (CustomTabLayout) findViewById(R.id.custom_tab_layout);
        final ViewPager view_pager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout.setupWithViewPager(view_pager);
        allData = new ArrayList<>();
        subData = new ArrayList<>();
        // The two pages are RecyclerViews built in code. Index 0 is the full list and index 1 the
        // subscribed list, and the PagerAdapter below serves them by that index.
        final ArrayList<View> views = new ArrayList<>(2);
        RecyclerView rvAll = new RecyclerView(this);
        rvAll.setLayoutManager(new LinearLayoutManager(this));
        rvAll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RecyclerView rvSub = new RecyclerView(this);
        rvSub.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvSub.setLayoutManager(new LinearLayoutManager(this));
        views.add(rvAll);
        views.add(rvSub);
        // instantiateItem adds the prebuilt view for the position and returns that same view as
        // the page key, which is why isViewFromObject compares by identity.
        view_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View content = views.get(position);
                container.addView(content);
                return content;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

        });
        // Both adapters use the same VH row and differ only in which list they read, so changes to
        // a row's look belong in VH.onBind.
        adapterAll = new RecyclerView.Adapter<VH>() {
            @Override
            public int getItemCount() {
                return allData.size();
            }

            @Override
            public void onBindViewHolder(@NonNull VH holder, int position) {
                holder.onBind(allData.get(position));
            }

            @Override
            @NonNull
            public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new VH(parent);
            }
        };
        adapterSub = new RecyclerView.Adapter<VH>() {
            @Override
            public int getItemCount() {
                return subData.size();
            }

            @Override
            public void onBindViewHolder(@NonNull VH holder, int position) {
                holder.onBind(subData.get(position));
            }

            @Override
            @NonNull
            public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new VH(parent);
            }
        };
        // Adapters are attached before loadStrategy runs, so the first response's
        // notifyDataSetChanged reaches attached lists.
        rvAll.setAdapter(adapterAll);
        rvSub.setAdapter(adapterSub);
        loadStrategy();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Cancels both pending requests so their callbacks no longer update the adapters or show
        // toasts after the screen is destroyed.
        super.onDestroy();
        if (rxStrategy != null && !rxStrategy.isDisposed()) {
            rxStrategy.dispose();
        }
        if (rxSubscription != null && !rxSubscription.isDisposed()) {
            rxSubscription.dispose();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // VH registers this activity as the click listener of each row's subscribe label, and the
        // label's text and tag carry the state the handler reads.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_subscribe) {
            //订阅
            TextView tv = (TextView) v;
            // The action comes from the label text that onBind set: the subscribed text means this
            // tap unsubscribes, and any other text means it subscribes. Changing that text in
            // onBind without changing this comparison would turn every tap into a subscribe.
            int type = tv.getText().toString().equals("已订阅") ? UNSUBSCRIBE : SUBSCRIBE;
            // The tag is the strategy id that onBind stored on this label.
            final String id = (String) v.getTag();
            // When isToLogin returns false the request is handled now; otherwise the id and action
            // are saved for onResume.
            if (!QuotationHelper.getInstance().getNavigator().isToLogin(this)) {
                if (type == UNSUBSCRIBE) {
                    // Unsubscribing asks for confirmation first, and only the dialog's sure
                    // callback sends the request, while subscribing is sent at once.
                    final CenterTitleDialog dialog = new CenterTitleDialog(this,
                            "从我的订阅中移除该策略？");
                    dialog.setOnCenterTitleItemClickListener(new CenterTitleDialog.OnCenterTitleItemCliclListener() {
                        @Override
                        public void cancel(CenterTitleDialog dialog, View view) {
                            dialog.dismiss();
                        }

                        @Override
                        public void sure(CenterTitleDialog dialog, View view) {
                            subscribeStrategy(id, UNSUBSCRIBE);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    subscribeStrategy(id, SUBSCRIBE);
                }
            } else {
                // Assigning replaces any earlier parked request, so only the latest tap made in
                // this state is replayed.
                reqParams = new StrategyReqParams(id, type);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Deferred action saved by onClick, or null when nothing is waiting.
     */
    private StrategyReqParams reqParams;

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(StrategyListActivity.class.getName());
        super.onResume();
        adapterAll.notifyItemChanged(-1, null);
        adapterSub.notifyItemChanged(-1, null);
        // The parked action runs only if isLogin is now true and is cleared either way, so it is
        // attempted at most once.
        if (reqParams != null) {
            if (QuotationHelper.getInstance().getNavigator().isLogin(this)) {
                subscribeStrategy(reqParams.id, reqParams.type);
            }
            reqParams = null;
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The key and lifecycle overrides from here down only add monitoring calls around the
     * superclass behavior.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, StrategyListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(StrategyListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(StrategyListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(StrategyListActivity.class.getName());
        super.onStop();
    }

    /**
     * Holds the strategy id and the SUBSCRIBE or UNSUBSCRIBE code for one deferred request.
     */
    public class StrategyReqParams {
        String id;
        int type;

        public StrategyReqParams(String id, int type) {
            this.id = id;
            this.type = type;
        }
    }

    /**
     * Row holder shared by both lists. Each holder wires its subscribe label to the activity once,
     * at creation, and onBind then only updates texts, tags and visibility.
     */
    public class VH extends RecyclerView.ViewHolder {
        /**
         * Inflates the row without attaching it to the parent, since RecyclerView attaches rows
         * itself, then hands the view to the other constructor.
         */
        public VH(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_detail_choosing_strategy_stock, parent, false));
        }

        View itemView;

        public VH(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.tv_today_update = (TextView) itemView.findViewById(R.id.tv_today_update);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            this.tv_udr = (TextView) itemView.findViewById(R.id.tv_udr);
            this.tv_tag1 = (TextView) itemView.findViewById(R.id.tv_tag1);
            this.tv_tag2 = (TextView) itemView.findViewById(R.id.tv_tag2);
            this.tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            // tv_desc is looked up by the R.id.tv_tag id, and onBind writes the description into
            // it.
            this.tv_desc = (TextView) itemView.findViewById(R.id.tv_tag);
            this.tv_empty = (TextView) itemView.findViewById(R.id.tv_empty);
            this.rl_pool_item1 = (RelativeLayout) itemView.findViewById(R.id.rl_pool_item1);
            this.tv_stock_name1 = (TextView) itemView.findViewById(R.id.tv_stock_name1);
            this.tv_time1 = (TextView) itemView.findViewById(R.id.tv_time1);
            this.tv_reason1 = (TextView) itemView.findViewById(R.id.tv_reason1);
            this.divider = itemView.findViewById(R.id.divider);
            this.rl_pool_item2 = (RelativeLayout) itemView.findViewById(R.id.rl_pool_item2);
            this.tv_stock_name2 = (TextView) itemView.findViewById(R.id.tv_stock_name2);
            this.tv_time2 = (TextView) itemView.findViewById(R.id.tv_time2);
            this.tv_reason2 = (TextView) itemView.findViewById(R.id.tv_reason2);
            this.tv_subscribe = (TextView) itemView.findViewById(R.id.tv_subscribe);
            this.tv_score1 = (TextView) itemView.findViewById(R.id.tv_score1);
            this.tv_score2 = (TextView) itemView.findViewById(R.id.tv_score2);

            // Registered once per holder, not per bind; the id the handler needs comes from the
            // tag that onBind refreshes on each reuse.
            tv_subscribe.setOnClickListener(StrategyListActivity.this);
        }

        TextView tv_today_update;
        TextView tv_title;
        TextView tv_udr;
        TextView tv_tag1;
        TextView tv_tag2;
        TextView tv_text;
        TextView tv_desc;
        TextView tv_empty;

        RelativeLayout rl_pool_item1;
        TextView tv_stock_name1;
        TextView tv_time1;
        TextView tv_reason1;
        TextView tv_score1;

        View divider;

        RelativeLayout rl_pool_item2;
        TextView tv_stock_name2;
        TextView tv_time2;
        TextView tv_reason2;
        TextView tv_score2;

        TextView tv_subscribe;


        /**
         * Holders are reused, so each branch sets the visibility of every view it may hide;
         * otherwise a row would keep another strategy's state.
         */
        public void onBind(StrategyModel item) {
            // Both tags hold the same id; onClick reads it from the subscribe label.
            itemView.setTag(item.getId());
            tv_subscribe.setTag(item.getId());
            // The today badge shows only when update_tag is non-empty, last_buy_time is non-empty
            // and LcsTimeUtils.sameDate is true for it. Every other case hides it with INVISIBLE,
            // which keeps its space in the layout.
            if (!TextUtils.isEmpty(item.getUpdate_tag())) {
                if (!TextUtils.isEmpty(item.getLast_buy_time())) {
                    if (LcsTimeUtils.sameDate(item.getLast_buy_time())) {
                        tv_today_update.setVisibility(View.VISIBLE);
                    } else {
                        tv_today_update.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tv_today_update.setVisibility(View.INVISIBLE);
                }
            } else {
                tv_today_update.setVisibility(View.INVISIBLE);
            }
            tv_title.setText(item.getTitle());
            //收益率
            QuoteUtil.formatUDR(item.getIncome(), tv_udr, false);
            tv_desc.setText(item.getDesc());
            // The text set here is what onClick compares against to choose between unsubscribe and
            // subscribe.
            if (item.subscribed()) {
                tv_subscribe.setSelected(true);
                tv_subscribe.setText("已订阅");
            } else {
                tv_subscribe.setSelected(false);
                tv_subscribe.setText("订阅策略");
            }
            // A null or empty tag list hides both tag views with GONE, and one tag shows only the
            // first. Two or more show the first two and ignore the rest; for example, tags A, B, C
            // display A and B.
            if (item.getTag() == null || item.getTag().isEmpty()) {
                tv_tag1.setVisibility(View.GONE);
                tv_tag2.setVisibility(View.GONE);
            } else {
                if (item.getTag().size() == 1) {
                    tv_tag1.setVisibility(View.VISIBLE);
                    tv_tag2.setVisibility(View.GONE);
                    tv_tag1.setText(item.getTag().get(0));
                } else {
                    tv_tag1.setVisibility(View.VISIBLE);
                    tv_tag2.setVisibility(View.VISIBLE);
                    tv_tag1.setText(item.getTag().get(0));
                    tv_tag2.setText(item.getTag().get(1));
                }
            }

            // At most two pool entries are shown. Zero shows the empty text and hides both rows
            // and the divider, and one shows only the first row. Two or more show both rows with
            // the divider and ignore later entries. Pool rows are hidden with INVISIBLE, but
            // tv_empty with GONE.
            if (item.getPool().isEmpty()) {
                rl_pool_item1.setVisibility(View.INVISIBLE);
                rl_pool_item2.setVisibility(View.INVISIBLE);
                divider.setVisibility(View.INVISIBLE);
                tv_empty.setVisibility(View.VISIBLE);
            } else if (item.getPool().size() == 1) {

                rl_pool_item1.setVisibility(View.VISIBLE);
                rl_pool_item2.setVisibility(View.INVISIBLE);
                divider.setVisibility(View.INVISIBLE);
                tv_empty.setVisibility(View.GONE);


                StrategyModel.PoolBean pool1 = item.getPool().get(0);
                tv_stock_name1.setText(pool1.getName());
                // Row texts append fixed labels to the raw fields; for example, a getMarket() of
                // 85 shows as 85分.
                tv_time1.setText(pool1.getBuy_time() + "  调入");
                tv_reason1.setText("调入理由:  " + pool1.getReason());
                tv_score1.setText(pool1.getMarket() + "分");
            } else {
                rl_pool_item1.setVisibility(View.VISIBLE);
                rl_pool_item2.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.GONE);

                StrategyModel.PoolBean pool1 = item.getPool().get(0);
                tv_stock_name1.setText(pool1.getName());
                tv_time1.setText(pool1.getBuy_time() + "  调入");
                tv_reason1.setText("调入理由:  " + pool1.getReason());
                tv_score1.setText(pool1.getMarket() + "分");

                // The second entry fills the matching views ending in 2 the same way as the first.
                StrategyModel.PoolBean pool2 = item.getPool().get(1);
                tv_stock_name2.setText(pool2.getName());
                tv_time2.setText(pool2.getBuy_time() + "  调入");
                tv_reason2.setText("调入理由:  " + pool2.getReason());
                tv_score2.setText(pool2.getMarket() + "分");
            }

        }
    }
}
