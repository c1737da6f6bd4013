/*
 * Binds each question-and-answer message into a row showing the question, an answer status label
 * with an icon and color, the answer text, the planner's avatar, name and organization, and a
 * formatted time. Every field comes from the message's JSON content, parsed anew on each getView
 * call. The numeric "status" field picks the label, icon and answer line. Taps on the question
 * area or the planner area post a Message carrying the row's MsgModel to the Handler passed to the
 * constructor, with what set to one of the two INDEX_ constants.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.util.LcsUtil;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.util.TextFormatUtil;

import org.json.JSONException;
import org.json.JSONObject;
import com.pelrezo.framework.util.HtmlColorUtil;
import com.pelrezo.framework.util.StringUtil;

/**
 * INDEX_QUES_DETAIL equals MsgObservedPlanAdapter.INDEX_PLAN_DETAIL (both 1), and
 * INDEX_PLANNER_PAGE equals INDEX_PLAN_LINK (both 2). A Handler serving both adapters therefore
 * cannot tell their taps apart by what alone.
 */
public class MsgQuesAnswerAdapter extends ListBaseAdapter<MsgModel> {
    //问题点击详情
    public static final int INDEX_QUES_DETAIL = 1;
    //问题点击理财师页
    public static final int INDEX_PLANNER_PAGE = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    /**
     * Target of every click Message; it is used only when a tap happens.
     */
    private Handler mHandler;


    public MsgQuesAnswerAdapter(Context mContext,Handler handler) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mHandler = handler;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and caches its child views in a holder kept as the view's
        // tag. A recycled row reuses that holder, so each field must be set on every bind to avoid
        // showing the previous message's data.
        QuesAnswerHolder holder = null;

