/*
 * Shows one stock's fund-flow page: today's breakdown plus a bar chart of daily net main inflow
 * with its total. parseArgment builds a NewsPresenter of type TYPE_FUNDS from the "STOCK_SYMBOL"
 * argument, attaches the retry handler and starts loading. The presenter then calls back through
 * the IView methods. showDatas fills the views, while showLoading, showError and showEmpty switch
 * the progress layout.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.BarChartData;
import com.sina.lcs.quotation.model.ProductFunds;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.quotation.widget.BarChartView;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.lcs.quotation.widget.TodayFundsView;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.view.IView;
import com.sina.lcs.stock_chart.view.adapter.PieTopLabelChart;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *  当日资金
 */

public class TodayFundsFragment extends AbsFragment implements IView<ProductFunds> {

    /**
     * Today's fund breakdown view; it takes the last entry of each loaded list.
     */
    private TodayFundsView todayFundsView;
    private BarChartView fiveDayBarChartView;
    private TextView tvFiveDayNetIn;
    private ProgressLayout progressWidget;

    @Override
    protected int getFragLayoutId() {
        return R.layout.page_today_funds;
    }

    @Override
    protected void parseArgment(Bundle bundle) {
        // Without a symbol, no presenter is created and nothing loads.
        String symbol = bundle.getString("STOCK_SYMBOL");

        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        MessageType type = MessageType.TYPE_FUNDS;
        String marketName = symbol.replaceAll("[0-9]", "");
        String prdCode = symbol.replaceAll("[a-zA-Z]", "");
        presenter = new NewsPresenter(this, type, PostParamBuilder.buildNewsRequestBody(symbol,0,0));
        // Needs progressWidget to be bound already by stepAllViews; the retry listener calls
        // presenter.loadNormal.
        initProgressWidget();
        if (presenter != null) {
            presenter.onCreated();
        }

    }

    @Override
    protected void stepAllViews(View rootView, Bundle savedInstanceState) {
        todayFundsView = rootView.findViewById(R.id.today_funds);
        fiveDayBarChartView = rootView.findViewById(R.id.bar_chart_five_day_funds);
        tvFiveDayNetIn = rootView.findViewById(R.id.tv_five_day_net_in);
        progressWidget = rootView.findViewById(R.id.progress_widget);
    }

    private void initProgressWidget(){
        progressWidget.setOnRefreshListener(() -> {
            presenter.loadNormal();
        });
    }

    @Override
    public void showLoading(LoadType type) {
        if (progressWidget != null) {
            progressWidget.showProgress();
        }
    }

    @Override
    public void showError(LoadType type) {
        // Error also closes a pull refresh and clears the pie chart in today's view.
        // todayFundsView is used without a null check here.
        if (progressWidget != null) {
            progressWidget.showError();
        }

        switch (type) {
            case TYPE_LOAD_REFRESH:
                hideRefresh();
                break;
            default:
                break;
        }

        PieTopLabelChart mChart = todayFundsView.getmChart();

        if (mChart != null) {
            mChart.showEmpty();
        }

    }

    @Override
    public void showEmpty(LoadType type) {
        if (progressWidget != null) {
            progressWidget.showEmpty();
        }
        switch (type) {
            case TYPE_LOAD_REFRESH:
                hideRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Single-item results are ignored; this page is filled only through showDatas.
     */
    @Override
    public void showData(ProductFunds data, LoadType type) {

    }

    @Override
    public void showDatas(List<ProductFunds> data, LoadType type) {
        if (progressWidget != null) {
            progressWidget.showContent();
        }
        switch (type) {
            case TYPE_LOAD_REFRESH:
                hideRefresh();
                break;
            default:
                break;
        }


        // Expects at least one entry and treats the last one as today.
        ProductFunds productFundsToday = data.get(data.size() - 1);
        todayFundsView.setData(productFundsToday);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        SimpleDateFormat dateShowFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        List<BarChartData> dataList = new ArrayList<>();

        double netIn = 0;
        try {
            // Each entry adds its net main inflow to the total before its "yyyyMMdd" Trad date is
            // parsed into a "MM月dd日" label. If a parse fails, the loop stops there. That entry's
            // amount stays in the total but gets no bar, and later entries are skipped.
            for (int i = 0; i < data.size(); i++) {
                ProductFunds productFunds = data.get(i);
                netIn += productFunds.NetMainIn;
                dataList.add(new BarChartData(i, (float) productFunds.NetMainIn, dateShowFormat.format(new Date(dateFormat.parse(productFunds.Trad).getTime()))));
            }
        } catch (ParseException e) {
            // 日期解析失败时只保留已解析的数据
        }
        // Shows the summed net main inflow of all entries read, formatted by DataHelper.setWanNum.
        DataHelper.setWanNum(tvFiveDayNetIn, netIn, 0d, true);

        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setRoundingMode(RoundingMode.HALF_UP);
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        nf.setGroupingUsed(false);
        // Bar labels show value / 10000 rounded half-up to a whole number without grouping.
        // Example: 123456 becomes "12" and 55000 becomes "6".
        fiveDayBarChartView.setDefaultFormater((value, entry, dataSetIndex, viewPortHandler) -> nf.format(value / 10000f));
        // One axis label per bar, so every parsed day gets its own label.
        fiveDayBarChartView.setLabelCount(dataList.size());
        fiveDayBarChartView.setData(dataList);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
