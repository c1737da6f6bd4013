/*
 * Supplies the rows of a list of chart index names, where each row shows the index alias, a config
 * or info icon, and a toggle that turns the index on or off. Toggle state is not held in the
 * adapter: each bind reads the closed-index list from IndexFactory, and each change writes the
 * updated list back to preferences. The items list is shared with the caller and is changed in
 * place by insert and remove. getDragableList returns the items past a fixed-size leading block.
 */
package com.nortevio.chart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nortevio.chart.R;
import com.nortevio.chart.config.ChartConstants;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.util.PreferencesUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import helper.android.view.binding.TextHelper;
import common.android.ui.helper.ViewHelper;

import java.util.List;

public class DragSortAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mItems;
    /**
     * Number of leading items excluded from getDragableList.
     */
    private final int mUnDragableSize;
    private ConfigClickListener mListener;

    /**
     * items is stored by reference, not copied, so insert and remove also change the caller's
     * list.
     */
    public DragSortAdapter(Context context, List<String> items, int num) {
        mContext = context;
        mItems = items;
        mUnDragableSize = num;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Copies out the items after the first mUnDragableSize; for example, with 5 items and a size
     * of 2 it returns items 2, 3 and 4, and with 2 or fewer items it returns an empty array.
     */
    public String[] getDragableList() {
        int listSize = mItems.size();
        if (listSize <= mUnDragableSize) {
            return new String[0];
        }
        List<String> sub = mItems.subList(mUnDragableSize, mItems.size());
        return sub.toArray(new String[0]);
    }

    @Override
    public String getItem(final int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final String indexName = mItems.get(position);
        final DragViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent drops the root's XML layout params, so full-width and
            // wrap-content params are set here instead.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_drag_sort, null);
            convertView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new DragViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DragViewHolder) convertView.getTag();
        }
        // Rebound on every bind so the click uses this row's current position;
        // setCheckableListener must be called before any icon is clicked, since mListener is used
        // without a null check.
        ViewHelper.setOnClick(holder.ivConfig, v -> {
            mListener.onConfigClick(getItem(position));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextHelper.setText(holder.tvName, IndexFactory.getIndexAlias(indexName));
        List<String> list = IndexFactory.getCloseKlineIndex(mContext);
        if (holder.toggleButton != null) {
            // 先移除监听, 避免 setChecked 触发回调
            holder.toggleButton.setOnCheckedChangeListener(null);
            // Checked means the index is absent from the closed list, so it is shown.
            holder.toggleButton.setChecked(!list.contains(indexName));
            holder.toggleButton.setOnCheckedChangeListener((toggleButton, isChecked) -> {
                // Reads the list again at click time instead of reusing list, so changes made from
                // other rows since this bind are kept; the contains check stops duplicate names
                // from being added.
                List<String> saveList = IndexFactory.getCloseKlineIndex(mContext);
                if (isChecked) {
                    saveList.remove(indexName);
                } else {
                    if (!saveList.contains(indexName)) {
                        saveList.add(indexName);
                    }
                }
                PreferencesUtil.saveStringArray(mContext, "key_close_kline_index_list",
                        saveList.toArray(new String[saveList.size()]));
                SensorsDataAutoTrackHelper.trackViewOnClick(toggleButton);
            });
            // INVISIBLE hides the toggle but keeps its space, so rows stay aligned.
            ViewHelper.setVisibility(holder.toggleButton,
                    ChartConstants.NO_CLOSE_ARR.contains(indexName) ? View.INVISIBLE : View.VISIBLE);
        }
        // Indexes in NO_CONFIG_ARR get the description icon, and all others get the edit icon;
        // both kinds of icon send the same click to mListener.
        ViewHelper.setImageResource(holder.ivConfig,
                ChartConstants.NO_CONFIG_ARR.contains(indexName) ? R.drawable.ic_kline_des : R.drawable.ic_kline_edit);
        return convertView;
    }

    // 插入item
    public void insert(String name, int i) {
        mItems.add(i, name);
        notifyDataSetChanged();
    }

    // 删除item
    public void remove(int i) {
        mItems.remove(i);
        notifyDataSetChanged();
    }

    static class DragViewHolder {
        private AppCompatImageView ivConfig;
        private AppCompatTextView tvName;
        private ToggleButton toggleButton;

        DragViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            ivConfig = view.findViewById(R.id.iv_config);
            toggleButton = view.findViewById(R.id.toggleButton);
        }
    }

    public interface ConfigClickListener {
        void onConfigClick(String indexName);
    }

    public void setCheckableListener(ConfigClickListener listener) {
        this.mListener = listener;
    }
}
