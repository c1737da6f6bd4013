/*
 * Handles data the same way as the progress list: setmData installs a copy, addData appends, and
 * the caller must notify the RecyclerView itself. Binding shows each document's title and date. A
 * click hands the document's url to the app navigator.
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
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NKCAtalasProgressDataDeclareStockModel;
import com.sina.lcs.quotation.util.QuotationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The filings of one STAR market applicant: one row per document with its title and date. A row
 * opens the document.
 */
public class QuotationKeChuangDynamicListAdapter extends RecyclerView.Adapter<QuotationKeChuangDynamicListAdapter.Holder> {

    private final Context context;
    /**
     * Never null, so getItemCount needs no check.
     */
    private List<NKCAtalasProgressDataDeclareStockModel> mData = new ArrayList<>();

    public QuotationKeChuangDynamicListAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows; a null list shows none. */
    public void setmData(List<NKCAtalasProgressDataDeclareStockModel> data) {
        // Stored as a copy, so the caller's list can change afterwards without touching the rows.
        mData = data == null ? new ArrayList<>() : new ArrayList<>(data);
    }

    /** Appends a further page of rows. */
    public void addData(List<NKCAtalasProgressDataDeclareStockModel> data) {
        // Null pages are skipped. Rows are appended as given, without removing repeats.
        if (data != null) {
            mData.addAll(data);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item_kc_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final NKCAtalasProgressDataDeclareStockModel item = mData.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvTime.setText(item.getDate());
        holder.itemView.setOnClickListener(v -> {
            // The navigator comes from the QuotationHelper singleton. The url belongs to the item
            // captured when this row was bound.
            QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(context, item.getUrl());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvTime;

        Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
