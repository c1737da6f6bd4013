/*
 * Shows a plan message as a card with its name, target return, investment days and stop-loss, and
 * opens the plan detail screen on tap. The constructor wires the card's RelativeInclude to the
 * plan content layout and sets the click and long-click handlers. renderData stores the plan model
 * as the card tag, which the click handler passes on under "pln_model". Percentages are built by
 * getColorfulText, which colors them by sign and sizes the number and the percent sign separately,
 * using smaller sizes on screens no wider than 720.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.uilib.view.RelativeInclude;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.sections.circledetail.utils.PackageUtils;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.util.NumberUtil;
import com.pelrezo.framework.util.ScreenUtil;

import common.ui.util.DisplayUtil;
import ui.text.span.SpanTextUtil;

import java.util.HashMap;
import java.util.Map;

public class CircleDetailPlanViewHolder extends CircleDetailBaseViewHolder {

  public CircleDetailPlanViewHolder(Context context, int viewType, ViewGroup parent) {
    super(context, viewType, parent);
    if (mItemView instanceof RelativeInclude) {
      RelativeInclude rlCircleDetailItemMsgRoot = (RelativeInclude) mItemView;
      rlCircleDetailItemMsgRoot.setAnchorLayoutId(R.id.fl_circle_detail_content);
      rlCircleDetailItemMsgRoot.setCustomLayoutId(R.id.rl_circle_detail_item_card);
    }

    RelativeInclude rlCircleDetailItemCard = (RelativeInclude) getView(R.id.rl_circle_detail_item_card);
    rlCircleDetailItemCard.setAnchorLayoutId(R.id.fl_circle_detail_card_content);
    rlCircleDetailItemCard.setCustomLayoutId(R.id.layout_circle_detail_item_plan_content);

    setOnClickListener(R.id.rl_circle_detail_item_card, new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
          // A tag of another type throws ClassCastException, and a null tag is passed on as null.
          // The exception is caught so the instrumentation exit and tracking still run.
          MPlanerModel mAskModel = (MPlanerModel) v.getTag();
          Map params = new HashMap<>();
          params.put("pln_model", mAskModel);
          CircleUtils.getCircleProtocol(getContext()).turn2Activity(getContext(), CircleEnum.PLAN_DETAIL, params);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    setOnLongClickListener(R.id.rl_circle_detail_item_card, getOnLongClickListener());
  }

  @Override
  public void renderData(MCircleMSGModel circle) {
    super.renderData(circle);
    // super.renderData runs before this check, so the base method also receives a null message.
    if (circle == null) {
      return;
    }
    setText(R.id.tv_circle_detail_item_type, "计划");
    MPlanBaseModel mPlanerModel = circle.getDiscussion_plan();
    // With no plan, only the type label is set. The title, figures and tag are cleared.
    if (mPlanerModel == null) {
      getView(R.id.rl_circle_detail_item_card).setTag(null);
      setText(R.id.tv_circle_detail_item_title, "");
      ((TextView) getView(R.id.tv_target_ror)).setText("");
      ((TextView) getView(R.id.tv_run_days)).setText("");
      ((TextView) getView(R.id.tv_stop_loss)).setText("");
      return;
    }
    getView(R.id.rl_circle_detail_item_card).setTag(mPlanerModel);

    //标题
    setText(R.id.tv_circle_detail_item_title, mPlanerModel.name);
    //目标收益率
    TextView tvTargetRor = (TextView) getView(R.id.tv_target_ror);
    //定投天数
    TextView tvRunDays = (TextView) getView(R.id.tv_run_days);
    //止损线
    TextView tvDefaultStopLoss = (TextView) getView(R.id.tv_stop_loss);
    // target_ror and stop_loss are fractions. For example, 0.125 becomes 12.5 before formatting
    // and then gets a "%" mark.
    tvTargetRor.setText(getColorfulText("%", mPlanerModel.target_ror));
    // The day count is turned into text by concatenation and built with the "天" suffix, the grey
    // color, and sizes 48 and 32 converted by DisplayUtil.
    tvRunDays.setText(SpanTextUtil.buildColoredText(mPlanerModel.invest_days + "", "天", ContextCompat.getColor(getContext(), R.color.color_lcs_grey), DisplayUtil.convertSize(getContext(), 48), DisplayUtil.convertSize(getContext(), 32)));
    tvDefaultStopLoss.setText(getColorfulText("%", mPlanerModel.stop_loss));
    // On screens 720 wide or less, the text just set is replaced with sizes 24 and 16, matching
    // getColorfulText.
    if (PackageUtils.getScreenWidth(mContext) <= 720) {
      tvRunDays.setText(SpanTextUtil.buildColoredText(mPlanerModel.invest_days + "", "天", ContextCompat.getColor(getContext(), R.color.color_lcs_grey), DisplayUtil.convertSize(getContext(), 24), DisplayUtil.convertSize(getContext(), 16)));
    }
    // The plan status view is hidden on every bind that has a plan.
    setVisible(R.id.tv_circle_detail_item_plan_status, false);
  }

  private SpannableString getColorfulText(String mark, float value) {
    int color;
    // Zero counts as non-negative and is colored red; only negative values are green.
    if (value >= 0) {
      color = ContextCompat.getColor(getContext(), R.color.color_lcs_red);
    } else {
      color = ContextCompat.getColor(getContext(), R.color.color_lcs_green);
    }
    String valueText = NumberUtil.formatWithTwoDecimal(value * 100);
    valueText = valueText + mark;
    // If the formatted number is "-5.00", the text is "-5.00%", length 6. The number span then
    // covers 0 to 5, the mark span covers 5 to 6, and the color span covers all 6 characters.
    SpannableString mSpannableString = new SpannableString(valueText);

    // Sizes from ScreenUtil.scaleSize are cast to int and treated as dip, because the span's
    // second argument is true.
    if (PackageUtils.getScreenWidth(mContext) <= 720) {
      mSpannableString.setSpan(new AbsoluteSizeSpan((int) ScreenUtil.scaleSize(
          mContext, 24),true), 0,
          valueText.length() -
              mark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      mSpannableString.setSpan(new AbsoluteSizeSpan((int) ScreenUtil.scaleSize(
          mContext, 16),true), valueText.length() -
              mark.length(),
          (valueText.length() - mark.length()) + mark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    } else {
      mSpannableString.setSpan(new AbsoluteSizeSpan((int) ScreenUtil.scaleSize(
          mContext, 48),true), 0,
          valueText.length() -
              mark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      mSpannableString.setSpan(new AbsoluteSizeSpan((int) ScreenUtil.scaleSize(
          mContext, 32),true), valueText.length() -
              mark.length(),
          (valueText.length() - mark.length()) + mark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    // The end index, length minus mark plus mark length, equals the full text length.
    mSpannableString.setSpan(new ForegroundColorSpan(color), 0, (valueText.length() - mark.length()) + mark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    return mSpannableString;
  }

  /**
   * Any status of 2 or below, negatives included, counts as waiting.
   */
  private boolean isWaitStatus(int status) {
    return status <= 2;
  }

}
