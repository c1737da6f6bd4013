/*
 * Renders view, ask and package messages as a tappable card and opens the matching detail screen
 * when the card is tapped. The constructor sets anchor and custom layout ids on the root and card
 * containers, then attaches a click handler and the base long-click handler. renderData picks the
 * label and texts by msg_type and stores the model as the card's tag. The click handler reads that
 * tag back and, by its type, builds the parameter map and the screen passed to the circle
 * protocol's turn2Activity.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.view.RelativeInclude;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishilibrary.model.MAskModel;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.HashMap;
import java.util.Map;

public class CircleDetailPKGViewHolder extends CircleDetailBaseViewHolder {

	public CircleDetailPKGViewHolder(Context context, int viewType, ViewGroup parent) {
		super(context, viewType, parent);
		// The root is configured only when it is a RelativeInclude, but the card below is cast
		// without a check. The layout must therefore provide a RelativeInclude with that id, or
		// construction throws ClassCastException.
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
				// Exceptions from navigation are caught so the instrumentation exit and click
				// tracking below still run.
				try {
					// A null tag, or one of none of the three types, does nothing. The tag comes
					// from the most recent renderData.
					Object tag = v.getTag();
					if (tag instanceof MViewModel) {
						MViewBaseModel mViewModel = (MViewModel) tag;
						Map params = new HashMap<>();
						params.put("v_id", mViewModel.getId());
						params.put("title", mViewModel.getTitle());
						params.put("summary", mViewModel.getSummary());
						CircleUtils.getCircleProtocol(getContext()).turn2Activity(getContext(), CircleEnum.VIEW_DETAIL, params);
					} else if (tag instanceof MAskModel) {
						MAskModel mAskModel = (MAskModel) tag;
						Map params = new HashMap<>();
						params.put("q_id", mAskModel.getQ_id());
						// Appending to "" turns the status into a String value in the map.
						params.put("status", mAskModel.getStatus() + "");
						CircleUtils.getCircleProtocol(getContext()).turn2Activity(getContext(), CircleEnum.ASK_DETAIL, params);
					} else if (tag instanceof MPkgModel) {
						MPkgModel mAskModel = (MPkgModel) tag;
						Map params = new HashMap<>();
						params.put("pkg_id", mAskModel.getPkg_id());
						CircleUtils.getCircleProtocol(getContext()).turn2Activity(getContext(), CircleEnum.PKG_DETAIL, params);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Long presses on the card use the base holder's shared listener.
		setOnLongClickListener(R.id.rl_circle_detail_item_card, getOnLongClickListener());
	}

	@Override
	public void renderData(MCircleMSGModel circle) {
		super.renderData(circle);

		TextView tvCircleDetailItemType = (TextView) getView(R.id.tv_circle_detail_item_type);
		TextView tvCircleDetailItemTitle = (TextView) getView(R.id.tv_circle_detail_item_title);
		TextView tvCircleDetailItemContent = (TextView) getView(R.id.tv_circle_detail_item_content);
		ViewGroup rlCircleDetailItemCardItem = (ViewGroup) getView(R.id.rl_circle_detail_item_card);


		// msg_type must be non-null. When the branch's model is null, the title, content and tag
		// keep whatever they held before this bind.
		if (circle.msg_type.equals("LCSG:IM:VIEW")) {
			tvCircleDetailItemContent.setMaxLines(3);
			tvCircleDetailItemType.setText("观点");
			MViewBaseModel mViewModel = circle.getDiscussion_view();
			if (mViewModel != null) {
				tvCircleDetailItemTitle.setVisibility(View.VISIBLE);
				tvCircleDetailItemTitle.setText(mViewModel.getTitle());
				tvCircleDetailItemContent.setTextColor(getContext().getResources().getColor(R.color.color_grey));
				tvCircleDetailItemContent.setText(mViewModel.getSummary());
				rlCircleDetailItemCardItem.setTag(mViewModel);
			}
		} else if (circle.msg_type.equals("LCSG:IM:ASK")) {
			tvCircleDetailItemContent.setMaxLines(3);
			tvCircleDetailItemType.setText("问答");
			MAskModel mAskModel = circle.getDiscussion_ask();
			if (mAskModel != null) {
				tvCircleDetailItemTitle.setTextColor(getContext().getResources().getColor(R.color.lcs_black));
				// An empty or null question content shows the fixed fallback title instead.
				tvCircleDetailItemTitle.setText(TextUtils.isEmpty(mAskModel.getContent()) ? "精彩问答" : mAskModel.getContent());
				tvCircleDetailItemContent.setText(mAskModel.getA_summary());
				rlCircleDetailItemCardItem.setTag(mAskModel);
			}
		} else if (circle.msg_type.equals("LCSG:IM:PKG")) {
			tvCircleDetailItemContent.setMaxLines(3);
			// Apps whose source is 3 or 4 get one label, and every other source gets the other.
			if (ModuleProtocolUtils.getAppSource(mContext) == 3
					|| ModuleProtocolUtils.getAppSource(mContext) == 4) {
				tvCircleDetailItemType.setText("锦囊");
			} else {
				tvCircleDetailItemType.setText("观点包");
			}
			MPkgModel mPkgModel = circle.getDiscussion_package();
			if (mPkgModel != null) {
				tvCircleDetailItemTitle.setVisibility(View.VISIBLE);
				tvCircleDetailItemTitle.setText(mPkgModel.getTitle());
				tvCircleDetailItemContent.setTextColor(getContext().getResources().getColor(R.color.color_grey));
				tvCircleDetailItemContent.setText(mPkgModel.getSummary());
				rlCircleDetailItemCardItem.setTag(mPkgModel);
			}
		}
	}
}
