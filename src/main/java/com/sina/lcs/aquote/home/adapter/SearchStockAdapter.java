/*
 * Lists search results with name, code, category and add markers, and highlights the keyword
 * inside the code. A row tap passes the position to OnItemClickListener. A tap on add first
 * switches the row to its added marker, then passes the result to StockAddingListener. setDataList
 * replaces the results, addData appends and clear empties them. setKeyWords only takes effect when
 * rows are next bound.
 */
package com.sina.lcs.aquote.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.home.SearchStockActivity;
import com.sina.lcs.aquote.home.fragment.SearchStockFragment;
import com.sina.lcs.aquote.home.model.NSearchResultModel;
import com.sina.lcs.aquote.utils.SearchUtils;
import com.sina.lcs.quotation.R;

import java.util.ArrayList;
import java.util.List;

public class SearchStockAdapter extends RecyclerView.Adapter {

    public final String TAG = "SearchStockAdapter";

    private List<NSearchResultModel> mDataList = new ArrayList<>();

    private SearchStockActivity mActivity;
    private String mKeyWords = "";

    private OnItemClickListener mOnItemClickListener = null;
    private StockAddingListener mStockAddingListener;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface StockAddingListener {
        /**
         * @param isAdded      true 已存在
         * @param code         股票代码
         * @param name         股票名
         * @param addingIndex  当前添加的是第几行
         * @param stockOrIndex 由 map_type 得出的类型：31 为 2，41 为 3，其余为 1
         */
        void checkAdding(boolean isAdded, String code, String name, int addingIndex, int stockOrIndex);
    }

    public void setStockAddingListener(StockAddingListener listener) {
        mStockAddingListener = listener;
    }

    /**
     * Only the activity is kept, as the context for inflating rows.
     */
    public SearchStockAdapter(SearchStockActivity activity, SearchStockFragment fragment, RecyclerView recyclerView) {
        this.mActivity = activity;
    }

    /**
     * Returns null for any index outside the list instead of throwing.
     */
    public NSearchResultModel getDataByPosition(int pos) {
        return pos < 0 || pos >= mDataList.size() ? null : mDataList.get(pos);
    }

    private void bindHolderData(StockHolder stockHolder, NSearchResultModel data) {
        if (stockHolder == null || data == null) return;

        if (TextUtils.isEmpty(data.getName())) {
            stockHolder.nameTv.setText("--");
        } else {
            stockHolder.nameTv.setText(data.getName());
        }

        if (TextUtils.isEmpty(data.getId())) {
            stockHolder.codeTv.setText("--");
        } else {
            // The code text goes to SearchUtils along with the current keyword and a highlight
            // color.
            SearchUtils.setSpecifiedText(stockHolder.codeTv, data.getCode(), mKeyWords, "#458BC5");
        }

        // Only results of type "symbol" show an add marker: added when is_option is 1, addable
        // otherwise. Other types show neither.
        if ("symbol".equals(data.getType())) {
            if (data.getIs_option() == 1) {
                stockHolder.addTv.setVisibility(View.GONE);
                stockHolder.addedTv.setVisibility(View.VISIBLE);
            } else {
                stockHolder.addTv.setVisibility(View.VISIBLE);
                stockHolder.addedTv.setVisibility(View.GONE);
            }
        } else {
            stockHolder.addTv.setVisibility(View.GONE);
            stockHolder.addedTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getType_text())) {
            stockHolder.categoryTv.setText(data.getType_text());
        } else {
            stockHolder.categoryTv.setText("--");
        }

        // A map type "41" result whose id starts with "." has its add button hidden, except for
        // the ids ".dji", ".inx" and ".ixic".
        boolean isNotExpectIndex = "41".equals(data.getMap_type()) && data.getId() != null && data.getId().startsWith(".") &&
                !".dji".equals(data.getId()) && !".inx".equals(data.getId()) && !".ixic".equals(data.getId());
        if (isNotExpectIndex) {
            stockHolder.addTv.setVisibility(View.GONE);
        }
        stockHolder.categoryTv.setVisibility(View.VISIBLE);

    }

    private void bindHolderListener(StockHolder holder, int position) {
        if (holder != null && holder.itemView != null && position >= 0 && position < mDataList.size()) {
            NSearchResultModel resultModel = getDataByPosition(position);
            if (resultModel == null) return;
            // The row position is captured at bind time and passed to the click listener.
            holder.itemView.setOnClickListener(v -> {
                mOnItemClickListener.onItemClick(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            holder.addTv.setOnClickListener(v -> {
                if (mStockAddingListener != null) {
                    // The markers flip at once, before the listener decides what to do with the
                    // add.
                    holder.addTv.setVisibility(View.GONE);
                    holder.addedTv.setVisibility(View.VISIBLE);

                    int stockOrIndex = 1;
                    if ("11".equals(resultModel.getMap_type())) {
                        stockOrIndex = 1;
                    } else if ("31".equals(resultModel.getMap_type())) {
                        stockOrIndex = 2;
                    } else if ("41".equals(resultModel.getMap_type())) {
                        stockOrIndex = 3;
                    }
                    // isAdded is true when the result already has is_option 1.
                    mStockAddingListener.checkAdding(resultModel.getIs_option() == 1,resultModel.getId(),resultModel.getName(),position,stockOrIndex);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.lcs_quotation_search_stock_list_item_v2, parent, false);
        return new StockHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        NSearchResultModel model = getDataByPosition(position);
        // A missing model leaves the holder as it was.
        if (model == null) return;
        if (holder instanceof StockHolder) {
            StockHolder stockHolder = (StockHolder) holder;
            bindHolderListener(stockHolder, position);
            bindHolderData(stockHolder, getDataByPosition(position));
        }
    }

    /**
     * Appends to the current results, where setDataList would replace them.
     */
    public void addData(List<NSearchResultModel> listBeans) {
        mDataList.addAll(listBeans);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public class StockHolder extends RecyclerView.ViewHolder {
        public TextView nameTv;
        public TextView codeTv;
        public TextView addTv;
        public TextView addedTv;
        public TextView categoryTv;

        public StockHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            codeTv = itemView.findViewById(R.id.tv_code);
            addTv = itemView.findViewById(R.id.add_or_not);
            addedTv = itemView.findViewById(R.id.add_or_add);
            categoryTv = itemView.findViewById(R.id.tv_category);

        }
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * have no effect here.
     */
    public void setDataList(List<NSearchResultModel> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public String getKeyWords() {
        return mKeyWords;
    }

    /**
     * No redraw follows, so the new keyword shows up only when rows are next bound.
     */
    public void setKeyWords(String mKeyWords) {
        this.mKeyWords = mKeyWords;
    }
}
