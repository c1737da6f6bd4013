/*
 * Builds a drop-down popup for picking the main-chart line type. show reads the saved tab order
 * through getTabs, and setType rebuilds the container with those tabs, separated by thin dividers.
 * switchTextColor then colours the tab whose tag equals currentTabTag. A tap, real or sent through
 * performClick, stores that tab's tag, recolours the tabs, reports the tag to the listener and
 * dismisses the popup. initView creates the five tab views once and setType only re-adds them, so
 * initView must run before any other method touches them.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class MainLineTypeWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Kept for creating the tab and divider views and for converting dp to pixels.
     */
    private Context context;
    /**
     * Container that setType fills; after it runs, the children go tab, divider, tab, divider and
     * so on, so each divider sits right after the tab before it.
     */
    private LinearLayout containerView;
    private TextView lineTypeTabPriceRange;
    private TextView lineTypeTabMA;
    private TextView lineTypeTabBOLL;
    private TextView lineTypeTabCBX;
    private TextView lineTypeTabTDX;
    private OnItemClickListener listener;

    /**
     * Compared against each tab's tag, not its visible text, so it must hold tag values such as
     * "CBX"; it defaults to the MA tab.
     */
    private String currentTabTag = "MA";

    /**
     * Receives the tag of the tab that was tapped or clicked through performClick.
     */
    public interface OnItemClickListener {
        void onItemClick(String lineType);
    }

    /**
     * Width 0 is always raised to the 87dp minimum in the other constructor.
     */
    public MainLineTypeWindow(Context context) {
        this(context, 0);
    }

    /**
     * Hides the CBX and TDX tabs together with the view just after each one, which after setType
     * is the divider before the next tab. Call it after setType: indexOfChild returns -1 for a tab
     * that is not in the container, and the divider step is then skipped. The tab views stay GONE
     * across later setType calls, because removing and re-adding a view does not change its
     * visibility.
     */
    public void hideGKP() {
        lineTypeTabCBX.setVisibility(View.GONE);
        int cbxPosition = containerView.indexOfChild(lineTypeTabCBX);
        // Skips the step when the tab is missing or is the last child, since no divider follows
        // it.
        if (cbxPosition >= 0 && (cbxPosition + 1 < containerView.getChildCount())) {
            containerView.getChildAt(cbxPosition + 1).setVisibility(View.GONE);
        }
        lineTypeTabTDX.setVisibility(View.GONE);
        int tdxPosition = containerView.indexOfChild(lineTypeTabTDX);
        if (tdxPosition >= 0 && (tdxPosition + 1 < containerView.getChildCount())) {
            containerView.getChildAt(tdxPosition + 1).setVisibility(View.GONE);
        }
    }

    /**
     * The width is floored at 87dp; for example, width 0 on a density-2 screen gives 174 px.
     */
    public MainLineTypeWindow(Context context, int width) {
        super(context);

        this.context = context;

        int datumWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 87, context.getResources().getDisplayMetrics());
        if (width < datumWidth) {
            width = datumWidth;
        }
        setWidth(width);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_window_line_type_index, null);
        setContentView(contentView);

        // Outside-touchable, focusable and a non-null background together let a tap outside the
        // popup dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // initView looks its container up in the content view, so it must run after
        // setContentView.
        initView();
    }

    /**
     * Creates the five tabs, all sharing one LayoutParams (full width, 30dp high), and wires them
     * to onClick; it does not add them to the container. Their tags are the values that getTabs
     * and setType match and that the listener receives.
     */
    private void initView() {
        containerView = getContentView().findViewById(R.id.ll_line_type_view);
        LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics()));
        tabLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        lineTypeTabPriceRange = new TextView(context);
        lineTypeTabPriceRange.setText("多空");
        lineTypeTabPriceRange.setTag("多空");
        lineTypeTabPriceRange.setGravity(Gravity.CENTER);
        lineTypeTabPriceRange.setLayoutParams(tabLayoutParams);
        lineTypeTabPriceRange.setTextSize(14);

        lineTypeTabMA = new TextView(context);
        lineTypeTabMA.setText("MA");
        lineTypeTabMA.setTag("MA");
        lineTypeTabMA.setGravity(Gravity.CENTER);
        lineTypeTabMA.setLayoutParams(tabLayoutParams);
        lineTypeTabMA.setTextSize(14);

        lineTypeTabBOLL = new TextView(context);
        lineTypeTabBOLL.setText("BOLL");
        lineTypeTabBOLL.setTag("BOLL");
        lineTypeTabBOLL.setGravity(Gravity.CENTER);
        lineTypeTabBOLL.setLayoutParams(tabLayoutParams);
        lineTypeTabBOLL.setTextSize(14);

        lineTypeTabCBX = new TextView(context);
        lineTypeTabCBX.setText("成本线");
        // For this tab the visible text and the tag differ; only the tag "CBX" is used by
        // selection and by the listener.
        lineTypeTabCBX.setTag("CBX");
        lineTypeTabCBX.setGravity(Gravity.CENTER);
        lineTypeTabCBX.setLayoutParams(tabLayoutParams);
        lineTypeTabCBX.setTextSize(14);

        lineTypeTabTDX = new TextView(context);
        lineTypeTabTDX.setText("通道线");
        lineTypeTabTDX.setTag("TDX");
        lineTypeTabTDX.setGravity(Gravity.CENTER);
        lineTypeTabTDX.setLayoutParams(tabLayoutParams);
        lineTypeTabTDX.setTextSize(14);

        lineTypeTabPriceRange.setOnClickListener(this);
        lineTypeTabMA.setOnClickListener(this);
        lineTypeTabBOLL.setOnClickListener(this);
        lineTypeTabCBX.setOnClickListener(this);
        lineTypeTabTDX.setOnClickListener(this);
    }

    /**
     * Adds nothing to an empty container, so no divider appears above the first tab; otherwise it
     * appends a 53dp by 0.5dp grey line.
     */
    private void addDivider() {
        if (containerView.getChildCount() == 0) return;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53, context.getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources().getDisplayMetrics()));
        View dividerView = new View(context);
        dividerView.setBackgroundColor(Color.parseColor("#e6e6e6"));
        dividerView.setLayoutParams(params);
        containerView.addView(dividerView);
    }

    /**
     * Adds the tabs in list order and ignores unknown strings. For example, ["MA","BOLL"] gives
     * MA, divider, BOLL. A null or empty list leaves the container empty and skips recolouring. A
     * repeated entry would re-add a view that already has a parent, which Android rejects with
     * IllegalStateException.
     */
    public void setType(List<String> types) {
        containerView.removeAllViews();
        if (types == null || types.isEmpty()) {
            return;
        }
        for (int i = 0; i < types.size(); i++) {
            String type = types.get(i);

            if ("多空".equals(type)) {
                addDivider();
                containerView.addView(lineTypeTabPriceRange);
            }

            if ("MA".equals(type)) {
                addDivider();
                containerView.addView(lineTypeTabMA);
            }

            if ("BOLL".equals(type)) {
                addDivider();
                containerView.addView(lineTypeTabBOLL);
            }

            if ("CBX".equals(type)) {
                addDivider();
                containerView.addView(lineTypeTabCBX);
            }

            if ("TDX".equals(type)) {
                addDivider();
                containerView.addView(lineTypeTabTDX);
            }

        }
        switchTextColor();
    }


    /**
     * Changes only the highlight; unlike a click, it neither notifies the listener nor dismisses
     * the popup.
     */
    public void setCurrentSelectedTab(String tag) {
        currentTabTag = tag;
        switchTextColor();
    }

    /**
     * Reads the saved order stored under "kline_main_sort_" plus experimentId. It then adds or
     * removes the "多空" tab according to firePriceRange and appends MA and BOLL if they are
     * missing. For example, saved ["BOLL","CBX"] with firePriceRange true gives [BOLL, CBX, 多空,
     * MA].
     */
    public static List<String> getTabs(Context context, boolean firePriceRange, String experimentId) {
        String[] lineTypes = PreferencesUtil.getStringArrayV2(context, "kline_main_sort_" + experimentId);
        List<String> types = null;
        if (lineTypes == null || lineTypes.length == 0) {
            types = new ArrayList<>();
        } else {
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size, so
            // the add and remove calls below would throw on it.
            types = new ArrayList<>(Arrays.asList(lineTypes));
        }

        if (firePriceRange) {
            if (!types.contains("多空")) {
                types.add("多空");
            }
        } else {
            if (types.contains("多空")) {
                // remove(Object) drops only the first matching entry.
                types.remove("多空");
            }
        }

        //兜底
        if (!types.contains("MA")) {
            types.add("MA");
        }
        if (!types.contains("BOLL")) {
            types.add("BOLL");
        }
        return types;
    }


    /**
     * Recolours all five tabs, including any not currently in the container. currentTabTag must
     * not be null here, since equals is called on it.
     */
    private void switchTextColor() {
        int normalTextColor = ThemeConfig.themeConfig.common.line_min_change_text_color;
        int selectTextColor = ThemeConfig.themeConfig.lineType.selected_text_color;
        lineTypeTabPriceRange.setTextColor(currentTabTag.equals(lineTypeTabPriceRange.getTag()) ? selectTextColor : normalTextColor);
        lineTypeTabMA.setTextColor(currentTabTag.equals(lineTypeTabMA.getTag()) ? selectTextColor : normalTextColor);
        lineTypeTabBOLL.setTextColor(currentTabTag.equals(lineTypeTabBOLL.getTag()) ? selectTextColor : normalTextColor);
        lineTypeTabCBX.setTextColor(currentTabTag.equals(lineTypeTabCBX.getTag()) ? selectTextColor : normalTextColor);
        lineTypeTabTDX.setTextColor(currentTabTag.equals(lineTypeTabTDX.getTag()) ? selectTextColor : normalTextColor);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        currentTabTag = (String) v.getTag();
        switchTextColor();
        if (listener != null) {
            listener.onItemClick(currentTabTag);
        }
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sets the current tag before setType because setType ends by recolouring. fireStock decides
     * whether the "多空" tab is shown.
     */
    public void show(Context context, boolean fireStock, @NonNull String experimentId, String currentId, @NonNull View anchor) {
        currentTabTag = currentId;
        List<String> types = getTabs(context, fireStock, experimentId);
        setType(types);
        showAsDropDown(anchor);
    }

    /**
     * Uses a 74dp floor, lower than the constructor's 87dp, and acts only when width differs from
     * the current width. For example, width 50 on a density-2 screen sets 148 px.
     */
    public void resetWidth(int width) {
        View contentView = getContentView();
        if (contentView == null) {
            return;
        }
        int datumWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, contentView.getResources().getDisplayMetrics());
        if (getWidth() != width) {
            setWidth(Math.max(width, datumWidth));
        }
    }

    /**
     * Runs the same path as a tap, so the listener fires and dismiss is called. An unknown id does
     * nothing. currentId must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public void performClick(String currentId) {
        switch (currentId) {
            case "多空":
                lineTypeTabPriceRange.performClick();
                break;
            case "MA":
                lineTypeTabMA.performClick();
                break;
            case "BOLL":
                lineTypeTabBOLL.performClick();
                break;
            case "CBX":
                lineTypeTabCBX.performClick();
                break;
            case "TDX":
                lineTypeTabTDX.performClick();
                break;
        }
    }
}
