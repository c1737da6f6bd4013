/*
 * Renders a silk article message as a card and, on tap, checks the purchase through
 * CircleApis.hasBuySilkId before opening the article. renderData clears and refills the holder
 * fields, title, content and tag from the message's silk article. The click handler reads
 * silkAriticleId at tap time, so it uses the value from the most recent bind.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.uilib.view.RelativeInclude;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishilibrary.model.SilkDetailModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.ResponseCallback;

/**
 * 锦囊文章
 */
public class CircleDetailSilkDetailiewHolder extends CircleDetailBaseViewHolder {

  public CircleDetailSilkDetailiewHolder(Context context, int viewType, ViewGroup parent) {
    super(context, viewType, parent);
    // The container setup matches the other card holders: the root is configured only if it is a
    // RelativeInclude, and the card is cast without a check.
    if (mItemView instanceof RelativeInclude) {
      RelativeInclude rlCircleDetailItemMsgRoot = (RelativeInclude) mItemView;
      rlCircleDetailItemMsgRoot.setAnchorLayoutId(R.id.fl_circle_detail_content);
      rlCircleDetailItemMsgRoot.setCustomLayoutId(R.id.rl_circle_detail_item_card);
    }

    RelativeInclude rlCircleDetailItemCard = (RelativeInclude) getView(R.id.rl_circle_detail_item_card);
    rlCircleDetailItemCard.setAnchorLayoutId(R.id.fl_circle_detail_card_content);
    rlCircleDetailItemCard.setCustomLayoutId(R.id.tv_circle_detail_item_content);

    setOnClickListener(R.id.rl_circle_detail_item_card, new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Uses the context passed to the constructor. When it is not a FragmentActivity, a tap
        // only records instrumentation and tracking.
        if (context instanceof FragmentActivity){
          // The request is labeled with this class's name and receives the activity in two
          // argument positions. The article id may be "" when the last bind had no silk article.
          CircleApis.hasBuySilkId("CircleDetailSilkDetailiewHolder",silkAriticleId, (FragmentActivity) context, (FragmentActivity) context, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
              // Navigation happens only in onSuccess; onFailure takes no action here, so the user
              // stays on the list.
              ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().turntoSilkArticleDetailActivity(getContext(),silkAriticleId);
            }

            @Override
            public void onFailure(int errCode, String msg) {

            }
          });
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    setOnLongClickListener(R.id.rl_circle_detail_item_card, getOnLongClickListener());
  }
  /**
   * These fields are filled by renderData. They are reset on every bind and stay empty when the
   * bind has no model.
   */
  private String silkAriticleId = "";
  private int hasBuy;
  private String silkId = "";
  @Override
  public void renderData(MCircleMSGModel circle) {
    super.renderData(circle);

    TextView tvCircleDetailItemType = (TextView) getView(R.id.tv_circle_detail_item_type);
    TextView tvCircleDetailItemTitle = (TextView) getView(R.id.tv_circle_detail_item_title);
    TextView tvCircleDetailItemContent = (TextView) getView(R.id.tv_circle_detail_item_content);
    ViewGroup rlCircleDetailItemCardItem = (ViewGroup) getView(R.id.rl_circle_detail_item_card);

    // Resetting before the type check keeps a recycled holder from showing the previous item's
    // text or reusing its article id when this message has none.
    silkAriticleId = "";
    hasBuy = 0;
    silkId = "";
    tvCircleDetailItemTitle.setText("");
    tvCircleDetailItemContent.setText("");
    rlCircleDetailItemCardItem.setTag(null);
    // msg_type must not be null. Only SILK_DETAIL messages fill the card; any other type leaves
    // it empty.
    if (circle.msg_type.equals("LCSG:IM:SILK_DETAIL")) {
      tvCircleDetailItemContent.setMaxLines(3);
      tvCircleDetailItemType.setText("锦囊");
      SilkDetailModel mSilkDetailModel = circle.getDiscussion_silk_article();
      if (mSilkDetailModel != null) {
        tvCircleDetailItemTitle.setVisibility(View.VISIBLE);
        hasBuy = circle.getDiscussion_silk_article().getHasBuy();
        silkAriticleId = mSilkDetailModel.getId();
        silkId = mSilkDetailModel.getSilk_id();
        tvCircleDetailItemTitle.setText(mSilkDetailModel.getTitle());
        tvCircleDetailItemContent.setTextColor(getContext().getResources().getColor(R.color.color_grey));
        // The content reads as the silk name, a colon and the summary. A null part appears as
        // "null" through string concatenation.
        tvCircleDetailItemContent.setText(mSilkDetailModel.getSilk_name() + ":" + mSilkDetailModel.getSummary());
        // This sets the card's tag for the bind, but the click handler relies on silkAriticleId
        // instead.
        rlCircleDetailItemCardItem.setTag(mSilkDetailModel);
      }
    }
  }
}
