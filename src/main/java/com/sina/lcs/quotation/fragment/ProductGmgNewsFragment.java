/*
 * Lists either news or announcements for one market and symbol, chosen by an int type. build packs
 * the market, symbol and type into the argument bundle. parseArgment later reads that bundle to
 * pick the message type, create the adapter and presenter, and start the first load.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.stock_chart.constant.MessageType;

/**
 * 公告新闻
 */
public class ProductGmgNewsFragment extends AbsRefreshFrag {
    private String symbol;
    private String market;

    public static final int TYPE_NEWS = 0;
    public static final int TYPE_ANNOUNCEMENT = 1;

    private int type = 0;

    public static ProductGmgNewsFragment build(String market, String symbol, int type) {
        ProductGmgNewsFragment productGmgNewsFragment = new ProductGmgNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("STOCK_SYMBOL", symbol);
        bundle.putString("market", market);
        bundle.putInt("type", type);
        productGmgNewsFragment.setArguments(bundle);
        return productGmgNewsFragment;
    }

    @Override
    protected void parseArgment(Bundle bundle) {
        // A missing type defaults to 0, which is TYPE_NEWS.
        type = bundle.getInt("type", 0);
        symbol = bundle.getString("STOCK_SYMBOL");
        market = bundle.getString("market");
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        // Any type other than TYPE_NEWS or TYPE_ANNOUNCEMENT leaves messageType as it already was.
        if (type == TYPE_NEWS) {
            messageType = MessageType.TYPE_NEWS_GMG;
        } else if (type == TYPE_ANNOUNCEMENT) {
            messageType = MessageType.TYPE_ANNOUNCEMENT_GMG;
        }
        mAdapter = new NewsRecyclerAdp(getActivity(), messageType);
        // The request body takes the market and symbol along with the values 0 and 20.
        presenter = new NewsPresenter(this, messageType, PostParamBuilder.buildNewsRequestBody(market, symbol, 0, 20), getContext());
        rvMain.setAdapter(mAdapter);
        loadNormal();
        // The base parseArgment runs only after the adapter is attached and loading has started.
        super.parseArgment(bundle);
    }
}
