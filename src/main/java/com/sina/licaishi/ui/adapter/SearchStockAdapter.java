/*
 * Backs a search-result list of NSearchResultModel rows. A row whose type equals
 * TYPE_ITEM_TYPE_FOOTER renders as a footer, and all other rows render as result rows. The caller
 * fills the list through setData, add and clear and sets the keyword highlighted in each code. At
 * construction it also supplies two listeners: one for row taps and one for the add control. Only
 * rows of type "symbol" show that control; tapping it marks the row as added locally and then
 * informs the listener.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.home.model.NSearchResultModel;
import com.sina.licaishi.R;
import com.sina.licaishi_library.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchStockAdapter extends RecyclerView.Adapter{

    private final int ITEM_TYPE_STOCK = 0;
    private final int ITEM_TYPE_FOOTER = 1;
    private Context mContext;
    /**
     * Created with the adapter; afterwards it is only cleared or appended to, never reassigned.
     */
    private List<NSearchResultModel> mDataList = new ArrayList<>();
    private String mKeyWords = "";
    /**
     * listener receives row taps and listener2 receives add-control taps; both are stored as
     * given.
     */
    public SearchStockAdapter(Context context, OnItemClickListener listener, StockAddingListener listener2) {
        mContext = context;
        mOnItemClickListener = listener;
        mStockAddingListener = listener2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mDataList.size()) {
            return -1;
        }

        NSearchResultModel object = mDataList.get(position);

        // The footer marker shares the type field with real result types such as "symbol"; this
        // check runs before any row is treated as a result.
        if (TYPE_ITEM_TYPE_FOOTER.equals(object.getType())) {
            return ITEM_TYPE_FOOTER;
        }

        return ITEM_TYPE_STOCK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == ITEM_TYPE_STOCK) {
            return new StockVH(LayoutInflater.from(mContext).inflate(R.layout.item_search_stock, viewGroup, false));
        } else if (type == ITEM_TYPE_FOOTER) {
            return new FooterVH(LayoutInflater.from(mContext).inflate(R.layout.item_list_footer, viewGroup, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == ITEM_TYPE_STOCK) {
            StockVH vh = (StockVH) viewHolder;
            // The holder passes itself in as vh, and onBind reaches its views through that
            // parameter.
            vh.onBind(vh, position);
        }
    }

    @Override
    public int getItemCount() {
        if(mDataList != null) {
            return mDataList.size();
        }
        return 0;
    }

    /**
     * Returns null past the end of the list; a negative position is not checked here and throws
     * from the list.
     */
    public NSearchResultModel getItem(int position){
        if(position >= mDataList.size()){
            return null;
        }

        return mDataList.get(position);
    }

    public void setData(List<NSearchResultModel> data){
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after whatever row is last, including a footer added earlier.
     */
    public void add(List<NSearchResultModel> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Adds one footer unless the list is empty or already ends with one; it does not notify the
     * RecyclerView.
     */
    public void addFooter(){
        if(mDataList == null || mDataList.isEmpty()){
            return;
        }

        NSearchResultModel lastObj = mDataList.get(mDataList.size() - 1);
        if(TYPE_ITEM_TYPE_FOOTER.equals(lastObj.getType())){
            return;
        }

        mDataList.add(buildFooterObject());
    }

    /**
     * The footer row is an empty model whose only set field is the marker in type.
     */
    private NSearchResultModel buildFooterObject(){
        NSearchResultModel object = new NSearchResultModel();
        object.setType(TYPE_ITEM_TYPE_FOOTER);

        return object;
    }

    public void clear(){
        mDataList.clear();
        notifyDataSetChanged();
    }

    public String getKeyWords() {
        return mKeyWords;
    }

    public void setKeyWords(String keyWords) {
        mKeyWords = keyWords;
    }

    public OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener{
        void onItemClickListener(NSearchResultModel object);
    }

    public StockAddingListener mStockAddingListener;
    public interface StockAddingListener{
        void onStockAddOptinal(String id, String name, int position);
    }

    public final String TYPE_ITEM_TYPE_FOOTER = "TYPE_ITEM_TYPE_FOOTER";

    class StockVH extends RecyclerView.ViewHolder {
        private TextView textTitle,tv_category,tv_code;
        private TextView add_or_add;
        private ImageView add_or_not;
        public StockVH(View itemView) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.tv_suggest);
            tv_category = itemView.findViewById(R.id.tv_category);
            tv_code = itemView.findViewById(R.id.tv_code);
            add_or_not = itemView.findViewById(R.id.add_or_not);
            add_or_add = itemView.findViewById(R.id.add_or_add);
        }


        public void onBind(StockVH vh, final int position) {

            if(position < 0 || position >= mDataList.size()){
                return;
            }

            final NSearchResultModel object = mDataList.get(position);
            if (object == null ||vh ==null) {
                return;
            }

            vh.textTitle.setText(object.getName());
            vh.tv_category.setText(object.getType_text());
            ViewUtil.setSpecifiedText(vh.tv_code, object.getCode(), mKeyWords, "#458BC5");
            // Only "symbol" rows show an add control: is_option 1 shows the added state, and any
            // other value shows the add button. Other types hide both views.
            if("symbol".equals(object.getType())){//股票
                if(object.getIs_option()==1){//已加入自选
                    vh.add_or_not.setVisibility(View.GONE);
                    vh.add_or_add.setVisibility(View.VISIBLE);
                }else{//未加入自选
                    vh.add_or_add.setVisibility(View.GONE);
                    vh.add_or_not.setVisibility(View.VISIBLE);
                }
            }else{
                vh.add_or_add.setVisibility(View.GONE);
                vh.add_or_not.setVisibility(View.GONE);
            }

            // The views and the row's is_option change before the listener is called, so the row
            // shows as added even with no listener and keeps that state when it is rebound.
            vh.add_or_not.setOnClickListener((v)->{//加入自选
                vh.add_or_not.setVisibility(View.GONE);
                vh.add_or_add.setVisibility(View.VISIBLE);
                mDataList.get(position).setIs_option(1);
                if(mStockAddingListener!=null){
                    mStockAddingListener.onStockAddOptinal(object.getId(),object.getName(),position);
                }
            });

            // A row tap hands the bound model to the row listener.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClickListener(object);
                }
            });

        }


    }

    class FooterVH extends RecyclerView.ViewHolder{

        public FooterVH(View itemView) {
            super(itemView);
        }
    }
}
