/*
 * Movement card made of a plate chart, one highlighted stock-movement row and a horizontal list of
 * market movement items that ends in a footer tile. onBind stores the chart and plate data, pushes
 * them to the chart, fills the stock row and the list, and toggles an update hint. Every tap
 * (chart, stock row, list item, footer) ends in go2Handicap, which opens HandicapChangeActivity
 * with the stored charts and plates plus a tab index. List items and the footer pass that index
 * through the clicked view's tag, which turn2ActivityFlashNewsListener reads. Taps made before
 * onBind send null chart and plate extras.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.reporter.ClickEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.home.HandicapChangeActivity;
import com.sina.lcs.chart_views.PlateChartView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.utils.LcsTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 盘口异动
 */
public class HandicapChangeVH extends RecyclerView.ViewHolder {
    private TextView mTv_title;
    private PlateChartView chartView;

    private TextView mTv_time;
    private TextView mTv_up_down;
    private TextView mTv_name;
    private TextView mTv_tag;
    private LinearLayout mLl_stock_chg;
    private TextView tv_update_time;
    /**
     * Becomes true on the first onBind and is never reset; exposed through isInitialized.
     */
    private boolean initialized = false;
    /**
     * One HH:mm formatter in the China locale, shared by the stock row and every list row.
     */
    private SimpleDateFormat dateFormat;
    private RecyclerView recyclerView;
    /**
     * Backing list of the horizontal adapter: the last non-empty market changes plus a trailing
     * footer marker.
     */
    private List<NHSStockModel.MarketChgItemBean> mDataList;
    private RecyclerView.Adapter<MktChgVH> mktChgAdapter;
    /**
     * Shared by list rows and the footer, which set an Integer tag on the clicked view before
     * calling it.
     */
    private View.OnClickListener turn2ActivityFlashNewsListener;
    /**
     * Kept from the last onBind only so that go2Handicap can forward it.
     */
    private ArrayList<NHSStockModel.PlateChangesBean> plates;
    private NHSStockModel.ChartsBean charts;

