/*
 * Binds each message of a list into a row that reports a followed investment plan, parsing the
 * message's JSON content anew on every getView call. The JSON field "type" picks the block to
 * fill. Type 1 fills the running-plan block with today's, current and target return, the position
 * change and the buy and sell counts. Type 2 fills the finished-plan block with the actual and
 * target return. Return percentages are wrapped in colored HTML chosen by showColor. Taps on the
 * plan link, the planner avatar or name, or the whole item are not acted on here: each posts a
 * Message carrying the row's MsgModel to the Handler given to the constructor.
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
import com.sina.licaishi_library.stock.util.DataUtil;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.util.TextFormatUtil;

import org.json.JSONException;
import org.json.JSONObject;
import com.pelrezo.framework.util.HtmlColorUtil;

/**
 * The INDEX_ values become Message.what when a tap is dispatched, so the Handler owner tells the
 * three tap targets apart by them alone.
 */
public class MsgObservedPlanAdapter extends ListBaseAdapter<MsgModel> {
    //建议点击详情
    public static final int INDEX_PLAN_DETAIL = 1;
    //建议点击链接
    public static final int INDEX_PLAN_LINK = 2;
    //建议点击理财师头像和姓名等信息
    public static final int INDEX_PLAN_PLANNER = 3;

    private LayoutInflater mInflater;
    /**
     * Receives every click Message posted by UserClickListener; it is only used at tap time, so it
     * must be non-null by the first tap.
     */
    private Handler mHandler;
    private Context mContext;
    /**
     * Process-wide loader instance fetched once; displayImage loads each avatar into the row's
     * ImageView in the background.
     */
    private ImageLoader imageLoader;
    public MsgObservedPlanAdapter(Context mContext, Handler handler) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mHandler = handler;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * 根据涨跌幅度显示对应颜色
     */
    private String showColor(String rorStr){
        // Only a leading minus sign and the exact text "0.00%" are checked. "-1.25%" gives green
        // "#08c991", "0.00%" gives gray "#333333", and anything else, including "0%", "0.0%" or a
        // bare "%" from a missing field, gives red "#ea5a3d". Callers always append "%" first, so
        // the argument is never null.
        String rorColor = null;
        if(rorStr.startsWith("-")){
            rorColor = "#08c991";
        }else if(rorStr.equals("0.00%")){
            rorColor = "#333333";
        }else{
            rorColor = "#ea5a3d";
            }
        return rorColor;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and caches all child views in a holder stored as the
        // view's tag. A recycled row reuses that holder, so a field not set on this bind keeps the
        // value from the message the row showed before.
        ObservedPlanHolder holder = null;
        if (convertView == null) {
            holder = new ObservedPlanHolder();
            convertView = mInflater.inflate(R.layout.item_msg_observed_plan, null);
            holder.mPlanTimeLineTextView = (TextView) convertView.findViewById(R.id.tv_plan_time_line);
            holder.mPlanStatusTextView = (TextView) convertView.findViewById(R.id.tv_plan_status);
            holder.mPlanRunTextView = (TextView) convertView.findViewById(R.id.tv_plan_running);
            holder.mPlanStatusImageView = (ImageView) convertView.findViewById(R.id.iv_plan_status);
            holder.mTodayProfitTextView = (TextView) convertView.findViewById(R.id.tv_today_profit);
            holder.mCurrentProfitTextView = (TextView) convertView.findViewById(R.id.tv_current_profit);
            holder.mTargetProfitTextView = (TextView) convertView.findViewById(R.id.tv_target_profit);
            holder.mActualProfitTextView = (TextView) convertView.findViewById(R.id.tv_actual_profit);
            holder.mPTargetProfitTextView = (TextView) convertView.findViewById(R.id.tv_finished_target_profit);
            holder.mPositionBeforeTextView = (TextView) convertView.findViewById(R.id.tv_trend_weight_before);
            holder.mPositionAfterTextView = (TextView) convertView.findViewById(R.id.tv_trend_weight_after);
            holder.mPositionArrowImageView = (ImageView) convertView.findViewById(R.id.iv_weight_arrow);
            holder.mOpenPositionTextView = (TextView) convertView.findViewById(R.id.tv_open_position);
            holder.mClosePositionTextView = (TextView) convertView.findViewById(R.id.tv_close_position);
            holder.mPlannerAvatarImageView = (ImageView) convertView.findViewById(R.id.iv_planner_avatar);
            holder.mPlannerNameTextView = (TextView) convertView.findViewById(cn.com.syl.client.fast.R.id.tv_planner_name);
            holder.mPlanLinkTextView = (TextView) convertView.findViewById(R.id.tv_plan_link);
            holder.mPlanRunningLayout = (LinearLayout) convertView.findViewById(R.id.ll_plan_running);
            holder.mPlanFinishedLayout = (LinearLayout) convertView.findViewById(R.id.ll_plan_finished);
            holder.mObservedPlanLayout = (LinearLayout) convertView.findViewById(R.id.ll_plan_observed_item);
            holder.mHistoryMsgLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_history_msg_hint);
            convertView.setTag(holder);
        } else {
            holder = (ObservedPlanHolder) convertView.getTag();
        }
        MsgModel model = getItem(position);
        // A null item leaves the row as it is. Only the JSONObject constructor can throw below,
        // because the opt getters return defaults instead of failing.
        if (model != null) {
            String contentStr = model.getContent_client();
            String timeLineStr = model.getP_time();

            try{
                JSONObject jsonObject = new JSONObject(contentStr);
                // optInt gives 0 when "type" is missing, and then neither block is touched.
                // optString gives "" for a missing key, so a missing curr_ror or target_ror
                // becomes the bare string "%".
                int type = jsonObject.optInt("type");
                //收益率
                String rorStr = jsonObject.optString("curr_ror") + "%";
                //目标收益率
                String targetRor = jsonObject.optString("target_ror") + "%";

                // A missing plan_name still yields the brackets alone, "《》".
                String planName = "《"+jsonObject.optString("plan_name","")+"》";
                String plannerNameStr = jsonObject.optString("planner_name");
                String avatarImgUrlStr = jsonObject.optString("planner_image");
                String company = jsonObject.optString("company");
                int planStatus = 0;
                // Type 1 shows the running block and running label and hides the finished block
                // and status icon; type 2 does the reverse, so each branch sets all four
                // visibilities.
                if(type == 1){
                    //老师操作建议
                    holder.mPlanRunningLayout.setVisibility(View.VISIBLE);
                    holder.mPlanFinishedLayout.setVisibility(View.GONE);
                    holder.mPlanRunTextView.setVisibility(View.VISIBLE);
                    holder.mPlanStatusImageView.setVisibility(View.GONE);
                    //今日收益
                    String todayProfit = jsonObject.optString("today_ror")+ "%";
                    //本次调仓前仓位
                    String positionBefore = jsonObject.optString("prev_weight", "0.00");
                    //本次调仓后仓位
                    String positionAfter = jsonObject.optString("curr_weight","0.00");
                    //开仓次数
                    String openPosition = jsonObject.optString("buy_count") + "笔";
                    //平仓次数
                    String closePosition = jsonObject.optString("sell_count")  + "笔";

                    // The weights are read twice: as strings for display (default "0.00") and as
                    // doubles for the comparison (default 0). With prev_weight 30 and curr_weight
                    // 30, the after-weight and arrow are hidden, leaving just "30%". With 30 and
                    // 50, the row shows "30%", the arrow, then "50%".
                    double before = jsonObject.optDouble("prev_weight", 0.00);
                    double after = jsonObject.optDouble("curr_weight", 0.00);
                    holder.mTodayProfitTextView.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_today_profit, HtmlColorUtil.colorize(todayProfit, showColor(todayProfit)))));
                    holder.mCurrentProfitTextView.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_current_profit, HtmlColorUtil.colorize(rorStr, showColor(rorStr)))));
                    holder.mPositionBeforeTextView.setText(positionBefore + "%");
                    holder.mPositionAfterTextView.setText(positionAfter+"%");
                    // Both are reset to VISIBLE before the equality check, because a recycled row
                    // may have had them hidden by an earlier bind.
                    holder.mPositionAfterTextView.setVisibility(View.VISIBLE);
                    holder.mPositionArrowImageView.setVisibility(View.VISIBLE);
                    if(before == after){
                        holder.mPositionAfterTextView.setVisibility(View.GONE);
                        holder.mPositionArrowImageView.setVisibility(View.GONE);
                    }
                    holder.mTargetProfitTextView.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_target_profit, HtmlColorUtil.colorize(targetRor, showColor(targetRor)))));
                    // Trade counts are always drawn gray, whatever their value.
                    holder.mOpenPositionTextView.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_open_position, HtmlColorUtil.colorize(openPosition, "#333333"))));
                    holder.mClosePositionTextView.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_close_position, HtmlColorUtil.colorize(closePosition,"#333333"))));
                }else if(type == 2){
                    //老师建议结束
                    planStatus = jsonObject.optInt("status");
                    String maxEarnings = jsonObject.optString("min_profit");
                    String  losses = jsonObject.optString("stop_loss");
                    holder.mPlanRunningLayout.setVisibility(View.GONE);
                    holder.mPlanFinishedLayout.setVisibility(View.VISIBLE);
                    holder.mPlanRunTextView.setVisibility(View.GONE);
                    holder.mPlanStatusImageView.setVisibility(View.VISIBLE);
                    // The status text is set only in this branch; type 1 hides the status icon and
                    // shows the running label instead.
                    holder.mPlanStatusTextView.setText(R.string.msg_plan_finished);
                    holder.mActualProfitTextView.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_actual_profit, HtmlColorUtil.colorize(rorStr, showColor(rorStr)))));
                    // Here the target return is drawn gray, while the running block colors it by
                    // sign through showColor.
                    holder.mPTargetProfitTextView.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_target_profit, HtmlColorUtil.colorize(targetRor, "#333333"))));

                }

                // The date header always shows on the first row. On a later row it is hidden when
                // LcsUtil.compareMsgTime returns true for this item's p_time and the previous
                // item's, so consecutive matching rows share one header.
                if (position == 0) {
                    holder.mPlanTimeLineTextView.setVisibility(View.VISIBLE);
                    holder.mPlanTimeLineTextView.setText(DataUtil.formatMsgTime(timeLineStr));
                } else {
                    String timeLineStr1 = getItem(position - 1).getP_time();
                    if (LcsUtil.compareMsgTime(timeLineStr, timeLineStr1)) {
                        holder.mPlanTimeLineTextView.setVisibility(View.GONE);
                    } else {
                        holder.mPlanTimeLineTextView.setVisibility(View.VISIBLE);
                        holder.mPlanTimeLineTextView.setText(DataUtil.formatMsgTime(timeLineStr));
                    }
                }
                // The history hint marks where new messages end and older ones begin. It appears
                // on an unread row (is_read 0) whose next row is read (is_read 1). The last row is
                // excluded, which also keeps position + 1 inside the list.
                if (position != getCount() - 1) {
                    if (getItem(position).getIs_read() == 0 && getItem(position + 1).getIs_read() == 1) {
                        holder.mHistoryMsgLinearLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.mHistoryMsgLinearLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.mHistoryMsgLinearLayout.setVisibility(View.GONE);
                }
                // The bindings from here on run for both types, so the avatar, planner name and
                // plan link appear with either block.
                imageLoader.displayImage(avatarImgUrlStr, holder.mPlannerAvatarImageView,AppConstants.radiu_90_options);
                holder.mPlannerNameTextView.setText(plannerNameStr);
                holder.mPlanLinkTextView.setText(planName);
                // Listeners are recreated on each bind so they carry the model at this position,
                // not one from an earlier use of the recycled view.
                holder.mPlanLinkTextView.setOnClickListener(new UserClickListener(model,INDEX_PLAN_LINK));
                holder.mPlannerAvatarImageView.setOnClickListener(new UserClickListener(model,INDEX_PLAN_PLANNER));
                holder.mPlannerNameTextView.setOnClickListener(new UserClickListener(model,INDEX_PLAN_PLANNER));
                holder.mObservedPlanLayout.setOnClickListener(new UserClickListener(model,INDEX_PLAN_DETAIL));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Turns a tap into a Message whose what is the tap target index and whose obj is the row's
     * model, and sends it to the adapter's Handler on every click.
     */
    @NBSInstrumented
    private class UserClickListener implements View.OnClickListener {
        private MsgModel msgModel;
        private int index;

        public UserClickListener(MsgModel model, int index) {
            this.msgModel = model;
            this.index = index;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The enter and exit calls and the final trackViewOnClick are instrumentation hooks;
            // the Message is sent between them.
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
     * Child views of one inflated row, looked up once in getView and reused for as long as the
     * view is recycled.
     */
    private class ObservedPlanHolder {
        TextView mPlanTimeLineTextView;
        LinearLayout mObservedPlanLayout;
        LinearLayout mHistoryMsgLinearLayout;
        TextView mPlanStatusTextView;
        ImageView mPlanStatusImageView;
        TextView mPlanRunTextView;
        TextView mTodayProfitTextView;
        TextView mCurrentProfitTextView;
        TextView mTargetProfitTextView;
        ImageView mPositionArrowImageView;
        TextView mActualProfitTextView;
        TextView mPTargetProfitTextView;
        TextView mPositionBeforeTextView;
        TextView mPositionAfterTextView;
        TextView mOpenPositionTextView;
        TextView mClosePositionTextView;
        ImageView mPlannerAvatarImageView;
        TextView mPlannerNameTextView;
        //建议链接
        TextView mPlanLinkTextView;
        LinearLayout mPlanRunningLayout;
        LinearLayout mPlanFinishedLayout;

    }
}
