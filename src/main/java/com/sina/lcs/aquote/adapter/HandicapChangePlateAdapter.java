/*
 * Binds a list of plate change records into RecyclerView rows through FooterAdapter's child hooks,
 * showing time, plate name, rate, description and up to two related stocks. Binding stores the row
 * position as a tag on the row view and a {code, name} array on each stock group; the two shared
 * click listeners read these tags to open the plate page or the stock detail page and report a
 * click event. formatUDR picks the text and color from the sign of a rate string, and formatPrice
 * colors a price against comparePrice. The adapter owns data and changes it only through setData
 * and addData.
 */
package com.sina.lcs.aquote.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.reporter.ClickEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.adapter.FooterAdapter;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HandicapChangePlateAdapter extends FooterAdapter<HandicapChangePlateAdapter.ViewHolder> {

    /**
     * One formatter serves every bind and renders the record time as hour and minute.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private List<NHSStockModel.PlateChangesBean> data = new ArrayList<>();
    /**
     * Reference value for formatPrice; changing it does not rebind rows already shown.
     */
    private double comparePrice;

    public HandicapChangePlateAdapter(double comparePrice) {
        super();
        this.comparePrice = comparePrice;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public int getChildItemCount() {
        return data.size();
    }

    @Override
    public void onBindChildViewHolder(@NonNull ViewHolder holder, int position) {
        NHSStockModel.PlateChangesBean item = data.get(position);

        // c_time is taken as seconds and scaled to milliseconds; 1000L makes the product a long
        // even if the getter returns an int.
        holder.tv_time.setText(dateFormat.format(new Date(item.getC_time() * 1000L)));
        holder.tv_name.setText(item.getPlate_name());
        formatUDR(item.getPlate_rate(), holder.tv_udr, false);
        holder.tv_describe.setText(item.getTheme_desc());
        // The position tag is what toPlateDetailListener reads to find the clicked record.
        holder.view.setTag(position);

        List<NHSStockModel.PlateChangesBean.StockInfoBean> stockList = item.getStock_info();
        // Only the first two stocks are shown; a null or empty list hides both groups, and a
        // single stock hides the second group. Each bind sets visibility on both branches because
        // holders are recycled.
        if (stockList != null && !stockList.isEmpty()) {
            holder.vg_stock.setVisibility(View.VISIBLE);

            NHSStockModel.PlateChangesBean.StockInfoBean stock1 = stockList.get(0);
            holder.tv_stock_name1.setText(stock1.getStock_name());
            formatUDR(stock1.getStock_rate(), holder.tv_stock_udr1, false);
            // The stock group's tag carries the code and name for toStockDetailListener.
            holder.vg_stock.setTag(new String[]{stock1.getStock_code(), stock1.getStock_name()});

            if (stockList.size() > 1) {
                holder.vg_stock2.setVisibility(View.VISIBLE);
                NHSStockModel.PlateChangesBean.StockInfoBean stock2 = stockList.get(1);
                holder.tv_stock_name2.setText(stock2.getStock_name());
                formatUDR(stock2.getStock_rate(), holder.tv_stock_udr2, false);
                holder.vg_stock2.setTag(new String[]{stock2.getStock_code(), stock2.getStock_name()});
            } else {
                holder.vg_stock2.setVisibility(View.GONE);
            }
        } else {
            holder.vg_stock.setVisibility(View.GONE);
            holder.vg_stock2.setVisibility(View.GONE);
        }
    }

    public void setData(List<NHSStockModel.PlateChangesBean> data) {
        // Copies into the adapter's own list, so later changes to the caller's list don't affect
        // rows.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<NHSStockModel.PlateChangesBean> data) {
        // start is the old size, so appended items are announced as a range: with 20 items and 10
        // added, this notifies an insert of 10 at 20. addAll returns false for an empty list, and
        // then nothing is notified.
        int start = this.data.size();
        if(this.data.addAll(data)){
            notifyItemRangeInserted(start, this.data.size() - start);
        }
    }

    public void setComparePrice(double comparePrice) {
        this.comparePrice = comparePrice;
    }

    public void formatPrice(double price, TextView textView) {
        String priceStr = QuoteUtil.formatWithDefault(price, 2);
        // Above comparePrice gets the first color, and strictly between 0 and comparePrice the
        // second; equal, zero or negative prices get the third. With comparePrice 10, a price of
        // 10.5 takes the first, 9 the second and 0 the third.
        if (price > comparePrice) {
            textView.setTextColor(Color.parseColor("#F74143"));
        } else if (price > 0 && price < comparePrice) {
            textView.setTextColor(Color.parseColor("#19BD7A"));
        } else {
            textView.setTextColor(Color.parseColor("#B8B8B8"));
        }
        textView.setText(priceStr);
    }

    public void formatUDR(String udr, TextView tv, boolean needBackground) {
        // The empty and "--" check must come first, or the "-" check below would treat a missing
        // value as a fall.
        if (TextUtils.isEmpty(udr) || udr.contains("--")) {
            if (needBackground) {
                emptyStatus(tv, true);
            } else {
                tv.setText("");
            }
        } else if (udr.contains("-")) {
            tv.setText(udr);
            if (needBackground) {
                tv.setBackgroundResource(R.drawable.corner2_quote_fall);
            } else {
                tv.setTextColor(Color.parseColor("#19BD7A"));
            }
        } else if (udr.startsWith("+")) {
            tv.setText(udr);
            if (needBackground) {
                tv.setBackgroundResource(R.drawable.corner2_quote_rise);
            } else {
                tv.setTextColor(Color.parseColor("#F74143"));
            }
        } else if (udr.equals("0.00%")) {
            tv.setText(udr);
            if (needBackground) {
                tv.setBackgroundResource(R.drawable.corner2_quote_equal);
            } else {
                tv.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            tv.setText("+" + udr);
            if (needBackground) {
                tv.setBackgroundResource(R.drawable.corner2_quote_rise);
            } else {
                tv.setTextColor(Color.parseColor("#F74143"));
            }
        }
    }

    /**
     * Puts the placeholder text in place and, on request, the neutral background; the text color
     * is left unchanged.
     */
    public void emptyStatus(TextView textView, boolean background) {
        textView.setText("--");
        if (background) {
            textView.setBackgroundResource(R.drawable.corner2_quote_equal);
        }
    }

    private View.OnClickListener toPlateDetailListener = v -> {
        // The index is checked against the current data size before use; out-of-range or null
        // records only record the click and do nothing else.
        int index = (int) v.getTag();
        if (index < 0 || index >= data.size()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        NHSStockModel.PlateChangesBean item = data.get(index);
        if (item == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Reports the click, then opens the plate page for this record's plate id; the click is
        // recorded on every exit path.
        new ClickEvent()
                .setEventName("大盘异动详情页_异动记录中板块名称")
                .report();
        QuotationHelper.getInstance().getNavigator()
                .turnToLinkDetailActivity(v.getContext(), "http://plates.example/FE_vue_wap/plateIndexPage.html#/plateIndexPage?plate_id=" + item.getPlate_id());

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    private View.OnClickListener toStockDetailListener = v -> {
        String[] tag = (String[]) v.getTag();
        if (tag == null || tag.length == 0) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        String symbol = tag[0];
        // With a single-element tag the code is also used as the display name.
        String name = tag.length > 1 ? tag[1] : tag[0];

        StockDetailNavHelper.startStockDetailActivity(v.getContext(), symbol, name);

        ReportEvent event = new ClickEvent();
        event.setEventName("大盘异动详情页_异动记录中关联个股");
        event.setStockSymbol(symbol);
        event.report();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    /**
     * Inner class, so every holder uses the enclosing adapter's listeners and data.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView tv_time, tv_udr, tv_name, tv_describe;
        RelativeLayout vg_stock;
        TextView tv_stock_name1, tv_stock_udr1;
        RelativeLayout vg_stock2;
        TextView tv_stock_name2, tv_stock_udr2;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }

        /**
         * Inflates without attaching to parent, since RecyclerView attaches the row itself. The
         * lookups and listeners are set once per holder, not on each bind.
         */
        public ViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_handicap_change_plate, parent, false));

            tv_time = view.findViewById(R.id.tv_time);
            tv_udr = view.findViewById(R.id.tv_udr);
            tv_name = view.findViewById(R.id.tv_name);
            tv_describe = view.findViewById(R.id.tv_describe);
            vg_stock = view.findViewById(R.id.vg_stock);
            tv_stock_name1 = view.findViewById(R.id.tv_stock_name1);
            tv_stock_udr1 = view.findViewById(R.id.tv_stock_udr1);
            vg_stock2 = view.findViewById(R.id.vg_stock2);
            tv_stock_name2 = view.findViewById(R.id.tv_stock_name2);
            tv_stock_udr2 = view.findViewById(R.id.tv_stock_udr2);

            // The listener fields are already set here, because holders are created only after the
            // adapter has been constructed.
            vg_stock.setOnClickListener(toStockDetailListener);
            vg_stock2.setOnClickListener(toStockDetailListener);
            view.setOnClickListener(toPlateDetailListener);
        }
    }
}
