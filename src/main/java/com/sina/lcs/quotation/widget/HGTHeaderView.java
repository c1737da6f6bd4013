/*
 * Fills a header with figures from an Sgt record. With no stock code it shows the empty layout
 * with the name in its own label; otherwise it shows the main block with the name. Total and
 * balance are shown as given with a 亿 suffix. The difference, the remaining percentage and the
 * progress bar are derived from those two values after parsing.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.Sgt;

import java.text.DecimalFormat;

/**
 * 沪股通 / 深股通头部
 */
public class HGTHeaderView extends LinearLayout {

    private View headerView = null;

    private View gmg_hgt_bg;
    private TextView tv_stock_name;
    private TextView tv_current_price;
    private TextView tv_up_down;
    private TextView tv_up_down_percent;
    private TextView gmg_jlr_price;
    private TextView gmg_sy_price;
    private TextView gmg_zed_price;
    private TextView gmg_hgt_percent;
    //空的
    private View gmg_empty_view;
    private TextView tv_stock_name1;
    private ProgressBar progressBar;


    public HGTHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public HGTHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HGTHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Parses a decimal string; null or unparsable input gives 0, so the derived figures never
     * throw on bad text.
     */
    private double forStr(String total) {
        try {
            return Double.parseDouble(total);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Two decimals using DecimalFormat's default half-even rounding, so 390 gives "390.00".
     */
    private String formatDouble(double d) {
        return new DecimalFormat("0.00").format(d);
    }

    private void init() {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout and the lookups below find them on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.lcs_quotation_layout_hgt_header, this, true);

        gmg_hgt_bg = findViewById(R.id.gmg_hgt_bg);
        tv_stock_name = (TextView) findViewById(R.id.tv_stock_name);
        tv_current_price = (TextView) findViewById(R.id.tv_current_price);
        tv_up_down = (TextView) findViewById(R.id.tv_up_down);
        tv_up_down_percent = (TextView) findViewById(R.id.tv_up_down_percent);
        gmg_jlr_price = (TextView) findViewById(R.id.gmg_jlr_price);
        gmg_sy_price = (TextView) findViewById(R.id.gmg_sy_price);
        gmg_zed_price = (TextView) findViewById(R.id.gmg_zed_price);
        gmg_hgt_percent = (TextView) findViewById(R.id.gmg_hgt_percent);
        //空的
        gmg_empty_view = findViewById(R.id.gmg_empty_view);
        tv_stock_name1 = (TextView) findViewById(R.id.tv_stock_name1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    public void setData(String stockCode, String stockName, Sgt lcsBkBalance) {
        // An empty or null stock code selects the empty state. The figures below are still filled
        // if lcsBkBalance is present.
        if (TextUtils.isEmpty(stockCode)) {
            gmg_empty_view.setVisibility(View.VISIBLE);
            gmg_hgt_bg.setVisibility(View.GONE);
            if (tv_stock_name1 != null) {
                tv_stock_name1.setText(stockName);
            }
        } else {
            gmg_empty_view.setVisibility(View.GONE);
            gmg_hgt_bg.setVisibility(View.VISIBLE);
            // With a code but no data, the main block becomes visible while its name and figures
            // keep their earlier values.
            if (lcsBkBalance == null) {
                return;
            }
            if (tv_stock_name != null) {
                tv_stock_name.setText(stockName);
            }
        }

        if (lcsBkBalance == null) {
            return;
        }

        if (gmg_zed_price == null) return;

        gmg_zed_price.setText(lcsBkBalance.getTotal() + "亿");

        gmg_sy_price.setText(lcsBkBalance.getBalance() + "亿");


        // Worked example: a total of "520" and a balance of "130" give 390.00亿 here, a percent of
        // 0.25, the label 剩余 25.00% and a progress of 75, which is the used share.
        double jl = forStr(lcsBkBalance.getTotal()) - forStr(lcsBkBalance.getBalance());


        gmg_jlr_price.setText(formatDouble(jl) + "亿");


        double percent = forStr(lcsBkBalance.getBalance()) / forStr(lcsBkBalance.getTotal());

        gmg_hgt_percent.setText("剩余 " + formatDouble(percent * 100) + "%");

        // The int cast truncates, so a percent of 0.257 gives (1 - 0.257) * 100 = 74.3 and a
        // progress of 74.
        progressBar.setProgress((int) ((1 - percent) * 100));
    }

}
