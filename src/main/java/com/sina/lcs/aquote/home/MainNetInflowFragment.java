/*
 * Shows main-capital net inflow per security as a single-mode bar chart inside a fragment. setData
 * converts Finance records into BarChartData on an IO thread, then pushes the result to the chart
 * on the main thread. The push only happens when the fragment is visible to the user or the chart
 * is still empty. Tapping a bar notifies the optional listener and then opens InPlateRankActivity
 * for that bar's security code. The title can be set before or after the view exists, but the
 * "more" click listener must be set before the view is created.
 */
package com.sina.lcs.aquote.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.BarChartData;
import com.sina.lcs.quotation.model.Finance;
import com.sina.lcs.quotation.widget.BarChartView;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 大盘主力资金
 * </pre>
 */
public class MainNetInflowFragment extends Fragment {
    /**
     * Inflated once and reused, so later onCreateView calls return the same view tree.
     */
    private View contentView;
    /**
     * Updated by setUserVisibleHint; setData reads it to decide whether to refresh an
     * already-filled chart.
     */
    private boolean isVisible = false;
    private String title = "";
    private BarChartView barchart;
    private List<BarChartData> list = new ArrayList<>();
    private TextView tvTitle;
    private TextView tvMore;
    /**
     * Read only in intiView, so assigning it after the view is created never reaches tvMore.
     */
    public View.OnClickListener moreClickListener = null;

    private OnMainNetFlowClickedListener listener;


    /**
     * Runs on every onCreateView, rebinding the chart mode, both listeners and the title to the
     * cached view.
     */
    private void intiView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        barchart = view.findViewById(R.id.barchart);
        barchart.setChartMode(BarChartView.MODE_SINGLE);
        barchart.setItemClickLister(new BarChartView.ItemClickLister() {
            @Override
            public void onItemClick(BarChartData barchart) {
                if (listener != null) {
                    listener.onPlateClicked();
                }
                // The bar's plateCode, which holds the Finance security code, travels under the
                // "plate_key" extra.
                Intent intent = new Intent(getActivity(), InPlateRankActivity.class);
                intent.putExtra("plate_key", barchart.plateCode);
                getActivity().startActivity(intent);
            }
        });
        barchart.setDefaultFormater(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Bars carrying BarChartData are labelled from their own yValue; other entries
                // fall back to the raw plotted value.
                if (entry.getData() instanceof BarChartData) {
                    return mFormat.format(((BarChartData) entry.getData()).yValue);
                } else {
                    return mFormat.format(value);
                }
            }
        });

        tvMore = view.findViewById(R.id.tv_more);
        tvMore.setOnClickListener(moreClickListener);
        tvTitle.setText(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.quote_fragment_main_net_inflow, container, false);
        }
        intiView(contentView);
        return contentView;
    }

    public void setClickMoreListener(View.OnClickListener clickListener) {
        this.moreClickListener = clickListener;
    }

    /**
     * Always prints two decimals and at least one integer digit; for example 2.5 becomes "2.50".
     */
    private DecimalFormat mFormat = new DecimalFormat("######0.00");

    public void setData(List<Finance> data) {
        // scan first emits its seed list, so even an empty input reaches last() as the empty seed
        // list; every later step mutates and re-emits that same list.
        Observable.fromIterable(data)
                .scan(new ArrayList<BarChartData>(), new BiFunction<List<BarChartData>, Finance, List<BarChartData>>() {
                    @Override
                    public List<BarChartData> apply(List<BarChartData> barChartDataList, Finance finance) {
                        // The net inflow is divided by 100,000,000, so 250,000,000 becomes 2.5 on
                        // the chart.
                        float yV = (float) finance.getNetMainIn().doubleValue() / 100000000;
                        StringBuilder sb = new StringBuilder();
                        // Names longer than four characters are cut to four plus "..."; for
                        // example "ABCDEF" becomes "ABCD...".
                        if (finance.getSecurityName().length() > 4) {
                            sb.append(finance.getSecurityName(), 0, 4);
                            sb.append("...");
                        } else {
                            sb.append(finance.getSecurityName());
                        }
                        // The x index is the list size before adding, so bars are numbered 0, 1, 2
                        // in input order.
                        BarChartData barChartData = new BarChartData(barChartDataList.size(), yV, sb.toString());
                        barChartData.plateCode = finance.getSecurityCode();
                        // Keeps the full name, while the bar label may be truncated.
                        barChartData.plateName = finance.getSecurityName();
                        barChartDataList.add(barChartData);
                        return barChartDataList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .last(new ArrayList<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<BarChartData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<BarChartData> barChartData) {
                        list = barChartData;
                        // Before onCreateView the chart is null and the result is only stored in
                        // list. A hidden fragment whose chart already has bars keeps showing the
                        // old data.
                        if (null != barchart && (isVisible || barchart.getDataList().size() == 0)) {
                            barchart.setData(barChartData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("MainNetInflowFragment", "main net inflow data conversion failed", e);
                    }
                });
    }

    public void setOnMainNetFlowClickedListener(OnMainNetFlowClickedListener listener) {
        this.listener = listener;
    }

    public void setTitle(String tab) {
        this.title = tab;
        // Before the view exists, only the field is set; intiView applies it later.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }

    /**
     * Called on a bar tap, before the rank activity is started.
     */
    public interface OnMainNetFlowClickedListener {
        void onPlateClicked();
    }
}
