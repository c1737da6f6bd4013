/*
 * Shows a list of hot circles, each row with a title and a join button. addData swaps in the whole
 * list and redraws every row. Each bind sets the title, sets the button's look from is_join and
 * attaches click handlers. A row tap goes to the OnSearchOnClick callback. A join tap calls
 * CircleApis.joinCircle only when the user is logged in; when that succeeds, the item is marked
 * joined and only its row is redrawn.
 */
package com.sina.licaishicircle.sections.circlesearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MCircleHotModel;
import com.sina.licaishicircle.sections.circlesearch.activity.CircleSearchActivity;
import com.sina.licaishicircle.sections.circlesearch.viewholder.searchViewHolder;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.LogUtils;

import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<searchViewHolder> {
    private Context mContext;
    /**
     * This is the caller's own list, not a copy, so is_join changes made here show up in the
     * caller's data too; it is null until addData runs.
     */
    private List<MCircleHotModel.DataBean> mData;
    private OnSearchOnClick mOnSerchOnClick;

    public HotSearchAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the whole list and redraws all rows, so partial updates must go through this with
     * the full list.
     */
    public void addData(List<MCircleHotModel.DataBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();

    }

    /**
     * The listener is read during onBindViewHolder, so rows bound before this call get no
     * row-click handler until they are bound again.
     */
    public void setOnItemClickLitener(OnSearchOnClick onItemClickLitener) {
        this.mOnSerchOnClick = onItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final searchViewHolder holder, final int position) {
        holder.textName.setText(mData.get(position).getTitle());
        if (mOnSerchOnClick != null) {
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Reads the holder's position when the tap happens, not the position it was
                    // bound at.
                    int pos = holder.getLayoutPosition();
                    mOnSerchOnClick.onItemClick(holder.itemView, pos);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // An is_join of 1 means joined: the button says "已加" (joined) and is disabled. Any other
        // value shows "加入" (join) and enables it. Both branches set all four properties because
        // holders are reused across items.
        if (mData.get(position).getIs_join() == 1) {
            holder.textBtn.setBackgroundResource(R.drawable.lcs_circle_btn_added_shap_3dp);
            holder.textBtn.setText("已加");
            holder.textBtn.setEnabled(false);
            holder.textBtn.setClickable(false);
        } else {
            holder.textBtn.setBackgroundResource(R.drawable.lcs_circle_btn_add_shap_3dp);
            holder.textBtn.setText("加入");
            holder.textBtn.setEnabled(true);
            holder.textBtn.setClickable(true);
        }
        holder.textBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Joining goes ahead only when CircleUtils.isToLogin returns false. mContext must
                // be a CircleSearchActivity, because it is cast for two arguments of joinCircle.
                if (!CircleUtils.isToLogin(mContext)) {
                    CircleApis.joinCircle(HotSearchAdapter.class.getSimpleName(), (CircleSearchActivity) mContext
                            , ((CircleSearchActivity) mContext), mData.get(position).getId(), new VolleyCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean data) {
                                    // Marks the item joined locally and redraws only this row, so
                                    // the button switches to its disabled "joined" look without
                                    // fetching the list again.
                                    mData.get(position).setIs_join(1);
                                    notifyItemChanged(position);
                                    LogUtils.showToast("加入成功");
                                }

                                @Override
                                public void onFailure(int what, String error) {
                                    // The server message "已加入此圈子" (already joined this circle) is
                                    // handled as a success, with the same local update and toast;
                                    // any other error text is shown as it is.
                                    if (error.equals("已加入此圈子")) {
                                        mData.get(position).setIs_join(1);
                                        notifyItemChanged(position);
                                        LogUtils.showToast("加入成功");
                                    } else {
                                        LogUtils.showToast(error);
                                    }
                                }
                            });
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    @Override
    public searchViewHolder onCreateViewHolder(ViewGroup viewGroup, int postion) {
        // Inflates with attachToRoot false, because RecyclerView adds the row view to the parent
        // itself.
        searchViewHolder holder = new searchViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lcs_circle_item_seach_list, viewGroup, false));
        return holder;
    }

    /**
     * Called for row taps with the row's item view and its position at tap time.
     */
    public interface OnSearchOnClick {
        public void onItemClick(View itemView, int pos);
    }

}
