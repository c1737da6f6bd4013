/*
 * A header for the watch list that inflates its own layout, wires click targets and shows one
 * stock's name, price and change. refreshAnimNewView supplies the status object the daily-reading
 * entry needs; until it is called that entry ignores clicks. An unread marker appears at most once
 * per calendar day, tracked by a saved date in preferences, and is hidden when the entry is
 * opened. setEmpty switches that entry to opening stock search instead.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.reporter.ReportEvent;
import com.reporter.EventReporter;
import com.sina.lcs.aquote.home.FundsListActivity;
import com.sina.lcs.aquote.home.entity.ResponseStockStauts;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.util.DateUtil;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.pelrezo.framework.util.PrefUtil;

import org.joda.time.DateTime;

public class MyStockListHeaderView extends LinearLayout {
    private TextView tv_stock_tab_name, tv_stock_tab_price, tv_stock_tab_applies;
    private ImageView img_tab_arrow;
    private LinearLayout ll_intel, ll_money, ll_message;

    private View animNew;
    private boolean isVip = false;
    private boolean isEmpty = true;
    private ResponseStockStauts stockStauts;

    public MyStockListHeaderView(Context context) {
        this(context, null);
    }

    public MyStockListHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyStockListHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        isVip = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getTargetApp() == 1;

        LayoutInflater.from(getContext()).inflate(R.layout.lcs_quotation_stock_tab_group, this, true);
        tv_stock_tab_name = (TextView) findViewById(R.id.tv_stock_tab_name);
        tv_stock_tab_price = (TextView) findViewById(R.id.tv_stock_tab_price);
        tv_stock_tab_applies = (TextView) findViewById(R.id.tv_stock_tab_applies);
        img_tab_arrow = (ImageView) findViewById(R.id.img_tab_arrow);
        ll_intel = (LinearLayout) findViewById(R.id.ll_intel);
        ll_money = (LinearLayout) findViewById(R.id.ll_money);
        ll_message = (LinearLayout) findViewById(R.id.ll_message);

        animNew = findViewById(R.id.anim_new);

        // Must follow the findViewById calls, since the listeners it attaches use ll_intel,
        // ll_money, ll_message and animNew.
        refreshNewToday();

        // The onClickListener field is already set here, because field initialisers run after
        // super() and before init().
        findViewById(R.id.layout_arrow).setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Ignores the click when no OnIndexClick has been set.
            if (v.getId() == R.id.layout_arrow && onIndexClick != null) {
                onIndexClick.onIndexClick(v);
            }
        }
    };

    //点击，看今日必读
    public void refreshNewToday() {
        ll_intel.setOnClickListener(v -> {
            if (stockStauts == null) {
                return;
            }
            int hour = DateUtil.getHourOfDay(null);
            if (isEmpty) {
                StockDetailNavHelper.startStockSearchFromEmpty(getContext());
                EventReporter.report(new ReportEvent().setEventName("自选_自选早八点").setContent("无自选"));
                return;
            }
            // Checked before hideAnimNewView below, so the report reflects the state before this
            // click.
            if (animNew.getVisibility() == VISIBLE) {
                //未读
                EventReporter.report(new ReportEvent().setEventName("自选_自选早八点有更新未读状态"));
            } else {
                //已读
                EventReporter.report(new ReportEvent().setEventName("自选_自选早八点已读状态"));
            }

            String url;
            // Hours 6 to 19 pick getUrl; 20 to 23 and 0 to 5 pick getUrl_nine. Example: 19:59 is
            // hour 19, so getUrl; 05:30 is hour 5, so getUrl_nine.
            if (hour >= 6 && hour < 20) {
                url = stockStauts.getUrl();
                EventReporter.report(new ReportEvent().setEventName("自选_自选早八点").setContent("早8点"));
            } else {
                url = stockStauts.getUrl_nine();
                EventReporter.report(new ReportEvent().setEventName("自选_自选早八点").setContent("晚9点"));
            }
            Bundle b = new Bundle();
            b.putString("type", stockStauts.getType());
            b.putString("url", url);
            b.putString("title", "今日必读");
            QuotationHelper.getInstance().getNavigator().turnToBannerClick(getContext(), b, 0, "");
            // The saved date was written when the marker was shown, so hiding it here keeps it
            // hidden for the rest of the day.
            hideAnimNewView();
        });

        ll_money.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FundsListActivity.class);
                intent.putExtra("CURRENT_TYPE", "自选");
                getContext().startActivity(intent);
            }
        });

        ll_message.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                QuotationHelper.getInstance().getNavigator().turnToWeexTab(getContext());
            }
        });
    }

    public void setEmpty(boolean empty) {
        // When true, the daily-reading entry opens stock search and reports an empty list instead
        // of the article.
        isEmpty = empty;
    }

    //刷新红点，刷新数据
    public void refreshAnimNewView(ResponseStockStauts stockStauts) {
        // The argument must be non-null. Status "1" asks for the marker, still subject to the
        // once-per-day rule; any other status hides it.
        this.stockStauts = stockStauts;
        if (TextUtils.equals(stockStauts.getStatus(), "1")) {
            showAnimNewView();
        } else {
            hideAnimNewView();
        }
    }

    //展示未读，每天只展示一次
    public void showAnimNewView() {
        String spTime = (String) PrefUtil.get(getContext(), "QUOTATION_MYSTOCK_NEW_TIME", "");
        // Today's date is compared as a formatted string against the saved one.
        String nowTime = DateUtil.format_yyyy_MM_dd(DateTime.now());
        if (TextUtils.equals(nowTime, spTime)) {
            //今天已展示过
        } else {
            // The date is saved before showing, so later calls the same day leave the marker
            // untouched, even after it has been hidden.
            PrefUtil.put(getContext(), "QUOTATION_MYSTOCK_NEW_TIME", nowTime);
            animNew.setVisibility(VISIBLE);
        }
    }

    //隐藏未读
    public void hideAnimNewView() {
        animNew.setVisibility(GONE);
    }

    public void checkArrow(boolean res) {
        if (img_tab_arrow != null) {
            // true shows the up icon, false the down icon.
            img_tab_arrow.setImageResource(res ? R.drawable.icon_quote_up : R.drawable.icon_quote_down);
        }
    }

    public void setCurrentPrice(MCommonStockInfo data) {
        if (data == null) {
            return;
        }
        // Only the name view is null-checked; the price and change views are assumed present once
        // it is.
        if (tv_stock_tab_name != null) {
            // An empty name keeps the text already shown.
            if (!TextUtils.isEmpty(data.getInstrumentName())) {
                tv_stock_tab_name.setText(data.getInstrumentName());
            }
            double last = data.getLastPrice();
            // The previous price comes from the shared cache, keyed by the request market and
            // instrument, not from data.
            double pre = GlobalCommonStockCache.getInstance().getPrePrice(data.getReqParamMarket(), data.getReqParamInstrument());
            DataHelper.setNum(tv_stock_tab_price, last, pre, true);

            String percent = DataHelper.calculatePercent(last - pre, pre);
            double change = last - pre;
            // Example: last 10.5 and pre 10 give change 0.5, so formatPercent(0.05) is shown. When
            // pre is 0 the view shows "--", so no division by zero happens.
            if (!TextUtils.isEmpty(percent) && pre != 0) {
                tv_stock_tab_applies.setText(DataHelper.formatPercent(change / pre));
                tv_stock_tab_applies.setTextColor(DataHelper.getTextColor(change));
            } else {
                DataHelper.setText(tv_stock_tab_applies, "--");
            }
        }
    }

    /**
     * Optional; while it is null, arrow clicks do nothing.
     */
    private OnIndexClick onIndexClick;

    public void setOnIndexClick(OnIndexClick onIndexClick) {
        this.onIndexClick = onIndexClick;
    }

    public interface OnIndexClick {
        void onIndexClick(View v);
    }
}
