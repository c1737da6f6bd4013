/*
 * Feeds a RecyclerView with stock search results, one row per NSearchResultModel showing name,
 * code with the search keyword colored, category text and a button whose label depends on type.
 * The adapter keeps its own list, which addDatas, setDataList and clear change before calling
 * notifyDataSetChanged. setKeyWords and setType only store a value, which shows up on the next
 * bind. onBindViewHolder first attaches click listeners for the row and the button, both reporting
 * the position to one OnItemClickListener, then fills the views.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.home.model.NSearchResultModel;
import com.sina.lcs.aquote.utils.SearchUtils;
import com.sina.licaishi.R;

import java.util.ArrayList;
import java.util.List;

public class StockSearchAdapterV2 extends RecyclerView.Adapter {

    /**
     * The adapter's own list: the constructor copies the entries in, so later changes to the
     * caller's list don't show here unless passed through addDatas or setDataList.
     */
    private List<NSearchResultModel> mDataList = new ArrayList<>();
    private Context mContext;
    /**
     * 0 labels the button "走势预测" and any other value labels it "点击诊断"; it is read at each bind, so
     * setType only shows after rows are rebound.
     */
    private int type;
    /**
     * Keyword colored inside the code text; read at each bind and not touched by the data methods.
     */
    private String mKeyWords = "";
    /**
     * May stay null; clicks are then only passed to tracking.
     */
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * 构造方法
     * @param context 上下文
     * @param searchResultModelList 股票列表
     * @param type 0 显示走势预测，其余显示点击诊断
     */
    public StockSearchAdapterV2(Context context, List<NSearchResultModel> searchResultModelList, int type) {
        // A null list gives an empty adapter instead of an exception.
        if (searchResultModelList != null) {
            this.mDataList.addAll(searchResultModelList);
        }
        this.mContext = context;
        this.type = type;
    }

    /**
     * 为Holder绑定数据
     * @param viewHolder holder
     * @param model model
     */
    private void bindHolderData(StockHolder viewHolder, NSearchResultModel model) {
        if (viewHolder == null || model == null) {
            return;
        }
        // Null or empty values show "--" so a recycled row never keeps text from an earlier item.
        if (TextUtils.isEmpty(model.getName())) {
            viewHolder.nameTv.setText("--");
        } else {
            viewHolder.nameTv.setText(model.getName());
        }
        if (TextUtils.isEmpty(model.getCode())) {
            viewHolder.codeTv.setText("--");
        } else {
            // Passes the code, the current keyword and the color #458BC5 to
            // SearchUtils.setSpecifiedText.
            SearchUtils.setSpecifiedText(viewHolder.codeTv, model.getCode(), mKeyWords, "#458BC5");
        }
        if (TextUtils.isEmpty(model.getType_text())) {
            viewHolder.categoryTv.setText("--");
        } else {
            viewHolder.categoryTv.setText(model.getType_text());
        }
        // The label is set even when the button is hidden below.
        viewHolder.diagnoseTv.setText(type == 0 ? "走势预测" : "点击诊断");
        //点击按钮支持判断
        if (isDiagnoseSupported(model.getType_text())) {
            viewHolder.diagnoseTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.diagnoseTv.setVisibility(View.GONE);
        }
        viewHolder.categoryTv.setVisibility(View.VISIBLE);
    }

    /**
     * 为Holder绑定监听事件
     * @param holder holder
     * @param position position
     */
    private void bindHolderListener(StockHolder holder, int position) {
        if (holder == null || holder.itemView == null) {
            return;
        }
        // The position and the model are checked again here so this method does not depend on the
        // caller's checks.
        if ((position < 0) || (position >= mDataList.size())) {
            return;
        }
        NSearchResultModel stockSearchModel = getDataByPosition(position);
        if (stockSearchModel == null) {
            return;
        }
        // The row and the button report the same bound position, so the listener cannot tell which
        // one was tapped.
        holder.itemView.setOnClickListener(v ->  {
                // Without a listener the click is still tracked; with one, the listener runs first
                // and tracking follows.
                if (mOnItemClickListener == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mOnItemClickListener.onItemClick(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        );
        holder.diagnoseTv.setOnClickListener(v -> {
                if (mOnItemClickListener == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mOnItemClickListener.onItemClick(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        );
    }

    /**
     * 股票是否为可以诊断的
     * @param stockCategory 股票种类
     * @return boolean
     */
    public static boolean isDiagnoseSupported(String stockCategory) {
        // Static so the same rule can be used outside the adapter; null or empty gives false.
        if (TextUtils.isEmpty(stockCategory)) {
            return false;
        }
        // Exact string match: only "沪A", "深A" and "科创" return true.
        return stockCategory.equals("沪A") || stockCategory.equals("深A") || stockCategory.equals("科创");
    }

    /**
     * 添加数据
     * @param hqObjectList
     */
    public void addDatas(List<NSearchResultModel> hqObjectList) {
        // Appends to the current rows; unlike the constructor, this needs a non-null list, because
        // addAll throws on null.
        this.mDataList.addAll(hqObjectList);
        this.notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clear() {
        this.mDataList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * 根据位置查找数据
     * @param position
     * @return
     */
    public NSearchResultModel getDataByPosition(int position) {
        // An out-of-range position gives null instead of throwing, and the callers in this adapter
        // treat null as "skip".
        if (position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    /**
     * 获得数量
     * @return
     */
    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 绑定ViewHolder
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows with no data, or with a holder of another type, are left as they are.
        if (getDataByPosition(position) == null || !(holder instanceof StockHolder)) {
            return;
        }
        StockHolder viewHolder = ((StockHolder) holder);
        //绑定监听事件
        bindHolderListener(viewHolder, position);
        //为HolderView绑定数据
        bindHolderData(viewHolder, getDataByPosition(position));
    }

    /**
     * 下面是列表的Holder
     * @param parent
     * @param viewType
     * @return
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies the layout params, and attachToRoot is false because RecyclerView
        // attaches the row itself.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_for_stock_search_v2, parent, false);
        RecyclerView.ViewHolder holder = new StockHolder(rootView);
        return holder;
    }

    /**
     * 设置股票列表
     * @param hqObjectList
     */
    public void setDataList(List<NSearchResultModel> hqObjectList) {
        // Replaces the contents with a clear and an add, followed by a single notify.
        this.mDataList.clear();
        this.mDataList.addAll(hqObjectList);
        this.notifyDataSetChanged();
    }


    /**
     * No notify here, so the keyword only applies to rows bound afterwards.
     */
    public void setKeyWords(String keyWords) {
        this.mKeyWords = keyWords;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener1) {
        this.mOnItemClickListener = mOnItemClickListener1;
    }

    public void setType(int type) {this.type = type;}

    /**
     * 股票列表的Holder
     */
    public class StockHolder extends RecyclerView.ViewHolder {
        public TextView nameTv;
        public TextView codeTv;
        public TextView diagnoseTv;
        public TextView categoryTv;
        public StockHolder(View itemView) {
            super(itemView);
            // The name view's id comes from the uilib R class, and the other three come from the
            // app's R.
            this.nameTv = itemView.findViewById(com.android.uilib.R.id.tv_name);
            this.codeTv = itemView.findViewById(R.id.tv_code);
            this.diagnoseTv = itemView.findViewById(R.id.tv_diagnose);
            this.categoryTv = itemView.findViewById(R.id.tv_category);
        }
    }

    /**
     * 点击监听
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
