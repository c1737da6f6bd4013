/*
 * Shows the top ten stocks of one of four rankings: rise, fall, turnover rate or swing. Tabs
 * choose the ranking, and a "more" link opens the full ranking screen. The chosen tab lives in the
 * static NOW_TYPE. It is shared by all instances and outlives any one of them, so a newly built
 * holder starts on the tab picked last. Each tab name is turned into a numeric request code ("1",
 * "2", "4", "8"). That code picks the network query, the part of the response to read, and the
 * title, record name and column headers sent to the rank screen. Responses are dropped when the
 * tab has changed since the request or while the owner reports scrolling, and shownType tells a
 * failed request whether the list must be cleared.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.home.adapter.QuotationKeChuangQuotaAdapter;
import com.sina.lcs.aquote.quote.stockrank.StockRankActivity;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.NKCAtalasMarketRiseDataStockModel;
import com.sina.lcs.quotation.model.NKCAtalasMarketStockModel;
import com.sina.lcs.quotation.model.NKCAtalasStockModel;
import com.pelrezo.framework.network.common.util.NetworkUtil2;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class KcQuotationViewHolder extends RecyclerView.ViewHolder{

    private View tvMoreView;
    private RecyclerView rcListView;
    private QuotationKeChuangQuotaAdapter mAdapter;
    private TextView mRateText;
    // The ranking whose rows the list shows, set when a response fills the list.
    private String shownType;

    /**
     * Set by the owner through setIsScrolling. While it is true, incoming responses are thrown
     * away rather than applied.
     */
    private boolean isScrolling;
    private TextView mRiseTv;
    private TextView mFallTv;
    private TextView mTurnoverTv;
    private TextView mSwingTv;

    /**
     * Static and mutable: a tab click in one holder changes the selection that every other
     * instance reads.
     */
    private static String NOW_TYPE = "rise";

    private static final String TYPE_RISE = "rise";
    private static final String TYPE_FALL = "fall";
    private static final String TYPE_TURNOVER = "turnover";
    private static final String TYPE_SWING = "swing";

    public KcQuotationViewHolder(View view) {
        super(LayoutInflater.from(view.getContext()).inflate(R.layout.quotation_kechuang_quote_fragment_layout, null, false));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        initView();
        initListener();
    }

    /**
     * Gives the record_title sent to the rank screen. Turnover maps to an empty string, and an
     * unknown type falls back to the rise title.
     */
    private String getCustomName(){
        String nowType = getRequestType(NOW_TYPE);
        if ("1".equalsIgnoreCase(nowType)) {
            return "涨幅榜_今日排行";
        } else if ("2".equalsIgnoreCase(nowType)) {
            return "跌幅榜_今日排行";
        } else if ("4".equalsIgnoreCase(nowType)) {
            return "";
        } else if ("8".equalsIgnoreCase(nowType)) {
            return "振幅榜_今日振幅榜";
        }
        return "涨幅榜_今日排行";
    }

    //获取请求的type类型
    private String getRequestType(String nowType){
        String type = "0";
        if(TextUtils.equals(nowType,TYPE_RISE)) {
            type = "1";
        }else if(TextUtils.equals(nowType,TYPE_FALL)){
            type = "2";
        }else if(TextUtils.equals(nowType,TYPE_TURNOVER)){
            type = "4";
        }else if(TextUtils.equals(nowType,TYPE_SWING)){
            type = "8";
        }
        return type;
    }

    private String getType(){
        String nowType = getRequestType(NOW_TYPE);
        if ("1".equalsIgnoreCase(nowType)) {
            return "涨幅榜";
        } else if ("2".equalsIgnoreCase(nowType)) {
            return "跌幅榜";
        } else if ("4".equalsIgnoreCase(nowType)) {
            return "换手榜";
        } else if ("8".equalsIgnoreCase(nowType)) {
            return "振幅榜";
        }
        return "涨幅榜";
    }

    /**
     * Column headers for the rank screen. Rise and fall give two entries; turnover and swing give
     * three, with null in the middle slot.
     */
    private String[] getTypeNamesList(){
        String[] quotaNames;
        String nowType = getRequestType(NOW_TYPE);
        if ("1".equalsIgnoreCase(nowType)) {
            // 涨幅，
            quotaNames = new String[]{"最新价", "涨跌幅"};
        } else if ("2".equalsIgnoreCase(nowType)) {
            // 跌幅
            quotaNames = new String[]{"最新价", "涨跌幅"};
        } else if ("4".equalsIgnoreCase(nowType)) {
            // 换手榜，最新价，换手
            quotaNames = new String[]{"最新价", null, "换手率"};
        } else if ("8".equalsIgnoreCase(nowType)) {
            // 振幅榜，最新价，振幅
            quotaNames = new String[]{"最新价", null, "振幅"};
        } else {
            quotaNames = new String[]{"最新价", "涨幅"};
        }

        return quotaNames;
    }

    private void initListener() {
        tvMoreView.setOnClickListener(v -> {
            Intent intent = new Intent(itemView.getContext(), StockRankActivity.class);
            intent.putExtra("rank_type", 512);
            // The code string is parsed to an int, for example "4" for turnover; "0" would give 0
            // for an unknown type.
            intent.putExtra("rank_subtype", Integer.parseInt(getRequestType(NOW_TYPE)));
            intent.putExtra("rank_types", getTypeNamesList());
            intent.putExtra("title", getType());
            intent.putExtra("record_title", getCustomName());
            EventReporter.report(new ReportEvent().setEventName("行情_科创_科创行情_查看全部"));
            itemView.getContext().startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        mRiseTv.setOnClickListener(v -> {
            // Clicking the tab that is already selected only records the click; no new request is
            // made.
            if(TYPE_RISE.equalsIgnoreCase(NOW_TYPE)){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // NOW_TYPE is set before requestData so that the response check in onNext matches this
            // tab.
            NOW_TYPE = TYPE_RISE;
            mRiseTv.setTextColor(Color.parseColor("#337EFD"));
            mFallTv.setTextColor(Color.parseColor("#666D80"));
            mTurnoverTv.setTextColor(Color.parseColor("#666D80"));
            mSwingTv.setTextColor(Color.parseColor("#666D80"));
            setTabSelectedUi(true, false, false, false);
            mRateText.setText("涨跌幅");
            requestData(TYPE_RISE);
            EventReporter.report(new ReportEvent().setEventName("行情_科创_科创行情").setContent("涨幅榜"));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mFallTv.setOnClickListener(v -> {
            if(TYPE_FALL.equalsIgnoreCase(NOW_TYPE)){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            NOW_TYPE = TYPE_FALL;
            mRiseTv.setTextColor(Color.parseColor("#666D80"));
            mFallTv.setTextColor(Color.parseColor("#337EFD"));
            mTurnoverTv.setTextColor(Color.parseColor("#666D80"));
            mSwingTv.setTextColor(Color.parseColor("#666D80"));
            setTabSelectedUi(false, true, false, false);
            mRateText.setText("涨跌幅");
            requestData(TYPE_FALL);
            EventReporter.report(new ReportEvent().setEventName("行情_科创_科创行情").setContent("跌幅榜"));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mTurnoverTv.setOnClickListener(v -> {
            if(TYPE_TURNOVER.equalsIgnoreCase(NOW_TYPE)){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            NOW_TYPE = TYPE_TURNOVER;
            mRiseTv.setTextColor(Color.parseColor("#666D80"));
            mFallTv.setTextColor(Color.parseColor("#666D80"));
            mTurnoverTv.setTextColor(Color.parseColor("#337EFD"));
            mSwingTv.setTextColor(Color.parseColor("#666D80"));
            setTabSelectedUi(false, false, true, false);
            mRateText.setText("换手率");
            requestData(TYPE_TURNOVER);
            EventReporter.report(new ReportEvent().setEventName("行情_科创_科创行情").setContent("换手榜"));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mSwingTv.setOnClickListener(v -> {
            if(TYPE_SWING.equalsIgnoreCase(NOW_TYPE)){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            NOW_TYPE = TYPE_SWING;

            mRiseTv.setTextColor(Color.parseColor("#666D80"));
            mFallTv.setTextColor(Color.parseColor("#666D80"));
            mTurnoverTv.setTextColor(Color.parseColor("#666D80"));
            mSwingTv.setTextColor(Color.parseColor("#337EFD"));

            setTabSelectedUi(false, false, false, true);
            mRateText.setText("振幅");
            requestData(TYPE_SWING);
            EventReporter.report(new ReportEvent().setEventName("行情_科创_科创行情").setContent("振幅榜"));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Returns without any change when there is no network, so the list keeps its earlier rows. The
     * call is bound to the hosting activity's lifecycle, which requires the item view's context to
     * be a FragmentActivity.
     */
    private void requestData(final String nowType) {

        if (!NetworkUtil2.isNetworkAvailable(itemView.getContext())) {
            return;
        }

        //获取type类型
        final String requestType = getRequestType(nowType); // 1 涨幅 2 跌幅 4 换手 8 振幅

        ApiClientFactory.create(CommonApi.class, Domain.APP)
                .getAtals("2", requestType, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((FragmentActivity) itemView.getContext())))
                .subscribe(new Observer<FdResult<NKCAtalasStockModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FdResult<NKCAtalasStockModel> result) {
                        //判断当前tab是否选中
                        if (!TextUtils.equals(NOW_TYPE, nowType) || isScrolling) {
                            return;
                        }
                        if (result == null || result.data == null || result.data.getMarket() == null) {
                            return;
                        }
                        if (mAdapter == null) return;
                        NKCAtalasMarketStockModel marketStockModel = result.data.getMarket();
                        // Each code reads its own list from the market model. If that list is
                        // missing, the adapter keeps its current rows and type.
                        switch (requestType) {
                            case "1":
                                if (marketStockModel.getRise() != null && marketStockModel.getRise().getData() != null) {
                                    mAdapter.setType(requestType);
                                    shownType = requestType;
                                    List<NKCAtalasMarketRiseDataStockModel> list = marketStockModel.getRise().getData();
                                    // Shows at most ten rows: a 25-row list is cut to its first 10
                                    // with subList, while 7 rows are shown as they are.
                                    if (list.size() <= 10) {
                                        mAdapter.setmData(list);
                                    } else {
                                        mAdapter.setmData(list.subList(0,10));
                                    }
                                }
                                break;
                            case "2":
                                if (marketStockModel.getFall() != null && marketStockModel.getFall().getData() != null) {
                                    mAdapter.setType(requestType);
                                    shownType = requestType;
                                    List<NKCAtalasMarketRiseDataStockModel> list = marketStockModel.getFall().getData();
                                    if (list.size() <= 10) {
                                        mAdapter.setmData(list);
                                    } else {
                                        mAdapter.setmData(list.subList(0,10));
                                    }
                                }
                                break;
                            case "4":
                                if (marketStockModel.getTurnover_rate() != null && marketStockModel.getTurnover_rate().getData() != null){
                                    mAdapter.setType(requestType);
                                    shownType = requestType;
                                    List<NKCAtalasMarketRiseDataStockModel> list = marketStockModel.getTurnover_rate().getData();
                                    if (list.size() <= 10) {
                                        mAdapter.setmData(list);
                                    } else {
                                        mAdapter.setmData(list.subList(0,10));
                                    }
                                }
                                break;
                            case "8":
                                if (marketStockModel.getSwing() != null && marketStockModel.getSwing().getData() != null){
                                    mAdapter.setType(requestType);
                                    shownType = requestType;
                                    List<NKCAtalasMarketRiseDataStockModel> list = marketStockModel.getSwing().getData();
                                    if (list.size() <= 10) {
                                        mAdapter.setmData(list);
                                    } else {
                                        mAdapter.setmData(list.subList(0,10));
                                    }
                                }
                                break;
                        }
                        // Runs after every accepted response, even when the switch changed
                        // nothing, and covers the adapter's current item count.
                        mAdapter.notifyItemRangeChanged(0,mAdapter.getItemCount());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clears the list only if the failed ranking is still selected and is not
                        // what the list already shows. For example, after switching from rise to
                        // fall, a failed fall request finds shownType "1" and clears the rise
                        // rows. A failed refresh of fall while fall rows are shown keeps them.
                        if (TextUtils.equals(NOW_TYPE, nowType) && mAdapter != null && !TextUtils.equals(shownType, requestType)) {
                            mAdapter.setmData(new ArrayList<>());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets the selected state of the four tabs; the selected tab's blue color is set separately by
     * each caller.
     */
    private void setTabSelectedUi(boolean isRise,boolean isFall,boolean isTurn,boolean isSwing) {
        mRiseTv.setSelected(isRise);
        mFallTv.setSelected(isFall);
        mTurnoverTv.setSelected(isTurn);
        mSwingTv.setSelected(isSwing);
    }

    protected void initView() {

        tvMoreView = itemView.findViewById(R.id.tv_more);

        mRiseTv = itemView.findViewById(R.id.tv_quotation_kechuang_rise);
        mFallTv = itemView.findViewById(R.id.tv_quotation_kechuang_fall);
        mTurnoverTv = itemView.findViewById(R.id.tv_quotation_kechuang_turnover);
        mSwingTv = itemView.findViewById(R.id.tv_quotation_kechuang_swing);
        // The view starts with the tab stored in NOW_TYPE marked selected.
        setTabSelectedUi(TYPE_RISE.equals(NOW_TYPE), TYPE_FALL.equals(NOW_TYPE), TYPE_TURNOVER.equals(NOW_TYPE), TYPE_SWING.equals(NOW_TYPE));
        mRiseTv.setTextColor(Color.parseColor(mRiseTv.isSelected() ? "#337EFD" : "#666D80"));
        mFallTv.setTextColor(Color.parseColor(mFallTv.isSelected() ? "#337EFD" : "#666D80"));
        mTurnoverTv.setTextColor(Color.parseColor(mTurnoverTv.isSelected() ? "#337EFD" : "#666D80"));
        mSwingTv.setTextColor(Color.parseColor(mSwingTv.isSelected() ? "#337EFD" : "#666D80"));


        mRateText = itemView.findViewById(R.id.rate_text);
        mRateText.setText(TYPE_TURNOVER.equals(NOW_TYPE) ? "换手率" : TYPE_SWING.equals(NOW_TYPE) ? "振幅" : "涨跌幅");

        rcListView = itemView.findViewById(R.id.rc_list);
        LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL,false);
        rcListView.setLayoutManager(manager);
        // The adapter starts with no data; rows appear only after the first successful
        // requestData.
        mAdapter = new QuotationKeChuangQuotaAdapter(itemView.getContext(),null);
        rcListView.setAdapter(mAdapter);
    }

    /**
     * Fetches the ranking of the current tab, for example when the owner wants a reload.
     */
    public void refreshData(){
        requestData(NOW_TYPE);
    }

    public void setIsScrolling(boolean scrolling) {
        this.isScrolling = scrolling;
    }
}
