/*
 * A popup of minute-period tabs (1, 5, 15, 30 and 60) for choosing a chart line type. A tap
 * records the tab as the current selection and recolours the tabs. It then reports the tab's text
 * and the LineType parsed from its tag to the listener and dismisses the popup. performClick
 * drives the same click path from code. Width is kept at least 64dp both in the constructor and in
 * resetWidth.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

@NBSInstrumented
public class LineTypePopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Null until the first click or a performClick with a matching type.
     */
    private TextView currentSelectedTab;

    private TextView lineTypeTab1m;
    private TextView lineTypeTab5m;
    private TextView lineTypeTab15m;
    private TextView lineTypeTab30m;
    private TextView lineTypeTab60m;

    private LinearLayout containerView;

    private View divider1;
    private View divider30;

    public LineTypePopWindow(Context context) {
        this(context,0);
    }

    public LineTypePopWindow(Context context,int defContentViewWidth) {
        super(context);
        //最小宽度64dp
        int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,  context.getResources().getDisplayMetrics());
        // The one-argument constructor passes 0, so it always gets the 64dp minimum in pixels.
        if (defContentViewWidth<minWidth){
            defContentViewWidth=minWidth;
        }
        setWidth(defContentViewWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        View tabViewRoot = LayoutInflater.from(context).inflate(R.layout.pop_window_line_type_tab_container, null);
        setContentView(tabViewRoot);

        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        // A transparent background drawable is set because PopupWindow relies on having one for
        // outside touches to dismiss it on older Android versions.
        setBackgroundDrawable(new ColorDrawable(0));

        initView();
    }

    private void initView() {

        containerView = getContentView().findViewById(R.id.ll_tab_container_view);

        lineTypeTab1m = getContentView().findViewById(R.id.tv_1m);
        lineTypeTab5m = getContentView().findViewById(R.id.tv_5m);
        lineTypeTab15m = getContentView().findViewById(R.id.tv_15m);
        lineTypeTab30m = getContentView().findViewById(R.id.tv_30m);
        lineTypeTab60m = getContentView().findViewById(R.id.tv_60m);

        divider1 = getContentView().findViewById(R.id.divider_1m);
        divider30 = getContentView().findViewById(R.id.divider_30m);

        lineTypeTab1m.setOnClickListener(this);
        lineTypeTab5m.setOnClickListener(this);
        lineTypeTab15m.setOnClickListener(this);
        lineTypeTab30m.setOnClickListener(this);
        lineTypeTab60m.setOnClickListener(this);

        switchTextColor();

    }

    /**
     * Only the 5, 15, 30 and 60 minute tabs are recoloured here, using a fixed grey rather than
     * the theme's text colour; the 1 minute tab keeps its layout colour.
     */
    private void switchTextColor() {
        int defaultColor = Color.parseColor("#808080");
        int selectedColor = ThemeConfig.themeConfig.lineType.selected_text_color;

        lineTypeTab5m.setTextColor(currentSelectedTab == lineTypeTab5m ? selectedColor : defaultColor);
        lineTypeTab15m.setTextColor(currentSelectedTab == lineTypeTab15m ? selectedColor : defaultColor);
        lineTypeTab30m.setTextColor(currentSelectedTab == lineTypeTab30m ? selectedColor : defaultColor);
        lineTypeTab60m.setTextColor(currentSelectedTab == lineTypeTab60m ? selectedColor : defaultColor);
    }

    public TextView getCurrentSelectedTab() {
        return currentSelectedTab;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The cast holds because this listener is only registered on the five TextView tabs.
        currentSelectedTab =(TextView) view;
        switchTextColor();

        if (listener != null) {
            // The tab's tag string from the layout is what maps to a LineType.
            listener.onItemClick(this.currentSelectedTab.getText().toString(),LineType.fromValue((String) currentSelectedTab.getTag()));
        }
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Resets the four recolourable tabs to the theme text colour, and does nothing if any of them
     * has not been found.
     */
    void initItemDefaultColor() {
        if (lineTypeTab5m == null) {
            return;
        }
        if (lineTypeTab15m == null) {
            return;
        }
        if (lineTypeTab30m == null) {
            return;
        }
        if (lineTypeTab60m == null) {
            return;
        }
        int textColor = ThemeConfig.themeConfig.lineType.text_color;

        lineTypeTab5m.setTextColor(textColor);
        lineTypeTab15m.setTextColor(textColor);
        lineTypeTab30m.setTextColor(textColor);
        lineTypeTab60m.setTextColor(textColor);
    }

    /**
     * Highlights each tab whose tag matches the type's value, ignoring case. It never clears other
     * tabs or sets currentSelectedTab, so a single highlight needs initItemDefaultColor to run
     * first.
     */
    void setCurrentHighLightItem(LineType lineType) {
        if (lineType == null) {
            return;
        }

        String value = lineType.value;

        String k5m = (String) lineTypeTab5m.getTag();
        String k15m = (String) lineTypeTab15m.getTag();
        String k30m = (String) lineTypeTab30m.getTag();
        String k60m = (String) lineTypeTab60m.getTag();

        int selectedTextColor = ThemeConfig.themeConfig.lineType.selected_text_color;

        if (value.equalsIgnoreCase(k5m)) {
            lineTypeTab5m.setTextColor(selectedTextColor);
        }
        if (value.equalsIgnoreCase(k15m)) {
            lineTypeTab15m.setTextColor(selectedTextColor);
        }
        if (value.equalsIgnoreCase(k30m)) {
            lineTypeTab30m.setTextColor(selectedTextColor);
        }
        if (value.equalsIgnoreCase(k60m)) {
            lineTypeTab60m.setTextColor(selectedTextColor);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String label, LineType lineType);
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * A type with no case here leaves currentSelectedTab unchanged, so the previously selected
     * tab, if any, is clicked again.
     */
    public void performClick(LineType type) {
        switch (type) {
            case k1m:
                currentSelectedTab = lineTypeTab1m;
                break;
            case k5m:
                currentSelectedTab = lineTypeTab5m;
                break;
            case k15m:
                currentSelectedTab = lineTypeTab15m;
                break;
            case k30m:
                currentSelectedTab = lineTypeTab30m;
                break;
            case k60m:
                currentSelectedTab = lineTypeTab60m;
                break;
        }
        if (currentSelectedTab != null) {
            // View.performClick runs onClick, which notifies the listener and dismisses the popup.
            currentSelectedTab.performClick();
        }
    }

    /**
     * true hides the 1 minute tab and its divider, false hides the 30 minute tab and its divider;
     * nothing here shows them again.
     */
    public void setMinite(boolean minite) {
        if (minite) {
            lineTypeTab1m.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        } else {
            lineTypeTab30m.setVisibility(View.GONE);
            divider30.setVisibility(View.GONE);
        }
    }

    public void resetWidth(int parentWidth) {
        final View contentView = getContentView();
        if (contentView == null) {
            return;
        }
        //最小宽度64dp
        int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, contentView.getResources().getDisplayMetrics());
        // The early return compares the current width with the unclamped parentWidth, so a parent
        // narrower than 64dp still leads to setting the minimum width.
        if (getWidth() == parentWidth) {
            return;
        }

        setWidth(Math.max(parentWidth, minWidth));
    }

}
