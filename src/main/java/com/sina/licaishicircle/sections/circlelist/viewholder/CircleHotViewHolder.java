/*
 * Binds one hot live entry: presenter name and avatar, VIP mark, viewer count, start time and
 * title. HotLivesIntermediary creates these holders and calls renderView for each position. The
 * model kept there is what the item click uses to open the presenter's home page with its circleId
 * and planner info. show_line toggles the bottom divider and is not called from renderView.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.HotLiveModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.SinaLcsUtil;

import java.text.DecimalFormat;

/**
 * @Description: 直播间热门直播。
 */
public class CircleHotViewHolder extends RecyclerView.ViewHolder{
    private TextView user_name_tv;
    private TextView live_time_tv;
    private TextView live_title_tv;
    private TextView lookmore_tv;
    private ImageView user_photo_iv;
    private View bottom_line;
    private HotLiveModel hotLiveModel;
    private ImageView lcs_vip;

    public CircleHotViewHolder(final View itemView) {
        super(itemView);
        user_name_tv = (TextView) itemView.findViewById(R.id.user_name_tv);
        user_photo_iv = (ImageView) itemView.findViewById(R.id.user_photo_iv);
        lookmore_tv = (TextView) itemView.findViewById(R.id.lookmore_tv);
        live_time_tv = (TextView) itemView.findViewById(R.id.live_time_tv);
        live_title_tv = (TextView) itemView.findViewById(R.id.live_title_tv);
        bottom_line=  itemView.findViewById(R.id.v_lcs_circle_divider);
        lcs_vip = (ImageView) itemView.findViewById(R.id.lcs_vip);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Clicks before the first non-null bind do nothing except the tracking calls.
                if (hotLiveModel != null) {
                    ModuleProtocolUtils.getCommonModuleProtocol(itemView.getContext()).turnToLcsHomePageActivity(itemView.getContext(), hotLiveModel.circleId, 0, SinaLcsUtil.getLcsNewPageModel(hotLiveModel.planner_info,hotLiveModel.circleId));

                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A null model changes nothing, so the previous bind's text, avatar and click target remain.
     */
    public void renderView(HotLiveModel hotLiveModel) {
        if (hotLiveModel != null) {
            this.hotLiveModel = hotLiveModel;
            user_name_tv.setText(hotLiveModel.real_name);

            // The VIP mark appears only when identify is exactly "1".
            if("1".equals(hotLiveModel.identify)){
                lcs_vip.setVisibility(View.VISIBLE);
            }else{
                lcs_vip.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage(hotLiveModel.image, user_photo_iv, Constants.lcs_circle_options_0c0c0);
            // A people value that does not parse as an int counts as 0.
            int people;
            try {
                people = Integer.valueOf(hotLiveModel.people);
            } catch (NumberFormatException e) {
                people = 0;
            }
            // Above 10000 viewers, exact multiples of 10000 print as an integer, so 30000 gives
            // "3万人正在观看". Other counts get one half-even rounded decimal, so 12345 gives
            // "1.2万人正在观看".
            if (people > 10000) {
                if (people % 10000 == 0) {
                    lookmore_tv.setText(people / 10000 + "万人正在观看");
                } else {
                    String text = new DecimalFormat("#.0").format(((double) people) / 10000.0);
                    lookmore_tv.setText(text + "万人正在观看");
                }
            } else {
                // This branch prints the original people string, not the parsed int, so a value
                // that failed to parse is shown as it arrived.
                lookmore_tv.setText(hotLiveModel.people + "人正在观看");
            }

            live_time_tv.setText(SinaLcsUtil.formatTime(hotLiveModel.begin_time) + "开播");
            live_title_tv.setText(hotLiveModel.liveTitle);
        }
    }

    /**
     * Changes only the divider's visibility; callers decide when to hide it.
     */
    public void show_line(boolean show_line){
        if(show_line){
            bottom_line.setVisibility(View.VISIBLE);
        }else{
            bottom_line.setVisibility(View.GONE);
        }
    }
}
