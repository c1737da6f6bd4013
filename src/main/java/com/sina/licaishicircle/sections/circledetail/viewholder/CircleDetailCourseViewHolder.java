/*
 * A course card message that reuses the base header and nests a course layout inside the message
 * content area through two levels of RelativeInclude. renderData fills the title, price and update
 * time, and leaves the course model on the card's tag. The card's click listener reads that tag to
 * open the course page, and the card shares the base long-click menu.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.view.RelativeInclude;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishilibrary.model.MCourseModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.pelrezo.framework.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class CircleDetailCourseViewHolder extends CircleDetailBaseViewHolder {
    public CircleDetailCourseViewHolder(Context context, int layoutRes, ViewGroup parent) {
        super(context, layoutRes, parent);
        // The outer item places the card inside the message content frame, and the card then
        // places the course body inside its own content frame; the anchor and custom layout ids
        // must match the inflated layout.
        if (mItemView instanceof RelativeInclude) {
            ((RelativeInclude) mItemView).setAnchorLayoutId(R.id.fl_circle_detail_content);
            ((RelativeInclude) mItemView).setCustomLayoutId(R.id.rl_circle_detail_item_card);

        }

        RelativeInclude cardView = (RelativeInclude) getView(R.id.rl_circle_detail_item_card);
        cardView.setAnchorLayoutId(R.id.fl_circle_detail_card_content);
        cardView.setCustomLayoutId(R.id.layout_circle_detail_item_course_content);
        setOnClickListener(R.id.rl_circle_detail_item_card, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // The tag is set only when the bound message has a course. Any failure here,
                    // such as a missing tag or protocol, is caught and printed, so the click just
                    // does nothing.
                    MCourseModel tag = (MCourseModel) v.getTag();
                    Map<String, Object> map = new HashMap<>();
                    map.put("type",tag.getType());
                    map.put("course_id",tag.getId());
                    CircleUtils.getCircleProtocol(getContext()).turn2Activity(getContext(), CircleEnum.COURSE,map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Using the base listener lets a long press on the card open the same message menu as a
        // long press on the content.
        setOnLongClickListener(R.id.rl_circle_detail_item_card, getOnLongClickListener());
    }

    @Override
    public void renderData(MCircleMSGModel data) {
        // The base binding runs first, so the header, the content tag and the look flag are set
        // before the card is filled.
        super.renderData(data);
        if (data == null) return;

        setText(R.id.tv_circle_detail_item_type,"课程");
        MCourseModel courseModel = data.getDiscussion_course();
        // With no course only the type label is set; the card's earlier tag and text are left as
        // they were.
        if (courseModel == null) return;
        getView(R.id.rl_circle_detail_item_card).setTag(courseModel);
        setText(R.id.tv_circle_detail_item_title,courseModel.getTitle());
        TextView viewTime = (TextView) getView(R.id.time_course);
        TextView viewPrice = (TextView) getView(R.id.price_course);
        // Only the exact string "0.00" counts as free. Other prices show the digits before the
        // '.', e.g. "199.50" gives "¥199". A price with no '.' is shown whole.
        if ("0.00".equals(courseModel.getSubscription_price())) {
            viewPrice.setText("免费");
        } else {
            String price = courseModel.getSubscription_price();
            int dot = price.indexOf(".");
            viewPrice.setText("¥" + (dot < 0 ? price : price.substring(0, dot)));
        }

        // The last update time is formatted, then the fixed update suffix is added.
        viewTime.setText(TimeUtils.formatTime(courseModel.getLast_utime())+"更新");
        setVisible(R.id.tv_circle_detail_item_plan_status, false);
    }
}
