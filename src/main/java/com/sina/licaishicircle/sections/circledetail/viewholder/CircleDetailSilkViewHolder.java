/*
 * Renders a circle chat message that carries a silk model as a card. The base holder renders the
 * shared message parts; this holder then fills the card with a title, summary, price and a status
 * tag with a day countdown. The constructor wires the nested RelativeInclude layouts and the card
 * long-click once. renderData runs on every bind of a reused holder, so each branch sets the views
 * it touches. The status string from CourseStatusUtil picks one of four branches, and two of them
 * parse yyyy-MM-dd dates to count whole days.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.android.uilib.view.RelativeInclude;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishilibrary.model.MSilkModel;
import com.pelrezo.framework.util.CourseStatusUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CircleDetailSilkViewHolder extends CircleDetailBaseViewHolder {

    public CircleDetailSilkViewHolder(Context context, @LayoutRes int layoutId, ViewGroup parent) {
        super(context, layoutId, parent);
        if (mItemView instanceof RelativeInclude) {
            ((RelativeInclude)mItemView).setAnchorLayoutId(R.id.fl_circle_detail_content);
            ((RelativeInclude)mItemView).setCustomLayoutId(R.id.rl_circle_detail_item_card);
        }
        // Cast without a check, so any layout passed to this holder must have a RelativeInclude
        // with this id, or construction throws ClassCastException.
        RelativeInclude view = (RelativeInclude) getView(R.id.rl_circle_detail_item_card);
        view.setAnchorLayoutId(R.id.fl_circle_detail_card_content);
        view.setCustomLayoutId(R.id.layout_circle_detail_item_silk_content);
        setOnLongClickListener(R.id.rl_circle_detail_item_card,getOnLongClickListener());
    }

    @Override
    public void renderData(MCircleMSGModel model) {
        super.renderData(model);
        if (model == null) {
            return;
        }

        // The type label is set before the silk null check, so a message without silk still shows
        // it.
        setText(R.id.tv_circle_detail_item_type,"锦囊");//标签

        MSilkModel sillModel = model.getDiscussion_silk();//内容
        if (sillModel == null){
            return;
        }

        // The card carries the current silk model as its tag, and each bind replaces it.
        getView(R.id.rl_circle_detail_item_card).setTag(sillModel);
        setText(R.id.tv_circle_detail_item_title,sillModel.getTitle());

        TextView calprice = (TextView) getView(R.id.time_course);
        TextView price = (TextView) getView(R.id.price_course);
        TextView tv_summary = (TextView) getView(R.id.tv_summary);
        tv_summary.setText(sillModel.getSummary());
        // Only the exact string "0.00" counts as free; any other price shows its integer part,
        // e.g. "12.50" gives "¥12" and "0" gives "¥0".
        if ("0.00".equals(sillModel.getSubscription_price())) {
            price.setText("免费");
        } else {
            String subscriptionPrice = sillModel.getSubscription_price();
            int dot = subscriptionPrice.indexOf(".");
            price.setText("¥" + (dot < 0 ? subscriptionPrice : subscriptionPrice.substring(0, dot)));
        }
        // The returned status string chooses the branch; any value other than the three checked
        // falls to the placeholder branch.
        String value = CourseStatusUtil.getStatus(sillModel.getSys_time(), sillModel.getStart_time(), sillModel.getEnd_time());
        if ("开课中".equals(value)) {
            calprice.setVisibility(View.VISIBLE);
            setVisibleWithSpace(R.id.tv_circle_detail_item_plan_status,true);
            setText(R.id.tv_circle_detail_item_plan_status,"更新中");
            setBackgroundRes(R.id.tv_circle_detail_item_plan_status,R.drawable.tag_61d4ff_bg);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date end = null;
            try {
                end = df.parse(sillModel.getEnd_time());
                Date sysDate = df.parse(sillModel.getSys_time());
                long date = end.getTime() - sysDate.getTime();
                // Milliseconds divided by 86,400,000 per day, truncated: an end date two days
                // after the system date gives 172,800,000 / 86,400,000 = 2, and a gap under a day
                // gives 0, which the next line shows as 1.
                long dateDay = date / (60 * 60 * 24 * 1000);
                dateDay = dateDay == 0 ? 1 : dateDay;
                calprice.setText(dateDay + "天后结束");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if ("预售中".equals(value)) {
            calprice.setVisibility(View.VISIBLE);
            setVisibleWithSpace(R.id.tv_circle_detail_item_plan_status,true);
            setText(R.id.tv_circle_detail_item_plan_status,"预售中");
            setBackgroundRes(R.id.tv_circle_detail_item_plan_status,R.drawable.tag_ff484a_bg);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date end = null;
            try {
                // Presale counts down to the start date instead of the end date, with the same day
                // arithmetic.
                end = df.parse(sillModel.getStart_time());
                Date sysDate = df.parse(sillModel.getSys_time());
                long date = end.getTime() - sysDate.getTime();
                long dateDay = date / (60 * 60 * 24 * 1000);
                dateDay = dateDay == 0 ? 1 : dateDay;
                calprice.setText(dateDay + "天后启动");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if ("已结课".equals(value)) {
            setVisibleWithSpace(R.id.tv_circle_detail_item_plan_status,true);
            setText(R.id.tv_circle_detail_item_plan_status,"已结束");
            setBackgroundRes(R.id.tv_circle_detail_item_plan_status,R.drawable.tag_cccccc_bg);
            // INVISIBLE rather than GONE, so the countdown keeps its space in the card.
            calprice.setVisibility(View.INVISIBLE);
        } else {
            // Unknown status: the countdown shows a placeholder and the status tag is not changed
            // here.
            calprice.setVisibility(View.VISIBLE);
            calprice.setText( "--天后启动");
        }

    }
}
