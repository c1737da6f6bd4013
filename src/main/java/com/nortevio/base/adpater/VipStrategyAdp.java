/*
 * Shows a list of index entries for members, one row per VipStrategyEntity. Each bind fills a
 * row's text and visibility from the entity's fields. It also wires four click targets that report
 * to an IIndexListener, and each tap is also logged through SensorsData's click tracking. The
 * listener starts as IIndexListener.DEFAULT and can be replaced at any time through setListener.
 */
package com.nortevio.base.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.base.constant.MessageType;
import com.nortevio.chart.R;
import com.nortevio.chart.entity.VipStrategyEntity;
import com.nortevio.chart.interfaces.IIndexListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ytx.library.provider.UserPermissionApi;

import helper.android.view.binding.TextHelper;
import common.android.ui.helper.ViewHelper;

public class VipStrategyAdp extends AbsRecyclerAdp<VipStrategyEntity> {
    /**
     * Never null, because it starts at the DEFAULT instance and setListener ignores null.
     */
    private IIndexListener listener = IIndexListener.DEFAULT;


    public VipStrategyAdp(Context context, MessageType messageType) {
        super(context, messageType);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_vip_strategy;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new VipViewHolder(getItemView(parent));
    }

    @Override
    protected void setViewData(RecyclerView.ViewHolder holder, VipStrategyEntity item) {
        if (holder instanceof VipViewHolder) {
            VipViewHolder viewholder = (VipViewHolder) holder;
            // The VIP icon shows only for functions the user has no permission for
            ViewHelper.setVisibility(viewholder.ivVipIcon, TextUtils.isEmpty(item.funcName) || UserPermissionApi.permissions.contains(item.funcName) ? View.INVISIBLE : View.VISIBLE);
            TextHelper.setText(viewholder.tvPopupIndexName,item.indexName);
            ViewHelper.setVisibility(viewholder.ivPopupIndexDescriptionPage, item.showDescriptionPage ? View.VISIBLE : View.GONE);
            TextHelper.setText(viewholder.tvPopupIndexExt,item.ext);
            ViewHelper.setVisibility(viewholder.tvPopupIndexExt,TextUtils.isEmpty(item.ext) ? View.GONE : View.VISIBLE) ;
            TextHelper.setText(viewholder.tvPopupIndexTitle,item.indexTitle);
            // Listeners are set again on every bind so that a recycled holder acts on its current
            // item. The lambdas read the listener field when tapped, so a later setListener takes
            // effect on rows already bound.
            ViewHelper.setOnClickListener(viewholder.tvPopupIndexName, v -> {
                listener.onJumpVipIndex(item.indexId, item.indexName, item.funcName);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            ViewHelper.setOnClickListener(viewholder.ivPopupIndexDescriptionPage, v -> {
                listener.onJumpVipIndexDescriptionPage(item.pageDomainType);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // The extra line opens the detail view, while the name and title both open the index
            // itself.
            ViewHelper.setOnClickListener(viewholder.tvPopupIndexExt, v -> {
                listener.onJumpVipIndexDetail(item.indexId, item.indexName, item.funcName);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            ViewHelper.setOnClickListener(viewholder.tvPopupIndexTitle, v -> {
                listener.onJumpVipIndex(item.indexId, item.indexName, item.funcName);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Caches the row's five child views once per inflated row, so binds don't search the view tree
     * again.
     */
    static class VipViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvPopupIndexName;
        private final ImageView ivVipIcon;
        private final ImageView ivPopupIndexDescriptionPage;
        private final TextView tvPopupIndexExt;
        private final TextView tvPopupIndexTitle;

        VipViewHolder(View root) {
            super(root);
            ivVipIcon = root.findViewById(R.id.iv_vip_icon);
            tvPopupIndexName = root.findViewById(R.id.tv_popup_index_name);
            ivPopupIndexDescriptionPage = root.findViewById(R.id.iv_popup_index_description_page);
            tvPopupIndexExt = root.findViewById(R.id.tv_popup_index_ext);
            tvPopupIndexTitle = root.findViewById(R.id.tv_popup_index_title);
        }
    }

    public void setListener(IIndexListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }
}
