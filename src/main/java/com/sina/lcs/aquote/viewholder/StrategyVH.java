/*
 * Shows a horizontal, paging carousel of at most four strategy cards, with a "view all" link that
 * opens a web page through the shared navigator. onBind copies the first four models into
 * dataList, creates the CoverAdapter once, and then refreshes it. The adapter reads dataList on
 * demand to size itself and to bind each inner CardVH. Each CardVH fills in the title, return, up
 * to two tags and up to two pool rows. A click on a card opens that strategy's detail page, using
 * the model the card stored as its tag when it was bound. Page changes and clicks are each
 * reported as analytics events.
 */
package com.sina.lcs.aquote.viewholder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.reporter.SlideEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.aquote.widgets.CoverAdapter;
import com.sina.lcs.aquote.widgets.CoverView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.StrategyModel;
import com.sina.lcs.quotation.util.QuotationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 精选个股
 */
public class StrategyVH extends RecyclerView.ViewHolder {

    /**
     * Filled in place on every bind and never replaced, so the adapter, which reads it through
     * getDataSize and onBindHolder, always sees the current cards.
     */
    private ArrayList<StrategyModel> dataList;
    private CoverAdapter<CardVH> adapter;
    private CoverView cover_view;
    /**
     * Starts true and turns false on the first bind with a non-empty list; an empty or null bind
     * returns before this point, so callers can use isInitBind to tell whether any data has been
     * shown yet.
     */
    private boolean initBind = true;

    public boolean isInitBind() {
        return initBind;
    }

