/*
 * Binds one pending-order row of a multi-type list. convert fills the row from an
 * MDelegateStockModel and wires a cancel button, which opens a confirmation dialog whose confirm
 * button calls cancelOrder. cancelOrder sends the cancel request with the plan id given at
 * construction. On success it notifies the optional OnCancelOnClickListener so the owner can
 * react. The activity from the constructor is the one passed to the request, while the dialog uses
 * the row's own context.
 */
package com.sina.licaishi.mock_trade.delegate;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.dialog.MaterialDialog;
import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.adapter.BaseViewHolder;
import com.sina.licaishi.mock_trade.adapter.ItemViewDelegate;
import com.sina.licaishi.mock_trade.adapter.MultiItemTypeAdapter;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.model.MDelegateStockModel;
import com.sina.licaishi.mock_trade.utils.NumberUtils;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;
import com.pelrezo.framework.util.TimeUtils;

/**
 * 委托item解析
 */

public class TradeDelegate implements ItemViewDelegate<MDelegateStockModel> {

    /**
     * Sent to the cancel request as the account id; it is the same for every row.
     */
    private String plan_id;
    private MultiItemTypeAdapter<MDelegateStockModel> mAdapter;
    private FragmentActivity activity;
    /**
     * Optional and set through setOnCancelOnClickListener; while it is null a successful cancel
     * only shows the toast.
     */
    private OnCancelOnClickListener onCancelOnClickListener;

    /**
     * Fired after the server confirms a cancel, with no argument telling which row changed.
     */
    public interface OnCancelOnClickListener{
        void onCancelClick();
    }

    public TradeDelegate(String plan_id, MultiItemTypeAdapter<MDelegateStockModel> mAdapter, FragmentActivity activity) {
        this.plan_id = plan_id;
        this.mAdapter = mAdapter;
        this.activity = activity;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.mock_trade_list_item_entrustment;
    }

    public void setOnCancelOnClickListener(OnCancelOnClickListener onCancelOnClickListener) {
        this.onCancelOnClickListener = onCancelOnClickListener;
    }

    /**
     * Rows are recycled, so each view touched here is set again on every bind, including the
     * cancel button's visibility.
     */
    @Override
    public void convert(BaseViewHolder holder, final MDelegateStockModel data, final int position) {

        // Categories 1 and 3 show the buy label in red with the buy icon; any other value, for
        // example 2, falls to the sell label in green with the sell icon.
        if (data.category == 1 || data.category == 3) {
            holder.setText(R.id.tv_trade,R.string.mock_trade_reslib_tv_buy_in)
                    .setTextColor(R.id.tv_trade, R.color.mock_trade_color_red_ff484a)
                    .setTextCompoundDrawablesWithIntrinsicBounds(R.id.tv_trade, R.drawable.mock_trade_icon_buy_in, 0, 0, 0);
        } else {
            holder.setText(R.id.tv_trade,R.string.mock_trade_reslib_tv_sell_out)
                    .setTextColor(R.id.tv_trade, R.color.mock_trade_color_green_08c991)
                    .setTextCompoundDrawablesWithIntrinsicBounds(R.id.tv_trade, R.drawable.mock_trade_icon_sell_out, 0, 0, 0);
        }

        // Only status 1 shows the cancel button; any other status hides it with GONE, so it takes
        // no space.
        holder.getConvertView().findViewById(R.id.btn_cancel_order).setVisibility(data.status == 1 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_stock_code, data.stock_name + data.symbol);
        // status is one-based: status 1 reads element 0 of STOCK_STATUS, so status must be from 1
        // up to the array length or the lookup throws.
        holder.setText(R.id.tv_status, MDelegateStockModel.STOCK_STATUS[data.status-1]);
        // Price and frozen capital go through formatWithTwoDecimal, while the amount is passed as
        // it is.
        holder.setHtmlText(R.id.tv_entrust_price, R.string.mock_trade_reslib_tv_delegate_price, NumberUtils.formatWithTwoDecimal(data.order_price));
        holder.setHtmlText(R.id.tv_entrust_amount, R.string.mock_trade_reslib_tv_delegate_amount, data.order_amount);
        holder.setHtmlText(R.id.tv_entrust_time, R.string.mock_trade_reslib_tv_delegate_time, TimeUtils.formatTime(data.c_time));
        holder.setHtmlText(R.id.tv_frozen_capital, R.string.mock_trade_reslib_tv_frozen_capital, NumberUtils.formatWithTwoDecimal(data.warrant_value));
        // The listener captures data and position from this bind, which is why both parameters are
        // final.
        holder.setOnClickListener(R.id.btn_cancel_order, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // Built from the holder's context, so the dialog opens on the screen that
                        // shows the row.
                        final MaterialDialog materialDialog = new MaterialDialog(holder.getContext());
                        materialDialog.setTitle("提示")
                                .setMessage("是否确认撤单")
                                .setCanceledOnTouchOutside(true)
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        materialDialog.dismiss();
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                })
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        cancelOrder(holder.getContext(), data.id + "", plan_id, position);
                                        materialDialog.dismiss();
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                }).show();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });


    }

    /**
     * On failure the server's message is shown as a toast; on success a fixed toast is shown and
     * the listener is called if one is set.
     */
    private void cancelOrder(Context ctx, String order_id, String account_id, final int position) {
        StockApi.cancelOrder(activity, account_id, order_id, new ResponseCallback<Object>() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil2.showToast(msg);
            }

            @Override
            public void onSuccess(Object object) {
                ToastUtil2.showToast("撤单成功");
                if (onCancelOnClickListener != null){
                    onCancelOnClickListener.onCancelClick();
                }
            }
        });
    }

}
