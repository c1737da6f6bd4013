package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.stock_chart.constant.MessageType;

public class ProductNewsFragment extends AbsRefreshFrag {

    @Override
    public void onStart() {
        super.onStart();
        // Loading happens on every start instead of in parseArgment, so returning to the page
        // reloads the news. The presenter only exists when a non-empty symbol was given;
        // otherwise nothing is loaded.
        if (presenter != null) {
            presenter.loadNormal();
        }
    }

    @Override
    protected void parseArgment(Bundle bundle) {
        String symbol = bundle.getString("STOCK_SYMBOL");
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        messageType = MessageType.TYPE_NEWS;
        mAdapter = new NewsRecyclerAdp(getActivity(), messageType);
        presenter = new NewsPresenter(this, messageType, PostParamBuilder.buildNewsRequestBody(symbol, 0, 0), getContext());
        rvMain.setAdapter(mAdapter);
        // The base class runs after the adapter is attached, but no load is started here.
        super.parseArgment(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
