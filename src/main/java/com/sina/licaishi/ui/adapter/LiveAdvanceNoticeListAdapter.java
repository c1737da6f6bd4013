/*
 * Lists live-broadcast advance notices in a RecyclerView. View creation and binding are delegated
 * to LiveAdvanceNoticeListViewHolder, and every holder receives the single subscribe listener
 * given to the constructor. setData copies the given items into the adapter's own list and
 * refreshes everything.
 */
package com.sina.licaishi.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.ui.viewHolder.LiveAdvanceNoticeListViewHolder;
import com.sina.licaishilibrary.model.LcsNewPageModel;

import java.util.ArrayList;
import java.util.List;

public class LiveAdvanceNoticeListAdapter extends RecyclerView.Adapter<LiveAdvanceNoticeListViewHolder> {

    private List<LcsNewPageModel.CircleBean.NoticeInfoBean> data;
    private View.OnClickListener onClickSubscribeListener;

    public LiveAdvanceNoticeListAdapter(View.OnClickListener onClickSubscribeListener) {
        this.data = new ArrayList<>();
        this.onClickSubscribeListener = onClickSubscribeListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<LcsNewPageModel.CircleBean.NoticeInfoBean> data) {
        // The adapter's list is replaced in place rather than by reference. A null argument throws
        // from addAll after the list has been cleared.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull LiveAdvanceNoticeListViewHolder holder, int position) {
        // The position is passed along with the bean so the holder can use the row index.
        holder.bind(data.get(position), position);
    }

    @NonNull
    @Override
    public LiveAdvanceNoticeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiveAdvanceNoticeListViewHolder(parent, onClickSubscribeListener);
    }
}
