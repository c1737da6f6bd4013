/*
 * A header strip for a stock list whose one sortable column label, the quote/change header, shows
 * an arrow icon for the current sort state and reports taps to a callback. The view inflates its
 * own layout while it is constructed and gives the label a default sort icon. A tap does not
 * change the sort state itself. It hands the current QuoteSortType to the registered callback, and
 * the owner pushes the new state back through setCurrentTitleBarRaiseAndDownState, which redraws
 * the icon.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.DisplaySizeUtil;
import com.sina.lcs.quotation.util.QuoteSortType;

/**
 * @Description: Tab 列表头部
 */
@NBSInstrumented
public class OpticalStockListHeadWrap extends FrameLayout implements View.OnClickListener {

    /**
     * Column label that both takes clicks and carries the sort icon as its right compound
     * drawable; it is bound in initContainer.
     */
    TextView tvHeadQuotedPriceChange;

    /**
     * Sort state last pushed in by the owner; it starts as Normal, and a click only reads it and
     * never advances it.
     */
    QuoteSortType quoteSortType=QuoteSortType.Normal;

    private OptionalStockHeadCallBack optionalStockHeadCallBack;

    public interface OptionalStockHeadCallBack{
        void onHeadClick(QuoteSortType quoteSortType);
    }

    public OpticalStockListHeadWrap(@NonNull Context context) {
        this(context, null);
    }

    public OpticalStockListHeadWrap(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors end here, so the header layout is inflated however the view is
     * created.
     */
    public OpticalStockListHeadWrap(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContainer(context);
    }

    private void initContainer(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.lcs_quotation_op_s_list_head, this, true);

        tvHeadQuotedPriceChange = findViewById(R.id.tv_head_quoted_price_change);
        //默认排序
        Drawable rightDrawable = getResources().getDrawable(R.drawable.lcs_quotation_sort_default);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the default icon
        // is sized to its own minimum width and height.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        tvHeadQuotedPriceChange.setCompoundDrawables(null, null, rightDrawable, null);

        initClickEvent();
    }

    private void initClickEvent(){
        tvHeadQuotedPriceChange.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The enter call here and the exit call below wrap the handling; an early return added
        // between them would skip both the exit call and the tracking call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_head_quoted_price_change) {
            //报价/涨跌幅
            doListenerCallBack();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateHeadTabItemRaiseAndDownsIcon(){

        // Arrow icons get a fixed 7 by 9 dp box, converted to pixels, rather than the default
        // icon's own minimum size.
        int width =(int) DisplaySizeUtil.dp2px(getResources(),7f);
        int height = (int) DisplaySizeUtil.dp2px(getResources(), 9f);
        Drawable nowDrawable;
        // Normal shows the unselected arrow, HighDown the down arrow and DownHigh the up arrow;
        // any other constant leaves the current icon unchanged, and a null state makes the switch
        // throw NullPointerException.
        switch (quoteSortType){
            case Normal:
                nowDrawable = getResources().getDrawable(R.drawable.lcs_quotation_list_arrow_unselected);
                nowDrawable.setBounds(0, 0, width, height);
                tvHeadQuotedPriceChange.setCompoundDrawables(null, null, nowDrawable, null);
                break;
            case HighDown:
                nowDrawable = getResources().getDrawable(R.drawable.lcs_quotation_list_arrow_down);
                nowDrawable.setBounds(0, 0, width, height);
                tvHeadQuotedPriceChange.setCompoundDrawables(null, null, nowDrawable, null);
                break;
            case DownHigh:
                nowDrawable = getResources().getDrawable(R.drawable.lcs_quotation_list_arrow_up);
                nowDrawable.setBounds(0, 0, width, height);
                tvHeadQuotedPriceChange.setCompoundDrawables(null, null, nowDrawable, null);
                break;
        }
    }

    /**
     * Without a registered callback a tap does nothing.
     */
    private void doListenerCallBack(){
        if (optionalStockHeadCallBack != null){
            optionalStockHeadCallBack.onHeadClick(quoteSortType);
        }
    }

    public void setTabClickListener(OptionalStockHeadCallBack optionalStockHeadCallBack) {
        this.optionalStockHeadCallBack = optionalStockHeadCallBack;
    }

    /**
     * Stores the state that later clicks will report and redraws the arrow to match it.
     */
    public void setCurrentTitleBarRaiseAndDownState(QuoteSortType quoteSortType) {
        this.quoteSortType = quoteSortType;
        updateHeadTabItemRaiseAndDownsIcon();
    }
}
