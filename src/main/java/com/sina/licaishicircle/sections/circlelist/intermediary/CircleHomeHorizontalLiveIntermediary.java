/*
 * Binds HomeLiveModel items to one row layout, lcs_circle_home_horizontal_live_item_layout, held
 * by CircleHomeHorizontalLiveViewHolder. Each holder receives the CircleAttentionListener when it
 * is created. Binding passes the item at the position to renderData.
 */
package com.sina.licaishicircle.sections.circlelist.intermediary;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.BaseIntermediary;
import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.HomeLiveModel;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleHomeHorizontalLiveViewHolder;

public class CircleHomeHorizontalLiveIntermediary extends BaseIntermediary<HomeLiveModel> {
    private Context mContext;
    private CircleAttentionListener circleAttentionListener;

    public CircleHomeHorizontalLiveIntermediary(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        CircleHomeHorizontalLiveViewHolder holder = new CircleHomeHorizontalLiveViewHolder(mContext, R.layout.lcs_circle_home_horizontal_live_item_layout, parent);
        // The listener is read at creation time only, so set it before the list builds its rows.
        // Holders created earlier keep whatever value was set then.
        holder.setCheckChangeListener(circleAttentionListener);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,  int position) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        // The holder is bound through the BaseViewHolder type, passing the item at this position.
        holder.renderData(mDatas.get(position));


    }

    public void setCircleAttentionListener (CircleAttentionListener changeListener){
        this.circleAttentionListener =changeListener;
    }
    /**
     * Unlike the guide listener, the callback carries only the circle id, with no checked state.
     */
    public interface CircleAttentionListener{
        void checkChange(String circle_id);
    }
}
