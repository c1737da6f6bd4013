/*
 * Shows a full-width pop-up list of items and highlights the one whose id equals the current
 * selection. Tapping a row records that item, makes its id the new selection, redraws the list and
 * dismisses the window. Every dismissal, including a tap outside, then reports the last recorded
 * item to the listener. Items are copied into an internal list at construction, and the adapter
 * reads that list and the selection field directly.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.R;

import java.util.ArrayList;
import java.util.List;

public class CommonPopWindow extends PopupWindow{

    private View popview;
    private ListView listView;
    private MyAdapter adapter;
    /**
     * Copy of the caller's items, so later changes to the caller's list do not affect the window.
     */
    private List<CommonPopItem> mData = new ArrayList<CommonPopItem>();
    /**
     * Item id to highlight, not a list position; items with ids 5, 7 and 9 with select 7 highlight
     * the second row.
     */
    private int select;
    private OnPopItemClickListener onItemClickListener;
    /**
     * Null until a row is tapped and not cleared afterwards, so dismissals report the most
     * recently tapped item, or null.
     */
    private CommonPopItem itemAtPosition;

    public CommonPopWindow(Activity context,List<CommonPopItem> data,int select,OnPopItemClickListener onItemClickListener) {
        super(context);
        init(context);

        if (data != null){
            mData.addAll(data);
        }

        this.select = select;
        this.onItemClickListener = onItemClickListener;

        setContentView(popview);
        setAnimationStyle(R.style.Common_AnimBottom);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // The color has a zero alpha byte, so the background is fully transparent while still
        // being a drawable.
        setBackgroundDrawable(new ColorDrawable(0xffffff));

    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popview = layoutInflater.inflate(R.layout.common_pop_layout, null);
        listView = popview.findViewById(R.id.listview);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                itemAtPosition = (CommonPopItem) parent.getItemAtPosition(position);
                // The selection is updated before dismiss, so the adapter and any later showing
                // highlight the new choice.
                select = itemAtPosition.id;
                adapter.notifyDataSetChanged();
                dismiss();
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public CommonPopItem getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // CommonPopItem does not override hashCode, so this is an identity-based id that stays
            // fixed for each item object.
            return getItem(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call, ignoring convertView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_pop_item,null);
            TextView textView = convertView.findViewById(R.id.title);
            CommonPopItem item = getItem(position);
            if (item != null){
                textView.setText(item.title);
                // Matches by id, so several items sharing the selected id are all highlighted.
                if (item.id == select){
                    textView.setTextColor(Color.parseColor("#ff484a"));
                } else {
                    textView.setTextColor(Color.parseColor("#808080"));
                }
            }
            return convertView;
        }
    }

    @Override
    public void dismiss() {
        // The listener is called after closing, also on outside touches and programmatic
        // dismissals, and receives null if nothing has been tapped.
        super.dismiss();
        if (onItemClickListener != null){
            onItemClickListener.onItemClick(itemAtPosition);
        }
    }

    public static interface OnPopItemClickListener{
        void onItemClick(CommonPopItem item);
    }

    public static class CommonPopItem{
        public int id;
        public String title;

        public CommonPopItem(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

}
