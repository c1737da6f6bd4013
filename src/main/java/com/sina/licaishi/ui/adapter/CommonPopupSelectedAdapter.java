/*
 * Backs a popup list with a list adapter that shows each entity's key in the platform's simple
 * one-line list row. The row whose index equals the stored highlight position is drawn in the red
 * color, and every other row is grey. refreshData replaces the contents in place and notifies
 * observers. setColor_position only stores the index, so the caller must trigger a redraw to see
 * the change.
 */
package com.sina.licaishi.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.licaishi.R;

import java.util.ArrayList;
import java.util.List;

public class CommonPopupSelectedAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Public and handed out by reference, so outside code can change rows without any notify.
     */
    public List<PopupSelectEntity> popupSelectEntityList;
    // 字体颜色选中
    private int color_position = 0;

    public CommonPopupSelectedAdapter(Activity activity) {
        this.activity = activity;
        popupSelectEntityList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return popupSelectEntityList.size();
    }

    @Override
    public PopupSelectEntity getItem(int position) {
        return popupSelectEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no recycled view ever
        // carries old text or color.
        TextView textView = (TextView) View.inflate(parent.getContext(), android.R.layout.simple_list_item_1, null);
        textView.setText(popupSelectEntityList.get(position).key);
        if (color_position == position){
            textView.setTextColor(activity.getResources().getColor(R.color.lcs_red));
        }else {
            textView.setTextColor(activity.getResources().getColor(R.color.color_lcs_grey));
        }
        return textView;
    }

    public void refreshData(List<PopupSelectEntity> popupSelectEntityList) {
        // A null list is ignored, leaving the current rows shown and sending no notify.
        if (popupSelectEntityList != null) {
            this.popupSelectEntityList.clear();
            this.popupSelectEntityList.addAll(popupSelectEntityList);
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the index without calling notifyDataSetChanged; a value outside 0..count-1 leaves
     * every row grey.
     */
    public void setColor_position(int color_position) {
        this.color_position = color_position;
    }

    public static class PopupSelectEntity {
        public String key;
        public Object value;

        @Override
        public String toString() {
            return "PopupSelectEntity{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}
