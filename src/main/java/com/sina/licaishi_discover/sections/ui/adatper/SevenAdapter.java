/*
 * Shows a short list of stocks, pairing each SymbolsModel with the holding entry at the same index
 * to get the name and rise rate. Only as many rows as the shorter of the two lists are shown. A
 * tap reports a ClickEvent with the stock code and name, then opens that stock's detail screen.
 * refresh swaps in new lists and redraws.
 */
package com.sina.licaishi_discover.sections.ui.adatper;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.bean.MAccountData;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_library.model.SymbolsModel;
import com.sina.licaishi_library.utils.StockUtils;
import com.pelrezo.framework.util.ScreenUtil;

import java.util.List;

public class SevenAdapter extends RecyclerView.Adapter<SevenAdapter.SevenViewHolder>{
    /**
     * The two lists are read side by side by index. The adapter keeps the caller's list objects as
     * given, not copies, so outside changes to them show up here.
     */
    public List<SymbolsModel> model;
    public List<MAccountData.HoldInfoBean> hold;
    public  Context context;
    public SevenAdapter(List<SymbolsModel> model,List<MAccountData.HoldInfoBean> hold,Context context)
    {
        this.hold = hold;
        this.model = model;
        this.context = context;
    }
    /**
     * Gives every item a 5dp top gap, converted to pixels with the item's own context.
     */
    public static class SevenDeco extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            parent.getChildAdapterPosition(view);
            outRect.top = (int) ScreenUtil.dp2px(view.getContext(), 5.0F);
        }
    }
     class SevenViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_stock;
        public SevenViewHolder(View itemView) {
            super(itemView);
            tv_stock = itemView.findViewById(R.id.tv_stock);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the smaller list's size, and 0 if either list is null. Example: 5
        // symbols and 3 holdings give 3 rows, so both get() calls in the bind stay in range.
        if (hold !=null && model!=null){
            if (hold.size()>model.size()){
                return model.size();
            }else {
                if (hold.size() < model.size()){
                    return hold.size();
                }
                return hold.size();
            }
        }else {
            return 0;
        }

    }

    /**
     * The name comes from the symbol and the rise rate from the paired holding.
     * StockUtils.setStockTextView then shapes the row text from both.
     */
    private void setDrift(SevenViewHolder holder, SymbolsModel symbolsModel,MAccountData.HoldInfoBean bean){
        double riseRate = bean.getRiseRate();
        StockUtils.setStockTextView(holder.tv_stock,symbolsModel.name,riseRate);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The click is reported before the detail screen opens.
                ReportEvent clickEvent = new ClickEvent();
                clickEvent.setModule("首页_快讯_个股");
                clickEvent.setStockCode(symbolsModel.code);
                clickEvent.setStockName(symbolsModel.name);
                EventReporter.report(clickEvent);
                StockDetailNavHelper.startStockDetailActivity(context, symbolsModel.code);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Replaces both list references and redraws. Passing null for either list empties the view,
     * because getItemCount then returns 0.
     */
    public void refresh(List<SymbolsModel> model,List<MAccountData.HoldInfoBean> hold){
        this.hold = hold;
        this.model = model;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SevenViewHolder holder, int position) {
        // Both lists are indexed with the same position, which the size check in getItemCount
        // keeps valid for each of them.
        setDrift(holder,model.get(position),hold.get(position));
    }

    @NonNull
    @Override
    public SevenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.seven_stock_item,parent,false);
        return new SevenViewHolder(view);
    }
}
