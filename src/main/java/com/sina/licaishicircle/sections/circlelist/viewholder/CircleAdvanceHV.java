/*
 * Binds one upcoming-live preview card: presenter name, avatar, VIP mark, start time, title,
 * follower count and an optional divider. renderView keeps the model so that the item click can
 * open that presenter's home page with the model's circleId and planner info. Until renderView has
 * run, clicks do nothing except the tracking calls. The follower count is parsed from a string and
 * shortened to units of 万 when it exceeds 10000.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.AdvanceLiveModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.SinaLcsUtil;

import java.text.DecimalFormat;

public class CircleAdvanceHV extends RecyclerView.ViewHolder {
    private TextView live_time_tv;
    private TextView live_title_tv;
    private TextView ann_tv;
    private ImageView user_photo_iv;
    private TextView user_name_tv;
    private TextView lookmore_tv;
    private LinearLayout advance_root_view;
    private View circle_divider;
    private ImageView lcs_vip;
    private AdvanceLiveModel advanceLiveModel;

    public CircleAdvanceHV(final View itemView) {
        super(itemView);

        live_time_tv = (TextView) itemView.findViewById(R.id.live_time_tv);
        live_title_tv = (TextView) itemView.findViewById(R.id.live_title_tv);
        ann_tv = (TextView) itemView.findViewById(R.id.ann_tv);
        user_name_tv = (TextView) itemView.findViewById(R.id.user_name_tv);
        user_photo_iv = (ImageView) itemView.findViewById(R.id.user_photo_iv);
        lookmore_tv = (TextView) itemView.findViewById(R.id.lookmore_tv);
        circle_divider = itemView.findViewById(R.id.v_lcs_circle_divider);
        advance_root_view = (LinearLayout)itemView.findViewById(R.id.advance_root_view);
        lcs_vip = (ImageView) itemView.findViewById(R.id.lcs_vip);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Guards against clicks that arrive before the first bind.
                if (advanceLiveModel != null) {
                    ModuleProtocolUtils.getCommonModuleProtocol(itemView.getContext()).turnToLcsHomePageActivity(itemView.getContext(), advanceLiveModel.circleId, SinaLcsUtil.getLcsNewPageModel(CircleAdvanceHV.this.advanceLiveModel.planner_info, advanceLiveModel.circleId));
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void renderView(AdvanceLiveModel advanceLiveModel, boolean show_line) {
        this.advanceLiveModel = advanceLiveModel;
        user_name_tv.setText(advanceLiveModel.real_name);
        // The VIP mark appears only when identify is exactly "1". A null or any other value hides
        // it.
        if("1".equals(advanceLiveModel.identify)){
            lcs_vip.setVisibility(View.VISIBLE);
        }else{
            lcs_vip.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(advanceLiveModel.image, user_photo_iv, Constants.lcs_circle_options_0c0c0);
        // The formatted begin_time is followed by the fixed suffix "开播".
        live_time_tv.setText(SinaLcsUtil.formatTime(advanceLiveModel.begin_time) + "开播");
        live_title_tv.setText(advanceLiveModel.liveTitle);
        // A people value that does not parse as an int counts as 0.
        int people;
        try {
            people = Integer.valueOf(advanceLiveModel.people);
        } catch (NumberFormatException e) {
            people = 0;
        }
        // Counts up to and including 10000 print in full, so 10000 gives "10000人关注". Above that,
        // exact multiples print as an integer, so 20000 gives "2万人关注".
        if (people > 10000) {
            if (people % 10000 == 0) {
                ann_tv.setText(people / 10000 + "万人关注");
            } else {
                // Other counts get one decimal with DecimalFormat's default half-even rounding.
                // For example, 12345 becomes 1.2345 and prints "1.2", and 19999 becomes 1.9999 and
                // prints "2.0".
                String text = new DecimalFormat("#.0").format(((double) people) / 10000.0);
                ann_tv.setText(text + "万人关注");
            }
        } else {
            ann_tv.setText(people + "人关注");
        }


        // The divider is set on every bind, so a recycled holder does not keep the previous row's
        // choice.
        if (show_line) {
            circle_divider.setVisibility(View.VISIBLE);
        } else {
            circle_divider.setVisibility(View.GONE);
        }
    }
}
