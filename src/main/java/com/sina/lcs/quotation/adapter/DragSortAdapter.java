/*
 * Adapter for a drag-sort list of index IDs, one row per ID. Each row shows a display name and a
 * config icon. A few IDs are mapped to Chinese labels and the rest are shown as they are. The icon
 * is visible only for the five IDs in VIS_ARR. Clicking it reports an event and passes the row's
 * ID, the category and the line type to the ConfigClickListener set through setCheckableListener.
 * insert and remove change the list directly and refresh the view.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.quotation.R;

import java.util.Arrays;
import java.util.List;

public class DragSortAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference, not copied, so insert and remove also change the caller's list, and
     * getDragableList returns that same list.
     */
    private List<String> mItems;
    private boolean isDragMode = true;

    ConfigClickListener mListener;

    private String categoryId;
    private String currentLineType;

    /**
     * IDs whose rows show the config icon; other rows hide it with INVISIBLE rather than GONE, so
     * the row layout keeps the icon's space.
     */
    private String[] VIS_ARR = new String[]{"MA", "BOLL", "MACD",
                                            "KDJ", "RSI"};

    public DragSortAdapter(Context context, List<String> items, String categoryId, String currentLineType) {
        this.mContext = context;
        this.mItems = items;
        this.categoryId = categoryId;
        this.currentLineType = currentLineType;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public String getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns a new array copy of the current order, unlike getDragableList, which returns the
     * live list.
     */
    public String[] getDragAbleList() {
        return mItems.toArray(new String[mItems.size()]);
    }

    public List<String> getDragableList() {
        return mItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String text = mItems.get(position);
        DragViewHolder holder;
        // Rows are recycled: a new view is inflated only when none is passed in, and its holder is
        // kept in the view tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lcs_quotation_item_index_drag_sort, parent, false);
            holder = new DragViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DragViewHolder) convertView.getTag();
        }

        // The listener is set again on every bind so it captures this row's position; mListener
        // must be set before any click, or the call fails.
        holder.ivConfig.setOnClickListener(v -> {
            EventReporter.report(new ClickEvent().setEventName("个股详情页_竖屏_k线指标设置")
                    .setContent(currentLineType));
            mListener.onConfigClick(getItem(position), categoryId, currentLineType);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        if (Arrays.asList(VIS_ARR).contains(text)) {
            holder.ivConfig.setVisibility(View.VISIBLE);
        } else {
            holder.ivConfig.setVisibility(View.INVISIBLE);
        }
        if (Arrays.asList(VIS_ARR).contains(text)) {
            holder.ivConfig.setVisibility(View.VISIBLE);
        } else {
            holder.ivConfig.setVisibility(View.INVISIBLE);
        }

        // Only these five IDs get a translated label; any other ID, including those in VIS_ARR, is
        // shown as is.
        if (TextUtils.equals("VOLUME", text)) {
            holder.tvName.setText("成交量");
        } else if (TextUtils.equals("CBX", text)) {
            holder.tvName.setText("成本线");
        } else if (TextUtils.equals("TDX", text)) {
            holder.tvName.setText("通道线");
        } else if (TextUtils.equals("ZJLX", text)) {
            holder.tvName.setText("资金");
        } else if (TextUtils.equals("GKPGZ", text)) {
            holder.tvName.setText("共振");
        } else {
            holder.tvName.setText(text);
        }
        return convertView;
    }

    /**
     * index must be between 0 and getCount() inclusive, otherwise the list throws.
     */
    public void insert(String item, int index) {
        mItems.add(index, item);
        notifyDataSetChanged();
    }

    /**
     * Removes by position, not by value; the index must be below getCount().
     */
    public void remove(int index) {
        mItems.remove(index);
        notifyDataSetChanged();
    }

    public void setDragMode(boolean isDragMode) {
        this.isDragMode = isDragMode;
        notifyDataSetChanged();
    }

    static class DragViewHolder {
        TextView tvName;
        ImageView ivConfig;
        LinearLayout llDrag;

        DragViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            ivConfig = (ImageView) view.findViewById(R.id.iv_edit);
            llDrag = (LinearLayout) view.findViewById(R.id.ll_drag);
        }
    }

    public void setCheckableListener(ConfigClickListener listener) {
        mListener = listener;
    }

    public interface ConfigClickListener {
        void onConfigClick(String indexID, String categoryId, String lineType);
    }
}
