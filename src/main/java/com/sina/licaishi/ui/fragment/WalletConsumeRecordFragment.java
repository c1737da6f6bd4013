/*
 * Shows the user's consume records as a paged list in a pull-to-refresh RecyclerView.
 * onViewCreated wires the views in initView and then calls loadData, which resets paging and
 * fetches the first page through CommenApi.getUserConsumeList; loadMore fetches the page stored in
 * the shared page field and appends it. Both success callbacks parse the JSON "list" into
 * ConsumeRecordItem objects, hand them to the Adapter, and set page to the server's page plus one,
 * so each load-more request asks for the next unseen page. ProgressLayout switches between
 * progress, empty and content states, and Holder renders each record in one of two layouts
 * depending on its type.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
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
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.sina.licaishi.model.ConsumeRecordItem;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;
import com.pelrezo.framework.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class WalletConsumeRecordFragment extends Fragment {
    public NBSTraceUnit _nbs_trace;

    /**
     * Pull-to-refresh container; every network callback below finishes its refresh or load-more
     * indicator, so a callback that skipped finishRefresh or finishLoadMore would leave the
     * spinner running.
     */
    private SmartRefreshLayout refreshLayout;
    private ProgressLayout progressLayout;
    private Adapter adapter;

    public WalletConsumeRecordFragment() {
        // Required empty public constructor
    }

    /**
     * Next page to request: loadData resets it to 1, each successful response sets it to the
     * returned page plus one, and loadMore sends it as it stands.
     */
    private int page = 1;

    /**
     * Must run before loadData, because the loadData and loadMore callbacks use progressLayout,
     * refreshLayout and adapter, which are assigned here.
     */
    private void initView(View root) {
        progressLayout = root.findViewById(R.id.progress_layout);
        RecyclerView rvCharge = root.findViewById(com.sina.licaishi.R.id.rv_charge);
        refreshLayout = root.findViewById(R.id.refresh_layout);

        // Tapping the empty view retries the first page; the Sensors call records the click.
        progressLayout.setOnEmptyViewClickListener(v -> {
            loadData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        progressLayout.setOnRefreshListener(this::loadData);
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
        // The progress state stays until the first loadData response switches to content or empty.
        progressLayout.showProgress();
        adapter = new Adapter();
        rvCharge.setAdapter(adapter);
    }

    private void loadData() {
        // Clears any earlier no-more-data mark so load-more works again after a refresh.
        refreshLayout.resetNoMoreData();
        page = 1;
        // Always requests page 1, and on success the result replaces the list rather than being
        // appended to it.
        CommenApi.getUserConsumeList(getActivity(), this, WalletChargeRecordFragment.class.getSimpleName(), page, new ResponseCallback<JSONObject>() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtil2.show(strMsg);
                // A failed first load shows the empty view, whose click listener retries the
                // request.
                progressLayout.showEmpty();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                refreshLayout.finishRefresh();
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                List<ConsumeRecordItem> consumeRecordItems = jsonArray.toJavaList(ConsumeRecordItem.class);
                // For an empty result the adapter keeps its old rows, since setItems ignores empty
                // input, and only the empty view is shown.
                if (consumeRecordItems == null || consumeRecordItems.size() == 0) {
                    progressLayout.showEmpty();
                } else {
                    progressLayout.showContent();
                    adapter.setItems(consumeRecordItems);
                    int totalPage = jsonObject.getInteger("total_page");
                    // Example: a response with page 1 and total_page 1 gives page 2, so load-more
                    // is marked finished right away.
                    page = jsonObject.getInteger("page") + 1;
                    // Load-more stops once the next page number exceeds total_page.
                    if (page > totalPage) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });

    }

    /**
     * Appends the next page; unlike loadData it neither resets page nor touches progressLayout, so
     * the current list stays on screen when the request fails.
     */
    private void loadMore() {
        CommenApi.getUserConsumeList(getActivity(), this, WalletChargeRecordFragment.class.getSimpleName(), page, new ResponseCallback<JSONObject>() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtil2.show(strMsg);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {

                JSONArray jsonArray = jsonObject.getJSONArray("list");
                List<ConsumeRecordItem> consumeRecordItems = jsonArray.toJavaList(ConsumeRecordItem.class);
                // addItems ignores a null or empty list, so an empty page adds no rows but still
                // updates page below.
                adapter.addItems(consumeRecordItems);
                int totalPage = jsonObject.getInteger("total_page");
                // Example: with total_page 3, a response page 2 gives page 3 and load-more stays
                // enabled; the next response page 3 gives 4 and ends it.
                page = jsonObject.getInteger("page") + 1;
                if (page > totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The NBS begin and end calls bracket the inflate so the tracer can time view creation;
        // the lifecycle methods below follow the same begin, super, end pattern.
        NBSFragmentSession.fragmentOnCreateViewBegin(WalletConsumeRecordFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.WalletConsumeRecordFragment", container);
        View root = inflater.inflate(com.sina.licaishi.R.layout.fragment_wallet_record_consume, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(WalletConsumeRecordFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.WalletConsumeRecordFragment");
        return root;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Runs on every view creation, so a recreated view reloads from page 1.
        loadData();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(WalletConsumeRecordFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(WalletConsumeRecordFragment.class.getName());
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
        NBSFragmentSession.getInstance().fragmentSessionPause(WalletConsumeRecordFragment.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(WalletConsumeRecordFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.WalletConsumeRecordFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(WalletConsumeRecordFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.WalletConsumeRecordFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(WalletConsumeRecordFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.WalletConsumeRecordFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(WalletConsumeRecordFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.WalletConsumeRecordFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, WalletConsumeRecordFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Keeps the records in one list: setItems replaces the contents, addItems appends to them, and
     * both do nothing for null or empty input.
     */
    private static class Adapter extends RecyclerView.Adapter<Holder> {

        private List<ConsumeRecordItem> items;

        private Adapter() {
            items = new ArrayList<>();
        }

        public void addItems(List<ConsumeRecordItem> consumeRecordItems) {
            if (consumeRecordItems == null || consumeRecordItems.size() == 0) {
                return;
            }
            // The old size is the first inserted position; for example, 20 existing items plus 10
            // new ones gives notifyItemRangeInserted(20, 10), so only the new rows are bound.
            int position = items.size();
            items.addAll(consumeRecordItems);
            notifyItemRangeInserted(position, consumeRecordItems.size());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(List<ConsumeRecordItem> consumeRecordItems) {
            if (consumeRecordItems == null || consumeRecordItems.size() == 0) {
                return;
            }
            items.clear();
            items.addAll(consumeRecordItems);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ConsumeRecordItem item = items.get(position);
            holder.bind(item);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(com.sina.licaishi.R.layout.item_wallet_record_consume, parent, false);
            return new Holder(root);
        }
    }

    /**
     * Looks up the row's views once per inflated row; bind sets the visibility of each optional
     * view in both branches because recycled rows keep the state the previous record left.
     */
    private static class Holder extends RecyclerView.ViewHolder {

        TextView tvTime, tvAmount, tvGiftName, tvGiftTarget, mCircleTv;
        ImageView ivGift;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvAmount = itemView.findViewById(com.sina.licaishi.R.id.tv_amount);
            tvGiftName = itemView.findViewById(com.sina.licaishi.R.id.tv_gift_name);
            tvGiftTarget = itemView.findViewById(com.sina.licaishi.R.id.tv_gift_target);
            ivGift = itemView.findViewById(com.sina.licaishi.R.id.iv_gift);
            mCircleTv = itemView.findViewById(com.sina.licaishi.R.id.tv_circle_name);
        }

        public void bind(ConsumeRecordItem item) {

            // Any type other than "2", including null, takes the gift layout, and "2" takes the
            // purchase layout.
            if (!"2".equalsIgnoreCase(item.getType())) {
                // The order time is shown as date and time on two lines using the shared TimeUtils
                // formatters.
                Date time = TimeUtils.parseDate(item.getOrder_time());
                String date = TimeUtils.dateFormat.format(time);
                String dateTime = TimeUtils.timeFormat.format(time);
                tvTime.setText(String.format("%s\n%s", date, dateTime));
                String giftName = item.getProduct_name();
                // The quantity is appended unless it is exactly "1", so quantity "3" turns
                // giftName into "giftName x3".
                if (!TextUtils.equals("1", item.getProduct_quantity())) {
                    giftName = String.format("%s x%s", giftName, item.getProduct_quantity());
                }
                tvGiftName.setVisibility(View.VISIBLE);
                tvGiftName.setText(giftName);
                mCircleTv.setVisibility(View.GONE);
                tvGiftTarget.setVisibility(View.VISIBLE);
                // The target line puts the planner name after a Chinese "to" prefix, and the
                // amount line wraps the coin count in the same spending text that both branches
                // use.
                tvGiftTarget.setText(String.format("送给%s", item.getPlanner_name()));
                tvAmount.setText(String.format("消费%s盈元宝", item.getCoin()));
                ivGift.setVisibility(View.VISIBLE);
                LcsImageLoader.loadImage(ivGift, item.getProduct_img());
            } else {
                Date time = TimeUtils.parseDate(item.getOrder_time());
                String date = TimeUtils.dateFormat.format(time);
                String dateTime = TimeUtils.timeFormat.format(time);
                tvTime.setText(String.format("%s\n%s", date, dateTime));
                String name = item.getProduct_name();
                tvGiftName.setVisibility(View.GONE);
                tvAmount.setText(String.format("消费%s盈元宝", item.getCoin()));
                mCircleTv.setVisibility(View.VISIBLE);
                mCircleTv.setText("购买" + name);
                tvGiftTarget.setVisibility(View.GONE);
                ivGift.setVisibility(View.GONE);
            }
        }
    }

}
