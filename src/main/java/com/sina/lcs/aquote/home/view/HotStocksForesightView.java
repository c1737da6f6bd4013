package com.sina.lcs.aquote.home.view;

import com.sina.lcs.quotation.model.HotStocksForesightBean;

/**
 * What HotStocksForesightPersenter drives: a loading state, the day's and the past picks, or an
 * error text.
 */
public interface HotStocksForesightView {
    void showLoading();

    void hideLoading();

    void showDatas(HotStocksForesightBean.DataBean data);

    void showError(String msg);
}