    public HandicapChangeVH(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_handicap_change_v2, parent, false));
    }

    public HandicapChangeVH(View itemView) {
        super(itemView);

        mTv_title = itemView.findViewById(R.id.tv_title);
        chartView = itemView.findViewById(R.id.chart);
        mTv_time = itemView.findViewById(R.id.tv_time);
        mTv_up_down = itemView.findViewById(R.id.tv_up_down);
        mTv_name = itemView.findViewById(R.id.tv_name);
        mTv_tag = itemView.findViewById(R.id.tv_tag);
        mLl_stock_chg = itemView.findViewById(R.id.ll_stock_chg);
        tv_update_time = itemView.findViewById(R.id.tv_update_time);
        chartView.setVolumeAxisWeight(0.0);
        chartView.setPriceAxisWeight(1);
        chartView.setUdAxisWeight(1);
        dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

        recyclerView = itemView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        mDataList = new ArrayList<>();
        mktChgAdapter = new MktChgAdapter();
        recyclerView.setAdapter(mktChgAdapter);

        turn2ActivityFlashNewsListener = v -> {
            // A non-null tag must be an Integer because it is unboxed by the cast; a null tag
            // falls back to tab 0.
            go2Handicap(v.getTag() != null ? ((int) v.getTag()) : 0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };

        // The stock row opens tab 1 and reports two events; name and symbol default to empty
        // strings when the stored model or its fields are missing.
        mLl_stock_chg.setOnClickListener(v -> {
            go2Handicap(1);
            new ClickEvent().setEventName("行情首页沪深tab_点击异动板块描述").report();
            // Read at tap time, so it reflects the last non-null value passed to bindStockChg.
            NHSStockModel.StockChgBean nhsStockModel = mStockChgModel;
            String name = "";
            String symbol = "";
            if (nhsStockModel != null) {
                if (!TextUtils.isEmpty(mStockChgModel.getName())) {
                    name = mStockChgModel.getName();
                }
                if (!TextUtils.isEmpty(mStockChgModel.getCode())) {
                    symbol = mStockChgModel.getCode();
                }
            }
            new ClickEvent().setEventName("行情_沪深_个股异动")
                    .setStockSymbol(symbol).setStockName(name)
                    .report();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The chart opens tab 0.
        chartView.setOnClickListener(v -> {
            go2Handicap(0);
            new ClickEvent().setEventName("行情_沪深_大盘异动_图表").report();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Null or empty input leaves the previous list and footer on screen; otherwise the list is
     * replaced and a footer appended, e.g. 3 items become 4 entries.
     */
    private void bindMktChg(List<NHSStockModel.MarketChgItemBean> mktChg) {
        if (mktChg != null && !mktChg.isEmpty()) {
            mDataList.clear();
            mDataList.addAll(mktChg);
            addFooter();
            mktChgAdapter.notifyDataSetChanged();
        }
    }

    public static final String TYPE_ITEM_TYPE_FOOTER = "TYPE_ITEM_TYPE_FOOTER";

    /**
     * Appends one footer marker only when the list is non-empty and its last entry is not already
     * a footer, so repeated calls add just one.
     */
    public void addFooter() {
        if (mDataList != null && !mDataList.isEmpty()) {
            if (TYPE_ITEM_TYPE_FOOTER.equals(mDataList.get(mDataList.size() - 1).getTag())) {
                return;
            }
            mDataList.add(buildFooterObject());
        }
    }

    /**
     * A bean carrying only the footer tag, which getItemViewType maps to view type 1.
     */
    private NHSStockModel.MarketChgItemBean buildFooterObject() {
        NHSStockModel.MarketChgItemBean bean = new NHSStockModel.MarketChgItemBean();
        bean.setTag(TYPE_ITEM_TYPE_FOOTER);
        return bean;
    }


    /**
     * Last stock movement shown; binding null hides the row but keeps this value.
     */
    private NHSStockModel.StockChgBean mStockChgModel = null;

    private void bindStockChg(NHSStockModel.StockChgBean stockChgBean) {
        // Null hides the row and leaves the earlier texts and mStockChgModel untouched.
        if (stockChgBean == null) {
            mLl_stock_chg.setVisibility(View.GONE);
            return;
        }
        mLl_stock_chg.setVisibility(View.VISIBLE);

        // c_time is in seconds, so it is multiplied by 1000 for Date and then shown as HH:mm.
        Date date = new Date(stockChgBean.getC_time() * 1000L);
        mTv_time.setText(dateFormat.format(date));
        mTv_tag.setText(stockChgBean.getTag());
        // Color 1 selects the rise color, -1 the fall color, and any other value the equal color.
        int tagColor = ColorValue.COLOR_EQUAL;
        if (stockChgBean.getColor() == 1) {
            tagColor = ColorValue.COLOR_RISE;
        } else if (stockChgBean.getColor() == -1) {
            tagColor = ColorValue.COLOR_FALL;
        }
        mTv_tag.setTextColor(tagColor);

        mTv_name.setText(stockChgBean.getName());
        mStockChgModel = stockChgBean;
    }

    /**
     * Its only caller, formatUDR, passes showBg false, so just the "--" text is set.
     */
    private void emptyStatus(TextView textView, boolean showBg) {
        textView.setText("--");
        if (showBg) {
            textView.setBackgroundResource(R.drawable.corner2_quote_equal);
        }
    }

    /**
     * Classifies a change string by its sign. The "--" check comes first because "--" also
     * contains "-". Examples: "-1.20%" is shown as is with fall styling, "+0.50%" with rise
     * styling, "0.00%" is neutral, and "1.23%" gains a plus, becoming "+1.23%" with rise styling.
     * showBg picks a background drawable instead of a text color.
     */
    private void formatUDR(String s, TextView textView, boolean showBg) {
        if (TextUtils.isEmpty(s) || s.contains("--")) {
            // Empty input shows "--" when backgrounds are wanted and blank text otherwise.
            if (showBg) {
                emptyStatus(textView, false);
            } else {
                textView.setText("");
            }
            return;
        }
        if (s.contains("-")) {
            textView.setText(s);
            if (showBg) {
                textView.setBackgroundResource(R.drawable.corner2_quote_fall);
            } else {
                textView.setTextColor(Color.parseColor("#19BD7A"));
            }
        } else if (s.startsWith("+")) {
            textView.setText(s);
            if (showBg) {
                textView.setBackgroundResource(R.drawable.corner2_quote_rise);
            } else {
                textView.setTextColor(Color.parseColor("#F74143"));
            }
        } else if (s.equals("0.00%")) {
            textView.setText(s);
            if (showBg) {
                textView.setBackgroundResource(R.drawable.corner2_quote_equal);
            } else {
                textView.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            textView.setText("+" + s);
            if (showBg) {
                textView.setBackgroundResource(R.drawable.corner2_quote_rise);
            } else {
                textView.setTextColor(Color.parseColor("#F74143"));
            }
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Stores charts and plates for navigation, marks the card initialized, redraws the chart, then
     * binds the stock row and the list. The update hint shows only during trading time before 9:30
     * has passed.
     */
    public void onBind(
            NHSStockModel.ChartsBean chartsBean,
            List<NHSStockModel.PlateChangesBean> plateChangesBeans,
            List<NHSStockModel.MarketChgItemBean> marketChanges,
            NHSStockModel.StockChgBean stockChgBean,
            boolean isTradingTime) {
        this.charts = chartsBean;
        // The cast requires an ArrayList or null, because go2Handicap forwards it as a parcelable
        // list extra.
        this.plates = (ArrayList<NHSStockModel.PlateChangesBean>) plateChangesBeans;
        initialized = true;
        chartView.setChartsBeans(chartsBean);
        chartView.setPlateChangesBeans(plateChangesBeans);
        chartView.invalidate();
        bindStockChg(stockChgBean);
        bindMktChg(marketChanges);

        if (isTradingTime) {
            // During trading time the hint hides once the 9:30 check reports that time has passed;
            // before then it says updates start at 9:30.
            if (LcsTimeUtils.isExceeded(LcsTimeUtils.convert2Seconds("9:30"))) {
                tv_update_time.setVisibility(View.GONE);
            } else {
                tv_update_time.setVisibility(View.VISIBLE);
                tv_update_time.setText("9:30开始更新");
            }
        } else {
            tv_update_time.setVisibility(View.GONE);
        }
    }

    /**
     * Row of the horizontal list, bound from mDataList by position.
     */
    class MktChgVH extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvTag;
        private TextView tvUpDown;
        private TextView tvDesc;

        public MktChgVH(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvName = itemView.findViewById(R.id.tv_name);
            tvUpDown = itemView.findViewById(R.id.tv_up_down);
            tvDesc = itemView.findViewById(R.id.tv_desc);
        }

        /**
         * Out-of-range positions and null items are skipped. The row shows the symbol name, the
         * type text, the change through formatUDR without a background, and "HH:mm content".
         */
        public void onBind(MktChgVH holder, int position) {
            if (position < 0 || position >= mDataList.size()) {
                return;
            }
            NHSStockModel.MarketChgItemBean item = mDataList.get(position);
            if (item == null || holder == null) {
                return;
            }
            holder.tvName.setText(item.getSymbols() != null ? item.getSymbols().getName() : "");
            holder.tvTag.setText(item.getType_text());
            formatUDR(item.getSymbols() != null ? item.getSymbols().getChg() : null, tvUpDown, false);

            Date date = new Date(item.getC_time() * 1000L);
            holder.tvDesc.setText(String.format("%s %s", dateFormat.format(date), item.getContent()));
            // A fresh listener is set on each bind and captures the current item, so a recycled
            // row routes by the item it now shows.
            holder.itemView.setOnClickListener(v -> {
                new ClickEvent().setEventName("行情首页沪深tab_点击异动板块描述").report();

                // item type -> tab position of HandicapChangeActivity
                switch (item.getType()) {
                    case 2:
                        v.setTag(1);
                        break;
                    case 3:
                        v.setTag(2);
                        break;
                    case 4:
                        v.setTag(3);
                        break;
                    default:
                        v.setTag(0);
                        break;
                }
                // Reuses the shared listener, which reads the tag just set, e.g. type 3 opens tab
                // 2.
                turn2ActivityFlashNewsListener.onClick(v);

                // Missing symbols or empty fields are reported as empty strings.
                String name = "";
                String symbol = "";
                if (item.getSymbols() != null) {
                    if (!TextUtils.isEmpty(item.getSymbols().getName())) {
                        name = item.getSymbols().getName();
                    }
                    if (!TextUtils.isEmpty(item.getSymbols().getCode())) {
                        symbol = item.getSymbols().getCode();
                    }
                }
                new ClickEvent().setEventName("行情_沪深_市场风口")
                        .setContent(item.getContent())
                        .setStockSymbol(symbol).setStockName(name)
                        .report();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }


    /**
     * Footer tile; tapping it always opens tab 0, and it needs no per-position binding.
     */
    class FooterVH extends RecyclerView.ViewHolder {


        public FooterVH(View inflate) {
            super(inflate);
            inflate.setOnClickListener(v -> {
                v.setTag(0);
                turn2ActivityFlashNewsListener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Raw adapter over mDataList that mixes movement rows (type 0) with the footer (type 1).
     */
    public class MktChgAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns -1 for a null list or a position outside it.
            if (mDataList == null || position < 0 || position >= mDataList.size()) {
                return -1;
            }
            NHSStockModel.MarketChgItemBean marketAnounceBean = mDataList.get(position);
            String tag = marketAnounceBean.getTag();
            if (TYPE_ITEM_TYPE_FOOTER.equals(tag)) {
                return 1;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Footer holders are not bound here because their click handler is set once when they
            // are created.
            if (getItemViewType(position) == 0 && holder instanceof MktChgVH) {
                MktChgVH mktChgVH = (MktChgVH) holder;
                mktChgVH.onBind(mktChgVH, position);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_chg_footer, parent, false);
                return new FooterVH(inflate);
            } else if (viewType == 0) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_change, parent, false);
                return new MktChgVH(inflate);
            }
            return null;
        }
    }

    /**
     * Starts HandicapChangeActivity with the plates, the charts cast to Parcelable and the tab
     * index under "plateChangesBeans", "chartsBean" and "tab_position"; callers here pass tab
     * indexes 0 to 3.
     */
    private void go2Handicap(int tabIndex) {
        Intent intent = new Intent(itemView.getContext(), HandicapChangeActivity.class);
        intent.putParcelableArrayListExtra("plateChangesBeans", plates);
        intent.putExtra("chartsBean", (Parcelable) charts);
        intent.putExtra("tab_position", tabIndex);
        itemView.getContext().startActivity(intent);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(Context context, T data);
    }
}
