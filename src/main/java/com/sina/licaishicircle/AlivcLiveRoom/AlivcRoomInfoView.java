/*
 * Live-room header view. It inflates its layout and passes an AlivcLiveUserInfo's nickname, avatar
 * and popular_num, along with the attention button, to an inner ArchorAvatarView. Callers fill it
 * with setArchorInfo, wire the attention button with setArchorViewClickListener, and switch the
 * button with either setAttentionStatus overload. setRoomInfo has an empty body, so room info
 * passed to it has no effect on the view.
 */
package com.sina.licaishicircle.AlivcLiveRoom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;

public class AlivcRoomInfoView extends RelativeLayout{

    private final String TAG="AlivcRoomInfoView";
    private ArchorAvatarView mArchorInfoView;
    private OnViewClickListener mOnArchorViewClickListener;
    public AlivcRoomInfoView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.alivc_live_room_info_layout,this,true);
        // Every constructor calls initView, so mArchorInfoView is set before any public method
        // runs, provided the layout holds that id.
        mArchorInfoView=findViewById(R.id.ahrchor_info_view);
    }

    public TextView getAttentionBtn() {
        return mArchorInfoView.getmTvAttention();
    }

    public View getPlannerView(){
        return mArchorInfoView;
    }

    /**
     * A null info leaves the current display unchanged.
     */
    public void setArchorInfo(AlivcLiveUserInfo archorInfo){
        if(archorInfo==null){
            return;
        }
        mArchorInfoView.setData(archorInfo.getNickName(),archorInfo.getAvatar(),archorInfo.getPopular_num());
    }
    /**
     * The listener must be non-null, because the click calls it directly. Setting it replaces any
     * click listener already on the button.
     */
    public void setArchorViewClickListener(OnViewClickListener listener){
        mOnArchorViewClickListener=listener;
        mArchorInfoView.getmTvAttention().setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                mOnArchorViewClickListener.onClick();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Followed state hides the button. Otherwise the button is shown with a fixed label and red
     * styling; this overload sets the text only in that case.
     */
    public void setAttentionStatus(boolean attention){
        TextView tvBtn = mArchorInfoView.getmTvAttention();
        if(tvBtn==null){
            return;
        }
        if(attention){
            tvBtn.setVisibility(View.GONE);
        }else {
            tvBtn.setVisibility(View.VISIBLE);
            tvBtn.setText("关注");
            tvBtn.setTextColor(Color.parseColor("#FF0000"));
            tvBtn.setBackgroundResource(R.drawable.alivc_room_top_attention_bg);
        }
    }
    public AlivcRoomInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AlivcRoomInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setRoomInfo(AlivcLiveRoomInfo livingInfo) {

    }

    public void setAttentionStatus(boolean attentionStatus, String status) {
        TextView tvBtn = mArchorInfoView.getmTvAttention();
        if(tvBtn==null){
            return;
        }
        // The caller's text is set before branching, so the label changes even when the button
        // ends up hidden.
        tvBtn.setText(status);
        if(attentionStatus){
            tvBtn.setVisibility(View.GONE);
        }else {
            tvBtn.setTextColor(Color.parseColor("#FF0000"));
            tvBtn.setBackgroundResource(R.drawable.alivc_room_top_attention_bg);
            tvBtn.setVisibility(View.VISIBLE);
        }
    }
}
