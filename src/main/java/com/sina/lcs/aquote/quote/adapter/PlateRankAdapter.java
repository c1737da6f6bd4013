/*
 * Binds PlateComData.ItemsBean entries into RecyclerView rows. Each row shows the item's name and
 * its up/down value as a percentage, with a color chosen by sign. refresh replaces the whole list
 * and redraws it. onBindViewHolder stores each row's position in its view tag, and the one onClick
 * handler shared by all rows reads that tag back to tell the OnItemClickListener which row was
 * tapped.
 */
package com.sina.lcs.aquote.quote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.data.quote.PlateComData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.quotation.R;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PlateRankAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Optional; while it is null, row clicks still pass through the instrumentation hooks but
     * reach no listener.
     */
    private PlateRankAdapter.OnItemClickListener mOnItemClickListener = null;
    /**
     * Assigned only in the constructor, so refresh, getItem and getItemCount always work on this
     * same list object.
     */
    private List<PlateComData.ItemsBean> mDatas;
    private Context mContext;

    public PlateRankAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
    }

    /**
     * The position is not range-checked here; an index outside 0..size-1 throws from List.get.
     */
    public PlateComData.ItemsBean getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public boolean isEmpty() {
        return mDatas.size() == 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlateComData.ItemsBean itemsBean = getItem(position);
        PlateRankAdapter.PlateRankViewHolder plateRankViewHolder = (PlateRankAdapter.PlateRankViewHolder) holder;
        plateRankViewHolder.tvPlateName.setText(itemsBean.getName());

        // upDown is a fraction scaled by 100 before formatting, so 0.0123 is passed on as 1.23
        // with two decimals.
        double upDown = itemsBean.getUpDown();
        plateRankViewHolder.tvProfit.setText(QuoteUtil.formatPercentWithSymbol(upDown * 100.0f, 2));
        // Negative, positive and exactly zero values each get their own color resource; zero falls
        // through to the gray branch.
        if (upDown < 0.0f) {
            plateRankViewHolder.tvProfit.setTextColor(mContext.getResources().getColor(R.color.quote_lcs_green));
        } else if (upDown > 0.0f) {
            plateRankViewHolder.tvProfit.setTextColor(mContext.getResources().getColor(R.color.quote_lcs_red));
        } else {
            plateRankViewHolder.tvProfit.setTextColor(mContext.getResources().getColor(R.color.quote_lcs_gray));
        }

        // onClick reads this tag, so each row reports the position it was last bound at.
        holder.itemView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item_plate_rank, parent, false);
        PlateRankAdapter.PlateRankViewHolder vh = new PlateRankAdapter.PlateRankViewHolder(v);
        // This adapter is the single listener for every row; rows are told apart only by the tag
        // set in onBindViewHolder.
        v.setOnClickListener(this);
        return vh;
    }

    class PlateRankViewHolder extends RecyclerView.ViewHolder {
        public TextView tvPlateName;
        public TextView tvLead;
        public TextView tvProfit;

        public PlateRankViewHolder(View v) {
            super(v);
            tvPlateName = (TextView) v.findViewById(R.id.tv_plate_name);
            tvProfit = (TextView) v.findViewById(R.id.tv_profit);
            tvLead = (TextView) v.findViewById(R.id.tv_lead);
        }
    }

    /**
     * Copies the given elements into the held list instead of keeping the caller's list; a null
     * argument throws from addAll.
     */
    public void refresh(List<PlateComData.ItemsBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PlateRankAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
        // The exit and tracking calls run whether or not a listener is set.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 条目点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
