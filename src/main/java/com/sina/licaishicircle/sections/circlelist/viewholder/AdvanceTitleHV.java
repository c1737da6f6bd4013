/*
 * Renders the title row above a list of upcoming live previews and, on tap, opens a screen with
 * the full preview list. renderView stores the list and shows the shape and "more" views only when
 * the list has more than two items. The click handler applies the same threshold to the stored
 * list. A tap before any renderView call, or when the list has two or fewer items, does nothing
 * except the tracking calls.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.AdvanceLiveModel;
import com.sina.licaishicircle.sections.circlelist.activity.AdvanceActivityList;

import java.io.Serializable;
import java.util.List;

public class AdvanceTitleHV extends RecyclerView.ViewHolder {
    private List<AdvanceLiveModel> advanceLiveModels; //预告数据源
    private ImageView lcs_circle_shape;
    private TextView tv_more;

    public AdvanceTitleHV(final View itemView) {
        super(itemView);
        lcs_circle_shape = (ImageView) itemView.findViewById(R.id.lcs_circle_shape);
        tv_more = (TextView) itemView.findViewById(R.id.tv_more);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit calls bracket the handler for click instrumentation. The exit
                // call and trackViewOnClick run whichever branch is taken.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(advanceLiveModels != null && advanceLiveModels.size() > 2) {
                    Intent intent = new Intent(itemView.getContext(), AdvanceActivityList.class);
                    // The list goes into a Bundle under "advance_list", and that Bundle goes into
                    // the "advance" extra, so the receiving screen must unwrap both keys in that
                    // order.
                    Bundle bundle = new Bundle();
                    // The cast requires the runtime list to be Serializable, such as an ArrayList.
                    // Any other List type throws ClassCastException here.
                    bundle.putSerializable("advance_list", (Serializable) advanceLiveModels);
                    intent.putExtra("advance", bundle);
                    itemView.getContext().startActivity(intent);

                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public void renderView(List<AdvanceLiveModel> advanceLiveModels){
        this.advanceLiveModels = advanceLiveModels;

        // Uses the same more-than-two rule as the click handler, so the "more" hint is shown
        // exactly when a tap would navigate.
        if (advanceLiveModels!= null && advanceLiveModels.size() > 2) {
            lcs_circle_shape.setVisibility(View.VISIBLE);
            tv_more.setVisibility(View.VISIBLE);
        }else{
            lcs_circle_shape.setVisibility(View.GONE);
            tv_more.setVisibility(View.GONE);
        }
    }
}
