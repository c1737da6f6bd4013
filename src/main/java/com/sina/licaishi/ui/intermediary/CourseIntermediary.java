/*
 * Feeds course items to a RecyclerView, creating an LcsCourseHolder for each row and passing it
 * the item, the shared sys_time, a last-row flag and its position. The adapter and sys_time come
 * in through setters. refreshData changes the list and then calls notifyDataSetChanged on the
 * stored adapter, so setAdapter must be called before the first refresh. The list given to the
 * constructor is kept as the same object, so later appends and clears also change the caller's
 * list.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.sina.licaishi.R;
import com.sina.licaishi.model.PlannerRelationMsgModel.CourseListBean;
import com.sina.licaishi.ui.viewHolder.LcsCourseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表
 */
public class CourseIntermediary implements IRecyclerViewIntermediary {
    private RecyclerView.Adapter adapter;
    private Context mcontext;
    private List<CourseListBean.DataBean> list;
    /**
     * Null until setSys_time runs; the same value goes to every row when it is bound.
     */
    private String sys_time;

    public CourseIntermediary(Context mcontext, List<CourseListBean.DataBean> list) {
        this.mcontext = mcontext;
        this.list = list;
    }

    @Override
    public CourseListBean.DataBean getItem(int position) {
        return list.get(position);
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public String getSys_time() {
        return sys_time;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_lcs_coursel, parent, false);
        return new LcsCourseHolder(view, mcontext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the final row gets true; with three items that is position 2.
        if (position == list.size() - 1) {
            ((LcsCourseHolder) holder).rendView(getItem(position), sys_time, true,position);
        } else {
            ((LcsCourseHolder) holder).rendView(getItem(position), sys_time, false,position);
        }

    }

    /**
     * Appends to the stored list, clearing it first when isclear is true. If no list is stored
     * yet, the given list is adopted by reference. A null argument leaves the stored list
     * unchanged, but the adapter is still notified.
     */
    public void refreshData(List<CourseListBean.DataBean> list, boolean isclear) {

        if (this.list != null && list != null) {
            if (isclear) {
                this.list.clear();
            }
            this.list.addAll(list);
        } else if (list != null) {
            this.list = list;
        } else {
            new ArrayList<CourseListBean.DataBean>();
        }
        adapter.notifyDataSetChanged();

    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }
}