        if (convertView == null) {
            holder = new QuesAnswerHolder();
            convertView = mInflater.inflate(R.layout.item_msg_ques_answer, null);
            holder.mAnswerStatusTextView = (TextView) convertView.findViewById(R.id.tv_answer_status);
            holder.mQuesContentTextView = (TextView) convertView.findViewById(R.id.tv_ques_content);
            holder.mAnswerContentTextView = (TextView) convertView.findViewById(R.id.tv_answer_content);
            holder.mPlannerAvatarImageView = (ImageView) convertView.findViewById(R.id.iv_planner_avatar);
            holder.mPlannerNameTextView = (TextView) convertView.findViewById(cn.com.syl.client.fast.R.id.tv_planner_name);
            holder.mPlannerOrgTextView = (TextView) convertView.findViewById(R.id.tv_planner_organization);
            holder.mQuesTimeTextView = (TextView) convertView.findViewById(R.id.tv_answer_time);
            holder.mQuesLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_qa);
            holder.mPlannerLinearLayout = (LinearLayout)convertView.findViewById(R.id.ll_ques_planner);
            // This price view is hidden on every successful bind below.
            holder.tv_price = (TextView) convertView.findViewById(com.android.uilib.R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (QuesAnswerHolder) convertView.getTag();
        }
        MsgModel model = getItem(position);
        // If the content fails to parse, status stays 0 and is not used. For parsed content with
        // no "status", optInt also gives 0, which falls to the default branch.
        int status = 0;
        if (model != null) {
            String contentStr = model.getContent_client();
            try {
                JSONObject contentObj = new JSONObject(contentStr);
                status = contentObj.optInt("status");
                //问题
                String quesContent = contentObj.optString("content");
                //理财师名字
                String plannerName = contentObj.optString("planner_name");
                //理财师头像
                String plannerAvatar = contentObj.optString("planner_image");
                //理财师所属机构
                String plannerOrganization = contentObj.optString("company");
                //回答
                String answerContent = contentObj.optString("answer_content");
                // Each case sets the label text, its top drawable and the answer line together, so
                // a recycled row never mixes two statuses. Status 4 reuses the waiting icon and
                // waiting text under its own orange label.
                switch (status) {
                    //-1、1:等待，2:拒绝，3:已答，4：追问，5:再答
                    case -1:
                    case 1:
                        holder.mAnswerStatusTextView.setText(Html.fromHtml(HtmlColorUtil.colorize("等待", "#FFBE3C")));
                        holder.mAnswerStatusTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.msg_ques_waiting, 0, 0);
                        holder.mAnswerContentTextView.setText(R.string.msg_ques_answer_wait);
                        break;
                    case 2:
                        holder.mAnswerStatusTextView.setText(Html.fromHtml(HtmlColorUtil.colorize("拒绝", "#FF6E6E")));
                        holder.mAnswerStatusTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.msg_ques_refuse, 0, 0);
                        holder.mAnswerContentTextView.setText(R.string.msg_ques_answer_refuse);
                        break;
                    case 3:
                    case 5:
                        holder.mAnswerStatusTextView.setText(Html.fromHtml(HtmlColorUtil.colorize("已答", "#7ED75E")));
                        holder.mAnswerStatusTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.msg_ques_already_answered, 0, 0);
                        // The colored prefix and the answer are joined before Html.fromHtml, so
                        // any markup inside answer_content is rendered as well. An empty answer
                        // clears the line rather than showing the prefix alone.
                        if(!StringUtil.isEmpty(answerContent)){
                            holder.mAnswerContentTextView.setText(Html.fromHtml(HtmlColorUtil.colorize("回答：","#586c95")+answerContent));
                        }else{
                            holder.mAnswerContentTextView.setText("");
                        }
                        break;
                    case 4:
                        holder.mAnswerStatusTextView.setText(Html.fromHtml(HtmlColorUtil.colorize("追问", "#FFBE3C")));
                        holder.mAnswerStatusTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.msg_ques_waiting, 0, 0);
                        holder.mAnswerContentTextView.setText(R.string.msg_ques_answer_wait);
                        break;
                    // Here the answer text is cleared, so a recycled row does not keep the answer
                    // text of the message it last showed.
                    default:
                        holder.mAnswerStatusTextView.setText(Html.fromHtml(HtmlColorUtil.colorize("未知", "#FFBE3C")));
                        holder.mAnswerStatusTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.msg_ques_waiting, 0, 0);
                        holder.mAnswerContentTextView.setText("");
                        break;
                }
                holder.mQuesContentTextView.setText(quesContent);
                // An empty avatar URL sets the default drawable explicitly, so the row does not
                // keep the previous message's avatar.
                if(!StringUtil.isEmpty(plannerAvatar)){
                    imageLoader.displayImage(plannerAvatar, holder.mPlannerAvatarImageView,AppConstants.radiu_90_options);
                }else{
                    holder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
                }
                // A missing planner name or organization shows "--". The name is always drawn in
                // #586c95, whether it is real or the placeholder.
                if(!StringUtil.isEmpty(plannerName)){
                    holder.mPlannerNameTextView.setText(Html.fromHtml(HtmlColorUtil.colorize(plannerName,"#586c95")));
                }else{
                    holder.mPlannerNameTextView.setText(Html.fromHtml(HtmlColorUtil.colorize("--","#586c95")));
                }

                if(!StringUtil.isEmpty(plannerOrganization)){
                    holder.mPlannerOrgTextView.setText(plannerOrganization);
                }else{
                    holder.mPlannerOrgTextView.setText("--");
                }
                // The time comes from the model's p_time, not from the JSON content, and is
                // formatted by LcsUtil.formatTimeline.
                holder.mQuesTimeTextView.setText(LcsUtil.formatTimeline(model.getP_time()));
                holder.tv_price.setVisibility(View.GONE);
                // Listeners are recreated on each bind so they carry the model at this position
                // rather than one from an earlier use of the view.
                holder.mQuesLinearLayout.setOnClickListener(new UserClickListener(model,INDEX_QUES_DETAIL));
                holder.mPlannerLinearLayout.setOnClickListener(new UserClickListener(model,INDEX_PLANNER_PAGE));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Turns a tap into a Message whose what is the tap target index and whose obj is the row's
     * model, and sends it to the adapter's Handler.
     */
    @NBSInstrumented
    private class UserClickListener implements View.OnClickListener{
        private MsgModel msgModel;
        private int index;
        public UserClickListener(MsgModel model,int index){
            this.msgModel = model;
            this.index = index;
        }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
            // The enter and exit calls and trackViewOnClick are instrumentation hooks placed
            // around the sendMessage dispatch.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Message msg = new Message();
            msg.what = index;
            msg.obj = msgModel;
            mHandler.sendMessage(msg);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
         }
    }
    /**
     * Child views of one inflated row, looked up once in getView and reused while the view is
     * recycled.
     */
    private class QuesAnswerHolder {
        TextView mQuesContentTextView;
        TextView mAnswerStatusTextView;
        TextView mAnswerContentTextView;
        TextView tv_price;
        ImageView mPlannerAvatarImageView;
        TextView mPlannerNameTextView;
        TextView mPlannerOrgTextView;
        TextView mQuesTimeTextView;
        LinearLayout mQuesLinearLayout;
        LinearLayout mPlannerLinearLayout;
    }
}
