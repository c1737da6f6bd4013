/*
 * Feeds a list of followed planners to a RecyclerView through IRecyclerViewIntermediary. It
 * supplies the item count and a single view type, inflates the planner cell, and binds each
 * position to the inner PlannerVH. The owning adapter must be handed in through setAdapter before
 * refreshData runs, because refreshData notifies it after changing the list. PlannerVH shows
 * avatar, name and a live badge, and on tap reports a click event and opens the planner's detail
 * page.
 */
package com.sina.licaishi_library.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.NewsAttPlannerModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsAttPlannersIntermediary implements IRecyclerViewIntermediary {

    /**
     * The constructor replaces a null argument with an empty list, so getItemCount can call size()
     * directly. A non-null list is kept by reference, so refreshData's clear and addAll also
     * change the caller's list.
     */
    private List<NewsAttPlannerModel> list;
    private Context context;
    private RecyclerView.Adapter adapter;

    public NewsAttPlannersIntermediary(Context context, List<NewsAttPlannerModel> list) {
        this.context = context;
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list; otherwise the position goes straight to list.get.
        if (list != null && !list.isEmpty()) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the same cell type, so getViewHolder ignores its type argument.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
        return new PlannerVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_news_att_planners, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        PlannerVH vh = (PlannerVH) holder;
        // Positions at or beyond the current size are skipped, leaving the cell's previous
        // content.
        if (list != null && !list.isEmpty() && position < list.size()) {
            vh.onBind(list.get(position));
        }
    }

    /**
     * isRefresh true replaces the content and false appends to it. With 3 items and 2 new ones, a
     * refresh leaves 2 and an append leaves 5. Either way the whole list is then redrawn through
     * the adapter.
     */
    public void refreshData(List<NewsAttPlannerModel> dataList, boolean isRefresh) {
        if (list != null) {
            if (isRefresh) {
                list.clear();
            }
            list.addAll(dataList);
        } else {
            list = dataList;
        }
        adapter.notifyDataSetChanged();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    class PlannerVH extends RecyclerView.ViewHolder {

        private ImageView plannerIv;
        private TextView nameTv;
        private View liveBgView;
        private RelativeLayout liveRl;

        PlannerVH(View itemView) {
            super(itemView);
            plannerIv = itemView.findViewById(R.id.iv_planner);
            nameTv = itemView.findViewById(R.id.tv_name);
            liveBgView = itemView.findViewById(R.id.view_live_bg);
            liveRl = itemView.findViewById(R.id.rl_live);

        }

        /**
         * The background is made INVISIBLE so it keeps its layout space, while the live badge is
         * removed with GONE.
         */
        public void hideLive() {
            if (liveBgView != null && liveRl != null) {
                liveBgView.setVisibility(View.INVISIBLE);
                liveRl.setVisibility(View.GONE);
            }
        }

        public void onBind(final NewsAttPlannerModel model) {
            if (model == null) {
                return;
            }
            LcsImageLoader.loadCircleImage(plannerIv,  model.getImage(), R.drawable.lcs_user_default);
            nameTv.setText(model.getName());
            // Only the string "1" counts as live; null or any other value hides the badge.
            if("1".equals(model.is_live)){
                showLive();
            }else{
                hideLive();
            }
            // The listener is rebuilt per bind around this model. A tap does nothing unless p_uid
            // is non-empty. Otherwise it reports a ClickEvent carrying the planner uid, name and
            // live status, then opens that planner's detail page.
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (itemView != null && itemView.getContext() != null) {
                        if (model != null && !TextUtils.isEmpty(model.getP_uid())) {
                            ReportEvent event = new ClickEvent();
                            event.setEventName("首页_关注_老师主页");
                            event.setPlannerUid(model.getP_uid());
                            event.setPlannerName(model.getName());
                            event.setLiveStatus(model.getIs_live());
                            event.report();
                            ModuleProtocolUtils.getCommonModuleProtocol(itemView.getContext()).turntoLcsDetailActivity
                                    (itemView.getContext(), model.getP_uid());
                        }
                    }
                }
            });
        }

        /**
         * Mirror of hideLive: both the background and the badge become visible, and only when both
         * views were found in the layout.
         */
        public void showLive() {
            if (liveBgView != null && liveRl != null) {
                liveBgView.setVisibility(View.VISIBLE);
                liveRl.setVisibility(View.VISIBLE);
            }
        }
    }
}
