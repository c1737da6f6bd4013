/*
 * Shows the point list for a stock symbol in the shared refresh list. When the symbol is
 * non-empty, parseArgment builds the adapter and presenter for the point message type and starts
 * loading at once.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.stock_chart.constant.MessageType;

public class ProductPointFragment extends AbsRefreshFrag {


    private String symbol;

    @Override
    protected void parseArgment(Bundle bundle) {
        symbol = bundle.getString("STOCK_SYMBOL");
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        messageType = MessageType.TYPE_POINT;
        mAdapter = new NewsRecyclerAdp(getActivity(), messageType);
        // The presenter receives the activity as its context.
        presenter = new NewsPresenter(this, messageType, PostParamBuilder.buildNewsRequestBody(symbol, 0, 0), getActivity());
        rvMain.setAdapter(mAdapter);
        loadNormal();
    }
}
