/*
 * Shows a popup for choosing which indicator the sub-chart displays, built in one of two layouts
 * fixed by the constructor's isLandScape flag. In landscape it is a narrow list of text rows
 * rebuilt by addTabs on each showLandscape; tapping a row stores its tag, recolors it, reports it
 * to the listener and dismisses. In portrait it is a bottom sheet with a five-column grid and a
 * description text; tapping a cell only changes the selection and description, and the confirm
 * button reports the tag. Both modes share currentTabTag as the selection. Call the show method
 * matching the constructor's mode, because each mode initializes only its own views.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 副图指标类型选择
 */
@NBSInstrumented
public class SubLineTypeWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private LinearLayout containerView;
    /**
     * Raw tag of the selected indicator, highlighted in either layout and passed to the listener;
     * each show call overwrites it.
     */
    private String currentTabTag = "VOLUME";
    private OnItemClickListener listener;
    private boolean isLandScape;
    /**
     * Read only by the portrait grid adapter; showVertical replaces it with the caller's list by
     * reference.
     */
    private List<String> tabTags = new ArrayList<>();
    private List<TextView> tabs = new ArrayList<>();
    private TextView tvContent;
    /**
     * Assigned only in portrait mode by initVerticalView.
     */
    private RecyclerView.Adapter typeAdapter = null;

    /**
     * Width 0 means landscape mode raises it to the 74dp minimum; portrait mode ignores width
     * entirely.
     */
    public SubLineTypeWindow(boolean isLandScape, Context context) {
        this(isLandScape, context, 0);
    }

    public SubLineTypeWindow(boolean isLandScape, Context context, int width) {
        super(context);
        this.context = context;
        this.isLandScape = isLandScape;
        if (isLandScape) {
            // Clamps the width to at least 74dp, so passing 0 or a small value still gives a
            // readable 74dp column.
            int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, context.getResources().getDisplayMetrics());
            if (width < minWidth) {
                width = minWidth;
            }
            setWidth(width);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(LayoutInflater.from(context).inflate(R.layout.pop_window_sub_line_type_index, null));
            setOutsideTouchable(true);
            setFocusable(true);
            setTouchable(true);
            // A non-null background is needed for outside touches to dismiss the popup on older
            // Android releases; the fully transparent color keeps it invisible.
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            initView();
        } else {

            ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pop_window_line_type_index_vertical, null);
            ImageView clearIV = contentView.findViewById(R.id.iv_cancel);
            // Cancel dismisses without notifying the listener, so grid taps made since showing are
            // not reported, though currentTabTag keeps the last tapped value.
            clearIV.setOnClickListener(v -> {
                this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            TextView confirmTV = contentView.findViewById(R.id.tv_confirm);
            // Reports whatever currentTabTag the grid taps have left, or the tag passed to
            // showVertical if no cell was tapped.
            confirmTV.setOnClickListener(v -> {
                this.dismiss();
                if (listener != null) {
                    listener.onItemClick(currentTabTag);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            setContentView(contentView);

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 520, context.getResources().getDisplayMetrics()));
            // Outside touches are ignored, so the sheet is meant to close through its cancel and
            // confirm buttons.
            setOutsideTouchable(false);
            setFocusable(true);
            setAnimationStyle(R.style.bottom_pop_style);
            setBackgroundDrawable(context.getResources().getDrawable(R.drawable.left_and_right_top_cornor10_white_bg));
            initVerticalView();
        }

    }


    private void initVerticalView() {
        typeAdapter = new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return tabTags.size();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                TextView item = (TextView) viewHolder.itemView;
                // Selection is set or cleared on every bind because recycled cells keep the
                // selected state of the item they last showed.
                if ((currentTabTag).equals(tabTags.get(i))) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }

                String itemTag = tabTags.get(i);
                String showTag = itemTag;
                // Only VOLUME gets a display label; the raw tag is still stored with setTag.
                if ("VOLUME".equals(itemTag)) {
                    showTag = "成交量";
                }
                item.setText(showTag);
                item.setTag(itemTag);
                item.setOnClickListener(v -> {
                    // Updates the selection and description, then rebinds every cell so the
                    // previously selected one is cleared; the listener is not called until
                    // confirm.
                    currentTabTag = tabTags.get(i);
                    tvContent.setText(getSelectTypeDetail(currentTabTag));
                    typeAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_line_type_option, viewGroup, false)) {
                };
            }
        };
        RecyclerView choiceRv = getContentView().findViewById(R.id.rv_signal_choice);
        // Five columns: the nine default tags fill two rows of five and four.
        choiceRv.setLayoutManager(new GridLayoutManager(choiceRv.getContext(), 5));
        choiceRv.setAdapter(typeAdapter);
        tvContent = getContentView().findViewById(R.id.tv_Content);
    }

    /**
     * Reads a saved order under "kline_sub_sort_" plus the key; a null or empty array falls back
     * to nine default tags. The result is copied into an ArrayList because the Arrays.asList view
     * is fixed-size and remove would fail. For stockType GOLD (any case) VOLUME is dropped, e.g.
     * the default list becomes eight tags.
     */
    public static List<String> getTags(Context context, String stockType, String indexSoreKey) {
        String[] storedMenus = PreferencesUtil.getStringArrayV2(context, "kline_sub_sort_" + indexSoreKey);
        List<String> configedMenus;
        if (storedMenus != null && storedMenus.length != 0) {
            configedMenus = new ArrayList<>(Arrays.asList(storedMenus));
        } else {
            configedMenus = new ArrayList<>();
            configedMenus.add("VOLUME");
            configedMenus.add("MACD");
            configedMenus.add("KDJ");
            configedMenus.add("RSI");
            configedMenus.add("BIAS");
            configedMenus.add("CCI");
            configedMenus.add("WR");
            configedMenus.add("OBV");
            configedMenus.add("DMI");
        }
        if ("GOLD".equalsIgnoreCase(stockType)) {
            configedMenus.remove("VOLUME");
        }
        return configedMenus;
    }

    private void initView() {
        containerView = getContentView().findViewById(R.id.ll_line_type_view);
    }

    /**
     * Skips the first row, so n tabs get n-1 dividers, each 53dp wide and 0.5dp tall, placed only
     * between rows.
     */
    private void addDivider() {
        if (containerView.getChildCount() == 0) {
            return;
        }
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53, context.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources().getDisplayMetrics()));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#e6e6e6"));

        line.setLayoutParams(lineParams);
        containerView.addView(line);
    }

    /**
     * param is the shown text and tag the raw indicator tag; rows are 30dp tall and their clicks
     * go to this window's onClick.
     */
    private TextView getItem(String param, String tag) {
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics()));
        itemParams.gravity = Gravity.CENTER_HORIZONTAL;
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(itemParams);
        textView.setText(param);
        textView.setTag(tag);
        textView.setTextSize(14);
        textView.setOnClickListener(this);

        return textView;
    }

    /**
     * Starts from a general trading-volume text as the fallback, so a tag not listed below still
     * returns it. type must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    private String getSelectTypeDetail(String type) {
        String content = "股市成交量为股票买卖双方达成交易的数量，是单边的，例如，某只股票成交量为十万股，这是表示以买卖双方意愿达成的，在计算时成交量是十万股，即：买方买进了十万股，同时卖方卖出十万股。而计算交易量则双边计算，例如买方十万股加卖方十万股，计为二十万股。股市成交量反映成交的数量多少。一般可用成交股数和成交金额两项指标来衡量。深沪股市两项指标均能显示出来。";
        switch (type) {
            case "VOLUME":
                content = "成交量是指在某一时段内具体的交易数。它可以在分时图中绘制，包括日线图、周线图、月线图甚至是5分钟、30分钟、60分钟图中绘制。市场成交量的变化反映了资金进出市场的情况，成交量是判断市场走势的重要指标，但在国外成熟市场，成交量主要是用于印证市场走势。一般情况下，成交量大且价格上涨的股票，趋势向好。成交量持续低迷时，一般出现在熊市或股票整理阶段，市场交易不活跃。成交量是判断股票走势的重要依据，对分析主力行为提供了重要的依据。投资者对成交量异常波动的股票应当密切关注。";
                break;
            case "MACD":
                content = "MACD称为异同移动平均线，是从双指数移动平均线发展而来的，由快的指数移动平均线（EMA12）减去慢的指数移动平均线（EMA26）得到快线DIF，再用2×（快线DIF-DIF的9日加权移动均线DEA）得到MACD柱。MACD的意义和双移动平均线基本相同，即由快、慢均线的离散、聚合表征当前的多空状态和股价可能的发展变化趋势，但阅读起来更方便。MACD的变化代表着市场趋势的变化，不同K线级别的MACD代表当前级别周期中的买卖趋势。";
                break;
            case "KDJ":
                content = "KDJ指标又叫随机指标，是一种相当新颖、实用的技术分析指标，它起先用于期货市场的分析，后被广泛用于股市的中短期趋势分析，是期货和股票市场上最常用的技术分析工具。随机指标KDJ一般是用于股票分析的统计体系，根据统计学原理，通过一个特定的周期（常为9日、9周等）内出现过的最高价、最低价及最后一个计算周期的收盘价及这三者之间的比例关系，来计算最后一个计算周期的未成熟随机值RSV，然后根据平滑移动平均线的方法来计算K值、D值与J值，并绘成曲线图来研判股票走势。";
                break;
            case "RSI":
                content = "相对强弱指数RSI是根据一定时期内上涨点数和下跌点数之和的比率制作出的一种技术曲线。能够反映出市场在一定时期内的景气程度。由威尔斯.威尔德（Welle Wilder)最早应用于期货买卖，后来人们发现在众多的图表技术分析中，强弱指标的理论和实践极其适合于股票市场的短线投资，于是被用于股票升跌的测量和分析中。该分析指标的设计是以三条线来反映价格走势的强弱，这种图形可以为投资者提供操作依据，非常适合做短线差价操作。";
                break;
            case "BIAS":
                content = "乖离率(BIAS)，又称偏离率，简称Y值，是通过计算市场指数或收盘价与某条移动平均线之间的差距百分比，以反映一定时期内价格与其MA偏离程度的指标，从而得出价格在剧烈波动时因偏离移动平均趋势而造成回档或反弹的可能性，以及价格在正常波动范围内移动而形成继续原有势的可信度。";
                break;
            case "CCI":
                content = "顺势指标又叫CCI指标，CCI指标是美国股市技术分析 家唐纳德·蓝伯特(Donald Lambert)于20世纪80年代提出的，专门测量股价、外汇或者贵金属交易是否已超出常态分布范围。属于超买超卖类指标中较特殊的一种。波动于正无穷大和负无穷大之间。但是，又不需要以0为中轴线，这一点也和波动于正无穷大和负无穷大的指标不同。";
                break;
            case "WR":
                content = "W&R威廉指标是一个震荡指标,改进的W&R指标趋势研判技巧：34日W&R指标线可用于中期趋势的判断，当34日的W&R指标向上运行时，表示中期趋势向好；反之向下运行时，表示中期趋势向淡。当仅仅是34日W&R指标提示后市向好时，可适量参与短线操作。当34日W&R指标和89日W&R指标均同时提示后市向好时，可以大胆积极的参与短线。";
                break;
            case "OBV":
                content = "OBV是通过统计成交量变动的趋势来推测股价趋势。OBV以“N”字型为波动单位，并且由许许多多“N”型波构成了OBV的曲线图，对一浪高于一浪的“N”型波，称其为“上升潮”，至于上升潮中的下跌回落则称为“跌潮”。能量潮是将成交量数量化，制成趋势线，配合股价趋势线，从价格的变动及成交量的增减关系，推测市场气氛。通常股价上升所需的成交量总是较大；下跌时，则成交量可能放大，也可能较小。价格升降而成交量不相应升降，则市场价格的变动难以为继。";
                break;
            case "DMI":
                content = "DMI指标是一种中长期股市技术分析（Technical Analysis）方法，通过分析股票价格在涨跌过程中买卖双方力量均衡点的变化情况，即多空双方的力量的变化受价格波动的影响而发生由均衡到失衡的循环过程，从而提供对趋势判断依据的一种技术指标。";
                break;
        }
        return content;
    }

    private void switchTextColor(TextView item) {
        // Colors are read from the current theme on every call, so a theme change is picked up at
        // the next addTabs.
        int textColor = ThemeConfig.themeConfig.common.line_min_change_text_color;
        int selectColor = ThemeConfig.themeConfig.lineType.selected_text_color;
        if (currentTabTag.equals(item.getTag())) {
            item.setTextColor(selectColor);
        } else {
            item.setTextColor(textColor);
        }
    }

    public void addTabs(List<String> tabs) {
        // Clears earlier rows first so repeated showLandscape calls do not stack duplicates; null
        // or empty input leaves an empty list.
        containerView.removeAllViews();
        if (tabs == null || tabs.isEmpty()) {
            return;
        }

        for (int i = 0; i < tabs.size(); i++) {
            String item = tabs.get(i);
            addDivider();
            // Display label only; tabs.get(i) is passed separately so the tag stays "VOLUME".
            if ("VOLUME".equals(item)) {
                item = "成交量";
            }
            TextView textView = getItem(item, tabs.get(i));
            switchTextColor(textView);
            containerView.addView(textView);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The tag is the raw indicator tag set in getItem, not the displayed label.
        currentTabTag = (String) view.getTag();
        // Recolors only the tapped row; the others keep their colors, but the window is dismissed
        // right after anyway.
        switchTextColor((TextView) view);
        // The listener is notified before dismiss, so it sees the new tag while the popup is still
        // showing.
        if (listener != null) {
            listener.onItemClick(currentTabTag);
        }
        this.dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    //横屏
    public void showLandscape(List<String> tabs, String tabTag, View parent) {
        // Set before addTabs so switchTextColor highlights the matching row; on a portrait-built
        // window only this assignment happens and nothing is shown.
        currentTabTag = tabTag;
        if (isLandScape) {
            addTabs(tabs);
            // Estimates the list height as one 30dp row per tab plus one extra, e.g. nine tabs
            // give 300dp, and shifts the popup up by that much from the anchor's bottom edge so it
            // opens upward.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (tabs.size() + 1) * 30, parent.getResources().getDisplayMetrics());
            showAsDropDown(parent, 0, -height);
        }
    }

    //竖屏
    public void showVertical(List<String> tabs, String tabTag, View parent) {
        this.currentTabTag = tabTag;
        // The adapter reads this list directly, so later changes to the caller's list appear on
        // the next rebind.
        this.tabTags = tabs;
        // Needs the portrait-mode views; tvContent and typeAdapter are assigned only when the
        // window was built with isLandScape false.
        tvContent.setText(getSelectTypeDetail(currentTabTag));
        typeAdapter.notifyDataSetChanged();
        showAsDropDown(parent, 0, 0);
    }

    /**
     * Receives the raw tag, e.g. "VOLUME" rather than its displayed label.
     */
    public interface OnItemClickListener {
        public void onItemClick(String tag);
    }

}
