/*
 * Adapts a list of trend-forecast stock rows to a RecyclerView through the
 * IRecyclerViewIntermediary callbacks, which an outside RecyclerView.Adapter forwards to. setData
 * places the caller's rows between a synthetic header row and a synthetic footer row. Each row's
 * getDataType decides which of three holders getViewHolder inflates and how onBindViewHolder fills
 * it. The type passed to setData is kept in a field and changes only how the header looks.
 * setAdapter must come first, because setData notifies that adapter after every change.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.model.TrendForceastModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;

import java.util.ArrayList;
import java.util.List;

public class TrendForceastIntermediary implements IRecyclerViewIntermediary {

    /**
     * Header variant from the last setData call: 0 shows the search link and one title, and any
     * other value hides the link and shows the other title.
     */
    private int type;
    private RecyclerView.Adapter adapter;
    private final int TYPE_HEADER = 1;
    private final int TYPE_DATA = 0;
    private final int TYPE_BOTTOM = 2;
    private Context context;
    /**
     * Rows in display order, including the header and footer entries that setData adds. It is
     * never null, since it is created here and is only cleared or appended to.
     */
    private List<TrendForceastModel> list = new ArrayList<>();

    public TrendForceastIntermediary(Context context) {
        this.context = context;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Returns a fresh copy so callers cannot change the rows behind the adapter; the copy still
     * holds the header and footer entries.
     */
    public List<TrendForceastModel> getData() {
        List<TrendForceastModel> list = new ArrayList<>();
        list.addAll(this.list);
        return list;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int i) {
        TrendForceastModel dynamicDetailLauchModel = list.get(i);
        if (dynamicDetailLauchModel != null) {
            return dynamicDetailLauchModel.getDataType();
        }
        return TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                TrendViewHolder trendViewHolder = new TrendViewHolder(LayoutInflater.from(context).inflate(R.layout.trend_forcast_item, viewGroup, false));
                return trendViewHolder;
            case TYPE_HEADER:
                View view = LayoutInflater.from(context).inflate(R.layout.land_page_my_option_header, viewGroup, false);
                HeaderHolder headerViewHolder = new HeaderHolder(view);
                return headerViewHolder;
            case TYPE_BOTTOM:
                View view1 = LayoutInflater.from(context).inflate(R.layout.footer, viewGroup, false);
                return new BottomHolder(context, view1);
            // A data type other than 0, 1 or 2 gets no holder here.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final TrendForceastModel trendForceastModel = list.get(i);
        // Null entries return before touching the recycled holder, so it keeps whatever it showed
        // before.
        if (trendForceastModel == null) return;
        int itemViewType = getItemViewType(i);
        switch (itemViewType) {
            case TYPE_DATA:
                if (viewHolder instanceof TrendViewHolder) {
                    TrendViewHolder holder = (TrendViewHolder) viewHolder;
                    holder.stockName.setText(trendForceastModel.getShowName());
                    LcsImageLoader.loadImage(holder.kLineImg, trendForceastModel.getImage());
                    // Only state codes "0" and "00" count as trading. Anything else, including
                    // null or an empty string, takes the greyed branch, which shows "--" in place
                    // of the change rate.
                    if (!TextUtils.equals("0", trendForceastModel.getState_code()) &&
                            !TextUtils.equals("00", trendForceastModel.getState_code())) {//停牌
                        holder.curPrecent.setText("--");
                        holder.curPrecent.setTextColor(context.getResources().getColor(R.color.text_999999));
                        DataHelper.setNum(holder.curPrice, trendForceastModel.getDrift_price(), 0, true);
                        holder.curPrice.setTextColor(context.getResources().getColor(R.color.text_999999));
                    } else {
                        // The previous close is parsed as the reference price for
                        // DataHelper.setNum, so in this branch getPre_cl_pri must hold a numeric
                        // string or Double.parseDouble throws.
                        DataHelper.setNum(holder.curPrice, trendForceastModel.getDrift_price(), Double.parseDouble(trendForceastModel.getPre_cl_pri()), true);
                        DataHelper.setRate(holder.curPrecent, trendForceastModel.getDrift_rate(), 0, true);
                    }
                    // A new listener is set on each bind, so a recycled holder opens the
                    // similar-trend page for the row it now shows and not for an earlier one.
                    holder.kLineLayout.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToSimilarActivity(context, trendForceastModel.getSymbol());
                        }
                    });
                    // Hides the divider under the last data row. The footer is always the final
                    // entry, so the last data row sits at size minus 2. With three stocks the list
                    // is header, three rows and footer (size 5), and the row at index 3 gets no
                    // divider.
                    holder.div_option.setVisibility(i == getItemCount() - 2 ? View.INVISIBLE : View.VISIBLE);
                }
                break;
            case TYPE_HEADER:
                HeaderHolder holder = (HeaderHolder) viewHolder;
                // Example: type 0 shows the clickable area with the title 我的自选 ("my watchlist");
                // any other type hides it and titles the list 热门股票 ("popular stocks").
                holder.ll.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
                holder.name.setText(type == 0 ? "我的自选" : "热门股票");
                holder.ll.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        // Opens the stock search page through the app's module protocol layer.
                        ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).agreementData.turn2Activity(context, CircleEnum.STOCK_SEARCH_NEW, null);
                    }
                });
                break;
            case TYPE_BOTTOM:
                BottomHolder mBottomHolder = (BottomHolder) viewHolder;
                // The footer takes no row data, so null is passed along with the position.
                mBottomHolder.rendView(null, i);
                break;
            default:
                break;
        }
    }

    public void setAdapter(RecyclerView.Adapter mRecyclerAdapter) {
        this.adapter = mRecyclerAdapter;
    }

    /**
     * Replaces every row. Null or empty data leaves the list empty, with no header or footer.
     */
    public void setData(List<TrendForceastModel> data, int type) {
        this.type = type;
        list.clear();
        if (data != null && data.size() != 0) {
            // The wrappers are model objects built from a data type alone, so getItemViewType can
            // route them to the header and footer holders.
            list.add(new TrendForceastModel(TYPE_HEADER));
            list.addAll(data);
            list.add(new TrendForceastModel(TYPE_BOTTOM));
        }
        // setAdapter must have been called before data arrives.
        adapter.notifyDataSetChanged();
    }

    @Override
    public TrendForceastModel getItem(int position) {
        // An empty list gives null; otherwise the position must be in range, or list.get throws.
        return list.size() == 0 ? null : list.get(position);
    }

    /**
     * Holds the views of one forecast row: name, price, change rate, chart image, the clickable
     * chart area and the bottom divider.
     */
    private static class TrendViewHolder extends RecyclerView.ViewHolder {
        TextView stockName;
        TextView curPrice;
        TextView curPrecent;
        ImageView kLineImg;
        View div_option;
        View kLineLayout;

        public TrendViewHolder(View view) {
            super(view);
            stockName = (TextView) view.findViewById(R.id.stockName);
            curPrice = (TextView) view.findViewById(R.id.curPrice);
            curPrecent = (TextView) view.findViewById(R.id.curPrecent);
            kLineImg = (ImageView) view.findViewById(R.id.kline_img);
            kLineLayout = view.findViewById(R.id.kline_layout);
            div_option = view.findViewById(R.id.div_option);
        }
    }

    /**
     * Holds the header's title label and the clickable area ll that the header binding shows or
     * hides.
     */
    private static class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private View ll;

        public HeaderHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(cn.com.syl.client.fast.R.id.name);
            ll = (View) view.findViewById(R.id.ll);
        }
    }
}
