/*
 * Binds one card in a horizontal live strip from a HomeLiveModel: presenter avatar and name, live
 * title, a live indicator or a scheduled start time, and a follow button. Item clicks open the
 * presenter's home page. Follow clicks go to the listener set through setCheckChangeListener,
 * which is called without a null check, so it must be set before any follow button can be tapped.
 * The follow button is hidden on live entries and for presenters the logged-in user already
 * follows. Both branches set the visibility of every view they toggle, so a recycled holder does
 * not keep the previous model's layout.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi_library.stock.util.DataUtil;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.HomeLiveModel;
import com.sina.licaishicircle.sections.circlelist.intermediary.CircleHomeHorizontalLiveIntermediary;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.SinaLcsUtil;

public class CircleHomeHorizontalLiveViewHolder extends BaseViewHolder<HomeLiveModel> {
    private LinearLayout linLive;
    private TextView tvAdvance;
    private TextView tvTime;
    private TextView tv_title;
    private TextView tv_notice;
    private ImageView  iv_msg_icon;
    private Button btnAttention;
    private ImageView giftView;
    private ImageLoader imageLoader;
    private Context mContext;
    /**
     * Receives the planner's p_uid when the follow button is tapped. It stays null until
     * setCheckChangeListener is called.
     */
    private CircleHomeHorizontalLiveIntermediary.CircleAttentionListener circleChangeListener;

    public void setCheckChangeListener(CircleHomeHorizontalLiveIntermediary.CircleAttentionListener circleChangeListener){
        this.circleChangeListener =circleChangeListener;
    }


    /**
     * Finds the child views in the itemView set up by the superclass constructor. mContext is kept
     * for the click handlers and the login check.
     */
    public CircleHomeHorizontalLiveViewHolder(Context context, int viewType, ViewGroup parent) {
        super(context, viewType, parent);
        mContext=context;
        imageLoader = ImageLoader.getInstance();
        iv_msg_icon=(ImageView)itemView.findViewById(R.id.ic_lcs_head);
        tv_title=(TextView)itemView.findViewById(R.id.tv_title);
        tv_notice=(TextView)itemView.findViewById(R.id.tv_notice);
        giftView=(ImageView) itemView.findViewById(R.id.gif_playerview);
        btnAttention=(Button)itemView.findViewById(R.id.btn_go_attention);
        linLive=(LinearLayout) itemView.findViewById(R.id.lin_live);
        tvAdvance=(TextView) itemView.findViewById(R.id.tv_advance);
        tvTime=(TextView) itemView.findViewById(R.id.tv_time);
    }

    @Override
    public void renderData(final HomeLiveModel circleListModel) {
        // Avatar, name and both click handlers are only (re)installed when planner info is
        // present. Without it, these views are cleared.
        if(circleListModel.getPlanner_info()!=null) {
            imageLoader.displayImage(circleListModel.getPlanner_info().getImage(), iv_msg_icon, Constants.lcs_circle_options_E6E6E6);
            tv_title.setText(circleListModel.getPlanner_info().getName());

            // The listener captures this bind's model, so each rebind replaces it with one that
            // points at the new circle and planner.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ModuleProtocolUtils.getBaseApp(mContext).getCommonModuleProtocol().turnToLcsHomePageActivity(
                            mContext, circleListModel.getCircle_id(),1,
                            SinaLcsUtil.getLcsNewPageModel(circleListModel.getPlanner_info(),circleListModel.getCircle_id()));
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            btnAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Only the planner's p_uid is passed on; what follows is up to the listener.
                    circleChangeListener.checkChange(circleListModel.getPlanner_info().getP_uid());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else {
            // Passing null makes the loader apply the empty-URI handling from the given options,
            // so the previous planner's avatar is not shown.
            imageLoader.displayImage(null, iv_msg_icon, Constants.lcs_circle_options_E6E6E6);
            tv_title.setText("");
            itemView.setOnClickListener(null);
            btnAttention.setOnClickListener(null);
        }
        tv_notice.setText(circleListModel.getTitle());
        // The live animation resource is set on every bind, whatever the status.
        giftView.setImageResource(R.drawable.lcs_circle_gif_home_living);

        // The checks apply in order. A logged-in follower hides the button first, otherwise status
        // 1 hides it, and anything else shows it. For example, a logged-out user on a non-live
        // card with is_attention 1 still sees the button, because is_attention is only checked
        // while logged in.
        if (ModuleProtocolUtils.getBaseApp(mContext).getCommonModuleProtocol().isLogin(mContext)
                && circleListModel.getIs_attention()==1){
            btnAttention.setVisibility(View.GONE);
        } else if (circleListModel.getStatus()==1){
            btnAttention.setVisibility(View.GONE);
        } else {
            btnAttention.setVisibility(View.VISIBLE);
        }

        // Status 1 shows the live block. Any other status shows the advance label and the
        // start_time formatted by DataUtil.
        if (circleListModel.getStatus()==1){
            linLive.setVisibility(View.VISIBLE);
            tvAdvance.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
        }else {
            linLive.setVisibility(View.GONE);
            tvAdvance.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(DataUtil.formatLiveTime(circleListModel.getStart_time()));
        }
    }

}
