/*
 * Shows an AlertDialog listing buy and sell point pairs. The one-argument constructor inflates the
 * layout, builds the dialog and binds MyAdapter to the ListView; the two-argument constructor runs
 * it first and then copies the caller's list into mData, which the adapter reads directly. Each
 * row shows whichever of the sell and buy points exist and, when both do, the percentage change
 * from buy price to sell price. Call show() to display it.
 */
package com.sina.lcs.quotation;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointItem;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class BSPointDialog {
    private Context mContext;
    private AlertDialog alertDialog;
    private View rootView;
    private View closeBtn;
    /**
     * Created empty and shared with MyAdapter, so the adapter reports 0 rows when no list is
     * given.
     */
    private List<BSPointItem> mData = new ArrayList<>();
    private ListView remindList;
    private MyAdapter adapter;

    public BSPointDialog(Context context) {
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.lcs_quotation_dialog_remind_list, null);
        alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setView(rootView);
        // Touches outside the dialog do not close it; the close button dismisses it, and the back
        // key still cancels it because cancelable is left at its default.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.lcs_quotation_shape_00000000);
        remindList = (ListView) rootView.findViewById(R.id.remindList);
        adapter = new MyAdapter();
        remindList.setAdapter(adapter);
        closeBtn = rootView.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void show() {
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    /**
     * this(context) runs first, so the adapter already exists; the list is copied, so later
     * changes to dataList do not show, and a null list leaves the dialog empty.
     */
    public BSPointDialog(Context context, List<BSPointItem> dataList) {
        this(context);
        if (dataList != null) {
            mData.clear();
            mData.addAll(dataList);
        }
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int i) {
            // The id is the item's int hashCode widened to long.
            BSPointItem integer = mData.get(i);
            return integer.hashCode();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHoler mViewHoler;
            // Rows are inflated only when no recycled view is offered; the holder kept in the tag
            // avoids repeated findViewById calls.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lcs_quotation_dialog_remind_list_item, null);
                mViewHoler = new ViewHoler(view);
                view.setTag(mViewHoler);
            } else {
                mViewHoler = (ViewHoler) view.getTag();
            }
            onBindViewHolder(mViewHoler, i);
            return view;
        }

        public void onBindViewHolder(ViewHoler viewHolder, int pos) {
            // With mData empty getCount is 0, so no rows are requested; this check also covers
            // direct calls.
            if (mData.size() > 0) {

                BSPointItem item = mData.get(pos);
                if (item == null) {
                    return;
                }
                // Sell text, price and time are shown only when sellPoint exists.
                viewHolder.sell_txt.setVisibility(item.sellPoint == null ? View.GONE : View.VISIBLE);
                viewHolder.sell_price.setVisibility(item.sellPoint == null ? View.GONE : View.VISIBLE);
                viewHolder.sell_time.setVisibility(item.sellPoint == null ? View.GONE : View.VISIBLE);
                if (item.sellPoint != null) {
                    viewHolder.sell_txt.setText("卖出");
                    // The option time goes through a Joda DateTime and DateUtil to become a
                    // year-month-day string.
                    viewHolder.sell_time.setText(DateUtil.format_yyyy_MM_dd(new DateTime(item.sellPoint.getOptiontime())));
                    viewHolder.sell_price.setText(item.sellPoint.price);
                }
                if (item.buyPoint != null) {
                    viewHolder.buy_txt.setText("买入");
                    viewHolder.buy_time.setText(DateUtil.format_yyyy_MM_dd(new DateTime(item.buyPoint.getOptiontime())));
                    viewHolder.buy_price.setText(item.buyPoint.price);
                }
                if (item.sellPoint != null && item.buyPoint != null) {
                    viewHolder.rise.setVisibility(View.VISIBLE);
                    // Prices are Strings parsed here, so a non-numeric price throws
                    // NumberFormatException. Example: buy "10" and sell "12.5" give (12.5 - 10) /
                    // 10 = 0.25, and 25.0 is passed to setTextNum along with 2.
                    double result = (Double.parseDouble(item.sellPoint.price) - Double.parseDouble(item.buyPoint.price)) / Double.parseDouble(item.buyPoint.price);
                    DataHelper.setTextNum(viewHolder.rise, result * 100, 2);
                } else {
                    viewHolder.rise.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Static nested holder that caches the seven row TextViews, looked up once for each inflated
     * row view.
     */
    private static class ViewHoler {
        TextView sell_txt, buy_txt, sell_time, buy_time, sell_price, buy_price, rise;

        public ViewHoler(View rootView) {
            sell_txt = (TextView) rootView.findViewById(R.id.sell_txt);
            buy_txt = (TextView) rootView.findViewById(R.id.buy_txt);
            sell_time = (TextView) rootView.findViewById(R.id.sell_time);
            buy_time = (TextView) rootView.findViewById(R.id.buy_time);
            sell_price = (TextView) rootView.findViewById(R.id.sell_price);
            buy_price = (TextView) rootView.findViewById(R.id.buy_price);
            rise = (TextView) rootView.findViewById(R.id.rise);
        }

    }
}
