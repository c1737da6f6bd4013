/*
 * Supplies the rows of a list of K-line chart index names, drawing each as a name with a selection
 * color, an optional VIP icon and side spacers. Whether any name in the list is a VIP index is
 * worked out once in the constructor and shapes the layout of every row. The selected name is set
 * through setSelectIndexName and compared by text in getView.
 */
package com.nortevio.chart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.util.IndexHelper;

import common.android.ui.helper.CollectionHelper;
import common.android.ui.helper.TextViewHelper;
import common.android.ui.helper.ViewHelper;

import java.util.List;

/**
 * Info: k线图 的子ChartAdapter的指标Adapter
 */

public class KlineIndexAdapter extends BaseAdapter {


    /**
     * Backing list of index names. It may be null, in which case the adapter reports zero rows.
     * hasVipIndex reads it only once, so later changes to its contents do not update the VIP
     * layout.
     */
    private final List<String> indexs;
    private final LayoutInflater inflater;
    private String klineIndexName;
    private boolean hasVipIndex;

    public KlineIndexAdapter(Context context, List<String> indexs) {

        this.indexs = indexs;
        // This must run after indexs is assigned, because hasVipIndex iterates over it.
        this.hasVipIndex = hasVipIndex();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return (indexs == null) ? 0 : indexs.size();
    }

    @Override
    public String getItem(int position) {
        return (indexs == null) ? "" : indexs.get(position);
    }

    public String getKlineIndexName() {
        return klineIndexName;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_kline_index, parent, false);
        }

        TextView tvIndexName = convertView.findViewById(R.id.tv_index_name);
        String index = indexs.get(position);

        // vip显示
        View ivIndex = convertView.findViewById(R.id.iv_index);
        int ivVisible;
        if (IndexHelper.isVipIndexAndShowIcon(index)) {
            ivVisible = View.VISIBLE;
        } else {
            // When another row shows the icon, INVISIBLE keeps this row's icon slot so the names
            // line up. With no VIP index in the list at all, GONE drops the slot.
            ivVisible = hasVipIndex ? View.INVISIBLE : View.GONE;
        }
        ViewHelper.setVisibility(ivIndex, ivVisible);

        // 有vip指标时隐藏左右空格
        View spaceLeft = convertView.findViewById(R.id.spaceLeft);
        ViewHelper.setVisibility(spaceLeft, hasVipIndex ? View.GONE : View.VISIBLE);
        ViewHelper.setVisibility(convertView.findViewById(R.id.spaceRight), hasVipIndex ? View.GONE : View.VISIBLE);

        // TextUtils.equals treats a null selection as unequal to any name, so until
        // setSelectIndexName is called every row uses the unselected color.
        int colorRes = TextUtils.equals(klineIndexName, index) ? R.color.color_sub_index_list_select : R.color.color_sub_index_list_unselect;
        TextViewHelper.setTextColorRes(tvIndexName, colorRes);
        // 友好显示
        TextViewHelper.setText(tvIndexName, "黄金BS点".equals(index) ? "BS点" : index);
        return convertView;
    }

    public boolean hasVipIndex() {
        if (CollectionHelper.isEmpty(indexs)) return false;

        for (final String indexName : indexs) {
            if (IndexHelper.isVipIndex(indexName)) {
                return true;
            }
        }

        return false;
    }

    public void setSelectIndexName(String klineIndexName) {
        this.klineIndexName = klineIndexName;
    }
}
