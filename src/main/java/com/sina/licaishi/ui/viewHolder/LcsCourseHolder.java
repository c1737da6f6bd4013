/*
 * Shows one course in a list row and opens that course when the row is tapped. rendView fills the
 * photo, price, period, type icon and title from the model, then sets a click listener. The
 * listener keeps that model and passes its type and course id to the course screen.
 */
package com.sina.licaishi.ui.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.model.PlannerRelationMsgModel;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.util.CourseDateUtil;

import java.util.HashMap;
import java.util.Map;

public class LcsCourseHolder extends RecyclerView.ViewHolder {
    private ImageView lcs_coursephoto;
    private TextView lcs_courseprice;
    private TextView lcs_cuorsetime;
    private TextView course_title;
    private ImageView coursetype;
    /**
     * One shared loader instance serves every holder.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private View bottom_line;
    private Context mcontext;
    /**
     * Stores the same view the base class holds, for the click listener set in rendView.
     */
    private View itemView;

    public LcsCourseHolder(View itemView, Context context) {
        super(itemView);
        mcontext = context;
        this.itemView = itemView;
        lcs_coursephoto = itemView.findViewById(R.id.lcs_coursephoto);
        lcs_courseprice = itemView.findViewById(R.id.lcs_courseprice);
        lcs_cuorsetime = itemView.findViewById(R.id.lcs_cuorsetime);
        course_title = itemView.findViewById(R.id.course_title);
        coursetype = itemView.findViewById(R.id.coursetype);
        bottom_line = itemView.findViewById(R.id.bottom_line);
    }

    /**
     * Only type and course_id reach the target screen. A null model sends nothing.
     */
    private void turn2CourseDetailActivity(final PlannerRelationMsgModel.CourseListBean.DataBean model) {
        if (model == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", model.getType());
        map.put("course_id", model.getCourse_id());
        ActivityTurn2Control.turn2InfinityCourseActivity(mcontext, map);
    }

    /**
     * A null model leaves the row as it was bound before. LcsType is passed to the date formatter
     * to pick how the period is written.
     */
    public void rendView(final PlannerRelationMsgModel.CourseListBean.DataBean model, String LcsType, boolean islast, int size) {
        if (model == null) {
            return;
        }
        imageLoader.displayImage(model.getImage(), lcs_coursephoto, AppConstants.no_radius_options);
        String s = model.getSubscription_price();
        // Only the exact string "0.00" counts as free. Other prices lose their fractional part, so
        // "199.50" shows as "¥199", and a price without a dot is shown whole. The price must be
        // non-null.
        if ("0.00".equals(s)) {
            lcs_courseprice.setText("免费");
        } else {
            int dot = s.indexOf(".");
            lcs_courseprice.setText("¥" + (dot < 0 ? s : s.substring(0, dot)));
        }
        // The period is set only when both dates are present.
        if (model.getStart_date() != null && model.getEnd_date() != null) {
            lcs_cuorsetime.setText(CourseDateUtil.formatPeriod(LcsType, model.getStart_date(), model.getEnd_date()));
        }
        // Types "3" and "6" hide the icon but keep its space, since INVISIBLE still takes part in
        // layout. A null type leaves the visibility unchanged.
        if (model.getType() != null) {
            if ("3".equals(model.getType()) || "6".equals(model.getType())){
                coursetype.setVisibility(View.INVISIBLE);
            } else {
                coursetype.setVisibility(View.VISIBLE);
            }
        }
        course_title.setText(model.getTitle());
        // The listener is replaced on each bind, so a tap always opens the model that was bound
        // last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit calls bracket the navigation, so the tracing tool sees the
                // tap as one action.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                turn2CourseDetailActivity(model);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
