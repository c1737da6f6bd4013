/*
 * Loads the data for a stock quote detail screen and writes each result into the matching
 * observable field of QuotationDetailViewModel through `.value`. Most methods follow one pattern:
 * build an API client for a domain with ApiClientFactory, run the request on the io scheduler,
 * deliver it on the main thread, and bind the subscription to the activity's lifecycle with
 * AutoDispose. The shared state is `viewModel.stock`, whose name, market and exchange can be
 * filled by getSimpleInfoFromFd through parseMap. getStockDetail, getStockScore's callers,
 * jumpToQuestion and queryStockTradeInfo read `stock.symbol` or `stock.exchange` without a null
 * check, so `stock` must already be set before they are called. Most methods drop failures with
 * empty handlers.
 */
package com.sina.lcs.quotation.modeldata

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.google.gson.internal.LinkedTreeMap
import com.sina.lcs.aquote.home.model.MHKUSStockInfo
import com.sina.lcs.aquote.utils.NetworkUtil
import com.sina.lcs.lcs_quote_service.api.FdzqQuoteApi
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.lcs_quote_service.astock.ATradeTimeCache
import com.sina.lcs.lcs_quote_service.fd.StockDetail
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.quotation.GlobalCommonStockCache
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.model.Ask_SwitchModel
import com.sina.lcs.quotation.model.FloatAdvBean
import com.sina.lcs.quotation.model.MStockScore
import com.sina.lcs.quotation.model.StockTradeInfo
import com.sina.lcs.quotation.model.StockTradeInfoRequest
import com.sina.lcs.quotation.optional.net.ConsumerError
import com.sina.lcs.quotation.optional.net.ConsumerResult
import com.sina.lcs.quotation.optional.net.IMOptStockImpl
import com.sina.lcs.quotation.util.BundleHelper
import com.sina.lcs.quotation.util.GmgException
import com.sina.lcs.quotation.util.GmgSubscriber
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel
import com.sina.lcs.stock_chart.model.DayKSignalModel
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.util.ToastUtil2
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class QuotationDetailModelData {

    /**
     * Copies title, text, img, img2 and route from each ad bean into a new banner model, keeping
     * input order; the result list is pre-sized to the input, and an empty input gives an empty
     * list.
     */
    private fun convertData(data: List<FloatAdvBean>): List<DayKSignalModel.SourceBannerModel> {
        val param = ArrayList<DayKSignalModel.SourceBannerModel>(data.size)
        data.forEach {
            val model = DayKSignalModel.SourceBannerModel()
            model.title = it.title
            model.text = it.text
            model.img = it.img
            model.img2 = it.img2
            model.route = it.route
            param.add(model)
        }
        return param
    }

    /**
     * 从搜索结果中取出股票的名称、市场和交易所，并更新缓存
     */
    @Suppress("UNCHECKED_CAST")
    private fun parseMap(viewModel: QuotationDetailViewModel, searchResult: HashMap<*, *>?) {
        // Parses only when the stock has a symbol. The expected shape is
        // searchResult["data"]["list"][SYMBOL], each level being Gson's LinkedTreeMap; any missing
        // level or other type makes the method return without changes.
        if (viewModel.stock != null && !TextUtils.isEmpty(viewModel.stock.symbol)) {
            if (searchResult == null || searchResult.isEmpty()) return
            if (searchResult["data"] == null || searchResult["data"] !is LinkedTreeMap<*, *>) return
            val data = searchResult["data"] as LinkedTreeMap<*, *>?
            if (data == null || data["list"] == null || data["list"] !is LinkedTreeMap<*, *>) return
            val list = data["list"] as LinkedTreeMap<*, *>?
            if (list != null && list[viewModel.stock.symbol.toUpperCase()] != null) {
                if (list[viewModel.stock.symbol.toUpperCase()] is LinkedTreeMap<*, *>) {
                    val map = list[viewModel.stock.symbol.toUpperCase()] as LinkedTreeMap<*, *>
                    // Overwrites name, market and exchange on the shared stock, then caches them
                    // under the symbol as given, not upper-cased.
                    viewModel.stock.name = map["name"] as String?
                    viewModel.stock.market = map["market"] as String?
                    viewModel.stock.exchange = map["exchange"] as String?

                    GlobalCommonStockCache.getInstance().updateMap(viewModel.stock.symbol,
                            MHKUSStockInfo(viewModel.stock.symbol, viewModel.stock.name,
                                    viewModel.stock.market, viewModel.stock.symbol, viewModel.stock.exchange))
                }
            }
        }
    }

    /**
     * Asks which of the user's groups hold the symbol and marks the quote as followed when at
     * least one does. Nothing is requested offline, and quoteIsFocus keeps its old value then.
     */
    fun findStockGroupAndRefreshBtn(activity: FragmentActivity?, mViewModel: QuotationDetailViewModel, symbol: String) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            IMOptStockImpl.getOptionStockController().getUserStockInGroups(symbol)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                    .subscribe(object : ConsumerResult<List<Int>> {
                        override fun accept(data: List<Int>) {
                            mViewModel.quoteIsFocus.value = !data.isEmpty()
                        }
                    }, object : ConsumerError<Throwable>() {
                        // Errors are ignored here, so quoteIsFocus is left unchanged on failure.
                        override fun onError(errorCode: Int, message: String) {
                        }
                    })
        }
    }

    /**
     * 数据模型层获取广告数据
     */
    fun getAdByCode(activity: FragmentActivity?, code: String, mViewModel: QuotationDetailViewModel) {
        // The request carries the shared common parameters from the quotation service plus the ad
        // position code.
        val commonApi = ApiClientFactory.create(CommonApi::class.java, Domain.SIMPLEHOST)
        commonApi.getAdByCode(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().commenParams, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(object : GmgSubscriber<DataWrapper<List<FloatAdvBean>>>() {
                    override fun onNext(t: DataWrapper<List<FloatAdvBean>>) {
                        // Only the first converted banner is shown; a null or empty list sets
                        // sourceBanner to null, which clears any earlier banner.
                        if (t.data != null && !t.data.isEmpty()) {
                            val data = convertData(t.data)
                            mViewModel.sourceBanner.value = data[0]
                        } else {
                            mViewModel.sourceBanner.value = null
                        }
                    }
                })
    }

    /**
     * Without a stock there is no symbol to query, so nothing is requested.
     */
    fun getSimpleInfoFromFd(activity: FragmentActivity?, viewModel: QuotationDetailViewModel) {
        if (viewModel.stock == null) return
        ApiClientFactory.create(FdzqQuoteApi::class.java, Domain.apistock_fdzq).getSimpleInfoFromFd(viewModel.stock.symbol)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(object : GmgSubscriber<HashMap<*, *>>() {
                    // Fills the stock from the response first, so that instrument and market are
                    // copied from the updated stock before simpleInfoSuccess notifies observers.
                    // simpleInfoSuccess becomes true even when parseMap found nothing to update.
                    override fun onNext(searchResult: HashMap<*, *>) {
                        parseMap(viewModel, searchResult)
                        viewModel.marketOfInstrument = viewModel.stock.market
                        viewModel.instrument = viewModel.stock.symbol
                        viewModel.simpleInfoSuccess.value = true
                    }
                    // After the base error handling, asks the screen to close, since it cannot go
                    // on without the basic stock info.
                    override fun onError(exception: GmgException) {
                        super.onError(exception)
                        viewModel.activityFinish.value = true
                    }
                })
    }

    /**
     * Sends an empty first argument and takes symbol and exchange from the shared stock, so
     * exchange should already be filled, for example by parseMap.
     */
    fun getStockDetail(activity: FragmentActivity?, mViewModel: QuotationDetailViewModel) {
        ApiClientFactory.create(FdzqQuoteApi::class.java, Domain.apistock_fdzq).getStockDetail("", mViewModel.stock.symbol, mViewModel.stock.exchange)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(object : GmgSubscriber<FdResult<StockDetail>>() {
                    override fun onNext(t: FdResult<StockDetail>) {
                        // The detail is stored only on a successful result, both on the stock
                        // itself and in the observable field; a failed result changes nothing.
                        if (t.isSuccess) {
                            mViewModel.stock.setStockDetail(t.data)
                            mViewModel.stockDetail.value = t.data
                        }
                    }
                })
    }

    /**
     * symbols is sent as one string, and only the first score in the returned list is kept.
     */
    fun getStockScore(activity: FragmentActivity?, mViewModel: QuotationDetailViewModel, symbols: String) {
        ApiClientFactory.create(CommonApi::class.java, Domain.APP).getScoreSymbol2(symbols)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(object : Observer<FdResult<List<MStockScore>>> {
                    override fun onNext(listFdResult: FdResult<List<MStockScore>>) {
                        // The safe call plus `== true` treats null data the same as an empty list,
                        // leaving mStockScore unchanged.
                        if (listFdResult.data?.isNotEmpty() == true) {
                            mViewModel.mStockScore.value = listFdResult.data?.get(0)
                        }
                    }

                    // Errors and completion are ignored, so the score keeps its previous value on
                    // failure.
                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {}
                })
    }

    /**
     * Same group query as findStockGroupAndRefreshBtn, but it always ends with a value in isAdded:
     * true when any group holds the symbol, and false when none does, on error, or when offline.
     */
    fun getUserStockInGroups(activity: FragmentActivity?, mViewModel: QuotationDetailViewModel, symbol: String) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            IMOptStockImpl.getOptionStockController().getUserStockInGroups(symbol)
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                    .subscribe(object : ConsumerResult<List<Int>> {
                        override fun accept(data: List<Int>) {
                            mViewModel.isAdded.value = !data.isEmpty()
                        }
                    }, object : ConsumerError<Throwable>() {
                        override fun onError(errorCode: Int, message: String) {
                            mViewModel.isAdded.value = false
                        }
                    })
        } else {
            mViewModel.isAdded.value = false
        }
    }

    /**
     * 获取提问开关后跳转到提问页面
     */
    fun jumpToQuestion(activity: FragmentActivity?, mViewModel: QuotationDetailViewModel) {
        // Fetches the question switch first, and opens the question page only after the switch
        // value is known.
        ApiClientFactory.create(CommonApi::class.java, Domain.APIC1).getAsk_Switch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(Consumer<Ask_SwitchModel> { response ->
                    if (response.code == 0 && response.data != null) {
                        // Reached only when code is 0 and data is present; the switch value goes
                        // to the next page unchanged.
                        val ask_switch = response.data.ask_switch
                        val params = HashMap<String, Any?>()
                        params["ask_switch"] = ask_switch
                        // The name comes from BundleHelper.stockName, not from the shared stock,
                        // while the symbol comes from the stock.
                        params["name"] = BundleHelper.stockName
                        params["symbol"] = mViewModel.stock.symbol
                        QuotationHelper.getInstance().getNavigator().toQuestionAtctivity(activity, params)
                    } else {
                        // Any other response shows the server's message as a toast; network errors
                        // are dropped silently.
                        ToastUtil2.showToast(response.msg)
                    }
                }, Consumer<Throwable> { })

    }

    /**
     * 查询A股交易信息，更新交易时间段缓存
     */
    fun queryStockTradeInfo(activity: FragmentActivity?, mViewModel: QuotationDetailViewModel) {
        // The market is fixed to "cn", and the request carries the shared stock's symbol.
        val commonApi = ApiClientFactory.create(CommonApi::class.java, Domain.quoteall_hz5800)
        commonApi.queryStockTradeInfo(StockTradeInfoRequest("cn", mViewModel.stock.symbol))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(Consumer<StockTradeInfo> { response ->
                    if (response.data != null) {
                        // Stores the returned trading time intervals in the global ATradeTimeCache
                        // singleton; a response without data leaves the cache as it was.
                        ATradeTimeCache.getInstance().setTradeDateInterval(response.data.tradeTimeTs)
                    }
                }, Consumer<Throwable> { })
    }

    /**
     * Fire-and-forget report for the symbol: both the response string and any error are discarded.
     */
    fun reportClose(activity: FragmentActivity?, symbol: String) {
        ApiClientFactory.create(CommonApi::class.java, Domain.APP).requestCloseGuidance(symbol)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(Consumer<String> { }, Consumer<Throwable> { })
    }

    /**
     * symbol may be null and is passed to the API as is.
     */
    fun reqStockInfoSignal(activity: FragmentActivity?, mViewModel: QuotationDetailViewModel, symbol: String?) {
        ApiClientFactory.create(CommonApi::class.java, Domain.APP).reqStockInfoSignal(symbol)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(object : Observer<FdResult<DayKSignalModel>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(result: FdResult<DayKSignalModel>) {
                        // dayKSignalModel is set even when data is null, which clears the old
                        // model, while quoteTipText is set only when data exists, so an earlier
                        // tip text stays.
                        mViewModel.dayKSignalModel.value = (result.data)
                        val data = result.data
                        if (data != null) {
                            mViewModel.quoteTipText.value = (data.optional_guidance)
                        }
                    }

                    // Errors are ignored, so both fields keep their previous values when the
                    // request fails.
                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

}
