/*
 * Builds a bottom-anchored popup that shows a stock's buy/sell trade signals, or an empty state
 * when there are none. There are two constructors. The short one inflates the empty layout, and
 * the long one fills a list of expandable signal rows and a list of promote cards. Both then set
 * full width, a dip height chosen by a flag, focus, an animation and a background, and start a
 * count request. The count request's Disposable is kept in `subscription` until `dismiss` releases
 * it. Each overridden show method calls the platform method and then reports a page visit carrying
 * `symbol` and `stockName`, which the inner holders' click listeners also read.
 */
package com.sina.lcs.popupwindow;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.sina.lcs.aquote.viewholder.QuotationBaseViewHolder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 描述：买卖信号弹窗
 */
public class TradeSignalsPop extends PopupWindow {

    /**
     * Holds the count request started at the end of either constructor. It is disposed in dismiss
     * only if it has not already been disposed.
     */
    private Disposable subscription;
    /**
     * Captured once per popup and read later by the request, the visit report and every click
     * event, including those fired from the inner holders.
     */
    private String symbol;
    private String stockName;

    /**
     * Empty-state constructor. When isPickedStock is true, the empty image gets a 15dp top margin,
     * tvToLook is hidden and the popup shrinks to 280dp. Otherwise tvToLook opens a link page and
     * the popup is 522dp tall.
     */
    public TradeSignalsPop(Context context, String symbol, String stockName, boolean isPickedStock) {
        super(context);
        this.symbol = symbol;
        this.stockName = stockName;
        View popView = LayoutInflater.from(context).inflate(R.layout.empty_popup_window_trade_signals, null, false);
        ImageView ivCancel = popView.findViewById(R.id.iv_cancel);
        ImageView ivEmpty = popView.findViewById(R.id.iv_empty);
        if (isPickedStock) {
            // The cast requires ivEmpty's parent in this layout to be a RelativeLayout, or it
            // throws ClassCastException. With density 3.0 the margin is (int) 45.0 = 45px.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivEmpty.getLayoutParams();
            float density = ivEmpty.getResources().getDisplayMetrics().density;
            layoutParams.topMargin = (int) (density * 15.0F);
            ivEmpty.setLayoutParams(layoutParams);
        }
        TextView tvToLook = popView.findViewById(R.id.tv_to_look);
        if (isPickedStock) {
            tvToLook.setVisibility(View.GONE);
        } else {
            // Navigates first and then dismisses, so the popup does not stay above the opened page
            // and its request is disposed.
            tvToLook.setOnClickListener(v -> {
                QuotationHelper.getInstance().getNavigator()
                        .turnToLinkDetailActivity(v.getContext(), "http://picker.example/FE_vue_wap/pickStock.html#/index", true);
                dismiss();
            });
        }
        ivCancel.setOnClickListener(v -> dismiss());
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is given in dip and converted to pixels. For example, 522dp at density 2.0
        // gives 1044px; a fractional result is truncated by the int cast.
        int height = isPickedStock ? 280 : 522;
        setHeight((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics())));
        setOutsideTouchable(false);
        // Focusable lets the popup receive key events such as back, which dismisses it.
        setFocusable(true);
        setAnimationStyle(R.style.bottom_pop_style);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.left_and_right_top_cornor10_white_bg));
        // Runs at construction, not at show time, so the request is sent even if the popup is
        // never shown.
        realTimeCount(symbol);
    }

    /**
     * Full constructor. `signalBean.getData()` is iterated directly, so it must return a non-null
     * list. Each promote's `getRoute()` must also be non-null, because its type is read here and
     * again in bind.
     */
    public TradeSignalsPop(Context context, String symbol, String stockName, @NonNull DayKSignalModel.SignalBean signalBean,
                           List<DayKSignalModel.AdvancedLearningBean> promotes, boolean simulationVisible,
                           View.OnClickListener promoteClick) {
        super(context);
        this.symbol = symbol;
        this.stockName = stockName;
        View popView = LayoutInflater.from(context).inflate(R.layout.popup_window_trade_signals, null, false);
        TextView tvTitle = popView.findViewById(R.id.tv_title);
        TextView tvDate = popView.findViewById(R.id.tv_date);
        ImageView ivCancel = popView.findViewById(R.id.iv_cancel);
        ImageView ivPromote = popView.findViewById(R.id.iv_promote);
        LinearLayout llSignals = popView.findViewById(R.id.ll_signals);
        LinearLayout llPromotes = popView.findViewById(R.id.ll_promotes);
        LinearLayout llLearning = popView.findViewById(R.id.ll_learning);
        TextView tvSimulationBuy = popView.findViewById(R.id.tv_simulation_buy);

        tvTitle.setText(signalBean.getTitle());
        tvDate.setText(signalBean.getShow_date());
        ivCancel.setOnClickListener(v -> dismiss());
        // Reports the click and then opens the simulate screen with the constructor's context.
        // Unlike the other actions, this one does not dismiss the popup.
        tvSimulationBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportEvent event = new ReportEvent();
                event.setEventName("个股详情页_技术指标_模拟买入");
                event.setSymbol(symbol);
                event.setStockName(stockName);
                EventReporter.reportClick(event);
                QuotationHelper.getInstance().getNavigator().turnToSimulateAmongActivity(context, symbol);
            }
        });
        // Gives each row its index so that SignalViewHolder expands only the row at position 0.
        // For example, three signals get positions 0, 1 and 2, and only the first opens expanded.
        int i = 0;
        for (DayKSignalModel.SignalBean.DataBean data : signalBean.getData()) {
            // simulationVisible is passed as isRightText, so the value columns are realigned
            // whenever the simulation entry is shown.
            SignalViewHolder signalViewHolder = new SignalViewHolder(llSignals, i++, simulationVisible);
            signalViewHolder.bind(data);
            llSignals.addView(signalViewHolder.itemView);
        }
        // A null or empty list hides the promote header image and leaves llPromotes with no
        // children.
        if (promotes != null && !promotes.isEmpty()) {
            for (DayKSignalModel.AdvancedLearningBean bean : promotes) {
                PromoteViewHolder promoteViewHolder = new PromoteViewHolder(llPromotes);
                // "trend" entries stay clickable even when the simulation entry is shown
                if (bean.getRoute().getType().equals("trend") || !simulationVisible) {
                    promoteViewHolder.itemView.setOnClickListener(promoteClick);
                }
                // bind stores the bean as the item view's tag, which is the only link from the
                // shared promoteClick listener back to the tapped card's data.
                promoteViewHolder.bind(bean);
                llPromotes.addView(promoteViewHolder.itemView);
            }
        } else {
            ivPromote.setVisibility(View.GONE);
        }
        // Together with the 280dp height below, a visible simulation entry hides the learning
        // section.
        if (simulationVisible) {
            llLearning.setVisibility(View.GONE);
        }
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int height = simulationVisible ? 280 : 522;
        setHeight((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics())));
        setOutsideTouchable(false);
        setFocusable(true);
        setAnimationStyle(R.style.bottom_pop_style);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.left_and_right_top_cornor10_white_bg));
        realTimeCount(symbol);
    }

    /**
     * Subscribes to CommonApi.realTimeCount with a fixed label and the symbol. The result is
     * ignored. The empty error consumer keeps a network failure from reaching RxJava's global
     * error handler as an unhandled error.
     */
    private void realTimeCount(String symbol) {
        subscription = ApiClientFactory.create(CommonApi.class, Domain.APP).
                realTimeCount("买卖信号", symbol).subscribe(result -> {
                }, throwable -> {
                });
    }

    /**
     * Sends a PageVisitEvent through EventReporter.report, while the simulation-buy click uses
     * reportClick. The event name is fixed, and only the symbol and stock name vary.
     */
    private void reportVisitEvent() {
        ReportEvent event = new PageVisitEvent();
        event.setEventName("技术指标详情页访问");
        event.setSymbol(symbol);
        event.setStockName(stockName);
        EventReporter.report(event);
    }

    /**
     * The platform dismiss runs first, then any request still pending is disposed so its callbacks
     * no longer fire. Calling dismiss again is harmless because of the isDisposed check.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * Every show overload is overridden so a visit is reported however the popup is shown. Each
     * reports only after the platform call returns.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        reportVisitEvent();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        reportVisitEvent();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        reportVisitEvent();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        reportVisitEvent();
    }

    /**
     * One expandable row per signal. Collapsed shows rlSubDetailTitle; expanded shows tvSubTitle
     * and rlBottom and rotates ivExpand by 180 degrees. The header click swaps the two states.
     */
    class SignalViewHolder extends QuotationBaseViewHolder {
        int position;
        DayKSignalModel.SignalBean.DataBean bean;
        ConstraintLayout clTop;
        TextView tvName;
        ImageView ivDirection;
        ImageView ivExpand;

        TextView tvSubTitle;
        RelativeLayout rlSubDetailTitle;
        TextView tvTimesText;
        TextView tvTimes;
        TextView tv_top_rate_text;
        TextView tv_top_rate;

        RelativeLayout rlBottom;
        LinearLayout llValues;
        TextView tvRateBottom;
        TextView tvShowTimes;
        TextView tvNextUp;
        TextView tvNextDown;
        TextView textAvgUdr;
        TextView tvAvgUdr;
        TextView tvMaxUr;
        TextView tvMaxDr;
        TextView tvSignalDescribe;
        TextView tv_text_rate;

        /**
         * `position` decides the starting state. isRightText gives six value texts a 10dp left
         * padding and a per-column gravity.
         */
        public SignalViewHolder(ViewGroup parent, int position, boolean isRightText) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_signal, parent, false));
            itemView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Passes the rise, fall and equal colours to the base holder setup before any view is
            // bound.
            initUIParams(parent.getResources().getColor(R.color.red_rise),
                    parent.getResources().getColor(R.color.green_fall),
                    parent.getResources().getColor(R.color.equal_gray));
            this.position = position;
            clTop = itemView.findViewById(R.id.cl_top);
            tvName = itemView.findViewById(R.id.tv_name);
            ivDirection = itemView.findViewById(R.id.iv_direction);
            ivExpand = itemView.findViewById(R.id.iv_expand);

            tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
            rlSubDetailTitle = itemView.findViewById(R.id.rl_sub_detail_title);
            tvTimesText = itemView.findViewById(R.id.tv_times_text);
            tvTimes = itemView.findViewById(R.id.tv_times);
            tv_top_rate_text = itemView.findViewById(R.id.tv_top_rate_text);
            tv_top_rate = itemView.findViewById(R.id.tv_top_rate);

            rlBottom = itemView.findViewById(R.id.rl_bottom);
            llValues = itemView.findViewById(R.id.ll_values);
            tvRateBottom = itemView.findViewById(R.id.tv_rate_bottom);
            tvShowTimes = itemView.findViewById(R.id.tv_show_times);
            tvNextUp = itemView.findViewById(R.id.tv_next_up);
            tvNextDown = itemView.findViewById(R.id.tv_next_down);
            textAvgUdr = itemView.findViewById(R.id.text_avg_udr);
            tvAvgUdr = itemView.findViewById(R.id.tv_avg_udr);
            tvMaxUr = itemView.findViewById(R.id.tv_max_ur);
            tvMaxDr = itemView.findViewById(R.id.tv_max_dr);
            tvSignalDescribe = itemView.findViewById(R.id.tv_signal_describe);
            tv_text_rate = itemView.findViewById(R.id.tv_text_rate);
            if (isRightText) {
                // The padding is computed in pixels from the density. For example, density 2.75
                // gives (int) 27.5 = 27px.
                float density = itemView.getResources().getDisplayMetrics().density;
                tvShowTimes.setGravity(Gravity.BOTTOM);
                tvShowTimes.setPadding((int) (10 * density), 0, 0, 0);
                tvNextUp.setGravity(Gravity.CENTER_VERTICAL);
                tvNextUp.setPadding((int) (10 * density), 0, 0, 0);
                tvNextDown.setGravity(Gravity.LEFT);
                tvNextDown.setPadding((int) (10 * density), 0, 0, 0);
                tvAvgUdr.setGravity(Gravity.BOTTOM);
                tvAvgUdr.setPadding((int) (10 * density), 0, 0, 0);
                tvMaxUr.setGravity(Gravity.CENTER_VERTICAL);
                tvMaxUr.setPadding((int) (10 * density), 0, 0, 0);
                tvMaxDr.setGravity(Gravity.LEFT);
                tvMaxDr.setPadding((int) (10 * density), 0, 0, 0);
            }
            // the first signal starts expanded
            if (position == 0) {
                rlSubDetailTitle.setVisibility(View.GONE);
                tvSubTitle.setVisibility(View.VISIBLE);
                rlBottom.setVisibility(View.VISIBLE);
                ivExpand.setRotation(180);
            } else {
                rlSubDetailTitle.setVisibility(View.VISIBLE);
                tvSubTitle.setVisibility(View.GONE);
                rlBottom.setVisibility(View.GONE);
            }
            clTop.setOnClickListener(v -> {
                // The current visibility of rlSubDetailTitle is the only record of whether the row
                // is expanded; there is no separate flag. Each toggle reports a ClickEvent whose
                // content names the new state.
                if (rlSubDetailTitle.getVisibility() == View.VISIBLE) {
                    rlSubDetailTitle.setVisibility(View.GONE);
                    tvSubTitle.setVisibility(View.VISIBLE);
                    rlBottom.setVisibility(View.VISIBLE);
                    ivExpand.setRotation(180);
                    ClickEvent event = new ClickEvent();
                    event.setEventName("技术信号详情页_指标信号详情");
                    event.setSymbol(symbol);
                    event.setStockName(stockName);
                    event.setContent("展开");
                    EventReporter.report(event);
                } else {
                    rlSubDetailTitle.setVisibility(View.VISIBLE);
                    tvSubTitle.setVisibility(View.GONE);
                    rlBottom.setVisibility(View.GONE);
                    ivExpand.setRotation(0);
                    ClickEvent event = new ClickEvent();
                    event.setEventName("技术信号详情页_指标信号详情");
                    event.setSymbol(symbol);
                    event.setStockName(stockName);
                    event.setContent("收起");
                    EventReporter.report(event);
                }
            });
        }

        /**
         * Type "1" takes the sell branch: sell icon, down colour, green background, down-rate
         * labels and dw_rate. Any other type, including null since `"1".equals` is null-safe,
         * takes the buy branch with up_rate. The remaining fields are written the same way for
         * both branches.
         */
        public void bind(DayKSignalModel.SignalBean.DataBean data) {
            bean = data;
            tvName.setText(data.getTitle());
            if ("1".equals(data.getType())) {
                ivDirection.setImageResource(R.drawable.icon_sell);
                tvName.setTextColor(txtColorDown);
                clTop.setBackgroundResource(R.drawable.bg_signal_pop_item_green);
                textAvgUdr.setText("平均跌幅");
                tv_text_rate.setText("下跌概率");
                tv_top_rate_text.setText("下跌概率");
                tvRateBottom.setText(data.getDw_rate());
                tv_top_rate.setText(data.getDw_rate());

            } else {
                ivDirection.setImageResource(R.drawable.icon_buy);
                tvName.setTextColor(txtColorUp);
                clTop.setBackgroundResource(R.drawable.bg_signal_pop_item_red);
                textAvgUdr.setText("平均涨幅");

                tv_text_rate.setText("上涨概率");
                tv_top_rate_text.setText("上涨概率");
                tvRateBottom.setText(data.getUp_rate());
                tv_top_rate.setText(data.getUp_rate());

            }

            tvShowTimes.setText(data.getDescribe() + "出现");
            tvTimes.setText(data.getExist_num());
            // Joins title and describe with a hyphen and adds a fixed suffix. For example, title
            // "A" and describe "B" give "A-B" followed by the suffix.
            tvSubTitle.setText(data.getTitle() + "-" + data.getDescribe() + "统计");
            // Average, max-up and max-down changes go through the inherited formatUDR helper,
            // which writes into the given TextView.
            formatUDR(data.getAvg_chg(), tvAvgUdr);
            formatUDR(data.getMax_up_chg(), tvMaxUr);
            formatUDR(data.getMax_dw_chg(), tvMaxDr);
            tvShowTimes.setText(data.getExist_num());
            tvNextUp.setText(data.getNext_up());
            tvNextDown.setText(data.getNext_dw());
            tvSignalDescribe.setText(data.getContent());
        }
    }

    /**
     * One promote card per AdvancedLearningBean. Each card gets a 15dp top margin so stacked cards
     * are spaced apart.
     */
    class PromoteViewHolder extends QuotationBaseViewHolder {
        DayKSignalModel.AdvancedLearningBean bean;
        TextView tvTag;
        TextView tvDescribe;

        public PromoteViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signal_pop_promote, parent, false));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, parent.getResources().getDisplayMetrics());
            layoutParams.topMargin = margin;
            itemView.setLayoutParams(layoutParams);
            tvTag = itemView.findViewById(R.id.tv_head_title);
            tvDescribe = itemView.findViewById(R.id.tv_describe);
        }

        /**
         * The bean is stored both in the field and as the view tag. The background is chosen by
         * route type, and any type other than the three listed keeps the layout's own background.
         */
        public void bind(DayKSignalModel.AdvancedLearningBean data) {
            this.bean = data;
            itemView.setTag(data);
            tvTag.setText(data.getTitle());
            tvDescribe.setText(data.getContent());

            switch (data.getRoute().getType()) {
                case "trend":
                    itemView.setBackgroundResource(R.drawable.bg_signal_pop_dktrend);
                    break;
                case "course":
                    itemView.setBackgroundResource(R.drawable.bg_signal_pop_course);
                    break;
                case "planner":
                    itemView.setBackgroundResource(R.drawable.bg_signal_pop_planner);
                    break;
            }
        }
    }
}
