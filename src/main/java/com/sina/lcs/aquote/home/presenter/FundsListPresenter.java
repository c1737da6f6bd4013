/*
 * Loads fund-flow rankings for a funds list screen and pushes them into an IFundsView. Each public
 * query shows loading, runs its request on the io scheduler and, on the main thread, hides loading
 * and then hands the view either a data list with a count or an error message. Two queries call a
 * ranking endpoint directly. The custom-stock query first fetches a stock group list, collects its
 * symbols and passes them to a second overload that makes the ranking request. onDestroy disposes
 * the collected subscriptions and nulls the view, and every callback checks the view for null
 * before touching it.
 */
package com.sina.lcs.aquote.home.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.sina.lcs.aquote.home.fragment.FundsListFragment;
import com.sina.lcs.aquote.home.view.IFundsView;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.Finance;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.model.PlateFinanceResult;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.Domain;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FundsListPresenter implements IPresenter {

    private IFundsView view;
    /**
     * Holds the subscriptions of the direct queries and the stock-list fetch so onDestroy can
     * cancel them together; the symbol-based overload is not added here.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Read only by the symbol-list overload, which ties its request to this owner's lifecycle
     * through AutoDispose.
     */
    private LifecycleOwner lifecycleOwner;

    public FundsListPresenter(IFundsView view, LifecycleOwner lifecycleOwner) {
        this.view = view;
        this.lifecycleOwner = lifecycleOwner;
    }

    public void getStockFundsRank(long plateId, int page, int pageSize, int rankField) {
        // The view is used here without a null check, so this must be called before onDestroy
        // clears it.
        view.showLoading();
        Disposable disposable = ApiClientFactory.getService(CommonApi.class, Domain.stockhq_aliyun_caixun99)
                .queryStockFinanceRank(new Parameter.StockFinanceRankRequestBody(plateId, page, pageSize, rankField))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The response can arrive after onDestroy cleared the view; in that case it is
                    // dropped.
                    if (view == null) return;
                    view.hideLoading();
                    // Success needs a non-null result with errorCode 0; any other code or a null
                    // result shows the server-error message.
                    if (result != null && result.errorCode == 0) {
                        view.showDatas(result.datas, result.dataSize);
                    } else {
                        view.showError("服务器返回错误...");
                    }
                }, e -> {
                    String message = "loadData: " + e.getMessage();
                    if (view != null) {
                        view.hideLoading();
                        // Network or parsing failures show an empty error message, not the
                        // exception text.
                        view.showError("");
                    }
                });
        compositeDisposable.add(disposable);
    }

    public void getPlateFinanceRank(int plateId, int fundStreamType, int pageSize, int pageIndex, int flag) {
        view.showLoading();
        Parameter parameter = PostParamBuilder.buildPlateFinanceParameter(plateId, fundStreamType, pageSize, pageIndex, flag);
        Disposable disposable = ApiClientFactory.getService(CommonApi.class, Domain.stockhq_aliyun_caixun99)
                .queryPlateFinanceRank(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (view == null) return;
                    view.hideLoading();
                    if (result != null && result.errorCode == 0) {
                        // 由于接口返回的是同一个bean, 有3个可能的list怎么处理
                        List<Finance> list = null;
                        // plateId picks one of the three lists in the shared PlateFinanceResult: 1
                        // reads getIndustryPlate, 2 reads getConceptPlate and 3 reads
                        // getRegionPlate. Any other id leaves list null.
                        if (plateId == 1) {
                            list = ((PlateFinanceResult)(result.data)).getIndustryPlate();
                        } else if (plateId == 2) {
                            list = ((PlateFinanceResult)(result.data)).getConceptPlate();
                        } else if (plateId == 3) {
                            list = ((PlateFinanceResult)(result.data)).getRegionPlate();
                        }
                        // A missing list, or an unknown plateId, is reported the same way as a
                        // server error.
                        if (list == null) {
                            view.showError("服务器返回错误...");
                            return;
                        }
                        // The count passed is result.dataSize from the response, not list.size().
                        view.showDatas(list, result.dataSize);
                    } else {
                        view.showError("服务器返回错误...");
                    }
                }, e -> {
                    e.getMessage();
                    if (view != null) {
                        view.hideLoading();
                        view.showError("");
                    }
                });
        compositeDisposable.add(disposable);
    }

    /////////////////////// stat 自选股资金排行
    public void getCustomStockFundsRank(final long pannelIndex, final int fundsType) {
        // First stage: fetch the stock list and, if it is non-empty, forward its symbols to the
        // overload below, which makes the ranking request.
        view.showLoading();
        Disposable disposable = IMOptStockImpl.getOptionStockController().getStockList("-1")
                .subscribe(new ConsumerResult<MGroupStocksModel>() {
                    @Override
                    public void accept(MGroupStocksModel mGroupStocksModel) {
                        if (view == null) return;
                        // Loading is hidden here even when the flow continues; the overload does
                        // not show it again.
                        view.hideLoading();
                        // A null model or an empty list ends the flow at the empty view; this cast
                        // requires the view to be a FundsListFragment.
                        if (mGroupStocksModel == null || mGroupStocksModel.list.size() == 0) {
                            ((FundsListFragment) view).showEmptyView();
                            return;
                        }

                        // Symbols keep the order of the returned list, and duplicates are not
                        // removed.
                        List<String> symbolList = new ArrayList<>();
                        for (MStocksModel model : mGroupStocksModel.list) {
                            symbolList.add(model.symbol);
                        }

                        getCustomStockFundsRank(pannelIndex, fundsType, symbolList);
                    }
                }, new ConsumerResult<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError("");
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Second stage: sends the symbols as an array, and an empty list still sends the request. Its
     * subscription is disposed by AutoDispose on the owner's matching lifecycle event rather than
     * by onDestroy, so lifecycleOwner must be non-null.
     */
    public void getCustomStockFundsRank(final long pannelIndex, final int fundsType, List<String> symbolList) {
        ApiClientFactory.getService(CommonApi.class, Domain.APP)
                .queryCustomStockFinanceRank(symbolList.toArray(new String[0]), pannelIndex, fundsType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(fdResult -> {
                    if (view == null) return;
                    view.hideLoading();
                    if (fdResult == null) {
                        // 请求失败：服务器无响应
                        view.showError("服务器返回错误...");
                        return;
                    }
                    // errorCode 0 with data shows the list with its own size as the count; 0 with
                    // no data and -2 both show the empty view; any other code shows the
                    // server-error message.
                    if (fdResult.errorCode() == 0) {
                        if (fdResult.data == null || fdResult.data.isEmpty()) {
                            // 暂无相关数据
                            ((FundsListFragment) view).showEmptyView();
                            return;
                        }
                        // 请求成功
                        view.showDatas(fdResult.data, fdResult.data.size());
                    } else if (fdResult.errorCode() == -2) {
                        // 暂无相关数据
                        ((FundsListFragment) view).showEmptyView();
                        return;
                    } else {
                        // 请求失败：服务器无响应
                        view.showError("服务器返回错误...");
                    }
                }, e -> {
                    String message = "loadData: " + e.getMessage();
                    if (view != null) {
                        view.hideLoading();
                        view.showError("");
                    }
                });
    }
    /////////////////////// end 自选股资金排行


    @Override
    public void onCreated() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void loadNormal() {

    }

    @Override
    public void loadMore(long lastId) {
    }

    @Override
    public void loadPullToRefresh() {
    }

    @Override
    public void onDestroy() {
        // Disposing cancels in-flight queries so their callbacks no longer run; the null check
        // makes a repeated call skip this block.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        // The callbacks' null checks rely on this, and that covers the AutoDispose request too.
        view = null;
    }


}
