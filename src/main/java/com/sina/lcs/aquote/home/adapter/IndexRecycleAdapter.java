/*
 * Adapts a list to a RecyclerView that can have header and bottom rows around the content rows.
 * Both counts start at 0, so by default every position is a content row. getItemViewType splits
 * positions into header, content and bottom ranges, and onCreateViewHolder inflates a layout for
 * each type. onBindViewHolder gives content rows a fixed title and a three-column vertical grid
 * layout for their nested list.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.R;

import java.util.ArrayList;

public class IndexRecycleAdapter extends RecyclerView.Adapter{

    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;
    public static final int ITEM_TYPE_CONTENT_TITLE = 3;
    /**
     * Counts of rows placed before and after the data rows. Positions run header first, then
     * itemData, then bottom.
     */
    private int mHeaderCount = 0;
    private int mBottomCount = 0;
    private ArrayList itemData;
    private Context mContext = null;
    private LayoutInflater inflater;


    /**
     * Throws when context is null, because the inflater is built from it. Data may be null, and it
     * then counts as zero content rows.
     */
    public IndexRecycleAdapter(Context context,ArrayList data) {
        mContext = context;
        this.itemData = data;
        if(mContext == null)
            throw new RuntimeException("context can not be empty");
        inflater = LayoutInflater.from(mContext);

    }

    /**
     * Null data counts as empty, so getItemCount and the position checks still work before any
     * list is given.
     */
    public int getContentItemCount(){
        return itemData == null?0:itemData.size();
    }

    @Override
    public int getItemCount() {
        // Example: 1 header, 5 data items and 1 bottom row give 7 positions.
        return mHeaderCount+ getContentItemCount() +mBottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getContentItemCount();
        // With 1 header and 5 items, position 0 is the header, 1 to 5 are content and 6 onward are
        // bottom. Each range is skipped when its count is 0.
        if(mHeaderCount != 0 && position < mHeaderCount) {
            //头部View
            return ITEM_TYPE_HEADER;
        }
        else if(mBottomCount !=0  && position >=(mHeaderCount+dataItemCount)){
            //底部View
            return ITEM_TYPE_BOTTOM;
        }
        else{
            //内容
            return ITEM_TYPE_CONTENT;
        }

    }

    /**
     * Uses the same boundary as getItemViewType: a position at or past header count plus data size
     * is a bottom row.
     */
    public boolean isBottomView(int position){
        if(mBottomCount == 0)
            return false;
        if(position >= (mHeaderCount + getContentItemCount())){
            return true;
        }
        return false;
    }

    /**
     * True for a null or empty data list. Header and bottom rows are not counted.
     */
    public boolean isEmpty(){
        if(itemData==null || itemData.isEmpty() || itemData.size()==0){
            return true;
        }
        return false;
    }

    public boolean isHeaderView(int position){
        if(mHeaderCount == 0)
            return false;

        if(position < mHeaderCount){
            return true;
        }
        return false;
    }


    /**
     * Only RecycleHolder rows are filled. Header and bottom holders stay as inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof RecycleHolder){
            // Subtracting the header count maps the adapter position to an index in itemData.
            itemData.get(position-mHeaderCount);
            RecycleHolder recycleHolder = (RecycleHolder)holder;
            recycleHolder.tvTitle.setText("国内指数");
            // The title click only records the analytics click event.
            recycleHolder.llTitleContainer.setOnClickListener(v->{
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // A new three-column grid manager is set on every bind, replacing the manager from the
            // holder's previous binding.
            GridLayoutManager  layoutManager = new GridLayoutManager(mContext,3);
            layoutManager.setOrientation(RecyclerView.VERTICAL);

            recycleHolder.rvItem.setLayoutManager(layoutManager);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Bottom rows reuse the header layout and holder class. Any other view type returns null.
        if (viewType == ITEM_TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.quote_index_recycle_header, parent, false));
        } else if (viewType == ITEM_TYPE_CONTENT) {
            return new RecycleHolder(inflater.inflate(R.layout.quote_index_recycle_item_layout, parent, false));
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            return new HeaderViewHolder(inflater.inflate(R.layout.quote_index_recycle_header, parent, false));
        }

        return null;
    }



    /**
     * Views of one content row. A click on the whole row only reports instrumentation and
     * analytics events.
     */
    class RecycleHolder extends RecyclerView.ViewHolder{

        TextView tvTitle;
        RecyclerView rvItem;
        LinearLayout llTitleContainer;
        public RecycleHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            rvItem = itemView.findViewById(R.id.rvItem);
            llTitleContainer = (LinearLayout)itemView.findViewById(R.id.rv_item_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The enter and exit calls bracket the click for the instrumentation agent
                    // before the analytics event is recorded.
                    NBSActionInstrumentation.onClickEventEnter(v,this);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

    }

    /**
     * Plain holder for header and bottom rows. Its constructor leaves moreLayout unassigned.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder{
        LinearLayout moreLayout;
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
