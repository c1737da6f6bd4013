/*
 * Turns VMCircleHotModel rows into a ranking screen: header rows for day, week, month and all-time
 * lists, the ranking rows themselves, and "more" footers. Several type strings share one view
 * type: day, week, month and all become the item type 11, and the four *_more strings become the
 * footer type 3. Only item rows are bound with data; the headers and footers show their layouts as
 * inflated. Item binding turns the row's type into a Chinese list label and passes it, the ranking
 * bean and the row's isShow flag to CircleHotLiveViewHolder.
 */
package com.sina.licaishicircle.sections.circlelist.intermediary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.HotRankingBean;
import com.sina.licaishicircle.model.VMCircleHotModel;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleHotLiveViewHolder;

public class CircleHotLiveIntermediary extends BaseIntermediary<VMCircleHotModel> {

    /**
     * Header ids 0–2 and 4, footer id 3, item id 11. Each must match a branch in getViewHolder.
     */
    private static final int VIEW_TYPE_TOP_DAY = 0;
    private static final int VIEW_TYPE_TOP_WEEK = 1;
    private static final int VIEW_TYPE_TOP_MONTH = 2;
    private static final int VIEW_TYPE_BUTTOM_MORE = 3;
    private static final int VIEW_TYPE_TOP_All = 4;
    private static final int VIEW_TYPE_ITEM = 11;

    private LayoutInflater inflater;
    private Context context;

    public CircleHotLiveIntermediary(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike the home intermediary there is no bounds check before reading the row.
        VMCircleHotModel vmCircleHotModel = mDatas.get(position);
        if ("dayTop".equalsIgnoreCase(vmCircleHotModel.type)) {
            return VIEW_TYPE_TOP_DAY;
        } else if ("weekTop".equalsIgnoreCase(vmCircleHotModel.type)) {
            return VIEW_TYPE_TOP_WEEK;
        } else if ("monthTop".equalsIgnoreCase(vmCircleHotModel.type)) {
            return VIEW_TYPE_TOP_MONTH;
        } else if ("day".equalsIgnoreCase(vmCircleHotModel.type)) {
            return VIEW_TYPE_ITEM;
        } else if ("week".equalsIgnoreCase(vmCircleHotModel.type)) {
            return VIEW_TYPE_ITEM;
        } else if ("month".equalsIgnoreCase(vmCircleHotModel.type)) {
            return VIEW_TYPE_ITEM;
        } else if ("day_more".equalsIgnoreCase(vmCircleHotModel.type)) {
            return VIEW_TYPE_BUTTOM_MORE;
        } else if ("week_more".equalsIgnoreCase(vmCircleHotModel.type)) {
            return VIEW_TYPE_BUTTOM_MORE;
        } else if ("month_more".equalsIgnoreCase(vmCircleHotModel.type)) {
            return VIEW_TYPE_BUTTOM_MORE;
        } else if ("allTop".equalsIgnoreCase(vmCircleHotModel.type)) {
            return VIEW_TYPE_TOP_All;
        } else if ("all".equalsIgnoreCase(vmCircleHotModel.type)) {
            return VIEW_TYPE_ITEM;
        } else if ("all_more".equalsIgnoreCase(vmCircleHotModel.type)) {
            return VIEW_TYPE_BUTTOM_MORE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TOP_DAY) {
            return new HotDayViewHolder(inflater.inflate(R.layout.lcs_circle_hot_live_top_day_item, parent, false));
        } else if (viewType == VIEW_TYPE_TOP_WEEK) {
            return new HotWeekViewHolder(inflater.inflate(R.layout.lcs_circle_hot_live_top_week_item, parent, false));
        } else if (viewType == VIEW_TYPE_TOP_MONTH) {
            return new HotMonthViewHolder(inflater.inflate(R.layout.lcs_circle_hot_live_top_month_item, parent, false));
        } else if (viewType == VIEW_TYPE_BUTTOM_MORE) {
            return new HotMoreViewHolder(inflater.inflate(R.layout.lcs_circle_hot_live_more_item, parent, false));
        } else if (viewType == VIEW_TYPE_ITEM) {
            return new CircleHotLiveViewHolder(inflater.inflate(R.layout.lcs_circle_hot_live_item, parent, false));
        } else if (viewType == VIEW_TYPE_TOP_All) {
            // The all-time header reuses HotDayViewHolder, which holds no views, but with its own
            // layout.
            return new HotDayViewHolder(inflater.inflate(R.layout.lcs_circle_hot_live_top_all_item, parent, false));
        }
        // View types not listed above, such as one from super.getItemViewType, get null.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_ITEM) {
            CircleHotLiveViewHolder circleHotLiveViewHolder = (CircleHotLiveViewHolder) holder;
            VMCircleHotModel vmCircleHotModel = mDatas.get(position);
            HotRankingBean hotRankingBean = (HotRankingBean) vmCircleHotModel.content;
            // The row's isShow flag is passed as the holder's hot flag.
            boolean isHot = vmCircleHotModel.isShow();
            String id = vmCircleHotModel.type;
            // The label is picked with case-sensitive equals: "week" becomes "周榜", while a type
            // such as "Week", which getItemViewType does accept, is passed through as it is.
            if (id.equals("day")) {
                id = "日榜";
            } else if (id.equals("week")) {
                id = "周榜";
            } else if (id.equals("month")) {
                id = "月榜";
            } else if (id.equals("all")) {
                id = "总榜";
            }
            circleHotLiveViewHolder.renderView(hotRankingBean, isHot, id);
        }

        if (viewType == VIEW_TYPE_BUTTOM_MORE) {
            HotMoreViewHolder hotMoreViewHolder = (HotMoreViewHolder) holder;
            hotMoreViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VMCircleHotModel vmCircleHotModel = mDatas.get(position);
                }
            });
        }
    }

    /**
     * The header and footer holders hold no views, because their layouts carry no per-row data.
     */
    class HotDayViewHolder extends RecyclerView.ViewHolder {
        public HotDayViewHolder(View itemView) {
            super(itemView);
        }
    }

    class HotWeekViewHolder extends RecyclerView.ViewHolder {
        public HotWeekViewHolder(View itemView) {
            super(itemView);
        }
    }

    class HotMonthViewHolder extends RecyclerView.ViewHolder {
        public HotMonthViewHolder(View itemView) {
            super(itemView);
        }
    }

    class HotMoreViewHolder extends RecyclerView.ViewHolder {
        public HotMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

}
