/*
 * Shows a caller-supplied WebView in a bottom-animated popup under a title, with a close icon that
 * reports an orientation-specific event and dismisses. Construction moves the web view into this
 * popup's layout and sizes the popup for the orientation. It also fires a count request labelled
 * "多空趋势" with the stock name, whose result and errors are ignored; dismiss() disposes that
 * request.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.Domain;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class DKTrendPop extends PopupWindow {

    private Disposable subscription;

    public DKTrendPop(Context context,
                      WebView webView,
                      final String stockCode,
                      final String stockName,
                      final boolean isLandscape,
                      boolean isAllDay) {
        super(context);

        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.pop_dk_trend,
                        null);


        // 移除webview自身parent
        ViewParent parent = webView.getParent();
        // A view can have only one parent, and adding one that already has a parent throws, so the
        // web view is detached first. This also covers a web view still sitting in an earlier
        // popup's content, which keeps it after dismissal.
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }

        RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Fills the space below the title view.
        webViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_title);

        webView.setLayoutParams(webViewLayoutParams);
        contentView.addView(webView);

        ImageView ivCancel = contentView.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(v -> {
            EventReporter.report(new ClickEvent().setEventName(isLandscape?"个股详情页_横屏_多空趋势_关闭":"个股详情页_竖屏_多空趋势_关闭")
            .setStockCode(stockCode).setStockName(stockName));
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        setContentView(contentView);


        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full width; 280dp tall in landscape and 520dp in portrait.
        if (isLandscape) {
            setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    280,
                    context.getResources().getDisplayMetrics()));
        } else {
            setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    520,
                    context.getResources().getDisplayMetrics()));
        }
        // Outside touches don't close it; being focusable with a background set, it can also be
        // closed by the back key.
        setOutsideTouchable(false);
        setFocusable(true);
        setAnimationStyle(R.style.bottom_pop_style);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.left_and_right_top_cornor10_white_bg));

        realTimeCount(stockName);
    }

    /**
     * Subscribed as soon as the popup is built; both callbacks are empty, so the subscription is
     * kept only so dismiss can dispose it.
     */
    private void realTimeCount(String stockName){
        subscription = ApiClientFactory.create(CommonApi.class, Domain.APP)
                .realTimeCount("多空趋势", stockName)
                .subscribe(new Consumer<FdResult>() {
                    @Override
                    public void accept(FdResult fdResult) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing after the close stops a count request still in flight; one already disposed is
        // skipped.
        if(subscription != null && !subscription.isDisposed()){
            subscription.dispose();
        }
    }
}
