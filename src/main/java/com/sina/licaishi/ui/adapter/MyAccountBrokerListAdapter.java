/*
 * Lists broker entries, each row showing a logo, name and summary title. Each row also has an
 * action label picked from the type passed to the constructor. Rows are recycled through a
 * ViewHolder kept in the view tag. The last row shows a different divider from all the rows above
 * it.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.BrokerModel;

import java.util.List;

/**
 * 文件名：MyAccountBrokerListAdapter
 */

public class MyAccountBrokerListAdapter extends BaseAdapter {
    private List<BrokerModel> list;
    private Context context;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    /**
     * Chooses the action label: 2 and 3 have their own strings, and any other value, including the
     * default 0, falls back to the open-account text.
     */
    private int type = 0;

    public MyAccountBrokerListAdapter(Context context, List<BrokerModel> list, int type) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoader.getInstance();
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows. getItem and getView index the list without this check.
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row position doubles as the item id, so ids are not stable when the list changes.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (null == convertView) {
            // Inflated with no parent, so the layout attributes on the row's root are not given
            // parent-based params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_for_broker_list, null);
            holder = new ViewHolder();
            holder.trader_img = (ImageView) convertView.findViewById(R.id.iv_trader_img);
            holder.trader_name = (TextView) convertView.findViewById(R.id.tv_trader_name);
            holder.trader_desc = (TextView) convertView.findViewById(R.id.tv_trader_desc);
            holder.tv_operation = (TextView) convertView.findViewById(R.id.tv_operation);
            holder.vw_line = convertView.findViewById(R.id.line);
            holder.vw_line1 = convertView.findViewById(R.id.line1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BrokerModel broker = list.get(position);
        // When the entry is null, a recycled row keeps whatever texts and image it showed before.
        if (broker != null) {
            imageLoader.displayImage(broker.getLogo_min(), holder.trader_img);
            holder.trader_name.setText(broker.getName());
            holder.trader_desc.setText(broker.getSummary_title());
            // Example: type 3 gives tv_start_trade, type 2 gives to_related_tip, and type 1 gives
            // tv_open_broke.
            if (type == 2) {
                holder.tv_operation.setText(context.getResources().getString(R.string.to_related_tip));
            } else if (type == 3) {
                holder.tv_operation.setText(context.getResources().getString(R.string.tv_start_trade));
            } else {
                holder.tv_operation.setText(context.getResources().getString(R.string.tv_open_broke));
            }
        }

        // Runs for every row, including null entries. With 4 rows, position 3 shows line1 and
        // hides line, while positions 0 to 2 do the opposite.
        if ((position + 1) == getCount()) {
            holder.vw_line1.setVisibility(View.VISIBLE);
            holder.vw_line.setVisibility(View.GONE);
        } else {
            holder.vw_line1.setVisibility(View.GONE);
            holder.vw_line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView trader_img;
        private TextView trader_name;
        private TextView trader_desc;
        private TextView tv_operation;
        private ImageView iv_broker_bottom;
        private View vw_line, vw_line1;
    }
}
