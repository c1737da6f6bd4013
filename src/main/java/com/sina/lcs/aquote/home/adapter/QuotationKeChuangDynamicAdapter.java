/*
 * Keeps its rows in a private list that setmData replaces with a copy and addData extends. Neither
 * method calls a notify method, so the caller must tell the RecyclerView after changing the data.
 * onBindViewHolder fills the four texts and wires the row click to KeChuangFileActivity.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.home.KeChuangFileActivity;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NKCAtalasProgressDataStockModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The STAR market listing progress: one row per applicant with its name, industry, the state of
 * its application and when that last changed. A row opens the applicant's filings.
 */
public class QuotationKeChuangDynamicAdapter extends RecyclerView.Adapter<QuotationKeChuangDynamicAdapter.Holder> {

    private final Context context;
    /**
     * Never null: it starts empty, and setmData swaps in an empty list for null, so getItemCount
     * can read its size directly.
     */
    private List<NKCAtalasProgressDataStockModel> mData = new ArrayList<>();

    public QuotationKeChuangDynamicAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows; a null list shows none. */
    public void setmData(List<NKCAtalasProgressDataStockModel> data) {
        // Because this is a copy, later changes to the caller's list do not alter the rows.
        mData = data == null ? new ArrayList<>() : new ArrayList<>(data);
    }

    /** Appends a further page of rows. */
    public void addData(List<NKCAtalasProgressDataStockModel> data) {
        // A null page is ignored. Duplicates are not checked, so appending the same page twice
        // shows its rows twice.
        if (data != null) {
            mData.addAll(data);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item_kc_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Each bind captures its own item, so the listener below opens the applicant shown in this
        // row.
        final NKCAtalasProgressDataStockModel item = mData.get(position);
        holder.tvName.setText(item.getName());
        holder.tvIndustry.setText(item.getCsrc_industry());
        holder.tvState.setText(item.getDclr_text());
        holder.tvTime.setText(item.getUpdate_time());
        holder.itemView.setOnClickListener(v -> {
            // Passes the item's name, id and application state to the filings page.
            KeChuangFileActivity.startFileActivity(context, item.getName(), item.getId(), item.getDclr_state());
            // Reports the click to the analytics SDK after the activity is started.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvIndustry;
        final TextView tvState;
        final TextView tvTime;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvIndustry = itemView.findViewById(R.id.tv_category);
            tvState = itemView.findViewById(R.id.tv_type);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
