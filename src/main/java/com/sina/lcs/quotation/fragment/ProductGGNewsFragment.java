/*
 * Shows news for an index category through the shared refresh list. parseArgment maps the category
 * id to a market and symbol pair, then builds a NewsPresenter for the general news type with both
 * the request body and that pair before loading.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Locale;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.stock_chart.constant.MessageType;

public class ProductGGNewsFragment extends AbsRefreshFrag {


    private String categoryId;

    @Override
    protected void parseArgment(Bundle bundle) {
        categoryId = bundle.getString("STOCK_SYMBOL");
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }
        // Any category outside the six cases below leaves both market and symbol null.
        String market = null;
        String symbol = null;
        // Locale.ROOT keeps the upper-casing independent of the device language. For example,
        // "hscei" becomes "HSCEI", giving market "HKIDX" and symbol ".HSCE".
        switch (categoryId.toUpperCase(Locale.ROOT)) {
            case "HSI":
                market = "HKIDX";
                symbol = ".HSI";
                break;
            case "HSCEI":
                market = "HKIDX";
                symbol = ".HSCE";
                break;
            case "HSCCI":
                market = "HKIDX";
                symbol = ".HSCC";
                break;
            case "DIA":
                market = "AMEX";
                symbol = "DIA";
                break;
            case "QQQ":
                market = "NASDAQ";
                symbol = "QQQ";
                break;
            case "SPY":
                market = "AMEX";
                symbol = "SPY";
                break;

        }

        messageType = MessageType.TYPE_NEWS_GG;
        mAdapter = new NewsRecyclerAdp(getActivity(), messageType);
        presenter = new NewsPresenter(this, messageType, PostParamBuilder.buildNewsRequestBody(categoryId, 0, 0), market, symbol);
        rvMain.setAdapter(mAdapter);
        loadNormal();
    }

}
