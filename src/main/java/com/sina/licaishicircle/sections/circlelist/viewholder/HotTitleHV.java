/*
 * Shows the header row above a list of hot live rooms. rendView stores the list and shows the
 * "more" indicator views only when the list has more than eight entries. The item click listener
 * is set once in the constructor and reads that same stored list to open HotLiveActivityList with
 * it. Until rendView has run, the list is null, so a click only records the tracking events.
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
import com.sina.licaishicircle.model.HotLiveModel;
import com.sina.licaishicircle.sections.circlelist.activity.HotLiveActivityList;

import java.io.Serializable;
import java.util.List;

/**
 * 热门直播间
 */
public class HotTitleHV extends RecyclerView.ViewHolder {
    /**
     * Hidden or shown together with lcs_circle_shape by rendView.
     */
    private TextView tv_more;
    private List<HotLiveModel> hotLiveModels;
    private ImageView lcs_circle_shape;
    public HotTitleHV(View itemView) {
        super(itemView);
        lcs_circle_shape = itemView.findViewById(R.id.lcs_circle_shape);
        tv_more = itemView.findViewById(R.id.tv_more);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // This is the same threshold rendView uses, so a click opens the list exactly when
                // the more views are visible: 9 entries opens it, 8 does nothing.
                if (hotLiveModels != null && hotLiveModels.size()>8){
                    Intent intent = new Intent(itemView.getContext(),HotLiveActivityList.class);
                    Bundle hot = new Bundle();
                    // The cast requires the stored List implementation to be Serializable. The
                    // list travels under "hot_list" inside a Bundle that is itself put under
                    // "hot".
                    hot.putSerializable("hot_list", (Serializable) hotLiveModels);
                    intent.putExtra("hot",hot);
                    itemView.getContext().startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void rendView(List<HotLiveModel> hotLiveModels){
        this.hotLiveModels = hotLiveModels;
        if (hotLiveModels != null && hotLiveModels.size()>8) {
            lcs_circle_shape.setVisibility(View.VISIBLE);
            tv_more.setVisibility(View.VISIBLE);
        }else {
            lcs_circle_shape.setVisibility(View.GONE);
            tv_more.setVisibility(View.GONE);
        }
    }
}
