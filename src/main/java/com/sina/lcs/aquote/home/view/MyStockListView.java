/*
 * Declares the calls presenters use to push watchlist data and page states to the screen, on top
 * of the base IView contract. Implementers receive whole lists or single rows, quote updates keyed
 * by market and instrument, and switches for the header, strategy stocks and the banner.
 */
package com.sina.lcs.aquote.home.view;

import com.sina.lcs.aquote.home.entity.ResponseStockStauts;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.mvp.IView;
import com.sina.lcs.quotation.optional.model.NStockInformationModel;
import com.sina.lcs.stock_chart.model.DayKSignalModel;

import java.util.List;

/**
 * The watchlist page as its presenters see it: the stock list, single rows, quotes, and the
 * progress, empty, error and content states.
 */
public interface MyStockListView extends IView {

    /**
     * This overload takes the whole list, and the next one takes a single row model.
     */
    void setListData(List<MOptionalModel> datas);

    void setListData(MOptionalModel data);

    void showCustomToast(String msg, boolean flag);

    void showToast(String msg);

    /**
     * Quote info comes keyed by market and instrument, unlike the overload below, which takes no
     * arguments.
     */
    void updateStockInfo(String market, String instrument, MCommonStockInfo commonStockInfo);

    void updateStockInfo();

    void showContent();

    void showEmpty();

    void showError();

    void showHeaderView(boolean isShow);

    /**
     * The flag and the information model arrive together in one call.
     */
    void hasOptionStock(boolean has, NStockInformationModel informationModel);

    void refreshStatus(ResponseStockStauts result);

    void setIndexPrice(MCommonStockInfo stockInfo);

    void setStrategyStockVisibility(boolean isVisible);

    void showOrHideJumpPosition(DayKSignalModel.SourceBannerModel sourceBanner);

    void showProgress();

    void syncStocks();
}
