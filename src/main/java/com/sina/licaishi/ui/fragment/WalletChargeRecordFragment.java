/*
 * Shows the user's wallet recharge records in a paged RecyclerView with pull-to-refresh and
 * load-more. onViewCreated wires up the views in initView and then calls loadData, which fetches
 * page 1 and replaces the list; loadMore fetches the page held in the page field and appends it.
 * Both read the response's list, page and total_page fields, store the next page number, and tell
 * the refresh layout whether more data exists. ProgressLayout switches between progress, content
 * and empty states, and its empty-view click and refresh callback both restart from page 1. The
 * remaining lifecycle overrides forward instrumentation and analytics events around the superclass
 * calls.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.android.uilib.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.sina.licaishi.model.ChargeRecordItem;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;
import com.pelrezo.framework.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class WalletChargeRecordFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;
    private SmartRefreshLayout refreshLayout;
    private ProgressLayout progressLayout;


    /**
     * Keeps its own item list, and the fragment changes the rows only through setItems and
     * addItems.
     */
    private static class ChargeAdapter extends RecyclerView.Adapter<Holder> {

        private List<ChargeRecordItem> items = new ArrayList<>();

        /**
         * Appends a page and notifies only the inserted range, starting at the old size. For
         * example, 10 existing rows plus 5 new ones notify positions 10 to 14. Null or empty input
         * is ignored.
         */
        public void addItems(List<ChargeRecordItem> newItems) {
            if (newItems == null || newItems.size() == 0)
                return;
            int pos = items.size();
            items.addAll(newItems);
            notifyItemRangeInserted(pos, newItems.size());
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Replaces all rows and redraws everything. Null or empty input is ignored, so the
         * previous rows stay in the adapter.
         */
        public void setItems(List<ChargeRecordItem> items) {
            if (items == null || items.size() == 0)
                return;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.bind(items.get(position));
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(com.sina.licaishi.R.layout.item_wallet_record_recharge, parent, false);
            return new Holder(inflate);
        }
    }

    /**
     * The time view id comes from the uilib R class imported at the top, while the amount view id
     * comes from the app's own R class.
     */
    private static class Holder extends RecyclerView.ViewHolder {

        TextView tvTime;
        TextView tvAmount;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvAmount = itemView.findViewById(com.sina.licaishi.R.id.tv_amount);
        }

        public void bind(ChargeRecordItem item) {
            if (item == null)
                return;
            String time = TimeUtils.formatTime(item.getC_time());
            tvTime.setText(time);
            // A non-empty coin_text from the server is shown as it is. Otherwise the amount is
            // built from coin: type "1" is labelled as coins granted by the platform, and every
            // other type as a recharge.
            if (TextUtils.isEmpty(item.getCoin_text())) {
                if (TextUtils.equals(item.getType(), "1")) {
                    tvAmount.setText(String.format("平台发放%s盈元宝", item.getCoin()));
                } else {
                    tvAmount.setText(String.format("充值%s盈元宝", item.getCoin()));
                }
            } else {
                tvAmount.setText(item.getCoin_text());
            }
        }
    }

    /**
     * Next page to request, 1-based. loadData resets it to 1, and each successful response sets it
     * to the server's page plus one.
     */
    private int page = 1;
    private ChargeAdapter adapter;

    private void loadData() {
        // Clearing the no-more-data state first lets load-more work again after an earlier
        // response reached the last page.
        refreshLayout.resetNoMoreData();
        page = 1;
        CommenApi.getUserChargeList(getActivity(), this, WalletChargeRecordFragment.class.getSimpleName(), page, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject model) {
                refreshLayout.finishRefresh();
                List<ChargeRecordItem> items = model.getJSONArray("list").toJavaList(ChargeRecordItem.class);
                // An empty first page shows the empty state and returns before page is advanced,
                // so page stays at 1.
                if (items == null || items.size() == 0) {
                    progressLayout.showEmpty();
                    return;
                }
                progressLayout.showContent();
                adapter.setItems(items);
                int totalPages = model.getInteger("total_page");
                // The next page to fetch is the server's page plus one. Load-more closes once that
                // exceeds total_page; for example, page 1 with total_page 1 gives 2 and closes.
                page = model.getInteger("page") + 1;
                if (page > totalPages) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else  {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // The empty state is shown whatever rows the adapter already holds.
                ToastUtil2.showToast(msg);
                progressLayout.showEmpty();
                refreshLayout.finishRefresh();
            }
        });
    }

    private void loadMore() {
        CommenApi.getUserChargeList(getActivity(), this, WalletChargeRecordFragment.class.getSimpleName(), page, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject model) {
                // An empty page appends nothing but still moves page forward using the server's
                // page number.
                List<ChargeRecordItem> items = model.getJSONArray("list").toJavaList(ChargeRecordItem.class);
                adapter.addItems(items);
                int totalPages = model.getInteger("total_page");
                page = model.getInteger("page") + 1;
                if (page > totalPages) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else  {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                ToastUtil2.showToast(msg);
                // On failure page is left unchanged, so the next load-more asks for the same page
                // again.
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout, between the instrumentation begin and end calls; the views are
        // looked up later in initView.
        NBSFragmentSession.fragmentOnCreateViewBegin(WalletChargeRecordFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.WalletChargeRecordFragment", container);
        View inflate = inflater.inflate(com.sina.licaishi.R.layout.fragment_wallet_record_charge, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(WalletChargeRecordFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.WalletChargeRecordFragment");
        return inflate;
    }

    private void initView(View view) {
        progressLayout = view.findViewById(R.id.progress_layout);
        RecyclerView rv = view.findViewById(com.sina.licaishi.R.id.rv_charge);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Tapping the empty view reloads from page 1 and reports the click to analytics.
        progressLayout.setOnEmptyViewClickListener(v -> {
            loadData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        progressLayout.setOnRefreshListener(() -> {
            loadData();
        });
        // One listener handles both gestures: pulling down reloads page 1, and reaching the bottom
        // fetches the stored page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // The progress state stays until the first response switches to content or empty.
        progressLayout.showProgress();
        rv.setAdapter(adapter = new ChargeAdapter());
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before loadData, because loadData and its callbacks use refreshLayout,
        // progressLayout and adapter, which initView sets.
        initView(view);
        loadData();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the session mark follows it, so the traced span
        // includes the superclass work.
        NBSTraceEngine.startTracingInFragment(WalletChargeRecordFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(WalletChargeRecordFragment.class.getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        // The pause event is reported with the current visibility before the superclass pause and
        // the analytics pause that follows.
        NBSFragmentSession.getInstance().fragmentSessionPause(WalletChargeRecordFragment.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // Resume instrumentation brackets super.onResume, and analytics is notified afterwards.
        NBSFragmentSession.fragmentSessionResumeBegin(WalletChargeRecordFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.WalletChargeRecordFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(WalletChargeRecordFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.WalletChargeRecordFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        // Start instrumentation brackets super.onStart in the same begin and end pattern.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(WalletChargeRecordFragment.class.getName(),
                        "com.sina.licaishi.ui.fragment.WalletChargeRecordFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(WalletChargeRecordFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.WalletChargeRecordFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported to both instrumentation hooks around the superclass
        // call.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, WalletChargeRecordFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
