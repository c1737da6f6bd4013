/*
 * Builds and shows a buy or sell confirmation dialog and reports the user's choice through
 * DialogCallBack. It inflates a layout and fills three lines: the stock, the price and the
 * quantity. Each button runs its callback first, then dismisses the dialog. The returned dialog is
 * already showing when the method returns.
 */
package com.sina.licaishi.mock_trade.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.dialog.MaterialDialog;
import com.sina.licaishi.mock_trade.R;

public class StockDialogUtil {
    /**
     * callBack must be non-null, because both button handlers call it without a check.
     */
    public static MaterialDialog showTradeConfirmDialog(Context context, boolean isBuy, String symbol, String name, String price, String number, boolean isLimit, DialogCallBack callBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.mock_trade_layout_trade_confirm_dialog, null);
        TextView tv_stock = view.findViewById(R.id.tv_stock);
        TextView tv_stock_price = view.findViewById(R.id.tv_stock_price);
        TextView tv_stock_amount = view.findViewById(R.id.tv_stock_amount);

        tv_stock.setText("股票：" + symbol + " " + name);
        // With isLimit the price line reads "--" and price is never parsed. Otherwise an empty
        // price prints nothing after the label, and unparseable text prints as 0.00.
        if (isLimit) {
            tv_stock_price.setText("价格：--");
        } else {
            tv_stock_price.setText("价格：" + NumberUtils.formatWithTwoDecimal(price));
        }
        // number is shown verbatim, with no formatting.
        tv_stock_amount.setText("数量：" + number);
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setContentView(view);
        dialog.setTitle(isBuy ? "买入确认" : "卖出确认");
        // The enter and exit calls bracket each handler for click-tracking instrumentation.
        // Between them the callback runs, then the dialog closes.
        dialog.setPositiveButton(R.string.mock_trade_reslib_tv_confirm, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        callBack.onConfirm(v);
                        dialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).setNegativeButton(R.string.mock_trade_reslib_tv_cancel,
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        callBack.onCancel(v);
                        dialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        // onCancel is wired only to the negative button's listener, not to this outside-touch
        // dismissal.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }


    public interface DialogCallBack {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
