/*
 * Loads the list or detail data for one kind of stock message screen and pushes it into an IView,
 * choosing a network endpoint by the MessageType given at construction. The lifecycle and paging
 * entry points (onCreated, loadNormal, loadMore, loadPullToRefresh) all go through loadData, which
 * dispatches to one private request method per type. Each request runs on the io scheduler and is
 * observed on the Android main thread; its callbacks report to the view through showDatas or
 * showData, showEmpty or showError. Paging state lives in requestBody.PageIndex and, for
 * TYPE_NEWS_GG, in a separate page counter, and a failed load-more steps both back. onDestroy
 * disposes the latest request and drops the view, and every callback checks the view for null
 * before using it.
 */
package com.sina.lcs.quotation.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.api.FdzqQuoteApi;
import com.sina.lcs.lcs_quote_service.api.FdzqQuoteNewsApi;
import com.sina.lcs.lcs_quote_service.api.GGTApi;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.lcs_quote_service.model.GmgAnnouncementModel;
import com.sina.lcs.lcs_quote_service.model.GmgNewsModel;
import com.sina.lcs.lcs_quote_service.model.JXResult;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.api.NewsApi;
import com.sina.lcs.quotation.model.ReSearchReportModel;
import com.sina.lcs.quotation.util.GmgException;
import com.sina.lcs.quotation.util.GmgSubscriber;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.presenter.IPresenter;
import com.sina.lcs.stock_chart.view.IView;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewsPresenter implements IPresenter {

    /**
     * Receives every result. It is set to null in onDestroy, which is why each response callback
     * checks it first, so that late responses are ignored.
     */
    private IView view;
    /**
     * Selects which request method loadData runs. A type outside the handled cases makes loadData
     * throw IllegalArgumentException.
     */
    private MessageType type;
    /**
     * Carries the instrument code, page size (Num), market and the zero-based PageIndex that all
     * request methods share. Some endpoints receive PageIndex + 1 and others receive it unchanged.
     */
    private Parameter.NewsRequestBody requestBody;
    /**
     * Only doPoint reads this, and it makes no request when the context is null. Both shorter
     * constructors pass null.
     */
    private Context mContext;
    /**
     * Holds only the most recently started request, so that onDestroy can dispose it. Each request
     * method replaces it: lambda-based ones assign the chain's result, and GmgSubscriber-based
     * ones assign it in onSubscribe.
     */
    private Disposable subscription;

    //市场、标的的请求参数
    private String marketReqParam, symbolReqParam;

    //页码
    private int page = 1;

    private Long endPublishTime;

    /**
     * Delegates with a null context, so TYPE_POINT loads made through a presenter built this way
     * make no request.
     */
    public NewsPresenter(IView iView, MessageType messageType, Parameter.NewsRequestBody requestBody) {
        this(iView, messageType, requestBody, null);
    }
    //构造方法
    public NewsPresenter(IView iView, MessageType messageType, Parameter.NewsRequestBody requestBody, String marketReqParam, String symbolReqParam) {
        // Also passes a null context. The market parameter set here is read only by doGgNews, and
        // the symbol parameter only by doGgNews and doAnnouncement.
        this(iView, messageType, requestBody, null);
        this.marketReqParam = marketReqParam;
        this.symbolReqParam = symbolReqParam;
    }
    /**
     * The only constructor that supplies a context, which doPoint requires.
     */
    public NewsPresenter(IView iView, MessageType messageType, Parameter.NewsRequestBody requestBody, Context mContext) {
        this.view = iView;
        this.type = messageType;
        this.requestBody = requestBody;
        this.mContext = mContext;
    }

    /**
     * Starts the first load as soon as the presenter is created, using the current paging state.
     */
    @Override
    public void onCreated() {
        loadNormal();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Disposing stops pending callbacks from the latest request, and clearing the view makes any
     * callback still delivered return early.
     */
    @Override
    public void onDestroy() {
        if (null != subscription && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
        view = null;
    }

    /**
     * Central dispatch for every load path. It does nothing when the view is gone or there is no
     * request body, and only a normal load asks the view to show its loading state.
     */
    public void loadData(long updateTime, LoadType loadType) {
        if (view == null || requestBody == null) {
            return;
        }

        if (LoadType.TYPE_LOAD_NORMAL == loadType) {
            view.showLoading(loadType);
        }
        // Each case maps to one request method. TYPE_NEWS_GG, TYPE_NEWS_GMG, TYPE_ANNOUNCEMENT_GMG
        // and TYPE_F4_1_RESEARCH_REPORT use GmgSubscriber callbacks, and the other cases use
        // lambda consumers.
        switch (type) {
            case TYPE_POINT:
                doPoint(updateTime, loadType);
                break;
            case TYPE_NEWS:
                doNews(updateTime, loadType);
                break;
            case TYPE_ANNOUNCEMENT:
                doAnnouncement(updateTime, loadType);
                break;
            case TYPE_FUNDS:
                doProductFunds(updateTime, loadType);
                break;
            case TYPE_F10:
                doProductF10(updateTime, loadType);
                break;
            case TYPE_F10_STOCKER_STOCK:
                doProductF10StockerStock(updateTime, loadType);
                break;
            case TYPE_F10_DIVIDEND_DISTRIBUTION:
                doProductF10DividendDistribution(updateTime, loadType);
                break;
            case TYPE_NEWS_GG:
                doGgNews(updateTime, loadType);
                break;
            case TYPE_NEWS_GMG:
                doGmgNews(updateTime, loadType);
                break;
            case TYPE_ANNOUNCEMENT_GMG:
                doGmgAnnouncement(updateTime, loadType);
                break;
            case TYPE_F4_1_RESEARCH_REPORT:
                doResearchReport(updateTime, loadType);
                break;
            default:
                throw new IllegalArgumentException("Unsupported fragment type");
        }
    }

    /**
     * Advances the shared index before loading, for example from 0 to 1. If the request then
     * fails, rollBackPage returns it to 0, so the next attempt asks for the same page again.
     */
    @Override
    public void loadMore(long updateTime) {
        requestBody.PageIndex++;
        loadData(updateTime, LoadType.TYPE_LOAD_MORE);
    }

    @Override
    public void loadPullToRefresh() {
        // Resets the zero-based index and the separate page counter used by doGgNews.
        requestBody.PageIndex = 0;
        page = 1;
        loadData(System.currentTimeMillis(), LoadType.TYPE_LOAD_REFRESH);
    }

    /**
     * Reloads with the paging counters left as they are, unlike loadPullToRefresh, which resets
     * them.
     */
    @Override
    public void loadNormal() {
        loadData(System.currentTimeMillis(), LoadType.TYPE_LOAD_NORMAL);
    }

    /**
     * Rolls the page back before reporting, so a failed load-more leaves paging where it was
     * before loadMore was called.
     */
    private void showError(LoadType loadType) {
        rollBackPage(loadType);
        view.showError(loadType);
    }

    /**
     * Undoes only what a load-more advanced: PageIndex for every type, plus page for TYPE_NEWS_GG.
     * Normal loads and refreshes change no counters, so nothing is rolled back for them.
     */
    private void rollBackPage(LoadType loadType) {
        if (loadType == LoadType.TYPE_LOAD_MORE) {
            requestBody.PageIndex--;
            if (type == MessageType.TYPE_NEWS_GG) {
                page--;
            }
        }
    }

    /**
     * 消息-股票异动列表
     *
     * @param updateTime
     * @param loadType
     */
    private void doPoint(long updateTime, LoadType loadType) {
        // With no context the method returns before making any request.
        if (mContext == null) {
            return;
        }
        // This endpoint's pages start at 1, so zero-based PageIndex 0 is sent as page 1. The page
        // size is fixed at 15 rather than taken from requestBody.Num.
        subscription = ApiClientFactory.create(CommonApi.class, Domain.APIC1).getProductPoints(requestBody.InstCode, requestBody.PageIndex + 1, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stockPoints -> {
                    if (view == null) {
                        return;
                    }
                    // A non-zero code is reported as an error, which also rolls back a load-more.
                    if (stockPoints.getCode() != 0) {
                        showError(loadType);
                        return;
                    }
                    // The list is nested two levels deep. A missing level or an empty list counts
                    // as empty, not as an error.
                    if (stockPoints.getData() == null || stockPoints.getData().getData() == null || stockPoints.getData().getData().isEmpty()) {
                        view.showEmpty(loadType);
                        return;
                    }

                    view.showDatas(stockPoints.getData().getData(), loadType);
                }, throwable -> {
                    String message = "loadData: " + throwable.getMessage();
                    if (view != null) {
                        showError(loadType);
                    }
                });
    }

    //新闻
    private void doNews(long updateTime, LoadType loadType) {
        // Sends PageIndex + 1 like doPoint, but takes its page size from requestBody.Num.
        subscription = ApiClientFactory.create(CommonApi.class, Domain.APP).requestStockNews(requestBody.InstCode, requestBody.PageIndex + 1, requestBody.Num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stockNewBeanResult -> {

                    // A null result returns early, and the view is left unchanged.
                    if(view == null || stockNewBeanResult == null) return;

                    if (stockNewBeanResult.errorCode() != 0) {
                        showError(loadType);
                        return;
                    }
                    if (stockNewBeanResult.data == null || stockNewBeanResult.data.getDatas() == null || stockNewBeanResult.data.getDatas().isEmpty()) {
                        view.showEmpty(loadType);
                        return;
                    }
                    view.showDatas(stockNewBeanResult.data.getDatas(), loadType);
                }, throwable -> {
                    if (view != null) {
                        showError(loadType);
                    }
                });
    }

    /**
     * 消息-股票公告列表
     *
     * @param loadType
     */
    private void doAnnouncement(long updateTime, LoadType loadType) {

        // Unlike the other list requests, this one sends the symbol parameter instead of InstCode.
        // It passes PageIndex unchanged, so the first page goes out as 0.
        subscription = ApiClientFactory.create(CommonApi.class, Domain.APP)
                .getProductAnnouncements(symbolReqParam, requestBody.PageIndex, requestBody.Num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(announcementInfoResult -> {
                    if (announcementInfoResult.isSuccess()) {
                        return announcementInfoResult.data;
                    } else {
                        throw new RuntimeException(announcementInfoResult.msg);
                    }
                })
                .subscribe(dataAnnouncements -> {

                    if (view == null) {
                        return;
                    }
                    if (dataAnnouncements == null) {
                        showError(loadType);
                        return;
                    }
                    if (dataAnnouncements.data.isEmpty()) {
                        view.showEmpty(loadType);
                        return;
                    }

                    view.showDatas(dataAnnouncements.data, loadType);
                }, throwable -> {
                    if (view != null) {
                        showError(loadType);
                    }
                });
    }

    /**
     * F10数据-股票资金流向
     *
     * @param updateTime
     * @param loadType
     */
    private void doProductFunds(long updateTime, LoadType loadType) {
        // Sends the whole request body. Here map is placed before subscribeOn, so unwrapping runs
        // on the io thread, and a failure carries the numeric error code as its message.
        subscription = ApiClientFactory.create(NewsApi.class, Domain.stockhq_aliyun_caixun99).getProductFunds(requestBody)
                .map(resultListResult -> {
                    if (resultListResult.isSuccess()) {
                        return resultListResult.datas;
                    } else {
                        throw new RuntimeException(Integer.toString(resultListResult.errorCode));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(productFunds -> {
                    if (view == null) {
                        return;
                    }
                    if (productFunds == null) {
                        showError(loadType);
                        return;
                    }
                    if (productFunds.isEmpty()) {
                        view.showEmpty(loadType);
                        return;
                    }
                    view.showDatas(productFunds, loadType);
                }, throwable -> {
                    // Any failure, including an unsuccessful result, is shown as empty rather than
                    // as an error. It still gets the same page rollback that showError would do.
                    if (view != null) {
                        rollBackPage(loadType);
                        view.showEmpty(loadType);
                    }
                });
    }

    /**
     * F10数据-F10基本资料
     *
     * @param updateTime
     * @param loadType
     */
    private void doProductF10(long updateTime, LoadType loadType) {
        // Loads a single unpaged F10 object for InstCode. Success goes to showData, and failures
        // call view.showError directly without a page rollback.
        subscription = ApiClientFactory.create(CommonApi.class, Domain.APP).getProductF10(requestBody.InstCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> {
                    if (result.isSuccess()) {
                        return result.data;
                    } else {
                        throw new RuntimeException(result.msg);
                    }
                })
                .subscribe(productF10 -> {
                    if (view == null) {
                        return;
                    }
                    if (productF10 == null) {
                        view.showError(loadType);
                        return;
                    }
                    view.showData(productF10, loadType);
                }, throwable -> {
                    if (view != null) {
                        view.showError(loadType);
                    }
                });
    }

    /**
     * F10数据-股本股东
     *
     * @param updateTime
     * @param loadType
     */
    private void doProductF10StockerStock(long updateTime, LoadType loadType) {
        // Follows doProductF10: one unpaged object, showData on success, and view.showError
        // without a rollback on a null or failed result.
        subscription = ApiClientFactory.create(CommonApi.class, Domain.APP).getProductF10StockerStocks(requestBody.InstCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> {
                    if (result.isSuccess()) {
                        return result.data;
                    } else {
                        throw new RuntimeException(result.msg);
                    }
                })
                .subscribe(productF10StockerStock -> {
                    if (view == null) {
                        return;
                    }
                    if (productF10StockerStock == null) {
                        view.showError(loadType);
                        return;
                    }
                    view.showData(productF10StockerStock, loadType);
                }, throwable -> {
                    if (view != null) {
                        view.showError(loadType);
                    }
                });
    }

    /**
     * F10数据-分红配送
     *
     * @param updateTime
     * @param loadType
     */
    private void doProductF10DividendDistribution(long updateTime, LoadType loadType) {
        // Paged like doAnnouncement: it sends PageIndex unchanged with page size Num, and the
        // unwrapped result holds its list in a data field.
        subscription = ApiClientFactory.create(CommonApi.class, Domain.APP).getProductF10DividendDistributions(requestBody.InstCode, requestBody.PageIndex, requestBody.Num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> {
                    if (result.isSuccess()) {
                        return result.data;
                    } else {
                        throw new RuntimeException(result.msg);
                    }
                })
                .subscribe(dataDividendDistributions -> {

                    if (view == null) return;

                    if (dataDividendDistributions == null) {
                        showError(loadType);
                        return;
                    }
                    if (dataDividendDistributions.data.isEmpty()) {
                        view.showEmpty(loadType);
                        return;
                    }

                    view.showDatas(dataDividendDistributions.data, loadType);
                }, throwable -> {
                    if (view != null) {
                        showError(loadType);
                    }
                });
    }

    /**
     * 港股通个股新闻
     * @param updateTime
     * @param loadType
     */
    private void doGgNews(long updateTime, LoadType loadType){
        //翻页编号
        if (loadType == LoadType.TYPE_LOAD_MORE){
            // This method keeps its own one-based page counter instead of PageIndex. Load-more
            // advances it here (for example from 1 to 2), loadPullToRefresh resets it to 1, and
            // rollBackPage lowers it again on failure. The request sends page size 20, the market
            // and symbol parameters from the five-argument constructor, and the fixed values 0 and
            // "fdzqapp".
            page = page + 1;
        }

        //发起请求
        ApiClientFactory.create(GGTApi.class, Domain.cms_fdzq).getGgtNews(0, "fdzqapp", marketReqParam, 20, page, symbolReqParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GmgSubscriber<FdResult<JXResult<GmgNewsModel>>>() {
                    // Runs after GmgSubscriber's own error handling. The failure is then reported
                    // through showError, so a load-more is rolled back.
                    @Override
                    public void onError(GmgException e) {
                        super.onError(e);
                        if (view != null) {
                            showError(loadType);
                        }
                    }

                    // The chain's return value is not stored, so the disposable is captured here
                    // to let onDestroy cancel this request.
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscription = d;
                    }

                    @Override
                    public void onNext(FdResult<JXResult<GmgNewsModel>> fdResult) {
                        if(view == null){
                            return;
                        }

                        // There is no status check here, unlike doGmgNews. Only a null result is
                        // an error, and a missing or empty list is shown as empty.
                        if(fdResult == null){
                            showError(loadType);
                        }else if(fdResult.data == null || fdResult.data.list == null || fdResult.data.list.isEmpty()){
                            view.showEmpty(loadType);
                        }else{
                            view.showDatas(fdResult.data.list, loadType);
                        }
                    }
                });
    }

    /**
     * 个股新闻
     * @param updateTime
     * @param loadType
     */
    private void doGmgNews(long updateTime, LoadType loadType) {
        // Sends the market, page size Num, the one-based page PageIndex + 1, InstCode and a fixed
        // "fdzqapp" value.
        ApiClientFactory.create(FdzqQuoteNewsApi.class, Domain.apifdfw_fdzq).getStockNewsList(requestBody.market, requestBody.Num, requestBody.PageIndex + 1, requestBody.InstCode, "fdzqapp")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GmgSubscriber<FdResult<JXResult<GmgNewsModel>>>() {
                    @Override
                    public void onError(GmgException e) {
                        super.onError(e);
                        if (view != null) {
                            showError(loadType);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscription = d;
                    }

                    @Override
                    public void onNext(FdResult<JXResult<GmgNewsModel>> fdResult) {
                        if (view == null) return;

                        // Only a non-null result with a non-zero status is an error. A null result
                        // falls through to showEmpty, as does a missing or empty list.
                        if (fdResult != null && fdResult.status != 0) {
                            showError(loadType);
                        } else {
                            if (fdResult != null && fdResult.data != null && fdResult.data.list != null && !fdResult.data.list.isEmpty()) {
                                //有数据
                                view.showDatas(fdResult.data.list, loadType);
                            } else {
                                view.showEmpty(loadType);
                            }
                        }
                    }
                });
    }

    /**
     * 个股公告
     * @param updateTime
     * @param loadType
     */
    private void doGmgAnnouncement(long updateTime, LoadType loadType) {
        // Handled the same way as doGmgNews, with three differences: the page goes out as
        // PageIndex unchanged, there is no fixed app value, and the list lives in the lists field.
        ApiClientFactory.create(FdzqQuoteApi.class, Domain.apitrade_fdzq).getStockAnnouncementList(requestBody.market, requestBody.Num, requestBody.PageIndex, requestBody.InstCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GmgSubscriber<FdResult<JXResult<GmgAnnouncementModel>>>() {
                    @Override
                    public void onError(GmgException e) {
                        super.onError(e);
                        if (view != null) {
                            showError(loadType);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscription = d;
                    }

                    @Override
                    public void onNext(FdResult<JXResult<GmgAnnouncementModel>> fdResult) {
                        if (view == null) return;

                        if (fdResult != null && fdResult.status != 0) {
                            showError(loadType);
                        } else {
                            if (fdResult != null && fdResult.data != null && fdResult.data.lists != null && !fdResult.data.lists.isEmpty()) {
                                //有数据
                                view.showDatas(fdResult.data.lists, loadType);
                            } else {
                                view.showEmpty(loadType);
                            }
                        }
                    }
                });
    }

    /**
     * Builds the research-report request from InstCode, Num and PageIndex. On success it puts a
     * one-month summary row in front of the report list.
     */
    private void doResearchReport(long updateTime, LoadType loadType) {
        //获取需要传给研报接口的code
        String code;
        // Codes longer than six characters lose their first two characters, so "ab123456" becomes
        // "123456". Codes of six characters or fewer pass through unchanged.
        if (requestBody.InstCode.length() > 6) {
            code = requestBody.InstCode.substring(2);
        } else {
            code = requestBody.InstCode;
        }

        //获取type
        String type;
        // Num serves here only as a switch between the two type values, not as a page size. The
        // page size sent is always "10".
        if (requestBody.Num == 0) {
            type = "0";
        } else {
            type = "2";
        }

        // The page is one-based, so PageIndex 0 is sent as "1".
        int nowPage = requestBody.PageIndex + 1;
        StringBuilder sbUrl = new StringBuilder();
        sbUrl.append("page=");
        sbUrl.append(nowPage);

        ApiClientFactory.create(CommonApi.class, Domain.APIC1).getResearchReport(code, type, nowPage + "", "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GmgSubscriber<FdResult<ReSearchReportModel>>() {
                    @Override
                    public void onError(GmgException e) {
                        super.onError(e);
                        if (view != null) {
                            showError(loadType);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscription = d;
                    }

                    @Override
                    public void onNext(FdResult<ReSearchReportModel> fdResult) {
                        if (view == null) return;

                        // A non-null result with a non-zero error code is an error. A null result
                        // falls through to the empty check.
                        if (fdResult != null && fdResult.errorCode() != 0) {
                            showError(loadType);
                        } else {
                            // Data counts as present only when the list object, its rows and a
                            // non-zero total are all there. Otherwise the view shows empty, even
                            // if some rows exist.
                            if (fdResult != null && fdResult.data != null && fdResult.data.getDatalist() != null && fdResult.data.getDatalist().getData() != null && fdResult.data.getDatalist().getTotal() != 0) {
                                //新建一个装载数据的list,并将数据塞入
                                List<ReSearchReportModel.DatalistBean.DataBean> needData = new ArrayList<>();

                                //先生成过去一个月的数据并塞入list中
                                if (fdResult.data.getMonth_count() != null && !TextUtils.isEmpty(fdResult.data.getMonth_count().getRating())
                                        && Integer.parseInt(fdResult.data.getMonth_count().getTotal()) > 0
                                        && loadType != LoadType.TYPE_LOAD_MORE) {
                                    // The summary row has type 0 and carries the month total and
                                    // rating. It is added only when the rating is non-empty, the
                                    // total parses to more than 0 and the load is not a load-more,
                                    // so it sits once at the top rather than on each appended
                                    // page.
                                    ReSearchReportModel.DatalistBean.DataBean resultData = new ReSearchReportModel.DatalistBean.DataBean();
                                    resultData.setType(0);
                                    resultData.setTatal(fdResult.data.getMonth_count().getTotal());
                                    resultData.setRating(fdResult.data.getMonth_count().getRating());
                                    needData.add(resultData);
                                }

                                //再将获取的数据塞入
                                needData.addAll(fdResult.data.getDatalist().getData());

                                //拼接完list之后调用showDatas方法,传入
                                view.showDatas(needData, loadType);
                            } else {
                                view.showEmpty(loadType);
                            }
                        }
                    }
                });
    }
}
