/*
 * Lays out a page of market sections in a RecyclerView, one section per MultiQuotationHsModel. The
 * holders are built elsewhere and passed in as a map keyed by section type. A section's type
 * string becomes a view type through its index in MultiQuotationHsModel.type_arr, and
 * onCreateViewHolder turns the view type back into the string to fetch the matching holder,
 * falling back to an empty placeholder. onBindViewHolder picks the binding by holder class and
 * passes it the fields of that section. updateData replaces the section list and refreshes the
 * whole list.
 */
package com.sina.lcs.aquote.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.bean.MultiQuotationHsModel;
import com.sina.lcs.aquote.viewholder.HandicapChangeVH;
import com.sina.lcs.aquote.viewholder.HotPlateVH;
import com.sina.lcs.aquote.viewholder.MarketChanceViewHolder;
import com.sina.lcs.aquote.viewholder.MarketCommentVH;
import com.sina.lcs.aquote.viewholder.MarketSurveyVH3;
import com.sina.lcs.aquote.viewholder.QuoteIndexBlocksVH;
import com.sina.lcs.aquote.viewholder.StockRankVH;
import com.sina.lcs.quotation.model.NPageStockModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuotationHsAdapter extends RecyclerView.Adapter {

    private List<MultiQuotationHsModel> mHsModelList;

    /**
     * Holders keyed by type string. onCreateViewHolder returns the stored instance itself, so each
     * type maps to a single holder object.
     */
    private HashMap<String,RecyclerView.ViewHolder>viewHolderHashMap;
    /**
     * Cleared after the first StockRankVH bind, so the ranking is bound only once for this
     * adapter.
     */
    private boolean canBindData = true;


    public QuotationHsAdapter(HashMap<String,RecyclerView.ViewHolder>viewHolderHashMap) {
        this.viewHolderHashMap =viewHolderHashMap;
    }

    /**
     * Inverse of getViewTypeByType. Returns null for a negative view type or one past the end of
     * type_arr.
     */
    public static String getTypeByViewType(int viewType){
        if(viewType <0 || MultiQuotationHsModel.type_arr.length <=viewType)
            return null;
        return MultiQuotationHsModel.type_arr[viewType];
    }

    /**
     * Linear search of type_arr. Returns -1 for an empty or unknown type, and getTypeByViewType
     * maps -1 back to null.
     */
    public static int getViewTypeByType(String type){
        int viewType = -1;
        if (TextUtils.isEmpty(type)){
            return viewType;
        }
        for (int i = 0;i<MultiQuotationHsModel.type_arr.length;i++){
            if (TextUtils.equals(type,MultiQuotationHsModel.type_arr[i])){
                viewType = i;
                break;
            }
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return  mHsModelList == null ? 0 : mHsModelList.size();
    }

    /**
     * Null entries and out-of-range positions fall back to the base view type.
     */
    @Override
    public int getItemViewType(int position) {
        if(mHsModelList != null && position >=0 && position < mHsModelList.size()){
            MultiQuotationHsModel dataEntity = mHsModelList.get(position);
            if(null == dataEntity)
                return super.getItemViewType(position);
            return getViewTypeByType(dataEntity.type);
        }
        else
            return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MultiQuotationHsModel multiQuotationEntity = null;
        // The check starts at position 1, so the entry at position 0 is never bound here. Null
        // entries are skipped as well.
        if(mHsModelList != null && position >0 &&  position < mHsModelList.size()){
            multiQuotationEntity = mHsModelList.get(position);
        }
        if(null == multiQuotationEntity)
            return;
        if(holder instanceof QuoteIndexBlocksVH){
            // the index blocks are not bound here
        }
        else if(holder instanceof MarketCommentVH){
            ((MarketCommentVH)holder).onBind(multiQuotationEntity.market_comment);
        }
        else if(holder instanceof MarketSurveyVH3){
            ((MarketSurveyVH3)holder).onBind(multiQuotationEntity.market, multiQuotationEntity.isTradeDay());
        }
        else if(holder instanceof HandicapChangeVH){
            ((HandicapChangeVH)holder).onBind(multiQuotationEntity.charts,multiQuotationEntity.plate_changes, multiQuotationEntity.market_changes, multiQuotationEntity.stock_changes,multiQuotationEntity.isTradeDay());
        }
        else if(holder instanceof HotPlateVH){
            ((HotPlateVH) holder).onBind(multiQuotationEntity.plate,multiQuotationEntity.isTradeDay());
        }
        else if(holder instanceof MarketChanceViewHolder){
            // Each market-chance part is bound only when present. An absent part keeps whatever
            // the holder last showed.
            if(null!= multiQuotationEntity.stock_signal){
                ((MarketChanceViewHolder) holder).onBindSignal(multiQuotationEntity.stock_signal);
            }
            if(null != multiQuotationEntity.new_ipo){
                ((MarketChanceViewHolder) holder).onBindNew(multiQuotationEntity.new_ipo);
            }
            if(null != multiQuotationEntity.longhu){
                ((MarketChanceViewHolder) holder).onBind(multiQuotationEntity.longhu);
            }
            if(null != multiQuotationEntity.strong_stock){
                ((MarketChanceViewHolder) holder).onBindStrongStock(multiQuotationEntity.strong_stock);
            }
        }
        else if(holder instanceof StockRankVH){
            if(null!= multiQuotationEntity.stock_ranking){
                NPageStockModel nPageStockModel = multiQuotationEntity.stock_ranking.rise_today;
                // Binds today's risers list once. Later binds, including after updateData, skip it
                // because canBindData stays false.
                if(null != nPageStockModel && canBindData){
                    canBindData = false;
                    ((StockRankVH) holder).onBind(nPageStockModel.getData());
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // For example, view type 2 becomes type_arr[2], and the holder stored under that key is
        // returned.
        String type = getTypeByViewType(viewType);
        RecyclerView.ViewHolder viewHolder = null;
        if (viewHolderHashMap != null && viewHolderHashMap.containsKey(type)){
            viewHolder = viewHolderHashMap.get(type);
        }
        if(viewHolder == null){
            // Types with no stored holder get an empty View, so the method still returns a
            // non-null holder.
            viewHolder = new DefaultViewHolder(new View(parent.getContext()));
        }
        return viewHolder;
    }


    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen. list must be non-null.
     */
    public void updateData(List<MultiQuotationHsModel> list){
        if(mHsModelList == null){
            mHsModelList = new ArrayList<>();
        }
        mHsModelList.clear();
        mHsModelList.addAll(list);
        notifyDataSetChanged();
    }

   /**
    * Placeholder for types with no entry in the map. onBindViewHolder matches none of its branches
    * for it.
    */
   public class DefaultViewHolder extends RecyclerView.ViewHolder{

        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


}
