/*
 * Binds a list of circles to be managed. Every row uses one CircleManagerItemViewHolder layout and
 * is stamped with the circle_type given to the constructor. Each bind attaches a callback that
 * removes the reported circle and refreshes the adapter, and once the list is empty the owner is
 * asked to reload through IntermediaryCallBack.
 */
package com.sina.licaishicircle.sections.circlelist.intermediary;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.BaseIntermediary;
import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleManagerItemViewHolder;

/**
 * 圈子管理列表
 */
public class CircleManagerListIntermediary extends BaseIntermediary<MBaseCircleListModel> {

    private Context mContext;
    /**
     * Copied onto every model in onBindViewHolder.
     */
    private int circle_type;
    private IntermediaryCallBack intermediaryCallBack;

    public CircleManagerListIntermediary(Context context, int circle_type) {
        super(context);
        mContext = context;
        this.circle_type = circle_type;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored; every row has the same holder and layout.
        return new CircleManagerItemViewHolder(mContext, R.layout.lcs_circle_manager_list_itemlayout, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MBaseCircleListModel mBaseCircleListModel = getItem(position);
        // The model is changed in place on each bind, so it carries the list's circle type into
        // renderData.
        mBaseCircleListModel.circle_type = circle_type;
        ((CircleManagerItemViewHolder) holder).setViewHolderCallBack(new BaseViewHolder.ViewHolderCallback<MBaseCircleListModel>() {
            @Override
            public void callback(MBaseCircleListModel t) {
                // Removes the circle the holder reports, matched as an object, and then refreshes
                // the whole list.
                mDatas.remove(t);
                mAdapter.notifyDataSetChanged();
                // The reload request is made only when the list is now empty and a callback has
                // been set; without one, the empty list stays as it is.
                if (mDatas.size() == 0) {
                    if (intermediaryCallBack != null) intermediaryCallBack.reload();
                }
            }
        }).renderData(mBaseCircleListModel);
    }

    /**
     * Set by the owner through setIntermediaryCallBack. reload runs only after the last row is
     * removed.
     */
    public interface IntermediaryCallBack {
        public void reload();
    }

    public void setIntermediaryCallBack(IntermediaryCallBack intermediaryCallBack) {
        this.intermediaryCallBack = intermediaryCallBack;
    }
}
