/*
 * Shows main net inflow per security as a single-series bar chart, with a title and a "more" link.
 * setData turns Finance records into BarChartData off the main thread, then hands the list to the
 * chart on the main thread, and fills the chart only while it is still empty. Tapping a bar
 * notifies the optional listener and opens InPlateRankActivity with the bar's code, full name and
 * type+1, where type is the value stored by setTitle. The title and more-listener setters cache
 * their values, so they work whether they are called before or after the views are bound.
 */
package com.sina.lcs.aquote.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.BarChartData;
import com.sina.lcs.quotation.model.Finance;
import com.sina.lcs.quotation.widget.BarChartView;
import com.pelrezo.framework.util.ScreenUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainNetInflowView extends LinearLayout {
    private View rootView;
    private TextView tvTitle;
    private TextView tvMore;
    private BarChartView barchart;
    private String title = "";

    private OnMainNetFlowClickedListener listener;
    private int type = 0;
    public OnClickListener moreClickListener = null;

    /**
     * Runs once from the constructor, right after inflation, so the title and more-listener
     * applied here are only the field values at that moment; setTitle and setClickMoreListener
     * push later values to the views themselves.
     */
    private void intiView(View rootView) {
        tvTitle = rootView.findViewById(R.id.tv_title);
        barchart = rootView.findViewById(R.id.barchart);
        barchart.setChartMode(BarChartView.MODE_SINGLE);
        // The listener is told before the activity starts; plate_type is sent as type+1, so a type
        // of 0 from setTitle arrives as 1.
        barchart.setItemClickLister(data -> {
            if (listener != null) listener.onPlateClicked();

            Intent intent = new Intent(getContext(), InPlateRankActivity.class);
            intent.putExtra("plate_key", data.plateCode);
            intent.putExtra("plate_name_key", data.plateName);
            intent.putExtra("plate_type", type + 1);
            getContext().startActivity(intent);
        });
        // Bar labels show the y value with two decimals through mFormat, using the entry's own
        // yValue when it carries BarChartData; for example, 2.5 is shown as 2.50.
        barchart.setDefaultFormater((v, entry, dataSet, viewJortFandler) -> {
            if (entry.getData() instanceof BarChartData) {
                return mFormat.format(((BarChartData) entry.getData()).yValue);
            }
            return mFormat.format(v);
        });
        tvMore = rootView.findViewById(R.id.tv_more);
        tvMore.setOnClickListener(moreClickListener);
        tvTitle.setText(title);
    }

    public void setClickMoreListener(OnClickListener clickListener) {
        this.moreClickListener = clickListener;
        if (tvMore != null) {
            tvMore.setOnClickListener(moreClickListener);
        }
    }

    public void setData(List<Finance> data) {

        // Null or empty input returns at once and leaves the chart as it is.
        if (data == null || data.size() ==0) {
            return;
        }

        // scan threads one list through every Finance and appends a bar each time; last then keeps
        // only the final accumulated list, and falls back to a new empty list if nothing is
        // emitted.
        Observable.fromIterable(data).scan(new ArrayList<BarChartData>(), new BiFunction<List<BarChartData>, Finance, List<BarChartData>>() {
            @Override
            public List<BarChartData> apply(List<BarChartData> barChartData, Finance finance) {
                // Records without an inflow or a name are skipped and do not use up an x index.
                if (finance.getNetMainIn() == null || finance.getSecurityName() == null) {
                    return barChartData;
                }
                // net main inflow in units of 100 million
                float netMainIn = (float) finance.getNetMainIn().doubleValue() / 100000000f;

                // Names longer than four characters are cut to their first four plus "...", so a
                // seven-character name shows four characters and then "..."; plateName below keeps
                // the full name for the click intent.
                StringBuilder builder = new StringBuilder();
                if(finance.getSecurityName().length() > 4){
                    builder.append(finance.getSecurityName(), 0, 4);
                    builder.append("...");
                }else{
                    builder.append(finance.getSecurityName());
                }

                // The x index is the list size before the add, so kept records get 0, 1, 2 in
                // order; an inflow of 250,000,000 is stored as 2.5 after the division by
                // 100,000,000.
                BarChartData barChartItemData = new BarChartData(barChartData.size(), netMainIn, builder.toString());
                barChartItemData.plateCode = finance.getSecurityCode();
                barChartItemData.plateName = finance.getSecurityName();
                barChartData.add(barChartItemData);
                return barChartData;
            }
        }).subscribeOn(Schedulers.io()).last(new ArrayList<>()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List
                <BarChartData>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<BarChartData> barChartData) {
                // Only an empty chart list is replaced, so once data is shown, later setData calls
                // leave the chart unchanged.
                if (barchart != null && barchart.getDataList() != null && barchart.getDataList().size() == 0) {
                    barchart.setData(barChartData);
                }
            }

            // Errors end the stream here without touching the chart.
            @Override
            public void onError(Throwable e) {

            }

        });
    }

    public MainNetInflowView(Context context) {
        this(context, null);
    }

    public void setOnMainNetFlowClickedListener(OnMainNetFlowClickedListener onMainNetFlowClickedListener) {
        listener = onMainNetFlowClickedListener;
    }

    public void setTitle(String name, int type) {
        title = name;
        this.type = type;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public MainNetInflowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as the parent and then binds the children; field initializers
        // such as mFormat have already run by this point.
        rootView = LayoutInflater.from(context).inflate(R.layout.quote_fragment_main_net_inflow, this);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, 0, 0, (int) ScreenUtil.dp2px(context, 10f));
        intiView(rootView);
    }

    /**
     * Keeps at least one integer digit and exactly two decimals, so 0.126 prints as 0.13.
     */
    private DecimalFormat mFormat = new DecimalFormat("######0.00");

    public interface OnMainNetFlowClickedListener {
        void onPlateClicked();
    }
}
