package com.sina.lcs.aquote.home.view;

import com.sina.lcs.quotation.model.Finance;

import java.util.List;

/**
 * What FundsListPresenter drives: a loading state, an error text ("" when the request failed
 * without an answer) and a page of fund-flow rows with the total row count.
 */
public interface IFundsView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showDatas(List<Finance> datas, int total);
}
