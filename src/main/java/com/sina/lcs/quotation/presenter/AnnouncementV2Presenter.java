/*
 * Loads a paged list of announcements for a symbol and category and reports each outcome to an
 * IView. The three load entry points set the load type and the page, then share loadData. A normal
 * load reuses the current page, pull-to-refresh resets it to 1, and load-more advances it before
 * the request. Results arrive on the main thread. A failed load-more moves the page back so that
 * the next load-more asks for the same page again. The lifecycle callbacks do nothing.
 */
package com.sina.lcs.quotation.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.MAnnouncement;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.presenter.IPresenter;
import com.sina.lcs.stock_chart.view.IView;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.Domain;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AnnouncementV2Presenter implements IPresenter {

    private IView<MAnnouncement.Data> iView;
    private LifecycleOwner lifecycleOwner;
    private String symbol;
    private String category;
    /**
     * The page number is 1-based and is kept between calls; loadMore advances it before the
     * response arrives, and rollBackPage may undo that advance.
     */
    private int page = 1;
    private LoadType loadType;

    public AnnouncementV2Presenter(LifecycleOwner lifecycleOwner, IView<MAnnouncement.Data> iView, String symbol, String category) {
        this.lifecycleOwner = lifecycleOwner;
        this.symbol = symbol;
        this.category = category;
        this.iView = iView;
    }

    @Override
    public void onDestroy() {

    }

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
    public void loadMore(long endTime) {
        loadType = LoadType.TYPE_LOAD_MORE;
        // Example: with page 2, a load-more requests page 3; if that request fails, rollBackPage
        // sets page back to 2.
        page = page + 1;

        loadData(symbol, category, page, loadType);
    }

    @Override
    public void loadNormal() {
        loadType = LoadType.TYPE_LOAD_NORMAL;
        loadData(symbol, category, page, loadType);
    }

    @Override
    public void loadPullToRefresh() {
        loadType = LoadType.TYPE_LOAD_REFRESH;
        page = 1;
        loadData(symbol, category, page, loadType);
    }

    /**
     * Only the query changes here and page keeps its value, so a following loadNormal requests the
     * current page for the new symbol and category.
     */
    public void setArguments(String symbol, String category) {
        this.symbol = symbol;
        this.category = category;
    }

    private void rollBackPage(int page, LoadType loadType) {
        // The page is rolled back only for load-more, and only while the shared page still equals
        // the page that was requested. If a refresh has since reset page to 1, the failed
        // load-more leaves it unchanged.
        if (loadType == LoadType.TYPE_LOAD_MORE && this.page == page) {
            this.page = page - 1;
        }
    }

    private void loadData(String marketCode, String category, int page, LoadType loadType) {
        // An empty symbol or category sends no request, and the view gets no callback, not even an
        // error.
        if (TextUtils.isEmpty(marketCode)) {
            return;
        }
        if (TextUtils.isEmpty(category)) {
            return;
        }
        // Requests fixed pages of 10 items. AutoDispose ties the subscription to the lifecycle
        // owner so that callbacks stop when its scope ends.
        ApiClientFactory.create(CommonApi.class, Domain.APP).getAnnouncement(marketCode, category, page, 10).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this.lifecycleOwner)))
                .subscribe((result) -> {
                    // A non-null result with a non-zero error code counts as a failure, the same
                    // as a thrown error.
                    if (result != null && result.errorCode() != 0) {
                        rollBackPage(page, loadType);
                        iView.showError(loadType);
                        return;
                    }
                    // For a normal load or a refresh, an empty result shows the empty state. For a
                    // load-more it passes null to showDatas instead, and the page is not rolled
                    // back.
                    if (result == null || result.data.getData() == null || result.data.getData().isEmpty()) {
                        if (loadType == LoadType.TYPE_LOAD_NORMAL || loadType == LoadType.TYPE_LOAD_REFRESH) {
                            iView.showEmpty(loadType);
                        } else {
                            iView.showDatas(null, loadType);
                        }
                    } else {
                        iView.showDatas(result.data.getData(), loadType);
                    }
                }, throwable -> {
                    // A network or parsing failure takes the same path as a non-zero error code: a
                    // load-more page is rolled back, then the error is shown.
                    rollBackPage(page, loadType);
                    iView.showError(loadType);
                });
    }
}
