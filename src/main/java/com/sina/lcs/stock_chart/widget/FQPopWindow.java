/*
 * Shows a drop-down with three price-adjustment choices (the qfq, hfq and bfq labels), each mapped
 * to an FQType. Tapping a label stores its type, recolors the three labels so only the chosen one
 * uses the selected text color, reports the label text and type to the listener, and then
 * dismisses the window. The chosen type lives in `type`, which starts as BFQ. setType only stores
 * a value, so the label colors catch up on the next showAsDropDown(View) call or the next click.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

@NBSInstrumented
public class FQPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Drives which label switchTextColor highlights; it is read again on every show and every
     * click.
     */
    private FQType type = FQType.BFQ;
    private OnItemClickListener listener;
    private LinearLayout containerView;
    private TextView qfqView, hfqView, bfqView;

    public FQPopWindow(Context context) {
        this(context, 0);
    }

    public FQPopWindow(Context context, int width) {
        super(context);
        // Converts 50dp to pixels for the screen density and uses it as the minimum width, so the
        // 0 passed by the one-argument constructor is raised to it. Example: at density 2.0
        // defaultWidth is 100px, so a width of 80 becomes 100 and 120 stays 120.
        int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        setWidth(width < defaultWidth ? defaultWidth : width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // initView must run after this call, since it looks up the labels inside this inflated
        // content view.
        setContentView(LayoutInflater.from(context).inflate(R.layout.pop_window_fq_container, null));
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        // Color 0 is fully transparent, so the window itself shows nothing around the container's
        // own drawn background.
        setBackgroundDrawable(new ColorDrawable(0));
        initView();
    }

    private void initView() {
        containerView = (LinearLayout) getContentView().findViewById(R.id.ll_tab_container_view);
        qfqView = (TextView) getContentView().findViewById(R.id.qfq);
        hfqView = (TextView) getContentView().findViewById(R.id.hfq);
        bfqView = (TextView) getContentView().findViewById(R.id.bfq);
        containerView.setBackgroundColor(ThemeConfig.themeConfig.lineType.background);
        qfqView.setOnClickListener(this);
        hfqView.setOnClickListener(this);
        bfqView.setOnClickListener(this);
        // Inside the anonymous Shape, getWidth() and getHeight() resolve to the Shape's own size,
        // which ShapeDrawable sets from the drawable bounds. The shape fills that area and then
        // strokes a 2px border in the theme's border color over the same rectangle.
        containerView.setBackgroundDrawable(new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setColor(Color.parseColor("#fafafa"));
                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
                paint.setColor(ThemeConfig.themeConfig.indexType.border_color);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2f);
                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            }
        }));
    }

    /**
     * Colors come from the theme on every call, and the selected color goes only to the label
     * whose type equals `type`.
     */
    private void switchTextColor() {
        ThemeConfig.LineType lineType = ThemeConfig.themeConfig.lineType;
        int color = lineType.text_color;
        int selectedColor = lineType.selected_text_color;
        qfqView.setTextColor(type == FQType.QFQ ? selectedColor : color);
        hfqView.setTextColor(type == FQType.HFQ ? selectedColor : color);
        bfqView.setTextColor(type == FQType.BFQ ? selectedColor : color);
    }

    /**
     * Only the three labels register this listener, so any id other than qfq or hfq can only be
     * bfq; the same fact makes the TextView cast hold.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.qfq) {
            type = FQType.QFQ;
        } else if (v.getId() == R.id.hfq) {
            type = FQType.HFQ;
        } else {
            type = FQType.BFQ;
        }
        switchTextColor();
        // The listener gets the label's displayed text as well as the type, and it runs before
        // dismiss(), while the window is still showing.
        if (listener != null) {
            listener.onItemClick(((TextView) v).getText().toString(), type);
        }
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Colors are refreshed right after the window is shown. The other show methods are not
     * overridden and keep the colors from the last refresh.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        switchTextColor();
    }

    /**
     * No recoloring happens here; the new type becomes visible at the next showAsDropDown(View) or
     * click.
     */
    public void setType(FQType type) {
        this.type = type;
    }

    public interface OnItemClickListener {
        void onItemClick(String text, FQType type);
    }
}
