/*
 * Binds a list of mock-trade order records to a RecyclerView through the IRecyclerViewIntermediary
 * methods, as one header row followed by detail rows. The first list element is used only for the
 * header, and its status picks between deal and order column titles. Every later element becomes
 * an item row whose layout depends on mType: types 2 and 4 show order price, amounts and a status
 * action, and other types show deal price, fund change and an optional share banner. refreshData
 * changes the held list and notifies the adapter given to setAdapter. Status taps go to the
 * listener from setOnClickListener, so both setters must be called before those paths run.
 */
package com.sina.licaishi.mock_trade.intermediary;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.commonuilib.adapter.IRecyclerViewIntermediary;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.commonuilib.view.NumberTextView;
import com.sina.licaishi.mock_trade.MockTradeInitHelper;
import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.model.MDelegateStockModel;
import com.sina.licaishi.mock_trade.utils.NumberUtils;
import com.pelrezo.framework.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MockTradeDelegateListIntermediary implements IRecyclerViewIntermediary {

    /**
     * The title type value 0 also equals the header's position, which getViewHolder relies on when
     * it passes a view type to getItemViewType.
     */
    private static final int VIEW_TITLE_TYPE = 0;
    private static final int VIEW_ITEM_TYPE = 1;
    private Activity mActivity;
    /**
     * This is the caller's list object, not a copy, so the clear and add calls in refreshData
     * change the caller's list too; element 0 is the header placeholder.
     */
    private List<MDelegateStockModel> mDatas;
    /**
     * Selects the row layout: 2 and 4 use the order layout and any other value the deal layout.
     * Values 1 and 2 also switch the date to TimeUtils.dateFormat.
     */
    private int mType;
    private RecyclerView.Adapter adapter;
    private OnClickListener onClickListener;
    /**
     * When true, the share action adds a fixed title entry to its parameters.
     */
    private boolean isMatch;


    public MockTradeDelegateListIntermediary(Activity activity, List<MDelegateStockModel> beans, int type, boolean isMatch) {
        mActivity = activity;
        mDatas = beans;
        mType = type;
        this.isMatch = isMatch;
    }

    /**
     * 将日期格式转化为 yyyyMMdd HH:mm
     */
    private String formatYYYYMMDD_HHMMSS(String date) {
        // Null or empty input returns "" without parsing. Otherwise parseTimeMillis yields epoch
        // millis, boxed to Long because SimpleDateFormat.format(Object) treats a Number as
        // milliseconds. Any exception is logged and also yields "".
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // A new formatter is made per call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between calls.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
        try {
            return simpleDateFormat.format(Long.valueOf(TimeUtils.parseTimeMillis(date)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; a position past the end still throws from
        // List.get.
        return mDatas == null || mDatas.isEmpty() ? null : mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        // The count includes the header element, since it sits in the same list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 of a non-empty list is the header; every other position, and any
        // position in an empty list, is an item row.
        if (mDatas != null && mDatas.size() != 0 && position == 0) {
            return VIEW_TITLE_TYPE;
        }
        return VIEW_ITEM_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The view type is passed in as a position. Type 0 resolves to the header because the
        // header's type equals its position, and type 1 resolves to an item row; with an empty
        // list, type 0 also gives an item row.
        int viewType1 = getItemViewType(viewType);
        if (viewType1 == VIEW_TITLE_TYPE) {
            return new MockTradeDelegateListIntermediary.TitleHolder(LayoutInflater.from(mActivity).inflate(R.layout.mock_trade_item_delegate_header, parent, false));
        } else if (viewType1 == VIEW_ITEM_TYPE) {
            return new MockTradeDelegateListIntermediary.ItemHolder(LayoutInflater.from(mActivity).inflate(R.layout.mock_trade_item_delegate, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below hold because getViewHolder maps the same type to the matching holder
        // class.
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TITLE_TYPE) {
            setTitleViewData((TitleHolder) holder, mDatas.get(position));
        } else {
            MDelegateStockModel data = mDatas.get(position);
            setItemViewData((ItemHolder) holder, data);
        }
    }

    private void setTitleViewData(TitleHolder holder, MDelegateStockModel data) {
        // Status 2 on the header element selects the deal labels for all four columns. Any other
        // status selects the order labels, with the fourth column showing status instead of money.
        holder.text1.setText(mActivity.getResources().getString(data.status == 2 ? R.string.mock_trade_search_business_time : R.string.mock_trade_search_delegate_time));
        holder.text2.setText(mActivity.getResources().getString(data.status == 2 ? R.string.mock_trade_search_business_price : R.string.mock_trade_search_delegate_price));
        holder.text3.setText(mActivity.getResources().getString(data.status == 2 ? R.string.mock_trade_search_business_amount : R.string.mock_trade_search_delegate_amount));
        holder.text4.setText(mActivity.getResources().getString(data.status == 2 ? R.string.mock_trade_search_business_money : R.string.mock_trade_search_delegate_status));
    }

    private void setItemViewData(ItemHolder holder, final MDelegateStockModel data) {
        // Order layout: the average price shows only for status 2, and the status cell reads
        // cancel for 1, filled for 2 and cancelled for anything else. Type 2 dates use
        // TimeUtils.dateFormat and type 4 dates use formatYYYYMMDD_HHMMSS.
        if (mType == 2 || mType == 4) {
            holder.tv_date.setText(mType == 2 ? TimeUtils.dateFormat.format(TimeUtils.parseTimeMillis(data.c_time)) : formatYYYYMMDD_HHMMSS(data.c_time));
            holder.tv_price.setText(NumberUtils.formatWithTwoDecimal(data.order_price));
            holder.tv_price_avg.setText(data.status == 2 ? NumberUtils.formatWithTwoDecimal(data.deal_price) : "--");
            holder.tv_bus_amount.setText(String.valueOf(data.order_amount));
            holder.tv_del_amount.setText(String.valueOf(data.deal_amount));
            if (data.status == 1) {
                holder.tv_status.setText("撤单");
            } else if (data.status == 2) {
                holder.tv_status.setText("已成交");
            } else {
                holder.tv_status.setText("已撤单");
            }
            // Visibility is set on every bind because holders are recycled between rows and may
            // arrive with the other layout's settings.
            holder.tv_price_avg.setVisibility(View.VISIBLE);
            holder.tv_del_amount.setVisibility(View.VISIBLE);
            holder.tv_name.setText(data.stock_name);
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status_money.setVisibility(View.GONE);
        } else {
            // Deal layout: type 1 dates use TimeUtils.dateFormat, and every other type outside 2
            // and 4 uses formatYYYYMMDD_HHMMSS.
            holder.tv_date.setText(mType == 1 ? TimeUtils.dateFormat.format(TimeUtils.parseTimeMillis(data.c_time)) : formatYYYYMMDD_HHMMSS(data.c_time));
            holder.tv_price.setText(NumberUtils.formatWithTwoDecimal(data.deal_price));
            holder.tv_bus_amount.setText(String.valueOf(data.deal_amount));
            // The share banner shows only for category 2 with is_soldout 1 and a positive profit.
            // A profit of "12.50" shows it, and "0" or "-3" hides it. A profit string that is not
            // a number makes parseDouble throw during binding.
            if (data.category == 2 && data.is_soldout == 1 && !TextUtils.isEmpty(data.profit) && Double.parseDouble(data.profit) > 0) {
                holder.share_layout.setVisibility(View.VISIBLE);
                holder.share_tips.setText(mActivity.getResources().getString(R.string.mock_trade_search_share_tips, NumberUtils.formatWithTwoDecimal1(data.profit)));
            } else {
                holder.share_layout.setVisibility(View.GONE);
            }
            holder.tv_price_avg.setVisibility(View.GONE);
            holder.tv_del_amount.setVisibility(View.GONE);
            holder.tv_name.setText(data.name);
            holder.tv_status_money.setText(NumberUtils.formatWithZeroDecimal(data.change_fund));
            holder.tv_status.setVisibility(View.GONE);
            holder.tv_status_money.setVisibility(View.VISIBLE);
        }
        // Category 1 is labelled buy and any other category sell.
        holder.imgStatusIcon.setText(data.category == 1 ? "买" : "卖");
        setItemTextColor(holder, data.category == 1, data.status);
        // onClickListener is read at tap time, so setOnClickListener must have been called before
        // the first tap.
        holder.tv_status.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onClickListener.onItemClicked(data);
            }
        });
        holder.share_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Map<String, String> params = new HashMap<>();
                // Symbols longer than two characters lose their first two, so "ab123456" is sent
                // as "123456". Shorter symbols pass unchanged, and a null or empty symbol sends
                // "".
                params.put("stockCode", TextUtils.isEmpty(data.symbol) ? "" : (data.symbol.length() > 2 ? data.symbol.substring(2) : data.symbol));
                params.put("stockName", data.name);
                params.put("real_price", NumberUtils.formatWithTwoDecimal(data.deal_price));
                params.put("cost_price", NumberUtils.formatWithTwoDecimal(data.hold_avg_cost));
                params.put("profit", NumberUtils.formatWithTwoDecimal1(data.profit));
                if (isMatch) {
                    params.put("mock_trade_clear_match_title", "百万股神第一季中清仓所赚收益");
                }
                // The map and activity go to shareMockTradeMoney on the service held by the
                // MockTradeInitHelper singleton.
                MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeMoney(mActivity, params);
            }
        });
    }

    /**
     * 按买卖方向和委托状态设置文字颜色
     */
    private void setItemTextColor(ItemHolder holder, boolean isBuy, int status) {
        holder.imgStatusIcon.setTextColor(isBuy ? mActivity.getResources().getColor(R.color.mock_trade_color_ff4400) : mActivity.getResources().getColor(R.color.lcs_color_theme));
        // Only status 1 gets the bordered background and theme-coloured text. The other statuses
        // clear the background explicitly, so a recycled holder does not keep a status-1
        // background.
        if (status == 1) {
            holder.tv_status.setBackgroundResource(R.drawable.mock_trade_bg_rectangle4_theme);
            holder.tv_status.setTextColor(mActivity.getResources().getColor(R.color.lcs_color_theme));
        } else if (status == 2) {
            holder.tv_status.setBackground(null);
            holder.tv_status.setTextColor(mActivity.getResources().getColor(R.color.mock_trade_color_A6A9B6));
        } else {
            holder.tv_status.setBackground(null);
            holder.tv_status.setTextColor(mActivity.getResources().getColor(R.color.mock_trade_color_A6A9B6));
        }
    }


    /**
     * Header holder whose four column title views are looked up once per inflated row.
     */
    public static class TitleHolder extends RecyclerView.ViewHolder {
        public TextView text1, text2, text3, text4;

        public TitleHolder(View itemView) {
            super(itemView);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            text3 = itemView.findViewById(R.id.text3);
            text4 = itemView.findViewById(R.id.text4);
        }
    }

    /**
     * Holds the views of both row layouts from one inflated view; setItemViewData hides the ones
     * the current mType does not use.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        public TextView imgStatusIcon, tv_name, tv_status;
        public NumberTextView tv_date, tv_price, tv_price_avg, tv_bus_amount, tv_del_amount, tv_status_money;
        public View share_layout;
        public TextView share_tips;
        public TextView share_btn;

        public ItemHolder(View itemView) {
            super(itemView);
            imgStatusIcon = itemView.findViewById(R.id.img_status_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_price_avg = itemView.findViewById(R.id.tv_price_avg);
            tv_bus_amount = itemView.findViewById(R.id.tv_bus_amount);
            tv_del_amount = itemView.findViewById(R.id.tv_del_amount);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_status_money = itemView.findViewById(R.id.tv_status_money);
            share_btn = itemView.findViewById(R.id.share_btn);
            share_tips = itemView.findViewById(R.id.share_tips);
            share_layout = itemView.findViewById(R.id.share_layout);
        }
    }

    /**
     * With isRefresh, element 0 is kept as the header and the rest is dropped before datas is
     * appended: [H, a, b] plus [c] becomes [H, c], and without isRefresh it becomes [H, a, b, c].
     * If no list was held, datas itself is adopted, so its first element becomes the header. An
     * empty held list makes get(0) throw, and setAdapter must be called first.
     */
    public void refreshData(List<MDelegateStockModel> datas, boolean isRefresh) {
        if (mDatas != null) {
            if (isRefresh) {
                MDelegateStockModel titleDate = mDatas.get(0);
                mDatas.clear();
                mDatas.add(titleDate);
            }
            mDatas.addAll(datas);
        } else {
            mDatas = datas;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * This adapter is the one refreshData notifies after changing the list.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Called when an item row's status cell is tapped, with that row's model.
     */
    public interface OnClickListener {
        void onItemClicked(MDelegateStockModel data);
    }
}