    public StrategyVH(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choosing_stock_strategy, parent, false));
    }

    public StrategyVH(View itemView) {
        super(itemView);

        TextView tvArrow = itemView.findViewById(R.id.tv_all);
        cover_view = itemView.findViewById(R.id.cover_view);
        cover_view.setOrientation(RecyclerView.HORIZONTAL);
        cover_view.setRate(0.8f);
        // Converts 8dp to pixels for the current screen, e.g. 8 × density 2.75 = 22.0 → 22px; the
        // int cast drops any fraction.
        cover_view.setCardMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, itemView.getResources().getDisplayMetrics()));
        // PagerSnapHelper makes each fling settle on a single card instead of stopping mid-way.
        cover_view.setSnapHelper(new PagerSnapHelper());
        dataList = new ArrayList<>();
        // The "view all" link reports a click event, then opens the strategy list page through the
        // shared navigator.
        tvArrow.setOnClickListener(v -> {
            ReportEvent event = new ClickEvent();
            event.setName("策略选股_行情首页_点击查看全部");
            EventReporter.report(event);
            String baseUrl = "http://quote.example/FE_vue_wap/strategicStock.html#/index";
            QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(v.getContext(), baseUrl);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        cover_view.setOnPageChangeListener(new CoverView.OnPageChangeListener() {
            @Override
            public void onSelected(int position) {
                // Every page selection reports one slide event; the two scroll callbacks are left
                // empty on purpose.
                ReportEvent slideEvent = new SlideEvent();
                slideEvent.setName("策略选股_行情首页_滑动策略卡片");
                EventReporter.report(slideEvent);
            }

            @Override
            public void onScrollStateChanged(int state) {

            }

            @Override
            public void onScrolled(int dx, int dy) {

            }
        });
    }

    /**
     * Labels a pool entry with its actual buy time, or with the expected buy time when the buy
     * time is empty or the placeholder "00-00". The dash becomes 月 and 日 is appended, so "MM-DD"
     * becomes "MM月DD日  入选" (or "… 预计入选" for the expected time).
     */
    private String getTimeText(StrategyModel.PoolBean poolBean) {
        if (TextUtils.isEmpty(poolBean.getBuy_time()) || poolBean.getBuy_time().equals("00-00")) {
            String str = poolBean.getExpect_buy_time().replace("-", "月") + "日";
            return str + "  预计入选";
        } else {
            String str = poolBean.getBuy_time().replace("-", "月") + "日";
            return str + "  入选";
        }
    }

    /**
     * A null or empty list returns at once, so the cards from the last bind stay on screen.
     * Otherwise at most the first four models are copied: 6 strategies show the first 4, 3 show
     * all 3.
     */
    public void onBind(List<StrategyModel> mainList) {

        if (mainList == null || mainList.isEmpty()) return;
        if (initBind) initBind = false;

        if (mainList.size() <= 4) {
            dataList.clear();
            dataList.addAll(mainList);
        } else {
            dataList.clear();
            Iterator<StrategyModel> iterator = mainList.iterator();
            int count = 0;
            while (count < 4 && iterator.hasNext()) {
                dataList.add(iterator.next());
                count++;
            }
        }
        // The adapter is built only once. Its callbacks read dataList each time they run, so a
        // later bind only has to refill the list and notify.
        if (adapter == null) {
            adapter = new CoverAdapter<CardVH>(false) {
                @Override
                public int getDataSize() {
                    return dataList.size();
                }

                @Override
                public void onBindHolder(@NonNull CardVH cardVH, int position) {
                    cardVH.onBind(dataList.get(position));
                }

                @Override
                public CardVH onCreateHolder(@NonNull ViewGroup parent, int viewType) {
                    // Card views are inflated through cover_view.createItemView instead of
                    // LayoutInflater, using the card layout and the parent handed in by the
                    // adapter.
                    return new CardVH(cover_view.createItemView(R.layout.cover_item_choosing_stock_strategy, parent));
                }
            };
        }
        // The adapter is attached again on every bind, then notifyDataSetChanged makes the
        // carousel rebind from the refilled dataList.
        cover_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * An inner (non-static) class, so the card can call the outer getTimeText.
     */
    public class CardVH extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_udr;
        TextView tv_tag1;
        TextView tv_tag2;
        TextView tv_stock_name1;
        TextView tv_time1;
        TextView tv_stock_name2;
        TextView tv_time2;
        RelativeLayout rl_pool_item1;
        RelativeLayout rl_pool_item2;
        TextView tv_empty;
        View divider;
        View view;

        public CardVH(View itemView) {
            super(itemView);
            this.view = itemView;
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_udr = itemView.findViewById(R.id.tv_udr);
            tv_tag1 = itemView.findViewById(R.id.tv_tag1);
            tv_tag2 = itemView.findViewById(R.id.tv_tag2);
            tv_stock_name1 = itemView.findViewById(R.id.tv_stock_name1);
            tv_time1 = itemView.findViewById(R.id.tv_time1);
            tv_stock_name2 = itemView.findViewById(R.id.tv_stock_name2);
            tv_time2 = itemView.findViewById(R.id.tv_time2);
            rl_pool_item1 = itemView.findViewById(R.id.rl_pool_item1);
            rl_pool_item2 = itemView.findViewById(R.id.rl_pool_item2);
            tv_empty = itemView.findViewById(R.id.tv_empty);
            divider = itemView.findViewById(R.id.divider);

            // Reads the StrategyModel that onBind stored as the view tag, so a card must be bound
            // before it can be clicked. It reports the click with the strategy id and title, then
            // opens a detail URL built from the id. The map also sets flags for a gradient status
            // bar and for hiding the share and close buttons.
            view.setOnClickListener(v -> {
                StrategyModel model = (StrategyModel) v.getTag();

                ReportEvent clickEvent = new ClickEvent();
                clickEvent.setName("策略选股_行情首页_点击策略卡片");
                clickEvent.setStrategyId(model.getId());
                clickEvent.setStrategyTitle(model.getTitle());
                EventReporter.report(clickEvent);

                String baseUrl = "http://quote.example/FE_vue_wap/strategicStock.html#/detail?strategy_id=" + model.getId();
                HashMap<String,Object> paramMap = new HashMap<>();
                paramMap.put("base_url",baseUrl);
                paramMap.put("from", StrategyVH.class.getSimpleName());
                paramMap.put("useGradientAnimStatusBar",true);
                paramMap.put("show_share",false);
                paramMap.put("show_close",false);

                QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(v.getContext(),paramMap);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        public void onBind(StrategyModel model) {
            // Stores the model as the tag so the click listener can find the strategy that is
            // bound right now.
            view.setTag(model);
            tv_title.setText(model.getTitle());
            QuoteUtil.formatUDR(model.getIncome(), tv_udr, false);
            // Tag rules: none hides both chips, one shows only the first, and two or more show the
            // first two; any further tags are ignored.
            if (model.getTag() == null || model.getTag().isEmpty()) {
                tv_tag1.setVisibility(View.GONE);
                tv_tag2.setVisibility(View.GONE);
            } else {
                if (model.getTag().size() == 1) {
                    tv_tag1.setVisibility(View.VISIBLE);
                    tv_tag2.setVisibility(View.GONE);
                    tv_tag1.setText(model.getTag().get(0));
                } else {
                    tv_tag1.setVisibility(View.VISIBLE);
                    tv_tag2.setVisibility(View.VISIBLE);
                    tv_tag1.setText(model.getTag().get(0));
                    tv_tag2.setText(model.getTag().get(1));
                }
            }

            // Uses INVISIBLE rather than GONE so the hidden rows keep their space and the card
            // height stays the same. An empty pool shows the empty label, one entry fills row 1,
            // and two or more fill rows 1 and 2 from the first two entries.
            if (model.getPool().isEmpty()) {
                rl_pool_item1.setVisibility(View.INVISIBLE);
                rl_pool_item2.setVisibility(View.INVISIBLE);
                tv_empty.setVisibility(View.VISIBLE);
                divider.setVisibility(View.INVISIBLE);
            } else if (model.getPool().size() == 1) {
                rl_pool_item1.setVisibility(View.VISIBLE);
                rl_pool_item2.setVisibility(View.INVISIBLE);
                tv_empty.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
                StrategyModel.PoolBean item = model.getPool().get(0);
                tv_stock_name1.setText(item.getName());
                tv_time1.setText(getTimeText(item));
            } else {
                rl_pool_item1.setVisibility(View.VISIBLE);
                rl_pool_item2.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
                StrategyModel.PoolBean item = model.getPool().get(0);
                tv_stock_name1.setText(item.getName());
                tv_time1.setText(getTimeText(item));
                item = model.getPool().get(1);
                tv_stock_name2.setText(item.getName());
                tv_time2.setText(getTimeText(item));
            }
        }

    }
}
