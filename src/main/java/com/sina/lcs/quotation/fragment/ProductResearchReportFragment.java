/*
 * Lists research reports for a stock symbol. parseArgment pairs a research report adapter with a
 * NewsPresenter for the research report type, starts loading and then runs the base parseArgment.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.adapter.ResearchReportRecyclerAdp;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.stock_chart.constant.MessageType;

public class ProductResearchReportFragment extends AbsRefreshFrag {


    private String symbol;

    @Override
    protected void parseArgment(Bundle bundle) {
        symbol = bundle.getString("STOCK_SYMBOL");
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        messageType = MessageType.TYPE_F4_1_RESEARCH_REPORT;
        mAdapter = new ResearchReportRecyclerAdp(getActivity(), messageType);
        presenter = new NewsPresenter(this, messageType, PostParamBuilder.buildNewsRequestBody(symbol, 0, 0), getContext());
        rvMain.setAdapter(mAdapter);
        // Loading is started through the presenter directly, before the base parseArgment runs.
        presenter.loadNormal();
        super.parseArgment(bundle);
    }
}
