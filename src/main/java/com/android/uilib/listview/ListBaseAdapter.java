/*
 * Holds a list's rows in mDatas and leaves the row views to subclasses. addData appends rows and
 * refreshData replaces them; both redraw the list and then tell an optional DataObserver how many
 * rows arrived and how many there are now.
 */
package com.android.uilib.listview;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter {
	public List<T> mDatas = new ArrayList<>();

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids follow position rather than the item.
		return position;
	}

	@Override
	public T getItem(int position) {
		// Both branches return the same element; a position outside the list throws from the list.
		return mDatas.get(position) == null ? null : mDatas.get(position);
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

    /**
     * A null batch is ignored and triggers no notification. Example: with 20 rows, adding 10
     * reports change(10, 30).
     */
    public void addData(List<T> datas) {
        if (datas != null) {
                mDatas.addAll(datas);
                notifyDataSetChanged();
                if (dataObserver != null) {
                    dataObserver.change(datas.size(), mDatas.size());
                }
            }
	}

    /**
     * Example: replacing 30 rows with 5 reports change(5, 5).
     */
    public void refreshData(List<T> datas) {
        if (datas != null) {
				mDatas.clear();
				mDatas.addAll(datas);
				notifyDataSetChanged();
            if (dataObserver != null) {
                dataObserver.change(datas.size(), mDatas.size());
            }
        }
	}
    public DataObserver dataObserver;
    public interface DataObserver{
        /**
         * @param addNum ,本次数据加载数目
         * @param allNum ,整体数据数目
         */
        public void change(int addNum,int allNum);
    }

    public void setDataObserver(DataObserver dataObserver) {
        this.dataObserver = dataObserver;
    }

    public DataObserver getDataObserver() {
        return dataObserver;
    }
}
