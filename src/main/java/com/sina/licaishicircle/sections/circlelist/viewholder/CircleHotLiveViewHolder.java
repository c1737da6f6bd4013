/*
 * Binds one row of a hot ranking list from a HotRankingBean: title, remark, rank badge, heat
 * value, VIP mark and avatar. Ranks 1 to 3 show an image badge, while other ranks show the number
 * as text. The divider is always shown except at rank 10, where the caller's show_line decides.
 * The stored bean drives the item click, which opens a presenter home page using the bean's p_uid,
 * planner info and circle id.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.HotRankingBean;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.SinaLcsUtil;

import java.math.BigDecimal;

public class CircleHotLiveViewHolder extends RecyclerView.ViewHolder {
    private TextView live_title_tv;
    private TextView live_content_tv;
    private TextView tv_hot;
    private ImageView user_photo_iv;
    private View bottom_line;
    private ImageView lcs_vip;
    /**
     * Holds the last non-null bean passed to renderView; the click handler reads it.
     */
    private HotRankingBean peopleHotModel;
    private ImageView img_hot_num;
    private TextView tv_hot_num;
    private String fin_num="";
    private String jump_type;

    public CircleHotLiveViewHolder(final View itemView) {
        super(itemView);

        user_photo_iv = (ImageView) itemView.findViewById(R.id.user_photo_iv);
        live_content_tv = (TextView) itemView.findViewById(R.id.live_content_tv);
        live_title_tv = (TextView) itemView.findViewById(R.id.live_title_tv);
        tv_hot=(TextView) itemView.findViewById(R.id.tv_hot);
        bottom_line=  itemView.findViewById(R.id.v_lcs_circle_divider);
        lcs_vip = (ImageView) itemView.findViewById(R.id.lcs_vip);
        img_hot_num=(ImageView)itemView.findViewById(R.id.lcs_circle_hot_num);
        tv_hot_num=(TextView)itemView.findViewById(R.id.lcs_circle_tv_number);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Clicks are ignored until a bean with a non-null id has been bound.
                if (peopleHotModel != null && peopleHotModel.getId() != null) {
                    ModuleProtocolUtils.getCommonModuleProtocol(itemView.getContext()).turnToLcsHomePageActivity(itemView.getContext(),peopleHotModel.getP_uid(), SinaLcsUtil.getLcsNewPageModel(peopleHotModel.getPlanner_info(),peopleHotModel.getCircle_id()));

                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A null bean is skipped entirely, so the views and stored bean from the previous bind stay as
     * they were. jump_type is only stored.
     */
    public void renderView(HotRankingBean hotPeopleModel, boolean show_line,String jump_type) {
        if (hotPeopleModel != null) {
            this.jump_type=jump_type;
            this.peopleHotModel = hotPeopleModel;
            live_title_tv.setText(hotPeopleModel.getTitle());
            live_content_tv.setText(hotPeopleModel.getRemark());
            // Keys 1, 2 and 3 share one branch body: the image badge is shown, the number text is
            // hidden and the divider is forced on.
            if (hotPeopleModel.getKey() == 1) {
                img_hot_num.setVisibility(View.VISIBLE);
                tv_hot_num.setVisibility(View.GONE);
                show_line(true);
            } else if (hotPeopleModel.getKey() == 2) {
                img_hot_num.setVisibility(View.VISIBLE);
                tv_hot_num.setVisibility(View.GONE);
                show_line(true);
            } else if (hotPeopleModel.getKey() == 3) {
                img_hot_num.setVisibility(View.VISIBLE);
                tv_hot_num.setVisibility(View.GONE);
                show_line(true);
            } else {
                // Rank 10 is the only rank whose divider follows the caller's show_line; every
                // other rank forces the divider on.
                if(hotPeopleModel.getKey()==10){
                    show_line(show_line);
                }else{
                    show_line(true);
                }
                tv_hot_num.setVisibility(View.VISIBLE);
                img_hot_num.setVisibility(View.GONE);
                // Concatenating with an empty string turns the int rank into text, so key 7 shows
                // "7".
                tv_hot_num.setText(""+hotPeopleModel.getKey());
            }


            try {
                // Heat arrives as a string. Null or non-numeric text throws NumberFormatException,
                // and the row then shows "--".
                int num=Integer.parseInt(hotPeopleModel.getHot());
                // Above 10000, the value is divided exactly by 10000 and truncated, not rounded,
                // to one decimal. So 15678 gives 1.5678 and shows "1.5万", 20000 shows "2.0万", and
                // exactly 10000 stays in full as "10000".
                if(num>10000){
                    BigDecimal   fin = new BigDecimal(num).divide(new BigDecimal(10000));
                    fin_num  = fin.setScale(1,BigDecimal.ROUND_DOWN).toString();
                    tv_hot.setText("热度  "+fin_num +"万");
                }else{
                    tv_hot.setText("热度  "+num);
                }

            } catch (NumberFormatException e) {
                tv_hot.setText("热度  --");
            }



            if ("1".equals(hotPeopleModel.getIdentify())) {
                lcs_vip.setVisibility(View.VISIBLE);
            } else {
                lcs_vip.setVisibility(View.GONE);
            }
            // The avatar is loaded through LcsImageLoader.
            LcsImageLoader.loadUserCircleImage(user_photo_iv, hotPeopleModel.getImage());

        }
    }

    public void show_line(boolean show_line){
        if(show_line){
            bottom_line.setVisibility(View.VISIBLE);
        }else{
            bottom_line.setVisibility(View.GONE);
        }
    }
}
