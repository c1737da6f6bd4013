/*
 * Shows stock search results as ListView rows: name, code, a market label, and an add control. The
 * add control's visibility depends on the showAddStatus flag and on each result's status. getView
 * recycles rows through a ViewHolder kept in the view tag and rebinds every field for the current
 * result. It also sets a click handler that maps the result's type to a market number and passes
 * it to the registered StockAddingListener. updateStockList changes the flag that later getView
 * calls read.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.home.model.ASerachResultModel;
import com.sina.lcs.quotation.R;

import java.util.List;

public class MyStockASearchAdapter extends BaseAdapter {

    /**
     * Results in display order. May be null, which getCount treats as empty.
     */
    private List<ASerachResultModel> datas;
    private Context context;
    /**
     * When true, results with status 1 show add_or_add in place of add_or_not.
     */
    private boolean showAddStatus;

    public MyStockASearchAdapter(Context context, List<ASerachResultModel> datas, boolean showAddStatus) {
        this.datas = datas;
        this.context = context;
        this.showAddStatus = showAddStatus;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 :datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null check. Callers should only ask for positions below
        // getCount.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // New rows look up their child views once and store them in the tag. Recycled rows read
        // them back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the layout parameters on the XML root are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.lcs_quotation_search_stock_list_item, null);
            viewHolder.tv_stock = (TextView) view.findViewById(R.id.tv_stock);
            viewHolder.tv_stock_new = (TextView) view.findViewById(R.id.tv_stock_number);
            viewHolder.imgOnce = (ImageView) view.findViewById(R.id.img_once);
            viewHolder.add_or_not = (TextView) view.findViewById(R.id.add_or_not);
            viewHolder.add_or_add = (TextView) view.findViewById(R.id.add_or_add);
            viewHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        final ASerachResultModel stock = datas.get(position);
        if (stock != null) {
            viewHolder.tv_stock.setText(TextUtils.isEmpty(stock.getName()) ? "--" : stock.getName());
            // Prefers inst, then symbol with any sh or sz prefix removed, then a dash. For
            // example, an empty inst with symbol sh600001 shows 600001.
            viewHolder.tv_stock_new.setText(TextUtils.isEmpty(stock.getInst()) ? (TextUtils.isEmpty(stock.getSymbol()) ? "--" : subtwo(stock.getSymbol())) : stock.getInst());
            // Both add views are set on every bind, so a recycled row does not keep the previous
            // result's state.
            if (showAddStatus && stock.getStatus() == 1) {
                viewHolder.add_or_not.setVisibility(View.GONE);
                viewHolder.add_or_add.setVisibility(View.VISIBLE);
            } else {
                viewHolder.add_or_not.setVisibility(View.VISIBLE);
                viewHolder.add_or_add.setVisibility(View.GONE);
            }
            // Clears the previous label first, so an unknown or empty type shows no market
            // background.
            viewHolder.tv_type.setBackgroundResource(0);
            if (!TextUtils.isEmpty(stock.getType())) {
                String type = stock.getType();
                if ("11".equals(type)) {//a股,分上证和深证   分两个code  如：sh600001   sz600001
                    // For type 11, any symbol not starting with sh gets the sz label.
                    if (stock.getSymbol().startsWith("sh")) {
                        viewHolder.tv_type.setBackgroundResource(R.drawable.lcs_quotation_label_sh);//上海的背景
                    } else {
                        viewHolder.tv_type.setBackgroundResource(R.drawable.lcs_quotation_label_sz);//深圳的背景
                    }
                } else if ("31".equals(type)) {//港股
                    viewHolder.tv_type.setBackgroundResource(R.drawable.lcs_quotation_label_hk);
                } else if ("41".equals(type)) {//美股
                    viewHolder.tv_type.setBackgroundResource(R.drawable.lcs_quotation_label_us);
                }
            }
            // The label is made visible for every non-null result, even when no background was
            // set.
            viewHolder.tv_type.setVisibility(View.VISIBLE);
        }

        // For type 41, symbols starting with a dot hide the add control, except .dji, .inx and
        // .ixic. This runs after the status check, so it overrides that check.
        if (stock != null && "41".equals(stock.getType()) && stock.getSymbol().startsWith(".")
        && !".dji".equals(stock.getSymbol()) && !".inx".equals(stock.getSymbol()) && !".ixic".equals(stock.getSymbol())) {
            viewHolder.add_or_not.setVisibility(View.GONE);
        }
        // A new listener is set on each bind so that it captures this row's stock and position,
        // not those of the row's previous use.
        viewHolder.add_or_not.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                // With no listener registered, a click only records instrumentation and analytics.
                if (stockAddingListener != null) {
                    // Maps type 11 to 1, 31 to 2, 41 to 3 and anything else to 1. The first
                    // argument passed is whether status equals 1.
                    int marketType;
                    if ("11".equals(stock.getType())) {
                        marketType = 1;
                    } else if ("31".equals(stock.getType())) {
                        marketType = 2;
                    } else if ("41".equals(stock.getType())) {
                        marketType = 3;
                    } else {
                        marketType = 1;
                    }
                    stockAddingListener.checkAdding(stock.getStatus() == 1, stock.getSymbol(), stock.getName(), position, marketType);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    private class ViewHolder {
        private TextView tv_stock;
        private TextView tv_stock_new;
        private TextView add_or_not;
        private TextView add_or_add;
        private TextView tv_type;
        private ImageView imgOnce;
    }

    /**
     * Set through setStockAddingListener. While it is null, clicks reach no listener.
     */
    public StockAddingListener stockAddingListener;

    public void setStockAddingListener(StockAddingListener listener) {
        this.stockAddingListener = listener;
    }

    public interface StockAddingListener {
        void checkAdding(boolean isChecked, String symbol, String stockName, int positon,int type);
    }
    /**
     * Strips only a leading sh or sz. For example, sz000001 becomes 000001, while other symbols
     * come back unchanged.
     */
    public String subtwo(String paramsk) {
        if (paramsk.startsWith("sh") || paramsk.startsWith("sz")) {
            paramsk = paramsk.substring(2);
        }
        return paramsk;
    }

    /**
     * Only changes the flag. Rows already on screen keep their state until getView runs for them
     * again.
     */
    public void updateStockList(boolean isAllFold) {
        showAddStatus = isAllFold;
    }

}
