/*
 * Shows a listed stock's F10 profile page with key indicators, company profile, shareholder
 * equity, main-business composition (as a pie chart and a list) and dividend distribution.
 * parseArgment reads the symbol from the arguments and builds a presenter for a TYPE_F10 request.
 * It then attaches the two list adapters, configures the chart and its reusable PieData, hooks up
 * refresh and starts the presenter. Results come back through the IView callbacks: showLoading,
 * showEmpty and showError only switch the progress layout, while showData fills each section whose
 * bean is present. parseArgment uses views bound in stepAllViews, so binding must happen first.
 */
package com.sina.lcs.quotation.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.CommonFragmentActivity;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.model.ProductF10;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.quotation.util.BundleHelper;
import com.sina.lcs.quotation.util.ViewUtils;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.view.IView;
import com.sina.lcs.stock_chart.view.adapter.PieTopLabelChart;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Acts as the view half of the presenter pairing: the presenter calls back with one ProductF10
 * through showData, and the list-based showDatas does nothing here.
 */
public class ProductF10Fragment extends AbsFragment implements IView<ProductF10> {

    private TextView tvPe;
    private TextView tvPb;
    private TextView tvIncomePreStock;//每股收益
    private TextView tvNetAssetsPreStock;// 每股净资产
    private TextView tvRevenue;//营收
    private TextView tvRevenueTb;//营收同比
    private TextView tvNetProfit;//净利润
    private TextView tvNetProfitTb;//净利润同比

    private TextView tvCompanyName;
    private TextView tvCompanySummary;
    private TextView tvIndustry;
    private TextView tvMarketTime;
    private TextView tvIpo;
    private TextView tvOfficeAddress;
    private TextView tvMainBusiness; //主营业务

    /**
     * Configured once in initPieChart; each load only swaps the data set inside the shared pieData
     * and redraws.
     */
    private PieTopLabelChart pieChartMainBusinessComposition;

    private TextView tvTotalStock;
    private TextView tvCirculationStock; //流通股
    private TextView tvStockerNumber; //股东人数
    private TextView tvCompareWithPrePeriod;// 较上期增加/减少值
    private TextView tvStockPrePeople; //户均持股
    private TextView tvMaxStocker; //最大股东
    private TextView tvTenStockerPercent;//前10大股东合计持股百分比
    private TextView tvTenCirculationStockerPercent;// 前10大流通股东合计持股百分比

    private RecyclerView rvDividendDistribution;
    private RecyclerView rvMainBusinessComposition;
    /**
     * Lists the same filtered main-business rows that feed the pie chart, so slice colours and
     * rows line up by index; created in parseArgment.
     */
    private NewsRecyclerAdp mAdapter1;
    /**
     * Lists dividend rows; it is only given new items when the response has at least one row.
     */
    private NewsRecyclerAdp mAdapter2;
    private ProgressLayout progressWidget;
    private TextView tvMainIndexTime;
    private TextView tvStockerStockTime;
    private LinearLayout llF10DividendDistributionHead;

    /**
     * One instance reused across loads; setData replaces its data set rather than creating a new
     * PieData, and it stays null until parseArgment gets past the symbol check.
     */
    private PieData pieData;
    /**
     * Loaded in initPieChart and read by initPieData, so the chart must be set up before the data
     * object.
     */
    private Typeface tf;
    private String stockName;
    /**
     * Stock symbol from the "STOCK_SYMBOL" argument; it goes into the request body and is passed
     * on to both "more" screens.
     */
    private String categoryId;
    private MessageType messageType;

    /**
     * Builds the styled data set for the pie. Colours are picked by entry index modulo the palette
     * length, so if the palette held five colours the sixth slice (index 5) would reuse the first
     * colour.
     */
    private PieDataSet initDataSet(List<PieEntry> dataList) {

        PieDataSet dataSet = new PieDataSet(dataList, "");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        // 按顺序循环取色

        List<Integer> colors = new ArrayList<>();

        for (int i = 0; i < dataList.size(); i++) {
            colors.add(NewsRecyclerAdp.MAIN_BUSINESS_COMPOSITION_COLORS[i % NewsRecyclerAdp.MAIN_BUSINESS_COMPOSITION_COLORS.length]);
        }

        dataSet.setColors(colors);

        // These later calls override the 2f/5f set at the top, so slices touch with no gap and no
        // shift on selection.
        dataSet.setSelectionShift(0f);
        dataSet.setSliceSpace(0f);
        dataSet.setValueLinePart1OffsetPercentage(100.f);
        dataSet.setValueLinePart1Length(0.8f);
        dataSet.setValueLinePart2Length(.4f);
        // Positions only matter if values are drawn; with drawValues false no value text or lines
        // appear on the slices.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineVariableLength(false);
        dataSet.setDrawValues(false);

        return dataSet;
    }

