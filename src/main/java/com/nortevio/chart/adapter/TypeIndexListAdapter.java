/*
 * Backs a list view of line types, one text row per KeyLineValueCombine, with rows coloured to
 * show which type is selected. The constructor keeps its own copy of the list. getView reuses row
 * views and colours a row as selected when its display name matches the stored type name, either
 * exactly or with the character 钟 added. setSelect only stores that name.
 */
package com.nortevio.chart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.nortevio.chart.R;
import com.nortevio.chart.widget.lineType.KeyLineValueCombine;

import helper.android.view.binding.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class TypeIndexListAdapter extends BaseAdapter {
    private final List<KeyLineValueCombine> datas;
    private final LayoutInflater inflater;
    private String typeName;

    public TypeIndexListAdapter(Context context, List<KeyLineValueCombine> datas) {
        // This shallow copy means later changes to the caller's list do not affect the rows,
        // though the items themselves are shared. The cast needs an ArrayList.
        this.datas = (List)((ArrayList)datas).clone();

        // A null context fails here, before any row can be inflated.
        if (context == null) {
            throw new RuntimeException("context can not be empty!!");
        } else {
            this.inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so the colour and text below are set on every call and
        // no earlier state carries over.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_type_index_list, parent, false);
        }
        AppCompatTextView tvId = convertView.findViewById(R.id.tv_id);
        KeyLineValueCombine item = datas.get(position);
        String lineTypeShow = item.getValue().getLineTypeShow();
        // With typeName "X", a row is highlighted when it shows "X" or "X钟".
        TextHelper.setTextColorRes(tvId, TextUtils.equals(lineTypeShow, typeName)
                        || TextUtils.equals(lineTypeShow, typeName + "钟")
                        ? R.color.color_type_index_list_select
                        : R.color.color_type_index_list_unselect);
        TextHelper.setText(tvId, lineTypeShow);
        return convertView;
    }

    public void setSelect(String typeName) {
        // Only the name is stored; rows change colour the next time getView runs, for example
        // after notifyDataSetChanged.
        this.typeName = typeName;
    }
}
