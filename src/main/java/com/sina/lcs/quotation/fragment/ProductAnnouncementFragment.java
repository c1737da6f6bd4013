/*
 * Shows a stock's announcements in the inherited refreshable list: given a symbol, it builds a
 * news adapter and presenter for the announcement message type, attaches the adapter and starts
 * the first load.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.stock_chart.constant.MessageType;

public class ProductAnnouncementFragment extends AbsRefreshFrag {
    @Override
    protected void parseArgment(Bundle bundle) {
        String symbol = bundle.getString("STOCK_SYMBOL");
        // An empty symbol leaves adapter and presenter unset and starts no load.
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        messageType = MessageType.TYPE_ANNOUNCEMENT;
        mAdapter = new NewsRecyclerAdp<>(getActivity(), messageType);
        presenter = new NewsPresenter(this, messageType, PostParamBuilder.buildNewsRequestBody(symbol, 0, 0));
        rvMain.setAdapter(mAdapter);
        loadNormal();
    }
}
