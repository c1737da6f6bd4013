/*
 * Adapter intermediary for viewpoint rows. It inflates one row layout per item into a
 * StockPointViewHolder, and on bind it fetches the item by position, marks the first row so its
 * divider is hidden, and passes the bean to the holder's rendView.
 */
package com.sina.lcs.aquote.home.intermediary;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.ProductPoint;
import com.sina.licaishi.commonuilib.adapter.BaseIntermediary;

/**
 * 观点
 */
public class StockPointRmediary extends BaseIntermediary<ProductPoint.DataBeanX.DataBean> {
    /**
     * Passed to every holder, which uses it for string resources and navigation.
     */
    private Context context;
    private RecyclerView.Adapter adapter;

    public StockPointRmediary(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new StockPointViewHolder(mInflater.inflate(R.layout.lcs_quotation_item_product_point, parent, false), context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductPoint.DataBeanX.DataBean data = getItem(position);
        // The flag is written onto the data bean itself and never cleared here, so that bean keeps
        // it even if it later shows at another position.
        if (position == 0) {
            data.hideIndexDivider = true;
        }
        ((StockPointViewHolder) holder).rendView(data);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
