/*
 * A custom LinearLayout that shows up to two adviser cards built from PlannerDetailModel. Each
 * card has an avatar, a name, two percentage figures and a follow button. addItemView clears the
 * layout and adds one card for each of the first two models. When there is only one model, it pads
 * with an empty view of equal weight. Taps go to an optional OnPlannerPageClickListener: the card
 * as a page click, and the follow button as a follow toggle that also flips the model's flag.
 */
package com.sina.licaishi_library.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.PlannerDetailModel;
import com.sina.licaishilibrary.model.PlannerInfoModel;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.util.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LcsHomePlannerView extends LinearLayout {
    /**
     * Optional. When it is null, card and follow taps do nothing apart from the model flag change.
     */
    private OnPlannerPageClickListener onPlannerPageClickListener;

    public LcsHomePlannerView(Context context) {
        this(context,null);
    }

    public LcsHomePlannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LcsHomePlannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }
    /**
     * Treats the text as a fraction and shows it as a percentage with two decimals. For example,
     * "0.1234" gives "12.34%" and "0.5" gives "50.00%". Text that does not parse falls back to the
     * fixed value.
     */
    private String  doubleFormat(String num) {
        double res=0;
        try {
            res=Double.parseDouble(num);

        }catch (Exception e){
            e.printStackTrace();
            return "0.00%";
        }
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
        String filesize = df.format(res*100);
        return filesize+"%";
    }

    private View generatorView(final PlannerDetailModel model) {
        // Inflated with this layout as parent but not attached, so addItemView can set its own
        // layout params before adding it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lcs_recommend_planner_sub_item, LcsHomePlannerView.this, false);
        ImageView header = view.findViewById(R.id.lcs_usergoto);
        TextView author = view.findViewById(R.id.lcs_userName);
        TextView shouyilvTxt = view.findViewById(R.id.shouyilvTxt);
        TextView manyiduTxt = view.findViewById(R.id.manyiduTxt);
        View attentionLayout=view.findViewById(R.id.attention_layout);
        TextView attentionTxt = view.findViewById(R.id.attentionTxt);
        ImageView attentionImg = view.findViewById(R.id.attentionImg);
        // With a null model, the card keeps the layout's default text and images.
        if (model != null) {
            // Without an image url, the avatar keeps the layout's default.
            if (!TextUtils.isEmpty(model.p_image)) {
                ImageLoader.getInstance().displayImage(model.p_image, header, AppConstants.radiu_90_options);
            }
            author.setText(model.p_name);
            shouyilvTxt.setText(doubleFormat(model.pln_max_ror));
            manyiduTxt.setText(doubleFormat(model.base_satisfaction));
            // is_concerned 1 shows the grey followed style. Any other value shows the red follow
            // style with its icon.
            if(model.is_concerned==1){
                attentionLayout.setBackground(getResources().getDrawable(R.drawable.shape_gray_bg_text));
                attentionImg.setVisibility(GONE);
                attentionTxt.setTextColor(getResources().getColor(R.color.text_color_66));
                attentionTxt.setText("已关注");
            }else{
                attentionLayout.setBackground(getResources().getDrawable(R.drawable.shape_bg_text));
                attentionTxt.setTextColor(getResources().getColor(R.color.red_ff484a));
                attentionImg.setVisibility(VISIBLE);
                attentionTxt.setText("关注");
            }
        }
        // Passes the adviser id and planner_tab to the listener. The NBS and Sensors calls are
        // click-tracking hooks.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onPlannerPageClickListener != null) {
                    onPlannerPageClickListener.pageClick(v, model.p_uid, model.planner_tab);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        attentionLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The listener receives the flag from before the toggle: a followed model passes 1
                // while its flag becomes 0. The card's style is not changed here; it follows the
                // model the next time addItemView builds the cards.
                int attentionFlag=model.is_concerned;
                model.is_concerned=model.is_concerned==1?0:1;
                if (onPlannerPageClickListener != null) {
                    onPlannerPageClickListener.attentionClick(v, model.p_uid, attentionFlag);
                }
            }
        });
        return view;
    }


    /**
     * Replaces all children on each call. A null or empty list leaves the layout empty, and only
     * the first two models are used.
     */
    public void addItemView(ArrayList<PlannerDetailModel> models) {
        removeAllViews();
        if(models==null||models.size()==0){
            return;
        }
        View view1 = generatorView(models.get(0));
        // Weight 1 and the same 5 dp margin on every side let the two cards split the space
        // equally along the layout's orientation.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layoutParams.leftMargin= (int) ScreenUtil.dpToPx(getContext(),5);
        layoutParams.topMargin= (int) ScreenUtil.dpToPx(getContext(),5);
        layoutParams.rightMargin= (int) ScreenUtil.dpToPx(getContext(),5);
        layoutParams.bottomMargin= (int) ScreenUtil.dpToPx(getContext(),5);
        view1.setLayoutParams(layoutParams);
        addView(view1);
        if(models.size()>1){
            View view2 = generatorView(models.get(1));
            LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            layoutParams1.leftMargin= (int) ScreenUtil.dpToPx(getContext(),5);
            layoutParams1.topMargin= (int) ScreenUtil.dpToPx(getContext(),5);
            layoutParams1.rightMargin= (int) ScreenUtil.dpToPx(getContext(),5);
            layoutParams1.bottomMargin= (int) ScreenUtil.dpToPx(getContext(),5);
            view2.setLayoutParams(layoutParams1);
            addView(view2);
        }else{
            // A blank view with weight 1 and no margins takes the second slot, so a single card
            // does not stretch across the whole layout.
            View view2 = new View(getContext());
            LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            view2.setLayoutParams(layoutParams1);
            addView(view2);
        }

    }

    public void setOnPlannerPageClickListener(OnPlannerPageClickListener onPlannerPageClickListener) {
        this.onPlannerPageClickListener = onPlannerPageClickListener;
    }


    /**
     * The host implements this to handle navigation and follow requests. The type argument is the
     * follow flag from before the tap.
     */
    public interface OnPlannerPageClickListener {
        void pageClick(View v, String p_uid, PlannerInfoModel plannerDetailModel);
        void attentionClick(View v, String p_uid,int type);
    }
}
