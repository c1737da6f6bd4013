/*
 * Shows a stock's dividend distribution list with a back button, a title and a product line above
 * the inherited refreshable list. stepAllViews binds the header views. parseArgment fills them
 * from the bundle, then sets up the adapter and presenter for the dividend message type and loads.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.util.DataHelper;

/**
 * F10 分红派息
 */
public class ProductF10DividendDistributionFragment extends AbsRefreshFrag {

    private NestedScrollView nsvDividendDistribution;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvProductName;
    private String symbol;

    @Override
    protected int getFragLayoutId() {
        return R.layout.lcs_quotation_f10_dividend_distribution;
    }


    @Override
    protected void parseArgment(Bundle bundle) {
        super.parseArgment(bundle);

        // An empty symbol stops after the base parsing, so the header stays blank and nothing
        // loads.
        if (TextUtils.isEmpty(symbol = bundle.getString("STOCK_SYMBOL"))) {
            return;
        }

        DataHelper.setText(tvTitle, bundle.getString("VC_NAME"));
        // The first two characters of the symbol are dropped, so the symbol needs at least two
        // characters. The name and the shortened code are joined by two spaces.
        DataHelper.setText(tvProductName, bundle.getString("STOCK_NAME") + "  " + symbol.substring(2));

        messageType = MessageType.TYPE_F10_DIVIDEND_DISTRIBUTION;
        mAdapter = new NewsRecyclerAdp<>(getActivity(), messageType);
        presenter = new NewsPresenter(this, messageType, PostParamBuilder.buildNewsRequestBody(symbol, 0, 0));
        // The base parsing runs again here, now that adapter and presenter are set.
        super.parseArgment(bundle);
        rvMain.setAdapter(mAdapter);
        presenter.loadNormal();
    }


    @Override
    protected void stepAllViews(View view, Bundle savedInstanceState) {
        super.stepAllViews(view, savedInstanceState);

        nsvDividendDistribution = view.findViewById(R.id.nsv_dd);
        ivBack = view.findViewById(R.id.ic_back);
        // Back closes the whole hosting activity, not just this fragment.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                getActivity().finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // parseArgment writes into these two views, so they must be bound before it runs.
        tvTitle = view.findViewById(R.id.lcs_title);
        tvProductName = view.findViewById(R.id.tv_title_info);
    }


}
