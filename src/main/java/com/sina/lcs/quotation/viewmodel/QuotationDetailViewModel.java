/*
 * Holds the state of a stock detail screen and hands most network work to a
 * QuotationDetailModelData created on first use. Each delegating call passes this model, so
 * results land in its LiveData fields. Identity lives in plain fields (symbol, instrument,
 * marketOfInstrument, stock) that callers fill before getCategoryInfo or registerStockObserver.
 * The stock observer matches cache updates to this instrument, converts each one to an AQuote,
 * updates stock in place and publishes aquote.
 */
package com.sina.lcs.quotation.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.nortevio.chart.model.LineType;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.home.model.TDStock;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointViewModel;
import com.sina.lcs.lcs_quote_service.astock.model.SubArrayNew;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.StockDetail;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.model.MStockScore;
import com.sina.lcs.quotation.modeldata.QuotationDetailModelData;
import com.sina.lcs.stock_chart.db.ConvertDataHelper;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.utils.TextEqualsIgnoreCases;

public class QuotationDetailViewModel extends ViewModel {

    /**
     * Created on first use; read it only through getModelDataInstance, so that every delegating
     * call shares one instance.
     */
    private QuotationDetailModelData modelData;
    public String symbol;
    public String instrument;
    public String marketOfInstrument;
    public String groupId;
    public TDStock tdStock;
    public Stock stock;
    public MutableLiveData<StockDetail> stockDetail = new MutableLiveData<>();
    public MutableLiveData<DayKSignalModel.SourceBannerModel> sourceBanner = new MutableLiveData<>();
    public String indexCode = "sh000001";
    public boolean isIndex;

    public MutableLiveData<Boolean> mOrientation = new MutableLiveData<>();
    public boolean isVipApp = false;

    public boolean autoShowSignalPop;  // journal建议弹窗 进入股票详情
    public boolean autoShowDKTrendPop; // 实时提醒弹窗   进入股票详情
    public boolean showDKNotifyPop; // 交易提醒弹窗 点击交易提醒通知栏

    //xx日成交量异动栏
    public MutableLiveData<Integer> showVFrame = new MutableLiveData<>();
    public MutableLiveData<Integer> showShadowFrame = new MutableLiveData<>();
    public MutableLiveData<Boolean> controlShadowFrame = new MutableLiveData<>();
    public MutableLiveData<BSPointViewModel> bsPointViewModel = new MutableLiveData<>();
    public MCommonStockInfo mCommonStockInfo;
    public SubArrayNew mSubArrayTop;
    public MutableLiveData<Boolean> simpleInfoSuccess = new MutableLiveData<>();
    public MutableLiveData<Boolean> activityFinish = new MutableLiveData<>();
    public MutableLiveData<CategoryInfo> categoryInfo = new MutableLiveData<>();
    public MutableLiveData<AQuote> aquote = new MutableLiveData<>();
    public MutableLiveData<MStockScore> mStockScore = new MutableLiveData<>();// 评分
    public MutableLiveData<DayKSignalModel> dayKSignalModel = new MutableLiveData<>(); // 实时提醒
    public MutableLiveData<String> quoteTipText = new MutableLiveData<>(); // 评级摘要
    public LineType lineType;//K线类型
    //默认二级指标，三级指标
    public String secondIndicatorType;
    public String thirdIndicatorType;
    //默认主指标
    public String mainIndicatorName;
    public QuoteData quoteData;
    public GlobalCommonStockCache.CommonStockInfoObserver stockInfoObserver;
    public MutableLiveData<Boolean> quoteIsFocus = new MutableLiveData<>();
    public MutableLiveData<Boolean> isAdded = new MutableLiveData<>();


    private QuotationDetailModelData getModelDataInstance() {
        if (modelData == null) {
            modelData = new QuotationDetailModelData();
        }
        return modelData;
    }

    public void jumpToQuestion(FragmentActivity activity) {
        getModelDataInstance().jumpToQuestion(activity, this);
    }

