/*
 * Binds MBaseCircleListModel items to lcs_circle_item_layout rows held by CircleMsgViewHolder.
 * Each bind renders the item, then shows or hides the row's divider by comparing its view type
 * with that of the next position.
 */
package com.sina.licaishicircle.sections.circlelist.intermediary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleMsgViewHolder;

public class CircleAttentionIntermediary extends BaseIntermediary<MBaseCircleListModel> {

    private Context context;
    private LayoutInflater inflater;

    public CircleAttentionIntermediary(Context mContext) {
        super(mContext);
        this.context = mContext;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.lcs_circle_item_layout, parent, false);
        // The stored context is passed to each holder along with the inflated row.
        return new CircleMsgViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hodler, int position) {

        CircleMsgViewHolder circles=(CircleMsgViewHolder) hodler;
        circles.renderData(mDatas.get(position));
        // The divider shows only when the next position has the same view type. Example: if rows 3
        // and 4 share a type, row 3 draws its line; if row 4 differs, it does not.
        if(getItemViewType(position+1)==getItemViewType(position)){
            circles.show_line(true);
        }else{
            circles.show_line(false);
        }

    }
}