    /**
     * Makes the chart static and label-free: percent values, no manual rotation, no tap highlight,
     * no entry labels, description or legend.
     */
    private void initPieChart(Context context) {

        pieChartMainBusinessComposition.setUsePercentValues(true);
        pieChartMainBusinessComposition.setRotationEnabled(false);//可否手动旋转
        pieChartMainBusinessComposition.setHighlightPerTapEnabled(false);//点击选中
        Description description = pieChartMainBusinessComposition.getDescription();
        description.setEnabled(false);
        pieChartMainBusinessComposition.setDrawEntryLabels(false);//不在饼状图中绘制实体标签

        // Keeps the regular face in tf for initPieData; the light face only styles the centre
        // text, which is set empty below.
        tf = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
        pieChartMainBusinessComposition.setCenterTextTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));

        pieChartMainBusinessComposition.setExtraOffsets(10f, 15f, 10f, 15f);

        pieChartMainBusinessComposition.setDrawHoleEnabled(true);
        pieChartMainBusinessComposition.setDrawCenterText(true);

        pieChartMainBusinessComposition.setHoleColor(Color.TRANSPARENT);
        // A hole radius of 0 with a zero transparent circle draws a full pie, even though hole
        // drawing is enabled.
        pieChartMainBusinessComposition.setHoleRadius(0);

        pieChartMainBusinessComposition.setCenterTextColor(Color.BLACK);
        pieChartMainBusinessComposition.setCenterText("");
        pieChartMainBusinessComposition.setCenterTextSize(10);

        pieChartMainBusinessComposition.setTransparentCircleRadius(0f);
        pieChartMainBusinessComposition.getLegend().setEnabled(false);

        // In this chart library angles run clockwise from the three o'clock position, so -90
        // starts the first slice at the top.
        pieChartMainBusinessComposition.setRotationAngle(-90);
        // Passing null clears any highlighted slice.
        pieChartMainBusinessComposition.highlightValues(null);

    }

    /**
     * Creates the shared PieData with value text styling; tf must already be loaded by
     * initPieChart, or the typeface is null.
     */
    private void initPieData() {

        pieData = new PieData();
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.BLACK);
        pieData.setValueTypeface(tf);
    }


    /**
     * A refresh or retry from the progress layout asks the presenter to load again; the presenter
     * exists only after parseArgment passed its symbol check.
     */
    private void initProgressWidget() {
        progressWidget.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadNormal();
            }
        });
    }


    @Override
    protected int getFragLayoutId() {
        return R.layout.lcs_quotation_product_f10_fragment;
    }

    @Override
    protected void stepAllViews(View contentView, Bundle savedInstanceState) {

        tvPe = (TextView) contentView.findViewById(R.id.tv_pe);
        tvPb = (TextView) contentView.findViewById(R.id.tv_pb);
        tvIncomePreStock = (TextView) contentView.findViewById(R.id.tv_income_pre_stock);
        tvNetAssetsPreStock = (TextView) contentView.findViewById(R.id.tv_net_assets_pre_stock);
        tvRevenue = (TextView) contentView.findViewById(R.id.tv_revenue);
        tvRevenueTb = (TextView) contentView.findViewById(R.id.tv_revenue_tb);
        tvNetProfit = (TextView) contentView.findViewById(R.id.tv_net_profit);
        tvNetProfitTb = (TextView) contentView.findViewById(R.id.tv_net_profit_tb);

        tvCompanyName = (TextView) contentView.findViewById(R.id.tv_company_name);
        tvCompanySummary = (TextView) contentView.findViewById(R.id.tv_company_summary);
        tvIndustry = (TextView) contentView.findViewById(R.id.tv_industry);
        tvMarketTime = (TextView) contentView.findViewById(R.id.tv_market_time);
        tvIpo = (TextView) contentView.findViewById(R.id.tv_ipo);
        tvOfficeAddress = (TextView) contentView.findViewById(R.id.tv_office_address);
        tvMainBusiness = (TextView) contentView.findViewById(R.id.tv_main_business);

        pieChartMainBusinessComposition = (PieTopLabelChart) contentView.findViewById(R.id.pie_chart_main_business_composition);

        // stockHolder
        tvTotalStock = (TextView) contentView.findViewById(R.id.tv_total_stock);
        tvCirculationStock = (TextView) contentView.findViewById(R.id.tv_circulation_stock);
        tvStockerNumber = (TextView) contentView.findViewById(R.id.tv_stocker_number);
        tvCompareWithPrePeriod = (TextView) contentView.findViewById(R.id.tv_compare_with_pre_period);
        tvStockPrePeople = (TextView) contentView.findViewById(R.id.tv_stock_pre_people);
        tvMaxStocker = (TextView) contentView.findViewById(R.id.tv_max_stocker);
        tvTenStockerPercent = (TextView) contentView.findViewById(R.id.tv_ten_stocker_percent);
        tvTenCirculationStockerPercent = (TextView) contentView.findViewById(R.id.tv_ten_circulation_stocker_percent);
        progressWidget = (ProgressLayout) contentView.findViewById(R.id.progress_widget);
        rvDividendDistribution = (RecyclerView) contentView.findViewById(R.id.rv_dividend_distribution);
        rvMainBusinessComposition = (RecyclerView) contentView.findViewById(R.id.rv_main_business_composition);

        tvMainIndexTime = (TextView) contentView.findViewById(R.id.tv_main_index_time);
        tvStockerStockTime = (TextView) contentView.findViewById(R.id.tv_stocker_stock_time);
        llF10DividendDistributionHead = (LinearLayout) contentView.findViewById(R.id.ll_f10_dividend_distribution_head);
        contentView.findViewById(R.id.tv_stocker_stock_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CommonFragmentActivity.class);
                intent.putExtra("flag", "stocker_flag");
                intent.putExtra("VC_NAME", "股东股本");
                // The name comes from the static BundleHelper.stockName, not from this fragment's
                // stockName field.
                intent.putExtra("STOCK_NAME", BundleHelper.stockName);
                intent.putExtra("STOCK_SYMBOL", categoryId);
                getActivity().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.tv_dividend_distribution_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CommonFragmentActivity.class);
                intent.putExtra("flag", "dividend_flag");
                intent.putExtra("VC_NAME", "分红送配");
                intent.putExtra("STOCK_NAME", BundleHelper.stockName);
                intent.putExtra("STOCK_SYMBOL", categoryId);
                getActivity().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void parseArgment(Bundle bundle) {
        categoryId = bundle.getString("STOCK_SYMBOL");
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }
        stockName = bundle.getString("STOCK_NAME");
        messageType = MessageType.TYPE_F10;
        // The request body is built from the symbol plus the two numeric arguments as given.
        presenter = new NewsPresenter(this, messageType, PostParamBuilder.buildNewsRequestBody(categoryId, 0, 0));
        mAdapter1 = new NewsRecyclerAdp(getActivity(), MessageType.TYPE_F10_MAIN_BUSINESS_COMPOSITION);
        mAdapter2 = new NewsRecyclerAdp(getActivity(), MessageType.TYPE_F10_DIVIDEND_DISTRIBUTION);
        // Each RecyclerView gets its own LayoutManager because one manager cannot be attached to
        // two RecyclerViews at once.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // Disabling nested scrolling stops the list from handling nested scroll events itself.
        rvMainBusinessComposition.setNestedScrollingEnabled(false);
        rvMainBusinessComposition.setLayoutManager(mLinearLayoutManager);
        rvMainBusinessComposition.setAdapter(mAdapter1);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        rvDividendDistribution.setNestedScrollingEnabled(false);
        rvDividendDistribution.setLayoutManager(mLinearLayoutManager);
        rvDividendDistribution.setAdapter(mAdapter2);

        // Chart setup comes before initPieData because it loads tf, which initPieData applies.
        initPieChart(getActivity());

        initPieData();

        initProgressWidget();

        // Started last, once adapters, chart and refresh listener are ready for the presenter's
        // callbacks.
        if (presenter != null) {
            presenter.onCreated();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Turns the composition rows into pie entries labelled by ClassName, each valued at
     * TcoreBizIncome × 10000. Percent mode shows shares, so the scale does not change proportions:
     * incomes 1.5 and 0.5 become 15000 and 5000, drawn as 75% and 25%. An empty list yields an
     * empty data set.
     */
    public void setData(List<ProductF10.MainBusinessCompositionBean> mainBusinessCompositionBeans) {

        List<PieEntry> dataList = new ArrayList<>();
        for (ProductF10.MainBusinessCompositionBean bean : mainBusinessCompositionBeans) {

            // Stays 0 if the conversion throws, so the row still gets an entry.
            float value = 0;
            try {
                // The double product is narrowed to float, which is what PieEntry takes.
                value = Double.valueOf(bean.TcoreBizIncome * 10000.0).floatValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dataList.add(new PieEntry(value, bean.ClassName));
        }

        pieData.setDataSet(initDataSet(dataList));
        pieChartMainBusinessComposition.setData(pieData);
        pieChartMainBusinessComposition.invalidate();
    }

    @Override
    public void loadPullToRefresh() {

    }

    @Override
    public void showDatas(List<ProductF10> datas, LoadType loadType) {
        //暂不使用
    }

    /**
     * Switches the layout to its empty state; only a refresh load also ends the refresh indicator,
     * and other load types leave it alone.
     */
    @Override
    public void showEmpty(LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showEmpty();
        }
        switch (loadType) {
            case TYPE_LOAD_REFRESH:
                hideRefresh();
                break;
        }
    }

    /**
     * Shows the error state, ends a refresh in progress, and clears the pie chart.
     */
    @Override
    public void showError(LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showError();
        }
        switch (loadType) {
            case TYPE_LOAD_REFRESH:
                hideRefresh();
                break;
        }
        pieChartMainBusinessComposition.showEmpty();
    }

    /**
     * Shows the progress state for every load type.
     */
    @Override
    public void showLoading(LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showProgress();
        }
    }

    @NonNull
    @Override
    public void showData(ProductF10 productF10, LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showContent();
        }
        switch (loadType) {
            case TYPE_LOAD_REFRESH:
                hideRefresh();
                break;
        }
        ProductF10.FMainIndexBean fMainIndex = productF10.FMainIndex;
        if (fMainIndex != null) {
            try {
                // The end date is expected as an eight-digit year-month-day string and is shown as
                // (yyyy-MM-dd) inside parentheses; if parsing fails, the raw string is shown
                // instead.
                DataHelper.setDate(tvMainIndexTime, new DateTime(new SimpleDateFormat("yyyyMMdd").parse(fMainIndex.EndDate)), "(yyyy-MM-dd)");
            } catch (ParseException e) {
                e.printStackTrace();
                tvMainIndexTime.setText(fMainIndex.EndDate);
            }
            DataHelper.setFormatNum(tvPe, fMainIndex.Pe);
            DataHelper.setFormatNum(tvPb, fMainIndex.Nav);
            DataHelper.setMoney(tvIncomePreStock, fMainIndex.Basiceps);
            DataHelper.setMoney(tvNetAssetsPreStock, fMainIndex.Naps);
            DataHelper.setFormatBigNum(tvRevenue, fMainIndex.BizTotinco);
            DataHelper.setRate(tvRevenueTb, fMainIndex.Tagrt, 0, false);
            DataHelper.setFormatBigNum(tvNetProfit, fMainIndex.NetProfit);
            DataHelper.setRate(tvNetProfitTb, fMainIndex.Npgrt, 0, false);
        }

        ProductF10.CompanyProfileBean CompanyProfile = productF10.CompanyProfile;
        if (CompanyProfile != null) {
            DataHelper.setText(tvCompanyName, CompanyProfile.CompName);
            // The summary is set directly rather than through DataHelper.setText like the other
            // profile fields.
            tvCompanySummary.setText(CompanyProfile.CompIntro);
            DataHelper.setText(tvIndustry, CompanyProfile.Industry);
            DataHelper.setText(tvMarketTime, CompanyProfile.ListDate);
            DataHelper.setMoney(tvIpo, Double.valueOf(CompanyProfile.IssPrice));
            DataHelper.setText(tvOfficeAddress, CompanyProfile.OfficeAddr);
            DataHelper.setText(tvMainBusiness, CompanyProfile.MajorBiz);
        }

        ProductF10.ShareholderEquityBean shareholderEquityBean = productF10.ShareholderEquity;
        if (shareholderEquityBean != null) {

            try {
                // The equity end date uses the same parse-and-fallback handling as the main
                // indicator date.
                DataHelper.setDate(tvStockerStockTime,
                        new DateTime(new SimpleDateFormat("yyyyMMdd").parse(shareholderEquityBean.EndDate)), "(yyyy-MM-dd)");
            } catch (ParseException e) {
                e.printStackTrace();
                tvStockerStockTime.setText(shareholderEquityBean.EndDate);
            }
            // Share counts are multiplied by 10000 before formatting, so 12.5 becomes 125000.
            DataHelper.setFormatBigNum(tvTotalStock, Double.valueOf(shareholderEquityBean.ToTalShare * 10000.0), 0);
            DataHelper.setFormatBigNum(tvCirculationStock, Double.valueOf(shareholderEquityBean.CircSkamt * 10000.0), 0);
            DataHelper.setFormatBigNum(tvStockerNumber, Integer.valueOf(shareholderEquityBean.ToTalShamt), 0);


            // 计算较上期增加减少
            BigDecimal bigDecimal = BigDecimal.ZERO;
            BigDecimal bigDecimal2 = new BigDecimal(shareholderEquityBean.ToTalShrto);
            int i = bigDecimal.compareTo(bigDecimal2);
            if (i < 0) {
                String compareWithPrePeriod = "增加" + DataHelper.setFormatBigNum(null, Integer.valueOf(shareholderEquityBean.ToTalShrto), 0);
                DataHelper.setText(tvCompareWithPrePeriod, compareWithPrePeriod);
            } else if (i > 0) {
                String compareWithPrePeriod = "减少" + DataHelper.setFormatBigNum(null, Integer.valueOf(Math.abs(shareholderEquityBean.ToTalShrto)), 0);
                DataHelper.setText(tvCompareWithPrePeriod, compareWithPrePeriod);
            } else {
                String compareWithPrePeriod = "未变";
                DataHelper.setText(tvCompareWithPrePeriod, compareWithPrePeriod);
            }

            DataHelper.setFormatBigNum(tvStockPrePeople, Double.valueOf(shareholderEquityBean.Kavgsh), 0);
            DataHelper.setText(tvMaxStocker, shareholderEquityBean.Top1Holder);
            DataHelper.setRate(tvTenStockerPercent, Double.valueOf(shareholderEquityBean.HolderRto), 0, false);
            DataHelper.setRate(tvTenCirculationStockerPercent, Double.valueOf(shareholderEquityBean.OthoLderRto), 0, false);
        }

        // A null list becomes empty so the chart and adapter are still cleared.
        List<ProductF10.MainBusinessCompositionBean> mainBusinessCompositionBeans = productF10.MainBusinessComposition;
        if (mainBusinessCompositionBeans == null) {
            mainBusinessCompositionBeans = new ArrayList<>();
        }
        // Rows with income at or below zero are collected first and removed afterwards, because
        // removing them during the for-each loop would throw ConcurrentModificationException. The
        // removal changes the response's own list.
        List<ProductF10.MainBusinessCompositionBean> removeList = new ArrayList<>();
        for (ProductF10.MainBusinessCompositionBean bean:mainBusinessCompositionBeans) {
            if (bean.TcoreBizIncome<=0.00) {
                removeList.add(bean);
            }
        }
        if (!removeList.isEmpty()) {
            mainBusinessCompositionBeans.removeAll(removeList);
        }
        // The pie and the list get the same filtered list, so both show the same rows in the same
        // order.
        setData(mainBusinessCompositionBeans);
        mAdapter1.setItems(mainBusinessCompositionBeans, true);

        List<ProductF10.DividendsDistributionBean> DividendsDistribution = productF10.DividendsDistribution;
        // The dividend header is shown only when at least one row exists; otherwise it is hidden.
        if (DividendsDistribution != null && !DividendsDistribution.isEmpty()) {
            ViewUtils.setVisibility(llF10DividendDistributionHead, View.VISIBLE);
            mAdapter2.setItems(DividendsDistribution, true);
        } else {
            ViewUtils.setVisibility(llF10DividendDistributionHead, View.GONE);
        }
    }

}
