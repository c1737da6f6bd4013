/*
 * Shows a small 130 by 30 dp guide popup whose dismiss() does nothing until allowDismiss() has
 * run, so plain dismiss requests leave it open. Its text and close icon both report a click event
 * with the stock code and name, then allow and perform the close. A text tap also passes the view
 * to the caller's listener. Once allowed, the flag never resets, so later dismiss() calls go
 * through.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.quotation.R;

public class DKNotifyPop extends PopupWindow {

    // 防止消失,控制自动消失和手动消失的区别
    private boolean allowDismiss = false;

    public DKNotifyPop(Context context,
                       final String stockCode,
                       final String stockName,
                       View.OnClickListener onClickListener) {
        super(context);

        final View contentView = LayoutInflater.from(context)
                .inflate(R.layout.pop_dk_notify,
                        null
                );

        TextView tvText = contentView.findViewById(R.id.tv_text);
        final ImageView cancelIcon = contentView.findViewById(R.id.iv_cancel);

        // The popup closes before the caller's listener runs.
        tvText.setOnClickListener(v -> {

            EventReporter.report(new ClickEvent().setEventName("个股详情页_多空新功能引导浮窗").setElementName("文字")
            .setStockCode(stockCode).setStockName(stockName));

            allowDismiss();
            onClickListener.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        cancelIcon.setOnClickListener(view -> {

            EventReporter.report(new ClickEvent().setEventName("个股详情页_多空新功能引导浮窗").setElementName("关闭")
                    .setStockCode(stockCode).setStockName(stockName));

            allowDismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pop));

        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                130, context.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                30, context.getResources().getDisplayMetrics());

        this.setWidth(width);
        this.setHeight(height);
        this.setContentView(contentView);
    }

    /**
     * Public, so code outside the popup can also close it this way.
     */
    public void allowDismiss(){
        allowDismiss = true;
        dismiss();
    }

    @Override
    public void dismiss() {
        // Exceptions thrown while closing the window are printed and swallowed.
        if (allowDismiss) {
            try {
                super.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
