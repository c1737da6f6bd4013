/*
 * A quote tile that reads a stock name and code from XML attributes during construction. Once
 * inflation finishes, it inflates its own layout and exposes the name, price, change and
 * change-percent text views through getters. Only the name is filled in here; callers get the
 * other views from the getters and set their text.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.lcs.quotation.R;

public class QuoteRectangleLayout extends FrameLayout {
    /**
     * Bound in onFinishInflate and null before that.
     */
    public RelativeLayout rlmarketblock;


    private TextView stockNameText;

    private TextView currentPriceText;

    private TextView upDownText;

    private TextView upDownPercentText;

    private String stockName;
    private String stockCode;
    private View viewLine;

    public QuoteRectangleLayout(@NonNull Context context) {
        // This constructor skips init, so stockName and stockCode stay null when the view is
        // created in code.
        super(context);
    }

    public QuoteRectangleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuoteRectangleLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        // Only attributes present in attrs are read; a missing attribute makes getString return
        // null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.lcs_quotation_QuoteRectangleLayout);

        stockName = typedArray.getString(R.styleable.lcs_quotation_QuoteRectangleLayout_lcs_quotation_stock_name);
        stockCode = typedArray.getString(R.styleable.lcs_quotation_QuoteRectangleLayout_lcs_quotation_stock_code);

        // Recycled right after reading, since both values are already held in fields.
        typedArray.recycle();


    }

    /**
     * 获取股票名称控件
     *
     * @return TextView
     */
    public TextView getStockNameText() {
        // The view getters return null until onFinishInflate has run.
        return stockNameText;
    }

    /**
     * 获取股票当前价格控件
     *
     * @return TextView
     */
    public TextView getCurrentPriceText() {
        return currentPriceText;
    }

    /**
     * 获取股票涨跌价格控件
     *
     * @return TextView
     */
    public TextView getUpDownText() {
        return upDownText;
    }

    /**
     * 获取股票涨跌幅控件
     *
     * @return TextView
     */
    public TextView getUpDownPercentText() {
        return upDownPercentText;
    }


    public String getStockCode() {
        return stockCode;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        // Attached to this view, so the quote layout is appended after any children declared in
        // XML.
        layoutInflater.inflate(R.layout.lcs_quotation_layout_quote_rectangle, this, true);

        rlmarketblock = findViewById(R.id.rl_market_block);
        stockNameText = findViewById(R.id.tv_stock_name);

        currentPriceText = findViewById(R.id.tv_current_price);

        upDownText = findViewById(R.id.tv_up_down);

        upDownPercentText = findViewById(R.id.tv_up_down_percent);


        // Relies on the constructor having read stockName first; a null name leaves the text
        // empty.
        stockNameText.setText(stockName);

    }
}
