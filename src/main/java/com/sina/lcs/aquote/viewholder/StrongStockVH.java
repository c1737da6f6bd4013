/*
 * Shows a nested vertical list of strong stocks in a quote row, with a link to the full ranking
 * screen. The constructor inflates the row and builds a StrongStockAdapter in five_strong_page
 * mode, with options turned off and tied to the given LifecycleOwner. It sets a
 * LinearLayoutManager and attaches the adapter. onBind passes each new list straight to that
 * adapter. The "view all" click reports an analytics event and then starts
 * StrongStockRankActivity.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.quote.StrongStockRankActivity;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.adapter.StrongStockAdapter;
import com.sina.lcs.quotation.model.NStockModel;

import java.util.List;

public class StrongStockVH extends RecyclerView.ViewHolder {

    RecyclerView recyclerView;
    StrongStockAdapter adapter;

    public StrongStockVH(LifecycleOwner lifecycleOwner, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_quotation_layout_strong_stock, parent, false));
        recyclerView = itemView.findViewById(R.id.recycler_view);
        adapter = new StrongStockAdapter(lifecycleOwner, StrongStockAdapter.five_strong_page);
        adapter.setOptionEnable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        itemView.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit instrumentation calls bracket the whole handler body, so the
                // exit must stay after startActivity.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ReportEvent event = new ClickEvent();
                event.setName("行情_沪深_近五日强势股_查看全部");
                EventReporter.report(event);
                itemView.getContext().startActivity(new Intent(itemView.getContext(), StrongStockRankActivity.class));
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Passes the list to the adapter unchanged; any null or empty handling is left to setDataList.
     */
    public void onBind(List<NStockModel> mainList) {
        adapter.setDataList(mainList);
    }
}