    public void getAdByCode(FragmentActivity activity, String code) {
        getModelDataInstance().getAdByCode(activity, code, this);
    }

    public void reqStockInfoSignal(FragmentActivity activity, String groupId) {
        getModelDataInstance().reqStockInfoSignal(activity, this, groupId);
    }

    public void findStockGroupAndRefreshBtn(FragmentActivity activity, String symbol) {
        getModelDataInstance().findStockGroupAndRefreshBtn(activity, this, symbol);
    }

    public void queryStockTradeInfo(FragmentActivity activity) {
        getModelDataInstance().queryStockTradeInfo(activity, this);
    }

    /**
     * 评分
     */
    public void getStockScore(FragmentActivity activity, String symbol) {
        getModelDataInstance().getStockScore(activity, this, symbol);
    }

    /**
     * 加自选
     */
    public void getUserStockInGroups(FragmentActivity activity, String toString) {
        // The toString argument is passed through unchanged as the group or stock key for the
        // model data.
        getModelDataInstance().getUserStockInGroups(activity, this, toString);
    }

    public void getStockDetail(FragmentActivity activity) {
        getModelDataInstance().getStockDetail(activity, this);
    }


    public void getSimpleInfoFromFd(FragmentActivity activity) {
        getModelDataInstance().getSimpleInfoFromFd(activity, this);
    }

    /**
     * Builds the category from stock and then overrides its market and instrument with this
     * model's fields, so stock must be set first. Because setValue is used, this must run on the
     * main thread.
     */
    public void getCategoryInfo() {
        CategoryInfo categoryInfo = CategoryInfo.buildCategoryByStock(stock);
        categoryInfo.setMarketOfInstrument(marketOfInstrument);
        categoryInfo.setInstrument(instrument);
        this.categoryInfo.setValue(categoryInfo);
    }

    public void registerStockObserver() {
        // The observer is created once and reused, so register and unregister always refer to the
        // same instance.
        if (stockInfoObserver == null) {
            // The market and instrument passed here are fixed when the observer is created, while
            // update compares against the model's current fields.
            stockInfoObserver = new GlobalCommonStockCache.CommonStockInfoObserver(marketOfInstrument, instrument) {
                @Override
                public boolean update(String market, String instrument, MCommonStockInfo mCommonStockInfo) {
                    // Both checks use TextEqualsIgnoreCases against the model's current fields;
                    // updates for other instruments change nothing.
                    if (TextEqualsIgnoreCases.equals(QuotationDetailViewModel.this.marketOfInstrument, market) && TextEqualsIgnoreCases.equals(QuotationDetailViewModel.this.instrument, instrument)) {
                        QuotationDetailViewModel.this.mCommonStockInfo = mCommonStockInfo;
                        AQuote aQuote = ConvertDataHelper.convertToAQuote(mCommonStockInfo);
                        // The quoteId joins the model's market with the callback's instrument
                        // parameter, which shadows the field; for example, market "A" and
                        // instrument "B1" give "AB1". Because the match ignores case, the
                        // instrument's case comes from the update.
                        aQuote.quoteId = QuotationDetailViewModel.this.marketOfInstrument + instrument;
                        // stock is changed in place, so any other holder of the same Stock object
                        // sees the new values.
                        ConvertDataHelper.setValuesForStock(QuotationDetailViewModel.this.stock, mCommonStockInfo);
                        QuotationDetailViewModel.this.aquote.setValue(aQuote);
                    }
                    // Returns true whether or not the update matched this instrument.
                    return true;
                }
            };
        }
        GlobalCommonStockCache.getInstance().addObservable(stockInfoObserver);
    }

    public void unRegisterStockObserver() {
        // If registerStockObserver was never called, stockInfoObserver is still null and null is
        // passed to the cache.
        GlobalCommonStockCache.getInstance().removeObservable(stockInfoObserver);
    }

    public void reportClose(FragmentActivity activity, String groupId) {
        // Only the group id goes to the model data; this model is not passed, so no LiveData here
        // is updated by it.
        getModelDataInstance().reportClose(activity, groupId);
    }
}
